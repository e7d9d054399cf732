package com.taltarex.hor.info;

public class OwnerHallInfo {
    public int hall_id;
    public String hall_name;
    public String address;
    public String pincode;
    public String sitting_capacity;
    public String main_image;
    public String approval_message;
    public String hall_image_path;
    public String unit;

    public OwnerHallInfo(int hall_id, String hall_name, String address, String pincode, String sitting_capacity, String main_image, String approval_message) {
        this.hall_id = hall_id;
        this.hall_name = hall_name;
        this.address = address;
        this.pincode = pincode;
        this.sitting_capacity = sitting_capacity;
        this.main_image = main_image;
        this.approval_message = approval_message;
        this.hall_image_path = main_image;
    }

    public int getHall_id() {
        return hall_id;
    }

    public void setHall_id(int hall_id) {
        this.hall_id = hall_id;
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

    public String getApproval_message() {
        return approval_message;
    }

    public void setApproval_message(String approval_message) {
        this.approval_message = approval_message;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
