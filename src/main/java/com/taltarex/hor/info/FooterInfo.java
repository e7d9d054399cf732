/*
 * One footer message with its numeric id and its date_added kept as text.
 */
package com.taltarex.hor.info;

public class FooterInfo {
    public int id;
    public String message;
    public String date_added;

    public FooterInfo(int id, String message, String date_added) {
        this.id = id;
        this.message = message;
        this.date_added = date_added;
    }
}
