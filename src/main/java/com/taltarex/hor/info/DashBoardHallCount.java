/*
 * Wraps the hall_count value as one string, kept as text rather than a number, with a getter and
 * setter.
 */
package com.taltarex.hor.info;

public class DashBoardHallCount {
    public String hall_count;

    public DashBoardHallCount(String hall_count) {
        this.hall_count = hall_count;
    }

    public String getHall_count() {
        return hall_count;
    }

    public void setHall_count(String hall_count) {
        this.hall_count = hall_count;
    }

}
