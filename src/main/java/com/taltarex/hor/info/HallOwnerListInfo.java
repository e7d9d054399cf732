/*
 * Holds a single owner value as a string.
 */
package com.taltarex.hor.info;

public class HallOwnerListInfo {
    public String owner;

    public HallOwnerListInfo(String owner) {
        this.owner = owner;
    }
}
