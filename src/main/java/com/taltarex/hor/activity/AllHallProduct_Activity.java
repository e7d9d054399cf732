/*
 * Loads one hall's full record on entry and shows it in a tabbed pager under a navigation drawer
 * whose menu and targets depend on the stored user type. onCreate reads the hall id from the
 * launching intent, stores it through PreferenceUtil, sets up the drawer and starts
 * AllHallProductAsyncTask. That task clears and refills the shared GlobalData lists on a worker
 * thread, then either builds the pager through setup1 and setupViewPager or shows a failure toast.
 * The isBefore flag links onBackPressed to finish, so leaving by back plays a different slide
 * animation from other exits. onDestroy cancels the task and closes its progress dialog.
 */
package com.taltarex.hor.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.taltarex.hor.R;
import com.taltarex.hor.adapter.ViewPagerAdapter;
import com.taltarex.hor.config.GlobalData;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.config.PreferenceUtil;
import com.taltarex.hor.fragment.AmmenitiesFragment;
import com.taltarex.hor.fragment.CalendarFragment;
import com.taltarex.hor.fragment.DetailsFragment;
import com.taltarex.hor.fragment.MapDeatilsFragment;
import com.taltarex.hor.fragment.TestimonialFragmet;
import com.taltarex.hor.fragment.UserContactedFragment;
import com.taltarex.hor.fragment.UserReviewFragment;
import com.taltarex.hor.info.AmenitiesInfo;
import com.taltarex.hor.info.CalendarInfo;
import com.taltarex.hor.info.HallDetailInfo;
import com.taltarex.hor.info.ImageInfo;
import com.taltarex.hor.info.MapInfo;
import com.taltarex.hor.info.OwnerDetailInfo;
import com.taltarex.hor.info.ReviewInfo;
import com.taltarex.hor.info.TestimonialsInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one hall's details in seven tabs, filled from a single product-details request whose parsed
 * lists are stored in GlobalData before any tab is built.
 */
