package com.talrafen.restaurant.auth.rest;

import com.google.gson.annotations.Expose;

/**
 * Registration module settings: the server's fields, the form description and whether guests may
 * use the modules before registering.
 */
public class AuthModuleData {

    @Expose
    private Field[] fields;
    @Expose
    private String desc;
    @Expose
    private boolean registrationOptional;

    public Field[] getFields() {
        return fields;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isRegistrationOptional() {
        return registrationOptional;
    }
}
