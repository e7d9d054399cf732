/*
 * Pairs an int id with a user-type label in public fields with getters and setters; the single
 * constructor requires both values.
 */
package com.taltarex.hor.info;

public class UserTypeInfo {

    public int id;
    public String hall_user_type;

    public UserTypeInfo(int id, String hall_user_type) {
        this.id = id;
        this.hall_user_type = hall_user_type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHall_user_type() {
        return hall_user_type;
    }

    public void setHall_user_type(String hall_user_type) {
        this.hall_user_type = hall_user_type;
    }

}