public class AllHallProduct_Activity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * hallId comes from the intent extra and is 0 when the extra is absent; hall_user_id and
     * user_type are read from PreferenceUtil once in onCreate, and every branch of the drawer
     * handler depends on them.
     */
    private int hallId, hall_user_id, user_type;
    private TabLayout tabLayout1;
    private ViewPager viewPager1;
    /**
     * Only onBackPressed sets this flag, and finish reads it to choose the right-slide animation
     * pair instead of the left-slide pair.
     */
    private boolean isBefore = false;
    private String keyword;
    Animation anim_in, anim_out;
    /**
     * Kept in a field so onDestroy can cancel the load and reach the dialog it owns.
     */
    private AllHallProductAsyncTask productTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.allhallproduct_activity);
        // A missing extra yields 0, and that 0 is still stored and sent to the server as the hall
        // id.
        hallId = getIntent().getIntExtra("hallId", 0);
        hall_user_id = PreferenceUtil.getHallUserId(this);
        PreferenceUtil.putHallID(this, hallId);
        Log.e("HallId", String.valueOf(hallId));
        user_type = PreferenceUtil.getUserType(this);
        Toolbar toolbar = findViewById(R.id.toolbar_allhallpro);
        // The left-slide pair plays on entry, and finish uses the same pair unless isBefore has
        // been set.
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.navigation);
        // Only types 2, 3 and 4 inflate a drawer menu here; for any other value no menu resource
        // is inflated, but the listener is still attached.
        if (user_type == 2) {
            navigationView.inflateMenu(R.menu.activity_agent_drawer);
        } else if (user_type == 3) {
            navigationView.inflateMenu(R.menu.activity_home_drawer1);
        } else if (user_type == 4) {
            navigationView.inflateMenu(R.menu.activity_drawer);
        }
        navigationView.setNavigationItemSelectedListener(this);
        // execute runs onPreExecute synchronously on this main thread, so the task's dialog
        // already exists before onCreate returns; onDestroy depends on that.
        productTask = new AllHallProductAsyncTask();
        productTask.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A load still running must not dismiss its dialog or build the tabs on this dead screen.
        productTask.cancel(true);
        // A cancelled task does not run onPostExecute, so the dialog is closed here instead; if
        // onPostExecute already dismissed it, this call has no effect.
        productTask.pd.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Marks the exit as a back press so finish chooses the right-slide pair; the flag is set
        // even when the press only closes the drawer, so it also affects a later exit.
        isBefore = true;
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // This exit keeps the left-slide pair unless an earlier back press has already set
                // isBefore.
                finish();

                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set right after super.finish so that it applies to this exit.
        if (isBefore) {
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        } else {
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each branch opens a new screen on top of this one without finishing it; an item with no
        // branch for the current user type starts nothing, but the drawer still closes below.
        if (id == R.id.nav_home) {
            startActivity(new Intent(this, HomeActivity.class));
        } else if (id == R.id.nav_dashboard) {
            if (user_type == 2) {
                startActivity(new Intent(this, AgentDashBoard_Activity.class));
            } else if (user_type == 3) {
                startActivity(new Intent(this, User_Owner_Activity.class));
            } else if (user_type == 4) {
                startActivity(new Intent(this, UserDashBoard_Activity.class));
            }

        } else if (id == R.id.nav_ownerregister) {
            if (user_type == 2) {
                startActivity(new Intent(this, Registration.class));
            }

        } else if (id == R.id.nav_register) {
            if (user_type == 2) {
                startActivity(new Intent(this, HallRegistration_Activity.class));
            } else if (user_type == 3) {
                startActivity(new Intent(this, HallRegistration_Activity.class));
            }

        } else if (id == R.id.nav_profile) {

            startActivity(new Intent(this, Profile_Activity.class));
        } else if (id == R.id.nav_hallowner) {
            if (user_type == 2) {
                Intent intent = new Intent(this, Activity_OwnerHallList.class);
                intent.putExtra("hall_user_id", hall_user_id);
                startActivity(intent);
            }
        } else if (id == R.id.nav_contactedhall) {
            // The stored hall_user_id is passed as an extra to the type 2 and type 3 targets,
            // while type 4 opens its screen with no extra.
            if (user_type == 2) {
                Intent intent = new Intent(this, AgentHallOwnerList.class);
                intent.putExtra("hall_user_id", hall_user_id);
                startActivity(intent);
            } else if (user_type == 3) {
                Intent intent1 = new Intent(this, OwnerContactHalls.class);
                intent1.putExtra("hall_user_id", hall_user_id);
                startActivity(intent1);
            } else if (user_type == 4) {
                startActivity(new Intent(this, UserContactedHall.class));
            }

        } else if (id == R.id.nav_myhall) {
            if (user_type == 2) {
                Intent intent = new Intent(this, OwnerHallListActivity.class);
                intent.putExtra("hall_user_id", hall_user_id);
                startActivity(intent);
            } else if (user_type == 3) {
                startActivity(new Intent(this, OwnerHall_Activity.class));
            }
        } else if (id == R.id.nav_bookedhall) {
            if (user_type == 2) {
                Intent intent = new Intent(this, AgentOwnerHallList.class);
                intent.putExtra("hall_user_id", hall_user_id);
                startActivity(intent);
            } else if (user_type == 3) {
                startActivity(new Intent(this, OwnerBookedHall.class));
            }

        } else if (id == R.id.nav_allhall) {
            if (user_type == 2) {
                startActivity(new Intent(this, Halls_activity.class));
            } else if (user_type == 3) {
                startActivity(new Intent(this, Halls_activity.class));
            } else if (user_type == 4) {
                startActivity(new Intent(this, Halls_activity.class));
            }
        } else if (id == R.id.nav_changed) {

            startActivity(new Intent(this, ChangedPassword_Activity.class));

        } else if (id == R.id.nav_terms) {
            startActivity(new Intent(this, TermsActivity.class));
        } else if (id == R.id.nav_logout) {

            // This only asks for confirmation; the drawer closes below whatever the user answers.
            alert();
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void alert() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Logout");
        alertDialogBuilder.setMessage("Are you sure you want to logout?");
        alertDialogBuilder
                .setPositiveButton(
                        "YES",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Delete data from shared preferences
                                SharedPreferences.Editor preferencesEditor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                                // Each removal is committed separately, and commit writes
                                // synchronously, so all four keys are gone before the home screen
                                // starts.
                                preferencesEditor.remove("hall_user_email").commit();
                                preferencesEditor.remove("hall_user_password").commit();
                                preferencesEditor.remove("hall_user_id").commit();
                                preferencesEditor.remove("user_type").commit();
                                Intent intentMain = new Intent(AllHallProduct_Activity.this,
                                        HomeActivity.class);
                                intentMain.addCategory(Intent.CATEGORY_HOME);
                                // CLEAR_TASK with NEW_TASK closes every screen of the task, so back can't
                                // return to a signed-in screen after logout.
                                intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intentMain);
                                // This goes through the overridden finish, so the left-slide pair
                                // plays unless back was pressed earlier.
                                finish();
                            }
                        });
        alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.show();
    }

    private void setup1() {
        // The title comes from the first parsed hall only; when the message array is empty, the
        // title is left unchanged.
        if (GlobalData.hallDetails.size() > 0) {
            getSupportActionBar().setTitle(GlobalData.hallDetails.get(0).hall_name);
        }

        viewPager1 = (ViewPager) findViewById(R.id.viewpager_allhallproduct);
        // The pager gets its adapter first, and the tab bar is then bound to it, with one tab per
        // page.
        setupViewPager(viewPager1);

        tabLayout1 = (TabLayout) findViewById(R.id.tabs_allhallproduct);
        tabLayout1.setupWithViewPager(viewPager1);
        anim_in = AnimationUtils.loadAnimation(
                getApplicationContext(),
                R.anim.anim_slide_in_up
        );
        anim_out = AnimationUtils.loadAnimation(
                getApplicationContext(),
                R.anim.anim_slide_out_down
        );
    }

    /**
     * The same bundle is passed to all seven fragments, so each one gets the same "hallId". The tab
     * order follows the order of the addFragment calls.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        // The same Bundle instance is handed to every fragment, so anything later put into it
        // would reach all seven.
        Bundle bundle = new Bundle();
        bundle.putInt("hallId", hallId);

        DetailsFragment detailsFragment = new DetailsFragment();
        detailsFragment.setArguments(bundle);
        adapter.addFragment(detailsFragment, "Details");

        CalendarFragment calendarFragment = new CalendarFragment();
        calendarFragment.setArguments(bundle);
        adapter.addFragment(calendarFragment, "Calendar");

        AmmenitiesFragment ammenitiesFragment = new AmmenitiesFragment();
        ammenitiesFragment.setArguments(bundle);
        adapter.addFragment(ammenitiesFragment, "Amenities");

        UserReviewFragment userReviewFragment = new UserReviewFragment();
        userReviewFragment.setArguments(bundle);
        adapter.addFragment(userReviewFragment, "Reviews");

        TestimonialFragmet testimonialFragmet = new TestimonialFragmet();
        testimonialFragmet.setArguments(bundle);
        adapter.addFragment(testimonialFragmet, "Testimonials");

        UserContactedFragment contactedFragment = new UserContactedFragment();
        contactedFragment.setArguments(bundle);
        adapter.addFragment(contactedFragment, "Owner Info");

        MapDeatilsFragment mapDeatilsFragment = new MapDeatilsFragment();
        mapDeatilsFragment.setArguments(bundle);
        adapter.addFragment(mapDeatilsFragment, "Map");


        // The adapter is attached only after all seven fragments are added, so the pager never
        // sees a partial list of pages.
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu resource, so no option items are added.
        return true;
    }

    /**
     * success is written on the worker thread in doInBackground and read in onPostExecute on the
     * main thread; AsyncTask's ordering makes that hand-off visible.
     */
    private class AllHallProductAsyncTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog pd = null;
        private String response;
        private boolean success = false;
        /**
         * isUpdate keeps its false default, so onPreExecute shows the dialog and onPostExecute
         * closes it and acts on the result.
         */
        private boolean isUpdate = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!isUpdate) {
                pd = new ProgressDialog(AllHallProduct_Activity.this);
                // Back and outside touches cannot close the dialog, so it stays until
                // onPostExecute or onDestroy dismisses it.
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.setMessage("Please Wait...");
                pd.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // All eight lists are replaced before the request, so entries from a previously viewed
            // hall never remain; if parsing stops part way, the lists already filled keep their
            // entries and the later ones stay empty.
            GlobalData.hallDetails = new ArrayList<>();
            GlobalData.ownerdetails = new ArrayList<>();
            GlobalData.amenitiesInfos = new ArrayList<>();
            GlobalData.reviewInfos = new ArrayList<>();
            GlobalData.testimonialsInfos = new ArrayList<>();
            GlobalData.calendarInfos = new ArrayList<>();
            GlobalData.imageInfos = new ArrayList<>();
            GlobalData.mapInfos = new ArrayList<>();
            // An empty response skips parsing entirely, which leaves success false and every list
            // empty.
            response = HttpApi.requestProductDetails(hallId);
            if (!response.contentEquals("")) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Each key from message to message8 must hold an array; getJSONArray throws
                    // JSONException for a missing or non-array key, and that aborts the whole
                    // load.
                    JSONArray jsonArray = object.getJSONArray("message");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Every field is read with a strict getter, so a single missing field in
                        // any row fails the load, and hall_id must convert to an int.
                        HallDetailInfo info = new HallDetailInfo(
                                jsonObject.getInt("hall_id"),
                                jsonObject.getString("hall_name"),
                                jsonObject.getString("address"),
                                jsonObject.getString("pincode"),
                                jsonObject.getString("sitting_capacity"),
                                jsonObject.getString("state"),
                                jsonObject.getString("city"),
                                jsonObject.getString("landmark"),
                                jsonObject.getString("main_image"),
                                jsonObject.getString("hall_type"),
                                jsonObject.getString("rating")
                        );
                        GlobalData.hallDetails.add(info);
                    }
                    JSONArray jsonArray1 = object.getJSONArray("message2");
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject jsonObject = jsonArray1.getJSONObject(i);
                        OwnerDetailInfo info = new OwnerDetailInfo(
                                jsonObject.getString("user_name"),
                                jsonObject.getString("primary_number"),
                                jsonObject.getString("secondary_number"),
                                jsonObject.getString("email_id"),
                                jsonObject.getString("profile_image")
                        );
                        GlobalData.ownerdetails.add(info);

                    }
                    JSONArray jsonArray2 = object.getJSONArray("message3");
                    for (int i = 0; i < jsonArray2.length(); i++) {
                        JSONObject jsonObject = jsonArray2.getJSONObject(i);
                        AmenitiesInfo amenitiesInfo = new AmenitiesInfo(
                                jsonObject.getString("amenities_name"),
                                jsonObject.getString("icon"),
                                jsonObject.getString("description"),
                                jsonObject.getString("amenities_image")
                        );
                        GlobalData.amenitiesInfos.add(amenitiesInfo);
                    }
                    JSONArray jsonArray3 = object.getJSONArray("message4");
                    for (int i = 0; i < jsonArray3.length(); i++) {
                        JSONObject jsonObject = jsonArray3.getJSONObject(i);
                        ReviewInfo reviewInfo = new ReviewInfo(
                                jsonObject.getString("full_name"),
                                jsonObject.getString("user_photo"),
                                jsonObject.getString("review_title"),
                                jsonObject.getString("description"),
                                jsonObject.getString("rating")
                        );
                        GlobalData.reviewInfos.add(reviewInfo);

                    }
                    JSONArray jsonArray8 = object.getJSONArray("message5");
                    for (int i = 0; i < jsonArray8.length(); i++) {
                        JSONObject jsonObject = jsonArray8.getJSONObject(i);
                        TestimonialsInfo info = new TestimonialsInfo(
                                jsonObject.getString("full_name"),
                                jsonObject.getString("user_photo"),
                                jsonObject.getString("testimonial_title"),
                                jsonObject.getString("testimonial_description")
                        );
                        GlobalData.testimonialsInfos.add(info);

                    }
                    JSONArray jsonArray9 = object.getJSONArray("message6");
                    for (int i = 0; i < jsonArray9.length(); i++) {
                        JSONObject jsonObject = jsonArray9.getJSONObject(i);
                        CalendarInfo info = new CalendarInfo(
                                jsonObject.getString("booking_date")
                        );
                        GlobalData.calendarInfos.add(info);

                    }
                    JSONArray jsonArray10 = object.getJSONArray("message7");
                    for (int i = 0; i < jsonArray10.length(); i++) {
                        JSONObject jsonObject = jsonArray10.getJSONObject(i);
                        ImageInfo info = new ImageInfo(
                                jsonObject.getString("photo")
                        );
                        GlobalData.imageInfos.add(info);

                    }
                    JSONArray jsonArray11 = object.getJSONArray("message8");
                    for (int i = 0; i < jsonArray11.length(); i++) {
                        JSONObject jsonObject = jsonArray11.getJSONObject(i);
                        // Both coordinates are kept as strings, read from the keys latitude and
                        // longtitude.
                        MapInfo info = new MapInfo(
                                jsonObject.getString("latitude"),
                                jsonObject.getString("longtitude")
                        );
                        GlobalData.mapInfos.add(info);

                    }
                    // Reached only after all eight arrays have been parsed without an exception.
                    success = true;

                } catch (JSONException e) {
                    success = false;
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (!isUpdate) {
                // The dialog closes before either the tabs are built or the toast is shown.
                pd.dismiss();
                if (success) {

                    // setup1 is also where the pager and tab views are bound, so after a failed
                    // load the pager is left without an adapter.
                    setup1();
                } else {
                    Toast.makeText(AllHallProduct_Activity.this, "Problem loading data", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
