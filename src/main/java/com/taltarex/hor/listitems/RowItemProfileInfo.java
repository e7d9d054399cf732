/*
 * Holds one user's profile: id, name, email, address, phone, pincode, city and state both as names
 * and as int ids, and image references. It is a passive bean with public fields, so the getters
 * and setters only copy references and primitives. The class never resolves a city or state id to
 * its name, or the other way round.
 */
package com.taltarex.hor.listitems;

public class RowItemProfileInfo {
    /**
     * The text fields are null until assigned. The pincode is kept as a String, so it is not
     * range-checked and keeps any leading zeros.
     */
    public String hall_user_name, hall_user_email, hall_user_address, hall_user_phone, pincode, city_name, state_name,profile_image_path;
    /**
     * These ints default to 0, which is indistinguishable from an id that was set to 0.
     */
    public int hall_user_id, hall_user_image, hall_user_city, hall_user_state;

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

    public String getHall_user_email() {
        return hall_user_email;
    }

    public void setHall_user_email(String hall_user_email) {
        this.hall_user_email = hall_user_email;
    }


    public String getHall_user_address() {
        return hall_user_address;
    }

    public void setHall_user_address(String hall_user_address) {
        this.hall_user_address = hall_user_address;
    }

    /**
     * Unrelated in code to hall_user_city. Changing the name does not change the int id, so the
     * two can disagree if only one is set.
     */
    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    /**
     * Like the city pair, this name is stored apart from the int hall_user_state and is never
     * checked against it.
     */
    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getHall_user_phone() {
        return hall_user_phone;
    }

    public void setHall_user_phone(String hall_user_phone) {
        this.hall_user_phone = hall_user_phone;
    }


    /**
     * An int image value kept separately from profile_image_path. Both can be set at the same
     * time.
     */
    public int getHall_user_image() {
        return hall_user_image;
    }

    public void setHall_user_image(int hall_user_image) {
        this.hall_user_image = hall_user_image;
    }

    /**
     * Returns the stored path unchanged, or null if none was set.
     */
    public String getProfile_image_path() {
        return profile_image_path;
    }

    public void setProfile_image_path(String profile_image_path) {
        this.profile_image_path = profile_image_path;
    }
    public int getHall_user_city() {
        return hall_user_city;
    }

    public void setHall_user_city(int hall_user_city) {
        this.hall_user_city = hall_user_city;
    }

    public int getHall_user_state() {
        return hall_user_state;
    }

    public void setHall_user_state(int hall_user_state) {
        this.hall_user_state = hall_user_state;
    }
}
