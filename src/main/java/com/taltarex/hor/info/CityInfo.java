/*
 * One city with its id and the state_id that ties it to a StateInfo with the same id.
 */
package com.taltarex.hor.info;

public class CityInfo {
    public int city_id;
    public String city_name;
    public int state_id;

    public CityInfo(int city_id, String city_name, int state_id) {
        this.city_id = city_id;
        this.city_name = city_name;
        this.state_id = state_id;
    }
}
