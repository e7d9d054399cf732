/*
 * Shows the halls whose bookings the signed-in owner can view, and routes to other screens through
 * a navigation drawer chosen by user type. onCreate reads the user type, fills the drawer menu and
 * starts BookedHallTabTask, which fetches the hall list off the main thread into the shared
 * GlobalData lists. When the task succeeds, getData turns GlobalData.hallListInfos into adapter
 * rows and fills the parallel HallIds and HallName lists that the row click handler indexes by
 * position. A row click opens OwnerBookingDetails with the hall id, the hall name and the
 * hall_user_id that the task read from preferences.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.taltarex.hor.R;
import com.taltarex.hor.config.GlobalData;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.config.PreferenceUtil;
import com.taltarex.hor.info.HallListInfo;
import com.taltarex.hor.info.OwnerInfo;
import com.taltarex.hor.listadapter.ViewAdapterOwnerBookedHall;
import com.taltarex.hor.listener.RecyclerItemClickListener;
import com.taltarex.hor.listitems.RowItemHallListing;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OwnerBookedHall extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Rows handed to the adapter; getData replaces this list on each call.
     */
    ArrayList<RowItemHallListing> halllisting;
    RecyclerView recyclerView;
    String hall_name;
    /**
     * hall_user_id is written by BookedHallTabTask.doInBackground from preferences and stays 0
     * until that runs; the click handler and several drawer items pass it on as an extra.
     * user_type selects the drawer menu and the back and dashboard targets.
     */
    int hallId,hall_user_id,user_type;
    /**
     * Parallel to the adapter rows: index i of HallIds and HallName describes row i, so both must
     * be rebuilt together with the rows. They are null until getData runs after a successful load.
     */
    ArrayList<Integer> HallIds;
    ArrayList<String> HallName;
    ViewAdapterOwnerBookedHall viewAdapterOwnerBookedHall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ownerlistbooked);

        // User type decides the drawer menu here and the screens chosen in onBackPressed and
        // onNavigationItemSelected; a value other than 2, 3 or 4 inflates no menu at all.
        user_type = PreferenceUtil.getUserType(OwnerBookedHall.this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_select);
        setSupportActionBar(toolbar);
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's drawer icon to the drawer, and syncState makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,drawer,toolbar,R.string.navigation_drawer_open,R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView)findViewById(R.id.navigation);

        if(user_type==2) {
            navigationView.inflateMenu(R.menu.activity_agent_drawer);
        }
        else if(user_type==3){
            navigationView.inflateMenu(R.menu.activity_home_drawer1);
        }
        else if(user_type==4){
            navigationView.inflateMenu(R.menu.activity_drawer);
        }

        navigationView.setNavigationItemSelectedListener(this);

        recyclerView =(RecyclerView)findViewById(R.id.ownerbookinghall);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The load starts before any row exists; rows, and so clicks, only appear after
        // onPostExecute has called getData, which fills HallIds and HallName.
        new BookedHallTabTask().execute();
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                // position is the adapter row index, which matches HallIds and HallName because
                // getData appends to all three in the same loop.
                hallId=HallIds.get(position);
                hall_name=HallName.get(position);
                for(int i=0;i<GlobalData.hallListInfos.size();i++){
                    if(GlobalData.hallListInfos.get(i).hall_id==hallId){
                        HallListInfo hallListInfo=GlobalData.hallListInfos.get(i);

                    }

                }

                // The extra keys must match the ones OwnerBookingDetails reads: hallId, hall_name
                // and hall_user_id.
                Intent intent = new Intent(getApplicationContext(),
                        OwnerBookingDetails.class);
                intent.putExtra("hallId",hallId);
                intent.putExtra("hall_name",hall_name);
                intent.putExtra("hall_user_id", hall_user_id);
                OwnerBookedHall.this.startActivity(intent);
            }

        }));
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home/up item is handled; it finishes the activity, and then every item still
        // falls through to the superclass call.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; otherwise it opens the dashboard for the user type
        // without finishing this screen, which stays beneath it. For a user type outside 2 to 4,
        // back with the drawer closed does nothing.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else{
            if(user_type==2){
                Intent intent = new Intent(this, AgentDashBoard_Activity.class);
                startActivity(intent);
            }
            else if(user_type==3){
                Intent intent = new Intent(this, User_Owner_Activity.class);
                startActivity(intent);
            }
            else if(user_type==4){
                Intent intent = new Intent(this, UserDashBoard_Activity.class);
                startActivity(intent);
            }
        }
    }
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Each branch starts a screen, and many depend on user type; when an item's type check
        // fails nothing starts, but the drawer still closes below. Returning true marks the item
        // as selected.
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            Intent intent = new Intent(this,HomeActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_dashboard) {
            if(user_type==2){
                Intent intent = new Intent(this,AgentDashBoard_Activity.class);
                startActivity(intent);
            }
            else if(user_type==3){
                Intent intent = new Intent(this,User_Owner_Activity.class);
                startActivity(intent);
            }
            else if(user_type==4){
                Intent intent = new Intent(this,UserDashBoard_Activity.class);
                startActivity(intent);
            }
        }
        else if(id == R.id.nav_ownerregister){
            if(user_type==2){
                Intent intent = new Intent(this,Registration.class);
                startActivity(intent);
            }

        }
        else if(id == R.id.nav_register){
            if(user_type==2){
                Intent intent = new Intent(this,HallRegistration_Activity.class);
                startActivity(intent);
            }
            if(user_type==3){
                Intent intent = new Intent(this,HallRegistration_Activity.class);
                startActivity(intent);
            }

        }
        else if (id == R.id.nav_profile) {
            Intent intent = new Intent(this,Profile_Activity.class);
            startActivity(intent);

        }
        else if (id == R.id.nav_hallowner) {
            // hall_user_id here is 0 if the load task has not yet read it from preferences.
            if(user_type==2) {
                Intent intent = new Intent(this, Activity_OwnerHallList.class);
                intent.putExtra("hall_user_id", hall_user_id);
                startActivity(intent);
            }
        }

        else if(id == R.id.nav_contactedhall){
            if(user_type==2) {
                Intent intent = new Intent(this,AgentHallOwnerList.class);
                intent.putExtra("hall_user_id", hall_user_id);
                startActivity(intent);
            }
            else if(user_type==3){
                Intent intent = new Intent(this,OwnerContactHalls.class);
                intent.putExtra("hall_user_id", hall_user_id);
                startActivity(intent);
            }
            else if (user_type==4){
                Intent intent = new Intent(this,UserContactedHall.class);
                startActivity(intent);
            }

        }
        else if(id == R.id.nav_myhall){
            if(user_type==2) {
                Intent intent = new Intent(this,OwnerHallListActivity.class);
                intent.putExtra("hall_user_id",hall_user_id);
                startActivity(intent);
            }
            else if(user_type==3){
                Intent intent = new Intent(this,OwnerHall_Activity.class);
                startActivity(intent);
            }
        }
        else if(id == R.id.nav_bookedhall){
            if(user_type==2) {
                Intent intent = new Intent(this,AgentOwnerHallList.class);
                intent.putExtra("hall_user_id",hall_user_id);
                startActivity(intent);
            }
            else if(user_type==3){
                // For an owner this opens a new copy of this same screen, which runs the load
                // again.
                Intent intent = new Intent(this,OwnerBookedHall.class);
                startActivity(intent);
            }
        }
        else if(id == R.id.nav_allhall){
            if(user_type==2) {
                Intent intent = new Intent(this,Halls_activity.class);
                startActivity(intent);
            }
            else if(user_type==3){
                Intent intent = new Intent(this,Halls_activity.class);
                startActivity(intent);
            }
            else if(user_type==4){
                Intent intent = new Intent(this,Halls_activity.class);
                startActivity(intent);
            }
        }
        else if (id == R.id.nav_changed) {

            Intent intent = new Intent(this,ChangedPassword_Activity.class);
            startActivity(intent);

        }
        else if (id == R.id.nav_terms) {

            Intent intent = new Intent(this,TermsActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_logout) {
            // Logout happens only after the confirmation dialog's YES.
            alert();

        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Loads the owner's halls: the progress dialog blocks the screen while doInBackground fetches
     * and parses, and onPostExecute shows the rows or a toast. isUpdate is never set to true in
     * the shown code, so the dialog is always shown and later dismissed.
     */
    private class BookedHallTabTask extends AsyncTask<Void, Void, Void>
    {
        private ProgressDialog pd = null;
        private String response;
        /**
         * Stays false unless both JSON arrays parse completely.
         */
        private boolean success = false;
        private boolean isUpdate=false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(!isUpdate) {
                pd = new ProgressDialog(OwnerBookedHall.this);
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.setMessage("Please Wait...");
                pd.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            // The shared lists are replaced on each run, so other screens reading GlobalData see
            // only this latest result; the clear calls below then act on these new lists.
            GlobalData.ownerInfos=new ArrayList<OwnerInfo>();
            GlobalData.hallListInfos=new ArrayList<HallListInfo>();
            // Read on the background thread and kept in the activity field for the click and
            // drawer handlers.
            hall_user_id= PreferenceUtil.getHallUserId(getApplicationContext());

            response=HttpApi.requestContactHall(hall_user_id);
            Log.e("HallUserID",String.valueOf(hall_user_id));

            // An empty response skips parsing and leaves success false, which onPostExecute
            // reports as a loading problem.
            if(!response.contentEquals(""))
            {
                try{


                    GlobalData.ownerInfos.clear();
                    GlobalData.hallListInfos.clear();

                    // Expected shape is an object with the arrays owner_name and halls_by_owner;
                    // for example
                    // {"owner_name":[{"hall_user_id":5,"hall_user_name":"A"}],"halls_by_owner":[{"hall_id":12,"hall_name":"B"}]}
                    // adds one OwnerInfo (5, A) and one HallListInfo (12, B).
                    JSONObject jsonObject=new JSONObject(response);
                    JSONArray jsonArray=jsonObject.getJSONArray("owner_name");
                    for(int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject jsonObject1=jsonArray.getJSONObject(i);
                        OwnerInfo ownerInfo=new OwnerInfo(jsonObject1.getInt("hall_user_id"),jsonObject1.getString("hall_user_name"));
                        GlobalData.ownerInfos.add(ownerInfo);
                    }

                    JSONArray jsonArray1=jsonObject.getJSONArray("halls_by_owner");
                    for(int i=0;i<jsonArray1.length();i++)
                    {
                        JSONObject jsonObject1=jsonArray1.getJSONObject(i);
                        HallListInfo hallListInfo=new HallListInfo(jsonObject1.getInt("hall_id"),jsonObject1.getString("hall_name"));
                        GlobalData.hallListInfos.add(hallListInfo);
                    }

                    success=true;

                }

                catch (JSONException err){
                    // A missing key or wrong type ends parsing here with success still false;
                    // entries already added stay in the GlobalData lists, but no adapter is built.
                    err.printStackTrace();

                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (!isUpdate) {
                // The dialog is dismissed before the result check, so it closes on both outcomes.
                pd.dismiss();
                if(success){
                    // getData reads the GlobalData.hallListInfos this task just filled and also
                    // rebuilds the index lists that the click handler uses.
                    viewAdapterOwnerBookedHall=new ViewAdapterOwnerBookedHall(OwnerBookedHall.this, getData());
                    recyclerView.setAdapter(viewAdapterOwnerBookedHall);
                }
                else{
                    Toast.makeText(getApplicationContext(),"Problem loading data",Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * Builds the logout confirmation; only YES clears the stored login, while NO just closes the
     * dialog.
     */
    private void alert() {
        AlertDialog.Builder builderInner = new AlertDialog.Builder(this);
        builderInner.setTitle("Logout");
        builderInner.setMessage("Are you sure you want to logout?");
        builderInner.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                        SharedPreferences.Editor editor = prefs.edit();
                        // Each removal is committed synchronously, so the stored email, password,
                        // user id and type are gone before the home screen starts.
                        editor.remove("hall_user_email").commit();
                        editor.remove("hall_user_password").commit();
                        editor.remove("hall_user_id").commit();
                        editor.remove("user_type").commit();

                        Intent i = new Intent(OwnerBookedHall.this, HomeActivity.class);
                        i.addCategory(Intent.CATEGORY_HOME);
                        // CLEAR_TASK with NEW_TASK closes every screen of the task, so back can't
                        // return to a signed-in screen after logout.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        finish();

                    }
                });
        builderInner.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                    }
                });
        builderInner.show();
    }

    /**
     * Builds adapter rows from GlobalData.hallListInfos and, in the same loop, fills HallIds and
     * HallName so position i in all three refers to the same hall. An empty hall list gives three
     * empty lists.
     */
    public  ArrayList<RowItemHallListing> getData(){
        halllisting = new ArrayList<>();

        HallIds = new ArrayList<>();
        HallName = new ArrayList<>();

            for (int i = 0; i < GlobalData.hallListInfos.size(); i++) {
                RowItemHallListing hallListInfo = new RowItemHallListing();
                hallListInfo.setHall_id(GlobalData.hallListInfos.get(i).hall_id);
                hallListInfo.setHall_name(GlobalData.hallListInfos.get(i).hall_name);
                HallIds.add(GlobalData.hallListInfos.get(i).hall_id);
                HallName.add(GlobalData.hallListInfos.get(i).hall_name);


                halllisting.add(hallListInfo);
            }

        return halllisting;
    }




}
