/*
 * Holds one user's int id, email, full name and mobile number in public fields filled by the
 * constructor, with no accessors or checks.
 */
package com.taltarex.hor.info;

public class UserInfo {
    public int user_id;
    public String email_id;
    public String full_name;
    public String mobile_no;

    public UserInfo(int user_id, String email_id, String full_name, String mobile_no) {
        this.user_id = user_id;
        this.email_id = email_id;
        this.full_name = full_name;
        this.mobile_no = mobile_no;
    }
}
