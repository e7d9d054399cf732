/*
 * Shows the halls of the owner whose id arrives in the "hall_user_id" extra and opens
 * OwnerBookingDetails for a tapped hall. OwnerHallsTask calls HttpApi.requestContactHall with that
 * id, parses the "halls_by_owner" array into the shared GlobalData.hallListInfos, and on the UI
 * thread getData copies each hall's id and name into adapter rows in the same order. The tap
 * handler reads GlobalData.hallListInfos by position at tap time, so row order has to match that
 * shared list.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.taltarex.hor.R;
import com.taltarex.hor.config.GlobalData;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.info.HallListInfo;
import com.taltarex.hor.listadapter.ViewAdapterOwnerBookedHall;
import com.taltarex.hor.listener.RecyclerItemClickListener;
import com.taltarex.hor.listitems.RowItemHallListing;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Halls of the owner in the "hall_user_id" extra; a tap opens the bookings of that hall.
 */
public class AgentOwnerBookedHallList extends AppCompatActivity {
    /**
     * Owner id from the launching intent; 0 when the extra is absent, and the request is then sent
     * with 0.
     */
    int hall_user_id;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        hall_user_id = getIntent().getIntExtra("hall_user_id", 0);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_list);
        setSupportActionBar(toolbar);
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        getSupportActionBar().setTitle("Booked Halls");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        new OwnerHallsTask().execute();

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Passes the hall id and name of the tapped row together with the owner id, all
                // looked up by the row's position in the shared list.
                Intent detail = new Intent(AgentOwnerBookedHallList.this, OwnerBookingDetails.class);
                detail.putExtra("hallId", GlobalData.hallListInfos.get(position).hall_id);
                detail.putExtra("hall_name", GlobalData.hallListInfos.get(position).hall_name);
                detail.putExtra("hall_user_id", hall_user_id);
                startActivity(detail);
            }
        }));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    /**
     * Copies only the id and name of each hall into rows, in list order; an empty shared list
     * gives an empty adapter.
     */
    public ArrayList<RowItemHallListing> getData() {
        ArrayList<RowItemHallListing> halllisting = new ArrayList<>();
        for (int i = 0; i < GlobalData.hallListInfos.size(); i++) {
            RowItemHallListing row = new RowItemHallListing();
            row.setHall_id(GlobalData.hallListInfos.get(i).hall_id);
            row.setHall_name(GlobalData.hallListInfos.get(i).hall_name);
            halllisting.add(row);
        }
        return halllisting;
    }

    private class OwnerHallsTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog pd;
        private String response;
        /**
         * Only becomes true after the whole array is parsed; any JSONException leaves it false.
         */
        private boolean success = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(AgentOwnerBookedHallList.this);
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("Please Wait...");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Cleared before the request so halls from a previous screen never remain in the
            // shared list.
            GlobalData.hallListInfos = new ArrayList<>();
            response = HttpApi.requestContactHall(hall_user_id);
            // An empty reply skips parsing, so success stays false and the toast is shown.
            if (!response.contentEquals("")) {
                try {
                    // Each element must carry "hall_id" as an int and "hall_name" as a string, or
                    // the loop stops with a JSONException.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("halls_by_owner");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        GlobalData.hallListInfos.add(new HallListInfo(jsonObject.getInt("hall_id"), jsonObject.getString("hall_name")));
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
            // Closed before checking the outcome so it never stays on screen after a failure.
            pd.dismiss();
            if (success) {
                // Built from the same shared list the tap handler reads, so row positions match
                // its indices.
                recyclerView.setAdapter(new ViewAdapterOwnerBookedHall(AgentOwnerBookedHallList.this, getData()));
            } else {
                Toast.makeText(AgentOwnerBookedHallList.this, "Problem loading data", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
