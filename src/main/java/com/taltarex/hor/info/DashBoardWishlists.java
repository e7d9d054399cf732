/*
 * Wraps the wishlists value as one string, kept as text rather than a number, with a getter and
 * setter.
 */
package com.taltarex.hor.info;

public class DashBoardWishlists {

    public String wishlists;

    public DashBoardWishlists(String wishlists) {
        this.wishlists = wishlists;
    }

    public String getWishlists() {
        return wishlists;
    }

    public void setWishlists(String wishlists) {
        this.wishlists = wishlists;
    }
}
