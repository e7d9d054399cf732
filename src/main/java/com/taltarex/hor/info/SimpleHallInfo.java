/*
 * Carries one hall's listing data in public fields, most with a getter and setter. The no-argument
 * constructor leaves every String null and hall_id 0, so callers can fill the object setter by
 * setter; the ten-argument one fills the listing fields and copies main_image into
 * hall_image_path. hall_owner_id, hall_about_info, hall_type_id, map_location, keyword, type and
 * unit are never set by a constructor, only through setters or direct field writes.
 * Numeric-looking values such as sitting_capacity, rating and the two ids are held as Strings.
 */
package com.taltarex.hor.info;

public class SimpleHallInfo {

    public int hall_id;
    public String hall_name;
    public String address;
    public String pincode;
    public String sitting_capacity;
    public String state;
    public String city;
    public String landmark;
    public String main_image;
    /**
     * Only the ten-argument constructor seeds this from main_image; setMain_image leaves it as it
     * was, and the no-argument constructor leaves it null.
     */
    public String hall_image_path;
    public String rating;
    // Additional fields
    public String hall_owner_id;
    public String hall_about_info;
    public String hall_type_id;
    public String map_location;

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


    public String getHall_name() {
        return hall_name;
    }

    public void setHall_name(String hall_name) {
        this.hall_name = hall_name;
    }


    public String getHall_owner_id() {
        return hall_owner_id;
    }

    public void setHall_owner_id(String hall_owner_id) {
        this.hall_owner_id = hall_owner_id;
    }

    public String getHall_about_info() {
        return hall_about_info;
    }

    public void setHall_about_info(String hall_about_info) {
        this.hall_about_info = hall_about_info;
    }


    public String getHall_type_id() {
        return hall_type_id;
    }

    public void setHall_type_id(String hall_type_id) {
        this.hall_type_id = hall_type_id;
    }

    public String getSitting_capacity() {
        return sitting_capacity;
    }

    public void setSitting_capacity(String sitting_capacity) {
        this.sitting_capacity = sitting_capacity;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getMap_location() {
        return map_location;
    }

    public void setMap_location(String map_location) {
        this.map_location = map_location;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getMain_image() {
        return main_image;
    }

    public void setMain_image(String main_image) {
        this.main_image = main_image;
    }

    /**
     * Leaves all references null and hall_id 0; each field must be set before a reader relies on
     * it.
     */
    public SimpleHallInfo() {
    }

    /**
     * Argument order puts state before city and has eight adjacent Strings, so a swapped pair
     * compiles and stores values in the wrong fields.
     */
    public SimpleHallInfo(int hall_id, String hall_name, String address, String pincode, String sitting_capacity, String state, String city, String landmark, String main_image, String rating) {
        this.hall_id = hall_id;
        this.hall_name = hall_name;
        this.address = address;
        this.pincode = pincode;
        this.sitting_capacity = sitting_capacity;
        this.state = state;
        this.city = city;

        this.landmark = landmark;
        this.main_image = main_image;
        this.hall_image_path = main_image;
        this.rating = rating;
    }

    public int getHall_id() {
        return hall_id;
    }

    public void setHall_id(int hall_id) {
        this.hall_id = hall_id;
    }

    /**
     * keyword, type and unit are set only through their setters, so they stay null on objects
     * built by either constructor until assigned.
     */
    public String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String unit;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
