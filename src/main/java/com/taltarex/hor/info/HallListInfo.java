/*
 * Minimal record pairing a hall id with its name.
 */
package com.taltarex.hor.info;

public class HallListInfo {
    public int hall_id;
    public String hall_name;

    public HallListInfo(int hall_id, String hall_name) {
        this.hall_id = hall_id;
        this.hall_name = hall_name;
    }
}
