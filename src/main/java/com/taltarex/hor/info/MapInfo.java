/*
 * Holds a coordinate pair as strings, so both values need parsing before any numeric use.
 */
package com.taltarex.hor.info;

public class MapInfo {
    public String latitude;
    public String longtitude;

    public MapInfo(String latitude, String longtitude) {
        this.latitude = latitude;
        this.longtitude = longtitude;
    }
}
