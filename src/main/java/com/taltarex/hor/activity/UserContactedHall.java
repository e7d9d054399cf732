/*
 * Lists the halls the signed-in user has contacted. onCreate reads the user type, hall user id and
 * email from PreferenceUtil, builds a drawer menu for the type, and starts UserContactedHallTask.
 * The task fetches the list for the email on a worker thread and parses it into
 * GlobalData.userContactedHallInfos. Back on the UI thread, getcontactedhall turns those entries
 * into row items for a new ViewAdapterUserContactedHall on the RecyclerView. The task is kept in a
 * field so onDestroy can cancel it and close its dialog, while drawer items and back presses open
 * other screens chosen by the user type, and logout clears the stored credentials.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;

import com.taltarex.hor.R;
import com.taltarex.hor.config.GlobalData;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.config.PreferenceUtil;
import com.taltarex.hor.info.UserContactedHallInfo;
import com.taltarex.hor.listadapter.ViewAdapterUserContactedHall;
import com.taltarex.hor.listitems.RowItemUserContactedHall;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserContactedHall extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Rebuilt by getcontactedhall on each call; it is the list handed to the adapter.
     */
    ArrayList<RowItemUserContactedHall>UserHalllist;
    RecyclerView recyclerView;
    String email_id;
    ViewAdapterUserContactedHall viewAdapterUserContactedHall;
    /**
     * Both are read once from PreferenceUtil in onCreate; user_type picks the drawer menu, the
     * back target and the navigation targets, and hall_user_id is passed as an extra to several
     * screens.
     */
    int hall_user_id,user_type;
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercontactedhall);
        user_type= PreferenceUtil.getUserType(this);
        hall_user_id= PreferenceUtil.getHallUserId(this);
        email_id = PreferenceUtil.getEmailId(this);
        Log.e("EmailID",email_id);
        Toolbar toolbar = (Toolbar) findViewById(R.id.usercontactedtoolbar);
        setSupportActionBar(toolbar);
        // Plays the slide-in animation as this screen opens; finish plays the matching exit.
        overridePendingTransition( R.anim.anim_slide_in_left, R.anim.anim_slide_out_right );
        ActionBarDrawerToggle toggle;
        final DrawerLayout drawer = (DrawerLayout)findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(this,drawer,toolbar,R.string.navigation_drawer_open,R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigation = (NavigationView)findViewById(R.id.navigation);
        // Types 2, 3 and 4 each get their own drawer menu; any other value leaves the drawer
        // without menu items.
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
        recyclerView = (RecyclerView) findViewById(R.id.usercontactedhall);
        // Tells RecyclerView its own size doesn't change with the adapter's contents, so it can
        // skip a relayout when the data changes.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // Started last, after email_id and recyclerView are set, because doInBackground sends
        // email_id and onPostExecute attaches the adapter to recyclerView; the instance is kept in
        // the field for onDestroy.
        userContactedHallTask = new UserContactedHall.UserContactedHallTask();
        userContactedHallTask.execute();
    }

    @Override
    protected void onDestroy() {
        // A load still running when the screen goes is cancelled and its dialog dismissed, so
        // the dialog doesn't outlive the screen.
        userContactedHallTask.cancel(true);
        userContactedHallTask.pd.dismiss();
        super.onDestroy();
    }
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        // The toolbar's home button closes the screen through the overridden finish, which adds
        // the exit animation.
        if(id== android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Back first closes an open drawer; otherwise it starts the dashboard for the user type
     * without finishing this screen, so this screen stays beneath the dashboard. For a type other
     * than 2, 3 or 4, back does nothing.
     */
    public void onBackPressed(){
        DrawerLayout drawer = (DrawerLayout)findViewById(R.id.drawer_layout);
        if(drawer.isDrawerOpen( Gravity.START)){
            drawer.closeDrawer(GravityCompat.START);
        }else if(user_type==2){
            startActivity(new Intent(UserContactedHall.this,AgentDashBoard_Activity.class));
        }
        else if(user_type==3){
            startActivity(new Intent(UserContactedHall.this,User_Owner_Activity.class));
        }
        else if(user_type==4){
            startActivity(new Intent(UserContactedHall.this,UserDashBoard_Activity.class));
        }
    }
    /**
     * Every finish, whether from the home button or from logout, plays the slide-out animation.
     */
    public void finish(){
        super.finish();
        overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_right);
    }
    /**
     * Maps a drawer item to a screen, often by user type; an item with no branch for the current
     * type starts nothing. Every path ends by closing the drawer and returns true, so the item is
     * shown as selected.
     */
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.nav_home){
            startActivity(new Intent(UserContactedHall.this,HomeActivity.class));
        }
        else if (id == R.id.nav_dashboard) {
            if(user_type==2) {
                startActivity(new Intent(UserContactedHall.this, AgentDashBoard_Activity.class));
            }
            else if(user_type==3){
                startActivity(new Intent(UserContactedHall.this,User_Owner_Activity.class));
            }
            else if(user_type==4){
                startActivity(new Intent(UserContactedHall.this,UserDashBoard_Activity.class));
            }
        }
        else if (id == R.id.nav_ownerregister) {
            if(user_type==2) {
                startActivity(new Intent(UserContactedHall.this, Registration.class));
            }
        }
        else if (id == R.id.nav_register) {
            if(user_type==2) {
                startActivity(new Intent(UserContactedHall.this, HallRegistration_Activity.class));
            }
            if(user_type==3){
                startActivity(new Intent(UserContactedHall.this,HallRegistration_Activity.class));
            }
        }
        else if (id == R.id.nav_profile) {
            startActivity(new Intent(UserContactedHall.this, Profile_Activity.class));
        }
        else if (id == R.id.nav_hallowner) {
            if(user_type==2) {
                Intent intent = new Intent(UserContactedHall.this, Activity_OwnerHallList.class);
                intent.putExtra("hall_user_id",hall_user_id);
                startActivity(intent);
            }
        }
        else if (id == R.id.nav_contactedhall) {
            if(user_type==2) {
                Intent intent = new Intent(UserContactedHall.this, AgentHallOwnerList.class);
                intent.putExtra("hall_user_id",hall_user_id);
                startActivity(intent);
            }
            else if(user_type==3){
                Intent intent = new Intent(UserContactedHall.this, OwnerContactHalls.class);
                intent.putExtra("hall_user_id",hall_user_id);
                startActivity(intent);
            }
            else if(user_type==4){
                // For type 4 this starts another copy of this screen, which runs its own load.
                startActivity(new Intent(UserContactedHall.this,UserContactedHall.class));
            }
        }
        else if (id == R.id.nav_myhall) {
            if(user_type==2) {
                Intent intent = new Intent(UserContactedHall.this, OwnerHallListActivity.class);
                intent.putExtra("hall_user_id",hall_user_id);
                startActivity(intent);
            }
            else if(user_type==3){
                startActivity(new Intent(UserContactedHall.this,OwnerHall_Activity.class));
            }
        }
        else if (id == R.id.nav_bookedhall) {
            if(user_type==2) {
                Intent intent = new Intent(UserContactedHall.this, AgentOwnerHallList.class);
                intent.putExtra("hall_user_id",hall_user_id);
                startActivity(intent);
            }
            else if(user_type==3){
                startActivity(new Intent(UserContactedHall.this,OwnerBookedHall.class));
            }
        }
        else if (id== R.id.nav_allhall){
            if(user_type==2) {
                startActivity(new Intent(UserContactedHall.this, Halls_activity.class));
            }
            else if(user_type==3){
                startActivity(new Intent(UserContactedHall.this,Halls_activity.class));
            }
            else if(user_type==4){
                startActivity(new Intent(UserContactedHall.this,Halls_activity.class));
            }
        }
        else if (id == R.id.nav_changed) {
            startActivity(new Intent(UserContactedHall.this, ChangedPassword_Activity.class));
        }
        else if (id == R.id.nav_terms) {
            startActivity(new Intent(UserContactedHall.this,TermsActivity.class));
        }
        else if(id==R.id.nav_logout){
            // Only shows the confirmation dialog; the drawer below is closed while it is up.
            alert();
        }
        final DrawerLayout drawer = (DrawerLayout)findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * Asks before logging out. YES removes the stored email, password, hall user id and user type
     * from the default shared preferences, then opens HomeActivity in a fresh task and finishes
     * this screen; NO just closes the dialog.
     */
    private void alert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(UserContactedHall.this);
        builder.setTitle("Logout");
        builder.setMessage("Are you sure you want to logout?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which){
                SharedPreferences.Editor editor  = PreferenceManager.getDefaultSharedPreferences(UserContactedHall.this.getApplicationContext()).edit();
                // Each remove is committed on its own, writing the change synchronously before the
                // next key is removed.
                editor.remove("hall_user_email").commit();
                editor.remove("hall_user_password").commit();
                editor.remove("hall_user_id").commit();
                editor.remove("user_type").commit();
                Intent intent = new Intent(UserContactedHall.this,HomeActivity.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                // CLEAR_TASK with NEW_TASK closes every screen of the task, so back can't
                // return to a signed-in screen after logout.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                UserContactedHall.this.startActivity(intent);
                UserContactedHall.this.finish();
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
     * Copies each entry of GlobalData.userContactedHallInfos into a new row item field by field,
     * with main_image becoming the row's image path, and keeps the result in UserHalllist. It is
     * called in onPostExecute, so it reads the list the task has just filled; an empty list gives
     * an empty adapter.
     */
    public ArrayList<RowItemUserContactedHall> getcontactedhall() {
        UserHalllist = new ArrayList<>();
        for (int i = 0; i <  GlobalData.userContactedHallInfos.size(); i ++) {
            RowItemUserContactedHall rowItem = new RowItemUserContactedHall();
            rowItem.setContacted_date(GlobalData.userContactedHallInfos.get(i).contacted_date);
            rowItem.setPurpose(GlobalData.userContactedHallInfos.get(i).purpose);
            rowItem.setHall_id(GlobalData.userContactedHallInfos.get(i).hall_id);
            rowItem.setHall_name(GlobalData.userContactedHallInfos.get(i).hall_name);
            rowItem.setHall_image_path(GlobalData.userContactedHallInfos.get(i).main_image);
            rowItem.setAddress(GlobalData.userContactedHallInfos.get(i).address);
            rowItem.setPincode(GlobalData.userContactedHallInfos.get(i).pincode);
            UserHalllist.add(rowItem);
        }
        return UserHalllist;
    }
    /**
     * Set in onCreate before anything else can use it; onDestroy uses it to cancel the load and
     * close the dialog.
     */
    private UserContactedHallTask userContactedHallTask;

    /**
     * Loads the contacted halls: the dialog goes up on the UI thread, the request and parsing run
     * on a worker thread, and the adapter is attached back on the UI thread only if parsing
     * succeeded.
     */
    private class UserContactedHallTask extends AsyncTask<Void,Void,Void> {
        private ProgressDialog pd = null;
        /**
         * Set true only after every entry of the array has parsed; an empty reply or a JSON error
         * leaves it false, and then no adapter is set.
         */
        private boolean success = false;
        /**
         * isUpdate is never set to true, so the dialog is always created in onPreExecute and
         * dismissed in onPostExecute, or in onDestroy if the screen goes first.
         */
        private boolean isUpdate = false;
        /**
         * Raw body of the server reply; an empty string is treated as no data.
         */
        private String response;
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isUpdate) {
                pd = new ProgressDialog(UserContactedHall.this);
                // Not cancelable by back or by an outside touch, so the user waits until
                // onPostExecute (or onDestroy) dismisses it.
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.setMessage("Please Wait...");
                pd.show();
            }
        }
        protected Void doInBackground(Void... voids) {
            // The shared list is replaced before the request, so a failed or empty reply can't
            // leave earlier results in it.
            GlobalData.userContactedHallInfos = new ArrayList<>();
            response = HttpApi.requestUserContactedHall(email_id);
            Log.e("EMAILID",email_id);
            // With an empty reply nothing is parsed and success stays false, so the RecyclerView
            // keeps whatever adapter it had.
            if(!response.contentEquals("")) {
                try {
                    // The reply must be an object holding a contacted_halls array; for example,
                    // one entry with hall_id 7 and the string fields contacted_date, purpose,
                    // hall_name, main_image, address and pincode becomes one
                    // UserContactedHallInfo. A missing key or a non-numeric hall_id throws
                    // JSONException, which sets success false while the entries parsed before it
                    // stay in the list.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("contacted_halls");

                    for (int temp = 0; temp < jsonArray.length(); temp++) {
                        JSONObject object = jsonArray.getJSONObject(temp);
                        UserContactedHallInfo info = new UserContactedHallInfo(
                                object.getString("contacted_date"),object.getString("purpose"),object.getInt("hall_id"),
                                object.getString("hall_name"),object.getString("main_image"),object.getString("address"),
                                object.getString("pincode"));
                        GlobalData.userContactedHallInfos.add(info);
                    }
                    success = true;
                } catch (JSONException e) {
                    success = false;
                    e.printStackTrace();
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (!(isUpdate)) {
                // Closes the dialog opened in onPreExecute and sets the shared HttpApi.running to
                // false once the request has finished.
                pd.dismiss();
                HttpApi.running = false;
            }
            if(success) {
                // The adapter is built with the application context and a fresh row list from
                // getcontactedhall.
                viewAdapterUserContactedHall = new ViewAdapterUserContactedHall(getApplicationContext(),getcontactedhall());
                recyclerView.setAdapter(viewAdapterUserContactedHall);
            }
        }
    }
}
