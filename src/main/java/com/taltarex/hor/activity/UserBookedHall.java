/*
 * Lists the user's booked halls in a RecyclerView inside a screen with a toolbar and a navigation
 * drawer whose menu depends on the stored user type. onCreate caches the user type and hall user
 * id through PreferenceUtil, picks the drawer menu and attaches a ViewAdapterUserBookedHall to the
 * list. onNavigationItemSelected uses the cached fields to choose a target screen and whether to
 * send hall_user_id, and logout confirms through a dialog before removing the stored login keys
 * and restarting at HomeActivity in a cleared task. Back with the drawer shut opens the dashboard
 * for the user's type instead of finishing this screen.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.taltarex.hor.R;
import com.taltarex.hor.config.PreferenceUtil;
import com.taltarex.hor.listadapter.ViewAdapterUserBookedHall;

public class UserBookedHall extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Read once in onCreate and not refreshed afterward; the drawer menu, back handling and every
     * navigation branch depend on these values.
     */
    int hall_user_id, user_type;
    RecyclerView recyclerView;
    ViewAdapterUserBookedHall viewAdapterUserBookedHall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userbookedhall);
        user_type = PreferenceUtil.getUserType(UserBookedHall.this);
        hall_user_id = PreferenceUtil.getHallUserId(UserBookedHall.this);
        Toolbar toolbar =(Toolbar) findViewById(R.id.userbookedtoolbar);
        setSupportActionBar(toolbar);

        // Entry slide; the overridden finish plays the matching exit slide.
        overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_right);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's drawer button to the DrawerLayout, and syncState after
        // attaching it makes the icon match the drawer's state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView =findViewById(R.id.navigation);
        // Only types 2, 3 and 4 get a menu; for any other value nothing is inflated and the drawer
        // opens empty.
        if (user_type == 2) {
            navigationView.inflateMenu(R.menu.activity_agent_drawer);
        } else if(user_type == 3){
            navigationView.inflateMenu(R.menu.activity_home_drawer1);
        } else if(user_type == 4){
            navigationView.inflateMenu(R.menu.activity_drawer);
        }
        navigationView.setNavigationItemSelectedListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.userbookedhalllist);
        // Tells the RecyclerView that adapter content changes do not alter its own size, letting
        // it skip a full relayout on each change.
        recyclerView.setHasFixedSize(true);

        // A vertical LinearLayoutManager shows the booked halls as a single scrolling column.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        // The adapter gets only the application context; no user id from this screen is passed to
        // it.
        viewAdapterUserBookedHall = new ViewAdapterUserBookedHall(getApplicationContext());
        recyclerView.setAdapter(viewAdapterUserBookedHall);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar up button finishes this screen; super still runs and supplies the return
        // value.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }


    @Override
    public void onBackPressed(){
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer instead of acting on the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // With the drawer shut, back starts the dashboard for types 2, 3 or 4 on top of this
            // screen without finishing it, so a later back from the dashboard returns here. For
            // any other type back does nothing at all.
            if (user_type == 2) {
                Intent intent = new Intent(UserBookedHall.this,AgentDashBoard_Activity.class);
                startActivity(intent);
            } else if(user_type == 3){
                Intent intent = new Intent(UserBookedHall.this,User_Owner_Activity.class);
                startActivity(intent);
            }else if(user_type == 4){
                Intent intent = new Intent(UserBookedHall.this,UserDashBoard_Activity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so this slide replaces the default exit transition for the up
        // button and logout, both of which call finish.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Intent intent;

        // Each branch starts the target on top of this screen without finishing it. Ids with no
        // branch, or whose user_type checks all fail, start nothing but still close the drawer.
        if (id == R.id.nav_home) {
            intent = new Intent(UserBookedHall.this,HomeActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_dashboard) {
            // The dashboard target depends on the type: 2, 3 and 4 each have their own, and other
            // types get nothing.
            if (user_type == 2) {
                intent = new Intent(UserBookedHall.this,AgentDashBoard_Activity.class);
                startActivity(intent);
            } else if(user_type == 3){
                intent = new Intent(UserBookedHall.this,User_Owner_Activity.class);
                startActivity(intent);
            }else if(user_type == 4){
                intent = new Intent(UserBookedHall.this,UserDashBoard_Activity.class);
                startActivity(intent);
            }
        } else if (id == R.id.nav_ownerregister) {
            if(user_type == 2){
                intent = new Intent(UserBookedHall.this, Registration.class);
                startActivity(intent);
            }
        } else if (id == R.id.nav_register) {
            // Two separate checks lead to the same registration screen; only one can match because
            // user_type holds a single value.
            if(user_type == 2){
                intent = new Intent(UserBookedHall.this, HallRegistration_Activity.class);
                startActivity(intent);
            }
            if(user_type == 3){
                intent = new Intent(UserBookedHall.this, HallRegistration_Activity.class);
                startActivity(intent);
            }
        } else if (id == R.id.nav_profile) {
            intent = new Intent(UserBookedHall.this,Profile_Activity.class);
            startActivity(intent);
        } else if (id == R.id.nav_hallowner){
            if(user_type == 2){
                intent = new Intent(UserBookedHall.this,Activity_OwnerHallList.class);
                // hall_user_id is sent under the key "hall_user_id" only to some targets;
                // OwnerHall_Activity, OwnerBookedHall and UserContactedHall are started without
                // it.
                intent.putExtra("hall_user_id",hall_user_id);
                startActivity(intent);
            }
        } else if (id == R.id.nav_contactedhall) {
            if (user_type == 2) {
                intent = new Intent(UserBookedHall.this,AgentHallOwnerList.class);
                intent.putExtra("hall_user_id",hall_user_id);
                startActivity(intent);
            } else if(user_type == 3){
                intent = new Intent(UserBookedHall.this, OwnerContactHalls.class);
                intent.putExtra("hall_user_id",hall_user_id);
                startActivity(intent);
            }else if(user_type == 4){
                intent = new Intent(UserBookedHall.this, UserContactedHall.class);
                startActivity(intent);
            }
        } else if(id == R.id.nav_myhall){
            if(user_type == 2){
                intent = new Intent(UserBookedHall.this, OwnerHallListActivity.class);
                intent.putExtra("hall_user_id",hall_user_id);
                startActivity(intent);
            } else if(user_type == 3){
                intent = new Intent(UserBookedHall.this, OwnerHall_Activity.class);
                startActivity(intent);
            }
        } else if (id == R.id.nav_bookedhall) {
            if (user_type == 2) {
                intent = new Intent(UserBookedHall.this,AgentOwnerHallList.class);
                intent.putExtra("hall_user_id",hall_user_id);
                startActivity(intent);
            } else if(user_type == 3){
                intent = new Intent(UserBookedHall.this, OwnerBookedHall.class);
                startActivity(intent);
            }
        } else if (id == R.id.nav_allhall) {
            // Types 2, 3 and 4 all open the same hall list; other types get nothing.
            if (user_type == 2) {
                intent = new Intent(UserBookedHall.this,Halls_activity.class);
                startActivity(intent);
            } else if(user_type == 3){
                intent = new Intent(UserBookedHall.this, Halls_activity.class);
                startActivity(intent);
            }else if(user_type == 4){
                intent = new Intent(UserBookedHall.this, Halls_activity.class);
                startActivity(intent);
            }
        } else if (id == R.id.nav_changed) {
            intent = new Intent(UserBookedHall.this, ChangedPassword_Activity.class);
            startActivity(intent);
        } else if (id == R.id.nav_terms) {
            intent = new Intent(UserBookedHall.this, TermsActivity.class);
            startActivity(intent);
        } else if(id == R.id.nav_logout) {
            // Logout waits for the dialog's answer, and the drawer closes below either way.
            alert();
        }
        // Runs after every branch; returning true marks the item as handled so the drawer shows it
        // as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * Builds and shows a yes/no logout confirmation; nothing is removed unless YES is pressed.
     */
    private void alert(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(UserBookedHall.this);
        alertDialogBuilder.setTitle("Logout");
        alertDialogBuilder.setMessage("Are you sure you want to logout?");
        alertDialogBuilder.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        // One editor is reused, and each of the four removals is committed
                        // synchronously on its own, so the keys are gone before HomeActivity
                        // starts.
                        SharedPreferences.Editor sharedPreferences =
                                PreferenceManager.getDefaultSharedPreferences(
                                        UserBookedHall.this.getApplicationContext()).
                                        edit();

                        sharedPreferences.remove("hall_user_email").commit();
                        sharedPreferences.remove("hall_user_password").commit();
                        sharedPreferences.remove("hall_user_id").commit();
                        sharedPreferences.remove("user_type").commit();

                        Intent intent = new Intent(UserBookedHall.this, HomeActivity.class);
                        // CLEAR_TASK with NEW_TASK closes every screen of the task, so back can't
                        // return to a signed-in screen after logout.
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        // Ends this screen as well, with the exit slide from the overridden
                        // finish.
                        finish();
                    }
                });

        alertDialogBuilder.setNegativeButton("NO",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // NO only dismisses the dialog; the stored login and the list stay as they were.
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
