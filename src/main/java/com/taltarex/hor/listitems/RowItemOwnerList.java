/*
 * Holds one owner row: ids, name, email, address, pincode, two phone numbers and image references.
 * The class has only public fields and pass-through accessors, so it performs no lookups, checks
 * or formatting. Values reach the row exactly as they were set.
 */
package com.taltarex.hor.listitems;

public class RowItemOwnerList {
    /**
     * Pincode and both phone numbers are Strings, so leading zeros and any separators are kept as
     * given. The second phone is stored on its own and may be null while the first is set.
     */
    public String hall_user_name, hall_user_email, hall_user_address, hall_user_pincode,hall_user_phone, hall_user_second_phone, owner_image_path;
    /**
     * Both ids default to 0. hall_agent_id is stored alongside hall_user_id with no relation
     * enforced between them.
     */
    public int hall_user_id, hall_agent_id;
    /**
     * An int image value kept separately from the String owner_image_path below. Neither setter
     * touches the other field.
     */
    public int hall_user_image;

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

    public int getHall_agent_id() {
        return hall_agent_id;
    }

    public void setHall_agent_id(int hall_agent_id) {
        this.hall_agent_id = hall_agent_id;
    }

    public String getHall_user_address() {
        return hall_user_address;
    }

    public void setHall_user_address(String hall_user_address) {
        this.hall_user_address = hall_user_address;
    }

    public String getHall_user_pincode() {
        return hall_user_pincode;
    }

    public void setHall_user_pincode(String hall_user_pincode) {
        this.hall_user_pincode = hall_user_pincode;
    }

    public String getHall_user_phone() {
        return hall_user_phone;
    }

    public void setHall_user_phone(String hall_user_phone) {
        this.hall_user_phone = hall_user_phone;
    }

    /**
     * Returns null when no second number was set, so callers showing it need their own null check.
     */
    public String getHall_user_second_phone() {
        return hall_user_second_phone;
    }

    public void setHall_user_second_phone(String hall_user_second_phone) {
        this.hall_user_second_phone = hall_user_second_phone;
    }

    public int getHall_user_image() {
        return hall_user_image;
    }

    public void setHall_user_image(int hall_user_image) {
        this.hall_user_image = hall_user_image;
    }

    public String getOwner_image_path() {
        return owner_image_path;
    }

    /**
     * Stores the path as given; an empty or null value is not replaced with anything.
     */
    public void setOwner_image_path(String owner_image_path) {
        this.owner_image_path = owner_image_path;
    }
}
