/*
 * Holds one banner's id and its text fields. banner_order and date_added are kept as strings
 * exactly as passed in, so any numeric ordering or date handling needs parsing first.
 */
package com.taltarex.hor.info;

public class BannerInfo {
    public int id;
    public String banner_title;
    public String banner_description;
    public String banner_highlight;
    public String banner_order;
    public String date_added;

    public BannerInfo(int id, String banner_title, String banner_description, String banner_highlight, String banner_order, String date_added) {
        this.id = id;
        this.banner_title = banner_title;
        this.banner_description = banner_description;
        this.banner_highlight = banner_highlight;
        this.banner_order = banner_order;
        this.date_added = date_added;
    }
}
