/*
 * Lets a user ask for a hall owner's contact details in two server steps guarded by a one-time
 * password. The button opens a form that OwnerTask sends with hallId and the chosen date.
 * OwnerTask saves the returned user id in the "My Preference" store, then opens an OTP prompt on
 * success or shows the form again on failure. OtpVerified sends the six-character OTP with that
 * saved id and, on success, shows the owner details in a popup. The form dialog, the progress
 * dialog pd and selectdate are fields shared across these steps.
 */
package com.taltarex.hor.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.taltarex.hor.R;
import com.taltarex.hor.config.GlobalAPI;
import com.taltarex.hor.config.GlobalData;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.config.PreferenceUtil;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the date picker's listener: the picker opened from the form reports the chosen day back
 * through onDateSet.
 */
public class ContactFragment extends Fragment implements DatePickerDialog.OnDateSetListener {
    EditText input1, input;
    /**
     * Read from the hosting activity's intent extra "hallId", with 0 when it is absent, and sent
     * with the contact request.
     */
    private int hallId;
    Button getContact;
    private TextView txtOwner_name, txtAddress, txtwebsite, txtContact, txtinput;
    /**
     * Index into GlobalData.ownerdetails. Nothing here changes it from 0, so the popup shows the
     * first owner entry.
     */
    private int index = 0;
    AQuery aq;
    /**
     * Shared by both tasks: each onPreExecute replaces it with a new dialog, and onDestroyView
     * dismisses the latest one.
     */
    private ProgressDialog pd = null;
    Dialog dialog;
    String Name1, Mobile1, Email1;
    int maxlength = 10;
    public ImageView profile_image;
    /**
     * The chosen date in yyyy-MM-dd form. It is null until the form first opens, and it is then
     * kept across reopenings so the last pick stays.
     */
    String selectdate;
    private TextView txtDate;
    /**
     * User types 2, 3 and 4 get the form prefilled with the saved name, email and mobile.
     */
    private int user_type;
    private boolean isBefore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts, container, false);
        // Profile values are read once when the view is made, so later changes to the preferences
        // are not seen until the view is recreated.
        user_type = PreferenceUtil.getUserType(getActivity());
        hallId = getActivity().getIntent().getIntExtra("hallId", 0);
        Name1 = PreferenceUtil.getName(getActivity());
        Email1 = PreferenceUtil.getEmailId(getActivity());
        Mobile1 = PreferenceUtil.getMobile(getActivity());
        getContact = (Button) view.findViewById(R.id.btn_getcontact);
        getContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdialogotpgenerating();
                // The button stays hidden while the form or the OTP prompt is up. It comes back
                // when the form is closed or the prompt is cancelled.
                getContact.setVisibility(view.INVISIBLE);
            }
        });
        return view;
    }

    /**
     * Builds a new form dialog on each call and stores it in dialog. OwnerTask can then show the
     * same form again after a failed request, with the typed values still in it.
     */
    private void showdialogotpgenerating() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_conatact);
        dialog.setCanceledOnTouchOutside(false);
        // Defaults to today on the first opening, so the picker's Date.valueOf call below has a
        // yyyy-MM-dd value to parse.
        if (selectdate == null) {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();
            selectdate = dateFormat.format(cal.getTime());
        }

        final RelativeLayout btnDate = (RelativeLayout) dialog.findViewById(R.id.btnSelDate);
        final EditText fullname = (EditText) dialog.findViewById(R.id.coname);
        final EditText Email = (EditText) dialog.findViewById(R.id.coemail);
        txtDate = (TextView) dialog.findViewById(R.id.txtDate);
        txtDate.setText(selectdate);
        final EditText mobile = (EditText) dialog.findViewById(R.id.cophone);
        final EditText purpose = (EditText) dialog.findViewById(R.id.copurpose);
        ImageView btnConfirm = (ImageView) dialog.findViewById(R.id.btnConfirm);
        ImageView btnClose = (ImageView) dialog.findViewById(R.id.btnClose);
        final ImageView btnDate1 = (ImageView) dialog.findViewById(R.id.btnDate);


        // All three user types get the same prefill; any other type starts with empty fields.
        if (user_type == 2) {
            fullname.setText(Name1);
            Email.setText(Email1);
            mobile.setText(Mobile1);

        } else if (user_type == 3) {
            fullname.setText(Name1);
            Email.setText(Email1);
            mobile.setText(Mobile1);

        } else if (user_type == 4) {
            fullname.setText(Name1);
            Email.setText(Email1);
            mobile.setText(Mobile1);
        }

        // Only swaps the arrow image on press and release. Returning false lets the click listener
        // below still receive the tap.
        btnDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btnDate1.setImageResource(R.mipmap.choice_tri1);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        btnDate1.setImageResource(R.mipmap.choice_tri);
                        break;
                }
                return false;
            }
        });

        btnDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                // Opens the picker on the currently chosen date. java.sql.Date's getters return
                // the year minus 1900 and a month counted from 0, so the + 1900 restores the year;
                // for example, a stored month 05 is passed as 4.
                DatePickerDialog datePickerDialog = DatePickerDialog
                        .newInstance(ContactFragment.this,
                                Date.valueOf(selectdate).getYear() + 1900,
                                Date.valueOf(selectdate).getMonth(),
                                Date.valueOf(selectdate).getDate());
                // Days before today cannot be picked.
                datePickerDialog.setMinDate(now);
                datePickerDialog.vibrate(true);
                datePickerDialog.dismissOnPause(true);
                datePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
                datePickerDialog.setTitle("Selected Date");
                datePickerDialog.show(getActivity().getFragmentManager(), "Datepickerdialog");
            }
        });


        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The checks run in order and stop at the first failure, so only one field at a
                // time gets an error and focus.
                boolean cancel = false;
                View focusView = null;
                // Old errors are cleared first, so a field that has been fixed since the last tap
                // stops showing one.
                fullname.setError(null);
                Email.setError(null);
                mobile.setError(null);
                purpose.setError(null);
                txtDate.setError(null);


                final String Name = fullname.getText().toString().replaceAll("", "");
                // Spaces are stripped from the email before it is checked and sent.
                final String emailId = Email.getText().toString().replaceAll(" ", "");
                final String Mobile = mobile.getText().toString();
                final String purpose1 = purpose.getText().toString();


                if (TextUtils.isEmpty(Name)) {
                    fullname.setError("This field is required");
                    focusView = fullname;
                    cancel = true;
                }

                else if (TextUtils.isEmpty(emailId)) {
                    Email.setError(getString(R.string.error_field_required));
                    focusView = Email;
                    cancel = true;
                }

                else if (!isEmailValid(emailId)){
                    focusView = Email;
                    cancel = true;
                }

                else if (TextUtils.isEmpty(Mobile)) {
                    mobile.setError("This field is required");
                    focusView = mobile;
                    cancel = true;
                }
                else if (TextUtils.isEmpty(purpose1)) {
                    purpose.setError("Enter your purpose");
                    focusView = purpose;
                    cancel = true;
                }
                else if (TextUtils.isEmpty(selectdate) || txtDate.getText().toString().equalsIgnoreCase("")) {
                    txtDate.setFocusable(true);
                    txtDate.setError("Enter the Date");
                    focusView = txtDate;
                    cancel = true;
                }

                if(cancel) {
                    focusView.requestFocus();
                }

                else {
                    // The form is dismissed but kept in dialog, so OwnerTask can show it again if
                    // the request fails.
                    new OwnerTask(Name, emailId, Mobile, purpose1,selectdate).execute();
                    dialog.dismiss();
                }
            }
        });

        // Swaps the pressed image only; returning false keeps the click listener working.
        btnConfirm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btnConfirm.setImageResource(R.mipmap.img_btn1);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        btnConfirm.setImageResource(R.mipmap.img_btn);
                        break;
                }
                return false;
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the form brings the contact button back; selectdate keeps the last
                // chosen date for the next opening.
                dialog.dismiss();
                getContact.setVisibility(getView().VISIBLE);
            }
        });

        btnClose.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btnClose.setImageResource(R.mipmap.deleteicon1);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        btnClose.setImageResource(R.mipmap.deleteicon);
                        break;
                }
                return false;
            }
        });

        dialog.show();
    }

    private boolean isEmailValid(String email) {
        Boolean isEmailIdValid = false;
        // Empty input returns false without compiling the pattern.
        if (email.length() > 0) {
            // Requires, ignoring case, a run of word characters, dots and hyphens, then an @, then
            // one or more labels of word characters or hyphens each ending in a dot, then 2 to 4
            // letters. A final part of one letter, or of five or more letters, fails.
            String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
            CharSequence inputStr = email;
            Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(inputStr);
            if (matcher.matches()) {
                isEmailIdValid = true;
            }
        }
        return isEmailIdValid;
    }

    /**
     * Sends the contact form. Its result decides, in onPostExecute on the UI thread, which dialog
     * comes next.
     */
    private class OwnerTask extends AsyncTask<Void, Void, Void> {
        private String response;
        /**
         * Ends up holding the "message2" value, which is the user id saved for the OTP step.
         */
        private String errMss = "";
        /**
         * Stays false unless the response parses and its status is exactly "success".
         */
        private boolean success = false;
        private final String mFullname, mEmail, mMobile, mPurpose,mDate;
        // Taken when the task is made: a fragment whose activity was destroyed has none.
        private final SharedPreferences prefs = getActivity().getSharedPreferences("My Preference", Context.MODE_PRIVATE);

        public OwnerTask(String fullname, String email, String mobile, String mPurpose, String mdate) {
            mFullname = fullname;
            mEmail = email;
            mMobile = mobile;
            this.mPurpose = mPurpose;
            this.mDate = mdate;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(getActivity());
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("Please Wait...");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Network call made off the UI thread with the form values and the hall id.
            response = HttpApi.ownerdeatilsotp(hallId, mFullname, mEmail, mMobile, mPurpose, mDate);

            // An empty response leaves success false, so the form is shown again instead of the
            // OTP dialog.
            if (!response.contentEquals("")) {
                try {
                    // A missing "status", "message" or "message2" key throws JSONException, which
                    // leaves success false and stores nothing.
                    JSONObject jObj = new JSONObject(response);
                    String status = jObj.getString("status");
                    errMss = jObj.getString("message");
                    // "message2" carries the user id needed for OTP verification
                    errMss = jObj.getString("message2");
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("user_id", errMss);
                    // The id must be stored before OtpVerified is constructed, because that task
                    // reads it in its field initialisers.
                    editor.commit();
                    // Only the exact status "success" leads on to the OTP dialog.
                    success = status.equals("success");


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
            // Nothing is shown once the fragment's activity has gone; onDestroyView closed pd.
            if (getActivity() == null) {
                return;
            }
            // On failure the same form dialog reappears with what the user typed.
            if (success) {
                showotp();

            } else {
                dialog.show();
            }
            // The progress dialog is closed after the next dialog has been opened.
            pd.dismiss();
        }

    }


    /**
     * Builds a new OTP prompt on each call and replaces input1 with its field, so OtpVerified's
     * error lands on the prompt shown last.
     */
    private void showotp() {
        AlertDialog.Builder dialogShowotp = new AlertDialog.Builder(getActivity());
        TextView tv = new TextView(getActivity());
        tv.setText("OTP No.");
        tv.setTextColor(getResources().getColor(android.R.color.holo_orange_dark));
        tv.setTextSize(20);
        tv.setPadding(0, 60, 0, 0);
        tv.setGravity(Gravity.CENTER);
        dialogShowotp.setCustomTitle(tv);

        LinearLayout linearLayout = new LinearLayout(getActivity());
        input1 = new EditText(getActivity());
        input1.setSingleLine();
        input1.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        input1.setHint("Enter OTP No.");
        input1.setPadding(30, 20, 30, 0);
        // Brings up a numeric keyboard.
        input1.setInputType(InputType.TYPE_CLASS_NUMBER);
        linearLayout.addView(input1);
        linearLayout.setPadding(30, 20, 30, 0);
        dialogShowotp.setView(linearLayout);
        dialogShowotp.setPositiveButton("Verify OTP",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String otp = input1.getText().toString().trim();
                        // The text watcher below keeps Verify disabled unless the field holds
                        // exactly six characters, so these checks repeat that rule.
                        if (TextUtils.isEmpty(otp)) {
                            input1.setError("Enter the otp no");
                            input1.requestFocus();
                        } else {
                            if (!isOtpValid(otp)) {
                                input1.setError("Invalid otp");
                                input1.requestFocus();
                            } else {
                                new OtpVerified(input1.getText().toString()).execute();
                            }
                        }
                    }
                });

        dialogShowotp.setNegativeButton(android.R.string.cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling brings the contact button back; the saved user id stays in
                        // the preferences.
                        getContact.setVisibility(getView().VISIBLE);

                    }
                });

        final AlertDialog dialog = dialogShowotp.create();
        // Verify starts disabled because the field is empty when the prompt appears.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            }
        });

        // Re-evaluated after every edit: Verify is enabled only while the text is exactly six
        // characters. For example, five digits keep it off and a sixth turns it on.
        input1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String temp = input1.getText().toString();
                if (TextUtils.isEmpty(temp)) {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                } else {
                    if (!isOtpValid(temp)) {
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                    } else {
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.alertrectangular);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Checks the length only; the numeric input type limits which characters can be typed.
     */
    private boolean isOtpValid(String otp) {
        return (otp.length() == 6);
    }

    /**
     * Opens a focusable, full-width popup centred on the fragment's view and fills it from the
     * entry at index in GlobalData.ownerdetails, so that list must already hold an entry there.
     */
    private void showownerdetail() {
        View contactView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.content_contactfragment, null);
        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        PopupWindow popupWindow = new PopupWindow(contactView, width, height, true);
        popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);

        txtOwner_name = (TextView) contactView.findViewById(R.id.txtownername);
        txtOwner_name.setText(GlobalData.ownerdetails.get(index).getUser_name());

        txtContact = (TextView) contactView.findViewById(R.id.txtContact);
        // Both phone numbers are shown in one line, joined by " , ".
        txtContact.setText(GlobalData.ownerdetails.get(index).getPrimary_number() + " , " + GlobalData.ownerdetails.get(index).getSecondary_number());


        txtinput = (TextView) contactView.findViewById(R.id.txtEmailId);
        txtinput.setText(GlobalData.ownerdetails.get(index).getEmail_id());

         profile_image = (ImageView) contactView.findViewById(R.id.owner_avatar);


        Log.d("image_url", GlobalAPI.global_image_path + GlobalData.ownerdetails.get(index).profile_image);
        aq = new AQuery(getContext());
        final String image_url = GlobalData.ownerdetails.get(index).profile_image_path;
        Log.e("image_url", image_url);
        // AQuery loads the image with memory and file caching on and no target width, falling back
        // to the transparent placeholder.
        aq.id(profile_image).image(image_url, true, true, 0, R.mipmap.product_img_transparent);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes whichever progress dialog a task opened last, so it does not outlive the view.
        if (pd != null) {
            pd.dismiss();
        }
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear counts from 0, so one is added, and the month and day are padded to two
        // digits. For example, monthOfYear 0 and dayOfMonth 7 give "-01-07" after the year, the
        // same yyyy-MM-dd form that Date.valueOf reads.
        String date = year + String.format("-%02d-", (monthOfYear + 1)) + String.format("%02d", dayOfMonth);
        selectdate = date;
        // txtDate stays null until the form has been opened once.
        if (txtDate != null) {
            txtDate.setText(date);
        }
    }

    /**
     * Verifies the entered OTP against the user id that OwnerTask saved.
     */
    private class OtpVerified extends AsyncTask<Void, Void, Void> {
        private String response;
        boolean success;
        String errMss = "";
        private final String mOtp;
        SharedPreferences prefs = getActivity().getSharedPreferences("My Preference", Context.MODE_PRIVATE);
        String restoredText = prefs.getString("user_id", null);
        /**
         * These initialisers run when the task is constructed on the UI thread. A missing or
         * non-numeric saved id makes parseInt throw there, before any request is made.
         */
        int user_id = Integer.parseInt(restoredText);


        public OtpVerified(String otp) {
            mOtp = otp;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(getActivity());
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("Please Wait...");
            pd.show();
        }


        @Override
        protected Void doInBackground(Void... params) {

            Log.e("user_id", String.valueOf(user_id));
            response = HttpApi.otpverified(user_id, mOtp);
            Log.e("response", response);
            Log.d("user_id", String.valueOf(user_id));
            // An empty response leaves success false, which leads to the OTP prompt being shown
            // again.
            if (!response.contentEquals("")) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    String status = jObj.getString("status");
                    errMss = jObj.getString("message");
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
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Nothing is shown once the fragment's activity has gone; onDestroyView closed pd.
            if (getActivity() == null) {
                return;
            }
            if (success) {
                showownerdetail();

            } else {
                // A failure shows the OTP dialog again; its input error appears only for the exact
                // server message "Wrong OTP.".
                showotp();
                if (errMss.contentEquals("Wrong OTP.")) {
                    input1.setError("Enter correct otp");
                }
            }
            pd.dismiss();
        }
    }
}
