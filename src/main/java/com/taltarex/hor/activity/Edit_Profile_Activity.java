/*
 * Lets a user edit their name, email and address, pick a state, city and pincode from three linked
 * spinners, and post the changes. Each spinner list is fetched by its own AsyncTask. Choosing a
 * state stores its id in PreferenceUtil and starts the city fetch, which reads that id back;
 * choosing a city does the same for the pincode fetch. The activity fields and the GlobalData info
 * lists are shared between the tasks and the spinner listeners. The update task sends the state,
 * city and pincode saved in preferences.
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
import android.widget.Spinner;
import android.widget.Toast;

import com.taltarex.hor.R;
import com.taltarex.hor.config.GlobalData;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.config.PreferenceUtil;
import com.taltarex.hor.info.CityInfo;
import com.taltarex.hor.info.PincodeInfo;
import com.taltarex.hor.info.StateInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Edit_Profile_Activity extends AppCompatActivity {

	Toolbar toolbar;
	/**
	 * Each list's entry 0 is the value passed in the intent, followed by the names from the
	 * server, so the spinners open on the current value.
	 */
	ArrayList<String> statelist, citylist, pincodelist;
	private ProgressDialog pd = null;
	AutoCompleteTextView Fullname, Email, Mobile, Address;
	Spinner States, Citys, Pincodes;
	Button Upload, Browse;
	String fullname, email, address;
	int state_id, city_id, pincode_id, user_id;
	ArrayAdapter<String> stateadapter;
	String state_name,city_name,pincode_name,Pincode,pincode1;
	/**
	 * states, citys and pincodes are still 0 when onCreate logs them; the update task assigns them
	 * later.
	 */
	int city_ids,state_ids,states,citys,pincodes;
	int pos;
	private AsyncTask<Void, Void, Void> editTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_edit_activity);

		fullname = getIntent().getStringExtra("name");
		email = getIntent().getStringExtra("email");
		address = getIntent().getStringExtra("address");
		state_name = getIntent().getStringExtra("state");
		city_name = getIntent().getStringExtra("city");
		pincode_name = getIntent().getStringExtra("pincode");
		state_ids = getIntent().getIntExtra("state_id", 0);
		city_ids = getIntent().getIntExtra("city_id", 0);
		Log.d("State_id",String.valueOf(state_ids));
		Log.d("Cityid",String.valueOf(city_ids));
		Log.e("states",String.valueOf(states));
		Log.e("citys",String.valueOf(citys));
		Log.e("pincodes",String.valueOf(pincodes));

		toolbar = (Toolbar) findViewById(R.id.toolbar_editprofile);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

		Fullname = (AutoCompleteTextView) findViewById(R.id.editfullname);
		Fullname.setText(fullname);
		Email = (AutoCompleteTextView) findViewById(R.id.editemail);
		Email.setText(email);
		Mobile = (AutoCompleteTextView) findViewById(R.id.editmobile);
		Mobile.setFocusable(false);
		if (getIntent().hasExtra("phone")) {
			Mobile.setText(getIntent().getStringExtra("phone"));
		}
		Address = (AutoCompleteTextView) findViewById(R.id.editaddress);
		Address.setText(address);

		States = (Spinner) findViewById(R.id.editselectedState);
		Citys = (Spinner) findViewById(R.id.editselectedCity);
		Pincodes = (Spinner) findViewById(R.id.editselectedPincode);
		// onPostExecute runs on the main thread only after onCreate returns. The listeners below
		// are therefore attached before the state adapter is set, and statelist is filled before
		// the state listener can fire.
		new DropDownStateList().execute();
		Upload = (Button) findViewById(R.id.update_profile);

		States.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				Log.e("statelist", String.valueOf(statelist.get(position)));
				Log.e("Id", String.valueOf(id));
				String items = String.valueOf(statelist.get(position));

				// The loop has no break, so with duplicate names the last match wins. If nothing
				// matches, state_id keeps its previous value, which is 0 at first.
				for (int i = 0; i < GlobalData.stateInfos.size(); i++) {
					// Entry 0 is the current state_name from the intent; it matches its id by text.
					if(GlobalData.stateInfos.get(i).state_name.equals(items)){
						state_id = GlobalData.stateInfos.get(i).state_id;
					}
				}
				Log.e("StateID", String.valueOf(state_id));
				// The id goes through preferences because DropDownCityList and EditProfileTask
				// read it back from there, not from this field.
				PreferenceUtil.putStateID(Edit_Profile_Activity.this,state_id);

				// Every state selection starts a fresh city fetch. Setting the new city adapter
				// selects its first entry, which runs the city listener and chains on to the
				// pincode fetch.
				new DropDownCityList().execute();
				Log.e("StateID1", String.valueOf(state_id));
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		Citys.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				// citylist here is the activity field, which DropDownCityList replaces in
				// onPostExecute before it sets the adapter, so positions line up with the
				// spinner's items.
				String items = String.valueOf(citylist.get(position));

				for (int i = 0; i < GlobalData.cityInfos.size(); i++) {
					if(GlobalData.cityInfos.get(i).city_name.equals(items)){
						city_id = GlobalData.cityInfos.get(i).city_id;
					}
				}
				Log.e("cityid", String.valueOf(city_id));
				PreferenceUtil.putCityID(Edit_Profile_Activity.this,city_id);

				new DropDownPincodeList().execute();
				Log.e("cityid1", String.valueOf(city_id));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		Pincodes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String items = String.valueOf(pincodelist.get(position));

				// Pincodes are matched as strings. If none matches, pincode_id and pincode1 keep
				// their earlier values, and pincode1 is null before any match.
				for (int i = 0; i < GlobalData.pincodeInfos.size(); i++) {
					if(GlobalData.pincodeInfos.get(i).pincode.equals(items)){
						pincode_id = GlobalData.pincodeInfos.get(i).pincode_id;
						pincode1 = GlobalData.pincodeInfos.get(i).pincode;
					}
			}
				Log.e("Pincode", String.valueOf(pincode1));
				PreferenceUtil.putPincode(Edit_Profile_Activity.this,pincode1);
				Log.e("Pincode1", String.valueOf(pincode1));
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		Upload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editprofile();
			}
		});
	}


	private void editprofile() {
		Fullname.setError(null);
		Email.setError(null);
		Address.setError(null);

		fullname = Fullname.getText().toString();
		email = Email.getText().toString();
		address = Address.getText().toString();

		View focusView = null;

		// Only the first empty field, in the order name, email, address, gets an error. The update
		// task starts only when all three are non-empty; text of only spaces passes.
		if (TextUtils.isEmpty(fullname) || Fullname.getText().toString()
				.equalsIgnoreCase("")) {
			Fullname.setFocusable(true);
			Fullname.setError("Enter the FullName");
			focusView = Fullname;
		} else if (TextUtils.isEmpty(email) || Email.getText().toString()
				.contentEquals("")) {
			Email.setFocusable(true);
			Email.setError("Enter the Email_ID");
			focusView = Email;
		} else if (TextUtils.isEmpty(address) || Address.getText().toString()
				.contentEquals("")) {
			Address.setFocusable(true);
			Address.setError("Enter the Address");
			focusView = Address;
		} else
			editTask = new EditProfileTask(fullname,email,address).execute();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_right);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// An update still running must not dismiss its dialog or go on from this dead screen.
		if (editTask != null) {
			editTask.cancel(true);
			pd.dismiss();
		}
	}

	private class EditProfileTask extends AsyncTask<Void, Void, Void> {

		/**
		 * success stays false and errMss stays "" unless a parsed response sets them.
		 */
		private boolean success = false;
		private String errMss = "", response;
		private final String mFulName, mEmail,mAddress;


		public EditProfileTask(String _name, String _email, String _address) {
			this.mFulName = _name;
			this.mEmail = _email;
			this.mAddress = _address;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pd = new ProgressDialog(Edit_Profile_Activity.this);
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.setMessage("Please Wait...");
			pd.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The intent values assigned here are overwritten a few lines down by the preference
			// values, so the request always uses what the spinner listeners stored.
			citys = city_ids;
			states = state_ids;
			Pincode = pincode_name;
			// The user id comes only from preferences; it is not passed in the intent.
			user_id = PreferenceUtil.getHallUserId(Edit_Profile_Activity.this);
			states = PreferenceUtil.getStateID( Edit_Profile_Activity.this);
			citys  = PreferenceUtil.getCityID(Edit_Profile_Activity.this);
			Pincode = PreferenceUtil.getPincode(Edit_Profile_Activity.this);

			Log.e("user_id",String.valueOf(user_id));
			Log.e("states",String.valueOf(states));
			Log.e("citys",String.valueOf(citys));
			// getPincode gives "" when no pincode is stored, so Log.e never gets a null message.
			Log.e("Pincode",Pincode);

			response = HttpApi.PostEditProfile(user_id, mEmail, mFulName, mAddress, states, citys, Pincode);

			// If the response is empty, nothing is parsed and success stays false.
			if (!response.contentEquals("")) {
				JSONObject jsonObject;

				try {
					jsonObject = new JSONObject(response);
					// getString throws JSONException when "status" or "message" is missing, and
					// the catch leaves success false. If "status" is missing, errMss also stays
					// "".
					String status = jsonObject.getString("status");
					errMss = jsonObject.getString("message");
					// Only the exact text "success" counts; any other status is reported as a
					// failure with the server's message.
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
		protected void onPostExecute(Void Void) {
			super.onPostExecute(Void);

			// Both branches toast errMss, so an empty or unparsed response shows an empty toast
			// and stays on this screen.
			if (true == success) {
				// On success Profile_Activity is started on top of this one, which is not finished
				// here.
				Intent intent = new Intent(Edit_Profile_Activity.this, Profile_Activity.class);
				Toast.makeText(Edit_Profile_Activity.this, errMss, Toast.LENGTH_SHORT).show();
				startActivity(intent);
			} else {
				Toast.makeText(Edit_Profile_Activity.this, errMss, Toast.LENGTH_SHORT).show();
			}
			pd.dismiss();
		}
	}

	private class DropDownStateList extends AsyncTask<Void, Void, Void> {
		JSONArray jsonArray;
		JSONObject jsonObject;
		private boolean success = false;
		private String errMss = "", response;

		@Override
		protected Void doInBackground(Void... params) {

			// Both lists are rebuilt on every run, and GlobalData.stateInfos is replaced with a
			// new list before the request.
			statelist = new ArrayList<String>();
			GlobalData.stateInfos = new ArrayList<StateInfo>();
			// Example: intent state "B" and a server array of "A" and "B" give statelist ["B",
			// "A", "B"]. Position 0 then matches stateInfos entry 1 and takes its id.
			statelist.add(state_name);


			response = HttpApi.requestState();
			// With an empty response the list holds only the intent state name, and the adapter is
			// still set in onPostExecute.
			if (!response.contentEquals("")) {
				try {
					GlobalData.stateInfos.clear();
					jsonObject = new JSONObject(response.toString());
					jsonArray = jsonObject.getJSONArray("message");
					// If a later array element fails to parse, the catch keeps the entries added
					// so far, so statelist and stateInfos stay the same length.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						StateInfo stateInfo = new StateInfo(object.getInt("state_id"), object.getString("state_name"));
						GlobalData.stateInfos.add(stateInfo);
						statelist.add(object.getString("state_name"));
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
			// The adapter is set whether or not parsing succeeded, so the state listener still
			// fires and the chain to cities continues.
			success = true;
			stateadapter = new ArrayAdapter<String>(Edit_Profile_Activity.this, android.R.layout.simple_spinner_dropdown_item,
					statelist);
			stateadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			States.setAdapter(stateadapter);
			stateadapter.notifyDataSetChanged();
		}
	}

	private class DropDownCityList extends AsyncTask<Void, Void, Void> {
		JSONArray jsonArray;
		JSONObject jsonObject;
		private String  response;
		// Filled off the main thread; they become the lists the spinner listener reads in
		// onPostExecute.
		ArrayList<String> citylist;
		ArrayList<CityInfo> cityInfos;

		@Override
		protected Void doInBackground(Void... params) {

			citylist = new ArrayList<String>();
			cityInfos = new ArrayList<CityInfo>();
			// City names are put in entry 0 the same way as states, so the city spinner first
			// selects the intent's city name.
			citylist.add(city_name);
			// The state id is read from preferences, where the state listener stored it just
			// before starting this task.
			state_id = PreferenceUtil.getStateID(Edit_Profile_Activity.this);
			Log.e("State_id",String.valueOf(state_id));

			response = HttpApi.requestCity(state_id);
			if (!response.contentEquals("")) {
				try {
					cityInfos.clear();
					jsonObject = new JSONObject(response.toString());
					jsonArray = jsonObject.getJSONArray("message");

					Log.e("city data", String.valueOf(jsonArray));
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						// Each CityInfo also keeps its state_id, so GlobalData.cityInfos describes
						// only the cities of the selected state.
						CityInfo cityInfo = new CityInfo(object.getInt("city_id"), object.getString("city_name"), object.getInt("state_id"));
						cityInfos.add(cityInfo);
						citylist.add(object.getString("city_name"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			Edit_Profile_Activity.this.citylist = citylist;
			// GlobalData.cityInfos is swapped only here on the main thread, together with
			// citylist, so the city listener never sees a name list from one fetch paired with
			// infos from another.
			GlobalData.cityInfos = cityInfos;
			ArrayAdapter<String> cityadapter = new ArrayAdapter<String>(Edit_Profile_Activity.this, android.R.layout.simple_spinner_dropdown_item, citylist);
			cityadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			Citys.setAdapter(cityadapter);
			cityadapter.notifyDataSetChanged();
		}
	}

	private class DropDownPincodeList extends AsyncTask<Void, Void, Void> {
		JSONArray jsonArray;
		JSONObject jsonObject;
		private String response;
		// Filled off the main thread; they become the lists the spinner listener reads in
		// onPostExecute.
		ArrayList<String> pincodelist;
		ArrayList<PincodeInfo> pincodeInfos;

		@Override
		protected Void doInBackground(Void... params) {

			pincodelist = new ArrayList<String>();
			pincodeInfos = new ArrayList<PincodeInfo>();
			// Entry 0 is the intent's pincode, so the pincode listener first looks up the original
			// pincode among the new city's pincodes.
			pincodelist.add(pincode_name);
			// Both ids come from preferences, as stored by the state and city listeners that led
			// to this fetch.
			state_id = PreferenceUtil.getStateID(Edit_Profile_Activity.this);
			city_id = PreferenceUtil.getCityID(Edit_Profile_Activity.this);

			Log.e("state_id",String.valueOf(state_id));
			Log.e("city_id",String.valueOf(city_id));

			// Pincodes are requested for the pair of ids, not for the city alone.
			response = HttpApi.requestPincodeList(state_id, city_id);
			if (!response.contentEquals("")) {
				try {
					pincodeInfos.clear();
					jsonObject = new JSONObject(response.toString());
					jsonArray = jsonObject.getJSONArray("message");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						// Each PincodeInfo keeps its own city and state ids alongside the pincode
						// text that the listener matches on.
						PincodeInfo pincodeInfo = new PincodeInfo(object.getInt("pincode_id"), object.getString("pincode"), object.getInt("city_id"), object.getInt("state_id"));
						pincodeInfos.add(pincodeInfo);
						pincodelist.add(object.getString("pincode"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Publishing both lists on the main thread before setting the adapter keeps the
			// pincode listener's positions and GlobalData.pincodeInfos in step with the spinner.
			Edit_Profile_Activity.this.pincodelist = pincodelist;
			GlobalData.pincodeInfos = pincodeInfos;
			ArrayAdapter<String> pincodeadapter = new ArrayAdapter<String>(Edit_Profile_Activity.this, android.R.layout.simple_spinner_dropdown_item, pincodelist);
			pincodeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			Pincodes.setAdapter(pincodeadapter);
			pincodeadapter.notifyDataSetChanged();
		}
	}

}
