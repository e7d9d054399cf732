/*
 * Holds a hall's id and name for one list row; setters just assign the public fields.
 */
package com.taltarex.hor.listitems;

public class RowItemHallListing {
    public int hall_id;
    public String hall_name;

    public void setHall_id(int hall_id) {
        this.hall_id = hall_id;
    }

    public void setHall_name(String hall_name) {
        this.hall_name = hall_name;
    }
}
