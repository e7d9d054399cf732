/*
 * Pairs an int photo value with a String image path for one image row. The two are set separately,
 * and photo reads 0 and the path null until assigned.
 */
package com.taltarex.hor.listitems;

public class RowItemImage {

    public int photo;
    public String hall_image_path1;

    public String getHall_image_path1() {
        return hall_image_path1;
    }

    public void setHall_image_path1(String hall_image_path1) {
        this.hall_image_path1 = hall_image_path1;
    }

    public int getPhoto() {
        return photo;
    }

    public void setPhoto(int photo) {
        this.photo = photo;
    }
}
