/*
 * Shows the signed-in user's wishlisted halls in a scrolling list, and a tap on a row opens that
 * hall's products. onCreate reads the user id and user type through PreferenceUtil, picks a drawer
 * menu by user type, and starts WishlistHallTask. That task requests the wishlist through HttpApi
 * off the main thread and parses it into the shared GlobalData.wishListHallInfos list. On success,
 * getWishlistHalls turns that shared list into row items and fills hall_id1 in the same order, so
 * a tapped row position maps straight to its hall id. Drawer and back navigation route to screens
 * chosen by user type, and logout clears the stored login keys before restarting at HomeActivity.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import com.taltarex.hor.R;
import com.taltarex.hor.config.GlobalData;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.config.PreferenceUtil;
import com.taltarex.hor.info.WishListHallInfo;
import com.taltarex.hor.listadapter.ViewAdapterWishList1;
import com.taltarex.hor.listener.RecyclerItemClickListener;
import com.taltarex.hor.listitems.RowItemWishListHall;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WishListHall_Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{
    RecyclerView wishlisthall1;
    ViewAdapterWishList1 viewAdapterWishList1;
    ArrayList<RowItemWishListHall> wishlistshalls;
    Toolbar toolbar;
    /**
     * Drives every menu and navigation choice here: the values 2, 3 and 4 each get their own
     * drawer menu and dashboard, and any other value gets neither.
     */
    int user_type;
    int hall_user_id;
    private int hallId;
    private int index=0;
    /**
     * Hall ids kept parallel to the adapter rows, so index n holds the id of the row at position
     * n; stays null until a successful load.
     */
    private ArrayList<Integer> hall_id1;
    /**
     * Filled in the background task from the same preference as hall_user_id, and sent as the
     * wishlist request's parameter.
     */
    int hall_owner_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wishlisthall_activity);

        // Read once at creation and passed on as the "hall_user_id" extra by several drawer items.
        hall_user_id= PreferenceUtil.getHallUserId(WishListHall_Activity.this);
        user_type= PreferenceUtil.getUserType(WishListHall_Activity.this);
        toolbar =(Toolbar)findViewById(R.id.toolbar_wishlisthall);
        setSupportActionBar(toolbar);
        overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_right);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation);
        // Only user types 2, 3 and 4 inflate a menu; for any other type the drawer opens with no
        // items.
        if(user_type==2){
            navigationView.inflateMenu(R.menu.activity_agent_drawer);
        }else if(user_type==3){
            navigationView.inflateMenu(R.menu.activity_home_drawer1);
        }else if(user_type==4){
            navigationView.inflateMenu(R.menu.activity_drawer);
        }
        navigationView.setNavigationItemSelectedListener(this);
        wishlisthall1 = (RecyclerView) findViewById(R.id.listwishlisthall1);
        wishlisthall1.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        wishlisthall1.setLayoutManager(llm);

        // The task runs asynchronously, so the click listener below is attached before any data
        // exists; rows only appear once onPostExecute sets the adapter, and then hall_id1 is
        // already filled.
        new WishlistHallTask().execute();



        wishlisthall1.addOnItemTouchListener(
                new RecyclerItemClickListener(WishListHall_Activity.this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View childView, int position) {

                        // Position works as an index into hall_id1 because both lists come from
                        // the same loop; for example, tapping the third row (position 2) opens the
                        // hall whose id is hall_id1.get(2).
                        hallId = hall_id1.get(position);
                        Intent intent = new Intent(getApplicationContext(), AllHallProduct_Activity.class);

                        intent.putExtra("hallId", hallId);
                        startActivity(intent);
                    }
                })
        );
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        // The toolbar home button just finishes this screen, which also plays the slide-out set in
        // finish().
        if(id==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; otherwise it starts the user type's dashboard on top
        // without calling super, so this screen stays in the back stack, and for other user types
        // back does nothing.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            if(user_type==2){
                startActivity(new Intent(this, AgentDashBoard_Activity.class));
            }else if(user_type==3){
                startActivity(new Intent(this, User_Owner_Activity.class));
            }else  if(user_type==4){
                startActivity(new Intent(this, UserDashBoard_Activity.class));
            }
        }
    }
    @Override
    public void finish() {
        super.finish();
        // Set here rather than at each caller so every finish, including the one after logout,
        // plays the same exit slide.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each item only starts a screen for the user types it lists, so a matching item for
        // another type falls through and just closes the drawer.
        if (id == R.id.nav_home) {
            startActivity(new Intent(this,HomeActivity.class));
        } else if (id == R.id.nav_dashboard) {
            if(user_type==2){
                startActivity(new Intent(this, AgentDashBoard_Activity.class));
            }else if(user_type==3){
                startActivity(new Intent(this, User_Owner_Activity.class));
            }else  if(user_type==4){
                startActivity(new Intent(this, UserDashBoard_Activity.class));
            }
        } else if (id == R.id.nav_ownerregister) {
            if(user_type==2){
                startActivity(new Intent(this, Registration.class));
            }
        } else if (id == R.id.nav_register) {
            // Hall registration opens for types 2 and 3 only; the two separate ifs cannot both
            // match.
            if(user_type==2){
                startActivity(new Intent(this, HallRegistration_Activity.class));
            }
            if(user_type==3){
                startActivity(new Intent(this,HallRegistration_Activity.class));
            }
        }else if (id == R.id.nav_profile) {
            startActivity(new Intent(this, Profile_Activity.class));
        }else if (id == R.id.nav_hallowner) {
            if(user_type==2){
                Intent intent=new Intent(this,Activity_OwnerHallList.class);
                intent.putExtra("hall_user_id",hall_user_id);
                startActivity(intent);
            }
        }else if (id == R.id.nav_contactedhall) {
            if(user_type==2){
                Intent intent=new Intent(this,AgentHallOwnerList.class);
                intent.putExtra("hall_user_id",hall_user_id);
                startActivity(intent);
            }else if (user_type==3){
                Intent intent =new Intent(this, OwnerContactHalls.class);
                intent.putExtra("hall_user_id",hall_user_id);
                startActivity(intent);
            }else if (user_type==4){
                startActivity(new Intent(this, UserContactedHall.class));
            }
        }else if (id == R.id.nav_myhall) {
            if(user_type==2){
                Intent intent=new Intent(this,OwnerHallListActivity.class);
                intent.putExtra("hall_user_id",hall_user_id);
                startActivity(intent);
            }else if(user_type==3){
                startActivity(new Intent(this,OwnerHall_Activity.class));
            }
        }else if (id == R.id.nav_bookedhall) {
            if(user_type==2){
                Intent intent=new Intent(this,AgentOwnerHallList.class);
                intent.putExtra("hall_user_id",hall_user_id);
                startActivity(intent);
            }else if(user_type==3){
                startActivity(new Intent(this,OwnerBookedHall.class));
            }
        }  else if(id ==R.id.nav_allhall){
            if(user_type==2){
                startActivity(new Intent(this,Halls_activity.class));
            }else if(user_type==3){
                startActivity(new Intent(this,Halls_activity.class));
            }else if(user_type==4){
                startActivity(new Intent(this,Halls_activity.class));
            }
        }else if (id == R.id.nav_changed) {
            startActivity(new Intent(this,ChangedPassword_Activity.class));
        } else if (id == R.id.nav_terms) {
            startActivity(new Intent(this,TermsActivity.class));
        } else if (id == R.id.nav_logout) {
            alert();
        }

        // The drawer closes after every selection, including logout, where the confirmation dialog
        // stays on screen.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }
    private void alert() {

        // Logout asks for confirmation first; "NO" cancels the dialog and leaves all stored keys
        // in place.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Logout");
        builder.setMessage("Are you sure you want to logout?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor=sharedPreferences.edit();
                // All four login keys are removed from the default SharedPreferences, each removal
                // committed at once before the next.
                editor.remove("hall_user_email");
                editor.commit();
                editor.remove("hall_user_password");
                editor.commit();
                editor.remove("hall_user_id");
                editor.commit();
                editor.remove("user_type");
                editor.commit();

                Intent intent = new Intent(WishListHall_Activity.this,HomeActivity.class);
                // CLEAR_TASK with NEW_TASK closes every screen of the task, so back can't
                // return to a signed-in screen after logout.
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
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
    /**
     * Builds both lists from scratch on every call, so rows and hall_id1 always have the same
     * length and order as GlobalData.wishListHallInfos.
     */
    private ArrayList<RowItemWishListHall> getWishlistHalls() {
        wishlistshalls = new ArrayList<RowItemWishListHall>();
        hall_id1=new ArrayList<>();

        for (int i = 0; i < GlobalData.wishListHallInfos.size(); i++) {
            WishListHallInfo info = GlobalData.wishListHallInfos.get(i);
            RowItemWishListHall wishListHall = new RowItemWishListHall();
            wishListHall.setHall_ids(GlobalData.wishListHallInfos.get(i).hall_ids);
            wishListHall.setHall_name(GlobalData.wishListHallInfos.get(i).hall_name);
            wishListHall.setHall_owner_id(GlobalData.wishListHallInfos.get(i).hall_owner_id);
            wishListHall.setAddress(GlobalData.wishListHallInfos.get(i).address);
            wishListHall.setSitting_capacity(GlobalData.wishListHallInfos.get(i).sitting_capacity);
            wishListHall.setPincode(GlobalData.wishListHallInfos.get(i).pincode);
            wishListHall.setHall_image_path(GlobalData.wishListHallInfos.get(i).hall_image_path);
            hall_id1.add(GlobalData.wishListHallInfos.get(i).hall_ids);
            wishlistshalls.add(wishListHall);
        }
        return wishlistshalls;
    }
    /**
     * Loads the wishlist into shared global data in the background, then binds it on the main
     * thread; isUpdate is never set to true here, so the progress dialog is always shown and
     * dismissed.
     */
    private class WishlistHallTask extends AsyncTask<Void,Void,Void>{
        private boolean success;
        private String response;
        private ProgressDialog pd = null;
        private boolean isUpdate = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
                if(!isUpdate) {
                    pd = new ProgressDialog(WishListHall_Activity.this);
                    pd.setCancelable(false);
                    pd.setCanceledOnTouchOutside(false);
                    pd.setMessage("Please Wait...");
                    pd.show();
                }

        }

        @Override
        protected Void doInBackground(Void... voids) {

            // The shared list is replaced before the request, so stale halls from an earlier load
            // never mix with the new ones.
            GlobalData.wishListHallInfos = new ArrayList<WishListHallInfo>();

            hall_owner_id = PreferenceUtil.getHallUserId(WishListHall_Activity.this);
            // The request is keyed by the same stored user id read in onCreate, read again here.
            response = HttpApi.requestWishlistHall(hall_owner_id);

            // An empty response skips parsing and leaves success at its default false, so no
            // adapter is set and the list stays blank.
            if (!response.contentEquals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("wishlist_halls");
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // Each entry must carry all seven keys; a missing key or wrong type throws
                        // JSONException, which marks the whole load failed even if earlier entries
                        // were already added.
                        WishListHallInfo wishListHallInfo = new WishListHallInfo(obj.getInt("hall_id"),obj.getString("hall_name"), obj.getInt("hall_owner_id"),obj.getString("sitting_capacity"), obj.getString("address"), obj.getString("pincode"), obj.getString("main_image"));
                        GlobalData.wishListHallInfos.add(wishListHallInfo);
                    }
                    success = true;
                } catch (JSONException e) {
                    success = false;
                    e.printStackTrace();
                }
            }
            return  null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (!isUpdate) {
                // The dialog is dismissed whether or not parsing succeeded, so the screen never
                // stays blocked after the request returns.
                pd.dismiss();
                HttpApi.running = false;
            }

            // Only a fully parsed response builds the adapter; on failure, hall_id1 stays unset
            // and no rows can be tapped.
            if (success) {
                viewAdapterWishList1 = new ViewAdapterWishList1(WishListHall_Activity.this, getWishlistHalls());
                wishlisthall1.setAdapter(viewAdapterWishList1);
            }
        }
    }

}
