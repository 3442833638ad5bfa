/*
 * Request body for a password change. The no-arg constructor leaves every field null. current,
 * changed and changedConfirm are read and written through their accessors, while the caller sets
 * userId, token and platform before Gson writes the object out. Those three fields have setters
 * only, so nothing here reads them back. platform is sent under the key "Platform".
 */
package com.talrafen.restaurant.auth.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Password change request; current, changed and changedConfirm are bound to the dialog's fields.
 */
public class Password {

    @Expose
    private String userId;
    @Expose
    private String token;
    @Expose
    @SerializedName("Platform")
    private String platform;
    @Expose
    private String current;
    @Expose
    private String changed;
    @Expose
    private String changedConfirm;

    public Password() {
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getChanged() {
        return changed;
    }

    public void setChanged(String changed) {
        this.changed = changed;
    }

    public String getChangedConfirm() {
        return changedConfirm;
    }

    public void setChangedConfirm(String changedConfirm) {
        this.changedConfirm = changedConfirm;
    }
}
