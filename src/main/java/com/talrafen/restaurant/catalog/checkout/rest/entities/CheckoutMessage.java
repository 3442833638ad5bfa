/*
 * Gson model of the order request body: the recipient, subject and app name around the order
 * itself, plus the platform name. It is filled through its setters and then serialized, and Gson's
 * default settings leave out any field still null.
 */
package com.talrafen.restaurant.catalog.checkout.rest.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the order request: mail envelope fields around the order.
 */
public class CheckoutMessage {
    @Expose
    private String to;

    @Expose
    private String subject;

    @Expose
    private String appName;

    @Expose
    private Order order;

    /**
     * Serialized under the capitalised key Platform rather than the field name, as in the
     * catalogue request body.
     */
    @Expose
    @SerializedName("Platform")
    private String platform;

    /**
     * The empty constructor lets the message be built step by step with the setters.
     */
    public CheckoutMessage() {
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
