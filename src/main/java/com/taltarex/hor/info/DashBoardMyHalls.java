/*
 * Wraps the my_halls value as one string, kept as text rather than a number, with a getter and
 * setter.
 */
package com.taltarex.hor.info;

public class DashBoardMyHalls {

    public String my_halls;

    public DashBoardMyHalls(String my_halls) {
        this.my_halls = my_halls;
    }

    public String getMy_halls() {
        return my_halls;
    }

    public void setMy_halls(String my_halls) {
        this.my_halls = my_halls;
    }

}
