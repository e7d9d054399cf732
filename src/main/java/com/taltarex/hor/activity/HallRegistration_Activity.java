/*
 * Shows a form for registering a hall and sends it to the server. Text fields are read on submit.
 * Hall type, state, city, pincode and (for some user types) owner are chosen from spinners whose
 * option lists come from background tasks that fetch JSON through HttpApi. Choosing a state starts
 * the city fetch, and choosing a city starts the pincode fetch. Each listener except the owner's
 * writes its chosen id to PreferenceUtil first, and those fetches and the final registration task
 * read the ids back from there. Every spinner's string list pairs with an info list in GlobalData:
 * the string list has a placeholder at index 0, then one name per server entry in the same order.
 */
package com.taltarex.hor.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.taltarex.hor.R;
import com.taltarex.hor.config.GlobalData;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.config.PreferenceUtil;
import com.taltarex.hor.info.CityInfo;
import com.taltarex.hor.info.HallTypeInfo;
import com.taltarex.hor.info.OwnerListInfo;
import com.taltarex.hor.info.PincodeInfo;
import com.taltarex.hor.info.StateInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the form's views, the text values captured on submit, the chosen ids and the option lists
 * that the spinners and their listeners share.
 */
public class HallRegistration_Activity extends AppCompatActivity {

    /**
     * Each EditText is paired with a String field that attemptHallRegistration fills from it just
     * before validating.
     */
    EditText hallname;
    String HallName;

    EditText capacity;
    String Capacity;

    EditText hallinfo;
    String HallInfo;

    EditText address;
    String Address;

    EditText maplocation;
    String MapLocation;

    EditText landmark;
    String LandMark;


    /**
     * Non-null while a registration request is running. attemptHallRegistration returns early in
     * that case, and the task's onPostExecute sets it back to null.
     */
    private HallRegistrationTask mHallRegTask = null;
    /**
     * hall_user_id starts as the logged-in user's id from preferences and is overwritten by the
     * owner spinner. state_id, city_id and hall_type_id are set by the listeners and read again
     * from preferences by the tasks.
     */
    private int state_id, city_id, pincode_id, hall_type_id, hall_user_id, hall_owner_id;
    /**
     * Pincode is the spinner text, Pincode1 is the matched pincode stored in preferences, and
     * HallPincode is that stored value read back for the request.
     */
    private String Pincode, CityName, StateName, Pincode1, HallPincode;

    private Spinner spinnercity;
    private Spinner spinnerpincode;
    private Spinner spinnerhalltype;

    /**
     * Created and shown by HallRegistrationTask.onPreExecute and dismissed at the end of its
     * onPostExecute.
     */
    private ProgressDialog pd = null;

    /**
     * Option lists for the spinners. Each fetch task replaces its list, always placing the
     * placeholder first.
     */
    ArrayList<String> citylist;
    ArrayList<String> pincodelist;

    ArrayList<String> halltypelist;
    ArrayList<String> statelist;
    ArrayList<String> ownerlists;
    private Button submit, browse;
    private Spinner spinnerstate, spinnerowner;
    private ImageView hallimage;

    private Uri filePath;

    private Bitmap bitmap;

    private static final int STORAGE_PERMISSION_CODE = 123;

