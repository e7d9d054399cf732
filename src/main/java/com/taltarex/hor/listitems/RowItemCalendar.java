package com.taltarex.hor.listitems;

/**
 * Wraps a single booking date string. The string is stored exactly as given and not parsed.
 */
public class RowItemCalendar {

    public String booking_date;

    public String getBooking_date() {
        return booking_date;
    }

    public void setBooking_date(String booking_date) {
        this.booking_date = booking_date;
    }
}
