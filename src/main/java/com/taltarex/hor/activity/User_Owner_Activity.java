/*
 * Shows a dashboard for the signed-in account: five count tiles, each reachable through two views
 * that open the same screen, and a navigation drawer whose menu and destinations depend on the
 * stored user type. onCreate starts DashBoardTask, which fetches the counts on a background thread
 * into lists held in GlobalData. Only when all five lists are filled does that task set the tiles
 * on the main thread and then start OwnerHallTask. OwnerHallTask fetches the owner's halls into
 * GlobalData.ownerHallInfos, which the my-halls views read to choose between one hall's screen and
 * the hall list. The logout dialog clears the stored sign-in keys and restarts at the home screen.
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
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.taltarex.hor.R;
import com.taltarex.hor.config.GlobalData;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.config.PreferenceUtil;
import com.taltarex.hor.info.DashBoardContacted;
import com.taltarex.hor.info.DashBoardHallBooked;
import com.taltarex.hor.info.DashBoardHallCount;
import com.taltarex.hor.info.DashBoardMyHalls;
import com.taltarex.hor.info.DashBoardWishlists;
import com.taltarex.hor.info.OwnerHallInfo;
import com.taltarex.hor.listitems.RowItemOwnerHalls;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class User_Owner_Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

        /**
         * The views come in pairs such as contacted and contacted1, and both views of a pair open
         * the same screen. Only the view without the 1 suffix gets its text from DashBoardTask.
         */
        public TextView halls, halls1, contacted, contacted1, myhalls, myhalls1, wishlists, wishlists1, booked, booked1;
    /**
     * Read once in onCreate. The values 2, 3 and 4 pick the drawer menu and which screens drawer
     * items open. For any other value no menu is inflated here, and the user-type-specific items
     * open nothing.
     */
    int user_type;
    Toolbar toolbar;
    ProgressDialog pd = null;
    /**
     * Never changed from 0, so every lookup through it reads the first entry of its list.
     */
    int index = 0;
    /**
     * Rebuilt on each call to getOwnerHalldetails with the id of each hall, in the same order as
     * the returned rows.
     */
    private ArrayList<Integer> hall_ids;
    /**
     * Set by OwnerHallTask from the same stored preference that DashBoardTask reads into
     * hall_user_id.
     */
    int hall_owner_id;
    /**
     * Null until OwnerHallTask succeeds; after that it holds one row per hall.
     */
    ArrayList<RowItemOwnerHalls> ownerhall;
    /**
     * Written by DashBoardTask on its background thread and sent as an extra by several drawer
     * items for user type 2. It stays 0 until that task has read the preference.
     */
    int hall_user_id;
    /**
     * Holds the id of the hall last sent to OwnerHallProductActivity by a my-halls view.
     */
    int hallId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_owner_dashboard);

        // Must be read before the drawer menu is chosen below, since the menu depends on it.
        user_type=PreferenceUtil.getUserType(User_Owner_Activity.this);

        toolbar = (Toolbar) findViewById(R.id.toolbar_dashboard);
        setSupportActionBar(toolbar);
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

        // Initializing Drawer Layout and ActionBarToggle
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Ties the toolbar's navigation button to the drawer. syncState makes the icon match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // onPostExecute runs on the main thread, so it cannot set tile text before onCreate has
        // finished finding the views below.
        new DashBoardTask().execute();

        // Navigation View
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation);

        // Each user type gets its own drawer menu. The item ids handled in
        // onNavigationItemSelected must exist in the inflated menu to be reachable.
        if(user_type==2) {
            navigationView.inflateMenu(R.menu.activity_agent_drawer);
        }
        else if(user_type==3){
            navigationView.inflateMenu(R.menu.activity_home_drawer1);
        }
        else if(user_type==4){
            navigationView.inflateMenu(R.menu.activity_drawer);
        }

        // Setting Navigation View Item Selected Listener to handle the item click of the navigation menu
        navigationView.setNavigationItemSelectedListener(this);

        // Every view is looked up before listeners are attached, so all ten ids must exist in
        // user_owner_dashboard or the calls below throw NullPointerException.
        contacted = (TextView)findViewById(R.id.txtcontacted);
        contacted1 = (TextView)findViewById(R.id.txtcontacted1);
        myhalls = (TextView)findViewById(R.id.txtmyhalls);
        myhalls1 = (TextView)findViewById(R.id.txtmyhalls1);
        wishlists = (TextView)findViewById(R.id.txtwishlists);
        wishlists1 = (TextView)findViewById(R.id.txtwishlists1);
        booked = (TextView)findViewById(R.id.txtbooked);
        booked1 = (TextView)findViewById(R.id.txtbooked1);
        halls = (TextView)findViewById(R.id.txthalls);
        halls1 = (TextView)findViewById(R.id.txthalls1);


        // Both contacted views open OwnerContactHalls without extras.
        contacted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(User_Owner_Activity.this,OwnerContactHalls.class);
                startActivity(intent);
            }
        });
        contacted1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(User_Owner_Activity.this,OwnerContactHalls.class);
                startActivity(intent);
            }
        });

        myhalls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With one hall, this opens its product screen directly; otherwise, or before the
                // halls have loaded, the hall list.
                if(GlobalData.ownerHallInfos != null && GlobalData.ownerHallInfos.size()==1) {
                    Intent i = new Intent(User_Owner_Activity.this, OwnerHallProductActivity.class);
                    // When the list holds exactly one hall, index 0 is that hall, so its id goes
                    // to the product screen as the "hallId" extra.
                    hallId=GlobalData.ownerHallInfos.get(index).hall_id;
                    i.putExtra("hallId", hallId);
                    startActivity(i);
                }
                else{
                    Intent i = new Intent(User_Owner_Activity.this, OwnerHall_Activity.class);
                    startActivity(i);
                }
            }
        });
        myhalls1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same choice as the myhalls listener, with the chosen id also logged.
                if(GlobalData.ownerHallInfos != null && GlobalData.ownerHallInfos.size()==1) {
                    Intent i = new Intent(User_Owner_Activity.this, OwnerHallProductActivity.class);
                    hallId=GlobalData.ownerHallInfos.get(index).hall_id;
                    i.putExtra("hallId", hallId);
                    Log.e("HallID", String.valueOf(hallId));
                    startActivity(i);
                }
                else{
                    Intent i = new Intent(User_Owner_Activity.this, OwnerHall_Activity.class);
                    startActivity(i);
                }
            }
        });

        // Both wishlist views open WishListHall_Activity without extras.
        wishlists.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(User_Owner_Activity.this,WishListHall_Activity.class);
                startActivity(intent);
            }
        });
        wishlists1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(User_Owner_Activity.this,WishListHall_Activity.class);
                startActivity(intent);
            }
        });

        // Both booked views open OwnerBookedHall without extras.
        booked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(User_Owner_Activity.this,OwnerBookedHall.class);
                startActivity(intent);
            }
        });

        booked1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(User_Owner_Activity.this,OwnerBookedHall.class);
                startActivity(intent);
            }
        });

        // Both halls views open Halls_activity, the list of all halls, for every user type.
        halls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(User_Owner_Activity.this,Halls_activity.class);
                startActivity(intent);
            }
        });

        halls1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(User_Owner_Activity.this,Halls_activity.class);
                startActivity(intent);
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home item finishes this activity. Every item, including home, still goes
        // to super, and super's result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // An open drawer is closed first. Otherwise HomeActivity is started without calling super,
        // so this activity is not finished here.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if(drawer.isDrawerOpen(Gravity.START)){
            drawer.closeDrawer(Gravity.START);
        }
        else {
            Intent i = new Intent(User_Owner_Activity.this, HomeActivity.class);
            startActivity(i);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Items are matched in turn. An item whose user-type branch does not match opens nothing,
        // but the drawer is still closed below.
        int id = menuItem.getItemId();

        if (id == R.id.nav_home) {
            Intent intent=new Intent(User_Owner_Activity.this,HomeActivity.class);
            startActivity(intent);
        }
        else
        if (id == R.id.nav_dashboard) {
            if(user_type==2) {
                Intent intent = new Intent(User_Owner_Activity.this, AgentDashBoard_Activity.class);
                startActivity(intent);
            }
            else if(user_type==3) {
                // For user type 3 the dashboard item starts another copy of this same activity,
                // which reloads the counts.
                Intent intent = new Intent(User_Owner_Activity.this, User_Owner_Activity.class);
                startActivity(intent);
            }
            else if(user_type==4) {
                Intent intent = new Intent(User_Owner_Activity.this, UserDashBoard_Activity.class);
                startActivity(intent);
            }
        }
        else
        if (id == R.id.nav_ownerregister) {
            // Only user type 2 can open owner registration. Other types fall through with no
            // action.
            if (user_type==2) {
                Intent intent = new Intent(User_Owner_Activity.this, Registration.class);
                startActivity(intent);

            }
        }
        else
        if (id == R.id.nav_register) {
            // User types 2 and 3 open hall registration the same way. Type 4 gets no action.
            if (user_type==2) {
                Intent intent = new Intent(User_Owner_Activity.this, HallRegistration_Activity.class);
                startActivity(intent);
            }
            if (user_type==3) {
                Intent intent = new Intent(User_Owner_Activity.this, HallRegistration_Activity.class);
                startActivity(intent);
            }
        }
        else
        if (id == R.id.nav_profile) {
            Intent intent=new Intent(User_Owner_Activity.this,Profile_Activity.class);
            startActivity(intent);

        } else if (id == R.id.nav_hallowner) {
            if(user_type==2) {
                Intent intent = new Intent(User_Owner_Activity.this, Activity_OwnerHallList.class);
                // Carries hall_user_id as DashBoardTask last set it. The value is 0 if that task
                // has not yet read the preference.
                intent.putExtra("hall_user_id",hall_user_id);
                startActivity(intent);
            }
        } else if (id == R.id.nav_contactedhall) {
            if(user_type==2) {
                Intent intent = new Intent(User_Owner_Activity.this, AgentHallOwnerList.class);
                intent.putExtra("hall_user_id",hall_user_id);
                startActivity(intent);
            }
            else if(user_type==3) {
                Intent intent = new Intent(User_Owner_Activity.this, OwnerContactHalls.class);
                intent.putExtra("hall_user_id",hall_user_id);
                startActivity(intent);
            }
            else if(user_type==4){
                Intent intent = new Intent(User_Owner_Activity.this, UserContactedHall.class);
                startActivity(intent);
            }
        }
        else
        if (id == R.id.nav_myhall) {
            if(user_type==2) {
                Intent intent = new Intent(User_Owner_Activity.this, OwnerHallListActivity.class);
                intent.putExtra("hall_user_id", hall_user_id);
                startActivity(intent);
            }
            else if(user_type==3){
                Intent intent=new Intent(User_Owner_Activity.this,OwnerHall_Activity.class);
                startActivity(intent);
            }
        }
        else
        if (id == R.id.nav_bookedhall) {
            if(user_type==2) {
                Intent intent = new Intent(User_Owner_Activity.this, AgentOwnerHallList.class);
                intent.putExtra("hall_user_id", hall_user_id);
                startActivity(intent);
            }
            else if(user_type==3){
                Intent intent=new Intent(User_Owner_Activity.this,OwnerBookedHall.class);
                startActivity(intent);
            }
        }
        else
        if (id == R.id.nav_allhall) {
            if(user_type==2) {
                Intent intent = new Intent(User_Owner_Activity.this, Halls_activity.class);
                startActivity(intent);
            }
            else if(user_type==3){
                Intent intent=new Intent(User_Owner_Activity.this,Halls_activity.class);
                startActivity(intent);
            }
            else if(user_type==4){
                Intent intent=new Intent(User_Owner_Activity.this,Halls_activity.class);
                startActivity(intent);
            }
        }
        else if (id == R.id.nav_changed) {
            Intent intent=new Intent(User_Owner_Activity.this,ChangedPassword_Activity.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_terms) {
            Intent intent=new Intent(User_Owner_Activity.this,TermsActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_logout) {
            // Only shows the confirmation dialog. The drawer still closes below while the dialog
            // is open.
            alert();
        }

        // Reached by every branch. Returning true marks the item as handled and selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Builds a YES/NO confirmation dialog. Only YES clears the stored sign-in data; NO leaves
     * everything unchanged.
     */
    private void alert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Logout");
        builder.setMessage("Are you sure you want to logout?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor edit = prefs.edit();
                // Each removal is committed on its own, and commit writes synchronously on the
                // main thread. This removes the four sign-in keys from the default
                // SharedPreferences.
                edit.remove("hall_user_email").commit();
                edit.remove("hall_user_password").commit();
                edit.remove("hall_user_id").commit();
                edit.remove("user_type").commit();
                Intent startMain = new Intent(User_Owner_Activity.this,HomeActivity.class);
                startMain.addCategory(Intent.CATEGORY_HOME);
                // CLEAR_TASK with NEW_TASK closes every screen of the task, so back can't
                // return to a signed-in screen after logout.
                startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
                // Finishes this activity after starting the home screen, in addition to the
                // task-clearing flags.
                finish();
            }});
        builder.setNegativeButton("NO",new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling only dismisses the dialog; no stored data is touched.
                dialog.cancel();
            }
        });
        builder.show();

    }

    /**
     * Loads the five dashboard counts. success starts false for each new instance, so an empty
     * response or failed parsing leaves the tiles unchanged and OwnerHallTask unstarted.
     */
    private class DashBoardTask extends AsyncTask<Void ,Void,Void > {
        private String response;
        private boolean success;
        private boolean isUpdate = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // All five shared lists are replaced with empty ones before the request. A failed
            // request therefore leaves them empty instead of holding counts from an earlier load.
            GlobalData.dashBoardHallCounts = new ArrayList<DashBoardHallCount>();
            GlobalData.dashBoardContacteds= new ArrayList<DashBoardContacted>();
            GlobalData.dashBoardMyHalls= new ArrayList<DashBoardMyHalls>();
            GlobalData.dashBoardHallBookeds= new ArrayList<DashBoardHallBooked>();
            GlobalData.dashBoardWishlists= new ArrayList<DashBoardWishlists>();
            // Read here on the background thread, which is where the drawer's hall_user_id field
            // gets its value.
            hall_user_id= PreferenceUtil.getHallUserId(User_Owner_Activity.this);
            response = HttpApi.requestDashBoard(hall_user_id);
            // An empty response skips parsing, so success stays false.
            if (!response.contentEquals("")){
                try {
                    JSONObject object = new JSONObject(response);
                    // Each "messageN" array feeds one list. For example, "message1":
                    // [{"hall_count": "3"}] adds one DashBoardHallCount holding "3". A missing key
                    // or field throws JSONException, which stops parsing the remaining arrays.
                    JSONArray jsonChildArray = object.getJSONArray("message1");
                    for(int i=0; i < jsonChildArray.length(); i++){
                        JSONObject jobj = jsonChildArray.getJSONObject(i);
                        DashBoardHallCount dashBoardHallCount =new DashBoardHallCount(
                                jobj.getString("hall_count")
                        );
                        GlobalData.dashBoardHallCounts.add(dashBoardHallCount);
                    }

                    // Entries of "message2" carry the "contacted" text for the contacted tile.
                    JSONArray jsonInnerArray = object.getJSONArray("message2");
                    for (int i = 0; i < jsonInnerArray.length(); i++) {
                        JSONObject jobj = jsonInnerArray.getJSONObject(i);
                        DashBoardContacted dashBoardContacted = new DashBoardContacted(
                                jobj.getString("contacted")
                        );
                        GlobalData.dashBoardContacteds.add(dashBoardContacted);
                    }

                    // Entries of "message3" carry the "my_halls" text for the myhalls tile.
                    JSONArray jsonMyArray = object.getJSONArray("message3");
                    for(int i=0;i < jsonMyArray.length();i++) {
                        JSONObject jobj = jsonMyArray.getJSONObject(i);
                        DashBoardMyHalls dashBoardMyHalls = new DashBoardMyHalls(
                                jobj.getString("my_halls")

                        );
                        GlobalData.dashBoardMyHalls.add(dashBoardMyHalls);
                    }

                    // Entries of "message4" carry the "wishlist" text for the wishlists tile.
                    JSONArray jsonWishArray = object.getJSONArray("message4");
                    for(int i=0;i < jsonWishArray.length();i++) {
                        JSONObject jobj = jsonWishArray.getJSONObject(i);
                        DashBoardWishlists dashBoardWishlists = new DashBoardWishlists(
                                jobj.getString("wishlist")
                        );
                        GlobalData.dashBoardWishlists.add(dashBoardWishlists);
                    }

                    // Entries of "message5" carry the "hall_booked" text for the booked tile.
                    JSONArray jsonBookedArray = object.getJSONArray("message5");
                    for(int i=0;i < jsonBookedArray.length();i++) {
                        JSONObject jobj = jsonBookedArray.getJSONObject(i);
                        DashBoardHallBooked dashBoardHallBookeds = new DashBoardHallBooked(
                                jobj.getString("hall_booked")
                        );
                        GlobalData.dashBoardHallBookeds.add(dashBoardHallBookeds);
                    }
                    // Each tile reads the first entry of its list, so an empty array fails the
                    // answer as a missing one does.
                    success = !GlobalData.dashBoardHallCounts.isEmpty() && !GlobalData.dashBoardContacteds.isEmpty()
                            && !GlobalData.dashBoardMyHalls.isEmpty() && !GlobalData.dashBoardWishlists.isEmpty()
                            && !GlobalData.dashBoardHallBookeds.isEmpty();

                } catch (JSONException e) {
                    // Lists filled before the failing array keep their entries, but success false
                    // stops any of them being shown.
                    success = false;
                    e.printStackTrace();
                } catch (NullPointerException e){
                    // success is not set here, so it keeps its default false.
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Each of the five lists is read at index 0, which success guarantees to hold.
            if (success){
                // Only the unsuffixed view of each pair is given text; the views with the 1 suffix
                // keep whatever the layout gives them.
                contacted.setText(GlobalData.dashBoardContacteds.get(index).contacted);
                myhalls.setText(GlobalData.dashBoardMyHalls.get(index).my_halls);
                wishlists.setText(GlobalData.dashBoardWishlists.get(index).wishlists);
                booked.setText(GlobalData.dashBoardHallBookeds.get(index).hall_booked);
                halls.setText(GlobalData.dashBoardHallCounts.get(index).hall_count);
                // The owner's halls are fetched only after the counts load. If the counts fail,
                // GlobalData.ownerHallInfos is not refreshed, and the my-halls views act on
                // whatever it held before, or open the list if it is null.
                new OwnerHallTask().execute();
            }
        }
    }

    /**
     * Loads the signed-in owner's halls into GlobalData.ownerHallInfos and, on success, builds the
     * row list held in ownerhall.
     */
    private class OwnerHallTask extends AsyncTask<Void , Void,Void>  {
        private String response;
        private boolean success;
        private boolean isUpdate = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Reset before the request, so a failed or empty answer leaves zero halls and the
            // my-halls views open the hall list.
            GlobalData.ownerHallInfos = new ArrayList<OwnerHallInfo>();
            hall_owner_id= PreferenceUtil.getHallUserId(User_Owner_Activity.this);
            response = HttpApi.requestOwnerHall(hall_owner_id);
            Log.e("hall_owner_id", String.valueOf(hall_owner_id));
            // An empty response skips parsing and leaves success false.
            if (!response.contentEquals("")){
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray jsonArray = object.getJSONArray("message");
                    for(int i =0 ; i <jsonArray.length();i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // getInt throws JSONException if "hall_id" is missing or not numeric,
                        // which ends the loop and clears success.
                        OwnerHallInfo ownerHallInfo= new OwnerHallInfo(
                                jsonObject.getInt("hall_id"),
                                jsonObject.getString("hall_name"),
                                jsonObject.getString("address"),
                                jsonObject.getString("pincode"),
                                jsonObject.getString("sitting_capacity"),
                                jsonObject.getString("main_image"),
                                jsonObject.getString("approval_message")
                    );
                        // The hall name is also stored as the unit.
                        ownerHallInfo.setUnit(jsonObject.getString("hall_name"));
                        GlobalData.ownerHallInfos.add(ownerHallInfo);
                    }
                    // Set even when the array is empty, so zero halls still counts as a successful
                    // load.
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

            if (!isUpdate){
                // isUpdate is never changed from false in this class, so HttpApi.running is
                // cleared after every run, whether or not the load succeeded.
                HttpApi.running = false;
            }
            if (success){
                // Rows are rebuilt only after a successful load.
                ownerhall = getOwnerHalldetails();
            }
        }
    }

    /**
     * Turns each OwnerHallInfo into a RowItemOwnerHalls in the same order, copying id, name,
     * address, pincode, capacity, image path and approval message. It rebuilds hall_ids alongside
     * the rows. A null GlobalData.ownerHallInfos gives an empty row list and empty hall_ids. The
     * local list shadows the field, so callers must assign the result themselves.
     */
    public ArrayList<RowItemOwnerHalls> getOwnerHalldetails(){
        ArrayList<RowItemOwnerHalls> ownerhall = new ArrayList<RowItemOwnerHalls>();
        hall_ids = new ArrayList<Integer>();
        if (GlobalData.ownerHallInfos !=null){
            for (int i=0;i<GlobalData.ownerHallInfos.size();i++){
                OwnerHallInfo h= GlobalData.ownerHallInfos.get(i);
                RowItemOwnerHalls r=new RowItemOwnerHalls();
                r.setHall_id(h.getHall_id());
                r.setHall_name(h.getHall_name());
                r.setAddress(h.getAddress());
                r.setPincode(h.getPincode());
                r.setSitting_capacity(h.getSitting_capacity());
                r.setHall_image_path(h.getHall_image_path());
                r.setApproval_message(h.getApproval_message());
                // Added in step with the row, so hall_ids.get(i) is the id of the returned row i.
                hall_ids.add(GlobalData.ownerHallInfos.get(i).hall_id);
                ownerhall.add(r);
            }
        }
        return ownerhall;
    }
}
