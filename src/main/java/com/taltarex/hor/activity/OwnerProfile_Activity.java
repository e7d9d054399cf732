/*
 * Shows a read-only profile for the user whose id arrives in the "hall_user_id" extra.
 * OwnerProfileTask calls HttpApi.requestShowProfile in the background, builds one ProfileInfo from
 * the first entry of the "profile" array, and on the UI thread copies its fields into the text
 * views and loads the picture with AQuery. Whether loading worked is signalled by info being
 * non-null, not by a separate flag.
 */
package com.taltarex.hor.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.taltarex.hor.R;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.info.ProfileInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Read-only profile of the owner in the "hall_user_id" extra.
 */
public class OwnerProfile_Activity extends AppCompatActivity {
    int hall_user_id;
    ImageView pro_icon;
    /**
     * One view per displayed field, bound in onCreate before the task starts so onPostExecute can
     * fill them.
     */
    TextView Name, Email, Phone, Address, City, State, Pincode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_profile);
        // 0 when the extra is missing; the request is then sent with 0.
        hall_user_id = getIntent().getIntExtra("hall_user_id", 0);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_ownerprofile);
        setSupportActionBar(toolbar);
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pro_icon = (ImageView) findViewById(R.id.ownerprofile_image);
        Name = (TextView) findViewById(R.id.ownerprofile_name);
        Email = (TextView) findViewById(R.id.ownerprofile_email);
        Phone = (TextView) findViewById(R.id.ownerprofile_phone);
        Address = (TextView) findViewById(R.id.ownerprofile_address);
        City = (TextView) findViewById(R.id.ownerprofile_city);
        State = (TextView) findViewById(R.id.ownerprofile_state);
        Pincode = (TextView) findViewById(R.id.ownerprofile_pincode);

        new OwnerProfileTask().execute();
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

    private class OwnerProfileTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog pd;
        private String response;
        /**
         * Stays null unless every key was read, because the constructor runs only after all
         * getters succeed.
         */
        private ProfileInfo info;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(OwnerProfile_Activity.this);
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("Please Wait...");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            response = HttpApi.requestShowProfile(hall_user_id);
            // An empty response skips parsing and leaves info null, which leads to the toast.
            if (!response.contentEquals("")) {
                try {
                    // Only element 0 is used; an empty array makes getJSONObject(0) throw, leaving
                    // info null.
                    JSONObject object = new JSONObject(response).getJSONArray("profile").getJSONObject(0);
                    // City and state are read both as ids and as names; only the names are shown.
                    info = new ProfileInfo(object.getInt("hall_user_id"),
                            object.getString("hall_user_name"), object.getString("hall_user_email"),
                            object.getString("hall_user_address"), object.getInt("hall_user_city"), object.getInt("hall_user_state"),
                            object.getString("city_name"), object.getString("state_name"),
                            object.getString("hall_user_pincode"), object.getString("hall_user_phone"), object.getString("hall_user_image"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pd.dismiss();
            // A null info covers an empty reply and any parse error alike.
            if (info != null) {
                Name.setText(info.hall_user_name);
                Email.setText(info.hall_user_email);
                Phone.setText(info.hall_user_phone);
                Address.setText(info.hall_user_address);
                City.setText(info.city_name);
                State.setText(info.state_name);
                Pincode.setText(info.pincode);
                // AQuery arguments: the URL, memory cache on, file cache on, target width 0 for no
                // downsampling, and the fallback image shown if loading fails.
                new AQuery(OwnerProfile_Activity.this).id(pro_icon).image(info.profile_image_path, true, true, 0, R.mipmap.product_img_transparent);
            } else {
                Toast.makeText(OwnerProfile_Activity.this, "Problem loading data", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
