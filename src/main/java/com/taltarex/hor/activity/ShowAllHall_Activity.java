/*
 * Lists every hall fetched from the server and switches the same RecyclerView to a search-result
 * list once the user types a keyword of more than three characters. allhalltask fills
 * GlobalData.allHallInfos, and HallSerachedTask fills GlobalData.hallsSimple and
 * GlobalData.molecules; each then turns its shared list into adapter rows through getdata or
 * getSearchData on the main thread. Those two builders also rebuild hall_ids in row order, so a
 * tapped position always resolves against whichever list was shown last. Both tasks clear
 * HttpApi.running when they finish.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.taltarex.hor.R;
import com.taltarex.hor.config.GlobalData;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.info.AllHallInfo;
import com.taltarex.hor.info.SimpleHallInfo;
import com.taltarex.hor.listadapter.ViewAdapterAllHalls;
import com.taltarex.hor.listadapter.ViewAdapterHallSearch;
import com.taltarex.hor.listener.RecyclerItemClickListener;
import com.taltarex.hor.listitems.RowItemHall;
import com.taltarex.hor.listitems.RowItemsSearch;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowAllHall_Activity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView allhalllist;
    ViewAdapterAllHalls viewAdapterAllHalls;
    ViewAdapterHallSearch viewAdapterHallSearch;
    /**
     * Rows behind the all-halls adapter, replaced on each call to getdata.
     */
    ArrayList<RowItemHall> allhalls;
    /**
     * Rows behind the search adapter, replaced after each successful search.
     */
    ArrayList<RowItemsSearch> hallSearch;
    private EditText addkeyword;
    /**
     * Search text shared with HallSerachedTask, which reads it on its background thread when it
     * runs, so it uses whatever the field holds at that moment.
     */
    private String keyword = "";
    private int hallId;
    /**
     * Hall id for each visible row by position, rebuilt together with the row list the current
     * adapter shows.
     */
    private ArrayList<Integer> hall_ids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.halls_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar_allhall);
        setSupportActionBar(toolbar);
        // Enter with a slide; finish() below plays the matching exit slide.
        overridePendingTransition(R.anim.anim_slide_in_left,
                R.anim.anim_slide_out_right);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //find id
        addkeyword = findViewById(R.id.txthallname);

        // The task can start before the RecyclerView is configured because its onPostExecute runs
        // on the main thread only after onCreate returns, by which time allhalllist and its layout
        // manager are set.
        new allhalltask().execute();
        allhalllist = findViewById(R.id.listallhalls);
        // Item changes do not alter the RecyclerView's own size, so layout passes can skip
        // remeasuring it.
        allhalllist.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        allhalllist.setLayoutManager(layoutManager);

        // The search runs here only when keyword already holds text; otherwise it waits for
        // typing.
        if (keyword != null && !keyword.contentEquals("")) {
            {
                new HallSerachedTask().execute();
            }
        }

        addkeyword.setText(keyword);
        // Puts the cursor after the restored text so typing continues at the end.
        addkeyword.setSelection(addkeyword.length());

        addkeyword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies the new text before the length check so the next task, and
                // getSearchData's setKeyword, see the latest input.
                keyword = addkeyword.getText().toString();
                // Only four or more characters trigger a search, e.g. typing "hall" starts one and
                // each further keystroke starts another task.
                if (s.length() > 3) {
                    new HallSerachedTask().execute();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        allhalllist.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // Position indexes hall_ids, which matches the adapter's rows because both
                        // were built in the same loop; the id reaches ProductActivity as the
                        // "hallId" extra.
                        hallId = hall_ids.get(position);
                        Intent i = new Intent(getApplicationContext(), ProductActivity.class);
                        i.putExtra("hallId", hallId);
                        startActivity(i);
                    }

                })
        );

    }

    /**
     * Maps each GlobalData.hallsSimple entry to a search row in the same order and rebuilds
     * hall_ids alongside it; an empty source gives an empty list and empty ids.
     */
    public ArrayList<RowItemsSearch>  getSearchData() {
        ArrayList<RowItemsSearch> rowItemsSearches = new ArrayList<RowItemsSearch>();
        hall_ids = new ArrayList<>();
        for (int i = 0; i < GlobalData.hallsSimple.size(); i++)
        {
            RowItemsSearch rowItemsSearch = new RowItemsSearch();
            rowItemsSearch.setId(GlobalData.hallsSimple.get(i).hall_id);
            rowItemsSearch.setName(GlobalData.hallsSimple.get(i).hall_name);
            rowItemsSearch.setAddress(GlobalData.hallsSimple.get(i).address);
            rowItemsSearch.setCity(GlobalData.hallsSimple.get(i).city);
            rowItemsSearch.setState(GlobalData.hallsSimple.get(i).state);
            rowItemsSearch.setPincode(GlobalData.hallsSimple.get(i).pincode);
            rowItemsSearch.setSitting_capacity(GlobalData.hallsSimple.get(i).sitting_capacity);
            // The unit is filled with the hall name, and each row also carries the current
            // keyword.
            rowItemsSearch.setUnit(GlobalData.hallsSimple.get(i).hall_name);
            rowItemsSearch.setKeyword(keyword);
            rowItemsSearch.setHall_image_path(GlobalData.hallsSimple.get(i).hall_image_path);
            hall_ids.add(GlobalData.hallsSimple.get(i).hall_id);

            rowItemsSearches.add(rowItemsSearch);
        }

        return rowItemsSearches;
    }

    /**
     * Same mapping for GlobalData.allHallInfos into list rows, also storing the result in allhalls
     * and rebuilding hall_ids.
     */
    public ArrayList<RowItemHall> getdata() {
        allhalls = new ArrayList<RowItemHall>();
        hall_ids = new ArrayList<>();
        for (int i = 0; i < GlobalData.allHallInfos.size(); i++) {
            RowItemHall rowItemHall = new RowItemHall();
            rowItemHall.setHall_id(GlobalData.allHallInfos.get(i).hall_id);
            rowItemHall.setHall_name(GlobalData.allHallInfos.get(i).hall_name);
            rowItemHall.setAddress(GlobalData.allHallInfos.get(i).address);
            rowItemHall.setHall_image_path(GlobalData.allHallInfos.get(i).hall_image_path);
            rowItemHall.setPincode(GlobalData.allHallInfos.get(i).pincode);
            rowItemHall.setSitting_capacity(GlobalData.allHallInfos.get(i).sitting_capacity);
            hall_ids.add(GlobalData.allHallInfos.get(i).hall_id);

            allhalls.add(rowItemHall);
        }

        return allhalls;
    }

    /**
     * Downloads the full hall list into GlobalData.allHallInfos behind a blocking progress dialog.
     */
    private class allhalltask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog pd = null;
        private String response;
        private boolean success;
        private boolean isUpdate = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // isUpdate is never set to true in this task, so the dialog is always shown and later
            // dismissed.
            if (!isUpdate) {
                pd = new ProgressDialog(ShowAllHall_Activity.this);
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.setMessage("Please Wait...");
                pd.show();
            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            // The shared list is cleared before the request, so a failed or empty response leaves
            // it empty or partly filled rather than stale.
            GlobalData.allHallInfos = new ArrayList<>();
            response = HttpApi.requestallhall();
            // An empty response skips parsing and leaves success at its default false, so no
            // adapter is set.
            if (!response.contentEquals("")) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONArray jsonArray = json.getJSONArray("message");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // Every entry must have all of these keys; a missing one throws
                        // JSONException and ends the loop with the entries parsed so far.
                        AllHallInfo allHallInfo = new AllHallInfo(jsonObject.getInt("hall_id"), jsonObject.getString("hall_owner_id"), jsonObject.getString("hall_name"),
                                jsonObject.getString("address"),
                                jsonObject.getString("pincode"),
                                jsonObject.getString("sitting_capacity"),
                                jsonObject.getString("main_image"));
                        allHallInfo.setUnit(jsonObject.getString("hall_name"));
                        GlobalData.allHallInfos.add(allHallInfo);
                    }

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
            if (!isUpdate) {
                pd.dismiss();
                // Clears the shared request flag so another request can be made.
                HttpApi.running = false;
            }
            if (success) {
                // The adapter is installed only on success; on failure the list keeps whatever
                // adapter it had.
                viewAdapterAllHalls = new ViewAdapterAllHalls(ShowAllHall_Activity.this, getdata());
                allhalllist.setAdapter(viewAdapterAllHalls);
            }
        }
    }

    /**
     * Fetches suggestions for the current keyword into GlobalData.hallsSimple and
     * GlobalData.molecules, then shows them as search rows.
     */
    private class HallSerachedTask extends AsyncTask<Void, Void, Void> {

        private boolean isUpdate = false;
        private boolean success = false;
        private String response;
        private int cntMedicine;
        private int cntDisease;
        private int cntSalt;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Spaces are encoded for the query, e.g. "grand hall" becomes "grand%20hall".
            response = HttpApi.requestAllSuggestions(keyword.replaceAll(" ", "%20"));
            Log.i("SearchResult HOR: ", response);

            // Both shared lists are reset before parsing so results from an earlier keyword never
            // mix in.
            GlobalData.hallsSimple = new ArrayList<>();
            GlobalData.molecules = new ArrayList<>();

            if (!response.contentEquals("")) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONArray message = json.getJSONArray("message");
                    int i = 0;
                    for (i = 0; i < message.length(); i++) {
                        JSONObject json_data = message.getJSONObject(i);
                        System.out.println(json_data);

                        SimpleHallInfo info = new SimpleHallInfo(
                                json_data.getInt("hall_id"),
                                json_data.getString("hall_name"),
                                json_data.getString("address"),
                                json_data.getString("pincode"),
                                json_data.getString("sitting_capacity"),
                                json_data.getString("state"),
                                json_data.getString("city"),
                                json_data.getString("landmark"),
                                json_data.getString("main_image"),
                                json_data.getString("rating")
                        );
                        info.setUnit(json_data.getString("hall_name"));
                        GlobalData.hallsSimple.add(info);

                        // After the loop this equals message.length(), e.g. 3 halls give 3.
                        cntMedicine = (i + 1);
                    }

                    // A response without "message2" throws here, so success stays false and the
                    // list is not switched, even though hallsSimple was already filled.
                    JSONArray message2 = json.getJSONArray("message2");
                    for (i = 0; i < message2.length(); i++) {
                        JSONObject json_data = message2.getJSONObject(i);

                        GlobalData.SingleInfo info = new GlobalData.SingleInfo(json_data.getInt("hall_id"), json_data.getString("hall_name"));
                        GlobalData.molecules.add(info);

                        // counts on from the entries of "message"
                        cntSalt = (message.length() + i + 1);
                    }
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
            // isUpdate is always false, so the flag is always cleared.
            if (!isUpdate) {
                HttpApi.running = false;
            }
            // On success the search adapter replaces the all-halls adapter and hall_ids is rebuilt
            // to match.
            if (success) {

                hallSearch = getSearchData();

                viewAdapterHallSearch = new ViewAdapterHallSearch(ShowAllHall_Activity.this, hallSearch);
                allhalllist.setAdapter(viewAdapterHallSearch);

            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen like the back button.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Calls finish() directly so the overridden exit animation plays.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish() so every exit path, whether up arrow or back, gets the same
        // slide animation.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }
}
