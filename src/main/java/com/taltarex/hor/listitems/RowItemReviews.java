/*
 * Holds one review for display: the reviewer's full name, image references, title, description and
 * rating. There is no logic beyond storing and returning fields, so input of any form is accepted.
 */
package com.taltarex.hor.listitems;

public class RowItemReviews {

    /**
     * The rating is a String, so numeric use such as averaging or drawing stars requires the
     * caller to parse it. Text that is not a number is stored without complaint.
     */
    public String rating;
    public String review_title;
    /**
     * profile_icon is a String kept alongside the int user_photo below. The two are independent,
     * and either may be unset, as null or 0.
     */
    public String description, profile_icon;
    public int user_photo;
    public String full_name;

    public String getProfile_icon() {
        return profile_icon;
    }

    public void setProfile_icon(String profile_icon) {
        this.profile_icon = profile_icon;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    /**
     * Reads 0 when never set.
     */
    public int getUser_photo() {
        return user_photo;
    }

    public void setUser_photo(int user_photo) {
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
}
