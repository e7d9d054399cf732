/*
 * Loads and shows one hall's full details for a signed-in user. onCreate reads the hall id from
 * the launching intent and saves it to preferences. It then builds a drawer menu that matches the
 * stored user type and starts a background load. The load task empties the shared GlobalData
 * lists, fetches one JSON response for the hall and fills those lists from eight arrays. Only
 * after a clean parse does onPostExecute call setup, which titles the toolbar and builds six tabs,
 * each given the hall id. The drawer and options menu route to other screens by user type, and
 * logout clears stored login keys before restarting at HomeActivity.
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
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.taltarex.hor.R;
import com.taltarex.hor.adapter.ViewPagerAdapter;
import com.taltarex.hor.config.GlobalData;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.config.PreferenceUtil;
import com.taltarex.hor.fragment.AmmenitiesFragment;
import com.taltarex.hor.fragment.MapDeatilsFragment;
import com.taltarex.hor.fragment.OnwerHallCalendarFragment;
import com.taltarex.hor.fragment.OwnerHallDetailFragment;
import com.taltarex.hor.fragment.OwnerReviewsFragment;
import com.taltarex.hor.fragment.ownerTestimonialFragmet;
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
 * Implements the drawer listener so that taps on drawer items arrive at onNavigationItemSelected.
 */
