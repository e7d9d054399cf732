/*
 * Lists halls for the hall user id from the launching intent, loaded by BookedHallTabTask through
 * HttpApi.requestContactHall. The task parses "owner_name" into GlobalData.ownerInfos and
 * "halls_by_owner" into GlobalData.hallListInfos. On success, getData turns only the hall list
 * into rows while filling HallIds and HallName in the same order. Tapping a row reads that
 * position from the parallel lists and opens OwnerContactDetails with the hall id, hall name and
 * hall user id. Back and the toolbar home button both close the screen through the overridden
 * finish, which adds the slide-out animation.
 */
package com.taltarex.hor.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.taltarex.hor.R;
import com.taltarex.hor.config.GlobalData;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.config.PreferenceUtil;
import com.taltarex.hor.info.HallListInfo;
import com.taltarex.hor.info.OwnerInfo;
import com.taltarex.hor.listadapter.ViewAdapterOwnerBookedHall;
import com.taltarex.hor.listener.RecyclerItemClickListener;
import com.taltarex.hor.listitems.RowItemHallListing;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentContactedHallList extends AppCompatActivity{


    /**
     * hallId and hall_name hold the last tapped row and are set just before the detail screen is
     * launched.
     */
    int hallId,hall_user_id;
    String hall_name;
    ViewAdapterOwnerBookedHall viewAdapterOwnerBookedHall;
    RecyclerView recyclerView;
    ArrayList<RowItemHallListing> halllisting;
    /**
     * HallIds and HallName run parallel to halllisting, so index i describes row i. They stay null
     * until a successful load runs getData.
     */
    ArrayList<Integer> HallIds;
    ArrayList<String> HallName;
    int user_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ownerlistbooked);

        // A missing extra yields 0, which is both sent with the request and forwarded to the
        // detail screen.
        hall_user_id = getIntent().getIntExtra("hall_user_id", 0);
        user_type= PreferenceUtil.getUserType(this);

        Toolbar toolbar = findViewById(R.id.toolbar_select);
        setSupportActionBar(toolbar);

        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

        // Shows the up arrow, whose press reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.ownerbookinghall);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        new BookedHallTabTask().execute();

        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {

                        // The position indexes both parallel lists, so they must come from the
                        // same getData call that built the adapter rows.
                        hallId = HallIds.get(position);
                        hall_name = HallName.get(position);

                        for (int i=0 ; i<GlobalData.hallListInfos.size(); i++) {
                            if (GlobalData.hallListInfos.get(i).hall_id == hallId) {
                                HallListInfo hallListInfo = GlobalData.hallListInfos.get(i);

                            }
                        }

                        // The detail screen receives the tapped hall's id and name plus the hall
                        // user id this screen was opened with.
                        Intent detail = new Intent(getApplicationContext(), OwnerContactDetails.class);
                        detail.putExtra("hallId", hallId);
                        detail.putExtra("hall_name",hall_name);
                        detail.putExtra("hall_user_id",hall_user_id);
                        Log.i("hall_name",hall_name);
                        startActivity(detail);
                    }
                })
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back goes straight to finish, so it gets the same exit animation as the home button.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the slide animation replaces the default close transition,
        // whichever path closed the screen.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    /**
     * Rebuilds rows and both parallel lists from GlobalData.hallListInfos on each call. Example:
     * halls (4, "A") and (8, "B") give rows 0 and 1, HallIds [4, 8] and HallName ["A", "B"], so
     * tapping position 1 sends hallId 8 with "B".
     */
    public ArrayList<RowItemHallListing> getData(){
        halllisting = new ArrayList<>();
        HallIds = new ArrayList<>();
        HallName = new ArrayList<>();
        for(int i=0; i<GlobalData.hallListInfos.size();i++) {
            RowItemHallListing rowItemHallListing = new RowItemHallListing();
            rowItemHallListing.setHall_id(GlobalData.hallListInfos.get(i).hall_id);
            rowItemHallListing.setHall_name(GlobalData.hallListInfos.get(i).hall_name);

            HallIds.add(GlobalData.hallListInfos.get(i).hall_id);
            HallName.add(GlobalData.hallListInfos.get(i).hall_name);

            halllisting.add(rowItemHallListing);

        }
        return halllisting;
    }

    private class BookedHallTabTask extends AsyncTask<Void, Void, Void>
    {
        private boolean success = false;
        private String response;
        /**
         * The dialog belongs to this task instance and is shown in onPreExecute, then dismissed in
         * onPostExecute.
         */
        private ProgressDialog pd = null;
        private boolean isUpdate = false;

        @Override protected void onPreExecute()
        {
            super.onPreExecute();
            if (!isUpdate) {
                pd = new ProgressDialog(AgentContactedHallList.this);
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.setMessage("Please Wait...");
                pd.show();
            }
        }
        @Override protected Void doInBackground(Void... params)
        {
            // Both global lists start empty for this load, so an empty or failed response leaves
            // them empty rather than holding older data.
            GlobalData.ownerInfos = new ArrayList<>();
            GlobalData.hallListInfos = new ArrayList<>();
            response= HttpApi.requestContactHall(hall_user_id);
            Log.e("HallUserID", String.valueOf(hall_user_id));
            if(!response.contentEquals("")){
                try{
                    GlobalData.ownerInfos.clear();
                    GlobalData.hallListInfos.clear();
                    JSONObject jsonObject = new JSONObject(response);

                    // "owner_name" is parsed first, so if it is missing or malformed the exception
                    // also skips the hall array and success stays false.
                    JSONArray jsonArrayOwner = jsonObject.getJSONArray("owner_name");
                    for (int i = 0; i < jsonArrayOwner.length(); i++) {
                        JSONObject jsonObjectOwner = jsonArrayOwner.getJSONObject(i);
                        OwnerInfo ownerInfo = new OwnerInfo(jsonObjectOwner.getInt("hall_user_id"), jsonObjectOwner.getString("hall_user_name")
                        );
                        GlobalData.ownerInfos.add(ownerInfo);
                    }

                    JSONArray jsonArray = jsonObject.getJSONArray("halls_by_owner");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        // Each hall entry needs an integer "hall_id" and a string "hall_name", and
                        // only these two values reach the rows.
                        HallListInfo hallListInfo = new HallListInfo(jsonObject1.getInt("hall_id"), jsonObject1.getString("hall_name")
                        );
                        GlobalData.hallListInfos.add(hallListInfo);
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
                // The dialog is dismissed whether or not the load succeeded.
                pd.dismiss();
            }
            if (success) {
                viewAdapterOwnerBookedHall = new ViewAdapterOwnerBookedHall(AgentContactedHallList.this, getData());
                recyclerView.setAdapter(viewAdapterOwnerBookedHall);
            }else{
                Toast.makeText(getApplicationContext(), "Problem loading data", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
