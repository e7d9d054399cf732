/*
 * Record of one hall a user contacted: when and why, plus the hall's id, name, image, address and
 * pincode. The constructor takes contacted_date and purpose first. All its arguments except
 * hall_id are strings, so swapped string arguments still compile and land in the wrong fields.
 */
package com.taltarex.hor.info;

public class UserContactedHallInfo {
    public String contacted_date;
    public String purpose;
    public int hall_id;
    public String hall_name;
    public String main_image;
    public String address;
    public String pincode;

    public UserContactedHallInfo(String contacted_date, String purpose, int hall_id, String hall_name, String main_image, String address, String pincode) {
        this.contacted_date = contacted_date;
        this.purpose = purpose;
        this.hall_id = hall_id;
        this.hall_name = hall_name;
        this.main_image = main_image;
        this.address = address;
        this.pincode = pincode;
    }
}
