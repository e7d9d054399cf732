/*
 * Stores one testimonial: author name, an int photo value, a String profile image, title and
 * description. Each field has a plain getter and setter and is also publicly writable, so
 * instances can be filled either way.
 */
package com.taltarex.hor.listitems;

public class RowItemTestimonial {

    public String full_name;
    /**
     * An int that defaults to 0. It is separate from the String profile_image, and setting one
     * leaves the other untouched.
     */
    public int user_photo;
    public String testimonial_description;
    /**
     * The title and image path stay null until set. No length or content checks are applied.
     */
    public String testimonial_title, profile_image;

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public int getUser_photo() {
        return user_photo;
    }

    public void setUser_photo(int user_photo) {
        this.user_photo = user_photo;
    }

    public String getTestimonial_title() {
        return testimonial_title;
    }

    public void setTestimonial_title(String testimonial_title) {
        this.testimonial_title = testimonial_title;
    }


    public String getTestimonial_description() {
        return testimonial_description;
    }

    public void setTestimonial_description(String testimonial_description) {
        this.testimonial_description = testimonial_description;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }
}
