/*
 * Shows the terms page in an embedded WebView inside a screen with a toolbar and a navigation
 * drawer whose menu depends on the stored user type. onCreate reads the user type and hall user id
 * once through PreferenceUtil, and onNavigationItemSelected later uses those cached fields to pick
 * the target screen and decide whether to pass hall_user_id along. Logout goes through a
 * confirmation dialog that removes the stored login keys and then restarts at HomeActivity in a
 * cleared task. Back and the toolbar home button both leave through the overridden finish, which
 * plays the exit slide.
 */
package com.taltarex.hor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltarex.hor.R;
import com.taltarex.hor.config.PreferenceUtil;

public class TermsActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Set only in onCreate and never refreshed, so a login change made on another screen is seen
     * here only after this activity is created again.
     */
    int user_type, hall_user_id;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_activity);
        // Both fields must be loaded before the drawer menu is chosen below and before any drawer
        // click, since both read them.
        user_type = PreferenceUtil.getUserType(TermsActivity.this);
        hall_user_id = PreferenceUtil.getHallUserId(TermsActivity.this);
        toolbar = findViewById(R.id.toolbar_terms);
        setSupportActionBar(toolbar);

        // Entry slide for this screen; the overridden finish plays the matching exit slide.
        overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_right);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's drawer button to the DrawerLayout; syncState is called
        // after the listener is set so the icon matches the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView =findViewById(R.id.navigation);
        // Types 2, 3 and 4 each get their own menu resource, and any other value falls back to
        // activity_home_drawer, so the drawer always has a menu here.
        if (user_type == 2) {
            navigationView.inflateMenu(R.menu.activity_agent_drawer);
        } else if(user_type == 3){
            navigationView.inflateMenu(R.menu.activity_home_drawer1);
        } else if(user_type == 4){
            navigationView.inflateMenu(R.menu.activity_drawer);
        } else {
            navigationView.inflateMenu(R.menu.activity_home_drawer);
        }
        // Without this listener no drawer tap reaches onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);

        WebView webView =(WebView) findViewById(R.id.termwebview);
        // A plain WebViewClient makes links tapped in the page load inside this WebView instead of
        // being handed to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://terms.example/m_terms_and_conditions");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // android.R.id.home is the toolbar's up button and closes this screen; the call still
        // falls through to super, so the base class decides the return value.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed(){
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer, and only a back press with the drawer shut leaves the
        // screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }
    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so this slide replaces the default exit transition; back, the up
        // button and logout all end through this method and get it.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Intent intent;

        // Each branch starts a new activity on top of this one without finishing it, so back from
        // the target returns here. A branch whose user_type checks all fail starts nothing, but
        // the drawer still closes below.
        if (id == R.id.nav_home) {
            intent = new Intent(TermsActivity.this,HomeActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_login) {
            intent = new Intent(TermsActivity.this,LoginActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_help) {
            intent = new Intent(TermsActivity.this,HelpActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_terms) {
            // Starts a second copy of this same screen on top of the current one.
            intent = new Intent(TermsActivity.this,TermsActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_about) {
            intent = new Intent(TermsActivity.this,AboutUsActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_dashboard) {
            // Only types 2, 3 and 4 have a dashboard target; for any other type this item does
            // nothing.
            if (user_type == 2) {
                intent = new Intent(TermsActivity.this,AgentDashBoard_Activity.class);
                startActivity(intent);
            } else if(user_type == 3){
                intent = new Intent(TermsActivity.this,User_Owner_Activity.class);
                startActivity(intent);
            }else if(user_type == 4){
                intent = new Intent(TermsActivity.this,UserDashBoard_Activity.class);
                startActivity(intent);
            }
        } else if (id == R.id.nav_ownerregister) {
            if(user_type == 2){
                intent = new Intent(TermsActivity.this, Registration.class);
                startActivity(intent);
            }
        } else if (id == R.id.nav_register) {
            // Two separate checks lead to the same screen; since user_type holds one value, at
            // most one of them fires.
            if(user_type == 2){
                intent = new Intent(TermsActivity.this, HallRegistration_Activity.class);
                startActivity(intent);
            }
            if(user_type == 3){
                intent = new Intent(TermsActivity.this, HallRegistration_Activity.class);
                startActivity(intent);
            }
        } else if (id == R.id.nav_profile) {
            intent = new Intent(TermsActivity.this,Profile_Activity.class);
            startActivity(intent);
        } else if (id == R.id.nav_hallowner){
            if(user_type == 2){
                intent = new Intent(TermsActivity.this,Activity_OwnerHallList.class);
                // Only some targets receive hall_user_id as an extra, under the key
                // "hall_user_id"; UserContactedHall and OwnerHall_Activity, for example, are
                // started without it.
                intent.putExtra("hall_user_id",hall_user_id);
                startActivity(intent);
            }
        } else if (id == R.id.nav_contactedhall) {
            if (user_type == 2) {
                intent = new Intent(TermsActivity.this,AgentHallOwnerList.class);
                intent.putExtra("hall_user_id",hall_user_id);
                startActivity(intent);
            } else if(user_type == 3){
                intent = new Intent(TermsActivity.this, OwnerContactHalls.class);
                intent.putExtra("hall_user_id",hall_user_id);
                startActivity(intent);
            }else if(user_type == 4){
                intent = new Intent(TermsActivity.this, UserContactedHall.class);
                startActivity(intent);
            }
        } else if(id == R.id.nav_myhall){
            if(user_type == 2){
                intent = new Intent(TermsActivity.this, OwnerHallListActivity.class);
                intent.putExtra("hall_user_id",hall_user_id);
                startActivity(intent);
            } else if(user_type == 3){
                intent = new Intent(TermsActivity.this, OwnerHall_Activity.class);
                startActivity(intent);
            }
        } else if (id == R.id.nav_bookedhall) {
            if (user_type == 2) {
                intent = new Intent(TermsActivity.this,AgentOwnerHallList.class);
                intent.putExtra("hall_user_id",hall_user_id);
                startActivity(intent);
            } else if(user_type == 3){
                intent = new Intent(TermsActivity.this, OwnerBookedHall.class);
                startActivity(intent);
            }
        } else if (id == R.id.nav_allhall) {
            // Types 2, 3 and 4 all open the same hall list; other types get nothing.
            if (user_type == 2) {
                intent = new Intent(TermsActivity.this,Halls_activity.class);
                startActivity(intent);
            } else if(user_type == 3){
                intent = new Intent(TermsActivity.this, Halls_activity.class);
                startActivity(intent);
            }else if(user_type == 4){
                intent = new Intent(TermsActivity.this, Halls_activity.class);
                startActivity(intent);
            }
        } else if (id == R.id.nav_changed) {
            intent = new Intent(TermsActivity.this, ChangedPassword_Activity.class);
            startActivity(intent);
        } else if(id == R.id.nav_logout){
            // Logout does not leave right away; the dialog decides, and the drawer still closes
            // below in either case.
            alert();
        }
        // Runs after every branch, unmatched ids included; returning true marks the tapped item as
        // handled so it shows as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * Builds and shows a yes/no confirmation; nothing changes until YES is pressed.
     */
    private void alert(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TermsActivity.this);
        alertDialogBuilder.setTitle("Logout");
        alertDialogBuilder.setMessage("Are you sure you want to logout?");
        alertDialogBuilder.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        // One editor is reused for all four removals; each remove is followed by
                        // its own synchronous commit, so every login key is written out before the
                        // new screen starts.
                        SharedPreferences.Editor sharedPreferences =
                                PreferenceManager.getDefaultSharedPreferences(
                                        TermsActivity.this.getApplicationContext()).
                                        edit();

                        sharedPreferences.remove("hall_user_email").commit();
                        sharedPreferences.remove("hall_user_password").commit();
                        sharedPreferences.remove("hall_user_id").commit();
                        sharedPreferences.remove("user_type").commit();

                        Intent intent = new Intent(TermsActivity.this, HomeActivity.class);
                        // CLEAR_TASK with NEW_TASK closes every screen of the task, so back can't
                        // return to a signed-in screen after logout.
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        // Ends this screen as well, which also plays the exit slide from the
                        // overridden finish.
                        finish();
                    }
                });

        alertDialogBuilder.setNegativeButton("NO",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // NO only dismisses the dialog, leaving the stored login and the current screen as
                // they are.
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
