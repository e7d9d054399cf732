/*
 * Edits one hall: the form is filled from the entry of GlobalData.hallDetails at index, and four
 * spinners are bound to lists fetched in background tasks. Hall types and states load at once;
 * choosing a state fetches its cities, and choosing a city fetches its pincodes. Each spinner
 * listener stores its chosen id or pincode in PreferenceUtil. HallEditTask reads those stored
 * values back with the hall id and posts them with the validated text fields. On a "success"
 * status it opens User_Owner_Activity.
 */
package com.taltarex.hor.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.taltarex.hor.R;
import com.taltarex.hor.config.GlobalData;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.config.PreferenceUtil;
import com.taltarex.hor.info.CityInfo;
import com.taltarex.hor.info.HallTypeInfo;
import com.taltarex.hor.info.PincodeInfo;
import com.taltarex.hor.info.StateInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HallEdit_Activity extends AppCompatActivity
{
    EditText hallName;
    EditText hallcapacity;
    EditText hallinfo;
    EditText halladdress;
    EditText hallmap;
    EditText halllandmark;
    /**
     * Values of the text fields captured by attemptEditHall at submit time; these are what
     * HallEditTask receives.
     */
    String HallName;
    String HallCapacity;
    String HallInfo;
    String HallAddress;
    String HallMap;
    String HallLandmark;
    Spinner hallstate;
    Spinner hallcity;
    Spinner hallpincode;
    Spinner halltype;
    /**
     * Pincode string set by the pincode listener's loop; it stays null until that loop assigns it.
     */
    String pincode1;
    /**
     * Display lists behind the spinners. Each task replaces its list, and the listeners index into
     * it by spinner position, so a position means an entry of the list the current adapter was
     * built from.
     */
    ArrayList<String> statelist;
    ArrayList<String> citylist;
    ArrayList<String> pincodelist;
    ArrayList<String> halltypelist;
    /**
     * Created in HallEditTask.onPreExecute and dismissed in its onPostExecute.
     */
    private ProgressDialog pd = null;
    /**
     * The listeners set these ids and also write them to PreferenceUtil. The tasks read the stored
     * copies back and overwrite these fields.
     */
    int state_id;
    int city_id;
    int pincode_id;
    int hall_type_id;
    /**
     * Pincode read back from PreferenceUtil just before the edit request.
     */
    String HallPincode;
    /**
     * Assigned here only from PreferenceUtil.getHallId inside HallEditTask.
     */
    int hall_id;
    Button halledit;
    /**
     * Stays 0, so the first entry of GlobalData.hallDetails is shown and preselected. That entry
     * must exist before onCreate runs, because onCreate and each dropdown's onPostExecute call
     * get(index).
     */
    int index =0;



    /**
     * Binds the views, fills the text fields, starts the two lookups, then registers the
     * listeners. The tasks' onPostExecute runs on the main thread, which is busy in this method,
     * so the listeners are in place before any adapter is bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hall_edit_activity);
        hallName =(EditText)findViewById(R.id.editHallName);
        hallcapacity =(EditText)findViewById(R.id.editHallsitting);
        hallinfo =(EditText)findViewById(R.id.editHallInfo);
        halladdress =(EditText)findViewById(R.id.editAddress);
        hallmap = (EditText)findViewById(R.id.editMapLocation);
        halllandmark = (EditText)findViewById(R.id.editLandmark);
        halltype =(Spinner)findViewById(R.id.editspinnerhalltype);
        hallstate = (Spinner)findViewById(R.id.editspinnerState);
        hallcity = (Spinner)findViewById(R.id.editspinnerCity);
        hallpincode =(Spinner)findViewById(R.id.editspinnerPincode);
        halledit = (Button)findViewById(R.id.btn_edit_hall);
        // Only the text fields are filled here; the spinners get their preselection when their
        // lists arrive.
        hallName.setText(GlobalData.hallDetails.get(index).hall_name);
        hallcapacity.setText(GlobalData.hallDetails.get(index).sitting_capacity);
        hallinfo.setText(GlobalData.hallDetails.get(index).hall_about_info);
        halladdress.setText(GlobalData.hallDetails.get(index).address);
        hallmap.setText(GlobalData.hallDetails.get(index).map_location);
        halllandmark.setText(GlobalData.hallDetails.get(index).landmark);
        // These two run in parallel; cities and pincodes are fetched only after a state, and then
        // a city, is selected.
        new HallTypeTask().execute();
        new DropDownStateList().execute();

        /*hall type option values in spinner drop down list*/
        halltype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes halltypelist, the list HallTypeTask built this spinner's
                // adapter from.
                String lv_input =halltypelist.get(position);
                // Every entry is scanned, so a later hit overrides an earlier one. With no hit,
                // hall_type_id keeps whatever it held.
                for (int i = 0; i < GlobalData.hallTypeInfos.size(); i++) {
                    if (GlobalData.hallTypeInfos.get(i).hall_type == lv_input) {
                        hall_type_id = GlobalData.hallTypeInfos.get(i).hall_type_id;
                    }
                }
                // HallEditTask reads the type id from PreferenceUtil, not from this field, so this
                // store is what reaches the request.
                PreferenceUtil.putHallTypeId(HallEdit_Activity.this, hall_type_id);
                Log.e("hall_type_id",String.valueOf(hall_type_id));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        /*state_option values in spinner drop down list*/
        hallstate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("statelist",String.valueOf(statelist.get(position)));
                Log.e("Id",String.valueOf(id));
                String lv_input=String.valueOf(statelist.get(position));
                // Same scan as for hall types: the last hit wins, and state_id keeps its old value
                // when nothing is hit.
                for(int i=0; i<GlobalData.stateInfos.size();i++) {
                    if (GlobalData.stateInfos.get(i).state_name == lv_input) {
                        state_id=GlobalData.stateInfos.get(i).state_id;
                    }
                }
                Log.e("StateID",String.valueOf(state_id));
                // This must come before the city task starts, because DropDownCityList reads the
                // state id from PreferenceUtil.
                PreferenceUtil.putStateID(HallEdit_Activity.this,state_id);
                // Each state selection starts a new city fetch. Its onPostExecute rebinds the city
                // spinner, whose selection then runs the city listener and the pincode fetch.
                new DropDownCityList().execute();
                Log.e("StateID1",String.valueOf(state_id));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        /*city option values in spinner drop down list*/
        hallcity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String in_put =String.valueOf(citylist.get(position));
                // Scans GlobalData.cityInfos, which DropDownCityList replaced in the same step as
                // citylist.
                for (int i = 0; i < GlobalData.cityInfos.size(); i++) {
                    if (GlobalData.cityInfos.get(i).city_name == in_put) {
                        city_id = GlobalData.cityInfos.get(i).city_id;
                    }
                }
                Log.e("cityid",String.valueOf(city_id));
                // This is stored before DropDownPincodeList starts, since that task reads both the
                // state and city ids from PreferenceUtil.
                PreferenceUtil.putCityID(HallEdit_Activity.this,city_id);
                new DropDownPincodeList().execute();
                Log.e("cityid1",String.valueOf(city_id));

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
/*pincode option values in spinner drop down list*/
        hallpincode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
                String lv_inputs= String.valueOf(pincodelist.get(position));
                // pincode1 takes the entry's own pincode string, so the value stored below comes
                // from GlobalData.pincodeInfos.
                for (int i = 0; i < GlobalData.pincodeInfos.size(); i++) {
                    if (GlobalData.pincodeInfos.get(i).pincode == lv_inputs) {
                        pincode_id = GlobalData.pincodeInfos.get(i).pincode_id;
                        pincode1 = GlobalData.pincodeInfos.get(i).pincode;
                    }
                }
                Log.e("Pincode",String.valueOf(pincode1));
                // HallEditTask sends this stored string as the pincode, so the last pincode
                // selection before saving is what gets posted.
                PreferenceUtil.putPincode(HallEdit_Activity.this,pincode1);
                Log.e("Pincode1",String.valueOf(pincode1));
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // HallEditTask's non-cancelable progress dialog covers the form while a request runs.
        halledit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptEditHall();
            }
        });

    }
    /**
     * Checks the six text fields in form order and stops at the first empty one. Example: name
     * filled and capacity empty gives capacity "Enter Hall Capacity"; the later fields are not
     * checked and no request is sent. Spinner values aren't checked here.
     */
    private void attemptEditHall() {
        EditText edit = null;
        boolean cancel = false;
        // Errors from an earlier attempt are cleared first, so only the current first empty field
        // shows one.
        hallName.setError(null);
        hallcapacity.setError(null);
        hallinfo.setError(null);
        halladdress.setError(null);
        hallmap.setError(null);
        halllandmark.setError(null);

        HallName = hallName.getText().toString();
        HallCapacity = hallcapacity.getText().toString();
        HallInfo = hallinfo.getText().toString();
        HallAddress = halladdress.getText().toString();
        HallMap = hallmap.getText().toString();
        HallLandmark = halllandmark.getText().toString();


        // Both halves test for an empty string, so whitespace-only text counts as filled and is
        // sent as typed.
        if (TextUtils.isEmpty(HallName) || hallName.getText().toString().equalsIgnoreCase("")) {
            edit = hallName;
            edit.setFocusable(true);
            edit.setError("Enter the HallName");
            cancel = true;
        } else if (TextUtils.isEmpty(HallCapacity) || hallcapacity.getText().toString().contentEquals("")) {
            edit = hallcapacity;
            edit.setFocusable(true);
            edit.setError("Enter Hall Capacity");
            cancel = true;
        } else if (TextUtils.isEmpty(HallInfo) || hallinfo.getText().toString().contentEquals("")) {
            edit = hallinfo;
            edit.setFocusable(true);
            edit.setError("Enter Hall Info");
            cancel = true;
        } else if (TextUtils.isEmpty(HallAddress) ||halladdress.getText().toString().contentEquals("") ) {
            edit = halladdress;
            edit.setFocusable(true);
            edit.setError("Enter Hall Address");
            cancel = true;
        }

        else if (TextUtils.isEmpty(HallMap) || hallmap.getText().toString().contentEquals("")) {
            edit = hallmap;
            edit.setFocusable(true);
            edit.setError("Enter Hall MapLocation");
            cancel = true;
        }
        else if (TextUtils.isEmpty(HallLandmark) || halllandmark.getText().toString().contentEquals("")) {
            edit = halllandmark;
            edit.setFocusable(true);
            edit.setError("Enter Landmark");
            cancel = true;
        }
        // edit is non-null whenever cancel is true, because every branch that sets cancel also
        // sets edit.
        if (cancel) {
            edit.requestFocus();
        } else {
            // The captured strings are passed in, so typing after the tap doesn't change what's
            // sent.
            new HallEditTask(HallName,HallCapacity,HallInfo,HallAddress,HallMap,HallLandmark).execute();
        }
    }
    /**
     * Selects the hall's own value where the list has it (else the spinner keeps its first
     * entry), so a save that leaves the spinner alone sends the hall's value.
     */
    private static void selectHallValue(Spinner spinner, ArrayList<String> list, String value) {
        // indexOf returns the first match, so with duplicate entries the earliest is selected. A
        // missing value leaves the selection where setAdapter put it.
        if (list.contains(value)) {
            spinner.setSelection(list.indexOf(value));
        }
    }

    /**
     * success starts false and becomes true only when the response parses and its status is
     * exactly "success". Every other outcome ends in the failure toast.
     */
    private class HallEditTask extends AsyncTask <Void,Void,Void>{
        private boolean success=false;
        private String errMss="";
        private final String mHallname;
        private final String mHallcapacity;
        private final String mHallInfo;
        private final String mHallAddress;
        private final String mHallmap;
        private final String mHallLandmark;
        private String response;
        public HallEditTask(String mHallname, String mHallcapacity, String mHallInfo, String mHallAddress, String mHallmap, String mHallLandmark) {
            this.mHallname = mHallname;
            this.mHallcapacity = mHallcapacity;
            this.mHallInfo = mHallInfo;
            this.mHallAddress = mHallAddress;
            this.mHallmap = mHallmap;
            this.mHallLandmark = mHallLandmark;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, even by an outside touch, so the form can't be used until
            // onPostExecute dismisses it.
            pd=new ProgressDialog(HallEdit_Activity.this);
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("Please Wait...");
            pd.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // These five values come from PreferenceUtil and overwrite the fields, so the request
            // carries whatever was last stored there.
            hall_id = PreferenceUtil.getHallId(HallEdit_Activity.this);
            hall_type_id = PreferenceUtil.getHallTypeId(HallEdit_Activity.this);
            state_id = PreferenceUtil.getStateID(HallEdit_Activity.this);
            city_id = PreferenceUtil.getCityID(HallEdit_Activity.this);
            HallPincode = PreferenceUtil.getPincode(HallEdit_Activity.this);
            Log.e("hall_id",String.valueOf(hall_id));
            Log.e("hall_type_id",String.valueOf(hall_type_id));
            Log.e("state_id",String.valueOf(state_id));
            Log.e("city_id",String.valueOf(city_id));
            Log.e("HallPincode",HallPincode);
            response = HttpApi.postrequestHallEdit(hall_id,mHallname,hall_type_id,mHallcapacity,mHallInfo,mHallAddress,state_id,city_id,HallPincode,mHallmap,mHallLandmark);
            // An empty response skips parsing and leaves success false.
            if (!response.contentEquals("")) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // getString throws when "status" or "message" is missing, and that
                    // JSONException also leaves success false.
                    String status=jsonObject.getString("status");
                    errMss=jsonObject.getString("message");
                    if(status.equals("success")){
                        success=true;
                    }
                    else {
                        success=false;
                    }
                } catch (JSONException e) {
                    success=false;
                    e.printStackTrace();
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if(success) {
                Toast.makeText(HallEdit_Activity.this,"Successfully added Hall",Toast.LENGTH_SHORT).show();
                // The owner screen is started on top of this one; this activity isn't finished
                // here.
                Intent in = new Intent(HallEdit_Activity.this, User_Owner_Activity.class);
                startActivity(in);
            }
            else{
                Toast.makeText(HallEdit_Activity.this,"Failure",Toast.LENGTH_SHORT).show();
            }
            // Reached in both outcomes, after the toast and any navigation.
            pd.dismiss();

        }
    }
    /**
     * Fetches the pincodes for the stored state and city, rebinds the pincode spinner, and
     * preselects the hall's pincode.
     */
    private class DropDownPincodeList extends AsyncTask<Void,Void,Void>{
        private String response;
        JSONArray jsonArray;
        JSONObject jsonObject;
        ArrayList<String> pincodes;
        ArrayList<PincodeInfo> pincodeInfos;

        @Override
        protected Void doInBackground(Void... voids) {
            // New lists are filled here and replace the spinner's lists in onPostExecute, with its
            // adapter, so the listener never reads a list that is being rebuilt. If the request is
            // empty or fails, the spinner is rebound to an empty list and the old pincodes are
            // gone.
            pincodes = new ArrayList<>();
            pincodeInfos = new ArrayList<>();
            // Both ids come from PreferenceUtil, so the city listener must store the city id
            // before this task runs.
            state_id = PreferenceUtil.getStateID(HallEdit_Activity.this);
            city_id = PreferenceUtil.getCityID(HallEdit_Activity.this);
            Log.e("state_id",String.valueOf(state_id));
            Log.e("city_id",String.valueOf(city_id));
            response = HttpApi.requestPincodeList(state_id,city_id);
            if (!response.contentEquals("")) {
                try {
                    // A parse error partway through keeps the entries read so far. pincodes and
                    // pincodeInfos stay aligned by index because both are appended in the same
                    // step.
                    pincodeInfos.clear();
                    jsonObject = new JSONObject(response);
                    // The pincodes sit under "message"; getInt or getString throws on a missing or
                    // mistyped field, which ends the loop.
                    jsonArray = jsonObject.getJSONArray("message");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject infor = jsonArray.getJSONObject(i);
                        PincodeInfo info=new PincodeInfo(infor.getInt("pincode_id"),infor.getString("pincode"),infor.getInt("city_id"),infor.getInt("state_id"));
                        pincodeInfos.add(info);
                        pincodes.add(infor.getString("pincode"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            pincodelist = pincodes;
            // The pincode listener scans this list, so its lookups use the same response that
            // built pincodelist.
            GlobalData.pincodeInfos = pincodeInfos;
            ArrayAdapter<String> adapters = new ArrayAdapter<String>(HallEdit_Activity.this,android.R.layout.simple_spinner_dropdown_item ,pincodelist);
            adapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            hallpincode.setAdapter(adapters);
            // The selection made here is what the pincode listener then stores; the first pincode
            // is used when the hall's pincode isn't in the list.
            selectHallValue(hallpincode, pincodelist, GlobalData.hallDetails.get(index).pincode);
            adapters.notifyDataSetChanged();

        }
    }
    /**
     * Fetches the cities of the stored state, rebinds the city spinner, and preselects the hall's
     * city.
     */
    private class DropDownCityList extends AsyncTask<Void,Void,Void>{
        private String response;
        JSONArray jsonArray;
        JSONObject jsonObject;
        ArrayList<String> cities;
        ArrayList<CityInfo> cityInfos;

        @Override
        protected Void doInBackground(Void... voids) {
            // New lists are filled on every state selection and replace the spinner's lists in
            // onPostExecute, with its adapter, so the city spinner always reflects only the most
            // recent request and its listener never reads a list that is being rebuilt.
            cities = new ArrayList<>();
            cityInfos = new ArrayList<>();
            // Read from PreferenceUtil, so it is the id the state listener stored just before
            // starting this task.
            state_id = PreferenceUtil.getStateID(HallEdit_Activity.this);
            Log.e("State_id",String.valueOf(state_id));
            response = HttpApi.requestCity(state_id);
            if (!response.contentEquals("")) {
                try {
                    cityInfos.clear();
                    jsonObject = new JSONObject(response);
                    jsonArray = jsonObject.getJSONArray("message");
                    Log.e("city data", String.valueOf(jsonArray));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject infor = jsonArray.getJSONObject(i);
                        // cityInfos and cities are appended in the same step, so a parse error
                        // partway through leaves them the same length.
                        CityInfo info=new CityInfo(infor.getInt("city_id"),infor.getString("city_name"),infor.getInt("state_id"));
                        cityInfos.add(info);
                        cities.add(infor.getString("city_name"));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            citylist = cities;
            // The city listener scans this list, so ids are looked up in the same response that
            // built citylist.
            GlobalData.cityInfos = cityInfos;
            ArrayAdapter<String> adapters = new ArrayAdapter<String>(HallEdit_Activity.this,android.R.layout.simple_spinner_dropdown_item ,citylist);
            adapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            hallcity.setAdapter(adapters);
            // Preselecting the hall's city lets an untouched form resend it. The chosen city then
            // drives the pincode fetch.
            selectHallValue(hallcity, citylist, GlobalData.hallDetails.get(index).city);
            hallcity.setPrompt("Select the City");
            adapters.notifyDataSetChanged();

        }
    }

    /**
     * Loads all states into statelist and GlobalData.stateInfos, then binds the state spinner that
     * starts the city and pincode chain.
     */
    private class DropDownStateList extends AsyncTask<Void,Void,Void> {
        private String response;
        private boolean success=false;
        private String errMss = "";
        JSONObject jsonObject;
        JSONArray jsonArray;

        @Override
        protected Void doInBackground(Void... params) {
            statelist = new ArrayList<>();
            // Both lists are built in place in shared fields. The state listener can't read them
            // before onPostExecute binds the spinner, because it isn't called until then.
            GlobalData.stateInfos = new ArrayList<>();
            response = HttpApi.requestState();
            if (!response.contentEquals("")) {
                try {
                    GlobalData.stateInfos.clear();
                    jsonObject = new JSONObject(response);
                    // Same "message" array shape as the other lookups. A bad entry stops parsing
                    // and keeps the states read before it.
                    jsonArray = jsonObject.getJSONArray("message");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject infor = jsonArray.getJSONObject(i);
                        StateInfo info = new StateInfo(infor.getInt("state_id"), infor.getString("state_name"));
                        GlobalData.stateInfos.add(info);
                        statelist.add(infor.getString("state_name"));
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
            success = true;
            // Setting the adapter selects the hall's state (else the first item), and that
            // triggers the state listener and the rest of the chain. An empty list selects
            // nothing, so no city request follows.
            ArrayAdapter<String> adapters = new ArrayAdapter<String>(HallEdit_Activity.this, android.R.layout.simple_spinner_dropdown_item, statelist);
            adapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            hallstate.setAdapter(adapters);
            // The hall's state is preselected when present. Its listener then stores that state id
            // and starts the city fetch for it.
            selectHallValue(hallstate, statelist, GlobalData.hallDetails.get(index).state);
            hallstate.setPrompt("Select the State ");
            adapters.notifyDataSetChanged();

        }
    }


          /**
           * This loads the hall types into GlobalData.hallTypeInfos and the spinner. The first
           * binding stores the hall's type id (else the first type's) through the listener.
           */
          private class HallTypeTask extends AsyncTask<Void,Void,Void> {
        /**
         * success and errMss are set here but not read by the shown code.
         */
        private String response;
        private boolean success=false;
        private String errMss = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        @Override
        protected Void doInBackground(Void...voids) {
            // halltypelist and GlobalData.hallTypeInfos are appended in the same step, so they
            // stay the same length even when parsing stops early.
            halltypelist = new ArrayList<>();
            GlobalData.hallTypeInfos = new ArrayList<>();
            response=HttpApi.requestHallTypes();
            if (!response.contentEquals("")) {
                try {

                    // A parse error partway through keeps the types read so far, and success stays
                    // false.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("message");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject infor = jsonArray.getJSONObject(i);
                        HallTypeInfo info = new HallTypeInfo(infor.getInt("hall_type_id"),infor.getString("hall_type"));
                        GlobalData.hallTypeInfos.add(info);
                        halltypelist.add(infor.getString("hall_type"));
                    }
                    success=true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            // An empty list binds no items, so onItemSelected doesn't run and the type id in
            // PreferenceUtil stays as it was.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(HallEdit_Activity.this,
                    android.R.layout.simple_spinner_dropdown_item, halltypelist);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            halltype.setAdapter(adapter);
            // Selecting the hall's type makes the listener store that type's id, so an untouched
            // spinner resends the hall's own type.
            selectHallValue(halltype, halltypelist, GlobalData.hallDetails.get(index).hall_type);
            adapter.notifyDataSetChanged();

        }
    }
}
