/*
 * Builds the signed-in home screen: a navigation drawer whose menu and destinations depend on the
 * stored user type, an auto-advancing banner pager, a footer message, a list of top-searched halls
 * read from GlobalData, and a city search popup. Three AsyncTasks fetch JSON through HttpApi.
 * BannerTask and FooterTask start in onCreate and publish their parsed lists into GlobalData on
 * the main thread, and Searchcity fills the popup's city spinner. The banner pager is built only
 * after BannerTask succeeds, because its adapter, its fragments and the swipe timer all read
 * GlobalData.bannerInfos. onDestroy cancels the banner task and the timer.
 */
package com.taltarex.hor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.taltarex.hor.R;
import com.taltarex.hor.config.GlobalData;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.config.PreferenceUtil;
import com.taltarex.hor.info.BannerInfo;
import com.taltarex.hor.info.FooterInfo;
import com.taltarex.hor.info.SearchCityInfo;
import com.taltarex.hor.info.TopSearchInfo;
import com.taltarex.hor.listadapter.ViewAdapterTopSearchedHalls;
import com.taltarex.hor.listener.RecyclerItemClickListener;
import com.taltarex.hor.listitems.TopSearchedHallItems;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private ViewPager pagerHot;
    private SmartTabLayout indicator;
    private Button viewmore;
    private FloatingActionButton fabview;
    private FloatingActionButton fab, fab1, fab2, fab3, fab4;

    TextView Message, txtCity;
    /**
     * FooterTask reads this both to decide success and to pick which footer entry is shown, so a
     * value of n needs at least n+1 entries in the response.
     */
    int index = 0;
    RecyclerView recyclerView;
    ViewAdapterTopSearchedHalls adapter;
    /**
     * Spinner labels for the search popup. Entry 0 is the placeholder prompt, so label i matches
     * GlobalData.searchCityInfos entry i-1: with two cities, position 2 is the second city.
     */
    ArrayList<String> searchcitylist;
    Spinner searchcity;

    /**
     * Read once in onCreate. Values 2, 3 and 4 pick a drawer menu and the dashboard and list
     * screens; any other value gets the default menu and makes the type-gated drawer items do
     * nothing.
     */
    private int user_type;
    private int hall_user_id;
    private View viewBg;
    private TextView fabDesc1, fabDesc2, fabDesc3, fabDesc4;
    private Animation fab_open, fab_close, rotate_forward, rotate_backward;
    private AlphaAnimation alphaDisable, alphaEnable, alphaOpen, alphaClose;
    /**
     * Id of the last city found by name in the spinner listener. It is written to preferences on
     * every spinner selection, matched or not.
     */
    int city;
    /**
     * Page the next timer tick moves to. It is only touched on the main thread: by the posted
     * Update runnable and by onPageSelected.
     */
    private int currentPage = 0;
    /**
     * Kept as a field so onDestroy can cancel it; swipeTimer stays null until initViewPager runs.
     */
    private BannerTask bannerTask;
    private Timer swipeTimer;

    private boolean isFabOpen = false;
    private boolean isBefore = false;

    @Override
    protected void onResume() {
        super.onResume();
        // finish() does not return from this method, so the city label update below still runs
        // even when the screen is closing.
        if (GlobalData.userInfo == null) {
            finish();
        }

        if (txtCity != null)
            txtCity.setText(PreferenceUtil.getCityname(HomeActivity.this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);


        Log.i("1...", "Start ");

        // Both values come from preferences once per creation, so a change made elsewhere is seen
        // only when this activity is created again.
        user_type = PreferenceUtil.getUserType(this);
        hall_user_id=PreferenceUtil.getHallUserId(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_home);

        Log.i("2...", "Start ");


        setSupportActionBar(toolbar);

        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

        // Both tasks start before the views below are looked up. This is still fine, because
        // onPostExecute is posted to the main thread and cannot run until onCreate has returned,
        // by which point Message and the pager views exist.
        bannerTask = new BannerTask();
        bannerTask.execute();

        FooterTask footerTask = new FooterTask();
        footerTask.execute();

        Log.i("3...", "Start ");

        DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle mToggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.setDrawerListener(mToggle);
        // Syncs the toolbar's drawer icon with the drawer's current open or closed state.
        mToggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation);
        // Only one menu is inflated; user types 2, 3 and 4 each get their own, and every other
        // value falls to the default menu.
        if (user_type == 2)
            navigationView.inflateMenu(R.menu.activity_agent_drawer);
        else if (user_type == 3)
            navigationView.inflateMenu(R.menu.activity_home_drawer1);
        else if (user_type == 4)
            navigationView.inflateMenu(R.menu.activity_drawer);
        else
            navigationView.inflateMenu(R.menu.activity_home_drawer);
        navigationView.setNavigationItemSelectedListener(this);

        viewmore = (Button) findViewById(R.id.btn_more);
        viewmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(HomeActivity.this, ShowAllHall_Activity.class);
                startActivity(i);
            }
        });


        recyclerView = (RecyclerView) findViewById(R.id.listPriceOffers);
        Message = (TextView) findViewById(R.id.txtmessage);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The list is built once from the GlobalData snapshot at creation; if topToSearchInfos is
        // null, the adapter starts with an empty list.
        adapter = new ViewAdapterTopSearchedHalls(this, getTopSearchedHallsData());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The clicked position indexes GlobalData.top_Searched_hall_ids, which is
                        // read as parallel to topToSearchInfos, the list the rows were built from.
                        if (GlobalData.topToSearchInfos != null && GlobalData.topToSearchInfos.size() >= position) {

                            Intent intent = new Intent(getApplicationContext(), ProductActivity.class);
                            intent.putExtra("hallId", GlobalData.top_Searched_hall_ids.get(position));
                            intent.putExtra("keyword", "TopSearchHalls");
                            startActivity(intent);
                        }
                    }
                })
        );

        setDefaultFonts();

    }

    // Replaces the default typeface via reflection; failures are ignored.
    private void setDefaultFonts() {
        try {
            final String customFontFileNameInAssets = "fonts/Lato-Regualar.ttf";
            final Typeface customFontTypeface = Typeface.createFromAsset(getAssets(), customFontFileNameInAssets);

            // Overwrites the static Typeface.DEFAULT field. Because every step shares one catch, a
            // failure at any step skips the rest: if this succeeds but the sDefaults lookup
            // throws, DEFAULT stays replaced while sDefaults keeps its old array.
            final Field defaultFontTypefaceField = Typeface.class.getDeclaredField("DEFAULT");
            defaultFontTypefaceField.setAccessible(true);
            defaultFontTypefaceField.set(null, customFontTypeface);

            final Field defaultTypefaceField = Typeface.class.getDeclaredField("sDefaults");
            defaultTypefaceField.setAccessible(true);
            // sDefaults is replaced by a one-element array holding only the custom typeface.
            defaultTypefaceField.set(null, new Typeface[]{
                    customFontTypeface
            });
        } catch (Throwable e) {

        }
    }

    /**
     * Runs only from BannerTask.onPostExecute after a successful parse, which guarantees that
     * bannerInfos has been rebuilt. The Timer it creates is cancelled in onDestroy.
     */
    public void initViewPager() {
        pagerHot = (ViewPager) findViewById(R.id.pagerHot);
        // Each page gets a fresh fragment that carries only its position; the fragment looks up
        // its banner in GlobalData.bannerInfos itself.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                OnHotLaunch onHotLaunch = new OnHotLaunch();

                Bundle bundle = new Bundle();
                bundle.putInt("position", position);

                onHotLaunch.setArguments(bundle);

                return onHotLaunch;
            }

            @Override
            public int getCount() {
                // The count follows the list in GlobalData, so replacing that list changes the
                // page count the adapter reports.
                return GlobalData.bannerInfos.size();
            }
        };

        pagerHot.setAdapter(adapter);

        indicator = (SmartTabLayout) findViewById(R.id.indicator);
        indicator.setViewPager(pagerHot);

        ((ProgressBar) findViewById(R.id.hotLaunchProgress)).setVisibility(View.GONE);

        // The Handler is created on the main thread, so Update runs there. The Timer's own thread
        // only posts to it, which keeps setCurrentItem off the background thread.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            @Override
            public void run() {
                // This wraps the pages around. With three banners, currentPage runs 0, 1, 2, then
                // reaches 3, which equals the size, and resets to 0.
                if (currentPage == GlobalData.bannerInfos.size()) {
                    currentPage = 0;
                }
                pagerHot.setCurrentItem(currentPage++, true);
            }
        };

        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 1000, 5000);

        pagerHot.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A manual swipe overwrites currentPage with the page now shown, so the timer
                // carries on from the user's page instead of its own count.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onPostExecute from running after destruction, so initViewPager is not
        // called on a destroyed activity.
        bannerTask.cancel(true);
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer. Otherwise it asks to confirm, and "yes" moves the
        // whole task to the background instead of finishing this activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            new AlertDialog.Builder(this)
                    .setMessage("Do you want to exit?")
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            moveTaskToBack(true);
                        }
                    })
                    .setNegativeButton(android.R.string.no, null)
                    .show();

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home_main, menu);
        Log.i("OK.........", "onCreateOptionMenu..........0");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.i("OK.........", "onOptionsItemSelected..........1");
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {
            // The search action opens the city popup, and the home action starts a new
            // HomeActivity on top of this one. Both then fall through to the superclass.
            initiatePopupWindow();
        } else if (id == R.id.action_home) {
            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    private void initiatePopupWindow() {

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.searchpopupwindow, null);
        // Passing true as focusable lets the popup take key and touch focus; with outside touch
        // enabled, a tap outside dismisses it.
        PopupWindow pw = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        pw.setTouchable(true);
        pw.setFocusable(true);

        pw.showAtLocation(layout, Gravity.TOP, 0, 0);
        pw.setOutsideTouchable(true);

        searchcity = (Spinner) layout.findViewById(R.id.searchhall);
        searchcity.setPrompt("Select the City");


        // The spinner has no adapter until Searchcity finishes, so it shows nothing while the city
        // request runs.
        Searchcity task = new Searchcity();
        task.execute();

        searchcity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Example: with labels ["Select the City", "A", "B"], position 2 gives "B", whose
                // searchCityInfos id is stored. Position 0 gives the placeholder, which matches no
                // city.
                String city_name = String.valueOf(searchcitylist.get(position));
                for (int i = 0; i < GlobalData.searchCityInfos.size(); i++) {
                    // When nothing matches, 'city' keeps its previous value, and that value is
                    // still stored below. A match stores the city's name.
                    if (GlobalData.searchCityInfos.get(i).city_name.equals(city_name)) {
                        city = GlobalData.searchCityInfos.get(i).city;
                        PreferenceUtil.putCityName(HomeActivity.this, city_name);
                    }
                }
                Log.e("City", String.valueOf(city));
                PreferenceUtil.putCityID(HomeActivity.this, city);
                Log.e("City1", String.valueOf(city));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        Button btn_cancel = (Button) layout.findViewById(R.id.btn_cancel);
        // A click opens SearchActivity; the popup is not dismissed here.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent i = new Intent(HomeActivity.this, SearchActivity.class);
                startActivity(i);
            }
        });
        pw.showAsDropDown(layout, 0, 0);
    }

    private class Searchcity extends AsyncTask<Void, Void, Void> {
        private String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Both lists are rebuilt from scratch on each run, and the placeholder goes in first
            // so the label indices stay offset by one from searchCityInfos.
            GlobalData.searchCityInfos = new ArrayList<>();
            searchcitylist = new ArrayList<>();
            searchcitylist.add("Select the City");
            response = HttpApi.requestSearchCity();
            // An empty response leaves only the placeholder in the spinner.
            if (!response.contentEquals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray searchcityarray = jsonObject.getJSONArray("message");
                    // Each parsed city is added to both lists in the same step. A JSONException
                    // partway through keeps the cities parsed so far, still in the same order in
                    // both lists.
                    for (int i = 0; i < searchcityarray.length(); i++) {
                        JSONObject feedObject = searchcityarray.getJSONObject(i);
                        SearchCityInfo searchCityInfo = new SearchCityInfo(feedObject.getInt("city"),
                                feedObject.getString("city_name"));
                        GlobalData.searchCityInfos.add(searchCityInfo);
                        searchcitylist.add(feedObject.getString("city_name"));
                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // Runs on the main thread after the fetch, binding the rebuilt labels to the spinner
            // that initiatePopupWindow assigned to searchcity.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(HomeActivity.this, android.R.layout.simple_spinner_dropdown_item, searchcitylist);

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            searchcity.setAdapter(adapter);

            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Copies six fields of each TopSearchInfo into a new list item, in the same order. A null
     * source list gives an empty list, not null.
     */
    public ArrayList<TopSearchedHallItems> getTopSearchedHallsData() {
        ArrayList<TopSearchedHallItems> topsearchedhallItems = new ArrayList<TopSearchedHallItems>();
        if (GlobalData.topToSearchInfos != null) {
            for (int i = 0; i < GlobalData.topToSearchInfos.size(); i++) {

                TopSearchInfo info = GlobalData.topToSearchInfos.get(i);
                TopSearchedHallItems item = new TopSearchedHallItems();
                item.setHall_id(info.getHall_id());
                item.setHall_name(info.getHall_name());
                item.setAddress(info.getAddress());
                item.setPincode(info.getPincode());
                item.setSitting_capacity(info.getSitting_capacity());
                item.setHall_image_path(info.getHall_image_path());
                topsearchedhallItems.add(item);
            }
        }
        return topsearchedhallItems;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Items gated by user type do nothing for a type that has no branch; for example, the
        // dashboard item with type 1 starts nothing. The drawer still closes in every case.
        if (id == R.id.nav_home) {
            startActivity(new Intent(HomeActivity.this, HomeActivity.class));
        } else if (id == R.id.nav_login) {
            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
        } else if (id == R.id.nav_help) {
            startActivity(new Intent(HomeActivity.this, HelpActivity.class));
        } else if (id == R.id.nav_terms) {
            startActivity(new Intent(HomeActivity.this, TermsActivity.class));
        } else if (id == R.id.nav_about) {
            startActivity(new Intent(HomeActivity.this, AboutUsActivity.class));
        } else if (id == R.id.nav_dashboard) {
            if (user_type == 2)
                startActivity(new Intent(HomeActivity.this, AgentDashBoard_Activity.class));
            else if (user_type == 3)
                startActivity(new Intent(HomeActivity.this, User_Owner_Activity.class));
            else if (user_type == 4) startActivity(new Intent(HomeActivity.this, UserDashBoard_Activity.class));

        } else if (id == R.id.nav_ownerregister) {

            if (user_type == 2)
                startActivity(new Intent(HomeActivity.this, Registration.class));
        } else if (id == R.id.nav_register) {


            // Types 2 and 3 open the same registration screen; the two checks are separate ifs, so
            // at most one can match.
            if (user_type == 2)
                startActivity(new Intent(HomeActivity.this, HallRegistration_Activity.class));
            if (user_type == 3)
                startActivity(new Intent(HomeActivity.this, HallRegistration_Activity.class));
        } else if (id == R.id.nav_profile) {
            startActivity(new Intent(HomeActivity.this, Profile_Activity.class));
        } else if (id == R.id.nav_hallowner) {

            if (user_type == 2) {
                Intent intent = new Intent(HomeActivity.this, Activity_OwnerHallList.class);
                intent.putExtra("hall_user_id", hall_user_id);
                startActivity(intent);
            }

        } else if (id == R.id.nav_contactedhall) {
            if (user_type == 2) {
                Intent i = new Intent(HomeActivity.this, AgentHallOwnerList.class);
                i.putExtra("hall_user_id", hall_user_id);
                startActivity(i);
            } else if (user_type == 3) {
                Intent i = new Intent(HomeActivity.this, OwnerContactHalls.class);
                i.putExtra("hall_user_id", hall_user_id);
                startActivity(i);
            } else if (user_type == 4)
                startActivity(new Intent(HomeActivity.this, UserContactedHall.class));

        } else if (id == R.id.nav_myhall) {
            if (user_type == 2) {
                Intent intent = new Intent(HomeActivity.this, OwnerHallListActivity.class);
                intent.putExtra("hall_user_id", hall_user_id);
                startActivity(intent);
            } else if (user_type == 3) {
                startActivity(new Intent(HomeActivity.this, OwnerHall_Activity.class));
            }

        } else if (id == R.id.nav_bookedhall) {
            if (user_type == 2) {
                Intent i = new Intent(HomeActivity.this, AgentOwnerHallList.class);
                i.putExtra("hall_user_id", hall_user_id);
                startActivity(i);
            } else if (user_type == 3) {
                startActivity(new Intent(HomeActivity.this, OwnerBookedHall.class));
            }

        } else if (id == R.id.nav_allhall) {
            if (user_type == 2) {
                startActivity(new Intent(HomeActivity.this, Halls_activity.class));
            } else if (user_type == 3) {
                startActivity(new Intent(HomeActivity.this, Halls_activity.class));
            } else if (user_type == 4) {
                startActivity(new Intent(HomeActivity.this, Halls_activity.class));
            }

        } else if (id == R.id.nav_changed) {
            startActivity(new Intent(HomeActivity.this, ChangedPassword_Activity.class));
        } else if (id == R.id.nav_logout) {

            // Logout only opens a confirmation dialog; the drawer closes below whatever the user
            // answers.
            alert();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void alert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setTitle("Logout");
        builder.setMessage("Are you sure you want to logout?");

        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Each removal is committed on its own, so the four stored login keys are written
                // out one after another before navigation.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                editor.remove("hall_user_email").commit();
                editor.remove("hall_user_password").commit();
                editor.remove("hall_user_id").commit();
                editor.remove("user_type").commit();

                // CLEAR_TASK with NEW_TASK closes every screen of the task, so back can't
                // return to a signed-in screen after logout.
                Intent backToLeHome = new Intent(HomeActivity.this, HomeActivity.class);
                backToLeHome.addCategory(Intent.CATEGORY_HOME);
                backToLeHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(backToLeHome);
                // Finishing here removes this instance as well, on top of the task clearing done
                // by the flags.
                finish();
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    private class FooterTask extends AsyncTask<Void, Void, Void> {
        private String response;
        /**
         * Written only in doInBackground and read in onPostExecute; AsyncTask orders those two
         * calls, so no extra locking is used.
         */
        private boolean success = false;
        private boolean isUpdate = false;
        private ArrayList<FooterInfo> footerInfos;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The footer list is filled here and replaces the shared one in onPostExecute, the
            // same way as the banner list.
            footerInfos = new ArrayList<>();

            response = HttpApi.requestFooterInfo();
            if (!response.contentEquals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray temp = jsonObject.getJSONArray("message");

                    for (int i = 0; i < temp.length(); i++) {
                        JSONObject feedObject = temp.getJSONObject(i);
                        FooterInfo footerInfo = new FooterInfo(feedObject.getInt("id"),
                                feedObject.getString("message"),
                                feedObject.getString("date_added"));
                        footerInfos.add(footerInfo);
                    }
                    // True only when an entry exists at index; with index 0, any non-empty array
                    // counts.
                    success = footerInfos.size() > index;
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

            // The footer text comes from entry 'index', which is 0 here and never changed; an
            // empty "message" array counts as no success.
            if (!isUpdate && success) {
                // The shared list is replaced on the main thread, and only on success, so a failed
                // fetch keeps any earlier footer list.
                GlobalData.footerInfos = footerInfos;
                Message.setText(GlobalData.footerInfos.get(index).message);

            }
        }
    }

    private class BannerTask extends AsyncTask<Void, Void, Void> {
        private String response;
        private boolean success = false;
        private boolean isUpdate = false;
        private ArrayList<BannerInfo> bannerInfos;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The list is filled here and replaces the shared one, which a live pager reads, only
            // in onPostExecute on the main thread.
            bannerInfos = new ArrayList<>();

            response = HttpApi.requestBannerInfo();
            if (!response.contentEquals("")) {
                try {
                    // An empty response skips parsing and leaves success false, so the pager is
                    // not built.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray temp = jsonObject.getJSONArray("message");

                    for (int i = 0; i < temp.length(); i++) {
                        JSONObject feedObject = temp.getJSONObject(i);
                        BannerInfo bannerInfo = new BannerInfo(feedObject.getInt("id"),
                                feedObject.getString("banner_title"),
                                feedObject.getString("banner_description"),
                                feedObject.getString("banner_highlight"),
                                feedObject.getString("banner_order"),
                                feedObject.getString("date_added"));
                        bannerInfos.add(bannerInfo);
                    }
                    // Set only after every entry parsed. A malformed entry throws partway through
                    // and keeps success false.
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

            // On failure, GlobalData.bannerInfos is left untouched and initViewPager is not
            // called.
            if (!isUpdate && success) {
                GlobalData.bannerInfos = bannerInfos;
                initViewPager();

            }

        }
    }

    /**
     * Static, so the framework can recreate the fragment on its own; its position comes only from
     * the arguments Bundle, which survives recreation.
     */
    public static class OnHotLaunch extends Fragment {
        public int position;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_hotlaunch, container, false);

            LinearLayout layout = (LinearLayout) view.findViewById(R.id.mainView);
            TextView txtHotMedicine = (TextView) view.findViewById(R.id.txtHotMedicine);
            TextView txtHotDescription = (TextView) view.findViewById(R.id.txtHotDescription);
            TextView txtHotTitle = (TextView) view.findViewById(R.id.txtHotTitle);

            Bundle bundle = getArguments();
            // The pager adapter always puts "position" in the arguments, so the Bundle is expected
            // to be present here.
            position = bundle.getInt("position");


            // An empty banner list leaves the three text views with their layout defaults.
            if (GlobalData.bannerInfos.size() != 0 && position <= GlobalData.bannerInfos.size()) {

                txtHotMedicine.setText(GlobalData.bannerInfos.get(position).banner_title);
                txtHotDescription.setText(GlobalData.bannerInfos.get(position).banner_description);
                // The third line is the same fixed text for every banner.
                txtHotTitle.setText("Add your Hall for better Visibility.");

            }

            return view;
        }
    }

}
