/*
 * Lists the halls owned by the signed-in hall user inside a navigation drawer whose menu and
 * targets depend on the stored user type. onCreate reads the user id and type from PreferenceUtil,
 * inflates the drawer menu for type 2, 3 or 4, and starts BookedHallTabTask. That task fills
 * GlobalData.ownerInfos and GlobalData.hallListInfos from the server reply. On success, getData
 * turns the hall list into rows and fills the parallel HallIds and HallName lists. A row tap uses
 * those lists to open OwnerContactDetails for the chosen hall. Logging out clears the stored
 * credentials and restarts the task at the home screen.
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

public class OwnerContactHalls extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    ViewAdapterOwnerBookedHall viewAdapterOwnerBookedHall;
    RecyclerView recyclerView;
    /**
     * Rows handed to the adapter; getData rebuilds this list on each call.
     */
    ArrayList<RowItemHallListing> halllisting;
    /**
     * Values 2, 3 and 4 choose the drawer menu, the back target and most drawer targets. Any other
     * value gets no menu and no back target.
     */
    int user_type;
    int hallId;
    String hall_name;
    int hall_user_id;
    /**
     * Parallel to the rows: entry i holds the id of row i. HallName holds the name at the same
     * index.
     */
    ArrayList<Integer> HallIds;
    ArrayList<String> HallName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ownerlistbooked);
        // Read again in doInBackground, which overwrites this field with the stored value.
        hall_user_id = PreferenceUtil.getHallUserId(this);
        user_type = PreferenceUtil.getUserType(OwnerContactHalls.this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_select);
        setSupportActionBar(toolbar);
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Ties the toolbar's drawer icon to the drawer; syncState makes the icon match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation);

        // Each type gets its own menu resource. Any other type leaves the drawer empty, though the
        // listener is still set.
        if(user_type == 2) {
            navigationView.inflateMenu(R.menu.activity_agent_drawer);

        } else if(user_type == 3) {
            navigationView.inflateMenu(R.menu.activity_home_drawer1);

        } else if(user_type == 4) {
            navigationView.inflateMenu(R.menu.activity_drawer);
        }
        navigationView.setNavigationItemSelectedListener(this);

        recyclerView = (RecyclerView)findViewById(R.id.ownerbookinghall);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        // Kept in a field so onDestroy can cancel the task and dismiss its dialog.
        bookedHallTabTask = new BookedHallTabTask();
        bookedHallTabTask.execute();

        // Maps a tapped position to a hall through the lists getData fills in row order. For
        // example, tapping the second row sends HallIds.get(1) and HallName.get(1) as the "hallId"
        // and "hall_name" extras.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                hallId = HallIds.get(position);
                hall_name = HallName.get(position);

                HallListInfo hallListInfo = null;

                // Scans the whole list and keeps the last entry whose id matches.
                for (int i = 0; i < GlobalData.hallListInfos.size(); i++) {
                    if(GlobalData.hallListInfos.get(i).hall_id == hallId) {
                        hallListInfo = GlobalData.hallListInfos.get(i);
                    }
                }

                Intent intent = new Intent(getApplicationContext(), OwnerContactDetails.class);
                intent.putExtra("hallId", hallId);
                intent.putExtra("hall_name", hall_name);
                // Passed on so OwnerContactDetails can request contacts for this owner and hall
                // together.
                intent.putExtra("hall_user_id", hall_user_id);
                Log.i("hall_name", hall_name );
                startActivity(intent);
            }
        }));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //handle action bar icon click
        int id = item.getItemId();
        // The up button closes this screen; other items fall through to the default handling.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer. Otherwise it opens the dashboard for the user type and
        // leaves this screen on the back stack.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if(user_type==2) {
                Intent intent = new Intent(OwnerContactHalls.this, AgentDashBoard_Activity.class);
                startActivity(intent);
            }else if(user_type==3){
                Intent intent = new Intent(OwnerContactHalls.this,User_Owner_Activity.class);
                startActivity(intent);
            }else if(user_type==4){
                Intent intent = new Intent(OwnerContactHalls.this,UserDashBoard_Activity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            Intent intent = new Intent(OwnerContactHalls.this,HomeActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_dashboard) {
            if(user_type==2) {
                Intent intent = new Intent(OwnerContactHalls.this, AgentDashBoard_Activity.class);
                startActivity(intent);
            }else if(user_type==3){
                Intent intent = new Intent(OwnerContactHalls.this,User_Owner_Activity.class);
                startActivity(intent);
            }else if(user_type==4){
                Intent intent = new Intent(OwnerContactHalls.this,UserDashBoard_Activity.class);
                startActivity(intent);
            }

        } else if (id == R.id.nav_ownerregister) {
            if (user_type == 2) {
                Intent intent = new Intent(OwnerContactHalls.this, Registration.class);
                startActivity(intent);
            }
        }else if (id == R.id.nav_register) {
            if (user_type == 2) {
                Intent intent = new Intent(OwnerContactHalls.this, HallRegistration_Activity.class);
                startActivity(intent);
            }
            if (user_type == 3) {
                Intent intent = new Intent(OwnerContactHalls.this, HallRegistration_Activity.class);
                startActivity(intent);
            }
        } else if (id == R.id.nav_profile) {
            Intent intent = new Intent(OwnerContactHalls.this, Profile_Activity.class);
            startActivity(intent);

        } else if (id == R.id.nav_hallowner) {
            if(user_type==2) {
                Intent intent = new Intent(OwnerContactHalls.this, Activity_OwnerHallList.class);
                intent.putExtra("hall_user_id",hall_user_id);
                startActivity(intent);
            }

        } else if (id == R.id.nav_contactedhall) {
            if(user_type==2) {
                Intent intent = new Intent(OwnerContactHalls.this, AgentHallOwnerList.class);
                intent.putExtra("hall_user_id",hall_user_id);
                startActivity(intent);
            }else if(user_type==3){
                // For type 3, this item opens a new instance of this same screen.
                Intent intent = new Intent(OwnerContactHalls.this,OwnerContactHalls.class);
                intent.putExtra("hall_user_id",hall_user_id);
                startActivity(intent);
            }else if(user_type==4){
                Intent intent = new Intent(OwnerContactHalls.this,UserContactedHall.class);
                startActivity(intent);
            }

        } else if (id == R.id.nav_myhall) {
            if(user_type==2) {
                Intent intent = new Intent(OwnerContactHalls.this,OwnerHallListActivity.class);
                intent.putExtra("hall_user_id",hall_user_id);
                startActivity(intent);

            }else if(user_type==3){
                Intent intent = new Intent(OwnerContactHalls.this,OwnerHall_Activity.class);
                startActivity(intent);
            }

        } else if (id == R.id.nav_bookedhall) {
            if(user_type==2) {
                Intent intent = new Intent(OwnerContactHalls.this,AgentOwnerHallList.class);
                intent.putExtra("hall_user_id",hall_user_id);
                startActivity(intent);
            }else if(user_type==3){
                Intent intent = new Intent(OwnerContactHalls.this,OwnerBookedHall.class);
                startActivity(intent);
            }

        } else if (id == R.id.nav_allhall) {
            if(user_type==2) {
                Intent intent = new Intent(OwnerContactHalls.this,Halls_activity.class);
                startActivity(intent);
            }else if(user_type==3){
                Intent intent = new Intent(OwnerContactHalls.this,Halls_activity.class);
                startActivity(intent);
            }else if(user_type==4){
                Intent intent = new Intent(OwnerContactHalls.this,Halls_activity.class);
                startActivity(intent);
            }

        } else if (id == R.id.nav_changed) {
            Intent intent = new Intent(OwnerContactHalls.this,ChangedPassword_Activity.class);
            startActivity(intent);
        } else if (id == R.id.nav_terms) {

            Intent intent = new Intent(OwnerContactHalls.this,TermsActivity.class);
            startActivity(intent);

        } else if (id == R.id.nav_logout) {
            // Logout goes through a confirmation dialog instead of acting at once.
            alert();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Runs after every item, including ones that start nothing.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onDestroy() {
        // A load still running when the screen goes is cancelled and its dialog dismissed, so
        // the dialog doesn't outlive the screen.
        bookedHallTabTask.cancel(true);
        bookedHallTabTask.pd.dismiss();
        super.onDestroy();
    }

    /**
     * Assigned in onCreate before onDestroy can run, so onDestroy reaches a non-null task.
     */
    private BookedHallTabTask bookedHallTabTask;

    // loads the owner's halls
    private class BookedHallTabTask extends AsyncTask<Void, Void, Void> {
        /**
         * Owned by the task, so onDestroy reaches it as bookedHallTabTask.pd.
         */
        private ProgressDialog pd = null;
        private String response;
        private boolean success = false;
        private boolean isUpdate = false;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!isUpdate) {
                pd = new ProgressDialog(OwnerContactHalls.this);
                // Neither the back key nor an outside touch can close it; only onPostExecute or
                // onDestroy dismisses it.
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.setMessage("Please Wait...");
                pd.show();
            }

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Both global lists are replaced before the request, so a failed load leaves them
            // empty or partly filled rather than holding old data.
            GlobalData.ownerInfos = new ArrayList<>();
            GlobalData.hallListInfos = new ArrayList<>();
            hall_user_id = PreferenceUtil.getHallUserId(getApplicationContext());


            // Runs on the worker thread with the id just read from preferences.
            response = HttpApi.requestContactHall(hall_user_id);

            Log.e("HallUserID", String.valueOf(hall_user_id));

            // On an empty reply, success stays false and onPostExecute shows the error toast.
            if (!response.contentEquals("")) {
                try {

                    GlobalData.ownerInfos.clear();
                    GlobalData.hallListInfos.clear();

                    JSONObject jsonObject = new JSONObject(response);

                    //owner name
                    JSONArray jArray0;

                    // Each entry needs an int "hall_user_id" and a string "hall_user_name". A
                    // missing key throws, which skips the hall array and success = true.
                    jArray0 = jsonObject.getJSONArray("owner_name");
                    for (int i = 0; i < jArray0.length(); i++) {
                        JSONObject json_data = jArray0.getJSONObject(i);

                        OwnerInfo ownerInfo1 = new OwnerInfo(
                                json_data.getInt("hall_user_id"),
                                json_data.getString("hall_user_name")
                        );

                        GlobalData.ownerInfos.add(ownerInfo1);
                    }

                    //Hall Master
                    JSONArray jArray1;

                    // Each entry needs an int "hall_id" and a string "hall_name". This is the only
                    // array used to build the rows.
                    jArray1 = jsonObject.getJSONArray("halls_by_owner");
                    for (int i = 0; i < jArray1.length(); i++) {
                        JSONObject json_data = jArray1.getJSONObject(i);

                        HallListInfo hallListInfo1 = new HallListInfo(
                                json_data.getInt("hall_id"),
                                json_data.getString("hall_name")

                        );

                        GlobalData.hallListInfos.add(hallListInfo1);
                    }
                    // Reached only when both arrays parsed fully; any JSONException leaves this
                    // false.
                    success = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // isUpdate is never set, so this block always runs unless onDestroy cancelled the task.
            if (!isUpdate) {
                // Dismissed before either outcome, so the toast never appears under the dialog.
                pd.dismiss();
                if(success) {
                    // getData runs here on the main thread, after the worker has finished writing
                    // hallListInfos.
                    viewAdapterOwnerBookedHall = new ViewAdapterOwnerBookedHall(OwnerContactHalls.this, getData());
                    recyclerView.setAdapter(viewAdapterOwnerBookedHall);
                }else {
                    Toast.makeText(getApplicationContext(), "Problem loading data", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    // logout alert.
    private void alert(){
        // Builds a YES/NO dialog; only YES changes anything.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(OwnerContactHalls.this);
        alertDialog.setTitle("Logout");
        alertDialog.setMessage("Are you sure you want to logout?");
        // On pressing YES button
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                // Each remove is committed at once, so the four keys are gone from the default
                // preferences before the home screen starts.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(OwnerContactHalls.this.getApplicationContext()).edit();
                editor.remove("hall_user_email").commit();
                editor.remove("hall_user_password").commit();
                editor.remove("hall_user_id").commit();
                editor.remove("user_type").commit();
                Intent intent = new Intent(OwnerContactHalls.this,HomeActivity.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                // CLEAR_TASK with NEW_TASK closes every screen of the task, so back can't
                // return to a signed-in screen after logout.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Also closes this screen directly, after the new task has been started.
                finish();
            }
        });
        // on pressing NO button
        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling only closes the dialog; the stored credentials stay.
                dialog.cancel();
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Builds one row per hall in list order and rebuilds HallIds and HallName from scratch, so all
     * three lists share indices. For example, hallListInfos of (7, "A") and (9, "B") gives two
     * rows, HallIds [7, 9] and HallName ["A", "B"]. An empty hall list gives no rows and empty
     * lookup lists.
     */
    public ArrayList<RowItemHallListing> getData() {


        halllisting = new ArrayList<>();
        HallIds = new ArrayList<>();
        HallName = new ArrayList<>();

        for(int i =0; i < GlobalData.hallListInfos.size(); i++) {
            RowItemHallListing item = new RowItemHallListing();

            item.setHall_id(GlobalData.hallListInfos.get(i).hall_id);
            item.setHall_name(GlobalData.hallListInfos.get(i).hall_name);
            HallIds.add(GlobalData.hallListInfos.get(i).hall_id);
            HallName.add(GlobalData.hallListInfos.get(i).hall_name);

            halllisting.add(item);

        }
        return halllisting;
    }
}
