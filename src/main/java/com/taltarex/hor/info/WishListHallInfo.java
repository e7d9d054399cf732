/*
 * Holds one wish-listed hall for display: id, name, owner id, capacity, address, pincode and
 * image, in public fields with getters and setters. The seven-argument constructor is the only one
 * and also copies main_image into hall_image_path. Unlike SimpleHallInfo, the owner id here is an
 * int, and the hall id is held in hall_ids.
 */
package com.taltarex.hor.info;

public class WishListHallInfo {


    public int hall_ids;
    public String hall_name;
    public int hall_owner_id;
    /**
     * Capacity is a String, so comparing or summing capacities needs parsing by the caller.
     */
    public String sitting_capacity;
    public String address;
    public String pincode;
    public String main_image;
    /**
     * Seeded from main_image in the constructor; afterwards only setHall_image_path writes it.
     */
    public String hall_image_path;

    /**
     * Two int arguments sit at positions one and three, so passing the owner id where hall_ids
     * belongs compiles without complaint; the rest are Strings in the order name, capacity,
     * address, pincode, image.
     */
    public WishListHallInfo(int hall_ids, String hall_name, int hall_owner_id, String sitting_capacity, String address, String pincode, String main_image) {
        this.hall_ids = hall_ids;
        this.hall_name = hall_name;
        this.hall_owner_id = hall_owner_id;
        this.sitting_capacity = sitting_capacity;
        this.address = address;
        this.pincode = pincode;
        this.main_image = main_image;
        this.hall_image_path = main_image;
    }

    public int getHall_ids() {
        return hall_ids;
    }

    public void setHall_ids(int hall_ids) {
        this.hall_ids = hall_ids;
    }

    public String getHall_name() {
        return hall_name;
    }

    public void setHall_name(String hall_name) {
        this.hall_name = hall_name;
    }

    public int getHall_owner_id() {
        return hall_owner_id;
    }

    public void setHall_owner_id(int hall_owner_id) {
        this.hall_owner_id = hall_owner_id;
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

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getHall_image_path() {
        return hall_image_path;
    }

    public void setHall_image_path(String hall_image_path) {
        this.hall_image_path = hall_image_path;
    }

    public String getMain_image() {
        return main_image;
    }

    public void setMain_image(String main_image) {
        this.main_image = main_image;
    }
}
