/*
 * Describes one hall saved to a wishlist: hall and owner ids, name, seating capacity, address,
 * pincode and two kinds of image reference. It is a data bean with public fields and accessor
 * pairs that copy values straight through.
 */
package com.taltarex.hor.listitems;

public class RowItemWishListHall {
    /**
     * Ints default to 0 when unset. hall_ids holds a single int value despite its plural name.
     */
    public int hall_ids, main_image, hall_owner_id;
    /**
     * Seating capacity is a String, so sorting or filtering by size would need parsing. Values
     * like "100" and "100+" are stored as given.
     */
    public String hall_name, sitting_capacity, address, pincode, hall_image_path;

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

    /**
     * The int main_image is kept alongside hall_image_path and does not affect it. Both can hold
     * values at the same time.
     */
    public int getMain_image() {
        return main_image;
    }

    public void setMain_image(int main_image) {
        this.main_image = main_image;
    }
}
