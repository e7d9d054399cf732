/*
 * Holds one amenity's name, icon, description, image and icon-image strings as public fields, with
 * getters and setters.
 */
package com.taltarex.hor.info;

public class AmenitiesInfo {

    public String amenities_name;
    public String icon;
    public String description;
    public String amenities_image;
    public String amenities_icon;
    /**
     * amenities_icon starts as a copy of amenities_image, not of icon; after that, each setter
     * changes only its own field.
     */
    public AmenitiesInfo(String amenities_name, String icon, String description, String amenities_image) {
        this.amenities_name = amenities_name;
        this.icon = icon;
        this.description = description;
        this.amenities_image = amenities_image;
        this.amenities_icon = this.amenities_image;
    }

    public String getAmenities_name() {
        return amenities_name;
    }

    public void setAmenities_name(String amenities_name) {
        this.amenities_name = amenities_name;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Despite its name, this writes the icon field, which is the one getIcon returns.
     */
    public void setIcon_path(String icon_path) {
        this.icon = icon_path;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAmenities_image() {
        return amenities_image;
    }

    public void setAmenities_image(String amenities_image) {
        this.amenities_image = amenities_image;
    }

    public String getAmenities_icon() {
        return amenities_icon;
    }

    public void setAmenities_icon(String amenities_icon) {
        this.amenities_icon = amenities_icon;
    }

}
