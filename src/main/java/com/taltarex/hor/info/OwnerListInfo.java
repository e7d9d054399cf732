/*
 * Holds one owner's listing: user and agent ids, name, email, address, pincode, two phone numbers,
 * an image, and an image path that starts as a copy of the image. Every field is public and has a
 * getter and setter, and no value is validated.
 */
package com.taltarex.hor.info;

public class OwnerListInfo {
    public int hall_user_id;
    public String hall_user_name;
    public String hall_user_email;
    public int hall_agent_id;
    public String hall_user_address;
    public String hall_user_pincode;
    public String hall_user_phone;
    public String hall_user_second_phone;
    public String hall_user_image;
    /**
     * Set only by the constructor's copy or by setOwner_image_path.
     */
    public String owner_image_path;

    /**
     * Takes nine values in field order; owner_image_path is not a parameter.
     */
    public OwnerListInfo(int hall_user_id, String hall_user_name, String hall_user_email, int hall_agent_id, String hall_user_address, String hall_user_pincode, String hall_user_phone, String hall_user_second_phone, String hall_user_image) {
        this.hall_user_id = hall_user_id;
        this.hall_user_name = hall_user_name;
        this.hall_user_email = hall_user_email;
        this.hall_agent_id = hall_agent_id;
        this.hall_user_address = hall_user_address;
        this.hall_user_pincode = hall_user_pincode;
        this.hall_user_phone = hall_user_phone;
        this.hall_user_second_phone = hall_user_second_phone;
        this.hall_user_image = hall_user_image;
        // owner_image_path starts as a copy of hall_user_image; setHall_user_image doesn't change
        // it.
        this.owner_image_path = this.hall_user_image;
    }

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

    public String getHall_user_second_phone() {
        return hall_user_second_phone;
    }

    public void setHall_user_second_phone(String hall_user_second_phone) {
        this.hall_user_second_phone = hall_user_second_phone;
    }

    public String getHall_user_image() {
        return hall_user_image;
    }

    public void setHall_user_image(String hall_user_image) {
        this.hall_user_image = hall_user_image;
    }

    public String getOwner_image_path() {
        return owner_image_path;
    }

    /**
     * After construction, this is the only method that changes owner_image_path.
     */
    public void setOwner_image_path(String owner_image_path) {
        this.owner_image_path = owner_image_path;
    }
}
