package com.taltarex.hor.listitems;

public class TopSearchedHallItems {
    public int hall_id, main_image;
    public String hall_name, address, pincode, sitting_capacity, hall_image_path;

    public void setHall_id(int hall_id) {
        this.hall_id = hall_id;
    }

    public int getMain_image() {
        return main_image;
    }

    public String getHall_name() {
        return hall_name;
    }

    public void setHall_name(String hall_name) {
        this.hall_name = hall_name;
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

    public String getSitting_capacity() {
        return sitting_capacity;
    }

    public void setSitting_capacity(String sitting_capacity) {
        this.sitting_capacity = sitting_capacity;
    }

    public String getHall_image_path() {
        return hall_image_path;
    }

    public void setHall_image_path(String hall_image_path) {
        this.hall_image_path = hall_image_path;
    }
}
