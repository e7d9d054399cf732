/*
 * Shows the hall owners returned by the server for the hall_user_id passed in the intent, and
 * opens an owner's booked-hall list when a row is tapped. onCreate reads the user type, builds the
 * drawer menu for that type, prepares the RecyclerView and starts OwnerHallListTask. The task
 * refills the shared GlobalData.ownerListInfos from the JSON response on a background thread. On
 * success, getData copies that shared list into display rows plus a parallel id list, and the
 * click listener later reads that id list. Drawer items and the back key route to different
 * screens for user types 2, 3 and 4.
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

import com.taltarex.hor.R;
import com.taltarex.hor.config.GlobalData;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.config.PreferenceUtil;
import com.taltarex.hor.info.OwnerListInfo;
import com.taltarex.hor.listadapter.ViewAdapterListOwnerHall;
import com.taltarex.hor.listener.RecyclerItemClickListener;
import com.taltarex.hor.listitems.RowItemOwnerList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentOwnerHallList extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    ViewAdapterListOwnerHall viewAdapterListOwnerHall;
    RecyclerView recyclerView;
    Toolbar toolbar;
    /**
     * Rebuilt together with hall_user_ids in getData, so index i in both lists describes the same
     * owner.
     */
    ArrayList<RowItemOwnerList> ownerlists;
    private int user_type;
    /**
     * Comes from the intent and defaults to 0 when the extra is absent; it is both the request
     * parameter and the id forwarded by several drawer items.
     */
    private int hall_user_id;
    /**
     * Holds one id per adapter row, in row order, so a clicked position can be mapped back to an
     * owner id.
     */
    ArrayList<Integer> hall_user_ids;
    int hallId;

    int index=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ownerhalllist_activity);

        // Selects the drawer menu, the back-key target and which drawer actions do anything.
        user_type = PreferenceUtil.getUserType(this);
        hall_user_id = getIntent().getIntExtra("hall_user_id", 0);


        toolbar = (Toolbar) findViewById(R.id.toolbarownerhalllist);
        setSupportActionBar(toolbar);
        // Entry animation; the finish override below supplies the matching exit animation.
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle ties the drawer to the toolbar's menu button, and syncState sets the
        // indicator to the drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation);
        // Only types 2, 3 and 4 inflate a menu; any other value leaves the navigation view without
        // menu items.
        if (user_type == 2) {
            navigationView.inflateMenu(R.menu.activity_agent_drawer);
        } else if (user_type == 3) {
            navigationView.inflateMenu(R.menu.activity_home_drawer1);
        } else if (user_type == 4) {
            navigationView.inflateMenu(R.menu.activity_drawer);
        }
        navigationView.setNavigationItemSelectedListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.ownerhallslist);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager mManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mManager);

        // The request runs asynchronously, and the adapter is attached only in onPostExecute, so
        // the list stays empty until a successful response arrives.
        new OwnerHallListTask().execute();

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(AgentOwnerHallList.this, AgentOwnerBookedHallList.class);
                // Position indexes hall_user_ids, filled in the same order as the rows; for
                // example tapping the third row (position 2) sends the third owner's hall_user_id.
                intent.putExtra("hall_user_id", hall_user_ids.get(position));
                startActivity(intent);
                // Logs this screen's own hall_user_id from the intent, not the id sent for the
                // tapped row.
                Log.e("HallUserId", String.valueOf(hall_user_id));
            }
        }));

    }

    /**
     * Turns each OwnerListInfo into a RowItemOwnerList field by field, and records its id. Both
     * lists are recreated on every call, so calling it again doesn't duplicate rows. An empty
     * global list yields an empty adapter.
     */
    private ArrayList<RowItemOwnerList> getData() {


            ownerlists = new ArrayList<>();
            hall_user_ids = new ArrayList<Integer>();


            for (int i = 0; i < GlobalData.ownerListInfos.size(); i++) {

                RowItemOwnerList rowItemOwnerList = new RowItemOwnerList();
                rowItemOwnerList.setHall_user_id(GlobalData.ownerListInfos.get(i).hall_user_id);
                rowItemOwnerList.setHall_user_name(GlobalData.ownerListInfos.get(i).hall_user_name);
                rowItemOwnerList.setHall_user_email(GlobalData.ownerListInfos.get(i).hall_user_email);
                rowItemOwnerList.setHall_agent_id(GlobalData.ownerListInfos.get(i).hall_agent_id);
                rowItemOwnerList.setHall_user_address(GlobalData.ownerListInfos.get(i).hall_user_address);
                rowItemOwnerList.setHall_user_pincode(GlobalData.ownerListInfos.get(i).hall_user_pincode);
                rowItemOwnerList.setHall_user_phone(GlobalData.ownerListInfos.get(i).hall_user_phone);
                rowItemOwnerList.setHall_user_second_phone(GlobalData.ownerListInfos.get(i).hall_user_second_phone);
                // The server's hall_user_image value was stored as owner_image_path when parsed,
                // and is passed through here unchanged.
                rowItemOwnerList.setOwner_image_path(GlobalData.ownerListInfos.get(i).owner_image_path);

                // Added at the same index as the row below so clicks can look the id up by
                // position.
                hall_user_ids.add(GlobalData.ownerListInfos.get(i).hall_user_id);

                ownerlists.add(rowItemOwnerList);
            }
        return ownerlists;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button closes the screen, and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The first back press closes an open drawer. Otherwise it starts the dashboard for the user
     * type without finishing this screen or calling super, so for any other user type back does
     * nothing.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (user_type == 2) {
                startActivity(new Intent(AgentOwnerHallList.this, AgentDashBoard_Activity.class));
            } else if (user_type == 3) {
                startActivity(new Intent(AgentOwnerHallList.this, User_Owner_Activity.class));
            } else if (user_type == 4) {
                startActivity(new Intent(AgentOwnerHallList.this, UserDashBoard_Activity.class));
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including from the up button and logout, plays the slide-out animation.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    /**
     * Menu ids are shared across the per-type menus, so most branches check user_type again; an
     * item with no branch for the current type only closes the drawer. For type 2, nav_bookedhall
     * restarts this same activity with the current hall_user_id.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.nav_home) {
            startActivity(new Intent(AgentOwnerHallList.this, HomeActivity.class));
        } else if (id == R.id.nav_dashboard) {
            if (user_type == 2) {
                startActivity(new Intent(AgentOwnerHallList.this, AgentDashBoard_Activity.class));
            } else if (user_type == 3) {
                startActivity(new Intent(AgentOwnerHallList.this, User_Owner_Activity.class));
            } else if (user_type == 4) {
                startActivity(new Intent(AgentOwnerHallList.this, UserDashBoard_Activity.class));
            }
        } else if (id == R.id.nav_ownerregister) {
            if (user_type == 2) {
                startActivity(new Intent(AgentOwnerHallList.this, Registration.class));
            }
        } else if (id == R.id.nav_register) {
            if (user_type == 2) {
                startActivity(new Intent(AgentOwnerHallList.this, HallRegistration_Activity.class));
            }
            if (user_type == 3) {
                startActivity(new Intent(AgentOwnerHallList.this, HallRegistration_Activity.class));
            }
        } else if (id == R.id.nav_profile) {
            startActivity(new Intent(AgentOwnerHallList.this, Profile_Activity.class));
        } else if (id == R.id.nav_hallowner) {
            if (user_type == 2) {
                Intent intent = new Intent(AgentOwnerHallList.this, Activity_OwnerHallList.class);
                intent.putExtra("hall_user_id", hall_user_id);
                startActivity(intent);
            }
        } else if (id == R.id.nav_contactedhall) {
            if (user_type == 2) {
                Intent intent = new Intent(AgentOwnerHallList.this, AgentHallOwnerList.class);
                intent.putExtra("hall_user_id", hall_user_id);
                startActivity(intent);
            } else if (user_type == 3) {
                Intent intent = new Intent(AgentOwnerHallList.this, OwnerContactHalls.class);
                intent.putExtra("hall_user_id", hall_user_id);
                startActivity(intent);
            } else if (user_type == 4) {
                startActivity(new Intent(AgentOwnerHallList.this, UserContactedHall.class));
            }
        } else if (id == R.id.nav_myhall) {
            if (user_type == 2) {
                Intent intent = new Intent(AgentOwnerHallList.this, OwnerHallListActivity.class);
                intent.putExtra("hall_user_id", hall_user_id);
                startActivity(intent);
            } else if (user_type == 3) {
                startActivity(new Intent(AgentOwnerHallList.this, OwnerHall_Activity.class));
            }
        } else if (id == R.id.nav_bookedhall) {
            if (user_type == 2) {
                Intent intent = new Intent(AgentOwnerHallList.this, AgentOwnerHallList.class);
                intent.putExtra("hall_user_id", hall_user_id);
                startActivity(intent);
            } else if (user_type == 3) {
                startActivity(new Intent(AgentOwnerHallList.this, OwnerBookedHall.class));
            }
        } else if (id == R.id.nav_allhall) {
            if (user_type == 2) {
                startActivity(new Intent(AgentOwnerHallList.this, Halls_activity.class));
            } else if (user_type == 3) {
                startActivity(new Intent(AgentOwnerHallList.this, Halls_activity.class));
            } else if (user_type == 4) {
                startActivity(new Intent(AgentOwnerHallList.this, Halls_activity.class));
            }
        } else if (id == R.id.nav_changed) {
            startActivity(new Intent(AgentOwnerHallList.this, ChangedPassword_Activity.class));
        } else if (id == R.id.nav_terms) {
            startActivity(new Intent(AgentOwnerHallList.this, TermsActivity.class));
        } else if (id == R.id.nav_logout) {
            // Nothing is cleared here; the stored login is removed only if the user confirms in
            // the dialog.
            alert();
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void alert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Logout");
        builder.setMessage("Are you sure you want to logout?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Removes the saved email, password, id and user type from the default shared
                // preferences, committing after each removal, so the next start has no stored
                // login.
                SharedPreferences userDetails = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor edit = userDetails.edit();
                edit.remove("hall_user_email").commit();
                edit.remove("hall_user_password").commit();
                edit.remove("hall_user_id").commit();
                edit.remove("user_type").commit();

                Intent intent = new Intent(AgentOwnerHallList.this, HomeActivity.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                // CLEAR_TASK with NEW_TASK closes every screen of the task, so back can't
                // return to a signed-in screen after logout.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Fetches and parses the owner list off the UI thread, shows a blocking progress dialog
     * meanwhile, and fills the RecyclerView only when parsing succeeds.
     */
    private class OwnerHallListTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog pd = null;
        private String response;
        /**
         * Never changed in the shown code, so the dialog is shown and dismissed on each run.
         */
        private boolean isUpdate = false;
        /**
         * Starts false and becomes true only after the whole array is parsed without a
         * JSONException.
         */
        private boolean success;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isUpdate) {
                pd = new ProgressDialog(AgentOwnerHallList.this);
                // Both settings stop the user from dismissing the dialog while the request is in
                // flight.
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.setMessage("Please Wait...");
                pd.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The shared list is replaced before the request, so rows from an earlier run never
            // remain, even when this run fails.
            GlobalData.ownerListInfos = new ArrayList<>();
                // A blocking network call, allowed here because doInBackground runs off the main
                // thread; an empty string is treated as no data, which skips parsing and leaves
                // success false.
                response = HttpApi.requestHallOwnerList(hall_user_id);
                if (!response.contentEquals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Expects a top-level object holding the array "message1". A missing key
                        // or a wrong-typed field throws JSONException, which is caught, so success
                        // stays false while entries added before the failure stay in the global
                        // list.
                        JSONArray messageArray = jsonObject.getJSONArray("message1");
                        for (int i = 0; i < messageArray.length(); i++) {
                            JSONObject messageObject = messageArray.getJSONObject(i);
                            // Arguments follow the constructor order, id first and image last, and
                            // each getInt or getString throws if its key is absent.
                            OwnerListInfo ownerInfo = new OwnerListInfo(
                                    messageObject.getInt("hall_user_id"),
                                    messageObject.getString("hall_user_name"),
                                    messageObject.getString("hall_user_email"),
                                    messageObject.getInt("hall_agent_id"),
                                    messageObject.getString("hall_user_address"),
                                    messageObject.getString("hall_user_pincode"),
                                    messageObject.getString("hall_user_phone"),
                                    messageObject.getString("hall_user_second_phone"),
                                    messageObject.getString("hall_user_image")

                            );
                            GlobalData.ownerListInfos.add(ownerInfo);
                        }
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
            if (!isUpdate) {
                // Runs on the UI thread, which makes it the place to dismiss the dialog; it also
                // clears the shared HttpApi.running flag.
                pd.dismiss();
                HttpApi.running = false;
            }
            // On failure no adapter is set and no message is shown, so the screen stays empty.
            if (success) {
                // getData reads the global list just filled in doInBackground, so it must run
                // after the task completes, as it does here.
                viewAdapterListOwnerHall = new ViewAdapterListOwnerHall(getApplicationContext(), getData());
                recyclerView.setAdapter(viewAdapterListOwnerHall);
            }
        }
    }

}
