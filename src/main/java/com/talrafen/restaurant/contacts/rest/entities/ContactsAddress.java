/*
 * Gson model of one restaurant address: country, city, street, working hours and map position. The
 * coordinates are boxed Doubles, so a missing value stays null instead of reading as zero, which
 * is a real point on the map. Callers must check both before using them.
 */
package com.talrafen.restaurant.contacts.rest.entities;

import com.google.gson.annotations.Expose;

/**
 * Gson model of one restaurant address; the coordinates stay null when the server has none.
 */
public class ContactsAddress {

    @Expose
    private String country;
    @Expose
    private String city;
    @Expose
    private String street;
    @Expose
    private String workingHours;
    @Expose
    private Double gpsLat;
    @Expose
    private Double gpsLong;

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    public String getWorkingHours() {
        return workingHours;
    }

    public Double getGpsLat() {
        return gpsLat;
    }

    public Double getGpsLong() {
        return gpsLong;
    }
}
