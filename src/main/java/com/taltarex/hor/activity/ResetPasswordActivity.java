/*
 * Completes a password reset: the mobile number arrives in the "mobile" intent extra and shows in
 * a disabled field, and the user types a code and a new password. On a click of rp_reset, the
 * inputs are checked in order, and only valid input starts ResetPasswordTask, which sends all
 * three through HttpApi.resetPassword. The server's message is always toasted. Success closes the
 * screen, and the specific wrong-code message marks the code field instead. Every exit path goes
 * through the overridden finish() so the slide animation plays.
 */
package com.taltarex.hor.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.taltarex.hor.R;
import com.taltarex.hor.config.HttpApi;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends AppCompatActivity {

    EditText rp_mobile;
    EditText rp_otp;
    EditText rp_password;
    TextView rp_login;
    Button rp_reset;
    ProgressDialog pd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpassword);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_home);
        setSupportActionBar(toolbar);

        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rp_mobile = (EditText)findViewById(R.id.rp_email);
        // Disabled, so the number can only come from the intent; without the extra it stays empty
        // and the first check below stops every reset.
        rp_mobile.setEnabled(false);
        if(getIntent().hasExtra("mobile")){
            rp_mobile.setText(getIntent().getStringExtra("mobile"));
        }
        rp_otp = (EditText) findViewById(R.id.rp_otp);
        rp_password = (EditText) findViewById(R.id.rp_password);
        rp_login = (TextView) findViewById(R.id.rp_login);
        // Closes this screen and returns to whatever activity opened it.
        rp_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rp_reset = (Button) findViewById(R.id.rp_reset);
        rp_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first failing check wins, e.g. a filled mobile and the code "12345" shows
                // "Enter Proper OTP Code" before the password is looked at.
                if(rp_mobile.getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(ResetPasswordActivity.this, "Enter Mobile No.", Toast.LENGTH_SHORT).show();
                }else if(rp_otp.getText().toString().length()!=6){
                    Toast.makeText(ResetPasswordActivity.this, "Enter Proper OTP Code", Toast.LENGTH_SHORT).show();
                }else if(!isPasswordValid(rp_password.getText().toString())){
                    Toast.makeText(ResetPasswordActivity.this, "Password is too short", Toast.LENGTH_SHORT).show();
                }else {
                     ResetPasswordTask resetTask = new ResetPasswordTask(rp_mobile.getText().toString(),rp_otp.getText().toString(),rp_password.getText().toString());
                     resetTask.execute((Void) null);
                }
            }
        });


    }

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
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    private boolean isPasswordValid(String password) {
        // More than four characters: "abcd" (4) is rejected, "abcde" (5) passes.
        return password.length() > 4;
    }

    public class ResetPasswordTask extends AsyncTask<Void, Void, Void> {

        private final String mMobile;
        private final String mOTP;
        private final String mPassword;
        private boolean success = false;
        private String response;
        private String errMss = "";

        ResetPasswordTask(String Mobile, String OTP, String NewPassword) {
            mMobile = Mobile;
            mOTP = OTP;
            mPassword = NewPassword;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces pd on every run; onPostExecute dismisses it.
            pd = new ProgressDialog(ResetPasswordActivity.this);
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("Please Wait...");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... Params) {
            // Runs off the UI thread; an empty reply skips parsing, so success stays false and
            // errMss stays "".
            response = HttpApi.resetPassword(mMobile, mOTP, mPassword);
            if (!response.contentEquals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // The message is kept even when status is not "success", so the toast below
                    // can show the server's reason.
                    errMss = jsonObject.getString("message");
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
        protected void onPostExecute(final Void aVoid) {
            super.onPostExecute(aVoid);
            // Shown for both outcomes; it is empty when the reply was empty or lacked the expected
            // keys.
            Toast.makeText(ResetPasswordActivity.this, errMss, Toast.LENGTH_LONG).show();
            if (success) {
                finish();
            } else {
                // Exact text match on the server message; any other failure text only produces the
                // toast.
                if(errMss.contentEquals("Please enter Correct OTP.")){
                    rp_otp.setError("Please enter correct otp");
                    rp_otp.requestFocus();
                }
            }
            // Dismissed after finish() on success; the dialog was created on this activity, so it
            // is closed here.
            pd.dismiss();
        }
    }


}
