/*
 * Shows one hall's details, chosen by the "hallId" extra of the launching Intent. onCreate stores
 * the id, sets up the toolbar and a role-dependent navigation drawer, then starts
 * ProductAsyncTask. Its background step fetches the hall over HTTP and fills the shared GlobalData
 * lists. Its main-thread step calls setup only when all parsing finished, and setup builds a
 * seven-tab ViewPager whose fragments each receive the hall id. The user_type read from
 * preferences picks the drawer menu, whether an options menu appears and which screen each drawer
 * item opens, and the logout item clears stored credentials and restarts at HomeActivity in a new
 * task.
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
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.taltarex.hor.R;
import com.taltarex.hor.adapter.ViewPagerAdapter;
import com.taltarex.hor.config.GlobalData;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.config.PreferenceUtil;
import com.taltarex.hor.fragment.AmmenitiesFragment;
import com.taltarex.hor.fragment.CalendarFragment;
import com.taltarex.hor.fragment.ContactFragment;
import com.taltarex.hor.fragment.DetailsFragment;
import com.taltarex.hor.fragment.MapDeatilsFragment;
import com.taltarex.hor.fragment.ReviewsFragment;
import com.taltarex.hor.fragment.TestimonialFragmet;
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
 * The activity is its own drawer listener, so onNavigationItemSelected receives drawer clicks once
 * onCreate registers it on the NavigationView.
 */
