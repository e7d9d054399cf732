/*
 * Holds one review for display: the author's name and photo, a title, the text and a rating, all
 * as Strings in public fields with getters and setters. The five-argument constructor is the only
 * one, so every instance starts with all six fields assigned.
 */
package com.taltarex.hor.info;

public class ReviewInfo {

    public String full_name;
    public String user_photo;
    public String review_title;
    public String description;
    /**
     * Rating is text with no parsing or range check here; code that needs a number must handle
     * non-numeric or null values itself.
     */
    public String rating;
    public String profile_image;

    /**
     * Arguments go name, photo, title, description, rating; all are Strings, so a swapped pair
     * compiles unnoticed.
     */
    public ReviewInfo(String full_name, String user_photo, String review_title, String description, String rating) {
        this.full_name = full_name;
        this.user_photo = user_photo;
        this.review_title = review_title;
        this.description = description;
        this.rating = rating;
        // profile_image is a copy taken at construction; setUser_photo doesn't change it.
        this.profile_image = user_photo;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getUser_photo() {
        return user_photo;
    }

    public void setUser_photo(String user_photo) {
        this.user_photo = user_photo;
    }

    public String getReview_title() {
        return review_title;
    }

    public void setReview_title(String review_title) {
        this.review_title = review_title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }
}
