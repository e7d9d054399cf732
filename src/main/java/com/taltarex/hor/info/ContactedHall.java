/*
 * Holds one contact request for a hall: the contacting person's name, email and mobile, the hall's
 * name and id, the contact date, a last-updated string and the purpose. Every field is public and
 * has a getter and setter.
 */
package com.taltarex.hor.info;

public class ContactedHall {

    public String contacted_person_name;
    public String contacted_person_email;
    public String contacted_person_mobile;
    /**
     * last_updated and contacted_date are stored as separate, unparsed strings, so any date
     * comparison needs parsing by the caller.
     */
    public String last_updated;
    public String hall_name;
    public int hall_id;
    public String contacted_date;
    public String purpose;

    /**
     * The constructor takes the three person fields first, then last_updated, hall_name, hall_id,
     * contacted_date and purpose. Swapping two adjacent String arguments still compiles but stores
     * each value in the wrong field.
     */
    public ContactedHall(String contacted_person_name, String contacted_person_email, String contacted_person_mobile, String last_updated, String hall_name, int hall_id, String contacted_date, String purpose) {
        this.contacted_person_name = contacted_person_name;
        this.contacted_person_email = contacted_person_email;
        this.contacted_person_mobile = contacted_person_mobile;
        this.last_updated = last_updated;
        this.hall_name = hall_name;
        this.hall_id = hall_id;
        this.contacted_date = contacted_date;
        this.purpose = purpose;
    }

    public String getHall_name() {
        return hall_name;
    }

    public void setHall_name(String hall_name) {
        this.hall_name = hall_name;
    }

    public String getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(String last_updated) {
        this.last_updated = last_updated;
    }

    public int getHall_id() {
        return hall_id;
    }

    public void setHall_id(int hall_id) {
        this.hall_id = hall_id;
    }

    public String getContacted_date() {
        return contacted_date;
    }

    public void setContacted_date(String contacted_date) {
        this.contacted_date = contacted_date;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getContacted_person_name() {
        return contacted_person_name;
    }

    public void setContacted_person_name(String contacted_person_name) {
        this.contacted_person_name = contacted_person_name;
    }

    public String getContacted_person_email() {
        return contacted_person_email;
    }

    public void setContacted_person_email(String contacted_person_email) {
        this.contacted_person_email = contacted_person_email;
    }

    public String getContacted_person_mobile() {
        return contacted_person_mobile;
    }

    public void setContacted_person_mobile(String contacted_person_mobile) {
        this.contacted_person_mobile = contacted_person_mobile;
    }
}
