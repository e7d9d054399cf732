/*
 * Carries one contacted-hall row: hall id, name, address, pincode and image fields, plus the
 * contact's date and purpose. Every field is public, and each accessor only reads or assigns one
 * field. main_image has no setter, so it stays 0 unless code writes the field directly.
 */
package com.taltarex.hor.listitems;

public class RowItemUserContactedHall {
    public int hall_id, main_image;
    public String contacted_date, purpose, hall_name, hall_image_path, address, pincode;

    public void setHall_id(int hall_id) {
        this.hall_id = hall_id;
    }

    public int getMain_image() {
        return main_image;
    }

    public void setContacted_date(String contacted_date) {
        this.contacted_date = contacted_date;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setHall_name(String hall_name) {
        this.hall_name = hall_name;
    }

    public String getHall_image_path() {
        return hall_image_path;
    }

    public void setHall_image_path(String hall_image_path) {
        this.hall_image_path = hall_image_path;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }
}
