/*
 * Stores the name, photo, title and description of one testimonial in public fields with matching
 * getters and setters; the four-argument constructor is the only one, so each instance starts with
 * every field assigned from its arguments.
 */
package com.taltarex.hor.info;

/**
 * Holder for one testimonial; profile_image starts as a copy of user_photo.
 */
public class TestimonialsInfo {

    public String full_name;
    public String user_photo;
    public String testimonial_title;
    public String testimonial_description;
    public String profile_image;

    /**
     * All four arguments are Strings taken in the order name, photo, title, description, so
     * swapping title and description compiles silently.
     */
    public TestimonialsInfo(String full_name, String user_photo, String testimonial_title, String testimonial_description) {
        this.full_name = full_name;
        this.user_photo = user_photo;
        this.testimonial_title = testimonial_title;
        this.testimonial_description = testimonial_description;
        // After construction setUser_photo does not touch profile_image, so the two drift apart
        // unless both are set.
        this.profile_image = user_photo;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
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
}
