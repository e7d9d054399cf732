/*
 * Pairs a hall user's id with a name, with a getter and setter for each public field.
 */
package com.taltarex.hor.info;

public class OwnerInfo {
    public int hall_user_id;
    public String hall_user_name;

    public OwnerInfo(int hall_user_id, String hall_user_name) {
        this.hall_user_id = hall_user_id;
        this.hall_user_name = hall_user_name;
    }

    public int getHall_user_id() {
        return hall_user_id;
    }

    public void setHall_user_id(int hall_user_id) {
        this.hall_user_id = hall_user_id;
    }

    public String getHall_user_name() {
        return hall_user_name;
    }

    public void setHall_user_name(String hall_user_name) {
        this.hall_user_name = hall_user_name;
    }
}
