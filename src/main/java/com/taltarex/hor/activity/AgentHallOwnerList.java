/*
 * Loads the hall owners for the logged-in user's id and lists them; tapping a row opens
 * AgentContactedHallList for that owner. OwnerListTask fetches on a background thread, parses the
 * reply into the shared GlobalData.ownerListInfos, then on the UI thread getData turns that list
 * into adapter rows and fills hall_user_ids in the same order. Taps look up the owner id by row
 * position in hall_user_ids, so that list and the adapter must be built in the same pass. A
 * non-cancelable progress dialog covers the screen while the request runs.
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
import com.taltarex.hor.info.OwnerListInfo;
import com.taltarex.hor.listadapter.ViewAdapterListOwnerHall;
import com.taltarex.hor.listener.RecyclerItemClickListener;
import com.taltarex.hor.listitems.RowItemOwnerList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The agent's hall owners; a tap opens the halls of that owner that were contacted.
 */
public class AgentHallOwnerList extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * Owner ids in row order: entry i is the id of the owner shown at position i. Null until the
     * first successful load runs getData.
     */
    ArrayList<Integer> hall_user_ids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_list);
        setSupportActionBar(toolbar);
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        getSupportActionBar().setTitle("Hall Owners");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The touch listener is added after the task starts, but rows only exist once
        // onPostExecute sets the adapter, so no tap can reach a row before hall_user_ids is
        // filled.
        new OwnerListTask().execute();

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(AgentHallOwnerList.this, AgentContactedHallList.class);
                // The position is a valid index here because getData adds one id per row in the
                // same loop.
                intent.putExtra("hall_user_id", hall_user_ids.get(position));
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
     * Builds the rows and hall_user_ids together from GlobalData.ownerListInfos, keeping both
     * index-aligned; with 3 parsed owners it returns 3 rows and ids at indices 0 to 2. Only id,
     * name, email, phone and image path go into each row; the other parsed fields stay in the
     * shared list.
     */
    private ArrayList<RowItemOwnerList> getData() {
        ArrayList<RowItemOwnerList> ownerlists = new ArrayList<>();
        hall_user_ids = new ArrayList<Integer>();
        for (int i = 0; i < GlobalData.ownerListInfos.size(); i++) {
            OwnerListInfo ownerInfo = GlobalData.ownerListInfos.get(i);
            RowItemOwnerList row = new RowItemOwnerList();
            row.setHall_user_id(ownerInfo.hall_user_id);
            row.setHall_user_name(ownerInfo.hall_user_name);
            row.setHall_user_email(ownerInfo.hall_user_email);
            row.setHall_user_phone(ownerInfo.hall_user_phone);
            row.setOwner_image_path(ownerInfo.owner_image_path);
            hall_user_ids.add(ownerInfo.hall_user_id);
            ownerlists.add(row);
        }
        return ownerlists;
    }

    private class OwnerListTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog pd;
        private String response;
        /**
         * Set true only after every array element has been parsed, so a JSONException on any
         * element leaves it false and no partial list is shown.
         */
        private boolean success = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(AgentHallOwnerList.this);
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("Please Wait...");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The shared list is replaced before the request, so owners from an earlier load never
            // mix into this one; on failure it keeps whatever was parsed before the error.
            GlobalData.ownerListInfos = new ArrayList<>();
            response = HttpApi.requestHallOwnerList(PreferenceUtil.getHallUserId(AgentHallOwnerList.this));
            // An empty response skips parsing and leaves success false, which ends in the error
            // toast.
            if (!response.contentEquals("")) {
                try {
                    // The reply must be an object holding a "message1" array; getInt and getString
                    // throw JSONException when a key is missing.
                    JSONArray messageArray = new JSONObject(response).getJSONArray("message1");
                    for (int i = 0; i < messageArray.length(); i++) {
                        JSONObject messageObject = messageArray.getJSONObject(i);
                        GlobalData.ownerListInfos.add(new OwnerListInfo(
                                messageObject.getInt("hall_user_id"),
                                messageObject.getString("hall_user_name"),
                                messageObject.getString("hall_user_email"),
                                messageObject.getInt("hall_agent_id"),
                                messageObject.getString("hall_user_address"),
                                messageObject.getString("hall_user_pincode"),
                                messageObject.getString("hall_user_phone"),
                                messageObject.getString("hall_user_second_phone"),
                                messageObject.getString("hall_user_image")));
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
            // Dismissed before the branch so the dialog closes on both success and failure.
            pd.dismiss();
            if (success) {
                // The adapter is set only on success; on failure the list stays empty.
                recyclerView.setAdapter(new ViewAdapterListOwnerHall(AgentHallOwnerList.this, getData()));
            } else {
                Toast.makeText(AgentHallOwnerList.this, "Problem loading data", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
