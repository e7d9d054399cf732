/*
 * Shows a dashboard of counts for the signed-in user, whose type and id are read from preferences
 * on start. onCreate picks the drawer menu by user type (2, 3 or 4), binds six pairs of TextViews
 * and starts AgentDashboardTask. The task fetches the dashboard JSON off the main thread and
 * rebuilds six static GlobalData lists from the arrays "message1" to "message6". When all six
 * parse and hold an entry, it shows one entry of each in the first view of each pair. Tapping
 * either view of a pair opens the same list screen, the drawer routes by item and user type, and
 * logout clears the stored login and restarts HomeActivity in a new task.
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
import android.util.Log;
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
import com.taltarex.hor.info.HallOwnerListInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentDashBoard_Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    ProgressDialog pd = null;
    Toolbar toolbar;
    /**
     * User type read from preferences in onCreate; values 2, 3 and 4 choose the drawer menu here
     * and the target screens in onNavigationItemSelected, and any other value matches no branch.
     */
    int user_type;
    /**
     * Id sent to the dashboard request and passed as the int extra "hall_user_id" to the owner,
     * contacted, my-halls and booked list screens.
     */
    int hall_user_id;
    /**
     * Shared by every click and drawer handler, each of which replaces it with a new Intent before
     * starting it.
     */
    Intent intent;
    /**
     * Position read from each GlobalData list in onPostExecute; at 0 it selects the first parsed
     * entry, which the non-empty check on success guarantees to exist.
     */
    int index = 0;

    /**
     * Each pair shares one target screen; only the first view of a pair gets its text from the
     * fetched data, and the second keeps its layout text.
     */
    public TextView hallowner, hallowner1;
    public TextView contacted, contacted1;
    public TextView myhalls, myhalls1;
    public TextView booked, booked1;
    public TextView wishlists, wishlists1;
    public TextView halls, halls1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agentdashboard_activity);

        // Read before the menu is inflated and before any handler runs, because both branch on
        // these values.
        user_type = PreferenceUtil.getUserType(this);
        hall_user_id = PreferenceUtil.getHallUserId(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar_agentdashboard);
        setSupportActionBar(toolbar);

        // Sets the slide animation used for the transition into this screen.
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Registering the toggle as the drawer listener keeps the toolbar icon in step as the
        // drawer slides; syncState then matches the icon to the drawer's current open or closed
        // state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation);
        // Only one drawer menu is inflated; with a user type other than 2, 3 or 4 none is, and the
        // drawer shows no items from these menus.
        if (user_type == 2) {
            navigationView.inflateMenu(R.menu.activity_agent_drawer);
        } else if (user_type == 3) {
            navigationView.inflateMenu(R.menu.activity_home_drawer1);
        } else if (user_type == 4) {
            navigationView.inflateMenu(R.menu.activity_drawer);
        }
        navigationView.setNavigationItemSelectedListener(this);

        hallowner = (TextView) findViewById(R.id.txthallowners);
        hallowner1 = (TextView) findViewById(R.id.txthallowners1);

        contacted = (TextView) findViewById(R.id.txtcontacted);
        contacted1 = (TextView) findViewById(R.id.txtcontacted1);

        myhalls = (TextView) findViewById(R.id.txtmyhalls);
        myhalls1 = (TextView) findViewById(R.id.txtmyhalls1);

        wishlists = (TextView) findViewById(R.id.txtwishlists);
        wishlists1 = (TextView) findViewById(R.id.txtwishlists1);

        booked = (TextView) findViewById(R.id.txtbooked);
        booked1 = (TextView) findViewById(R.id.txtbooked1);

        halls = (TextView) findViewById(R.id.txthalls);
        halls1 = (TextView) findViewById(R.id.txthalls1);

        // All views are bound above, so onPostExecute, which runs later on the main thread, finds
        // the fields set.
        new AgentDashboardTask().execute();

        // The owners pair opens Activity_OwnerHallList with this user's id as the extra.
        hallowner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(AgentDashBoard_Activity.this, Activity_OwnerHallList.class);
                intent.putExtra("hall_user_id", hall_user_id);
                startActivity(intent);
            }
        });


        hallowner1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(AgentDashBoard_Activity.this, Activity_OwnerHallList.class);
                intent.putExtra("hall_user_id", hall_user_id);
                startActivity(intent);
            }
        });


        // The contacted pair opens AgentHallOwnerList with the user id.
        contacted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(AgentDashBoard_Activity.this, AgentHallOwnerList.class);
                intent.putExtra("hall_user_id", hall_user_id);
                startActivity(intent);
            }
        });

        contacted1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(AgentDashBoard_Activity.this, AgentHallOwnerList.class);
                intent.putExtra("hall_user_id", hall_user_id);
                startActivity(intent);
            }
        });

        // The my-halls pair opens OwnerHallListActivity with the user id.
        myhalls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(AgentDashBoard_Activity.this, OwnerHallListActivity.class);
                intent.putExtra("hall_user_id", hall_user_id);
                startActivity(intent);
            }
        });

        myhalls1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(AgentDashBoard_Activity.this, OwnerHallListActivity.class);
                intent.putExtra("hall_user_id", hall_user_id);
                startActivity(intent);
            }
        });
        // The wishlists pair opens WishListHall_Activity without an extra.
        wishlists.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(AgentDashBoard_Activity.this, WishListHall_Activity.class);
                startActivity(intent);
            }
        });
        wishlists1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(AgentDashBoard_Activity.this, WishListHall_Activity.class);
                startActivity(intent);
            }
        });
        // The booked pair opens AgentOwnerHallList with the user id.
        booked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(AgentDashBoard_Activity.this, AgentOwnerHallList.class);
                intent.putExtra("hall_user_id", hall_user_id);
                startActivity(intent);
            }
        });

        booked1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(AgentDashBoard_Activity.this, AgentOwnerHallList.class);
                intent.putExtra("hall_user_id", hall_user_id);
                startActivity(intent);
            }
        });

        // The halls pair opens Halls_activity without an extra.
        halls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(AgentDashBoard_Activity.this, Halls_activity.class);
                startActivity(intent);
            }
        });

        halls1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(AgentDashBoard_Activity.this, Halls_activity.class);
                startActivity(intent);
            }
        });

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button closes this screen; the call still falls through to the
            // superclass, and its result is returned.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches and parses the dashboard on a worker thread, then fills the views on the main
     * thread. success starts false and is set only at the end of a full parse, so an empty
     * response or any parse failure leaves the views as they were.
     */
    private class AgentDashboardTask extends AsyncTask<Void, Void, Void> {
        private String response;
        private boolean success;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // The six static lists are replaced on each run so that data from an earlier run
            // cannot mix with this one; they are filled on the worker thread and read in
            // onPostExecute.
            GlobalData.hallOwnerListInfos = new ArrayList<HallOwnerListInfo>();
            GlobalData.dashBoardHallCounts = new ArrayList<DashBoardHallCount>();
            GlobalData.dashBoardContacteds = new ArrayList<DashBoardContacted>();
            GlobalData.dashBoardMyHalls = new ArrayList<DashBoardMyHalls>();
            GlobalData.dashBoardHallBookeds = new ArrayList<DashBoardHallBooked>();
            GlobalData.dashBoardWishlists = new ArrayList<DashBoardWishlists>();

            // Logs, at error level, the id being requested.
            Log.e("hall_user_id", String.valueOf(hall_user_id));
            // An empty string is treated as no data: parsing is skipped and success stays false.
            response = HttpApi.requestAgentDashBoard(hall_user_id);
            if (!response.contentEquals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // parsing owners..........................
                    JSONArray jsonArray1 = jsonObject.getJSONArray("message1");
                    // Each element must be an object carrying the named string key; getString
                    // throws JSONException if it is missing. The same holds for the five loops
                    // below.
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject object = jsonArray1.getJSONObject(i);
                        HallOwnerListInfo hallOwnerListInfo = new HallOwnerListInfo(object.getString("owners"));
                        GlobalData.hallOwnerListInfos.add(hallOwnerListInfo);
                    }


                    // parsing number of halls
                    JSONArray jsonArray2 = jsonObject.getJSONArray("message2");
                    for (int i = 0; i < jsonArray2.length(); i++) {
                        JSONObject object = jsonArray2.getJSONObject(i);
                        DashBoardHallCount dashBoardHallCount = new DashBoardHallCount(object.getString("hall_count"));
                        GlobalData.dashBoardHallCounts.add(dashBoardHallCount);
                    }

                    // parsing accts contacted
                    JSONArray jsonArray3 = jsonObject.getJSONArray("message3");
                    for (int i = 0; i < jsonArray3.length(); i++) {
                        JSONObject object = jsonArray3.getJSONObject(i);
                        DashBoardContacted dashBoardContacted = new DashBoardContacted(object.getString("contacted"));
                        GlobalData.dashBoardContacteds.add(dashBoardContacted);
                    }


                    // parsing my halls
                    JSONArray jsonArray4 = jsonObject.getJSONArray("message4");
                    for (int i = 0; i < jsonArray4.length(); i++) {
                        JSONObject object = jsonArray4.getJSONObject(i);
                        DashBoardMyHalls dashBoardMyHalls = new DashBoardMyHalls(object.getString("my_halls"));
                        GlobalData.dashBoardMyHalls.add(dashBoardMyHalls);
                    }

                    // parsing wishlists

                    JSONArray jsonArray5 = jsonObject.getJSONArray("message5");
                    for (int i = 0; i < jsonArray5.length(); i++) {
                        JSONObject object = jsonArray5.getJSONObject(i);
                        DashBoardWishlists dashBoardWishlists = new DashBoardWishlists(object.getString("wishlist"));
                        GlobalData.dashBoardWishlists.add(dashBoardWishlists);
                    }

                    // parsing booked halls..........

                    JSONArray jsonArray6 = jsonObject.getJSONArray("message6");
                    for (int i = 0; i < jsonArray6.length(); i++) {
                        JSONObject object = jsonArray6.getJSONObject(i);
                        DashBoardHallBooked dashBoardHallBooked = new DashBoardHallBooked(object.getString("hall_booked"));
                        GlobalData.dashBoardHallBookeds.add(dashBoardHallBooked);
                    }

                    // Success is set only after all six arrays parse, and each holds an entry, so the
                    // UI update runs only when every list has the first entry it reads.
                    success = !GlobalData.hallOwnerListInfos.isEmpty() && !GlobalData.dashBoardContacteds.isEmpty()
                            && !GlobalData.dashBoardMyHalls.isEmpty() && !GlobalData.dashBoardWishlists.isEmpty()
                            && !GlobalData.dashBoardHallBookeds.isEmpty() && !GlobalData.dashBoardHallCounts.isEmpty();
                } catch (JSONException jsonException) {
                    // Any lists filled before the failure keep their partial contents; only the
                    // success flag blocks their display.
                    success = false;
                    jsonException.printStackTrace();
                } catch (NullPointerException nullPointerException) {
                    nullPointerException.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Each get(index) below relies on the non-empty check that set success; with index at
            // 0 it reads the first entry of each list.
            if (success) {
                // The first view of each pair gets the value of one list: owners, contacted, my
                // halls, wishlists, booked and the hall count.
                hallowner.setText(GlobalData.hallOwnerListInfos.get(index).owner);
                contacted.setText(GlobalData.dashBoardContacteds.get(index).contacted);
                myhalls.setText(GlobalData.dashBoardMyHalls.get(index).my_halls);
                wishlists.setText(GlobalData.dashBoardWishlists.get(index).wishlists);
                booked.setText(GlobalData.dashBoardHallBookeds.get(index).hall_booked);
                halls.setText(GlobalData.dashBoardHallCounts.get(index).hall_count);
            }
        }
    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            intent = new Intent(this, HomeActivity.class);
            startActivity(intent);

        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_dashboard) {
            if (user_type == 2) {
                // For an agent this starts a new instance of this same dashboard on top of the
                // current one, which runs a fresh fetch.
                intent = new Intent(this, AgentDashBoard_Activity.class);
                startActivity(intent);
            } else if (user_type == 3) {
                intent = new Intent(this, User_Owner_Activity.class);
                startActivity(intent);
            } else if (user_type == 4) {
                intent = new Intent(this, UserDashBoard_Activity.class);
                startActivity(intent);
            }

        } else if (id == R.id.nav_ownerregister) {
            // Owner registration opens only for user type 2.
            if (user_type == 2) {
                intent = new Intent(this, Registration.class);
                startActivity(intent);
            }

        } else if (id == R.id.nav_register) {
            // Hall registration opens for types 2 and 3 through two separate checks; only one can
            // match a given type.
            if (user_type == 2) {
                intent = new Intent(this, HallRegistration_Activity.class);
                startActivity(intent);
            }

            if (user_type == 3) {
                intent = new Intent(this, HallRegistration_Activity.class);
                startActivity(intent);
            }
        } else if (id == R.id.nav_profile) {
            intent = new Intent(this, Profile_Activity.class);
            startActivity(intent);
        } else if (id == R.id.nav_hallowner) {
            if (user_type == 2) {
                intent = new Intent(this, Activity_OwnerHallList.class);
                intent.putExtra("hall_user_id", hall_user_id);
                startActivity(intent);
            }
        } else if (id == R.id.nav_contactedhall) {
            // Contacted halls go to a different screen for each type; types 2 and 3 pass the user
            // id and type 4 passes none.
            if (user_type == 2) {
                intent = new Intent(this, AgentHallOwnerList.class);
                intent.putExtra("hall_user_id", hall_user_id);
                startActivity(intent);
            } else if (user_type == 3) {
                intent = new Intent(this, OwnerContactHalls.class);
                intent.putExtra("hall_user_id", hall_user_id);
                startActivity(intent);
            } else if (user_type == 4) {
                intent = new Intent(this, UserContactedHall.class);
                startActivity(intent);
            }

        } else if (id == R.id.nav_myhall) {
            if (user_type == 2) {
                intent = new Intent(this, OwnerHallListActivity.class);
                intent.putExtra("hall_user_id", hall_user_id);
                startActivity(intent);
            } else if (user_type == 3) {
                intent = new Intent(this, OwnerHall_Activity.class);
                startActivity(intent);
            }

        } else if (id == R.id.nav_bookedhall) {
            if (user_type == 2) {
                intent = new Intent(this, AgentOwnerHallList.class);
                intent.putExtra("hall_user_id", hall_user_id);
                startActivity(intent);
            } else if (user_type == 3) {
                intent = new Intent(this, OwnerBookedHall.class);
                startActivity(intent);
            }
        } else if (id == R.id.nav_allhall) {
            // All three known user types open the same Halls_activity screen.
            if (user_type == 2) {
                intent = new Intent(this, Halls_activity.class);
                startActivity(intent);
            } else if (user_type == 3) {
                intent = new Intent(this, Halls_activity.class);
                startActivity(intent);
            } else if (user_type == 4) {
                intent = new Intent(this, Halls_activity.class);
                startActivity(intent);
            }

        }  else if (id == R.id.nav_changed) {
            intent = new Intent(this, ChangedPassword_Activity.class);
            startActivity(intent);
        } else if (id == R.id.nav_terms) {
            intent = new Intent(this, TermsActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_logout) {
            // Only shows the confirmation dialog; the drawer still closes below whether or not the
            // user confirms.
            alert();
        }

        // Runs after every branch, including items that started nothing.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Asks for confirmation before logging out; YES clears the stored login and restarts at
     * HomeActivity, and NO only dismisses the dialog.
     */
    private void alert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Logout");
        builder.setMessage("Are you sure you want to logout?");
        builder.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Uses the default shared preferences of the application context, so the
                        // removals apply to the app-wide default file.
                        SharedPreferences.Editor editor= PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();

                        // Each commit writes synchronously, so the stored email, password, user id
                        // and user type are gone before HomeActivity starts.
                        editor.remove("hall_user_email").commit();
                        editor.remove("hall_user_password").commit();
                        editor.remove("hall_user_id").commit();
                        editor.remove("user_type").commit();

                        final Intent intent=new Intent(AgentDashBoard_Activity.this,HomeActivity.class);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        // CLEAR_TASK with NEW_TASK closes every screen of the task, so back can't
                        // return to a signed-in screen after logout.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        // Also finishes this screen directly, after the new task has been started.
                        finish();


                    }
                });

        builder.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling leaves the stored login and the current screen untouched.
                        dialog.cancel();
                    }
                });
        // Builds the dialog and shows it at once; the chosen button's listener then runs on the
        // main thread.
        builder.show();
    }
}
