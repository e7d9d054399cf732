/*
 * Holds one city's id, name, state name and pincode as public fields set by the constructor; it
 * has no accessors.
 */
package com.taltarex.hor.info;

public class LocationInfo {

    public int city_id;
    public String city_name;
    public String state_name;
    public String pincode;

    public LocationInfo(int city_id, String city_name, String state_name, String pincode) {
        this.city_id = city_id;
        this.city_name = city_name;
        this.state_name = state_name;
        this.pincode = pincode;
    }
}
