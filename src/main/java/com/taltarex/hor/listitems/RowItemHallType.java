/*
 * Pairs a numeric hall-type id with its display label. Both are public and settable separately, so
 * nothing here ensures the id and label belong together.
 */
package com.taltarex.hor.listitems;

public class RowItemHallType {

    public int hall_type_id;
    public String hall_type;

    public int getHall_type_id() {
        return hall_type_id;
    }

    public void setHall_type_id(int hall_type_id) {
        this.hall_type_id = hall_type_id;
    }

    public String getHall_type() {
        return hall_type;
    }

    public void setHall_type(String hall_type) {
        this.hall_type = hall_type;
    }
}
