/*
 * Shows the signed-in user's profile and routes to the other screens of the app. onCreate reads
 * the user id and user type from PreferenceUtil, chooses the drawer menu for user type 2, 3 or 4,
 * binds the views and starts ProfileTask. The task fetches the profile on a worker thread, parses
 * the "profile" array into the shared list GlobalData.profileInfos, and fills the text fields from
 * entry index on the UI thread. The edit button forwards that same entry to Edit_Profile_Activity,
 * and back, drawer items and logout each branch on the stored user type.
 */
package com.taltarex.hor.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.taltarex.hor.R;
import com.taltarex.hor.config.GlobalData;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.config.PreferenceUtil;
import com.taltarex.hor.info.ProfileInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Profile_Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{
    Toolbar toolbar;
    ImageView pro_icon;
    ProgressDialog pd = null;
    TextView Name,Email,Address,Phone,City,State,Pincode,Country;
    AQuery aq;
    /**
     * Both come from preferences in onCreate; user_type decides the drawer menu, the back target
     * and what each drawer item opens, and hall_user_id is passed as an extra to several list
     * screens.
     */
    int user_type,hall_user_id;
    /**
     * Fixed at 0, so the first entry of GlobalData.profileInfos is the one shown and the one sent
     * to the edit screen.
     */
    int index = 0;
    private FloatingActionButton edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_activity);

        toolbar = (Toolbar)findViewById(R.id.toolbar_profile);
        setSupportActionBar(toolbar);
        // Read once here and kept for the activity's lifetime, so a user type changed elsewhere
        // only takes effect in a new instance.
        hall_user_id = PreferenceUtil.getHallUserId(this);
        user_type = PreferenceUtil.getUserType(this);
        Log.e("UserType",String.valueOf(user_type));
        overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_right);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation);
        // Only types 2, 3 and 4 inflate a menu; any other value leaves the drawer with no items,
        // though the listener below is still set.
        if(user_type == 2)
        {
            navigationView.inflateMenu(R.menu.activity_agent_drawer);
        }
        else if (user_type == 3)
        {
            navigationView.inflateMenu(R.menu.activity_home_drawer1);
        }
        else if (user_type == 4)
        {
            navigationView.inflateMenu(R.menu.activity_drawer);
        }
        navigationView.setNavigationItemSelectedListener(this);

        pro_icon = (ImageView)findViewById(R.id.profile);
        Name = (TextView)findViewById(R.id.proname);
        Email = (TextView)findViewById(R.id.proemail);
        Address = (TextView)findViewById(R.id.proAddress);
        Phone = (TextView)findViewById(R.id.procontact);
        City=(TextView)findViewById(R.id.procity);
        State=(TextView)findViewById(R.id.prostate);
        Pincode = (TextView)findViewById(R.id.propincode);
        Country= (TextView)findViewById(R.id.procountry);
        edit=(FloatingActionButton)findViewById(R.id.fabediting);


        // Started only after every view field is bound, because onPostExecute writes into those
        // fields.
        new ProfileTask().execute();

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Profile_Activity.this,Edit_Profile_Activity.class);
                // These extras come from the list that ProfileTask fills, so a tap before the task
                // has filled it, or after an empty or failed answer, has no profile to edit.
                if (GlobalData.profileInfos == null || GlobalData.profileInfos.size() <= index) {
                    return;
                }
                // state_id and city_id carry the numeric ids next to the state and city names, so
                // the edit screen gets both forms.
                i.putExtra("email", GlobalData.profileInfos.get(index).hall_user_email);
                i.putExtra("name",GlobalData.profileInfos.get(index).hall_user_name);
                i.putExtra("address",GlobalData.profileInfos.get(index).hall_user_address);
                i.putExtra("phone",GlobalData.profileInfos.get(index).hall_user_phone);
                i.putExtra("state",GlobalData.profileInfos.get(index).state_name);
                i.putExtra("city",GlobalData.profileInfos.get(index).city_name);
                i.putExtra("pincode",GlobalData.profileInfos.get(index).pincode);
                i.putExtra("state_id",GlobalData.profileInfos.get(index).hall_user_state);
                i.putExtra("city_id",GlobalData.profileInfos.get(index).hall_user_city);
                Log.e("State",GlobalData.profileInfos.get(index).state_name);
                Log.e("city",GlobalData.profileInfos.get(index).city_name);
                Log.e("pincode",GlobalData.profileInfos.get(index).pincode);
                startActivity(i);


            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
// handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            // The home arrow closes the screen through the overridden finish, which plays the
            // slide-out animation.
            finish(); // close this activity
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back first closes an open drawer and otherwise
        // opens the dashboard for the user type while this screen stays on the stack; for any
        // other type back does nothing.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        else if(user_type == 2)
        {

            startActivity(new Intent(Profile_Activity.this,AgentDashBoard_Activity.class));
        }
        else if(user_type == 3)
        {

            startActivity(new Intent(Profile_Activity.this,User_Owner_Activity.class));
        }
        else if(user_type == 4)
        {
            startActivity(new Intent(Profile_Activity.this,UserDashBoard_Activity.class));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the home arrow and logout, plays this slide animation instead of
        // the default one.
        overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_right);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Each branch starts a screen only when the user type matches; an item with no matching
        // branch just falls through to the drawer close below.
        if (id == R.id.nav_home) {
            startActivity(new Intent(Profile_Activity.this,HomeActivity.class));

        } else if (id == R.id.nav_dashboard) {
            if(user_type ==2)
            {
                startActivity(new Intent(Profile_Activity.this, AgentDashBoard_Activity.class));
            }
            else if(user_type == 3)
            {
                startActivity(new Intent(Profile_Activity.this,User_Owner_Activity.class));
            }
            else if(user_type == 4)
            {
                startActivity(new Intent(Profile_Activity.this,UserDashBoard_Activity.class));
            }

        }
        else if (id == R.id.nav_ownerregister)
        {
            if(user_type == 2)
            {
                startActivity(new Intent(Profile_Activity.this,Registration.class));
            }
        }
        else if (id == R.id.nav_register)
        {
            if(user_type == 2)
            {
                startActivity(new Intent(Profile_Activity.this,HallRegistration_Activity.class));
            }
            if(user_type == 3)
            {
                startActivity(new Intent(Profile_Activity.this,HallRegistration_Activity.class));
            }

        }
        else if (id == R.id.nav_profile)
        {
            // Opens a new instance of this same screen, whose onCreate starts ProfileTask again
            // and refreshes the shared list.
            startActivity(new Intent(Profile_Activity.this,Profile_Activity.class));
        }
        else if (id == R.id.nav_hallowner)
        {
            if(user_type ==2)
            {
                Intent i = new Intent(Profile_Activity.this, Activity_OwnerHallList.class);
                // The id is put as an int, so the receiving screen has to read it as an int extra.
                i.putExtra("hall_user_id",hall_user_id);
                startActivity(i);
            }
        }
        else if (id == R.id.nav_contactedhall)
        {
            if(user_type == 2)
            {
                Intent i = new Intent(Profile_Activity.this, AgentHallOwnerList.class);
                i.putExtra("hall_user_id",hall_user_id);
                startActivity(i);
            }
            else if(user_type == 3)
            {
                Intent i = new Intent(Profile_Activity.this, OwnerContactHalls.class);
                i.putExtra("hall_user_id",hall_user_id);
                startActivity(i);
            }
            else if(user_type == 4)
            {
                startActivity(new Intent(Profile_Activity.this, UserContactedHall.class));
            }

        }
        else if (id == R.id.nav_myhall)
        {
            if(user_type == 2)
            {

                Intent i = new Intent(Profile_Activity.this, OwnerHallListActivity.class);
                i.putExtra("hall_user_id",hall_user_id);
                startActivity(i);
            }
            else if(user_type == 3)
            {
                startActivity(new Intent(Profile_Activity.this, OwnerHall_Activity.class));
            }
        }
        else if (id == R.id.nav_bookedhall)
        {
            if(user_type == 2)
            {
                Intent i = new Intent(Profile_Activity.this, AgentOwnerHallList.class);
                i.putExtra("hall_user_id",hall_user_id);
                startActivity(i);
            }
            else if(user_type == 3)
            {
                startActivity(new Intent(Profile_Activity.this, OwnerBookedHall.class));
            }
        }
        else if (id == R.id.nav_allhall)
        {
            if(user_type == 2)
            {
                startActivity(new Intent(Profile_Activity.this,Halls_activity.class));
            }
            else if(user_type == 3)
            {
                startActivity(new Intent(Profile_Activity.this,Halls_activity.class));
            }
            else if(user_type == 4)
            {
                startActivity(new Intent(Profile_Activity.this,Halls_activity.class));
            }
        }
        else if (id == R.id.nav_changed)
        {
            startActivity(new Intent(Profile_Activity.this,ChangedPassword_Activity.class));
        }
        else if (id == R.id.nav_terms)
        {
            startActivity(new Intent(Profile_Activity.this, TermsActivity.class));
        }
        else if (id == R.id.nav_logout)
        {
            // Only shows the confirmation dialog; the drawer still closes below whatever the user
            // answers.
            alert();
        }
        // Runs for every item, and returning true has NavigationView show the tapped item as
        // selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void alert() {
        AlertDialog.Builder alert=new AlertDialog.Builder(Profile_Activity.this);
        alert.setTitle("Logout");
        alert.setMessage("Are you sure you want to logout?");
        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each remove is committed at once, so the four keys are written synchronously
                // before the home screen starts.
                SharedPreferences.Editor preferences =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                preferences.remove("hall_user_email").commit();
                preferences.remove("hall_user_password").commit();
                preferences.remove("hall_user_id").commit();
                preferences.remove("user_type").commit();

                Intent i = new Intent(Profile_Activity.this, HomeActivity.class);
                i.addCategory(Intent.CATEGORY_HOME);
                // CLEAR_TASK with NEW_TASK closes every screen of the task, so back can't
                // return to a signed-in screen after logout.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                // Finishing after startActivity means this screen is gone even if the flags above
                // did not clear it.
                finish();
            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // NO only dismisses the dialog; nothing stored is touched.
                dialog.cancel();
            }
        });
        alert.show();
    }

    /**
     * Fetches and parses on a worker thread and hands success to onPostExecute on the UI thread;
     * success starts false, so a path that never sets it shows nothing.
     */
    private class ProfileTask extends AsyncTask<Void, Void, Void>
    {
        private String response;
        private boolean success;
        private boolean isUpdate = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The list is replaced before the request, so on an empty response or a JSON error it
            // stays empty, and neither the edit button nor onPostExecute reads entry index.
            GlobalData.profileInfos = new ArrayList<ProfileInfo>();
            // Read again from preferences rather than using the onCreate value, and the result
            // overwrites the activity field that drawer items pass as an extra.
            hall_user_id = PreferenceUtil.getHallUserId(Profile_Activity.this);
            response = HttpApi.requestShowProfile(hall_user_id);
            // Only a non-empty response is parsed; otherwise the list stays empty and success
            // keeps its default false.
            if (!response.contentEquals("")) {
                try {
                    JSONObject root = new JSONObject(response);
                    // The body must be a JSON object holding a "profile" array; without that key
                    // getJSONArray throws and the catch below handles it.
                    JSONArray jsonarray = root.getJSONArray("profile");
                    ProfileInfo info;

                    for (int i = 0; i < jsonarray.length(); i++) {

                        JSONObject object = jsonarray.getJSONObject(i);


                        // The three id fields are read with getInt and the rest with getString, so
                        // any missing key or unconvertible value throws for the whole response.
                        info = new ProfileInfo(object.getInt("hall_user_id"),
                                object.getString("hall_user_name"), object.getString("hall_user_email"),
                                object.getString("hall_user_address"), object.getInt("hall_user_city"),object.getInt("hall_user_state"),
                                object.getString("city_name"), object.getString("state_name"),
                                object.getString("hall_user_pincode"), object.getString("hall_user_phone"),object.getString("hall_user_image"));

                        // Entries added before a later entry fails to parse stay in the list, so
                        // the edit button can still find entry index even when success is false.
                        GlobalData.profileInfos.add(info);

                    }
                        // success is set only after every entry has parsed, and only when there is
                        // an entry; a missing key or wrong type in any entry throws JSONException
                        // and the screen shows nothing.
                        success = GlobalData.profileInfos.size() > index;
                     }
                    catch (JSONException e) {
                        // A parse failure is only logged and the screen keeps its layout defaults.
                        success = false;
                        e.printStackTrace();
                    }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // success guarantees an element at index.
            if(success)
            {
                Name.setText(GlobalData.profileInfos.get(index).hall_user_name);
                Email.setText(GlobalData.profileInfos.get(index).hall_user_email);
                Address.setText(GlobalData.profileInfos.get(index).hall_user_address);
                Phone.setText(GlobalData.profileInfos.get(index).hall_user_phone);
                City.setText(GlobalData.profileInfos.get(index).city_name);
                State.setText(GlobalData.profileInfos.get(index).state_name);
                Pincode.setText(GlobalData.profileInfos.get(index).pincode);

                // Loads the profile image from the URL stored with the entry into the profile icon
                // view.
                AQuery query = new AQuery(Profile_Activity.this);
                String image_url = GlobalData.profileInfos.get(index).profile_image_path;
                Log.d("image_url",image_url);
                        // Arguments are memory cache on, file cache on, target width 0 for no
                        // downsampling, and the transparent placeholder shown when the image fails
                        // to load.
                        query.id(pro_icon).image(image_url, true, true, 0,R.mipmap.product_img_transparent);

            }
        }
    }
}
