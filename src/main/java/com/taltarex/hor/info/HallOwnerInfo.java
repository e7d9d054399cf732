/*
 * Holds a hall user's id, user type, contact details and address. It has two constructors and no
 * accessors.
 */
package com.taltarex.hor.info;

public class HallOwnerInfo {
    public int hall_user_id;
    public int user_type;
    public String hall_user_email;
    public String hall_user_name;
    public String hall_user_phone;
    public String hall_user_address;
    public String hall_user_state;
    public String hall_user_city;
    public String hall_user_pincode;

    /**
     * Full form: user_type is the last argument, although it is the second field declared.
     */
    public HallOwnerInfo(int hall_user_id, String hall_user_email, String hall_user_name, String hall_user_phone,
                         String hall_user_address, String hall_user_state, String hall_user_city,String hall_user_pincode, int user_type) {
        this.hall_user_id = hall_user_id;
        this.user_type = user_type;
        this.hall_user_email = hall_user_email;
        this.hall_user_name = hall_user_name;
        this.hall_user_phone = hall_user_phone;
        this.hall_user_address = hall_user_address;
        this.hall_user_state = hall_user_state;
        this.hall_user_city = hall_user_city;
        this.hall_user_pincode = hall_user_pincode;
    }

    /**
     * Short form: address, state, city and pincode stay null.
     */
    public HallOwnerInfo(int hall_user_id, String hall_user_email, String hall_user_name, String hall_user_phone, int user_type){
        this.hall_user_id = hall_user_id;
        this.user_type = user_type;
        this.hall_user_email = hall_user_email;
        this.hall_user_name = hall_user_name;
        this.hall_user_phone = hall_user_phone;
    }

}
