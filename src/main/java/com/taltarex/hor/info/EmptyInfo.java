/*
 * Wraps a single empty_records string with a getter and setter; the class holds no other state and
 * has no logic.
 */
package com.taltarex.hor.info;

public class EmptyInfo {

    public String empty_records;

    public EmptyInfo(String empty_records) {
        this.empty_records = empty_records;
    }

    public String getEmpty_records() {
        return empty_records;
    }

    public void setEmpty_records(String empty_records) {
        this.empty_records = empty_records;
    }
}
