/*
 * Lets a newly registered user confirm their account by entering two six-character codes for the
 * email address passed in the launching intent. Without an "email" extra it shows an error, opens
 * LoginActivity and finishes. The two links start background tasks that call HttpApi to resend a
 * code or to verify the account, and both parse a JSON reply with "status" and "message" keys.
 * Both tasks share the progress dialog field pd. After a successful verification the user type
 * read from preferences in onCreate decides the next screen.
 */
package com.taltarex.hor.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.taltarex.hor.R;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.config.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationVerificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registrationverification);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Read once here; AccountVerificationTask.onPostExecute uses it later to choose the next
        // screen.
        user_type = PreferenceUtil.getUserType(RegistrationVerificationActivity.this);
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mobileotp = (EditText) findViewById(R.id.verify_mobileotp);
        email_id = (AutoCompleteTextView) findViewById(R.id.verify_emailid);
        Otp_no = (EditText) findViewById(R.id.verify_otp);
        submit = (Button) findViewById(R.id.btn_verify);
        Regenerated_otp = (TextView) findViewById(R.id.btn_resend_otp);

        // When the extra is missing, emailId stays null and onCreate still goes on to attach both
        // listeners below.
        if(getIntent().hasExtra("email")){
            emailId = getIntent().getStringExtra("email");
            email_id.setText(emailId);
        }else {
            Toast.makeText(RegistrationVerificationActivity.this, "Error", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(RegistrationVerificationActivity.this,LoginActivity.class));
            finish();
        }

        /*Regenrate otp process*/
        Regenerated_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resends for emailId as captured in onCreate; text typed into the email_id field
                // is never read.
                OtpResendTask otpResendTask = new OtpResendTask(emailId);
                otpResendTask.execute((Void) null);
            }
        });

        /*Account Verification*/
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must hold exactly six characters, e.g. "12345" in either one shows
                // the toast and sends no request; length counts characters, not just digits.
                if(mobileotp.getText().length()!=6 || Otp_no.getText().length()!=6){
                    Toast.makeText(RegistrationVerificationActivity.this, "Enter the proper otp", Toast.LENGTH_SHORT).show();
                }else {
                    AccountVerificationTask accountVerificationTask = new AccountVerificationTask(emailId,mobileotp.getText().toString(),Otp_no.getText().toString());
                    accountVerificationTask.execute((Void) null);

                }
            }
        });

    }

    private EditText mobileotp;
    String emailId;
    AutoCompleteTextView email_id;
    private EditText Otp_no;
    Button submit;
    TextView Regenerated_otp;
    /**
     * Shared by both tasks: each onPreExecute replaces it with a new dialog and each onPostExecute
     * dismisses whichever dialog is current.
     */
    ProgressDialog pd;
    Toolbar toolbar;
    /**
     * 2 sends a verified user to the hall list; any other value sends them to LoginActivity.
     */
    int user_type;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Routed through finish() so the exit slide animation also plays on back.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the animation applies to this activity closing.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    /*ResendOtp Async Task*/
    private class  OtpResendTask extends AsyncTask<Void, Void, Void>{

        private final String mEmail;
        private boolean success = false;
        private String response;
        private String errMss = "";


        public OtpResendTask(String email) {
            mEmail = email;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(RegistrationVerificationActivity.this);
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("Please Wait...");
            pd.show();
        }
        @Override
        protected Void doInBackground(Void... Params) {
            // Runs off the UI thread; an empty reply skips parsing and leaves errMss as "".
            response = HttpApi.resendOtp(mEmail);
            if (!response.contentEquals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // If "status" is missing, getString throws before this line runs and errMss
                    // stays "", so the toast is empty.
                    errMss = jsonObject.getString("message");
                    if (status.equals("success")) {
                        success = true;
                    } else{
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
        protected void onPostExecute(final Void aVoid) {
            super.onPostExecute(aVoid);
            // Shown whether or not the server reported success, because this task only shows the
            // server's message.
            Toast.makeText(RegistrationVerificationActivity.this, errMss+"", Toast.LENGTH_LONG).show();
            pd.dismiss();
        }
    }


    /*/*Account Verification Async Task class*/
    private class AccountVerificationTask extends AsyncTask<Void,Void,Void>
    {
        private final String mEmail;
        private final String mMobileotp;
        private final String mOtp;
        private boolean success = false;
        private String response;
        private String errMss = "";

        /**
         * Values are copied on the UI thread, so doInBackground never touches the views.
         */
        public AccountVerificationTask(String email, String mobileotp, String otp) {
            mEmail = email;
            mMobileotp = mobileotp;
            mOtp = otp;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(RegistrationVerificationActivity.this);
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("Please Wait...");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... Params) {
            // Sends the email with both codes: the mobile code first, then the second code.
            response = HttpApi.accountverify(mEmail, mMobileotp, mOtp);
            if (!response.contentEquals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    errMss = jsonObject.getString("message");
                    if (status.equals("success")) {
                        success = true;
                    } else{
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
        protected void onPostExecute(final Void aVoid) {
            super.onPostExecute(aVoid);
            // True only when the reply parsed and its status was exactly "success"; empty or
            // malformed replies land in the else branch.
            if(success){
                Toast.makeText(RegistrationVerificationActivity.this, "Account Successfully Verified. Login to continue", Toast.LENGTH_LONG).show();
                // Type 2 opens the hall list with the hall user id stored in preferences; every
                // other type goes to login. This activity is not finished here.
                if (user_type == 2) {
                    Intent function = new Intent(RegistrationVerificationActivity.this, Activity_OwnerHallList.class);
                    function.putExtra("hall_user_id", PreferenceUtil.getHallUserId(RegistrationVerificationActivity.this));
                    startActivity(function);
                } else {
                    Intent i = new Intent(RegistrationVerificationActivity.this, LoginActivity.class);
                    startActivity(i);
                }
            }else{
                // Shows the server's failure text, or an empty toast when the reply was empty or
                // could not be parsed.
                Toast.makeText(RegistrationVerificationActivity.this, errMss+"", Toast.LENGTH_LONG).show();
            }
            pd.dismiss();
        }
    }


}
