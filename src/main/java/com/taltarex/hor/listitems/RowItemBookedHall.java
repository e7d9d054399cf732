/*
 * Carries one booking record for a list row: hall, owner and booking ids, hall name and address,
 * image references, the booking person's contact details, dates and purpose. Every field is
 * public, so callers can read or write it either directly or through the getter and setter pairs,
 * which add no checks or conversion.
 */
package com.taltarex.hor.listitems;

public class RowItemBookedHall {
    /**
     * These ints default to 0 when never set, so 0 cannot be told apart from an unassigned id or
     * image value.
     */
    public int   booking_id ,hall_id, owner_id, main_image;
    /**
     * Contact fields and dates are kept as plain Strings. No parsing or format check happens here,
     * so comparing or sorting dates is left to the caller.
     */
    public String hall_name, address, booked_person_name, booked_person_email, date, hall_image_path, booked_person_mobile;
    /**
     * Kept apart from the date field on the line above. The two are set and read independently,
     * and nothing in this class keeps them in step.
     */
    public String booking_date1, purpose;

    public int getBooking_id() {
        return booking_id;
    }

    public void setBooking_id(int booking_id) {
        this.booking_id = booking_id;
    }

    public int getHall_id() {
        return hall_id;
    }

    public void setHall_id(int hall_id) {
        this.hall_id = hall_id;
    }

    public int getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(int owner_id) {
        this.owner_id = owner_id;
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

    public int getMain_image() {
        return main_image;
    }

    public void setMain_image(int main_image) {
        this.main_image = main_image;
    }

    /**
     * Stored independently of the int main_image. Setting one does not change the other, so a row
     * can carry both, either, or neither.
     */
    public String getHall_image_path() {
        return hall_image_path;
    }

    public void setHall_image_path(String hall_image_path) {
        this.hall_image_path = hall_image_path;
    }

    public String getBooking_date1() {
        return booking_date1;
    }

    public void setBooking_date1(String booking_date1) {
        this.booking_date1 = booking_date1;
    }

    public String getBooked_person_name() {
        return booked_person_name;
    }

    public void setBooked_person_name(String booked_person_name) {
        this.booked_person_name = booked_person_name;
    }

    public String getBooked_person_email() {
        return booked_person_email;
    }

    public void setBooked_person_email(String booked_person_email) {
        this.booked_person_email = booked_person_email;
    }

    public String getBooked_person_mobile() {
        return booked_person_mobile;
    }

    public void setBooked_person_mobile(String booked_person_mobile) {
        this.booked_person_mobile = booked_person_mobile;
    }

    /**
     * Returns the raw date string exactly as last set, or null if setDate was never called.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

}
