package com.talrafen.restaurant.reservation.rest.entities;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReservationRequest {
    @Expose
    private String to;

    @Expose
    private String subject;

    @Expose
    private String appName;

    @Expose
    private RequestMessage message;

    @Expose
    @SerializedName("Platform")
    private String platform;

    public ReservationRequest() {

    }

    public ReservationRequest(String to, String subject, String appName, RequestMessage message) {
        this.to = to;
        this.subject = subject;
        this.appName = appName;
        this.message = message;
        // Only this constructor sets platform; the empty one leaves it null.
        this.platform = "android";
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

    public RequestMessage getMessage() {
        return message;
    }

    public void setMessage(RequestMessage message) {
        this.message = message;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Manual JSON for display. Its shape differs from the Gson body: message fields sit at the top
     * level, only clientInfo is nested, and platform is left out.
     */
    @Override
    public String toString() {
        JsonObject job = new JsonObject();
        JsonObject jcl = new JsonObject();
        // Throws NullPointerException when message or its clientInfo is null.
        jcl.addProperty("name", message.getClientInfo().getName());
        jcl.addProperty("phone", message.getClientInfo().getPhone());
        JsonObject jm = new JsonObject();
        jm.add("clientInfo", jcl);

        job.addProperty("comment", message.getComment());
        job.addProperty("dateTime", message.getDateTime());
        job.addProperty("numOfPeople", message.getNumOfPeople());
        job.addProperty("restaurantName", message.getRestaurantName());
        job.add("message", jm);
        job.addProperty("appName", appName);
        job.addProperty("to", to);
        job.addProperty("subject", subject);

        return job.toString();
    }
}
