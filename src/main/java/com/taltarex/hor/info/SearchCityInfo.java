/*
 * Pairs a city id, held in the field named city, with the city's name.
 */
package com.taltarex.hor.info;

public class SearchCityInfo {
    public int city;
    public String city_name;

    public SearchCityInfo(int city, String city_name) {
        this.city = city;
        this.city_name = city_name;
    }
}
