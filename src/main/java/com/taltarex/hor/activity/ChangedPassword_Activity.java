/*
 * Lets a signed-in user change their password. The save button checks the three fields locally
 * and, when they pass, starts ChangePasswordTask, which posts them with the stored user id and
 * shows the server's message. The task creates the activity's pd field in onPreExecute and
 * dismisses it in onPostExecute. A successful change closes the screen through the overridden
 * finish, which plays the right-slide exit.
 */
package com.taltarex.hor.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.taltarex.hor.R;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.config.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangedPassword_Activity extends AppCompatActivity {
    Toolbar toolbar;
    EditText cpass, npass, cnpass;
    Button sunbmit;
    int user_id;
    ProgressDialog pd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changedpassword_activity);
        toolbar = findViewById(R.id.toolbar_changedpassword);
        setSupportActionBar(toolbar);
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        cpass = findViewById(R.id.currentPassword);
        npass = findViewById(R.id.newPassword);
        cnpass = findViewById(R.id.confirmNewPassword);
        sunbmit = findViewById(R.id.btn_save);

        sunbmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks run in order and stop at the first failure, so each tap flags at most
                // one field.
                if (TextUtils.isEmpty(cpass.getText())) {
                    cpass.setError("Enter Current Password");

                } else if (npass.getText().length() < 4) {
                    npass.setError("This password to short");

                } else if (!npass.getText().toString().equals(cnpass.getText().toString())) {
                    cnpass.setError("Passwords do not match");

                } else {
                    // Each valid tap builds a new task; its non-cancelable dialog covers the
                    // screen while that task runs.
                    new ChangePasswordTask(cpass.getText().toString(), npass.getText().toString(),
                            cnpass.getText().toString()).execute();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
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
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }


    private class ChangePasswordTask extends AsyncTask<Void, Void, Void> {
        String response;
        private boolean success = false;
        private String errMss = "";
        private final String mcurrentpassword,mnewpassword,mconfirmpassword;

        public ChangePasswordTask(String cpass, String npass, String cnpass) {
            mcurrentpassword = cpass;
            mnewpassword = npass;
            mconfirmpassword = cnpass;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(ChangedPassword_Activity.this);
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("Please Wait...");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The user id is read on the worker thread and stored in the activity's user_id field
            // before the request is posted.
            user_id = PreferenceUtil.getHallUserId(ChangedPassword_Activity.this);
            response = HttpApi.postChangedPassword(user_id, mcurrentpassword, mnewpassword, mconfirmpassword);
            // With an empty response, success and errMss keep their initial values, so the screen
            // stays open.
            if (!response.contentEquals("")) {
                try {
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    // message is read for both outcomes, so the server's text is shown whether or
                    // not the change succeeded; if either key is missing, the exception fires
                    // before success can become true.
                    errMss = object.getString("message");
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
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The toast appears for every outcome, and on success finish runs before the dialog is
            // dismissed.
            Toast.makeText(ChangedPassword_Activity.this, errMss, Toast.LENGTH_LONG).show();
            if (success) {
                finish();

            }
            pd.dismiss();
        }
    }
}
