/*
 * Keeps one photo string and copies it into hall_image_path1, so both fields start equal.
 */
package com.taltarex.hor.info;

public class ImageInfo {
    public String photo;
    public String hall_image_path1;

    public ImageInfo(String photo) {
        this.photo = photo;
        this.hall_image_path1 = photo;
    }
}
