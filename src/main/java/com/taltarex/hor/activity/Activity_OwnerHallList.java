/*
 * Shows a scrollable list of hall owners for the hall user id passed in the launching intent,
 * inside a navigation drawer whose menu and targets depend on the stored user type. onCreate sets
 * up the toolbar, drawer and RecyclerView and then starts OwnerHallListTask. The task shows a
 * non-cancelable progress dialog and fetches the list over HTTP. It parses the JSON array
 * "message1" into GlobalData.ownerListInfos, and on success getData copies those entries into
 * adapter rows. getData also fills hall_user_ids in row order, so a tapped position opens that
 * owner's profile. The task and its dialog live in fields so onDestroy can cancel and dismiss
 * them.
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
import android.view.MenuItem;
import android.view.View;

import com.taltarex.hor.R;
import com.taltarex.hor.config.GlobalData;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.config.PreferenceUtil;
import com.taltarex.hor.info.OwnerListInfo;
import com.taltarex.hor.listadapter.ViewAdapterHallOwnerList;
import com.taltarex.hor.listener.RecyclerItemClickListener;
import com.taltarex.hor.listitems.RowItemOwnerList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_OwnerHallList extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    Toolbar toolbar;
    ViewAdapterHallOwnerList viewAdapterHallOwnerList;
    RecyclerView recyclerView;
    ArrayList<RowItemOwnerList> ownerlists;
    /**
     * Parallel to ownerlists, so index i holds the hall user id of row i. It stays null until a
     * successful load runs getData.
     */
    ArrayList<Integer> hall_user_ids;
    /**
     * hall_user_id is both the argument of the owner-list request and the extra forwarded to
     * several drawer targets. user_type picks the drawer menu, the back target and the navigation
     * branches.
     */
    private int hall_user_id,user_type;
    /**
     * Shared between the task and onDestroy. onPreExecute creates and shows a new dialog on each
     * run, and onPostExecute or onDestroy dismisses it.
     */
    private ProgressDialog pd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ownerhalllist);

        toolbar = findViewById(R.id.toolbarownerhalllist);
        setSupportActionBar(toolbar);

        // A missing extra yields 0, and that 0 is still sent with the owner-list request.
        hall_user_id = getIntent().getIntExtra("hall_user_id", 0);
        user_type= PreferenceUtil.getUserType(this);

        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

        DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        //setup toggle to display hamburger icon with nice animation
        ActionBarDrawerToggle mToggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.setDrawerListener(mToggle);
        // Matches the hamburger icon to the drawer's current open or closed state, so it is
        // correct from the first frame.
        mToggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation);

        // Only user types 2, 3 and 4 inflate a menu; any other value leaves the drawer with no
        // items.
        if(user_type==2){
            navigationView.inflateMenu(R.menu.activity_agent_drawer);
        }else if(user_type==3){
            navigationView.inflateMenu(R.menu.activity_home_drawer1);
        }else if(user_type==4){
            navigationView.inflateMenu(R.menu.activity_drawer);
        }
        navigationView.setNavigationItemSelectedListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.ownerhallslist);
        // Tells the RecyclerView that adapter changes never resize it, so item updates don't
        // trigger a full relayout.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        // Started only after the RecyclerView has its layout manager, because onPostExecute
        // attaches the adapter to it. The task is kept in a field so onDestroy can cancel it.
        ownerHallListTask = new OwnerHallListTask();
        ownerHallListTask.execute();

        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {
                        // Position maps to hall_user_ids because getData fills that list in the
                        // same order as the rows handed to the adapter.
                        Intent detail = new Intent(Activity_OwnerHallList.this, OwnerProfile_Activity.class);
                        detail.putExtra("hall_user_id", hall_user_ids.get(position));
                        startActivity(detail);
                    }
                })
        );
    }

    /**
     * Rebuilds both lists from scratch on each call by copying every field of
     * GlobalData.ownerListInfos into a RowItemOwnerList. Rows and ids therefore keep the same
     * length and order, and an empty global list gives an empty adapter. Example: infos with ids
     * 7, 9 and 12 give rows 0 to 2 and hall_user_ids [7, 9, 12], so tapping position 1 opens id 9.
     */
    private ArrayList<RowItemOwnerList> getData() {
        ownerlists = new ArrayList<>();
        hall_user_ids=new ArrayList<>();
        for(int i=0; i<GlobalData.ownerListInfos.size();i++) {
            RowItemOwnerList rowItemOwnerList = new RowItemOwnerList();

            rowItemOwnerList.setHall_user_id(GlobalData.ownerListInfos.get(i).hall_user_id);
            rowItemOwnerList.setHall_user_name(GlobalData.ownerListInfos.get(i).hall_user_name);
            rowItemOwnerList.setHall_user_email(GlobalData.ownerListInfos.get(i).hall_user_email);
            rowItemOwnerList.setHall_agent_id(GlobalData.ownerListInfos.get(i).hall_agent_id);
            rowItemOwnerList.setHall_user_address(GlobalData.ownerListInfos.get(i).hall_user_address);
            rowItemOwnerList.setHall_user_pincode(GlobalData.ownerListInfos.get(i).hall_user_pincode);
            rowItemOwnerList.setHall_user_phone(GlobalData.ownerListInfos.get(i).hall_user_phone);
            rowItemOwnerList.setHall_user_second_phone(GlobalData.ownerListInfos.get(i).hall_user_second_phone);
            // owner_image_path holds the value that doInBackground read from the JSON key
            // "hall_user_image".
            rowItemOwnerList.setOwner_image_path(GlobalData.ownerListInfos.get(i).owner_image_path);
            hall_user_ids.add(GlobalData.ownerListInfos.get(i).hall_user_id);
            ownerlists.add(rowItemOwnerList);
        }
        return ownerlists;
    }

    @Override
    protected void onDestroy() {
        // A load still running when the screen goes is cancelled and its dialog dismissed, so
        // the dialog doesn't outlive the screen.
        ownerHallListTask.cancel(true);
        pd.dismiss();
        super.onDestroy();
    }

    private OwnerHallListTask ownerHallListTask;

    /**
     * isUpdate starts false and nothing assigns it, so both callbacks always take the dialog
     * branch.
     */
    private class OwnerHallListTask extends AsyncTask<Void, Void, Void>
    {
        /**
         * Left at its default false unless the whole response parses, so an empty response or any
         * JSONException means no adapter is set.
         */
        private boolean success;
        private String response;
        private boolean isUpdate = false;

        @Override protected void onPreExecute()
        {
            super.onPreExecute();
            if (!isUpdate) {
                pd = new ProgressDialog(Activity_OwnerHallList.this);
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.setMessage("Please Wait...");
                pd.show();
            }
        }
        @Override protected Void doInBackground(Void... params)
        {
            // The global list is replaced before the request, so after a failed load other readers
            // of GlobalData.ownerListInfos see an empty or partial list rather than earlier
            // results.
            GlobalData.ownerListInfos = new ArrayList<>();
            response= HttpApi.requestHallOwnerList(hall_user_id);
            // An empty response string skips parsing entirely and leaves success false.
            if(!response.contentEquals("")){
                try{
                    JSONObject jsonObject = new JSONObject(response);
                    // getJSONArray throws if "message1" is absent or not an array. Each getInt or
                    // getString below throws on a missing key, so one bad entry stops the loop and
                    // keeps only the entries added before it.
                    JSONArray jsonArray = jsonObject.getJSONArray("message1");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        OwnerListInfo ownerInfo = new OwnerListInfo(jsonObject1.getInt("hall_user_id"), jsonObject1.getString("hall_user_name"),
                                jsonObject1.getString("hall_user_email"), jsonObject1.getInt("hall_agent_id"), jsonObject1.getString("hall_user_address"),
                                jsonObject1.getString("hall_user_pincode"), jsonObject1.getString("hall_user_phone"), jsonObject1.getString("hall_user_second_phone"),
                                jsonObject1.getString("hall_user_image"));

                        GlobalData.ownerListInfos.add(ownerInfo);
                    }

                    success = true;
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            return null;
        }
        @Override protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            if (!isUpdate) {
                pd.dismiss();
                // Clears the static HttpApi.running flag once the load finishes, whether or not it
                // succeeded.
                HttpApi.running=false;
            }
            // On failure nothing is attached and no message is shown, so the list just stays
            // empty.
            if (success) {
                viewAdapterHallOwnerList = new ViewAdapterHallOwnerList(getApplicationContext(), getData());
                recyclerView.setAdapter(viewAdapterHallOwnerList);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home item closes this screen. Every item is still passed on to the superclass.
        switch (id) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first. Otherwise the dashboard for the user type is started
        // without finishing this screen, and for any other type back does nothing because the
        // superclass is never called.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }else{
            if(user_type==2){
                Intent intentprofile = new Intent(this, AgentDashBoard_Activity.class);
                startActivity(intentprofile);
            }else if(user_type==3){
                Intent intentprofile = new Intent(this, User_Owner_Activity.class);
                startActivity(intentprofile);
            }else if(user_type==4){
                Intent intentprofile = new Intent(this, UserDashBoard_Activity.class);
                startActivity(intentprofile);
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Several items act only for certain user types, and an unmatched item and type does
        // nothing. In every case the drawer closes and true is returned, which marks the item as
        // selected.
        if (id == R.id.nav_home) {
            Intent intenthome = new Intent(this, HomeActivity.class);
            startActivity(intenthome);
        } else if (id == R.id.nav_dashboard) {
            if(user_type==2){
                Intent intentprofile = new Intent(this, AgentDashBoard_Activity.class);
                startActivity(intentprofile);
            }else if(user_type==3){
                Intent intentprofile = new Intent(this, User_Owner_Activity.class);
                startActivity(intentprofile);
            }else if(user_type==4){
                Intent intentprofile = new Intent(this, UserDashBoard_Activity.class);
                startActivity(intentprofile);
            }
        } else if (id == R.id.nav_ownerregister) {
            if(user_type==2) {
                Intent intent = new Intent(this, Registration.class);
                startActivity(intent);
            }
        } else if (id == R.id.nav_register) {
            if(user_type==2) {
                Intent intent = new Intent(this, HallRegistration_Activity.class);
                startActivity(intent);
            }
            if(user_type==3) {
                Intent intent = new Intent(this, HallRegistration_Activity.class);
                startActivity(intent);
            }
        } else if (id == R.id.nav_profile) {
            Intent intentprofile = new Intent(this, Profile_Activity.class);
            startActivity(intentprofile);
        } else if (id == R.id.nav_hallowner) {
            if(user_type==2) {
                // For type 2 this opens a new instance of this same screen with the same
                // hall_user_id.
                Intent intentprofile = new Intent(this, Activity_OwnerHallList.class);
                intentprofile.putExtra("hall_user_id", hall_user_id);
                startActivity(intentprofile);
            }
        } else if (id == R.id.nav_contactedhall) {
            if(user_type==2) {
                Intent intentprofile = new Intent(this, AgentHallOwnerList.class);
                intentprofile.putExtra("hall_user_id", hall_user_id);
                startActivity(intentprofile);
            }else if(user_type==3){
                Intent intentprofile = new Intent(this, OwnerContactHalls.class);
                intentprofile.putExtra("hall_user_id", hall_user_id);
                startActivity(intentprofile);
            }else if(user_type==4){
                Intent intentprofile = new Intent(this, UserContactedHall.class);
                startActivity(intentprofile);
            }
        } else if (id == R.id.nav_myhall) {
            if(user_type==2){
                Intent intentsearch = new Intent(this, OwnerHallListActivity.class);
                intentsearch.putExtra("hall_user_id", hall_user_id);
                startActivity(intentsearch);
            }else if(user_type==3) {
                Intent intentprofile = new Intent(this, OwnerHall_Activity.class);
                startActivity(intentprofile);
            }
        } else if (id == R.id.nav_bookedhall) {
            if(user_type==2){
                Intent intentprofile = new Intent(this, AgentOwnerHallList.class);
                intentprofile.putExtra("hall_user_id", hall_user_id);
                startActivity(intentprofile);
            }else if(user_type==3){
                Intent intentprofile = new Intent(this, OwnerBookedHall.class);
                startActivity(intentprofile);
            }
        } else if (id == R.id.nav_allhall) {
            if(user_type==2){
                Intent intentsearch = new Intent(this, Halls_activity.class);
                startActivity(intentsearch);
            }else if(user_type==3) {
                Intent intentsearch = new Intent(this, Halls_activity.class);
                startActivity(intentsearch);
            }else if(user_type==4) {
                Intent intentsearch = new Intent(this, Halls_activity.class);
                startActivity(intentsearch);
            }

        }
        else if (id == R.id.nav_changed) {
            Intent intent = new Intent(this, ChangedPassword_Activity.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_terms) {
            Intent pri = new Intent(this, TermsActivity.class);
            startActivity(pri);
        }
        else if (id == R.id.nav_logout) {
            alert();
        }

        // Runs after every branch, including logout, where the confirmation dialog stays up after
        // the drawer closes.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Asks for confirmation before logging out. YES removes the stored email, password, user id
     * and user type and then restarts at HomeActivity, while NO only closes the dialog.
     */
    private void alert(){
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Logout");
        alert.setMessage("Are you sure you want to logout?");
        alert.setPositiveButton("YES",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                SharedPreferences sprefs = PreferenceManager
                        .getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = sprefs.edit();
                // Each removal is committed on its own, so the keys are written synchronously one
                // at a time. edit() returns the same editor each time, so the chained removes
                // apply to it.
                editor.remove("hall_user_email").commit();
                editor.remove("hall_user_password").commit();
                editor.remove("hall_user_id").commit();
                editor.remove("user_type").commit();

                Intent startMain = new Intent(Activity_OwnerHallList.this,HomeActivity.class);
                // CLEAR_TASK with NEW_TASK closes every screen of the task, so back can't
                // return to a signed-in screen after logout.
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
                // Finishes this screen as well, so it isn't left alive behind the restarted task.
                finish();
            }
        });
        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        alert.show();
    }
}
