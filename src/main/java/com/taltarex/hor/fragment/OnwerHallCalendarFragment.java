/*
 * Shows a month calendar grid for an owner's hall and lets a tapped date be booked through a popup
 * form. Hall and owner ids come from preferences, and the grid adapter gets cal_month plus the
 * booked dates copied from GlobalData.calendarInfos. Tapping a cell stores that cell's day string
 * in booking_date and opens the popup. Its button checks four fields, then runs HallBookingTask,
 * which posts the booking off the main thread and parses the JSON status. On success the task
 * closes the popup and opens OwnerHallProductActivity. The previous and next buttons shift
 * cal_month by one month, then refresh the adapter and the header.
 */
package com.taltarex.hor.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.taltarex.hor.R;
import com.taltarex.hor.activity.OwnerHallProductActivity;
import com.taltarex.hor.config.GlobalData;
import com.taltarex.hor.config.HttpApi;
import com.taltarex.hor.config.PreferenceUtil;
import com.taltarex.hor.listadapter.ViewAdapterCalendar;
import com.taltarex.hor.listitems.RowItemCalendar;

import java.util.ArrayList;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;

public class OnwerHallCalendarFragment extends Fragment {


    /**
     * cal_month is the object handed to ViewAdapterCalendar; the month buttons change it in place,
     * and refreshCalendar then rebuilds the grid from it. cal_month_copy holds the starting month.
     */
    public GregorianCalendar cal_month, cal_month_copy;
    private ViewAdapterCalendar cal_adapter;
    private TextView tv_month;
    ArrayList<RowItemCalendar> datelists;
    /**
     * Day string of the last tapped cell; HallBookingTask reads it on its worker thread when the
     * request is sent.
     */
    String booking_date;
    EditText name,email,mobileno,purpose;
    String Name, Email, MobileNo,Purpose;
    Button add;
    int hall_id,owner_id;
    PopupWindow popupWindow2 = null;
    /**
     * Non-null only while a booking request is running; attemptBookingDate uses this to refuse a
     * second one.
     */
    HallBookingTask hallBookingTask = null;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public OnwerHallCalendarFragment() {
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.ownerhallcalendarfragement, container, false);

        // Both ids are read once per view creation and later sent with every booking.
        hall_id = PreferenceUtil.getHallId(getContext());
        owner_id=PreferenceUtil.getHallUserId(getContext());
        Log.e("HallID",String.valueOf(hall_id));
        Log.e("OwnerID", String.valueOf(owner_id));

        cal_month = (GregorianCalendar) GregorianCalendar.getInstance();
        cal_month_copy = (GregorianCalendar) cal_month.clone();

        GridView gv = (GridView) v.findViewById(R.id.gv_calendar);
        // The booked dates are copied from GlobalData.calendarInfos before the adapter is built.
        cal_adapter = new ViewAdapterCalendar(getActivity(), cal_month, getBookingDate());

