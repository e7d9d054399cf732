/*
 * Pairs a hall type's numeric id with its name, with a getter and setter for each.
 */
package com.taltarex.hor.info;

public class HallTypeInfo {
    public int hall_type_id;
    public String hall_type;

    public HallTypeInfo(int hall_type_id, String hall_type) {
        this.hall_type_id = hall_type_id;
        this.hall_type = hall_type;
    }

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
