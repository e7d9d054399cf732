/*
 * An Android sign-up screen that collects name, email, password, address and phone numbers, plus a
 * state, city, pincode and user type picked from cascading spinners. At start, two background
 * tasks fetch the states and the user types. Picking a state stores its id in preferences and
 * fetches cities; picking a city stores its id and fetches pincodes. Each spinner list begins with
 * a placeholder, and each selection is turned into an id by matching its display name against the
 * info lists in GlobalData. Pressing register checks the text fields in order, then runs a
 * background sign-up call that reads the location from preferences and, on success, opens the
 * verification screen.
 */
package com.taltarex.hor.activity;

import android.app.ProgressDialog;
import android.content.Intent;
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
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.taltarex.hor.R;
import com.taltarex.hor.config.GlobalData;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.config.PreferenceUtil;
import com.taltarex.hor.info.CityInfo;
import com.taltarex.hor.info.PincodeInfo;
import com.taltarex.hor.info.StateInfo;
import com.taltarex.hor.info.UserTypeInfo;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Registration extends AppCompatActivity {
    /**
     * Display names for the state spinner, with the placeholder at index 0. A spinner position
     * indexes this list directly because the adapter is built from it.
     */
    ArrayList<String> statelist;
    /**
     * The city and pincode lists are swapped wholesale by their tasks just before a new adapter is
     * set, so a spinner position indexes the list that is on screen.
     */
    ArrayList<String> citylist;
    ArrayList<String> pincodelist;
    /**
     * State and city are only read when building the registration task, whose background step
     * replaces them with the values stored in preferences.
     */
    int State;
    int city;
    int PinNo;
    int pincode_id;
    /**
     * Current state and city ids. The spinner listeners set them from the selected name, and the
     * list tasks load them again from preferences before each request.
     */
    int state_id;
    int city_id;
    /**
     * Text of the chosen pincode, or null when the selection matched no entry. This is the value
     * handed to preferences.
     */
    String pincode1;
    private Spinner spinnerstate;

    private Spinner spinnercity;

    private Spinner spinnerpincode;
    private Spinner spinnerusertype;
    /**
     * Id of the chosen user type; it stays 0 until a real type is picked.
     */
    int usertypeid;
    int usertype_id;
    int index = 0;
    /**
     * Filled directly by the user-type task on its background thread, not swapped in afterwards as
     * the city and pincode lists are.
     */
    ArrayList<String> UserTypelist;
    AutoCompleteTextView email_id;
    AutoCompleteTextView fullName;
    AutoCompleteTextView mobile_no;
    EditText password;
    AutoCompleteTextView address;
    AutoCompleteTextView alternative_no;
    Button registrtion;
    /**
     * Copies of the input texts, taken again on each register attempt.
     */
    String Email_Id, Password, FullName, Mobile_No, Address, AlterMobile_no, Pincode;
    /**
     * Non-null from the moment a sign-up starts until its onPostExecute runs; attemptregister and
     * onDestroy both check it.
     */
    private UserRegisterTask mRegTask = null;
    /**
     * Created by the register task's onPreExecute; dismissed in its onPostExecute or in onDestroy.
     */
    private ProgressDialog pd = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Entry animation. finish applies its own pair, so the screen slides back out when it
        // closes.
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        email_id = (AutoCompleteTextView) findViewById(R.id.remail);
        fullName = (AutoCompleteTextView) findViewById(R.id.rfullname);
        mobile_no = (AutoCompleteTextView) findViewById(R.id.rmobile);
        password = (EditText) findViewById(R.id.rpassword);
        address = (AutoCompleteTextView) findViewById(R.id.raddress);
        alternative_no = (AutoCompleteTextView) findViewById(R.id.raltermobile);
        registrtion = (Button) findViewById(R.id.btn_register);
        spinnerstate = (Spinner) findViewById(R.id.selectedState);
        spinnercity = (Spinner) findViewById(R.id.selectedCity);
        spinnerpincode = (Spinner) findViewById(R.id.selectedPincode);
        spinnerusertype = (Spinner) findViewById(R.id.selectedusertype);
        // States and user types load in parallel at start; cities and pincodes load only once a
        // state or city has been selected.
        DropDownStateList stateListTask = new DropDownStateList();
        stateListTask.execute();
        DropdownUserTypeTask userTypeTask = new DropdownUserTypeTask();
        userTypeTask.execute();

        // Selecting a state stores its id and reloads the city list
        spinnerstate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e("statelist", String.valueOf(statelist.get(i)));
                Log.e("Id", String.valueOf(l));
                // A selection is resolved by name, not by position. The placeholder matches
                // nothing, and because the loop has no break, the last match wins when names
                // repeat.
                String name = String.valueOf(statelist.get(i));
                for (int x = 0; x < GlobalData.stateInfos.size(); x++) {
                    if (name.equals(GlobalData.stateInfos.get(x).state_name)) {
                        state_id = GlobalData.stateInfos.get(x).state_id;
                    }
                }
                Log.e("StateID", String.valueOf(state_id));
                // state_id is not reset before the loop, so picking the placeholder stores
                // whatever id the field last held (0 before any pick).
                PreferenceUtil.putStateID(Registration.this, state_id);

                // Each selection starts a new city task. This includes the placeholder the spinner
                // reports when its adapter is first set, so a fetch follows even before a real
                // pick.
                DropDownCityList citylist = new DropDownCityList();
                citylist.execute();
                Log.e("StateID1", String.valueOf(state_id));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Selecting a city stores its id and reloads the pincode list
        spinnercity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes the citylist field, which the city task replaced just
                // before setting this adapter.
                String name = String.valueOf(citylist.get(i));
                // The placeholder matches no city and leaves none picked.
                city_id = 0;
                for (int x = 0; x < GlobalData.cityInfos.size(); x++) {
                    if (name.equals(GlobalData.cityInfos.get(x).city_name)) {
                        city_id = GlobalData.cityInfos.get(x).city_id;
                    }
                }
                Log.e("cityid", String.valueOf(city_id));
                // The pincode task and the sign-up task read this stored id back; for the
                // placeholder it is 0.
                PreferenceUtil.putCityID(Registration.this, city_id);
                // Each city pick, the placeholder included, starts a new pincode fetch for the
                // stored state and city pair.
                DropDownPincodeList pincodeList = new DropDownPincodeList();
                pincodeList.execute();
                Log.e("cityid1", String.valueOf(city_id));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Selecting a pincode stores the pincode text, which the registration task later reads
        // from preferences. On the placeholder nothing matches, so no pincode is stored.
        spinnerpincode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                String name = String.valueOf(pincodelist.get(position));
                pincode1 = null;
                for (int j = 0; j < GlobalData.pincodeInfos.size(); j++) {
                    if (name.equals(GlobalData.pincodeInfos.get(j).pincode)) {
                        pincode_id = GlobalData.pincodeInfos.get(j).pincode_id;
                        pincode1 = GlobalData.pincodeInfos.get(j).pincode;
                    }
                }
                Log.e("Pincode", String.valueOf(pincode1));
                // When nothing matched, pincode1 is null at this point, and that null is what is
                // passed on.
                PreferenceUtil.putPincode(Registration.this, pincode1);
                Log.e("Pincode1", String.valueOf(pincode1));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerusertype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Same name lookup as the other spinners. usertypeid is not cleared first, so
                // choosing the placeholder keeps the earlier type.
                String name = String.valueOf(UserTypelist.get(position));
                for (int j = 0; j < GlobalData.userTypeInfos.size(); j++) {
                    if (name.equals(GlobalData.userTypeInfos.get(j).hall_user_type)) {
                        usertypeid = GlobalData.userTypeInfos.get(j).id;
                    }
                }
                Log.e("Pincode", String.valueOf(pincode1));
                Log.e("USERTYPEID", String.valueOf(usertypeid));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        registrtion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made while a sign-up is running return early inside attemptregister.
                attemptregister();
            }
        });
    }

    private void attemptregister() {
        // Blocks a second submission. For example, a double tap starts one request, and the second
        // tap returns here until onPostExecute clears mRegTask.
        if (mRegTask != null) {
            return;
        }
        // Clears the errors from the previous attempt, so only the field that fails now is marked.
        email_id.setError(null);
        fullName.setError(null);
        mobile_no.setError(null);
        password.setError(null);
        address.setError(null);
        alternative_no.setError(null);

        Email_Id = email_id.getText().toString();
        FullName = fullName.getText().toString();
        Password = password.getText().toString();
        Mobile_No = mobile_no.getText().toString();
        Address = address.getText().toString();
        AlterMobile_no = alternative_no.getText().toString();
        Email_Id = Email_Id.replaceAll("", "");
        boolean cancel = false;
        View focusView = null;
        // Checks run top to bottom and stop at the first failure, so at most one field is marked
        // per attempt. The alternative number and the spinner picks are not checked here.
        if (TextUtils.isEmpty(FullName)) {
            fullName.setError("Enter FullName");
            focusView = fullName;
            cancel = true;
        } else if (TextUtils.isEmpty(Email_Id)) {
            email_id.setError("Enter Proper EmailId");
            focusView = email_id;
            cancel = true;
        } else if (!isEmailValid(Email_Id)) {
            email_id.setError("Incorrect EmailId");
            focusView = email_id;
            cancel = true;
        } else if (TextUtils.isEmpty(Password)) {
            password.setError("Enter Password");
            focusView = password;
            cancel = true;
        } else if (!isPasswordValid(Password)) {
            password.setError("This password to short");
            focusView = password;
            cancel = true;
        } else if (TextUtils.isEmpty(Address)) {
            address.setError("Enter Address");
            focusView = address;
            cancel = true;
        } else if (TextUtils.isEmpty(Mobile_No)) {
            mobile_no.setError("Enter Mobile No.");
            focusView = mobile_no;
            cancel = true;
        }
        if (cancel) {
            // cancel only becomes true in a branch that also sets focusView, so focusView is
            // non-null here.
            focusView.requestFocus();
        } else {
            // The pincode, city and state passed here are overwritten in doInBackground by the
            // stored preference values, so the spinners' stored picks are what get sent.
            mRegTask = new UserRegisterTask(FullName, Email_Id, Password, Address, Mobile_No, AlterMobile_no, Pincode, city, State);
            // execute runs onPreExecute, which shows the progress dialog, on this thread before it
            // returns.
            mRegTask.execute((Void) null);
        }
    }

    private boolean isPasswordValid(String password) {
        // Requires more than four characters: "abcd" is rejected and "abcde" is accepted.
        return password.length() > 4;
    }


    private boolean isEmailValid(String email) {
        Boolean isValid = false;

        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        CharSequence inputString = email;

        // CASE_INSENSITIVE lets [A-Z] also match lower-case endings such as com.
        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputString);

        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen through finish, so it gets the same exit animation; super
        // is still called afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Calls finish instead of super, so the back key also uses the overridden exit animation.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A sign-up still running must not dismiss its dialog or go on from this dead screen.
        if (mRegTask != null) {
            // mRegTask is only non-null after execute, whose onPreExecute created pd, so pd exists
            // here. A cancelled AsyncTask gets onCancelled instead of onPostExecute.
            mRegTask.cancel(true);
            // Dismissing here keeps the dialog from outliving the destroyed activity's window.
            pd.dismiss();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so it replaces the default close animation; the back, up and
        // success paths all end up here.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }


    /**
     * Fetches the user types into UserTypelist and GlobalData.userTypeInfos; both are created
     * fresh at the start of each background run.
     */
    private class DropdownUserTypeTask extends AsyncTask<Void, Void, Void> {

        private String response;
        JSONArray jsonArray;
        JSONObject jsonObject;

        @Override
        protected Void doInBackground(Void... voids) {
            UserTypelist = new ArrayList<String>();
            GlobalData.userTypeInfos = new ArrayList<UserTypeInfo>();
            // With the placeholder at position 0, the first real type sits at position 1.
            UserTypelist.add("Select the UserTypes");

            response = HttpApi.getrequestUserType();

            // An empty response leaves only the placeholder. On malformed JSON, the entries parsed
            // before the error stay in both lists.
            if (!response.contentEquals("")) {


                try {

                    JSONObject   jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("message");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonstatelist = jsonArray.getJSONObject(i);
                        // Both lists grow in step, so the name at spinner position p pairs with
                        // info entry p-1; for example, position 1 pairs with info 0.
                        UserTypeInfo userTypeInfo = new UserTypeInfo(jsonstatelist.getInt("id"), jsonstatelist.getString("hall_user_type"));
                        GlobalData.userTypeInfos.add(userTypeInfo);
                        UserTypelist.add(jsonstatelist.getString("hall_user_type"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread after the fetch. Setting the adapter makes the spinner
            // select position 0, the placeholder.
            ArrayAdapter<String> arrayadapter = new ArrayAdapter<String>(Registration.this,
                    android.R.layout.simple_spinner_dropdown_item, UserTypelist);
            arrayadapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerusertype.setAdapter(arrayadapter);
            arrayadapter.notifyDataSetChanged();


        }
    }

    /**
     * Fetches the pincodes for the state and city ids stored in preferences.
     */
    private class DropDownPincodeList extends AsyncTask<Void, Void, Void> {

        private String response;
        JSONArray jsonArray;
        JSONObject jsonObject;
        // Filled off the main thread; they become the lists the spinner listener reads in
        // onPostExecute.
        ArrayList<String> pincodelist;
        ArrayList<PincodeInfo> pincodeInfos;


        @Override
        protected Void doInBackground(Void... voids) {
            pincodelist = new ArrayList<String>();
            pincodeInfos = new ArrayList<PincodeInfo>();
            pincodelist.add("Select the Pincode");

            // Reads the ids back from preferences rather than from the fields. The city listener
            // stores its id before starting this task, so the request uses the latest pick, and
            // both fields are overwritten with those values.
            state_id = PreferenceUtil.getStateID(Registration.this);
            city_id = PreferenceUtil.getCityID(Registration.this);

            Log.e("state_id", String.valueOf(state_id));
            Log.e("city_id", String.valueOf(city_id));

            response = HttpApi.requestPincodeList(state_id, city_id);

            // An empty response leaves only the placeholder; a parse error keeps the entries read
            // before it.
            if (!response.contentEquals("")) {
                try {
                    pincodeInfos.clear();
                    jsonObject = new JSONObject(response);
                    jsonArray = jsonObject.getJSONArray("message");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonstatelist = jsonArray.getJSONObject(i);
                        // Each entry also records its own city and state ids as the response gives
                        // them.
                        PincodeInfo pincodeInfo = new PincodeInfo(jsonstatelist.getInt("pincode_id"), jsonstatelist.getString("pincode"), jsonstatelist.getInt("city_id"), jsonstatelist.getInt("state_id"));
                        pincodeInfos.add(pincodeInfo);
                        pincodelist.add(jsonstatelist.getString("pincode"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Swapped in before setAdapter, so the selection callback the new adapter triggers
            // indexes this list. GlobalData.pincodeInfos is replaced at the same moment, so names
            // and infos stay paired.
            Registration.this.pincodelist = pincodelist;
            GlobalData.pincodeInfos = pincodeInfos;
            ArrayAdapter<String> arrayadapter = new ArrayAdapter<String>(Registration.this,
                    android.R.layout.simple_spinner_dropdown_item, pincodelist);
            arrayadapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerpincode.setAdapter(arrayadapter);
            arrayadapter.notifyDataSetChanged();


        }
    }

    /**
     * Loads cities for the stored state id, with a placeholder at index 0. Each state selection
     * starts a new task, and each replaces the shared lists when it is done.
     */
    private class DropDownCityList extends AsyncTask<Void, Void, Void> {

        private String response;
        JSONArray jsonArray;
        JSONObject jsonObject;
        // Filled off the main thread; they become the lists the spinner listener reads in
        // onPostExecute.
        ArrayList<String> citylist;
        ArrayList<CityInfo> cityInfos;


        @Override
        protected Void doInBackground(Void... voids) {
            citylist = new ArrayList<String>();
            cityInfos = new ArrayList<CityInfo>();
            citylist.add("Select the City");

            // Reads the id the state listener stored just before starting this task.
            state_id = PreferenceUtil.getStateID(Registration.this);
            Log.e("State_id", String.valueOf(state_id));
            response = HttpApi.requestCity(state_id);

            // With an empty response the spinner shows only "Select the City"; a parse error keeps
            // the cities read so far.
            if (!response.contentEquals("")) {
                try {
                    cityInfos.clear();
                    jsonObject = new JSONObject(response);
                    jsonArray = jsonObject.getJSONArray("message");
                    Log.e("city data", String.valueOf(jsonArray));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsoncitylist = jsonArray.getJSONObject(i);
                        CityInfo cityInfo = new CityInfo(jsoncitylist.getInt("city_id"), jsoncitylist.getString("city_name"), jsoncitylist.getInt("state_id"));
                        cityInfos.add(cityInfo);
                        citylist.add(jsoncitylist.getString("city_name"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Assigned before the adapter is set, because the city listener runs on that adapter's
            // first selection and reads this field.
            Registration.this.citylist = citylist;
            GlobalData.cityInfos = cityInfos;
            ArrayAdapter<String> arrayadapter = new ArrayAdapter<String>(Registration.this,
                    android.R.layout.simple_spinner_dropdown_item, citylist);
            arrayadapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnercity.setAdapter(arrayadapter);
            arrayadapter.notifyDataSetChanged();


        }
    }

    /**
     * Fetches the states into statelist and GlobalData.stateInfos, both rebuilt from scratch on
     * each run.
     */
    private class DropDownStateList extends AsyncTask<Void, Void, Void> {
        private boolean success = false;
        private String response;
        JSONArray jsonArray;
        JSONObject jsonObject;
        private String errMss = "";

        @Override
        protected Void doInBackground(Void... voids) {
            statelist = new ArrayList<String>();
            GlobalData.stateInfos = new ArrayList<StateInfo>();
            statelist.add("Select the State");

            response = HttpApi.requestState();

            // An empty response leaves only the placeholder; a parse error keeps the states added
            // before it.
            if (!response.contentEquals("")) {
                try {
                    GlobalData.stateInfos.clear();
                    jsonObject = new JSONObject(response);
                    jsonArray = jsonObject.getJSONArray("message");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonstatelist = jsonArray.getJSONObject(i);
                        StateInfo stateInfo = new StateInfo(jsonstatelist.getInt("state_id"), jsonstatelist.getString("state_name"));
                        GlobalData.stateInfos.add(stateInfo);
                        statelist.add(jsonstatelist.getString("state_name"));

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

            ArrayAdapter<String> arrayadapter = new ArrayAdapter<String>(Registration.this,
                    android.R.layout.simple_spinner_dropdown_item, statelist);
            arrayadapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Setting the adapter makes the state listener fire for the placeholder, which in turn
            // starts the first city fetch.
            spinnerstate.setAdapter(arrayadapter);
            arrayadapter.notifyDataSetChanged();


        }
    }

    /**
     * Posts the sign-up, then either moves on to verification or maps the server's message onto
     * field errors.
     */
    private class UserRegisterTask extends AsyncTask<Void, Void, Void> {
        private String response;
        private boolean success = false;
        private String errMss = "";
        private final String mEmail;
        private final String mPassword;
        private final String mName;
        private final String mAddress;
        private final String mMobile;
        private final String mAlterMobile_no;
        /**
         * mcity, mstate and mpinno are not final because doInBackground overwrites them with the
         * stored preference values.
         */
        private int mcity;
        private int mstate;
        private String mpinno;


        public UserRegisterTask(String name, String email, String password,String address, String mobile, String alterMobile, String pinno, int city, int state) {
            mName = name;
            mEmail = email;
            mPassword = password;
            mAddress=address;
            mMobile=mobile;
            mAlterMobile_no=alterMobile;
            mpinno = pinno;
            mcity = city;
            mstate = state;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // pd is held by the activity so onDestroy can dismiss it. Back and outside touches
            // cannot cancel it, so the user waits for the call to end.
            pd = new ProgressDialog(Registration.this);
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("Please Wait...");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Location comes from the values stored by the spinners, the user type from its pick
            mstate = PreferenceUtil.getStateID(Registration.this);
            mcity = PreferenceUtil.getCityID(Registration.this);
            mpinno=PreferenceUtil.getPincode(Registration.this);
            // Reads the field set on the main thread at the moment the request is built.
            usertype_id=usertypeid;
            response = HttpApi.postSignUp(mEmail, mPassword,mName,mAddress,mstate,mcity,mpinno,mMobile,mAlterMobile_no,usertype_id);

            // With an empty response, success stays false and errMss stays empty, which matches no
            // branch in onPostExecute, so only the dialog closes.
            if (!response.contentEquals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // If status or message is missing, the JSONException path sets success to
                    // false and errMss keeps its earlier value.
                    String status = jsonObject.getString("status");
                    errMss = jsonObject.getString("message");

                    // Only the exact text success counts; any other status is a failure carrying
                    // errMss.
                    if (status.equals("success")) {
                        success = true;
                    } else {
                        success = false;
                    }
                } catch (JSONException e) {
                    success = false;
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            super.onPostExecute(result);
            // Cleared first so that a new attempt can start after a failure.
            mRegTask = null;
            if (success) {
                // Email and phone go on to the verification screen, and finish removes this screen
                // from the back stack.
                Intent e = new Intent(Registration.this, RegistrationVerificationActivity.class);
                e.putExtra("email", mEmail);
                e.putExtra("phone", mMobile);
                startActivity(e);
                finish();
            } else {
                // Matching is on the exact server text, trailing newlines included. A combined
                // message is the two lines joined together, and any text not listed here leaves
                // the fields unmarked.
                if (errMss.contentEquals("This Email-ID already exists.\n")) {
                    email_id.setError("This Email already exists ");
                    email_id.requestFocus();
                } else if (errMss.contentEquals("This Phone Number already exists.\n")) {
                    mobile_no.setError("This Phone Number already exists.");
                    mobile_no.requestFocus();
                } else if (errMss.contentEquals("This Email-ID already exists.\nPlease enter 10 Digit Phone Number.\n")) {
                    email_id.setError("Please enter valid Email-ID");
                    email_id.requestFocus();

                    // Both fields get errors, but the mobile field's requestFocus runs last, so
                    // focus ends there.
                    mobile_no.setError("Please enter 10 Digit Phone Number.");
                    mobile_no.requestFocus();
                } else if (errMss.contentEquals("Please enter 10 Digit Phone Number.\n")) {
                    mobile_no.setError("Please enter 10 Digit Phone Number.");
                    mobile_no.requestFocus();
                } else if (errMss.contentEquals("This Email-ID already exists.\nThis Phone Number already exists.\n")) {
                    email_id.setError("Please enter valid Email-ID");
                    email_id.requestFocus();

                    mobile_no.setError("This Phone Number already exists.");
                    mobile_no.requestFocus();
                } else if (errMss.contentEquals("mail")) {
                    Toast.makeText(Registration.this, "Can't Veriy", Toast.LENGTH_LONG).show();
                }
            }
            // Dismissed on both paths, after the success path has already called finish.
            pd.dismiss();
        }
    }
}
