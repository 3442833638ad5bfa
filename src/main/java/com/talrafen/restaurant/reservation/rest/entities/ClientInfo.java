package com.talrafen.restaurant.reservation.rest.entities;

import com.google.gson.annotations.Expose;

/**
 * The guest who reserves: name and phone as typed in the form.
 */
public class ClientInfo {
    @Expose
    private String name;

    @Expose
    private String phone;

    public ClientInfo(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
