/*
 * Holds one hall booking: the booking, hall and owner ids, the hall's name, address and image, the
 * booking person's name, email and mobile, two date strings and a purpose. Every field is public
 * and also has a getter and setter, and no value is checked or parsed.
 */
package com.taltarex.hor.info;

public class BookedHallInfo {

    public int booking_id;
    public int hall_id;
    public int owner_id;
    public String hall_name;
    public String address;
    public String main_image;
    public String hall_image_path;
    /**
     * The two date fields are separate strings: the constructor fills booking_date1 from its
     * seventh argument and date from its eleventh.
     */
    public String booking_date1;
    public String booked_person_name;
    public String booked_person_email;
    public String booked_person_mobile;
    public String date;
    public String purpose;

    /**
     * Takes twelve values in field order; hall_image_path is not a parameter.
     */
    public BookedHallInfo(int booking_id, int hall_id, int owner_id, String hall_name, String address, String main_image, String booking_date1, String booked_person_name, String booked_person_email, String booked_person_mobile, String date, String purpose) {
        this.booking_id = booking_id;
        this.hall_id = hall_id;
        this.owner_id = owner_id;
        this.hall_name = hall_name;
        this.address = address;
        this.main_image = main_image;
        // hall_image_path starts equal to main_image, but setMain_image later does not update it,
        // so the two can differ.
        this.hall_image_path = this.main_image;
        this.booking_date1 = booking_date1;
        this.booked_person_name = booked_person_name;
        this.booked_person_email = booked_person_email;
        this.booked_person_mobile = booked_person_mobile;
        this.date = date;
        this.purpose = purpose;
    }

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

    public String getMain_image() {
        return main_image;
    }

    public void setMain_image(String main_image) {
        this.main_image = main_image;
    }

    /**
     * One-line accessors for the image path copied in the constructor.
     */
    public String getHall_image_path() { return hall_image_path; }

    public void setHall_image_path(String hall_image_path) { this.hall_image_path = hall_image_path; }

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
