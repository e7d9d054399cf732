/*
 * Signs a user in and offers a password reset by mobile number. attemptLogin checks the fields
 * locally and only then starts UserLoginTask, which posts the credentials and, on a "success"
 * status, saves the returned user fields and the typed password through PreferenceUtil, sets
 * GlobalData.userInfo and opens a dashboard picked by user_type in a fresh task. The
 * forgot-password dialog starts ForgotPasswordTask, which opens ResetPasswordActivity with the
 * number when the server reports success. Both tasks share the pd field: showProgress creates it
 * in onPreExecute and each onPostExecute dismisses it.
 */
package com.taltarex.hor.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.taltarex.hor.R;
import com.taltarex.hor.config.GlobalData;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.config.PreferenceUtil;
import com.taltarex.hor.info.UserInfo;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    EditText email_id;
    EditText password;
    Button login;
    TextView forgot;
    TextView signup;
    /**
     * Shared by both tasks; each showProgress call replaces the reference, so dismiss acts on the
     * dialog created last.
     */
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_login);
        setSupportActionBar(toolbar);
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        email_id = (EditText) findViewById(R.id.login_email);
        password = (EditText) findViewById(R.id.login_password);
        login = (Button) findViewById(R.id.btn_login);
        forgot = (TextView) findViewById(R.id.login_forgot);
        signup = (TextView) findViewById(R.id.login_signup);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });
        forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgotPassword();
            }
        });
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, Registration.class));
            }
        });
    }

    /**
     * Errors are cleared first so a message from the previous attempt does not linger. Checks run
     * in order and stop at the first failure, which gets the error text and focus: empty email,
     * malformed email, empty password, short password. The network task starts only when all four
     * pass.
     */
    private void attemptLogin() {
        email_id.setError(null);
        password.setError(null);
        String Email_Id = email_id.getText().toString();
        String Password = password.getText().toString();
        if (TextUtils.isEmpty(Email_Id)) {
            email_id.setError(getString(R.string.error_field_required));
            email_id.requestFocus();
        } else if (!isEmailValid(Email_Id)) {
            email_id.setError("Incorrect EmailId");
            email_id.requestFocus();
        } else if (TextUtils.isEmpty(Password)) {
            password.setError(getString(R.string.error_field_required));
            password.requestFocus();
        } else if (!isPasswordValid(Password)) {
            password.setError("This password is too short");
            password.requestFocus();
        } else {
            new UserLoginTask(Email_Id, Password).execute();
        }
    }

    /**
     * Needs at least 5 characters: "abcd" is rejected, "abcde" accepted.
     */
    private boolean isPasswordValid(String password) {
        return password.length() > 4;
    }

    private boolean isEmailValid(String email) {
        return Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE).matcher(email).matches();
    }

    /**
     * Builds an input dialog for the mobile number. Because a dialog button also closes the
     * dialog, an empty entry only shows a toast and the dialog must be opened again.
     */
    private void forgotPassword() {
        final EditText mobile = new EditText(this);
        mobile.setHint("Mobile No.");
        mobile.setInputType(InputType.TYPE_CLASS_PHONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Forgot password?");
        builder.setMessage("Enter your registered mobile number to get an OTP.");
        builder.setView(mobile);
        builder.setPositiveButton("Send OTP", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (TextUtils.isEmpty(mobile.getText().toString())) {
                    Toast.makeText(LoginActivity.this, "Enter Mobile No.", Toast.LENGTH_SHORT).show();
                } else {
                    new ForgotPasswordTask(mobile.getText().toString()).execute();
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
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

    private void showProgress() {
        pd = new ProgressDialog(LoginActivity.this);
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("Please Wait...");
        pd.show();
    }

    private class UserLoginTask extends AsyncTask<Void, Void, Void> {
        private final String mEmail;
        private final String mPassword;
        private String response;
        private boolean success = false;
        /**
         * Server message shown in the toast; stays empty if the response was empty or parsing
         * failed before "message" was read.
         */
        private String errMss = "";
        private int hall_user_id, user_type;
        private String name, email, mobile;

        UserLoginTask(String email, String password) {
            mEmail = email;
            mPassword = password;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected Void doInBackground(Void... params) {
            response = HttpApi.postLogin(mEmail, mPassword);
            if (!response.contentEquals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Read before the status check, so a failure reply still supplies its text for
                    // the toast.
                    errMss = jsonObject.getString("message");
                    // Only the exact status "success" counts; the user fields are read only then,
                    // and a missing field throws, which resets success to false.
                    if (jsonObject.getString("status").equals("success")) {
                        JSONObject user = jsonObject.getJSONObject("user");
                        hall_user_id = user.getInt("hall_user_id");
                        user_type = user.getInt("user_type");
                        name = user.getString("hall_user_name");
                        email = user.getString("hall_user_email");
                        mobile = user.getString("hall_user_phone");
                        success = true;
                    }
                } catch (JSONException e) {
                    success = false;
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pd.dismiss();
            if (success) {
                // Saved before leaving this screen, so later screens can read the id, type and
                // contact details from preferences and GlobalData.userInfo.
                PreferenceUtil.putHallUserId(LoginActivity.this, hall_user_id);
                PreferenceUtil.putUserType(LoginActivity.this, user_type);
                PreferenceUtil.putEmailId(LoginActivity.this, email);
                PreferenceUtil.putPassword(LoginActivity.this, mPassword);
                PreferenceUtil.putName(LoginActivity.this, name);
                PreferenceUtil.putMobile(LoginActivity.this, mobile);
                GlobalData.userInfo = new UserInfo(hall_user_id, email, name, mobile);

                Intent intent;
                // user_type 2 opens AgentDashBoard_Activity, 3 opens User_Owner_Activity, and any
                // other value opens UserDashBoard_Activity.
                if (user_type == 2) {
                    intent = new Intent(LoginActivity.this, AgentDashBoard_Activity.class);
                } else if (user_type == 3) {
                    intent = new Intent(LoginActivity.this, User_Owner_Activity.class);
                } else {
                    intent = new Intent(LoginActivity.this, UserDashBoard_Activity.class);
                }
                // CLEAR_TASK with NEW_TASK drops the login screen and everything below it, so back
                // from the dashboard does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(LoginActivity.this, errMss, Toast.LENGTH_LONG).show();
            }
        }
    }

    private class ForgotPasswordTask extends AsyncTask<Void, Void, Void> {
        private final String mMobile;
        private String response;
        private boolean success = false;
        private String errMss = "";

        ForgotPasswordTask(String mobile) {
            mMobile = mobile;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected Void doInBackground(Void... params) {
            response = HttpApi.forgotPassword(mMobile);
            if (!response.contentEquals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    errMss = jsonObject.getString("message");
                    // Success follows the status field alone; an empty response leaves it false
                    // without reading anything.
                    success = jsonObject.getString("status").equals("success");
                } catch (JSONException e) {
                    success = false;
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pd.dismiss();
            // Shown on both outcomes, so the user sees the server's message whether or not an OTP
            // was sent.
            Toast.makeText(LoginActivity.this, errMss, Toast.LENGTH_LONG).show();
            if (success) {
                Intent intent = new Intent(LoginActivity.this, ResetPasswordActivity.class);
                // The reset screen receives the same number the OTP request used.
                intent.putExtra("mobile", mMobile);
                startActivity(intent);
            }
        }
    }
}
