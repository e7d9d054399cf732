/*
 * Extends TopSearchInfo with an approval message. It inherits the hall fields, the hall_image_path
 * copy of main_image and setUnit, so it fits anywhere a TopSearchInfo is expected.
 */
package com.taltarex.hor.info;

public class OwnerHallInfo extends TopSearchInfo {
    public String approval_message;

    public OwnerHallInfo(int hall_id, String hall_name, String address, String pincode, String sitting_capacity, String main_image, String approval_message) {
        super(hall_id, hall_name, address, pincode, sitting_capacity, main_image);
        this.approval_message = approval_message;
    }

    public String getApproval_message() {
        return approval_message;
    }
}
