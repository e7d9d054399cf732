/*
 * One state's id and name. CityInfo.state_id and PincodeInfo.state_id refer to this id.
 */
package com.taltarex.hor.info;

public class StateInfo {
    public int state_id;
    public String state_name;

    public StateInfo(int state_id, String state_name) {
        this.state_id = state_id;
        this.state_name = state_name;
    }
}
