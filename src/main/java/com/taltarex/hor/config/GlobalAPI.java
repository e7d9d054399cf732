/*
 * Holds the server root URL, taken from the hor.api system property with a local default, and the
 * image folder under it.
 */
package com.taltarex.hor.config;

public class GlobalAPI {
    public static String base_url = System.getProperty("hor.api", "http://localhost:8765/");
    /**
     * Computed once when the class loads, so a later assignment to base_url does not change this
     * path.
     */
    public static String global_image_path = base_url + "images/";
}
