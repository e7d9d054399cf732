/*
 * Holds one hall search result: id, name, location fields, capacity with its unit, keyword, rating
 * and an image reference. Every field is public, and each accessor only reads or assigns one
 * field, so nothing here checks, trims or converts a value.
 */
package com.taltarex.hor.listitems;

public class RowItemsSearch {
    /**
     * main_image has a getter but no setter, so it keeps the int default 0 unless the public field
     * is written.
     */
    public int id, main_image;
    /**
     * Capacity and rating are stored as the strings given to their setters; nothing in this type
     * parses them into numbers.
     */
    public String name, address, city, state, pincode, sitting_capacity, unit, keyword, hall_image_path, rating;

    public void setId(int id) {
        this.id = id;
    }

    public int getMain_image() {
        return main_image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getSitting_capacity() {
        return sitting_capacity;
    }

    public void setSitting_capacity(String sitting_capacity) {
        this.sitting_capacity = sitting_capacity;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getHall_image_path() {
        return hall_image_path;
    }

    public void setHall_image_path(String hall_image_path) {
        this.hall_image_path = hall_image_path;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}
