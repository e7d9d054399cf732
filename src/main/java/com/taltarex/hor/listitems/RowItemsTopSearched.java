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
     * Stores the argument into keywords, despite the parameter being named name.
     */
    public void setKeywords(String name) {
        this.keywords = name;
    }

    /**
     * Stores the argument into volume, despite the parameter being named description.
     */
    public void setVolume(String description) {
        this.volume = description;
    }
}
