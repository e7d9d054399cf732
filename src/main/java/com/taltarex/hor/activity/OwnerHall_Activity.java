/*
 * Lists the halls of one user and opens OwnerHallProductActivity for a tapped hall. The user id
 * comes from the "hall_user_id" extra, falling back to the logged-in id in PreferenceUtil, and
 * OwnerHallListActivity inherits this whole flow without change. OwnerHallTask fetches through
 * HttpApi.requestOwnerHall, parses the "message" array into the shared GlobalData.ownerHallInfos,
 * and on the UI thread getOwnerHalldetails turns that list into adapter rows while filling
 * hall_ids in the same order. Taps read the hall id by position from hall_ids, so both lists must
 * come from the same pass.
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
import com.taltarex.hor.config.PreferenceUtil;
import com.taltarex.hor.info.OwnerHallInfo;
import com.taltarex.hor.listadapter.ViewAdapterOwnerHalls;
import com.taltarex.hor.listener.RecyclerItemClickListener;
import com.taltarex.hor.listitems.RowItemOwnerHalls;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the halls of the user in the "hall_user_id" extra, or of the logged-in user; a tap opens
 * the hall.
 */
public class OwnerHall_Activity extends AppCompatActivity {
    /**
     * Whose halls are loaded: the extra when present, otherwise the logged-in user's id.
     */
    int hall_user_id;
    RecyclerView recyclerView;
    /**
     * Hall ids in row order, set only by getOwnerHalldetails; null until the first successful
     * load.
     */
    ArrayList<Integer> hall_ids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // The fallback is read from preferences even when the extra is present; it is simply
        // unused then.
        hall_user_id = getIntent().getIntExtra("hall_user_id", PreferenceUtil.getHallUserId(this));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_list);
        setSupportActionBar(toolbar);
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        getSupportActionBar().setTitle("My Halls");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        new OwnerHallTask().execute();

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(OwnerHall_Activity.this, OwnerHallProductActivity.class);
                // The position indexes hall_ids directly because each row added one id in the same
                // loop.
                intent.putExtra("hallId", hall_ids.get(position));
                startActivity(intent);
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
     * Copies every hall's id, name, address, pincode, capacity, image path and approval message
     * into a row, and appends the id to a fresh hall_ids, so row i and hall_ids[i] always refer to
     * the same hall. An empty shared list gives no rows and an empty id list.
     */
    public ArrayList<RowItemOwnerHalls> getOwnerHalldetails() {
        ArrayList<RowItemOwnerHalls> ownerhall = new ArrayList<RowItemOwnerHalls>();
        hall_ids = new ArrayList<Integer>();
        for (int i = 0; i < GlobalData.ownerHallInfos.size(); i++) {
            OwnerHallInfo hallInfo = GlobalData.ownerHallInfos.get(i);
            RowItemOwnerHalls row = new RowItemOwnerHalls();
            row.setHall_id(hallInfo.getHall_id());
            row.setHall_name(hallInfo.getHall_name());
            row.setAddress(hallInfo.getAddress());
            row.setPincode(hallInfo.getPincode());
            row.setSitting_capacity(hallInfo.getSitting_capacity());
            row.setHall_image_path(hallInfo.getHall_image_path());
            row.setApproval_message(hallInfo.getApproval_message());
            hall_ids.add(hallInfo.hall_id);
            ownerhall.add(row);
        }
        return ownerhall;
    }

    private class OwnerHallTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog pd;
        private String response;
        /**
         * Set true only after all elements parse; a JSONException on any element keeps the error
         * toast path.
         */
        private boolean success = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(OwnerHall_Activity.this);
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("Please Wait...");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The shared list is replaced before the request so halls from a previous load cannot
            // remain.
            GlobalData.ownerHallInfos = new ArrayList<OwnerHallInfo>();
            response = HttpApi.requestOwnerHall(hall_user_id);
            // An empty response skips parsing, leaving success false.
            if (!response.contentEquals("")) {
                try {
                    // Each element needs all seven keys; sitting_capacity is kept as a string, and
                    // the image path comes from "main_image".
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("message");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        GlobalData.ownerHallInfos.add(new OwnerHallInfo(
                                jsonObject.getInt("hall_id"),
                                jsonObject.getString("hall_name"),
                                jsonObject.getString("address"),
                                jsonObject.getString("pincode"),
                                jsonObject.getString("sitting_capacity"),
                                jsonObject.getString("main_image"),
                                jsonObject.getString("approval_message")));
                    }
                    success = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismissed before the branch so the dialog closes whatever the outcome.
            pd.dismiss();
            if (success) {
                // Rows and hall_ids are rebuilt here, on the UI thread, from the list the
                // background step just filled.
                recyclerView.setAdapter(new ViewAdapterOwnerHalls(OwnerHall_Activity.this, getOwnerHalldetails()));
            } else {
                Toast.makeText(OwnerHall_Activity.this, "Problem loading data", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
