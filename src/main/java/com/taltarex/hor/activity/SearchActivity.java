/*
 * Shows search suggestions for a typed keyword, plus a list of recently picked entries, and opens
 * ProductActivity for whichever row is tapped. Typing more than three characters, or arriving with
 * a non-empty "keyword" extra, starts a SuggestionsAsyncTask. It sends the keyword and city id
 * through HttpApi, parses the "message" array into hall entries and the "message2" array into
 * molecule entries, swaps them into GlobalData and rebuilds both lists. The tap listeners read
 * GlobalData.hallsSimple, GlobalData.molecules and the id and name lists built from them, so they
 * depend on the last successful task. Hall taps are stored as Gson JSON in the preference slots
 * search1 to search5, newest first, and those strings feed the recent-search list.
 */
package com.taltarex.hor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.taltarex.hor.R;
import com.taltarex.hor.config.GlobalData;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.config.PreferenceUtil;
import com.taltarex.hor.info.SimpleHallInfo;
import com.taltarex.hor.listadapter.ViewAdapterRecentSearch;
import com.taltarex.hor.listadapter.ViewAdapterSSearchedHalls;
import com.taltarex.hor.listadapter.ViewAdapterSuggestedMolecules;
import com.taltarex.hor.listener.RecyclerItemClickListener;
import com.taltarex.hor.listitems.RowItemsSearch;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity {

    RecyclerView recyclerHalls, recyclerMolecule, recyclerRecentSearch;
    ViewAdapterSSearchedHalls adapterHalls;
    ViewAdapterSuggestedMolecules adapterMolecule;
    ViewAdapterRecentSearch adapterSearch;
    private LinearLayout layoutMedicine, layoutMolecule, layoutRecentSearch;
    private TextView txtMedicineCount, txtMoleculeCount, txtDiseaseCount;
    private Button btnMoreMed, btnMoreSalt;
    private ProgressBar progressMoreMed, progressMoreSalt;
    /**
     * Replaced in onCreate by the "keyword" extra, which may be null; after that the watcher sets
     * it to the edit box text on every change, and it is what the tasks send and the taps pass on.
     */
    private String keyword = "";
    LinearLayout btnLogout;
    /**
     * Hall ids in the same order as the rows built by getSearchedHallsArrayData, so a tap position
     * on recyclerHalls maps straight to an id; it stays null until a task returns at least one
     * hall.
     */
    private ArrayList<Integer> medicine_ids;
    private ArrayList<Integer> molecule_ids;
    private int hallId, cityid;
    /**
     * Row items currently shown in recyclerHalls, rebuilt only when a successful task returns at
     * least one hall.
     */
    ArrayList<RowItemsSearch> hallSearchArray;
    public static Activity fa;
    private EditText edtKeyword;
    private RelativeLayout loadingCircle;
    private LinearLayout suggestPanel;
    /**
     * saltSearch holds the molecule names shown in recyclerMolecule, indexed by tap position;
     * recentSearch holds the stored JSON strings, newest first.
     */
    ArrayList<String> saltSearch, recentSearch;
    /**
     * Preference file holding up to five recent picks under the keys search1 to search5.
     */
    SharedPreferences searchSP;
    /**
     * Set by a molecule tap; finish reads it to choose the exit animation.
     */
    private boolean isRequestDetails = false;
    private GoogleApiClient mGoogleApiClient;
    TextView txtCity;
    ImageView imgLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        keyword = getIntent().getStringExtra("keyword");

        // The slide direction depends on whether the caller supplied a keyword extra.
        if (keyword == null) {
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        } else {
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        }

        Toolbar toolbarSelect = (Toolbar) findViewById(R.id.toolbar_select);
        setSupportActionBar(toolbarSelect);
        // Read once here; every suggestion request from this screen sends this city id.
        cityid = PreferenceUtil.getCityID(this);
        Log.e("CITYID", String.valueOf(cityid));

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.home_arrow);

        searchSP = getSharedPreferences("recentsearch_smartchemist", Context.MODE_PRIVATE);

        recyclerHalls = (RecyclerView) findViewById(R.id.listSuggestedMedicines);
        recyclerHalls.setLayoutManager(new LinearLayoutManager(this));

        recyclerMolecule = (RecyclerView) findViewById(R.id.listSuggestedSalts);
        recyclerMolecule.setLayoutManager(new LinearLayoutManager(this));

        recyclerRecentSearch = (RecyclerView) findViewById(R.id.listRecentSearch);
        recyclerRecentSearch.setLayoutManager(new LinearLayoutManager(this));

        txtMedicineCount = (TextView) findViewById(R.id.txtMedicineCount);
        txtMoleculeCount = (TextView) findViewById(R.id.txtMoleculeCount);

        btnMoreMed = (Button) findViewById(R.id.btnMoreMed);

        progressMoreMed = (ProgressBar) findViewById(R.id.progressMoreMed);
        progressMoreSalt = (ProgressBar) findViewById(R.id.progressMoreSalt);

        layoutMedicine = (LinearLayout) findViewById(R.id.titleSuggestedMedicines);
        layoutMolecule = (LinearLayout) findViewById(R.id.titleSuggestedSalt);
        layoutRecentSearch = (LinearLayout) findViewById(R.id.titleRecentSearch);

        // Loaded once from the stored slots, newest first; the recent-search tap listener indexes
        // this same list by position.
        recentSearch = getFromSP();
        adapterSearch = new ViewAdapterRecentSearch(this, recentSearch);
        recyclerRecentSearch.setAdapter(adapterSearch);
        // Visible at start; the watcher then hides it while the text is zero or one character
        // long.
        layoutRecentSearch.setVisibility(View.VISIBLE);

        loadingCircle = (RelativeLayout) findViewById(R.id.loadingPanel);
        edtKeyword = (EditText) findViewById(R.id.txtMedicine);
        suggestPanel = (LinearLayout) findViewById(R.id.suggestPanel);

        // Stays hidden until a task returns at least one hall or molecule.
        suggestPanel.setVisibility(View.GONE);

        // A null or empty extra skips the first request, so the screen opens with only the recent
        // list.
        if (keyword != null && !keyword.contentEquals("")) {
            new SuggestionsAsyncTask().execute();
        }

        // Filled before the watcher is attached, so this text does not start a second task; the
        // cursor goes to the end.
        edtKeyword.setText(keyword);
        edtKeyword.setSelection(edtKeyword.length());

        edtKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The keyword follows every edit, including short ones, so taps always pass on the
                // current text.
                keyword = edtKeyword.getText().toString();
                // Only lengths of four or more start a request, e.g. "cafe" does and "caf" does
                // not. Each such keystroke starts its own task, and the last successful one to
                // finish sets the lists.
                if (s.length() > 3) {
                    new SuggestionsAsyncTask().execute();
                }
                // Two or more characters show the recent list, e.g. "ab" shows it and "a" hides
                // it.
                if (s.length() > 1) {
                    layoutRecentSearch.setVisibility(View.VISIBLE);
                } else {
                    layoutRecentSearch.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });



        recyclerHalls.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position maps to a hall id through medicine_ids. Every
                // GlobalData.hallsSimple entry with that id is tagged "medicine" with the current
                // keyword, serialized by Gson and offered to saveToSP.
                hallId = medicine_ids.get(position);
                for (int i = 0; i < GlobalData.hallsSimple.size(); i++) {
                    if (GlobalData.hallsSimple.get(i).hall_id == hallId) {
                        SimpleHallInfo hall = GlobalData.hallsSimple.get(i);
                        hall.setType("medicine");
                        hall.setKeyword(keyword);

                        Log.d("search", hall.hall_name);

                        Gson gson = new Gson();
                        String json = gson.toJson(hall);

                        // saveToSP drops the entry if a stored one already has the same hall_name,
                        // ignoring case.
                        saveToSP(json);
                    }
                }

                // Opens the same way whether or not a matching hall was found above; only the id
                // and keyword are passed.
                Intent intent = new Intent(getApplicationContext(), ProductActivity.class);
                intent.putExtra("hallId", hallId);
                intent.putExtra("keyword", keyword);
                startActivity(intent);
            }
        }));

        recyclerMolecule.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                isRequestDetails = true;
                Intent intent = new Intent(getApplicationContext(), ProductActivity.class);

                intent.putExtra("position", position);
                intent.putExtra("keyword", keyword);

                // The position indexes GlobalData.molecules for the id and saltSearch for the
                // name. getMoleculeData filled saltSearch from the same list in the same order,
                // and this tap is not added to the recent list.
                SimpleHallInfo smpl = new SimpleHallInfo();
                smpl.setType("salt");
                smpl.setKeyword(keyword);
                smpl.setHall_id(GlobalData.molecules.get(position).id);
                smpl.setHall_name(saltSearch.get(position));
                ArrayList<SimpleHallInfo> mSaltsArrayList = new ArrayList<>();
                mSaltsArrayList.add(smpl);
                hallId = smpl.getHall_id();
                intent.putExtra("hallId", hallId);
                intent.putExtra("keyword", keyword);

                startActivity(intent);
            }
        }));

        recyclerRecentSearch.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each stored entry is the Gson JSON of a SimpleHallInfo, so it is parsed back
                // here to recover its type and id.
                String searchData = recentSearch.get(position);

                SimpleHallInfo searchData1 = new Gson().fromJson(searchData, SimpleHallInfo.class);

                // The stored type picks the route; a type other than "medicine" or "salt" makes
                // the tap do nothing.
                if (searchData1.getType().equalsIgnoreCase("medicine")) {
                    hallId = searchData1.getHall_id();
                    Intent intent = new Intent(getApplicationContext(), ProductActivity.class);
                    intent.putExtra("hallId", hallId);
                    intent.putExtra("keyword", keyword);
                    startActivity(intent);
                } else if (searchData1.getType().equalsIgnoreCase("salt")) {
                    // For a stored salt, GlobalData.molecules is replaced by a one-element list
                    // holding its id and name before ProductActivity opens, and this screen is
                    // finished.
                    GlobalData.SingleInfo smpl = new GlobalData.SingleInfo(searchData1.getHall_id(),
                            searchData1.hall_name);
                    GlobalData.molecules = new ArrayList<>();
                    GlobalData.molecules.add(smpl);
                    hallId = searchData1.getHall_id();
                    Intent intent1 = new Intent(getApplicationContext(), ProductActivity.class);
                    intent1.putExtra("hallId", hallId);
                    intent1.putExtra("keyword", keyword);
                    startActivity(intent1);
                    finish();
                }
            }
        }));
    }

    /**
     * Back always goes to HomeActivity and closes this screen instead of returning to the previous
     * one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu items are inflated; only the up button, handled below, reacts.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like back: it opens HomeActivity and finishes.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
            startActivity(intent);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Maps each entry of GlobalData.hallsSimple to a row item and rebuilds medicine_ids in the
     * same order, so row positions and ids stay aligned.
     */
    public ArrayList<RowItemsSearch> getSearchedHallsArrayData() {
        ArrayList<RowItemsSearch> hallRowItems = new ArrayList<>();

        medicine_ids = new ArrayList<>();

        for (int i = 0; i < GlobalData.hallsSimple.size(); i++) {
            RowItemsSearch hallRowItem = new RowItemsSearch();
            hallRowItem.setId(GlobalData.hallsSimple.get(i).hall_id);
            hallRowItem.setName(GlobalData.hallsSimple.get(i).hall_name);
            hallRowItem.setAddress(GlobalData.hallsSimple.get(i).address);
            hallRowItem.setCity(GlobalData.hallsSimple.get(i).city);
            hallRowItem.setState(GlobalData.hallsSimple.get(i).state);
            hallRowItem.setPincode(GlobalData.hallsSimple.get(i).pincode);
            hallRowItem.setSitting_capacity(GlobalData.hallsSimple.get(i).sitting_capacity);
            // The unit field is filled with the hall name, as in the task's parse.
            hallRowItem.setUnit(GlobalData.hallsSimple.get(i).hall_name);
            hallRowItem.setKeyword(keyword);
            hallRowItem.setHall_image_path(GlobalData.hallsSimple.get(i).hall_image_path);
            hallRowItem.setRating(GlobalData.hallsSimple.get(i).rating);

            medicine_ids.add(GlobalData.hallsSimple.get(i).hall_id);

            hallRowItems.add(hallRowItem);
        }

        return hallRowItems;
    }

    /**
     * Returns the molecule names for display and rebuilds molecule_ids in parallel from
     * GlobalData.molecules.
     */
    public ArrayList<String> getMoleculeData() {
        ArrayList<String> rowItems = new ArrayList<>();

        molecule_ids = new ArrayList<>();

        for (int i = 0; i < GlobalData.molecules.size(); i++) {
            molecule_ids.add(GlobalData.molecules.get(i).id);

            rowItems.add(GlobalData.molecules.get(i).name);
        }


        return rowItems;
    }

    /**
     * Fetches suggestions for the current keyword; parsing happens off the UI thread, and all view
     * and GlobalData updates happen in onPostExecute.
     */
    public class SuggestionsAsyncTask extends AsyncTask<Void, Void, Void> {
        private String response;
        private boolean success = false;
        private int cntMedicine;
        private int cntSalt;
        private int cntDisease;
        private boolean isUpdate = false;
        private ArrayList<SimpleHallInfo> hallsSimple;
        private ArrayList<GlobalData.SingleInfo> molecules;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the loading circle and zeroes the counters on the UI thread before the
            // request.
            if (!isUpdate) {
                loadingCircle.setVisibility(View.VISIBLE);
                cntMedicine = 0;
                cntSalt = 0;
                cntDisease = 0;
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Only spaces are escaped, e.g. "red hall" is sent as "red%20hall"; other characters
            // go through as typed.
            response = HttpApi.requestAllSuggestions1(keyword.replaceAll(" ", "%20"), cityid);
            Log.e("CityID", String.valueOf(cityid));
            Log.i("SearchResult HOR: ", response);
            // The lists are filled here and replace the shared ones, which the row taps read, only
            // after a complete parse, in onPostExecute; on an empty response success stays false.
            hallsSimple = new ArrayList<SimpleHallInfo>();
            molecules = new ArrayList<GlobalData.SingleInfo>();


            // An empty response leaves success false, so the lists and views keep their previous
            // contents.
            if (!response.contentEquals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray data1 = jsonObject.getJSONArray("message");
                    // One counter runs across both arrays. With 3 halls and 2 molecules,
                    // cntMedicine ends at 3 and cntSalt at 5, not 2.
                    int count = 0;
                    for (int i = 0; i < data1.length(); i++) {

                        JSONObject ob = data1.getJSONObject(i);
                        count++;
                        System.out.println(ob);
                        // Every key listed is required; a missing one throws JSONException, and
                        // the whole response is dropped.
                        SimpleHallInfo smplHall = new SimpleHallInfo(ob.getInt("hall_id"), ob.getString("hall_name"),
                                ob.getString("address"), ob.getString("pincode"),
                                ob.getString("sitting_capacity"), ob.getString("state"),
                                ob.getString("city"), ob.getString("landmark"), ob.getString("main_image"), ob.getString("rating"));
                        smplHall.setUnit(ob.getString("hall_name"));
                        hallsSimple.add(smplHall);
                        cntMedicine = count;

                    }

                    // A missing "message2" key throws here, and success stays false, so neither the
                    // shared lists nor the UI are refreshed.
                    JSONArray data2 = jsonObject.getJSONArray("message2");
                    for (int i = 0; i < data2.length(); i++) {
                        JSONObject ob1 = data2.getJSONObject(i);
                        count++;
                        GlobalData.SingleInfo smpl = new GlobalData.SingleInfo(ob1.getInt("hall_id"), ob1.getString("hall_name"));
                        molecules.add(smpl);
                        cntSalt = count;
                    }

                    // Set only after both arrays have parsed completely.
                    success = true;
                } catch (JSONException jsonException) {
                    success = false;
                    jsonException.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Clears the shared HttpApi.running flag and hides the loading circle whether or not
            // the parse succeeded.
            if (!isUpdate) {
                HttpApi.running = false;
                loadingCircle.setVisibility(View.INVISIBLE);
            }

            if (success) {
                GlobalData.hallsSimple = hallsSimple;
                GlobalData.molecules = molecules;
                // Both numbers come from the same loop, so a response with 3 halls reads "3 of 3
                // Results".
                txtMedicineCount.setText(GlobalData.hallsSimple.size() + " of " + cntMedicine + " Results");
                // With no halls, only the message text changes; the previous adapter stays
                // attached, and layoutMedicine is hidden below.
                if (GlobalData.hallsSimple.size() < 1) {
                    TextView text;
                    text = (TextView) findViewById(R.id.textviewsearch);
                    text.setText("No Record Founded");
                } else {
                    // Rebuilds medicine_ids too, which the hall tap listener reads.
                    hallSearchArray = getSearchedHallsArrayData();
                    adapterHalls = new ViewAdapterSSearchedHalls(SearchActivity.this, hallSearchArray);
                    recyclerHalls.setAdapter(adapterHalls);
                }

                if (GlobalData.molecules.size() < 1) {
                    TextView text1;
                    text1 = (TextView) findViewById(R.id.textviewsearch1);
                    text1.setText("No Record Founded");
                } else {
                    saltSearch = getMoleculeData();
                    adapterMolecule = new ViewAdapterSuggestedMolecules(SearchActivity.this, saltSearch);
                    recyclerMolecule.setAdapter(adapterMolecule);
                }


                // cntMedicine equals the list size after this task, so this branch leaves the
                // button hidden.
                if (cntMedicine > GlobalData.hallsSimple.size()) {
                    btnMoreMed.setVisibility(View.VISIBLE);
                } else {
                    btnMoreMed.setVisibility(View.GONE);
                }

                // The suggestion panel shows if either list has entries.
                boolean hasSuggestions = false;
                if (GlobalData.hallsSimple.size() > 0) {
                    layoutMedicine.setVisibility(View.VISIBLE);
                    hasSuggestions = true;
                } else {
                    layoutMedicine.setVisibility(View.GONE);
                }
                if (GlobalData.molecules.size() > 0) {
                    layoutMolecule.setVisibility(View.VISIBLE);
                    hasSuggestions = true;
                } else {
                    layoutMolecule.setVisibility(View.GONE);
                }

                if (hasSuggestions) {
                    suggestPanel.setVisibility(View.VISIBLE);
                } else {
                    suggestPanel.setVisibility(View.GONE);
                }

                // The empty message appears only when both lists came back empty.
                if (GlobalData.hallsSimple.size() == 0 && GlobalData.molecules.size() == 0) {
                    LinearLayout emptyMessage = (LinearLayout) findViewById(R.id.emptyMessage);
                    emptyMessage.setVisibility(View.VISIBLE);

                } else {
                    LinearLayout emptyMessage = (LinearLayout) findViewById(R.id.emptyMessage);
                    emptyMessage.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Appends halls fetched for the keyword straight onto GlobalData.hallsSimple from the
     * background thread; onPostExecute only resets the flag and the progress bar, without
     * rebuilding any list.
     */
    public class MoreProductAsyncTask extends AsyncTask<Void, Void, Void> {
        private String response;
        private boolean success = false;
        private boolean isUpdate = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isUpdate) {
                progressMoreMed.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            response = HttpApi.requestProduct(keyword.replaceAll(" ", "%20"));
            if (!response.contentEquals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray data = jsonObject.getJSONArray("message");

                    for (int i = 0; i < data.length(); i++) {
                        JSONObject ob = data.getJSONObject(i);

                        SimpleHallInfo smplHall = new SimpleHallInfo(ob.getInt("hall_id"), ob.getString("hall_name"),
                                ob.getString("address"), ob.getString("pincode"),
                                ob.getString("sitting_capacity"), ob.getString("state"),
                                ob.getString("city"), ob.getString("landmark"), ob.getString("main_image"), ob.getString("rating"));

                        // The unit is set only when the object carries a "unit" key, and it takes
                        // the hall name, not that key's value.
                        if (ob.has("unit")) {
                            smplHall.setUnit(ob.getString("hall_name"));
                        }

                        // Halls appended before a JSONException stay in the shared list, even
                        // though success ends up false.
                        GlobalData.hallsSimple.add(smplHall);
                    }

                    success = true;
                } catch (JSONException jsonException) {
                    success = false;
                    jsonException.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (!isUpdate) {
                HttpApi.running = false;
                progressMoreMed.setVisibility(View.GONE);

            }
        }
    }


    @Override
    public void finish() {
        super.finish();
        // A molecule tap sets isRequestDetails, which selects the left-slide pair; every other
        // exit uses the right-slide pair.
        if (isRequestDetails) {
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        } else {
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        }
    }

    // Shifts the stored entries down one slot and puts the new entry first
    public void saveToSP(String rowToSave) {
        getFromSP();

        // Nothing is written if a stored entry has the same name or if any stored or new string
        // fails to parse.
        if (isUniqueSP(rowToSave)) {
            SharedPreferences.Editor editor = searchSP.edit();
            // Each slot is read from the stored values, which stay unchanged until apply, so the
            // order of these puts does not matter. With slots 1 to 3 filled, 3 moves to 4, 2 to 3,
            // 1 to 2 and the new entry goes to 1. A filled slot 4 overwrites slot 5, so at most
            // five are kept.
            if (!searchSP.getString("search4", "").equalsIgnoreCase("")) {
                editor.putString("search5", searchSP.getString("search4", ""));
            }
            if (!searchSP.getString("search3", "").equalsIgnoreCase("")) {
                editor.putString("search4", searchSP.getString("search3", ""));
            }
            if (!searchSP.getString("search2", "").equalsIgnoreCase("")) {
                editor.putString("search3", searchSP.getString("search2", ""));
            }
            if (!searchSP.getString("search1", "").equalsIgnoreCase("")) {
                editor.putString("search2", searchSP.getString("search1", ""));
            }
            editor.putString("search1", rowToSave);

            editor.apply();
        }
    }

    /**
     * Compares hall_name case-insensitively against every stored entry; any parse failure counts
     * as a duplicate.
     */
    public boolean isUniqueSP(String rowToCheck) {
        boolean unique = true;
        try {
            ArrayList<String> presentData = getFromSP();
            JSONObject rowToSearch = new JSONObject(rowToCheck);

            for (int i = 0; i < presentData.size(); i++) {
                JSONObject temp = new JSONObject(presentData.get(i));
                if (rowToSearch.getString("hall_name").equalsIgnoreCase(temp.getString("hall_name"))) {
                    unique = false;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            unique = false;
        }

        return unique;
    }

    /**
     * Reads slots 1 to 5 in order, skipping empty values and exact repeats. For example, search1 =
     * A, search2 empty and search3 = A give the list [A].
     */
    public ArrayList<String> getFromSP() {
        ArrayList<String> json = new ArrayList<>();

        if (!searchSP.getString("search1", "").equalsIgnoreCase("") && !json.contains(searchSP.getString("search1", ""))) {
            json.add(searchSP.getString("search1", ""));
        }
        if (!searchSP.getString("search2", "").equalsIgnoreCase("") && !json.contains(searchSP.getString("search2", ""))) {
            json.add(searchSP.getString("search2", ""));
        }
        if (!searchSP.getString("search3", "").equalsIgnoreCase("") && !json.contains(searchSP.getString("search3", ""))) {
            json.add(searchSP.getString("search3", ""));
        }
        if (!searchSP.getString("search4", "").equalsIgnoreCase("") && !json.contains(searchSP.getString("search4", ""))) {
            json.add(searchSP.getString("search4", ""));
        }
        if (!searchSP.getString("search5", "").equalsIgnoreCase("") && !json.contains(searchSP.getString("search5", ""))) {
            json.add(searchSP.getString("search5", ""));
        }

        return json;
    }


}
