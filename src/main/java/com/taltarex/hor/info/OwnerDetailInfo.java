/*
 * Holds contact details for an owner: name, two phone numbers, email and profile image.
 * profile_image_path starts as the same string as profile_image. The getters return the public
 * fields directly, and any caller can also write those fields, so a getter shows the latest
 * assignment.
 */
package com.taltarex.hor.info;

public class OwnerDetailInfo {
    public String user_name;
    public String primary_number;
    public String secondary_number;
    public String email_id;
    public String profile_image;
    public String profile_image_path;

    public OwnerDetailInfo(String user_name, String primary_number, String secondary_number, String email_id, String profile_image) {
        this.user_name = user_name;
        this.primary_number = primary_number;
        this.secondary_number = secondary_number;
        this.email_id = email_id;
        this.profile_image = profile_image;
        // Both fields start equal, and reassigning one later leaves the other unchanged.
        this.profile_image_path = profile_image;
    }

    /**
     * No getter exists for the two profile image fields, which are read through their public
     * fields.
     */
    public String getUser_name() {
        return user_name;
    }

    public String getPrimary_number() {
        return primary_number;
    }

    public String getSecondary_number() {
        return secondary_number;
    }

    public String getEmail_id() {
        return email_id;
    }
}
