/*
 * Backs a month grid with one "yyyy-MM-dd" string per cell in day_string, covering whole weeks
 * from the previous month's tail to the next month's head. refreshDays builds that list from
 * month; getView shows each cell's day number, greys cells outside the month, paints the
 * constructor's date red, and lets setEventView mark booked dates with orangesquare. day_string is
 * static, so all instances share one list and constructing or refreshing any instance rebuilds
 * what every instance reads.
 */
package com.taltarex.hor.listadapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.androidquery.util.AQUtility;
import com.taltarex.hor.R;
import com.taltarex.hor.listitems.RowItemCalendar;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class ViewAdapterCalendar extends BaseAdapter {
    private View previousView;
    public ArrayList<RowItemCalendar> itemlists;

    /**
     * Stores the caller's calendar itself and sets it to day 1, so the caller's object changes
     * too. selectedDate is cloned before that reset, so curentDateString keeps the day passed in.
     * items and df must exist before refreshDays, which clears one and formats with the other.
     */
    public ViewAdapterCalendar(FragmentActivity context, GregorianCalendar month, ArrayList<RowItemCalendar> itemlists) {
        this.context = context;
        this.month = month;
        this.itemlists = itemlists;
        this.day_string = new ArrayList<String>();
        // Changes the default locale for the whole process, not just this adapter.
        Locale.setDefault(Locale.US);
        selectedDate = (GregorianCalendar) month.clone();
        this.context = context;
        this.month.set(GregorianCalendar.DAY_OF_MONTH, 1);
        this.items = new ArrayList<String>();
        df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        curentDateString = df.format(selectedDate.getTime());
        refreshDays();
    }

    /**
     * Pads one-character entries with a zero, so "5" becomes "05"; the caller's list is changed in
     * place and kept, and the next refreshDays clears that same list.
     */
    public void setItems(ArrayList<String> items) {
        for (int i = 0; i != items.size(); i++) {
            if (items.get(i).length() == 1) {
                items.set(i, "0" + items.get(i));
            }
        }
        this.items = items;
    }

    public static List<String> day_string;
    public GregorianCalendar pmonth; // calendar instance for previous month
    /**
     * calendar instance for previous month for getting complete view
     */
    public GregorianCalendar pmonthmaxset;
    private GregorianCalendar selectedDate;
    /**
     * DAY_OF_WEEK of the month's first day, from 1 (Sunday) to 7 (Saturday); getView also uses it
     * as the bound for previous-month cells.
     */
    int firstDay;
    int maxWeeknumber;
    int mnthlength;
    int maxP;
    int calMaxP;
    int lastWeekDay;
    int leftDays;
    String itemvalue, curentDateString;
    DateFormat df;

    private ArrayList<String> items;

    @Override
    public int getCount() {
        return day_string.size();
    }

    @Override
    public Object getItem(int position) {
        return day_string.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        final TextView TxtViewCalendar;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.content_calendar, null);

        }

        TxtViewCalendar = (TextView) v.findViewById(R.id.date);
        String day = day_string.get(position);
        String[] seperated = day.split("-");
        day = seperated[2].replaceFirst("^0*", "");// taking last part of date. ie; 2 from 2012-12-02.
        // With day 1 on a Wednesday (firstDay 4), positions 0 to 2 hold the previous month's last
        // days and turn grey, while position 3 is day 1 and fails the day-above-1 test.
        if ((Integer.parseInt(day) > 1) && (position < firstDay)) {
            TxtViewCalendar.setTextColor(Color.GRAY);
            TxtViewCalendar.setClickable(false);
            TxtViewCalendar.setFocusable(false);
        }

        else if ((Integer.parseInt(day) < 7) && position > 28) {
            // Next month's head: a 31-day month starting Wednesday fills positions 3 to 33, so
            // position 34 shows day 1 and turns grey.
            TxtViewCalendar.setTextColor(Color.GRAY);
            TxtViewCalendar.setClickable(false);
            TxtViewCalendar.setFocusable(false);
        }
        else {
            TxtViewCalendar.setTextColor(Color.BLACK);
        }

        // for current date
        if (day_string.get(position).equals(curentDateString)) {
            // setEventView runs after this, so a booked current date ends up with orangesquare
            // instead of red.
            v.setBackgroundColor(Color.RED);
        }
        else {
            // this show the default background to other days of the month
            v.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        TxtViewCalendar.setText(day);

        String dy = day_string.get(position);
        if (dy.length() == 1) {
            dy = "0" + dy;
        }
        String monthStr = (month.get(GregorianCalendar.MONTH) + 1) + "";
        if (monthStr.length() == 1) {
            monthStr = "0" + monthStr;
        }

        // Runs last so a booking overrides the grey text and the background chosen above.
        setEventView(v, position, TxtViewCalendar);

        return v;
    }

    private void ShowpopupWINDOW() {

        LayoutInflater inflater = (LayoutInflater) AQUtility.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.popupwindow_calendar, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        popupWindow.setOutsideTouchable(true);
        final EditText txtbookersname = (EditText) popupView.findViewById(R.id.txtbookersname);
        final EditText txtbookerEmailId = (EditText) popupView.findViewById(R.id.txtbookerEmailId);
        final EditText txtbookerContact = (EditText) popupView.findViewById(R.id.txtbookerContact);
        final Button btn_booked = (Button) popupView.findViewById(R.id.btn_booked);
    }

    public void refreshDays() {
        items.clear();
        day_string.clear();
        Locale.setDefault(Locale.US);
        pmonth = (GregorianCalendar) month.clone();
        // month start day. ie; sun, mon, etc
        firstDay = month.get(GregorianCalendar.DAY_OF_WEEK);
        // finding number of weeks in current month.
        maxWeeknumber = month.getActualMaximum(GregorianCalendar.WEEK_OF_MONTH);
        // allocating maximum row number for the gridview.
        mnthlength = maxWeeknumber * 7;
        // getMaxP also moves pmonth back one month, which the clone below relies on.
        maxP = getMaxP(); // previous month maximum day 31,30....
        // Example: a 30-day previous month and day 1 on a Wednesday (firstDay 4) give calMaxP 27,
        // so the grid starts on day 28.
        calMaxP = maxP - (firstDay - 1);// calendar offday starting 24,25 ...
        // Calendar instance for getting a complete gridview including the three month's (previous,current,next) dates.
        pmonthmaxset = (GregorianCalendar) pmonth.clone();
        // setting the start date as previous month's required date.
        pmonthmaxset.set(GregorianCalendar.DAY_OF_MONTH, calMaxP + 1);

        //filling calendar gridview.
        for (int n = 0; n < mnthlength; n++) {

            // Each step formats the cell, then advances one day, so cells run across month ends;
            // when day 1 is a Sunday, calMaxP + 1 is past the previous month's end and the lenient
            // calendar rolls it to this month's day 1, leaving no leading cells.
            itemvalue = df.format(pmonthmaxset.getTime());
            pmonthmaxset.add(GregorianCalendar.DATE, 1);
            day_string.add(itemvalue);

        }
    }

    /**
     * For the minimum month, pmonth becomes the last month of the previous year; otherwise the
     * month steps back one. Since month sits on day 1, the step cannot overflow into a shorter
     * month.
     */
    private int getMaxP() {
        int maxP;
        if (month.get(GregorianCalendar.MONTH) == month.getActualMinimum(GregorianCalendar.MONTH)) {
            pmonth.set((month.get(GregorianCalendar.YEAR) - 1), month.getActualMaximum(GregorianCalendar.MONTH), 1);
        }
        else {
            pmonth.set(GregorianCalendar.MONTH, month.get(GregorianCalendar.MONTH) - 1);
        }
        maxP = pmonth.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);

        return maxP;
    }

    /**
     * Compares the cell's date with every booking, so the work per cell grows with the booking
     * count; a null booking date never matches.
     */
    public void setEventView(View v, int pos, TextView txt) {
        int len = itemlists.size();
        for (int i = 0; i < len; i++) {
            String date = itemlists.get(i).getBooking_date();
            if (day_string.size() > pos) {
                if (day_string.get(pos).equals(date)) {
                    v.setBackgroundColor(Color.parseColor("#ffffff"));
                    v.setBackgroundResource(R.drawable.orangesquare);
                    txt.setTextColor(Color.BLACK);
                }
            }
        }
    }

    /**
     * Shows the booking popup over the given cell and returns that same view.
     */
    public View setSelected(View view, int pos) {
        ShowCalendarBookingDate(view);
        return view;
    }

    /**
     * Uses the AQuery global context, not the adapter's context; the window fills the screen and
     * is focusable, and shows in the window of the given cell.
     */
    private void ShowCalendarBookingDate(View cell) {
        LayoutInflater inflater = (LayoutInflater) AQUtility.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.popupwindow_calendar, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(cell, Gravity.CENTER, 0, 0);
        popupWindow.setOutsideTouchable(true);
    }

    private Context context;
    private Calendar month;
}
