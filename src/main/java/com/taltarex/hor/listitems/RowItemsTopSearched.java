package com.taltarex.hor.listitems;

/**
 * Pairs a keyword with its volume, both stored as strings without parsing.
 */
public class RowItemsTopSearched {

    private String keywords;
    private String volume;

    public String getKeywords() {
        return keywords;
    }

    public String getVolume() {
        return volume;
    }

    /**
     * Stores the argument into keywords.
     */
    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /**
     * Stores the argument into volume.
     */
    public void setVolume(String volume) {
        this.volume = volume;
    }
}
