/*
 * Value record for one hall entry. hall_image_path starts as the same string as main_image, and
 * unit stays null until setUnit assigns it. hall_owner_id is held as text, unlike the int hall_id.
 */
package com.taltarex.hor.info;

public class AllHallInfo {
    public int hall_id;
    public String hall_owner_id;
    public String hall_name;
    public String address;
    public String pincode;
    public String sitting_capacity;
    public String main_image;
    public String hall_image_path;
    public String unit;

    public AllHallInfo(int hall_id, String hall_owner_id, String hall_name, String address, String pincode, String sitting_capacity, String main_image) {
        this.hall_id = hall_id;
        this.hall_owner_id = hall_owner_id;
        this.hall_name = hall_name;
        this.address = address;
        this.pincode = pincode;
        this.sitting_capacity = sitting_capacity;
        this.main_image = main_image;
        // Both fields start equal, but a later assignment to one does not change the other.
        this.hall_image_path = main_image;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
