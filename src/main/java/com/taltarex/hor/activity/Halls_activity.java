/*
 * Fetches halls from the server, shows them in a RecyclerView, lets the user narrow the list by
 * typing a hall name, and opens a hall's product screen when a row is tapped. onCreate starts
 * allhalltask, which fills GlobalData.allHallInfos in the background and then builds rows through
 * getdata. Typing more than three characters starts HallSerachedTask, which fills
 * GlobalData.hallsSimple and swaps in search rows through getSearchData. Both tasks share the pd
 * progress dialog and rebuild hall_ids, which maps list positions to hall ids for the click
 * handler. The drawer menu, the back button and the navigation targets all depend on user_type,
 * read from preferences at creation.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.taltarex.hor.R;
import com.taltarex.hor.config.GlobalData;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.config.PreferenceUtil;
import com.taltarex.hor.info.AllHallInfo;
import com.taltarex.hor.info.SimpleHallInfo;
import com.taltarex.hor.listadapter.ViewAdapterAllHalls;
import com.taltarex.hor.listadapter.ViewAdapterHallSearch;
import com.taltarex.hor.listener.RecyclerItemClickListener;
import com.taltarex.hor.listitems.RowItemHall;
import com.taltarex.hor.listitems.RowItemsSearch;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Halls_activity extends AppCompatActivity  implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Progress dialog shared by both tasks; it stays null until the first task's onPreExecute
     * creates it, and it is replaced each time a task starts.
     */
    private ProgressDialog pd = null;
    ArrayList<RowItemHall> allhalls;
    /**
     * Position-to-id map for the list on screen, rebuilt by getdata or getSearchData, so a tap
     * resolves against whichever list was built last.
     */
    private ArrayList<Integer> hall_ids;
    RecyclerView allhalllist;
    ViewAdapterAllHalls viewAdapterAllHalls;
    int hallId;
    Toolbar toolbar;
    /**
     * Current search text, read by HallSerachedTask on its worker thread and copied into each
     * search row.
     */
    private String keyword = "";
    private EditText addkeyword;
    ArrayList<RowItemsSearch> hallSearch;
    ViewAdapterHallSearch viewAdapterHallSearch;
    /**
     * Role code from preferences; only 2, 3 and 4 choose a drawer menu, a back target or
     * navigation targets.
     */
    int user_type =0;
    int hall_user_id=0;
    /**
     * Kept so onDestroy can cancel the initial hall load.
     */
    private allhalltask hallTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.halls_activity);
        // Both values are read once here, so a role change while this screen is open is not seen
        // until it is recreated.
        user_type=PreferenceUtil.getUserType(this);
        hall_user_id=PreferenceUtil.getHallUserId(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar_allhall);
        setSupportActionBar(toolbar);
        // Entry slide, paired with the animation set in finish for leaving.
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation);

        // Any user_type other than 2, 3 or 4 inflates no menu, leaving the drawer empty.
        if (user_type==2){
            navigationView.inflateMenu(R.menu.activity_agent_drawer);
        }else if(user_type==3){
            navigationView.inflateMenu(R.menu.activity_home_drawer1);
        }else if(user_type==4){
            navigationView.inflateMenu(R.menu.activity_drawer);
        }

        navigationView.setNavigationItemSelectedListener(this);
        addkeyword = (EditText)findViewById(R.id.txthallname);
        // The task starts before allhalllist is looked up; this is fine because onPostExecute runs
        // on the main thread only after onCreate has returned.
        hallTask = new allhalltask();
        hallTask.execute();
        allhalllist=(RecyclerView) findViewById(R.id.listallhalls);

        // Rows don't change the RecyclerView's own size, so adapter changes skip a full re-layout
        // of the view.
        allhalllist.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        allhalllist.setLayoutManager(layoutManager);
        if (keyword != null && !keyword.contentEquals("")) { new HallSerachedTask().execute();}
        addkeyword.setText(keyword);
        // Puts the cursor after any preset text.
        addkeyword.setSelection(addkeyword.length());
        addkeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same text as s; it is stored in the field because HallSerachedTask reads
                // keyword, not s.
                keyword = addkeyword.getText().toString();
                // Searches start from the fourth character: "hal" does nothing, "hall" starts a
                // request, and each later keystroke starts another task.
                if (s.length() > 3){ new HallSerachedTask().execute();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        allhalllist.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes hall_ids, which matches the rows only while the adapter on
                // screen and hall_ids come from the same build.
                hallId = hall_ids.get(position);
                for(int i=0;i<GlobalData.allHallInfos.size();i++){
                    if(GlobalData.allHallInfos.get(i).hall_id==hallId){
                        AllHallInfo hallInfo=GlobalData.allHallInfos.get(i);
                    }
                }
                // The detail screen gets just the id under the key "hallId".
                Intent intent_hall=new Intent(Halls_activity.this,AllHallProduct_Activity.class);
                intent_hall.putExtra("hallId",hallId);
                startActivity(intent_hall);
            }
        }));

    }

    /**
     * Builds one search row per entry of GlobalData.hallsSimple, in server order, and rebuilds
     * hall_ids in step so row i maps to the i-th id. An empty hallsSimple gives an empty list and
     * an empty hall_ids.
     */
    public ArrayList<RowItemsSearch> getSearchData() {
        ArrayList<RowItemsSearch> allproduct=new ArrayList<>();
        RowItemsSearch row;
        hall_ids = new ArrayList<>();
        for(int i=0;i<GlobalData.hallsSimple.size();i++)
        {
            row=new RowItemsSearch();
            row.setId(GlobalData.hallsSimple.get(i).hall_id);
            row.setName(GlobalData.hallsSimple.get(i).hall_name);
            row.setAddress(GlobalData.hallsSimple.get(i).address);
            row.setCity(GlobalData.hallsSimple.get(i).city);
            row.setState(GlobalData.hallsSimple.get(i).state);
            row.setPincode(GlobalData.hallsSimple.get(i).pincode);
            row.setSitting_capacity(GlobalData.hallsSimple.get(i).sitting_capacity);
            // Unit is filled with the hall name, as the task does for SimpleHallInfo.
            row.setUnit(GlobalData.hallsSimple.get(i).hall_name);
            // Every row carries the same keyword value that was current when the rows were built.
            row.setKeyword(keyword);
            row.setHall_image_path(GlobalData.hallsSimple.get(i).hall_image_path);
            hall_ids.add(GlobalData.hallsSimple.get(i).hall_id);
            allproduct.add(row);
        }
        return allproduct;
    }
    /**
     * Builds rows from GlobalData.allHallInfos and rebuilds hall_ids in the same order, so
     * position i in the list maps to hall_ids.get(i); the rows are also kept in allhalls.
     */
    public ArrayList<RowItemHall> getdata() {

        allhalls=new ArrayList<>();
        RowItemHall row;
        hall_ids= new ArrayList<>();
        for(int i=0;i<GlobalData.allHallInfos.size();i++)
        {
            row=new RowItemHall();
            row.setHall_id(GlobalData.allHallInfos.get(i).hall_id);
            row.setHall_name(GlobalData.allHallInfos.get(i).hall_name);
            row.setAddress(GlobalData.allHallInfos.get(i).address);
            row.setHall_image_path(GlobalData.allHallInfos.get(i).hall_image_path);
            row.setPincode(GlobalData.allHallInfos.get(i).pincode);
            row.setSitting_capacity(GlobalData.allHallInfos.get(i).sitting_capacity);
            hall_ids.add(GlobalData.allHallInfos.get(i).hall_id);
            allhalls.add(row);
        }
        return allhalls;
    }


    /**
     * The toolbar home item finishes this screen; super is still called for every item, home
     * included.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * An open drawer is closed first. Otherwise back opens the dashboard for the role instead of
     * finishing, and for any other role it does nothing because super is not called.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            if (user_type==2){
                Intent intentMain_activity = new Intent(this, AgentDashBoard_Activity.class);
                startActivity(intentMain_activity);
            }else if(user_type==3){
                Intent intentMain_activity = new Intent(this, User_Owner_Activity.class);
                startActivity(intentMain_activity);
            }else if(user_type==4){
                Intent intentMain_activity = new Intent(this, UserDashBoard_Activity.class);
                startActivity(intentMain_activity);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The hall list must not dismiss a dialog of this dead screen or fill its list.
        hallTask.cancel(true);
        pd.dismiss();
    }

    @Override
    public void finish() {
        super.finish();
        // Leaving slides in from the right, mirroring the entry animation set in onCreate.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    /**
     * Starts the screen for the chosen drawer item, often chosen again by user_type, then always
     * closes the drawer and returns true so the item is shown as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            Intent intentMain_activity = new Intent(this, HomeActivity.class);
            startActivity(intentMain_activity);

        } else if (id == R.id.nav_dashboard) {
            if (user_type==2){
                Intent intentMain_activity = new Intent(this, AgentDashBoard_Activity.class);
                startActivity(intentMain_activity);
            }else if(user_type==3){
                Intent intentMain_activity = new Intent(this, User_Owner_Activity.class);
                startActivity(intentMain_activity);
            }else if(user_type==4){
                Intent intentMain_activity = new Intent(this, UserDashBoard_Activity.class);
                startActivity(intentMain_activity);
            }
        } else if (id == R.id.nav_ownerregister) {
            // Only agents (type 2) can open owner registration; other roles tap this with no
            // effect.
            if (user_type==2){
                Intent intent = new Intent(this, Registration.class);
                startActivity(intent);
            }

        } else if (id == R.id.nav_register) {
            // Agents and owners (types 2 and 3) both reach hall registration; the two separate ifs
            // never both match.
            if (user_type==2){
                Intent intentMain_activity = new Intent(this, HallRegistration_Activity.class);
                startActivity(intentMain_activity);
            }
            if (user_type==3){
                Intent intentMain_activity = new Intent(this, HallRegistration_Activity.class);
                startActivity(intentMain_activity);
            }

        } else if (id == R.id.nav_profile) {
            Intent intent = new Intent(this, Profile_Activity.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_hallowner) {
            // Agent-only item that passes the agent's own hall_user_id on to the list screen.
            if (user_type==2){
                Intent intent_hall_owner=new Intent(this,Activity_OwnerHallList.class);
                intent_hall_owner.putExtra("hall_user_id",hall_user_id);
                startActivity(intent_hall_owner);
            }

        }else if (id == R.id.nav_contactedhall) {
            if (user_type==2){
                Intent intent_agent_contactedhall=new Intent(this,AgentHallOwnerList.class);
                intent_agent_contactedhall.putExtra("hall_user_id",hall_user_id);
                startActivity(intent_agent_contactedhall);
            } else if (user_type==3){
                Intent intent_contactedhall=new Intent(this,OwnerContactHalls.class);
                intent_contactedhall.putExtra("hall_user_id",hall_user_id);
                startActivity(intent_contactedhall);
            }else if (user_type==4){
                Intent intentMain_activity = new Intent(this, UserContactedHall.class);
                startActivity(intentMain_activity);
            }

        }else if (id == R.id.nav_myhall) {
            if (user_type==2){
                Intent intent_myhall=new Intent(this,OwnerHallListActivity.class);
                intent_myhall.putExtra("hall_user_id",hall_user_id);
                startActivity(intent_myhall);
            }
            else if (user_type==3){
                Intent intent_myhall=new Intent(this,OwnerHall_Activity.class);
                startActivity(intent_myhall);
            }

        }  else if (id == R.id.nav_bookedhall) {
            if (user_type==2){
                Intent intent_myhall=new Intent(this,AgentOwnerHallList.class);
                intent_myhall.putExtra("hall_user_id",hall_user_id);
                startActivity(intent_myhall);
            }else if (user_type==3){
                Intent intent = new Intent(this, OwnerBookedHall.class);
                startActivity(intent);
            }

        } else if (id == R.id.nav_allhall) {
            // Each role opens a fresh copy of this same screen on top of the current one.
            if (user_type==2){
                Intent intent = new Intent(this, Halls_activity.class);
                startActivity(intent);
            }else if(user_type==3){
                Intent intent = new Intent(this, Halls_activity.class);
                startActivity(intent);
            }else if(user_type==4){
                Intent intent = new Intent(this, Halls_activity.class);
                startActivity(intent);
            }


        } else if (id == R.id.nav_changed) {
            Intent intent = new Intent(this, ChangedPassword_Activity.class);
            startActivity(intent);

        } else if (id == R.id.nav_terms) {
            Intent intent = new Intent(this, TermsActivity.class);
            startActivity(intent);

        } else if (id == R.id.nav_logout) {
            // Logout asks for confirmation first; the drawer is closed below in either case.
            alert();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Shows a YES/NO dialog; YES clears the stored sign-in keys and restarts at HomeActivity in a
     * new task, NO only closes the dialog.
     */
    private void alert() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        dialog.setTitle("Logout");
        dialog.setMessage("Are you sure you want to logout?");

        dialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Default shared preferences are used here; the four keys removed must
                        // match where sign-in stored them.
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        SharedPreferences.Editor editor = preferences.edit();
                        // Each commit writes to disk synchronously, so the keys are gone before
                        // HomeActivity starts.
                        editor.remove("hall_user_email").commit();
                        editor.remove("hall_user_password").commit();
                        editor.remove("hall_user_id").commit();
                        editor.remove("user_type").commit();
                        Intent i = new Intent(Halls_activity.this, HomeActivity.class);
                        i.addCategory(Intent.CATEGORY_HOME);
                        // CLEAR_TASK with NEW_TASK closes every screen of the task, so back can't
                        // return to a signed-in screen after logout.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        finish();
                    }
                });

        dialog.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // NO just dismisses; the user stays signed in on this screen.
                        dialog.cancel();
                    }
                });
        dialog.show();
    }


    /**
     * Sends the current keyword to the suggestions endpoint, parses the "message" array into
     * GlobalData.hallsSimple and "message2" into GlobalData.molecules, then shows the search rows
     * on the main thread.
     */
    private class HallSerachedTask extends AsyncTask<Void, Void, Void> {
        /**
         * Never set to true here, so the dialog handling in both callbacks always runs.
         */
        private boolean isUpdate = false;
        private String response;
        private boolean success = false;
        /**
         * Running counts over both arrays: with 3 entries in message and 2 in message2,
         * cntMedicine ends at 3 and cntSalt at 5; cntDisease is never assigned here.
         */
        private int cntMedicine;
        private int cntSalt;
        private int cntDisease;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isUpdate) {
                // Assigns the shared pd field, so whichever task started last owns the visible
                // dialog; the one it replaces, shown since onCreate, is closed first.
                pd.dismiss();
                pd = new ProgressDialog(Halls_activity.this);
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.setMessage("Please Wait...");
                pd.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Spaces are sent as %20, so "grand hall" is requested as "grand%20hall".
            response = HttpApi.requestAllSuggestions(keyword.replaceAll(" ", "%20"));
            Log.i("SearchResult HOR: ", response);
            // Both shared lists are emptied before parsing, so a failed or empty reply still
            // leaves them empty.
            GlobalData.hallsSimple = new ArrayList<>();
            GlobalData.molecules=new ArrayList<>();

            // An empty response skips parsing and leaves success false, so the list on screen is
            // not replaced.
            if (!response.contentEquals("")) {
                try {
                    JSONObject jobj = new JSONObject(response);
                    JSONArray jarry1 = jobj.getJSONArray("message");
                    int cnt = 0;
                    for (int i = 0; i < jarry1.length(); i++) {
                        JSONObject jsonObject = jarry1.getJSONObject(i);
                        cnt++;
                        System.out.println(jsonObject);
                        // Every listed key must be present; getInt and getString throw
                        // JSONException on a missing key, which ends the whole parse.
                        SimpleHallInfo sHall = new SimpleHallInfo(
                                jsonObject.getInt("hall_id"),
                                jsonObject.getString("hall_name"),
                                jsonObject.getString("address"),
                                jsonObject.getString("pincode"),
                                jsonObject.getString("sitting_capacity"),
                                jsonObject.getString("state"),
                                jsonObject.getString("city"),
                                jsonObject.getString("landmark"),
                                jsonObject.getString("main_image"),
                                jsonObject.getString("rating"));
                        sHall.setUnit(jsonObject.getString("hall_name"));
                        GlobalData.hallsSimple.add(sHall);
                        cntMedicine = cnt;

                    }
                    // A reply without "message2" throws here, so success is false even though
                    // hallsSimple already holds the parsed halls.
                    JSONArray jsonArray2=jobj.getJSONArray("message2");
                    for (int i1 = 0; i1 <jsonArray2.length(); i1++) {
                        JSONObject jsonObject1 = jsonArray2.getJSONObject(i1);
                        cnt++;
                        GlobalData.SingleInfo sHall1 = new GlobalData.SingleInfo(
                                jsonObject1.getInt("hall_id"),
                                jsonObject1.getString("hall_name"));
                        GlobalData.molecules.add(sHall1);
                        cntSalt = cnt;
                    }
                    success = true;
                } catch (JSONException e) {
                    // Parse errors are only printed; the user sees the dialog close with no change
                    // to the list.
                    success = false;
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Closes whatever dialog pd now holds, which is the one the latest started task
            // opened.
            if (!isUpdate) {
                pd.dismiss();
                // Cleared on the main thread once the request has finished, whatever its outcome.
                HttpApi.running = false;
            }
            // On success the search rows replace the adapter, and getSearchData rebuilds hall_ids
            // to match.
            if (success) {
                hallSearch = getSearchData();
                viewAdapterHallSearch = new ViewAdapterHallSearch(Halls_activity.this,hallSearch);
                allhalllist.setAdapter(viewAdapterHallSearch);

            }
        }
    }

    /**
     * Loads every hall for the first view: shows the dialog, requests the full list, parses
     * "message" into GlobalData.allHallInfos, then sets the adapter built by getdata.
     */
    private class allhalltask extends AsyncTask<Void, Void, Void> {
        private boolean isUpdate = false;
        private String response;
        private boolean success;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isUpdate) {
                pd = new ProgressDialog(Halls_activity.this);
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.setMessage("Please Wait...");
                pd.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Reset before the request, so on any failure the shared list stays empty instead of
            // keeping old halls.
            GlobalData.allHallInfos = new ArrayList<>();
            response = HttpApi.requestallhall();
            if (!response.contentEquals("")) {
                try {
                    JSONObject jobj = new JSONObject(response);
                    JSONArray jarry1 = jobj.getJSONArray("message");
                    for (int i = 0; i < jarry1.length(); i++) {
                        JSONObject jsonObject = jarry1.getJSONObject(i);
                        // Each entry needs all seven keys; one missing key throws and stops the
                        // loop, leaving the halls added so far in the list.
                        AllHallInfo allHallInfo = new AllHallInfo(
                                jsonObject.getInt("hall_id"),
                                jsonObject.getString("hall_owner_id"),
                                jsonObject.getString("hall_name"),
                                jsonObject.getString("address"),
                                jsonObject.getString("pincode"),
                                jsonObject.getString("sitting_capacity"),
                                jsonObject.getString("main_image")
                                );
                        // Unit mirrors the hall name, as in the search task.
                        allHallInfo.setUnit(jsonObject.getString("hall_name"));
                        GlobalData.allHallInfos .add(allHallInfo);
                    }
                    // Set only after the full array parsed, so a partial parse leaves the list on
                    // screen unchanged.
                    success = true;
                } catch (JSONException e) {
                    success = false;
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (!isUpdate) {
                pd.dismiss();
                HttpApi.running = false;
            }
            // A failed or empty load leaves the RecyclerView with no adapter, so nothing is
            // listed.
            if (success) {
                viewAdapterAllHalls= new ViewAdapterAllHalls(Halls_activity.this,getdata());
                allhalllist.setAdapter(viewAdapterAllHalls);
            }
        }
    }

}
