/*
 * Describes one enquiry about a hall: the hall id and name, who made contact and how to reach
 * them, the purpose, the contact date and a last-updated value. It is a getter and setter bean
 * with public fields and no logic, so any value, including null, is stored unchanged.
 */
package com.taltarex.hor.listitems;

public class RowItemContactedHall {

    /**
     * All of these are plain Strings that are null until assigned. Dates stay text, so no date
     * arithmetic or ordering is possible without parsing outside this class.
     */
    public String hall_name, last_updated, contacted_person_name, contacted_person_email, contacted_date, purpose, contacted_person_mobile;
    /**
     * The only numeric field; it reads 0 when never set, so 0 cannot signal an unknown hall.
     */
    public int hall_id;

    public String getHall_name() {
        return hall_name;
    }

    public void setHall_name(String hall_name) {
        this.hall_name = hall_name;
    }

    /**
     * Independent of contacted_date. Updating one leaves the other as it was.
     */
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

    /**
     * Stores the argument without checking its format.
     */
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
