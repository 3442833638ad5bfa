package com.talrafen.restaurant.contacts.rest.entities;

import com.google.gson.annotations.Expose;

/**
 * Gson model of one phone row: a description and the number as the server writes it.
 */
public class ContactsPhone {

    @Expose
    private String desc;
    @Expose
    private String phone;

    public String getDesc() {
        return desc;
    }

    public String getPhone() {
        return phone;
    }
}
