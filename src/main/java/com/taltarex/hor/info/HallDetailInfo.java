/*
 * Holds one hall's details: its id, name, address parts, seating capacity, main image, type and
 * rating. Every field except the id is a string. Only some fields have accessors.
 */
package com.taltarex.hor.info;

public class HallDetailInfo {

    public int hall_id;
    public String hall_name;
    public String address;
    public String pincode;
    /**
     * Capacity is kept as text, so any numeric use needs parsing by the caller.
     */
    public String sitting_capacity;
    public String state;
    public String city;
    public String landmark;
    public String main_image;
    public String hall_image_path;
    public String hall_type;
    public String rating;

    public String getHall_type() {
        return hall_type;
    }

    public void setHall_type(String hall_type) {
        this.hall_type = hall_type;
    }

    public String getHall_image_path() {
        return hall_image_path;
    }

    public void setHall_image_path(String hall_image_path) {
        this.hall_image_path = hall_image_path;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    /**
     * Sets every field declared above it and copies main_image into hall_image_path; setMain_image
     * does not exist, so only setHall_image_path changes that path afterwards.
     */
    public HallDetailInfo(int hall_id, String hall_name, String address, String pincode, String sitting_capacity, String state, String city, String landmark, String main_image, String hall_type, String rating) {
        this.hall_id = hall_id;
        this.hall_name = hall_name;
        this.address = address;
        this.pincode = pincode;
        this.sitting_capacity = sitting_capacity;
        this.state = state;
        this.city = city;
        this.landmark = landmark;
        this.main_image = main_image;
        this.hall_image_path = this.main_image;
        this.hall_type = hall_type;
        this.rating = rating;
    }

    /**
     * These five public fields are not set by the constructor and have no accessors, so they stay
     * null until assigned directly.
     */
    public String hall_type_id;
    public String unit;
    public String map_location;
    public String hall_owner_id;
    public String hall_about_info;

}