        gv.setAdapter(cal_adapter);

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View v,
                                    int position, long idPos) {

                        // day_string is a static list on ViewAdapterCalendar indexed by grid
                        // position, so this is the string for the tapped cell.
                        booking_date = ViewAdapterCalendar.day_string
                                .get(position);
                    Log.e("booking_date",booking_date);


                    // Each tap inflates and shows a new popup, replacing popupWindow2 and the form
                    // field references.
                    ShowCalendarBookingDate();

            }
        });

        tv_month = (TextView) v.findViewById(R.id.tv_month);
        // Full month name and four-digit year of cal_month.
        tv_month.setText(DateFormat.format("MMMM yyyy", cal_month));


        ImageButton previous = (ImageButton) v.findViewById(R.id.ib_prev);

        previous.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The month must change before the refresh, since the refresh rebuilds the days
                // from cal_month.
                setPreviousMonth();
                refreshCalendar();
            }
        });

        ImageButton next = (ImageButton) v.findViewById(R.id.Ib_next);
        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setNextMonth();
                refreshCalendar();

            }
        });

        return v;
    }

    private void ShowCalendarBookingDate() {
        LayoutInflater layoutInflater
                = (LayoutInflater)getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popupwindow_calendar, null);
        // Full-screen and focusable (last argument), so the form's text fields can take input.
        popupWindow2 = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        popupWindow2.setTouchable(true);
        popupWindow2.setFocusable(true);
        popupWindow2.showAtLocation(popupView , Gravity.CENTER, 0, 0);
        popupWindow2.setOutsideTouchable(true);
        // attemptBookingDate reads these references, so they always point at the latest popup's
        // fields.
        name = (EditText) popupView.findViewById(R.id.txtbookersname);
        email = (EditText) popupView.findViewById(R.id.txtbookerEmailId);
        mobileno = (EditText) popupView.findViewById(R.id.txtbookerContact);
        purpose = (EditText) popupView.findViewById(R.id.txtbookerPurpose);
        add=(Button)popupView.findViewById(R.id.btn_booked);

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptBookingDate();
            }
        });
    }

    // --------------------------------------------------------------Submit---------------------------------------//


    private void attemptBookingDate() {
        // Only one booking request runs at a time; taps while one is in flight are ignored.
        if (hallBookingTask != null) {
            return;
        }

        // Store values at the time of the booking attempt.
        Name = name.getText().toString();
        Email = email.getText().toString();
        MobileNo = mobileno.getText().toString();
        Purpose = purpose.getText().toString();

        // Only the first empty field gets an error: with Name and Email both empty, only name is
        // marked and focused.
        boolean cancel = false;
        View focusView = null;

        // Check that every field is filled in.
        if (TextUtils.isEmpty(Name)) {
            name.setError("Enter the Name");
            focusView = name;
            cancel = true;
        } else if (TextUtils.isEmpty(Email)) {
            email.setError("Enter Email ID");
            focusView = email;
            cancel = true;
        } else if (TextUtils.isEmpty(MobileNo)) {
            mobileno.setError("Enter Mobile No.");
            focusView = mobileno;
            cancel = true;
        } else if (TextUtils.isEmpty(Purpose)) {
            purpose.setError("Enter Purpose");
            focusView = purpose;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't submit the booking and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // The task gets the values read above; the hall and owner ids and the date come from
            // the fragment's fields.
            hallBookingTask = new HallBookingTask(Name, Email, MobileNo,Purpose);
            hallBookingTask.execute((Void) null);
        }
    }

    /**
     * doInBackground runs the blocking HTTP call on a worker thread; onPostExecute runs on the
     * main thread and reports the result.
     */
    private class HallBookingTask extends AsyncTask<Void, Void, Void> {

        private String response;
        private final String mName, mEmail, mMobileNo, mPurpose;
        /**
         * Starts false and becomes true only when the reply's status is exactly "success".
         */
        private boolean success = false;
        private String errMss = "";
        // Taken when the task is made: a fragment whose activity was destroyed has none.
        private final Context context = getActivity();

        public HallBookingTask(String userName, String mailid, String phoneno,String purpose) {
            mName = userName;
            mEmail = mailid;
            mMobileNo = phoneno;
            mPurpose=purpose;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.e("HallId", String.valueOf(hall_id));
            Log.e("UserId",String.valueOf(owner_id));

            // hall_id, owner_id and booking_date are read from the outer fragment as they are when
            // the worker runs.
            response = HttpApi.postrequestDateBooking(mName, mEmail, mMobileNo, hall_id, owner_id,booking_date,mPurpose);
             Log.e("Booking Date", booking_date);

            // An empty reply skips parsing and leaves success false. A reply missing "status" or
            // "message" throws JSONException before success is set, which also leaves it false.
            if (!(response.contentEquals(""))) {
                try {
                    // string to json
                    JSONObject jObject = new JSONObject(response);
                    // parsing json values
                    String status = jObject.getString("status");
                    errMss = jObject.getString("message");
                    if (status.equals("success")) {
                        success = true;
                    } else {
                        success = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void respv) {
            super.onPostExecute(respv);

            // Cleared first so another attempt is allowed whatever the outcome.
            hallBookingTask = null;
            // On success the form is closed and a new OwnerHallProductActivity is opened with
            // this hall's id as the "hallId" extra.
            if (success) {
                popupWindow2.dismiss();
                // Uses the context taken when the task was created, not a fresh getActivity().
                Intent intent = new Intent(context, OwnerHallProductActivity.class);
                intent.putExtra("hallId", (hall_id));
                context.startActivity(intent);
                Toast.makeText(context, "Successfully added Booking Date", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "Booking Date not added", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * In the last month the year goes up by one and the month is set to the first, on day 1: for a
     * Gregorian December this gives January of the next year.
     */
    private void setNextMonth() {
        if (cal_month.get(GregorianCalendar.MONTH) == cal_month
                .getActualMaximum(GregorianCalendar.MONTH)) {
            cal_month.set((cal_month.get(GregorianCalendar.YEAR) + 1),
                    cal_month.getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            // Only MONTH is changed here; the adapter has already moved cal_month to day 1, so
            // the month can't roll over.
            cal_month.set(GregorianCalendar.MONTH,
                    cal_month.get(GregorianCalendar.MONTH) + 1);
        }

    }

    /**
     * Mirrors setNextMonth: from the first month it goes to the last month of the previous year,
     * on day 1, for example January to December.
     */
    private void setPreviousMonth() {
        if (cal_month.get(GregorianCalendar.MONTH) == cal_month
                .getActualMinimum(GregorianCalendar.MONTH)) {
            cal_month.set((cal_month.get(GregorianCalendar.YEAR) - 1),
                    cal_month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            cal_month.set(GregorianCalendar.MONTH,
                    cal_month.get(GregorianCalendar.MONTH) - 1);
        }

    }

    /**
     * refreshDays rebuilds the day list from cal_month, notifyDataSetChanged redraws the grid, and
     * the header follows the new month.
     */
    private void refreshCalendar() {
        cal_adapter.refreshDays();
        cal_adapter.notifyDataSetChanged();
        tv_month.setText(DateFormat.format("MMMM yyyy", cal_month));
    }

    /**
     * Builds a new list on each call, copying only booking_date from each GlobalData.calendarInfos
     * entry; an empty source gives an empty list.
     */
    public ArrayList<RowItemCalendar> getBookingDate() {
        datelists = new ArrayList<RowItemCalendar>();
        for (int i=0;i<GlobalData.calendarInfos.size();i++) {
            RowItemCalendar rowItem = new RowItemCalendar();
            rowItem.setBooking_date(GlobalData.calendarInfos.get(i).booking_date);
            datelists.add(rowItem);
        }
        return datelists;
    }


}
