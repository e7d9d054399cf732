/*
 * Plain data holder for one amenity row: public fields with matching getters and setters. Nothing
 * is validated, so setters accept null strings and any int.
 */
package com.taltarex.hor.listitems;

public class RowItemAmenities {

    /**
     * Unlike the other fields this is an int, so it reads 0 until set. The String icon fields are
     * stored separately and are not derived from it.
     */
    public int amenities_image;
    public String amenities_icon;
    public String amenities_name;
    public String icon_path;
    /**
     * No constructor sets defaults, so every String here is null until its setter runs or the
     * public field is assigned directly.
     */
    public String description;

    public int getAmenities_image() {
        return amenities_image;
    }

    public void setAmenities_image(int amenities_image) {
        this.amenities_image = amenities_image;
    }

    public String getAmenities_icon() {
        return amenities_icon;
    }

    public void setAmenities_icon(String amenities_icon) {
        this.amenities_icon = amenities_icon;
    }

    public String getAmenities_name() {
        return amenities_name;
    }

    public void setAmenities_name(String amenities_name) {
        this.amenities_name = amenities_name;
    }

    public String getIcon_path() {
        return icon_path;
    }

    public void setIcon_path(String icon_path) {
        this.icon_path = icon_path;
    }


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
