/*
 * Holds one dashboard contacted value as an unparsed string.
 */
package com.taltarex.hor.info;

public class DashBoardContacted {
    public String contacted;

    public DashBoardContacted(String contacted) {
        this.contacted = contacted;
    }
}
