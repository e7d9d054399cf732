/*
 * Wraps the hall_booked value as one string, kept as text rather than a number, with a getter and
 * setter.
 */
package com.taltarex.hor.info;

public class DashBoardHallBooked {
    public String hall_booked;

    public DashBoardHallBooked(String hall_booked) {
        this.hall_booked = hall_booked;
    }

    public String getHall_booked() {
        return hall_booked;
    }

    public void setHall_booked(String hall_booked) {
        this.hall_booked = hall_booked;
    }
}
