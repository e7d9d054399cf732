/*
 * Shows a month grid of booking dates and lets the user step one month back or forward.
 * onCreateView gives ViewAdapterCalendar the shared calendar object cal_month and the booking
 * dates that getBookingDate copies from GlobalData.calendarInfos, then labels the month. Each
 * arrow button first changes cal_month in place and then calls refreshCalendar. That method has
 * the adapter rebuild and redraw its days and reformats the label from the new month.
 */
package com.taltarex.hor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.taltarex.hor.R;
import com.taltarex.hor.config.GlobalData;
import com.taltarex.hor.listadapter.ViewAdapterCalendar;
import com.taltarex.hor.listitems.RowItemCalendar;

import java.util.ArrayList;
import java.util.GregorianCalendar;

public class CalendarFragment extends Fragment {
   /**
    * cal_month is the month on display and the arrow buttons change it in place. cal_month_copy is
    * a clone taken when the view is created, so it keeps the starting date.
    */
   public GregorianCalendar cal_month, cal_month_copy;
    private ViewAdapterCalendar cal_adapter;
    private TextView tv_month;
    ArrayList<RowItemCalendar> datelists;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        // Starts at the current date and time in the default time zone and locale.
        cal_month = (GregorianCalendar) GregorianCalendar.getInstance();
        cal_month_copy = (GregorianCalendar) cal_month.clone();

        GridView gridview = (GridView) view.findViewById(R.id.gv_calendar);

        cal_adapter = new ViewAdapterCalendar(getActivity(), cal_month,getBookingDate());

        gridview.setAdapter(cal_adapter);




        tv_month = (TextView) view.findViewById(R.id.tv_month);
        // The pattern gives the full month name followed by the four-digit year.
        tv_month.setText(DateFormat.format("MMMM yyyy", cal_month));


        ImageButton previous = (ImageButton) view.findViewById(R.id.ib_prev);

        previous.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setPreviousMonth();
                refreshCalendar();
            }
        });

        ImageButton next = (ImageButton) view.findViewById(R.id.Ib_next);
        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setNextMonth();
                refreshCalendar();

            }
        });

        return view;
    }

    /**
     * Must run after the month has changed. The adapter rebuilds its day cells, the grid is told
     * to redraw, and the header is formatted again from cal_month.
     */
    private void refreshCalendar() {

        cal_adapter.refreshDays();
        cal_adapter.notifyDataSetChanged();
        tv_month.setText(DateFormat.format("MMMM yyyy", cal_month));
    }

    /**
     * Steps cal_month one month forward. When MONTH is at its actual maximum (11, December), it
     * sets the year plus one, the lowest month (0, January) and day 1. Otherwise it sets MONTH to
     * one more and leaves the year and the day of the month as they are.
     */
    private void setNextMonth() {
        if (cal_month.get(GregorianCalendar.MONTH) == cal_month
                .getActualMaximum(GregorianCalendar.MONTH)) {
            cal_month.set(cal_month.get(GregorianCalendar.YEAR) + 1,
                    cal_month.getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            cal_month.set(GregorianCalendar.MONTH,
                    cal_month.get(GregorianCalendar.MONTH) + 1);
        }
    }

    /**
     * Mirror of setNextMonth. At the lowest month (0, January), it sets the year minus one, the
     * highest month (11, December) and day 1. Otherwise it sets MONTH to one less.
     */
    private void setPreviousMonth() {
        if (cal_month.get(GregorianCalendar.MONTH) == cal_month
                .getActualMinimum(GregorianCalendar.MONTH)) {
            cal_month.set(cal_month.get(GregorianCalendar.YEAR) - 1,
                    cal_month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            cal_month.set(GregorianCalendar.MONTH,
                    cal_month.get(GregorianCalendar.MONTH) - 1);
        }
    }


    /**
     * Copies each entry's booking_date from GlobalData.calendarInfos into a new RowItemCalendar,
     * keeping the order, and stores the list in datelists. It is read only when the adapter is
     * made, so later changes to the shared data need a new view.
     */
    public  ArrayList<RowItemCalendar> getBookingDate(){
        datelists= new ArrayList<RowItemCalendar>();
        for (int i=0;i<GlobalData.calendarInfos.size();i++)
        {
            RowItemCalendar item=new RowItemCalendar();
            item.setBooking_date(GlobalData.calendarInfos.get(i).booking_date);
            datelists.add(item);
        }
        return datelists;
    }
}