public class ProductActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Id of the hall being shown, 0 when the Intent carries no "hallId" extra; it goes to the HTTP
     * request and to every tab fragment.
     */
    private int hallId;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private String keyword;
    private TextView txtCnt, txtCount;
    private LinearLayout hotLayout;
    private RelativeLayout hotPanel;
    private ImageView btnClose;
    Animation anim_in, anim_out;
    /**
     * Loaded from PreferenceUtil in onCreate. user_type (2, 3, 4 or anything else) selects menus
     * and destinations, and hall_user_id is forwarded as an extra to several list screens.
     */
    private int user_type, hall_user_id;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Set by onBackPressed and read by finish to pick the right-hand slide animation instead of
     * the left-hand one.
     */
    private boolean isBefore = false;
    /**
     * Kept so onDestroy can cancel the load and close its progress dialog.
     */
    private ProductAsyncTask productTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features can only be requested before content is added, so this must precede
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product);

        hallId = getIntent().getIntExtra("hallId", 0);
        PreferenceUtil.putHallID(this, hallId);
        keyword = getIntent().getStringExtra("keyword");

        // Both values must be read here, before the drawer menu is chosen below.
        hall_user_id = PreferenceUtil.getHallUserId(this);
        user_type = PreferenceUtil.getUserType(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_select);
        setSupportActionBar(toolbar);

        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // The toggle links the toolbar's drawer icon to the DrawerLayout; syncState makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation);

        // The drawer menu depends on the logged-in user's role
        if (user_type == 2) {
            navigationView.inflateMenu(R.menu.activity_agent_drawer);
        } else if (user_type == 3) {
            navigationView.inflateMenu(R.menu.activity_home_drawer1);
        } else if (user_type == 4) {
            navigationView.inflateMenu(R.menu.activity_drawer);
        } else {
            // Any other value, for example 0 or 1, falls through to this default menu.
            navigationView.inflateMenu(R.menu.activity_home_drawer);
        }
        navigationView.setNavigationItemSelectedListener(this);

        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

        // An AsyncTask instance can run only once, so each load needs a new object; no tabs exist
        // until the task finishes and calls setup.
        productTask = new ProductAsyncTask();
        productTask.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A load still running must not dismiss its dialog or build the tabs on this dead screen.
        productTask.cancel(true);
        productTask.pd.dismiss();
    }

    /**
     * Called from onPostExecute only after a successful load, so it relies on GlobalData already
     * being filled. The title is the first hall's name only when at least one hall came back; with
     * an empty list the toolbar keeps its default title.
     */
    public void setup() {

        if(GlobalData.hallDetails.size() > 0) {
            getSupportActionBar().setTitle(GlobalData.hallDetails.get(0).hall_name);
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager_product);
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs_product);
        // TabLayout takes its tab titles from the pager's adapter, so this has to follow
        // setupViewPager, which sets that adapter.
        tabLayout.setupWithViewPager(viewPager);

        anim_in = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.anim_slide_in_up);
        anim_out = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.anim_slide_out_down);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Registers one fragment per tab in the adapter and hands the adapter to the pager only after
     * all seven are added.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        // One Bundle instance is shared by all seven fragments, so each reads the same "hallId"
        // argument.
        Bundle bundle = new Bundle();
        bundle.putInt("hallId", hallId);
        Fragment details = new DetailsFragment();
        details.setArguments(bundle);
        // Tabs appear in the order they are added: Details, Calendar, Amenities, Reviews,
        // Testimonials, Owner Info, Map.
        adapter.addFragment(details, "Details");

        Fragment calendar = new CalendarFragment();
        calendar.setArguments(bundle);
        adapter.addFragment(calendar, "Calendar");

        Fragment amenities = new AmmenitiesFragment();
        amenities.setArguments(bundle);
        adapter.addFragment(amenities, "Amenities");

        Fragment reviews = new ReviewsFragment();
        reviews.setArguments(bundle);
        adapter.addFragment(reviews, "Reviews");

        Fragment testimonals = new TestimonialFragmet();
        testimonals.setArguments(bundle);
        adapter.addFragment(testimonals, "Testimonials");

        Fragment contact = new ContactFragment();
        contact.setArguments(bundle);
        adapter.addFragment(contact, "Owner Info");

        Fragment map = new MapDeatilsFragment();
        map.setArguments(bundle);
        adapter.addFragment(map, "Map");

        viewPager.setAdapter(adapter);
    }

    /**
     * Back first closes an open drawer. Otherwise it starts HomeActivity instead of popping this
     * screen, and because finish is not called here this activity stays on the back stack.
     * isBefore is set on both paths.
     */
    @Override
    public void onBackPressed() {
        isBefore = true;
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            startActivity(new Intent(this, HomeActivity.class));
        }
    }

    /**
     * Roles 2, 3 and 4 get no options menu and every other value gets the login menu; returning
     * true keeps the menu enabled in either case.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (user_type != 2 && user_type != 3 && user_type != 4) {
            getMenuInflater().inflate(R.menu.menu_homelogin, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button opens HomeActivity and closes this screen, then still falls
        // through to the superclass call below, since this branch has no return.
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
            finish();
        } else if (item.getItemId() == R.id.action_hallowner) {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            return true;
        } else if (item.getItemId() == R.id.action_home) {
            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the hall request off the main thread. It is executed with no arguments and returns
     * nothing; results reach the main thread through the GlobalData lists and the success flag.
     */
    public class ProductAsyncTask extends AsyncTask<String, Void, Void> {

        /**
         * Created in onPreExecute only while isUpdate is false; both onPostExecute and onDestroy
         * dismiss it.
         */
        private ProgressDialog pd = null;
        private String response;
        /**
         * Becomes true only after all eight arrays parse; it stays false on an empty response, on
         * a JSONException or on a NullPointerException during parsing.
         */
        private boolean success = false;
        /**
         * While false, the task shows and dismisses the dialog and builds the tabs; when true,
         * onPreExecute and onPostExecute do nothing of their own.
         */
        private boolean isUpdate = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isUpdate) {
                pd = new ProgressDialog(ProductActivity.this);
                // Neither back nor a touch outside closes the dialog, so the user waits until the
                // load ends.
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.setMessage("Please Wait...");
                pd.show();
            }
        }

        @Override
        protected Void doInBackground(String... urls) {
            // All eight lists are replaced before the request, so data from an earlier hall is
            // dropped even when the request or parsing then fails.
            GlobalData.hallDetails = new ArrayList<HallDetailInfo>();
            GlobalData.ownerdetails = new ArrayList<OwnerDetailInfo>();
            GlobalData.amenitiesInfos = new ArrayList<AmenitiesInfo>();
            GlobalData.reviewInfos = new ArrayList<ReviewInfo>();
            GlobalData.testimonialsInfos = new ArrayList<TestimonialsInfo>();
            GlobalData.calendarInfos = new ArrayList<CalendarInfo>();
            GlobalData.imageInfos = new ArrayList<ImageInfo>();
            GlobalData.mapInfos = new ArrayList<MapInfo>();
            // An empty string counts as no data: parsing is skipped, success stays false and the
            // user sees the error toast.
            response = HttpApi.requestProductDetails(hallId);
            if (!response.contentEquals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The response is one object whose keys "message" through "message8" each hold
                    // an array. A missing key throws JSONException and stops parsing, leaving the
                    // lists before it filled and the later ones empty.
                    JSONArray jsonArray = jsonObject.getJSONArray("message");
                    JSONObject object;
                    HallDetailInfo hallinfo;
                    // Each element becomes one HallDetailInfo. getInt and getString throw when a
                    // field is absent, so one malformed hall aborts the whole load.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        object = jsonArray.getJSONObject(i);
                        hallinfo = new HallDetailInfo(object.getInt("hall_id"), object.getString("hall_name"),
                                object.getString("address"), object.getString("pincode"), object.getString("sitting_capacity"),
                                object.getString("state"), object.getString("city"), object.getString("landmark"), object.getString("main_image"),
                                object.getString("hall_type"), object.getString("rating"));
                        GlobalData.hallDetails.add(hallinfo);
                    }

                    JSONArray jsonArray2 = jsonObject.getJSONArray("message2");
                    JSONObject object2;
                    OwnerDetailInfo owneinfo;
                    for (int i = 0; i < jsonArray2.length(); i++){
                        object2 = jsonArray2.getJSONObject(i);
                        // Each owner row needs all five fields, including the secondary number, or
                        // parsing stops here.
                        owneinfo = new OwnerDetailInfo(object2.getString("user_name"), object2.getString("primary_number"), object2.getString("secondary_number"),
                                object2.getString("email_id"), object2.getString("profile_image"));
                        GlobalData.ownerdetails.add(owneinfo);
                    }
                    JSONArray jsonArray3 = jsonObject.getJSONArray("message3");
                    JSONObject object3;
                    AmenitiesInfo amenitiesInfo;
                    for (int i = 0; i < jsonArray3.length(); i++){
                        object3 = jsonArray3.getJSONObject(i);
                        amenitiesInfo = new AmenitiesInfo(object3.getString("amenities_name"),
                                object3.getString("icon"), object3.getString("description"), object3.getString("amenities_image"));
                        GlobalData.amenitiesInfos.add(amenitiesInfo);
                    }

                    JSONArray jsonArray4 = jsonObject.getJSONArray("message4");
                    JSONObject object4;
                    ReviewInfo reviewInfo;
                    for (int i = 0; i < jsonArray4.length(); i++) {
                        object4 = jsonArray4.getJSONObject(i);
                        reviewInfo = new ReviewInfo(object4.getString("full_name"),
                                object4.getString("user_photo"), object4.getString("review_title"), object4.getString("description"),
                                object4.getString("rating"));
                        GlobalData.reviewInfos.add(reviewInfo);
                    }

                    JSONArray jsonArray5 = jsonObject.getJSONArray("message5");
                    JSONObject object5;
                    TestimonialsInfo testimonialsInfo;
                    for (int i = 0; i < jsonArray5.length(); i++) {
                        object5 = jsonArray5.getJSONObject(i);
                        testimonialsInfo = new TestimonialsInfo(object5.getString("full_name"),
                                object5.getString("user_photo"), object5.getString("testimonial_title"), object5.getString("testimonial_description"));
                        GlobalData.testimonialsInfos.add(testimonialsInfo);
                    }

                    JSONArray jsonArray6 = jsonObject.getJSONArray("message6");
                    JSONObject object6;
                    CalendarInfo calendarInfo;
                    for (int i= 0; i < jsonArray6.length(); i++) {
                        object6 = jsonArray6.getJSONObject(i);
                        // A calendar entry holds only its booking date string.
                        calendarInfo = new CalendarInfo(object6.getString("booking_date"));
                        GlobalData.calendarInfos.add(calendarInfo);
                    }

                    JSONArray jsonArray7 = jsonObject.getJSONArray("message7");
                    JSONObject object7;
                    ImageInfo imageInfo;
                    for (int i= 0; i < jsonArray7.length(); i++) {
                        object7 = jsonArray7.getJSONObject(i);
                        imageInfo = new ImageInfo(object7.getString("photo"));
                        GlobalData.imageInfos.add(imageInfo);
                    }

                    JSONArray jsonArray8 = jsonObject.getJSONArray("message8");
                    JSONObject object8;
                    MapInfo mapInfo;
                    for (int i= 0; i < jsonArray8.length(); i++) {
                        object8 = jsonArray8.getJSONObject(i);
                        // The key is read exactly as "longtitude"; getString throws JSONException
                        // if the response spells it differently, failing the whole load.
                        mapInfo = new MapInfo(object8.getString("latitude"), object8.getString("longtitude"));
                        GlobalData.mapInfos.add(mapInfo);
                    }


                    // Reached only when every array above parsed without an exception.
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

            // This runs on the main thread, so calling setup and touching views is allowed here.
            // AsyncTask does not call onPostExecute after cancel, which the cancel in onDestroy
            // depends on.
            if (!isUpdate) {
                pd.dismiss();
                if (success) {
                    setup();
                }else {
                    Toast.makeText(ProductActivity.this, "Problem loading data", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * overridePendingTransition takes effect only when called right after finish. A back press
     * selects the right-hand slides and any other exit the left-hand ones.
     */
    @Override
    public void finish() {
        super.finish();
        if (isBefore) {
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        } else {
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        }
    }

    /**
     * Each drawer item opens a screen. Role-specific items start something only for a matching
     * user_type, and an unmatched role does nothing beyond closing the drawer. Returning true
     * marks the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            startActivity(new Intent(this, HomeActivity.class));
        }

        else if (id == R.id.nav_login) {
            startActivity(new Intent(this, LoginActivity.class));
        }

        else if(id == R.id.nav_help){
            startActivity(new Intent(this, HelpActivity.class));
        }

        else if(id == R.id.nav_terms){
            startActivity(new Intent(this, TermsActivity.class));
        }

        else if (id == R.id.nav_about) {
            startActivity(new Intent(this, AboutUsActivity.class));
        } else if (id == R.id.nav_dashboard) {
            // Each of roles 2, 3 and 4 has its own dashboard; other values open nothing.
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
        }

        else if (id == R.id.nav_register) {
            // Roles 2 and 3 both open hall registration; the second check is a separate if, not an
            // else-if, so each role still opens it only once.
            if (user_type == 2) {
                startActivity(new Intent(this, HallRegistration_Activity.class));
            }if (user_type == 3) {
                startActivity(new Intent(this, HallRegistration_Activity.class));
            }
        }

        else if (id == R.id.nav_profile) {
            startActivity(new Intent(this, Profile_Activity.class));
        }

        else if (id == R.id.nav_hallowner) {
            // Only role 2 opens this list, and it receives the stored hall_user_id as an extra.
            if (user_type == 2) {
                Intent intent = new Intent(this, Activity_OwnerHallList.class);
                intent.putExtra("hall_user_id", hall_user_id);
                startActivity(intent);
            }

        }

        else if (id == R.id.nav_contactedhall) {
            // Roles 2 and 3 pass hall_user_id to their list screens, while role 4 opens its screen
            // without extras.
            if (user_type == 2) {
                Intent intent = new Intent(this, AgentHallOwnerList.class);
                intent.putExtra("hall_user_id", hall_user_id);
                startActivity(intent);
            } else if (user_type == 3) {
                Intent intent = new Intent(this, OwnerContactHalls.class);
                intent.putExtra("hall_user_id", hall_user_id);
                startActivity(intent);
            } else if (user_type == 4) {
                startActivity(new Intent(this, UserContactedHall.class));
            }

        }

        else if (id == R.id.nav_myhall) {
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
            // All three roles open the same hall list; any other value opens nothing.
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
        }
        else if (id == R.id.nav_logout) {

            // Logout waits for confirmation in the dialog, while the drawer still closes right
            // away below.
            alert();

        }

        // Closing the drawer after the chain covers every branch, including ones that started
        // nothing.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Asks for confirmation before logging out; only YES clears the stored account data.
     */
    private void alert() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Logout");
        alert.setMessage("Are you sure you want to logout?");
        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Removes four keys from the default shared preferences; every other stored value
                // stays.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = preferences.edit();

                // commit writes synchronously, so each key is already gone when the next screen
                // starts and reads preferences.
                editor.remove("hall_user_email").commit();
                editor.remove("hall_user_password").commit();
                editor.remove("hall_user_id").commit();
                editor.remove("user_type").commit();

                Intent intent = new Intent(ProductActivity.this, HomeActivity.class);
                // CLEAR_TASK with NEW_TASK closes every screen of the task, so back can't
                // return to a signed-in screen after logout.
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // finish applies the left-hand exit animation here unless back was pressed earlier
                // and set isBefore.
                finish();
            }
        });
        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // NO only closes the dialog; the user stays on this screen and stays logged in.
                dialog.cancel();
            }
        });

        alert.show();
    }
}
