/*
 * Lets a user ask for a hall owner's contact details in three steps: a contact form, an OTP check,
 * then a popup with the owner's details. The Get Contact button opens the form and hides itself.
 * Submitting the form runs OwnerTask, which posts the form with the hall id and, on a success
 * status, opens the OTP dialog. OtpVerified checks the entered code and, on success, shows the
 * owner popup. The form dialog, the chosen date, the OTP field and the progress dialog are fields
 * shared by these steps, and OwnerTask must have saved the user id to preferences before
 * OtpVerified is created.
 */
package com.taltarex.hor.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the date picker's result through onDateSet, which updates selectdate and the date label
 * of the open form.
 */
public class UserContactedFragment extends Fragment implements  DatePickerDialog.OnDateSetListener {

    /**
     * The hall whose owner is asked for, read from the host activity's intent; it is 0 when the
     * extra is absent, and OwnerTask sends it.
     */
    private int hallId;
    /**
     * Position in GlobalData.ownerdetails that showownerdetail reads; nothing in this class
     * reassigns it, so the first entry is used.
     */
    private int index = 0;
    private TextView txtAddress, txtwebsite, txtOwner_name, txtContact, txtinput;
    /**
     * Progress dialog shared by both tasks: each task replaces it in onPreExecute and dismisses it
     * in onPostExecute, and onDestroyView dismisses whichever one is current.
     */
    private ProgressDialog pd = null;
    public ImageView profile_image;
    EditText input;
    /**
     * The contact form built by showdialogotpgenerating; OwnerTask shows this same instance again
     * when the request fails, so the typed values are still there.
     */
    Dialog dialog;
    /**
     * Name1, Email1 and Mobile1 prefill the form from stored preferences; selectdate is the
     * yyyy-MM-dd date sent with the request, and it is kept between openings of the form.
     */
    String Name1, Email1, Mobile1, selectdate;
    Button getContact;
    /**
     * The field of the newest OTP dialog; each showotp call replaces it, and both the Verify
     * handler and OtpVerified read it.
     */
    EditText input1;
    AQuery aq;
    int maxlength= 10;
    private boolean isBefore = false;
    /**
     * Date label of the most recently built form; onDateSet writes to it only once a form exists.
     */
    private TextView txtDate;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_contacts, container, false);

        // The intent belongs to the host activity, so every fragment in that activity sees the
        // same hall id.
        hallId = getActivity().getIntent().getIntExtra("hallId", 0);
        Name1 = PreferenceUtil.getName(getActivity());
        Email1 = PreferenceUtil.getEmailId(getActivity());
        Mobile1 = PreferenceUtil.getMobile(getActivity());

        // The button stays hidden while the form or the OTP dialog is up and reappears on close or
        // cancel, so it cannot be pressed while either is showing.
        getContact = (Button) view.findViewById(R.id.btn_getcontact);
        getContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showdialogotpgenerating();
                getContact.setVisibility(View.INVISIBLE);


            }
        });

        return view;
    }

    private void showdialogotpgenerating() {

        dialog = new Dialog(getActivity());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_conatact);
        dialog.setCanceledOnTouchOutside(false);
        // Today's date is the default. It is set only while selectdate is still null, so a date
        // picked earlier survives closing and reopening the form.
        if (selectdate == null) {

            selectdate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());

        }
        final RelativeLayout btnDate = (RelativeLayout)dialog.findViewById(R.id.btnSelDate);
        final EditText fullname = (EditText) dialog.findViewById(R.id.coname);
        fullname.setText(Name1);

        final EditText Email = (EditText) dialog.findViewById(R.id.coemail);

        txtDate = (TextView)dialog.findViewById(R.id.txtDate);
        txtDate.setText(selectdate);
        Email.setText(Email1);

        final EditText mobile = (EditText) dialog.findViewById(R.id.cophone);
        mobile.setText(Mobile1);

        final EditText purpose = (EditText) dialog.findViewById(R.id.copurpose);
        final ImageView btnConfirm = (ImageView) dialog.findViewById(R.id.btnConfirm);
        final ImageView btnClose = (ImageView) dialog.findViewById(R.id.btnClose);
        final ImageView btnDate1 = (ImageView) dialog.findViewById(R.id.btnDate);

        // Each branch returns false so that the click listener still fires; this listener only
        // swaps the arrow image between its pressed and released looks.
        btnDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // PRESSED
                        btnDate1.setImageResource(R.mipmap.choice_tri1);
                        return false;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        btnDate1.setImageResource(R.mipmap.choice_tri);
                        return false;
                }
                return false;
            }
        });

        btnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar now = Calendar.getInstance();
                // java.sql.Date.valueOf parses the stored yyyy-MM-dd text. getYear counts from
                // 1900, hence the added 1900, and getMonth is zero-based like the picker's month,
                // so the picker opens on the current selection.
                int yearr = 1900+ Date.valueOf(selectdate).getYear();
                int monthh = Date.valueOf(selectdate).getMonth();
                int day = Date.valueOf(selectdate).getDate();

                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        UserContactedFragment.this,
                        yearr,
                       monthh,
                        day
                );

                // Days before today cannot be picked.
                dpd.setMinDate(now);
                dpd.vibrate(true);
                dpd.dismissOnPause(true);
                dpd.setAccentColor(getResources().getColor(R.color.colorPrimary));
                dpd.setTitle("Selected Date");
                // The picker is shown through the activity's FragmentManager, not through this
                // support fragment's manager.
                dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
            }
        });


        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reset errors.
                fullname.setError(null);
                Email.setError(null);
                mobile.setError(null);
                purpose.setError(null);

                // Store values at the time of the request.
                final String name = fullname.getText().toString();
                final String emailid = Email.getText().toString();
                final String phone = mobile.getText().toString();
                final String pur = purpose.getText().toString();

                boolean cancel = false;
                View focusView = null;

                // The checks run in order and stop at the first problem, so each attempt marks and
                // focuses one field at most; an email that fails isEmailValid only takes focus.
                if (TextUtils.isEmpty(name)) {
                    fullname.setError("This field is required");
                    focusView = fullname;
                    cancel = true;
                } else if (TextUtils.isEmpty(emailid)) {
                    Email.setError(getString(R.string.error_field_required));
                    focusView = Email;
                    cancel = true;
                }else if (!isEmailValid(emailid)) {
                    focusView = Email;
                    cancel = true;
                }else if (TextUtils.isEmpty(phone)) {
                    mobile.setError("This field is required");
                    focusView = mobile;
                    cancel = true;
                } else if (TextUtils.isEmpty(pur)) {
                    purpose.setError("Enter your purpose");
                    focusView = purpose;
                    cancel = true;
                }else if (TextUtils.isEmpty(selectdate)) {
                    txtDate.setError("Enter the Date");
                    focusView = txtDate;
                    cancel = true;
                }

                if (cancel) {
                    // There was an error; focus the first form field with an error.
                    focusView.requestFocus();
                } else {
                    // Request the OTP in the background.
                    new OwnerTask(name, emailid, phone, pur, selectdate).execute();
                    // The form is dismissed as soon as the request starts. If the request fails,
                    // OwnerTask shows it again.
                    dialog.dismiss();
                }

            }

        });
        // Same pressed and released image swap as the date row; returning false keeps the click
        // handler working.
        btnConfirm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // PRESSED
                        btnConfirm.setImageResource(R.mipmap.img_btn1);
                        return false;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        btnConfirm.setImageResource(R.mipmap.img_btn);
                        return false;
                }
                return false;
            }
        });

        // Closing the form ends the flow and brings the Get Contact button back.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getContact.setVisibility(getView().VISIBLE);
            }

        });

        btnClose.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // PRESSED
                        btnClose.setImageResource(R.mipmap.deleteicon1);
                        return false;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        btnClose.setImageResource(R.mipmap.deleteicon);
                        return false;
                }
                return false;
            }
        });


        dialog.show();

    }
    private boolean isEmailValid(String emailid) {
        Boolean validEmail;
        Pattern pattern = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(emailid);
        validEmail = matcher.matches();
        return validEmail;
    }


    /**
     * Builds a new OTP dialog on each call, with a single-line numeric field stored in input1 and
     * a centred orange title.
     */
    private void showotp(){

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        TextView title = new TextView(getActivity());
        title.setText("OTP No.");
        title.setTextColor(getResources().getColor(android.R.color.holo_orange_dark));
        title.setTextSize(20);
        title.setPadding(0, 60, 0, 0);

        title.setGravity(Gravity.CENTER);
        builder.setCustomTitle(title);


        LinearLayout layout = new LinearLayout(getActivity());
        input1 = new EditText(getActivity());

        input1.setSingleLine();
        input1.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        input1.setHint("Enter OTP No.");
        input1.setPadding(30,20,30,0);
        input1.setInputType(InputType.TYPE_CLASS_NUMBER);
        layout.addView(input1);
        layout.setPadding(30, 20, 30, 0);


        builder.setView(layout);

        builder.setPositiveButton("Verify OTP", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // These checks repeat the text watcher's rule. A code that passes starts
                // OtpVerified, which reopens the OTP dialog if verification fails.
                final String Otp = input1.getText().toString().trim();
                boolean cancel = false;
                View focusView = null;

                if (TextUtils.isEmpty(Otp)) {
                    input1.setError("Enter the otp no");
                    focusView = input1;
                    cancel = true;
                } else if (!isOtpValid(Otp)) {

                    input1.setError("Invalid otp");
                    focusView = input1;
                    cancel = true;
                }
                if (cancel) {
                    // There was an error; focus the field with the error.
                    focusView.requestFocus();
                } else {
                    // Verify the OTP in the background.
                    new OtpVerified(input1.getText().toString()).execute();
                }
            }
        });

        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Cancelling the OTP step ends the flow and shows the Get Contact button again.
                getContact.setVisibility(getView().VISIBLE);

            }
        });

        // Inside showotp this local dialog hides the form field of the same name, so the watcher
        // below enables the button of this OTP dialog only.
        final AlertDialog dialog = builder.create();
        // Verify starts disabled, because a click on it always closes the dialog.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            }
        });
        input1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Verify is enabled only for exactly six characters: 12345 keeps it disabled, and
                // 123456 enables it.
                final String otp = input1.getText().toString();
                if (TextUtils.isEmpty(otp)) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                } else if (!isOtpValid(otp)) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                } else {

                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.alertrectangular);

        // Touches outside the dialog no longer close it, so it leaves only through its two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);

    }
    /**
     * Only the length is checked; the field's number input type limits which keys the keyboard
     * offers.
     */
    private boolean isOtpValid(String otp) {
        return otp.length() == 6;
    }

    private class OtpVerified extends AsyncTask<Void, Void, Void> {

        private final String mOtp;
        private String response;
        private boolean success = false;
        private String errMss = "";
        /**
         * These field initialisers run when the task is constructed on the main thread. So user_id
         * must already have been stored by OwnerTask; the parsed id is sent together with the
         * code.
         */
        SharedPreferences prefs = getActivity().getSharedPreferences(
                "My Preference", Context.MODE_PRIVATE);

        String restoredText = prefs.getString("user_id", null);
        int user_id = Integer.parseInt(restoredText);

        public OtpVerified(String Otp) {
            mOtp = Otp;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(
                    getActivity());
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("Please Wait...");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            Log.e("user_id", String.valueOf(user_id));

            // The reply is parsed as JSON with status and message keys; a missing key throws
            // JSONException and counts as a failure.
            response = HttpApi.otpverified(user_id, mOtp);
            Log.e("response", response);
            Log.d("user_id", String.valueOf(user_id));
            JSONObject jObj;
            // An empty response leaves success false and errMss empty, so onPostExecute shows the
            // OTP dialog again without an error.
            if (!response.contentEquals("")) {

                try {
                    jObj = new JSONObject(response);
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

            } else {
                return null;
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
                // On failure the OTP dialog is rebuilt. Because showotp assigns a new input1
                // first, the wrong-code error is set on the field that was just shown.
                showotp();
                if (errMss.contentEquals("Wrong OTP.")) {
                    input1.setError("Enter correct otp");
                }
            }


            // The spinner is dismissed after the next dialog has been opened.
            pd.dismiss();

        }

    }

    /**
     * Shows the owner's name, both phone numbers joined by a comma, and the email in a focusable
     * popup centred over this fragment's view, using owner data that GlobalData must already hold.
     */
    private void showownerdetail() {

        final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View container = inflater.inflate(R.layout.content_contactfragment, null);


        PopupWindow popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);

        txtOwner_name = (TextView) container.findViewById((R.id.txtownername));
        txtOwner_name.setText(GlobalData.ownerdetails.get(index).getUser_name());
        txtContact = (TextView) container.findViewById(R.id.txtContact);
        txtContact.setText(GlobalData.ownerdetails.get(index).getPrimary_number() + " , " + GlobalData.ownerdetails.get(index).getSecondary_number());
        txtinput = (TextView) container.findViewById(R.id.txtEmailId);
        txtinput.setText(GlobalData.ownerdetails.get(index).getEmail_id());



        profile_image = (ImageView) container.findViewById(R.id.owner_avatar);

        Log.d("image_url", GlobalAPI.global_image_path + GlobalData.ownerdetails.get(index).profile_image);


        aq = new AQuery(getActivity());
        String image_url = GlobalData.ownerdetails.get(index).profile_image_path;
        Log.e("image_url", image_url);


        // AQuery loads the picture with memory and file caching and no target width, and shows the
        // transparent placeholder if loading fails.
        aq.id(profile_image).image(image_url, true, true, 0, R.mipmap.product_img_transparent);

    }

    /**
     * Sends the form values with hallId. On any reply that parses, it saves the returned id as
     * user_id whatever the status, then opens either the OTP dialog or the form again.
     */
    private class OwnerTask extends AsyncTask<Void, Void, Void> {

        private final String mFullname;
        private final String mEmail;
        private final String mMobile;
        private final String mPurpose;
        private final String mDate;
        private String response;
        private String errMss = "";
        private boolean success = false;
        // Taken when the task is made: a fragment whose activity was destroyed has none.
        private final SharedPreferences sp1 = getActivity().getSharedPreferences("My Preference", Context.MODE_PRIVATE);

        public OwnerTask(String Fullname, String Email, String Mobile, String Purpose, String Date) {
            mFullname = Fullname;
            mEmail = Email;
            mMobile = Mobile;
            mPurpose = Purpose;
            mDate = Date;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(
                    getActivity());
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("Please Wait...");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            response = HttpApi.ownerdeatilsotp(hallId,mFullname, mEmail, mMobile, mPurpose, mDate);
            JSONObject jObj;
            if (!response.contentEquals("")) {

                try {
                    jObj = new JSONObject(response);
                    String status = jObj.getString("status");
                    // Both keys must be present: message is read first, and its value is then
                    // replaced by message2, which is the value stored.
                    errMss = jObj.getString("message");
                    errMss = jObj.getString("message2");

                    // "message2" carries the user id used for the OTP verification
                    SharedPreferences.Editor Ed = sp1.edit();
                    Ed.putString("user_id", errMss);
                    // commit writes synchronously, so the id is saved before doInBackground
                    // returns and before any OtpVerified can be created.
                    Ed.commit();
                    // Only the exact status "success" leads on to the OTP dialog.
                    success = status.equals("success");

                } catch (JSONException e1) {
                    success = false;
                    e1.printStackTrace();
                }
            } else {
                return null;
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
                showotp();
            } else {
                // An empty reply, a JSON error or a non-success status reopens the same form.
                dialog.show();
            }
            pd.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A task that is still running would otherwise leave its spinner attached after the view
        // is gone.
        if (pd != null) {
            pd.dismiss();
        }
    }
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Builds yyyy-MM-dd. The picker's month is zero-based, so monthOfYear 0 with dayOfMonth 7
        // gives the suffix -01-07 after the year.
        selectdate = year + String.format("-%02d-", + (monthOfYear + 1))+String.format("%02d", dayOfMonth);

        // The label exists only after showdialogotpgenerating has built a form.
        if(txtDate != null)
            txtDate.setText(selectdate);
    }

}