public class OwnerHallProductActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Read from preferences in onCreate. The values 2, 3 and 4 choose the drawer menu and most
     * drawer destinations; any other value inflates no drawer menu at all.
     */
    private int user_type;
    /**
     * Passed as the "hall_user_id" extra to several list screens opened from the drawer for user
     * types 2 and 3.
     */
    private int hall_user_id;
    /**
     * Is 0 when the launching intent carries no "hallId" extra. This same value is sent to the
     * server and put in every tab's arguments.
     */
    private int hallId;
    private Toolbar toolbar;
    private String keyword;
    Animation anim_in;
    Animation anim_out;
    private TabLayout ownerhalltabLayout;
    private ViewPager ownerhallviewPager;
    /**
     * Chooses the exit animation in finish. While it is false, finish plays the same left slide
     * pair that onCreate plays on entry.
     */
    private boolean isBefore=false;
    private GoogleApiClient mGoogleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView adds content, since Android
        // rejects window features requested after that point.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ownerhallproductactivity);

        hallId = getIntent().getIntExtra("hallId", 0);
        hall_user_id= PreferenceUtil.getHallUserId(OwnerHallProductActivity.this);
        user_type = PreferenceUtil.getUserType(OwnerHallProductActivity.this);
        // The id is written to preferences as well as kept in the field. The Edit menu item starts
        // its screen with no extras, so this stored value is the only hall id this screen hands on
        // to it.
        PreferenceUtil.putHallID(OwnerHallProductActivity.this, hallId);



        toolbar = (Toolbar) findViewById(R.id.toolbar_select);
        setSupportActionBar(toolbar);
        // Entry slide. finish uses the same pair while isBefore is false, so entering and leaving
        // look alike.
        overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_left);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's navigation button. syncState then draws the
        // button to match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation);
        // Type 2 gets the agent menu, type 3 the owner menu and type 4 the plain user menu; the
        // item ids in these menus decide which branches of onNavigationItemSelected can be
        // reached.
        if(user_type==2) {
            navigationView.inflateMenu(R.menu.activity_agent_drawer);
        } else if(user_type==3) {
            navigationView.inflateMenu(R.menu.activity_home_drawer1);
        }
        else if(user_type==4){
            navigationView.inflateMenu(R.menu.activity_drawer);
        }
        navigationView.setNavigationItemSelectedListener(this);
        // Kept in a field so onDestroy can cancel the task and close its dialog. An AsyncTask
        // instance can execute only once, so each load needs a new instance.
        ownerHallProductTask = new OwnerHallProductTask();
        ownerHallProductTask.execute();

    }

    @Override
    protected void onDestroy() {
        // A load still running when the screen goes is cancelled and its dialog dismissed, so
        // the dialog doesn't outlive the screen and no tabs are built on it.
        ownerHallProductTask.cancel(true);
        ownerHallProductTask.pd.dismiss();
        super.onDestroy();
    }

    /**
     * Runs only from onPostExecute after a successful parse. The title comes from the first hall
     * entry; if the "message" array was empty, the toolbar keeps its default title.
     */
    public void setup() {
        if(GlobalData.hallDetails.size()>0) {
            getSupportActionBar().setTitle(GlobalData.hallDetails.get(0).hall_name);
        }
        // The adapter is set on the pager inside setupViewPager before setupWithViewPager runs,
        // because the tab layout builds its tabs from the pager's adapter titles.
        ownerhallviewPager = (ViewPager)findViewById(R.id.viewpager_hallownerproduct);
        setupViewPager(ownerhallviewPager);
        ownerhalltabLayout = (TabLayout)findViewById(R.id.tabs_ownerhallproduct);
        ownerhalltabLayout.setupWithViewPager(ownerhallviewPager);

        anim_in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_slide_in_up);
        anim_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_slide_out_down);

    }

    /**
     * Tab order here is the order shown: Details, Calendar, Amenities, Reviews, Testimonials, Map.
     * All six fragments share one Bundle holding only hallId.
     */
    private void setupViewPager(ViewPager viewPager) {
        // Each addFragment call pairs a fragment with its tab title, and the adapter shows them in
        // the order they were added.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        Bundle bundle=new Bundle();
        bundle.putInt("hallId",hallId);
        Fragment ownerHallDetailFragment=new OwnerHallDetailFragment();
        ownerHallDetailFragment.setArguments(bundle);
        adapter.addFragment(ownerHallDetailFragment, getString(R.string.details));
        Fragment onwerHallCalendarFragment=new OnwerHallCalendarFragment();
        onwerHallCalendarFragment.setArguments(bundle);
        adapter.addFragment(onwerHallCalendarFragment, "Calendar");
        Fragment ammenitiesFragmet=new AmmenitiesFragment();
        ammenitiesFragmet.setArguments(bundle);
        adapter.addFragment(ammenitiesFragmet, "Amenities");
        Fragment reviewsFragment=new OwnerReviewsFragment();
        reviewsFragment.setArguments(bundle);
        adapter.addFragment(reviewsFragment, "Reviews");
        Fragment testimonialFragmet=new ownerTestimonialFragmet();
        testimonialFragmet.setArguments(bundle);
        adapter.addFragment(testimonialFragmet, "Testimonials");
        Fragment mapFragment = new MapDeatilsFragment();
        mapFragment.setArguments(bundle);
        adapter.addFragment(mapFragment, "Map");
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the screen and then still falls through to the superclass call
        // below. The other two items return true at once.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_home) {
            // Opens the owner's hall list on top of this screen without finishing it.
            Intent intent = new Intent(getApplicationContext(), OwnerHall_Activity.class);
            startActivity(intent);
            return true;
        } else if (item.getItemId() == R.id.action_edit) {
            startActivity(new Intent(this, HallEdit_Activity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is already closed does it finish
        // the screen, and that runs the custom exit animation.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        // overridePendingTransition takes effect here because it is called right after
        // super.finish, so it sets the closing transition.
        super.finish();
        if (isBefore){
            overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_right);
        }else {
            overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_left);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Maps each drawer item to a screen, with many branches gated by user type. When no type
        // check matches, nothing starts but the drawer still closes. For example, user type 4
        // tapping nav_register matches neither the type 2 nor the type 3 check.
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            Intent in=new Intent(this,HomeActivity.class);
            startActivity(in);
        }
        else if (id == R.id.nav_dashboard) {
            if(user_type==2){
                Intent in = new Intent(this, AgentDashBoard_Activity.class);
                startActivity(in);
            }
            else if(user_type==3){
                Intent in = new Intent(this, User_Owner_Activity.class);
                startActivity(in);
            }
            else if(user_type==4){
                Intent in = new Intent(this, UserDashBoard_Activity.class);
                startActivity(in);
            }

        }
        else if (id == R.id.nav_ownerregister) {
            // Only agents (type 2) open the registration screen from this item.
            if(user_type==2) {
                Intent in1 = new Intent(this, Registration.class);
                startActivity(in1);
            }
        }
        else if (id == R.id.nav_register) {
            // Types 2 and 3 both open hall registration through separate checks; at most one can
            // match because user_type holds a single value.
            if(user_type==2) {
                Intent in1 = new Intent(this, HallRegistration_Activity.class);
                startActivity(in1);
            }
            if(user_type==3){
                Intent in1 = new Intent(this, HallRegistration_Activity.class);
                startActivity(in1);
            }
        }
        else if (id == R.id.nav_profile) {
            Intent in2=new Intent(this,Profile_Activity.class);
            startActivity(in2);
        } else if (id == R.id.nav_hallowner) {
            // Agents only. The stored hall_user_id goes along as an extra.
            if(user_type==2) {
                Intent in4 = new Intent(this, Activity_OwnerHallList.class);
                in4.putExtra("hall_user_id", hall_user_id);
                startActivity(in4);
            }
        } else if (id == R.id.nav_contactedhall) {
            // Each user type opens a different contacted-halls screen. Types 2 and 3 pass
            // hall_user_id, while type 4 passes no extra.
            if(user_type==2) {
                Intent in5 = new Intent(this, AgentHallOwnerList.class);
                in5.putExtra("hall_user_id", hall_user_id);
                startActivity(in5);
            }
            else if(user_type==3){
                Intent in6 = new Intent(this, OwnerContactHalls.class);
                in6.putExtra("hall_user_id", hall_user_id);
                startActivity(in6);
            }
            else  if(user_type==4){
                Intent in3=new Intent(this,UserContactedHall.class);
                startActivity(in3);
            }

        }
        else if (id == R.id.nav_myhall) {
            // Agents get a hall list filtered by hall_user_id. Owners get OwnerHall_Activity, the
            // same screen the toolbar Home action opens.
            if(user_type==2) {
                Intent in6 = new Intent(this, OwnerHallListActivity.class);
                in6.putExtra("hall_user_id", hall_user_id);
                startActivity(in6);
            }
            else if(user_type==3){
                Intent in7=new Intent(this,OwnerHall_Activity.class);
                startActivity(in7);
            }
        }
        else if (id == R.id.nav_bookedhall) {
            if(user_type==2) {
                Intent in8 = new Intent(this, AgentOwnerHallList.class);
                in8.putExtra("hall_user_id", hall_user_id);

                startActivity(in8);
            }
            else if(user_type==3){
                Intent in3 = new Intent(this, OwnerBookedHall.class);
                startActivity(in3);
            }
        }
        else if (id == R.id.nav_allhall) {
            // All three user types open the same all-halls screen.
            if(user_type==2) {
                Intent in2 = new Intent(this, Halls_activity.class);
                startActivity(in2);
            }
            else if(user_type==3){
                Intent in2 = new Intent(this, Halls_activity.class);
                startActivity(in2);
            }
            else  if(user_type==4){
                Intent in2=new Intent(this,Halls_activity.class);
                startActivity(in2);
            }
        }
        else if (id == R.id.nav_changed) {
            Intent in3 = new Intent(this, ChangedPassword_Activity.class);
            startActivity(in3);
        }
        else if(id==R.id.nav_terms){
            Intent t=new Intent(this,TermsActivity.class);
            startActivity(t);
        } else if (id == R.id.nav_logout) {
            // Logout starts no screen here; it only shows the confirmation dialog, and the drawer
            // closes behind it.
            alert();
        }
        // Reached for every item, including unmatched ones. Returning true marks the item as
        // handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Builds a Yes/No dialog. Only Yes changes anything: it clears the stored login and restarts
     * at HomeActivity.
     */
    private void alert() {
        AlertDialog.Builder logoutAlert = new AlertDialog.Builder(this);
        logoutAlert.setTitle("Logout");
        logoutAlert.setMessage("Are you sure you want to logout?");
        logoutAlert.setPositiveButton("YES", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                SharedPreferences prefs;

                prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor edit = prefs.edit();
                // Each remove is committed on its own, and commit writes to disk synchronously on
                // the main thread. After all four commits, the email, password, user id and user
                // type keys are gone from the default preferences.
                edit.remove("hall_user_email").commit();
                edit.remove("hall_user_password").commit();
                edit.remove("hall_user_id").commit();
                edit.remove("user_type").commit();

                Intent intent = new Intent(OwnerHallProductActivity.this, HomeActivity.class);
                intent.addCategory(intent.CATEGORY_HOME);
                // CLEAR_TASK with NEW_TASK closes every screen of the task, so back can't
                // return to a signed-in screen after logout.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Finishing here also runs the overridden finish, so the exit slide plays as the
                // new task starts.
                OwnerHallProductActivity.this.finish();
                return;
            }
        });

        logoutAlert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // No only dismisses the dialog; the preferences stay as they were.
                arg0.cancel();
                return;
            }
        });


        logoutAlert.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Home opens the owner's hall list; Edit opens HallEdit_Activity for the hall loaded here.
        getMenuInflater().inflate(R.menu.menu_owner_hall, menu);
        return true;
    }

    /**
     * Assigned in onCreate and read by onDestroy; only one load runs per screen instance.
     */
    private OwnerHallProductTask ownerHallProductTask;

    /**
     * Takes no parameters and returns no value. Results travel through the shared GlobalData lists
     * and the success flag instead.
     */
    private class OwnerHallProductTask extends AsyncTask<Void, Void, Void>{
        private String response;
        /**
         * Created in onPreExecute on the main thread. It is dismissed in onPostExecute, or in
         * onDestroy if the screen is closed first.
         */
        private ProgressDialog pd = null ;
        /**
         * Becomes true only after all eight arrays parse without error. An empty response or any
         * JSON error leaves it false, which leads to the "Problem loading data" toast.
         */
        private boolean success = false;
        private boolean isUpdate = false;

        @Override
        protected void onPreExecute(){
            super.onPreExecute();

            if(!isUpdate) {
                pd = new ProgressDialog(OwnerHallProductActivity.this);
                // The dialog can't be closed by back or an outside touch, so the user waits until
                // the load ends or the screen is destroyed.
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.setMessage("Please Wait...");
                pd.show();

            }

        }

        @Override
        protected Void doInBackground(Void... params) {

            // The lists are replaced with empty ones before the request, so data from a previously
            // viewed hall is gone even if this load fails.
            GlobalData.hallDetails = new ArrayList<HallDetailInfo>();
            GlobalData.ownerdetails = new ArrayList<OwnerDetailInfo>();
            GlobalData.amenitiesInfos = new ArrayList<AmenitiesInfo>();
            GlobalData.reviewInfos = new ArrayList<ReviewInfo>();
            GlobalData.testimonialsInfos = new ArrayList<TestimonialsInfo>();
            GlobalData.calendarInfos = new ArrayList<CalendarInfo>();
            GlobalData.mapInfos = new ArrayList<MapInfo>();
            GlobalData.imageInfos = new ArrayList<ImageInfo>();

            // Runs on the background thread, since Android does not allow network calls on the
            // main thread.
            response = HttpApi.requestOwnerHallDetailsProduct(hallId);

            // A response equal to the empty string skips parsing entirely, so success stays false.
            if(!response.contentEquals("")){


               try {
                   // The response is expected to be an object holding arrays "message" through
                   // "message8". getJSONArray throws when a key is missing, which stops the rest
                   // of the parsing. For example, without "message5", the hall, owner, amenity and
                   // review lists are filled, the later lists stay empty, and the toast shows.
                   JSONObject jsonObject = new JSONObject(response);

                   // Hall rows. getInt("hall_id") throws unless the value is numeric or a numeric
                   // string, and every getString throws on a missing key, failing the whole load.
                   JSONArray jsonArray = jsonObject.getJSONArray("message");
                   for(int i = 0; i < jsonArray.length(); i++){
                       JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                       HallDetailInfo hallDetailInfo = new HallDetailInfo(
                               jsonObject1.getInt("hall_id"),
                               jsonObject1.getString("hall_name"),
                               jsonObject1.getString("address"),
                               jsonObject1.getString("pincode"),
                               jsonObject1.getString("sitting_capacity"),
                               jsonObject1.getString("state"),
                               jsonObject1.getString("city"),
                               jsonObject1.getString("landmark"),
                               jsonObject1.getString("main_image"),
                               jsonObject1.getString("hall_type"),
                                jsonObject1.getString("rating")
                       );
                       GlobalData.hallDetails.add(hallDetailInfo);
                   }
                   // Owner contact rows go to GlobalData.ownerdetails.
                   JSONArray jsonArray2 = jsonObject.getJSONArray("message2");
                   for(int j = 0; j < jsonArray2.length(); j++){
                       JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
                       OwnerDetailInfo ownerDetailInfo = new OwnerDetailInfo(
                               jsonObject2.getString("user_name"),
                               jsonObject2.getString("primary_number"),
                               jsonObject2.getString("secondary_number"),
                                jsonObject2.getString("email_id"),
                               jsonObject2.getString("profile_image")

                       );
                       GlobalData.ownerdetails.add(ownerDetailInfo);
                   }
                   // Amenity rows, each with a name, icon, description and image.
                   JSONArray jsonArray3 = jsonObject.getJSONArray("message3");
                   for(int k = 0; k < jsonArray3.length(); k++){
                       JSONObject jsonObject3 = jsonArray3.getJSONObject(k);
                       AmenitiesInfo amenitiesInfo = new AmenitiesInfo(
                               jsonObject3.getString("amenities_name"),
                               jsonObject3.getString("icon"),
                               jsonObject3.getString("description"),
                               jsonObject3.getString("amenities_image")
                       );
                       GlobalData.amenitiesInfos.add(amenitiesInfo);
                   }
                   // Review rows. The rating is kept as a string, just as the hall rating is.
                   JSONArray jsonArray4 = jsonObject.getJSONArray("message4");
                   for(int l = 0; l < jsonArray4.length(); l++){
                       JSONObject jsonObject4 = jsonArray4.getJSONObject(l);
                       ReviewInfo reviewInfo = new ReviewInfo(
                               jsonObject4.getString("full_name"),
                               jsonObject4.getString("user_photo"),
                               jsonObject4.getString("review_title"),
                               jsonObject4.getString("description"),
                               jsonObject4.getString("rating")

                       );
                       GlobalData.reviewInfos.add(reviewInfo);
                   }
                   // Testimonial rows, each with an author name, photo, title and description.
                   JSONArray jsonArray5 = jsonObject.getJSONArray("message5");
                   for(int m = 0; m < jsonArray5.length(); m++){
                       JSONObject jsonObject5 = jsonArray5.getJSONObject(m);
                       TestimonialsInfo testimonialsInfo = new TestimonialsInfo(
                               jsonObject5.getString("full_name"),
                               jsonObject5.getString("user_photo"),
                               jsonObject5.getString("testimonial_title"),
                               jsonObject5.getString("testimonial_description")
                       );
                       GlobalData.testimonialsInfos.add(testimonialsInfo);
                   }
                   // Booked dates are kept as strings in the order the server sends them.
                   JSONArray jsonArray6 = jsonObject.getJSONArray("message6");
                   for(int m = 0; m < jsonArray6.length(); m++){
                       JSONObject jsonObject6 = jsonArray6.getJSONObject(m);
                       CalendarInfo calendarInfo = new CalendarInfo(
                               jsonObject6.getString("booking_date")
                       );
                       GlobalData.calendarInfos.add(calendarInfo);
                   }
                   // Photos are read from "message7" into imageInfos.
                   JSONArray jsonArray7 = jsonObject.getJSONArray("message7");
                   for(int n = 0; n < jsonArray7.length(); n++){
                       JSONObject jsonObject7 = jsonArray7.getJSONObject(n);

                       ImageInfo imageInfo = new ImageInfo(
                               jsonObject7.getString("photo")
                       );
                       GlobalData.imageInfos.add(imageInfo);
                   }
                   // Coordinates from "message8" are kept as strings, as read from the keys shown.
                   JSONArray jsonArray8 = jsonObject.getJSONArray("message8");
                   for(int p = 0; p < jsonArray8.length(); p++){
                       JSONObject jsonObject8 = jsonArray8.getJSONObject(p);

                       MapInfo mapInfo = new MapInfo(
                               jsonObject8.getString("latitude"),
                               jsonObject8.getString("longtitude")
                       );
                       GlobalData.mapInfos.add(mapInfo);
                   }

                   success = true;

               } catch (JSONException e) {
                   success=false;
                   e.printStackTrace();
               }

            }

            return null;
        }
        @Override
        protected void onPostExecute(Void result){
            // Runs on the main thread, so setup can safely create views and fragments.
            super.onPostExecute(result);
            // isUpdate is never set to true within this class, so the dialog is always created in
            // onPreExecute and dismissed here, or in onDestroy if the screen goes first.
            if(!isUpdate) {
                // The dialog is dismissed before either outcome, so it never stays over the tabs
                // or the toast.
                pd.dismiss();
                if (success) {
                    setup();
                } else {
                    Toast.makeText(OwnerHallProductActivity.this, "Problem loading data", Toast.LENGTH_SHORT).show();
                }


            }

        }
    }
}
