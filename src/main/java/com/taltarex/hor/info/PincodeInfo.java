/*
 * One pincode with its own id and the city and state ids it belongs to. The pincode is text, so
 * leading zeros are kept.
 */
package com.taltarex.hor.info;

public class PincodeInfo {
    public int pincode_id;
    public String pincode;
    public int city_id;
    public int state_id;

    public PincodeInfo(int pincode_id, String pincode, int city_id, int state_id) {
        this.pincode_id = pincode_id;
        this.pincode = pincode;
        this.city_id = city_id;
        this.state_id = state_id;
    }
}
