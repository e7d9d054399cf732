/*
 * Shows the signed-in user's dashboard: three counts from the server, labels that open related
 * screens, and the same role-based drawer and logout as the other screens. onCreate builds the
 * drawer for the user type, starts UserDashBoardTask and wires the click handlers. The task reads
 * the hall user id and email from PreferenceUtil, requests the dashboard on a worker thread and
 * parses three arrays into lists in GlobalData. Back on the UI thread, it writes the first entry
 * of each list into a label. The labels are looked up after the task starts, which works because
 * onPostExecute can't run before onCreate returns.
 */
package com.taltarex.hor.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.taltarex.hor.R;
import com.taltarex.hor.config.GlobalData;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.config.PreferenceUtil;
import com.taltarex.hor.info.DashBoardHallCount;
import com.taltarex.hor.info.DashBoardMyHalls;
import com.taltarex.hor.info.DashBoardWishlists;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDashBoard_Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * The plain labels receive the loaded counts, and each label opens the same screen as its
     * partner ending in 1.
     */
    public TextView contacted,contacted1,wishlists,wishlists1,halls,halls1,booked,booked1;
    ProgressDialog pd = null;
    /**
     * Set by UserDashBoardTask from PreferenceUtil and sent as an extra by several drawer items;
     * until the task sets it, the field holds 0.
     */
    int hall_user_id;
    /**
     * Position read from each GlobalData list; 0 takes the first entry, which the success check
     * ensures exists.
     */
    int index = 0;
    String email_id;
    int user_type;
    Toolbar toolbar;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userdashboard_activity);
        // Read before the drawer is built, because it picks the menu and the navigation targets.
        user_type= PreferenceUtil.getUserType(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar_userdashboard);
        setSupportActionBar(toolbar);
        overridePendingTransition( R.anim.anim_slide_in_left, R.anim.anim_slide_out_right );
        ActionBarDrawerToggle toggle;
        final DrawerLayout drawer = (DrawerLayout)findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(this,drawer,toolbar,R.string.navigation_drawer_open,R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigation = (NavigationView)findViewById(R.id.navigation);
        // Types 2, 3 and 4 each get their own menu; any other value leaves the drawer without menu
        // items.
        if(user_type==2) {
            navigation.inflateMenu(R.menu.activity_agent_drawer);
        }
        else if(user_type==3){
            navigation.inflateMenu(R.menu.activity_home_drawer1);
        }
        else if(user_type==4){
            navigation.inflateMenu(R.menu.activity_drawer);
        }
        navigation.setNavigationItemSelectedListener(this);
        // Started before the labels are looked up; onPostExecute is posted to the UI thread, so it
        // can only run after onCreate has returned, by which time the label fields are set.
        new UserDashBoard_Activity.UserDashBoardTask().execute();
        contacted = (TextView)findViewById(R.id.txtcontacted);
        contacted1 = (TextView)findViewById(R.id.txtcontacted1);
        wishlists = (TextView)findViewById(R.id.txtwishlists);
        wishlists1 = (TextView)findViewById(R.id.txtwishlists1);
        halls = (TextView)findViewById(R.id.txthalls);
        halls1 = (TextView)findViewById(R.id.txthalls1);
        // The contacted labels open the contacted-halls list, the wishlist labels open the
        // wishlist screen, and the halls labels open the all-halls screen.
        contacted.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(UserDashBoard_Activity.this,UserContactedHall.class);
                startActivity(intent);
            }
        });
        contacted1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(UserDashBoard_Activity.this,UserContactedHall.class);
                startActivity(intent);
            }
        });
        wishlists.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(UserDashBoard_Activity.this,WishListHall_Activity.class);
                startActivity(intent);
            }
        });
        wishlists1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(UserDashBoard_Activity.this,WishListHall_Activity.class);
                startActivity(intent);
            }
        });
        halls.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(UserDashBoard_Activity.this,Halls_activity.class);
                startActivity(intent);
            }
        });
        halls1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(UserDashBoard_Activity.this,Halls_activity.class);
                startActivity(intent);
            }
        });
    }
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        if(id== android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Back first closes an open drawer; otherwise it opens HomeActivity without finishing the
     * dashboard, which stays in the back stack.
     */
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout)findViewById(R.id.drawer_layout);
        if(drawer.isDrawerOpen( Gravity.START)){
            drawer.closeDrawer(GravityCompat.START);
        }else {
            startActivity(new Intent(UserDashBoard_Activity.this,HomeActivity.class));
        }
    }
    /**
     * Same mapping as the other drawer screens: the target depends on the item and often on
     * user_type, items with no branch for the type start nothing, and every path closes the drawer
     * and returns true.
     */
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.nav_home){
            startActivity(new Intent(UserDashBoard_Activity.this,HomeActivity.class));
        }
        else if (id == R.id.nav_dashboard) {
            if(user_type==2) {
                startActivity(new Intent(UserDashBoard_Activity.this, AgentDashBoard_Activity.class));
            }
            else if(user_type==3){
                startActivity(new Intent(UserDashBoard_Activity.this,User_Owner_Activity.class));
            }
            else if(user_type==4){
                // For type 4 the dashboard item starts a new copy of this screen, which runs its
                // own load.
                startActivity(new Intent(UserDashBoard_Activity.this,UserDashBoard_Activity.class));
            }
        }
        else if (id == R.id.nav_ownerregister) {
            if(user_type==2) {
                startActivity(new Intent(UserDashBoard_Activity.this, Registration.class));
            }
        }
        else if (id == R.id.nav_register) {
            if(user_type==2) {
                startActivity(new Intent(UserDashBoard_Activity.this, HallRegistration_Activity.class));
            }
            if(user_type==3){
                startActivity(new Intent(UserDashBoard_Activity.this,HallRegistration_Activity.class));
            }
        }
        else if (id == R.id.nav_profile) {
            startActivity(new Intent(UserDashBoard_Activity.this, Profile_Activity.class));
        }
        else if (id == R.id.nav_hallowner) {
            if(user_type==2) {
                Intent intent = new Intent(UserDashBoard_Activity.this, Activity_OwnerHallList.class);
                // Carries hall_user_id as UserDashBoardTask last set it.
                intent.putExtra("hall_user_id",hall_user_id);
                startActivity(intent);
            }
        }
        else if (id == R.id.nav_contactedhall) {
            if(user_type==2) {
                Intent intent = new Intent(UserDashBoard_Activity.this, AgentHallOwnerList.class);
                intent.putExtra("hall_user_id",hall_user_id);
                startActivity(intent);
            }
            else if(user_type==3){
                Intent intent = new Intent(UserDashBoard_Activity.this, OwnerContactHalls.class);
                intent.putExtra("hall_user_id",hall_user_id);
                startActivity(intent);
            }
            else if(user_type==4){
                startActivity(new Intent(UserDashBoard_Activity.this,UserContactedHall.class));
            }
        }
        else if (id == R.id.nav_myhall) {
            if(user_type==2) {
                Intent intent = new Intent(UserDashBoard_Activity.this, OwnerHallListActivity.class);
                intent.putExtra("hall_user_id",hall_user_id);
                startActivity(intent);
            }
            else if(user_type==3){
                startActivity(new Intent(UserDashBoard_Activity.this,OwnerHall_Activity.class));
            }
        }
        else if (id == R.id.nav_bookedhall) {
            if(user_type==2) {
                Intent  intent = new Intent(UserDashBoard_Activity.this, AgentOwnerHallList.class);
                intent.putExtra("hall_user_id",hall_user_id);
                startActivity(intent);
            }
            else if(user_type==3){
                startActivity(new Intent(UserDashBoard_Activity.this,OwnerBookedHall.class));
            }
        }
        else if (id== R.id.nav_allhall){
            if(user_type==2) {
                startActivity(new Intent(UserDashBoard_Activity.this, Halls_activity.class));
            }
            else if(user_type==3){
                startActivity(new Intent(UserDashBoard_Activity.this,Halls_activity.class));
            }
            else if(user_type==4){
                startActivity(new Intent(UserDashBoard_Activity.this,Halls_activity.class));
            }
        }
        else if (id == R.id.nav_changed) {
            startActivity(new Intent(UserDashBoard_Activity.this, ChangedPassword_Activity.class));
        }
        else if (id == R.id.nav_terms) {
            startActivity(new Intent(UserDashBoard_Activity.this,TermsActivity.class));
        }
        else if(id==R.id.nav_logout){
            // Only shows the dialog; logging out happens on YES.
            alert();
        }
        final DrawerLayout drawer = (DrawerLayout)findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * YES removes the four stored login keys one commit at a time, then starts HomeActivity in a
     * fresh task and finishes this screen; NO closes the dialog and keeps the session.
     */
    private void alert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(UserDashBoard_Activity.this);
        builder.setTitle("Logout");
        builder.setMessage("Are you sure you want to logout?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which){
                SharedPreferences.Editor editor  = PreferenceManager.getDefaultSharedPreferences(UserDashBoard_Activity.this.getApplicationContext()).edit();
                editor.remove("hall_user_email").commit();
                editor.remove("hall_user_password").commit();
                editor.remove("hall_user_id").commit();
                editor.remove("user_type").commit();
                Intent intent = new Intent(UserDashBoard_Activity.this,HomeActivity.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                // CLEAR_TASK with NEW_TASK closes every screen of the task, so back can't
                // return to a signed-in screen after logout.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                UserDashBoard_Activity.this.startActivity(intent);
                UserDashBoard_Activity.this.finish();
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which){
                dialog.cancel();
            }
        });
        builder.show();
    }
    /**
     * Fetches the dashboard counts with no progress dialog, so the labels keep their layout text
     * until the reply is parsed.
     */
    private class UserDashBoardTask extends AsyncTask<Void,Void,Void> {
        private String response;
        /**
         * False until all three arrays have parsed into non-empty lists; onPostExecute touches the
         * labels only when it is true.
         */
        private boolean success;
        private boolean isUpdate = false;
        protected void onPreExecute() {
            super.onPreExecute();
        }
        protected Void doInBackground(Void... voids) {
            // All three shared lists are replaced before the request, so nothing from an earlier
            // load survives a failed one.
            GlobalData.dashBoardHallCounts = new ArrayList<>();
            GlobalData.dashBoardMyHalls = new ArrayList<>();
            GlobalData.dashBoardWishlists = new ArrayList<>();
            // The id and email are read here on the worker thread, and the id is stored in the
            // activity field that the drawer's extras use.
            hall_user_id = PreferenceUtil.getHallUserId(UserDashBoard_Activity.this);
            email_id = PreferenceUtil.getEmailId(UserDashBoard_Activity.this);
            // Example reply:
            // {"message1":[{"hall_count":"12"}],"message2":[{"my_halls":"3"}],"message3":[{"wishlist":"5"}]}
            // fills each list with one entry, so halls shows 12, contacted shows 3 and wishlists
            // shows 5. An empty string skips parsing, and success stays false.
            response = HttpApi.requestuserDashBoard(hall_user_id,email_id);
            if(!response.contentEquals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing array key, or a missing field in any entry, throws JSONException,
                    // which sets success false even if earlier arrays were filled.
                    JSONArray jsonArray = jsonObject.getJSONArray("message1");
                    for (int temp = 0; temp < jsonArray.length(); temp++) {
                        JSONObject object = jsonArray.getJSONObject(temp);
                        DashBoardHallCount infos = new DashBoardHallCount(
                                object.getString("hall_count"));
                        GlobalData.dashBoardHallCounts.add(infos);
                    }
                    JSONArray jsonArray1 = jsonObject.getJSONArray("message2");
                    // Every entry is kept, though only the first is shown.
                    for (int temp = 0; temp < jsonArray1.length(); temp++) {
                        JSONObject object = jsonArray1.getJSONObject(temp);
                        DashBoardMyHalls info = new DashBoardMyHalls(
                                object.getString("my_halls"));
                        GlobalData.dashBoardMyHalls.add(info);
                    }
                    JSONArray jsonArray2 = jsonObject.getJSONArray("message3");
                    for (int temp = 0; temp < jsonArray2.length(); temp++) {
                        JSONObject object = jsonArray2.getJSONObject(temp);
                        DashBoardWishlists information = new DashBoardWishlists(
                                object.getString("wishlist"));
                        GlobalData.dashBoardWishlists.add(information);
                    }
                    // Each label reads the first entry of its list, so an empty array fails the
                    // answer as a missing one does.
                    success = !GlobalData.dashBoardHallCounts.isEmpty() && !GlobalData.dashBoardMyHalls.isEmpty()
                            && !GlobalData.dashBoardWishlists.isEmpty();
                } catch (JSONException e) {
                    success = false;
                    e.printStackTrace();
                }catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread; without success the labels keep their current text.
            if(success) {
                // The contacted label shows my_halls, and the halls label shows hall_count.
                contacted.setText(GlobalData.dashBoardMyHalls.get(index).my_halls);
                wishlists.setText(GlobalData.dashBoardWishlists.get(index).wishlists);
                halls.setText(GlobalData.dashBoardHallCounts.get(index).hall_count);
            }
        }
    }
}
