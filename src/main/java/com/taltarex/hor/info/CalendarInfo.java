/*
 * Wraps one booking date string in whatever text form it was passed.
 */
package com.taltarex.hor.info;

public class CalendarInfo {
    public String booking_date;

    public CalendarInfo(String booking_date) {
        this.booking_date = booking_date;
    }
}