    /**
     * 2 shows the owner spinner and leads to OwnerHall_Activity after a successful registration.
     * Any other value leads to User_Owner_Activity.
     */
    private int user_type;
    int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hallregistration_activity);

        // Read before HallOwnerTask starts, because that task sends this id with its owner-list
        // request.
        hall_user_id = PreferenceUtil.getHallUserId(HallRegistration_Activity.this);
        Log.e("hall_user_id", String.valueOf(hall_user_id));

        user_type = PreferenceUtil.getUserType(HallRegistration_Activity.this);

        Toolbar toolbar = findViewById(R.id.toolbar_hallregistration);
        setSupportActionBar(toolbar);

        // Entry animation. The overridden finish() plays the exit animation.
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        hallname = findViewById(R.id.edtHallName);
        capacity = findViewById(R.id.edtHallsitting);
        hallinfo = findViewById(R.id.edtHallInfo);
        address = findViewById(R.id.edtAddress);
        maplocation = findViewById(R.id.edtMapLocation);
        landmark = findViewById(R.id.edtLandmark);

        spinnerhalltype = findViewById(R.id.spinnerhalltype);
        spinnerstate = findViewById(R.id.spinnerState);
        spinnercity = findViewById(R.id.spinnerCity);
        spinnerpincode = findViewById(R.id.spinnerPincode);
        spinnerowner = findViewById(R.id.spinnerhallowner);


        // Only values 2 and 3 change the owner spinner's visibility; any other value leaves the
        // layout's setting. INVISIBLE hides the spinner but still reserves its space.
        if (user_type == 2){
            spinnerowner.setVisibility(View.VISIBLE);
        }else if (user_type == 3){
            spinnerowner.setVisibility(View.INVISIBLE);
        }

        submit = findViewById(R.id.btnhallregister);

        // Only owners, hall types and states are fetched here. City and pincode lists are fetched
        // later, from the state and city listeners. AsyncTask.execute runs these tasks one after
        // another on its serial background executor.
        new HallOwnerTask().execute();
        new HallTypeTask().execute();
        new DropDownStateList().execute();


        spinnerowner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int owner, long id) {

                // Each list holds a placeholder at index 0 followed by names in server order, so
                // the spinner position indexes straight into the list. The loop then finds the id
                // whose name matches; if nothing matches, the previous hall_user_id is kept.
                String owner_name = ownerlists.get(owner);
                // The loop does not stop at a hit, so if several entries pass the test, the last
                // one decides.
                for (int i = 0; i < GlobalData.ownerListInfos.size(); i++) {
                    if (GlobalData.ownerListInfos.get(i).hall_user_name == owner_name) {
                        // Changing hall_user_id also changes the id put into the intent for
                        // OwnerHall_Activity after a successful registration.
                        hall_user_id = GlobalData.ownerListInfos.get(i).hall_user_id;
                    }
                }
                Log.e("Hall_User_Id", String.valueOf(hall_user_id));

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Unlike the owner choice, the hall type is stored in preferences, because
        // HallRegistrationTask reads it from there.
        spinnerhalltype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int hall, long id) {

                // The position indexes straight into halltypelist, because the adapter was built
                // from that same list.
                String halltype = halltypelist.get(hall);

                // hall_type_id is not reset before the loop. When no entry passes the test, the
                // earlier value is kept and stored again.
                for (int i = 0; i < GlobalData.hallTypeInfos.size(); i++) {
                    if (GlobalData.hallTypeInfos.get(i).hall_type == halltype) {
                        hall_type_id = GlobalData.hallTypeInfos.get(i).hall_type_id;

                    }
                }
                PreferenceUtil.putHallTypeId(HallRegistration_Activity.this, hall_type_id);
                Log.e("hall_type_id", String.valueOf(hall_type_id));
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The spinner also reports a selection after an adapter is set, so this listener runs once
        // the state list arrives.
        spinnerstate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                Log.e("statelist", String.valueOf(statelist.get(position)));
                Log.e("Id", String.valueOf(id));
                String statelist1 = String.valueOf(statelist.get(position));
                // state_id is not reset here. If no entry passes the test, for example at the
                // placeholder, the earlier state id (0 at first) is stored and used for the city
                // fetch.
                for (int i = 0; i < GlobalData.stateInfos.size(); i++) {
                    if (GlobalData.stateInfos.get(i).state_name == statelist1) {
                        state_id = GlobalData.stateInfos.get(i).state_id;
                    }
                }
                Log.e("StateID", String.valueOf(state_id));
                // The id must be stored before DropDownCityList starts, because that task reads
                // the state id from preferences rather than from this field.
                PreferenceUtil.putStateID(HallRegistration_Activity.this, state_id);
                new DropDownCityList().execute();
                Log.e("StateID1", String.valueOf(state_id));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnercity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Position 0 is the placeholder; it matches no city and leaves none picked, so no
                // city of an earlier state is kept.
                String citylist1 = String.valueOf(citylist.get(position));
                city_id = 0;
                for (int i = 0; i < GlobalData.cityInfos.size(); i++) {
                    if (GlobalData.cityInfos.get(i).city_name == citylist1) {
                        city_id = GlobalData.cityInfos.get(i).city_id;
                    }
                }

                Log.e("cityid", String.valueOf(city_id));
                // The city id is stored before DropDownPincodeList starts, because that task reads
                // both the state and city ids from preferences.
                PreferenceUtil.putCityID(HallRegistration_Activity.this, city_id);
                new DropDownPincodeList().execute();
                Log.e("cityid1", String.valueOf(city_id));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerpincode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Pincode1 is only set on a match; the placeholder leaves no pincode stored.
                Pincode = String.valueOf(pincodelist.get(position));
                Pincode1 = null;

                for (int i = 0; i < GlobalData.pincodeInfos.size(); i++) {
                    if (GlobalData.pincodeInfos.get(i).pincode == Pincode) {
                        // pincode_id is not reset and is only logged. The registration request
                        // sends the pincode string stored below, not this id.
                        pincode_id = GlobalData.pincodeInfos.get(i).pincode_id;
                        Pincode1 = GlobalData.pincodeInfos.get(i).pincode;

                    }
                }
                Log.e("PincodeID", String.valueOf(pincode_id));
                // Pincode1 may be null here. HallRegistrationTask later reads it back as
                // HallPincode.
                PreferenceUtil.putPincode(HallRegistration_Activity.this, Pincode1);
                Log.e("PincodeID1", String.valueOf(pincode_id));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptHallRegistration();
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen the same way the back key does.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Goes through the overridden finish(), so back and up both play the same exit animation.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish() so the slide-out animation replaces the default exit
        // animation.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }


    /**
     * Validates the six text fields in a fixed order: name, info, capacity, address, map location,
     * landmark. Only the first empty field gets an error and focus. The spinner choices are not
     * checked here; the task reads them from preferences and fields when it runs.
     */
    private void attemptHallRegistration() {
        // A request is already running, so a second tap does nothing until its onPostExecute
        // clears the field.
        if (mHallRegTask != null) {
            return;
        }

        // Reset errors.
        hallname.setError(null);
        hallinfo.setError(null);
        capacity.setError(null);
        address.setError(null);
        maplocation.setError(null);
        landmark.setError(null);

        // Store values at the time of the registration attempt.
        HallName = hallname.getText().toString();
        HallInfo = hallinfo.getText().toString();
        Capacity = capacity.getText().toString();
        Address = address.getText().toString();
        MapLocation = maplocation.getText().toString();
        LandMark = landmark.getText().toString();


        // cancel and focusView are always set together, so focusView is non-null whenever cancel
        // is true.
        boolean cancel = false;
        View focusView = null;


        // Check that every field is filled in
        if (TextUtils.isEmpty(HallName)) {
            hallname.setError("Enter the Hall Name");
            focusView = hallname;
            cancel = true;
        } else if (TextUtils.isEmpty(HallInfo)) {
            hallinfo.setError("Enter the Hall Info");
            focusView = hallinfo;
            cancel = true;
        } else if (TextUtils.isEmpty(Capacity)) {
            capacity.setError("Enter the Capacity");
            focusView = capacity;
            cancel = true;
        } else if (TextUtils.isEmpty(Address)) {
            address.setError("Enter the Address");
            focusView = address;
            cancel = true;
        } else if (TextUtils.isEmpty(MapLocation)) {
            maplocation.setError("Enter MapLocation");
            focusView = maplocation;
            cancel = true;
        } else if (TextUtils.isEmpty(LandMark)) {
            landmark.setError("Enter LandMark");
            focusView = landmark;
            cancel = true;
        }



        if (cancel) {
            focusView.requestFocus();
        } else {
            // Only the text values are passed in. The owner, type, state, city and pincode are
            // read when doInBackground runs.
            mHallRegTask = new HallRegistrationTask(HallName, HallInfo, Capacity, Address,MapLocation,LandMark);
            mHallRegTask.execute((Void) null);
        }
    }



    /**
     * Posts the form and decides success from the JSON reply. Only a "status" of "success" counts;
     * an empty reply or a parse failure leads to the "Failure" toast.
     */
    private class HallRegistrationTask extends AsyncTask<Void, Void, Void> {

        private final String mHallname;
        private final String mHallinfo;
        private final String mCapacity;
        private final String mAddress;
        private final String mMaplocation;
        private final String mLandmark;
        /**
         * Starts false, so an empty response, which skips parsing, is reported as a failure.
         */
        private boolean success = false;
        private String response;
        /**
         * Holds the server's "message", but onPostExecute shows fixed texts instead.
         */
        private String errMss = "";


        public HallRegistrationTask(String mHallname, String mHallinfo, String mCapacity, String mAddress, String mMaplocation, String mLandmark) {
            this.mHallname = mHallname;
            this.mHallinfo = mHallinfo;
            this.mCapacity = mCapacity;
            this.mAddress = mAddress;
            this.mMaplocation = mMaplocation;
            this.mLandmark = mLandmark;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable and not dismissed by outside touches, so the dialog stays up until
            // onPostExecute dismisses it.
            pd = new ProgressDialog(HallRegistration_Activity.this);
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("Please Wait...");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // The owner is the picked one (else the logged-in user); type, state, city and pincode
            // are read from preferences, where each spinner listener writes its choice first.
            hall_owner_id = hall_user_id;
            hall_type_id = PreferenceUtil.getHallTypeId(HallRegistration_Activity.this);

            state_id = PreferenceUtil.getStateID(HallRegistration_Activity.this);
            city_id = PreferenceUtil.getCityID(HallRegistration_Activity.this);
            HallPincode = PreferenceUtil.getPincode(HallRegistration_Activity.this);

            Log.e("hall_owner_id", String.valueOf(hall_owner_id));
            Log.e("hall_type_id", String.valueOf(hall_type_id));
            Log.e("state_id", String.valueOf(state_id));
            Log.e("city_id", String.valueOf(city_id));
            Log.e("HallPincode", HallPincode);


                // Arguments go in this order: the six form values and ids interleaved as shown,
                // with the pincode as a string.
                response = HttpApi.postrequestHallRegistration(mHallname,mHallinfo,mCapacity,mAddress,hall_type_id,hall_owner_id,state_id,city_id,HallPincode,mMaplocation,mLandmark);
            if (!response.contentEquals("")) {

                try {
                    JSONObject js = new JSONObject(response);

                    // getString throws JSONException when a key is missing. The catch below then
                    // reports failure.
                    String status = js.getString("status");
                    errMss = js.getString("message");
                    if (status.equals("success")) {
                        success = true;
                    } else {
                        success = false;
                    }

                } catch (JSONException j) {
                    /*Error occurred while parsing JSON*/
                    success = false;
                    j.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Cleared first, so the user can submit again after either outcome.
            mHallRegTask = null;

            if (success) {
                Toast.makeText(HallRegistration_Activity.this, "Successfully added Hall", Toast.LENGTH_SHORT).show();

                // This activity is not finished here, so it stays in the back stack under the next
                // screen.
                if (user_type == 2){
                    Intent intent = new Intent(HallRegistration_Activity.this, OwnerHall_Activity.class);
                    intent.putExtra("hall_user_id", hall_user_id);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(HallRegistration_Activity.this, User_Owner_Activity.class);
                    startActivity(intent);
                }
            } else {
                Toast.makeText(HallRegistration_Activity.this, "Failure", Toast.LENGTH_SHORT).show();
            }
            // Dismissed only after the toast and any navigation.
            pd.dismiss();
        }
    }

    /**
     * Fetches pincodes for the state and city stored in preferences and fills a fresh pair of
     * lists. The lists are published to the spinner on the UI thread.
     */
    private class DropDownPincodeList extends AsyncTask<Void, Void, Void> {
        private String response;
        ArrayList<String> pincodes;
        ArrayList<PincodeInfo> pincodeInfos;

        @Override
        protected Void doInBackground(Void... arg0) {


            // Each fetch fills new lists, which replace the list and the global info list in
            // onPostExecute, with the adapter, so a state or city change never keeps pincodes from
            // the earlier choice and the listener never reads a list being rebuilt. The
            // placeholder goes in first so the positions line up with the listener's lookup.
            pincodes = new ArrayList<>();
            pincodeInfos = new ArrayList<>();

            pincodes.add("Select the Pincode");
            state_id = PreferenceUtil.getStateID(HallRegistration_Activity.this);
            city_id = PreferenceUtil.getCityID(HallRegistration_Activity.this);
            Log.e("state_id", String.valueOf(state_id));
            Log.e("city_id", String.valueOf(city_id));
            // Uses the ids just read from preferences, which the state and city listeners write
            // before starting this task.
            response = HttpApi.requestPincodeList(state_id, city_id);
            if (!response.contentEquals("")) {
                try {
                    pincodeInfos.clear();
                    //Parse the Json String
                    jsonObject = new JSONObject(response);
                    jsonArray = jsonObject.getJSONArray("message");

                    // Each array item adds one PincodeInfo and one string. For two items p1 and
                    // p2, pincodes becomes [placeholder, p1, p2] and pincodeInfos becomes [p1,
                    // p2].
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject job = jsonArray.getJSONObject(i);
                        int pincode_code = job.getInt("pincode_id");
                        String pincode = job.getString("pincode");
                        int city_id1 = job.getInt("city_id");
                        int state_id1 = job.getInt("state_id");
                        PincodeInfo pinfo = new PincodeInfo(pincode_code, pincode, city_id1, state_id1);
                        pincodeInfos.add(pinfo);

                        pincodes.add(job.getString("pincode"));
                    }

                } catch (JSONException j) {
                    /*Error occurred while parsing JSON*/
                    j.printStackTrace();
                }
            }
            return null;
        }

        JSONArray jsonArray;
        JSONObject jsonObject;

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread, so the list, the global info list and the adapter change
            // together.
            pincodelist = pincodes;
            GlobalData.pincodeInfos = pincodeInfos;
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(HallRegistration_Activity.this, android.R.layout.simple_spinner_dropdown_item, pincodelist);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // A new adapter starts at position 0, the placeholder.
            spinnerpincode.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the cities of the state stored in preferences and fills fresh lists, which
     * onPostExecute publishes to the city spinner.
     */
    private class DropDownCityList extends AsyncTask<Void, Void, Void> {
        private String response;
        ArrayList<String> cities;
        ArrayList<CityInfo> cityInfos;

        @Override
        protected Void doInBackground(Void... arg0) {

            // New lists on each state change replace the city lists in onPostExecute, with the
            // adapter, so the city spinner only ever shows cities from the latest fetch and its
            // listener never reads a list being rebuilt.
            cities = new ArrayList<>();
            cityInfos = new ArrayList<>();

            cities.add("Select the City");

            // Read from preferences, where the state listener stores it just before starting this
            // task.
            state_id = PreferenceUtil.getStateID(HallRegistration_Activity.this);
            Log.e("State_id", String.valueOf(state_id));
            response = HttpApi.requestCity(state_id);
            if (!response.contentEquals("")) {
                try {
                    cityInfos.clear();
                    //Parse the Json String
                    jsonObject = new JSONObject(response);
                    jsonArray = jsonObject.getJSONArray("message");
                    Log.e("city data", String.valueOf(jsonArray));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject job = jsonArray.getJSONObject(i);
                        /*Get the individual value from Json*/

                        int city_id = job.getInt("city_id");
                        String city_name = job.getString("city_name");
                        int state_id = job.getInt("state_id");
                        CityInfo cityInfo = new CityInfo(city_id, city_name, state_id);
                        cityInfos.add(cityInfo);
                        cities.add(job.getString("city_name"));
                    }

                } catch (JSONException j) {
                    /*Error occurred while parsing JSON*/
                    j.printStackTrace();
                }
            }
            return null;
        }

        JSONArray jsonArray;
        JSONObject jsonObject;

        @Override
        protected void onPostExecute(Void result) {
            // Swapped on the UI thread together with the new adapter.
            citylist = cities;
            GlobalData.cityInfos = cityInfos;
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(HallRegistration_Activity.this, android.R.layout.simple_spinner_dropdown_item, citylist);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnercity.setAdapter(adapter);
            spinnercity.setPrompt("Select the City");
            adapter.notifyDataSetChanged();

        }

    }

    /**
     * Fetches the state list once from onCreate. Unlike the city and pincode tasks, it builds
     * statelist and GlobalData.stateInfos in place during the background work.
     */
    private class DropDownStateList extends AsyncTask<Void, Void, Void> {
        private String response;
        private boolean success = false;
        private String errMss = "";

        @Override
        protected Void doInBackground(Void... arg0) {

            statelist = new ArrayList<>();
            GlobalData.stateInfos = new ArrayList<>();

            statelist.add("Select the State");
            response = HttpApi.requestState();
            if (!response.contentEquals("")) {
                try {
                    GlobalData.stateInfos.clear();
                    //Parse the Json String
                    jsonObject = new JSONObject(response);
                    jsonArray = jsonObject.getJSONArray("message");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject job = jsonArray.getJSONObject(i);
                        /*Get the individual value from Json*/

                        int state_id = job.getInt("state_id");
                        String state_name = job.getString("state_name");
                        StateInfo stateInfo = new StateInfo(state_id, state_name);
                        GlobalData.stateInfos.add(stateInfo);
                        statelist.add(job.getString("state_name"));
                    }

                    success = true;
                } catch (JSONException j) {
                    /*Error occurred while parsing JSON*/

                    j.printStackTrace();
                }
            }
            return null;
        }

        JSONArray jsonArray;
        JSONObject jsonObject;

        @Override
        protected void onPostExecute(Void result) {
            success = true;

            // Built from statelist, so spinner positions line up with the indexes the state
            // listener uses.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(HallRegistration_Activity.this, android.R.layout.simple_spinner_dropdown_item, statelist);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerstate.setAdapter(adapter);
            spinnerstate.setPrompt("Select the State ");
            adapter.notifyDataSetChanged();

        }

    }

    /**
     * Fetches hall types once from onCreate. It builds halltypelist and GlobalData.hallTypeInfos
     * in place, with the placeholder first.
     */
    private class HallTypeTask extends AsyncTask<Void, Void, Void> {
        private String response;
        private boolean success = false;
        private String errMss = "";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            halltypelist = new ArrayList<>();
            GlobalData.hallTypeInfos = new ArrayList<>();
            halltypelist.add("Select the HallType");
            response = HttpApi.requestHallTypes();

            if (!response.contentEquals("")) {
                try {
                    //Parse the Json String
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("message");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject job = jsonArray.getJSONObject(i);
                        /*Get the individual value from Json*/

                        int hall_type_id = job.getInt("hall_type_id");
                        String hall_type = job.getString("hall_type");

                        HallTypeInfo hallTypeInfo = new HallTypeInfo(hall_type_id, hall_type);
                        GlobalData.hallTypeInfos.add(hallTypeInfo);
                        halltypelist.add(job.getString("hall_type"));
                    }

                    success = true;
                } catch (JSONException j) {
                    /*Error occurred while parsing JSON*/

                    j.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(HallRegistration_Activity.this, android.R.layout.simple_spinner_dropdown_item, halltypelist);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Setting the adapter starts the type spinner at the placeholder.
            spinnerhalltype.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }
    }


    /**
     * Fetches the owner list for hall_user_id. The spinner gets an adapter only when the whole
     * reply parses.
     */
    private class HallOwnerTask extends AsyncTask<Void, Void,Void> {
        private String response;
        private boolean isUpdate = false;
        private boolean success;

        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected Void doInBackground(Void...params) {

            // Both lists are replaced before the request, so the owner listener always indexes the
            // list from this fetch.
            GlobalData.ownerListInfos = new ArrayList<>();
            ownerlists = new ArrayList<>();
            ownerlists.add("Select Owner Name");
            response = HttpApi.requestHallOwnerList(hall_user_id);


                if (!response.contentEquals("")) {

                    try {

                        JSONObject jbase = new JSONObject(response);

                        // Owners come under the key "message1", not "message" as in the other
                        // replies.
                        JSONArray jsonobjArray = jbase.getJSONArray("message1");

                        for (int i = 0; i < jsonobjArray.length(); i++) {
                            JSONObject jobj = jsonobjArray.getJSONObject(i);

                            // Every owner entry needs all nine keys. A missing one throws, stops
                            // the loop and leaves success false.
                            OwnerListInfo ownerListInfo = new OwnerListInfo(jobj.getInt("hall_user_id"),jobj.getString("hall_user_name"),jobj.getString("hall_user_email"),jobj.getInt("hall_agent_id"),
                                    jobj.getString("hall_user_address"),jobj.getString("hall_user_pincode"),jobj.getString("hall_user_phone"),jobj.getString("hall_user_second_phone"),
                                    jobj.getString("hall_user_image"));

                            GlobalData.ownerListInfos.add(ownerListInfo);
                            ownerlists.add(jobj.getString("hall_user_name"));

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
                // On failure no adapter is set, so the owner spinner shows nothing and
                // hall_user_id stays the logged-in user's id.
                if (success) {

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(HallRegistration_Activity.this, android.R.layout.simple_spinner_dropdown_item, ownerlists);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerowner.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                }
            }
        }

}
