/*
 * Models the body that ReservationApi posts: mail addressing (to, subject), the app name, the
 * nested RequestMessage and a platform tag written under the JSON key Platform. The full
 * constructor always sets the platform to android, while the empty constructor leaves it null
 * until setPlatform is called. toString builds its own JSON text, laid out differently from the
 * Gson body.
 */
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

    @Override
    public String toString() {
        JsonObject json = new JsonObject();
        JsonObject clientInfoJson = new JsonObject();
        clientInfoJson.addProperty("name", message.getClientInfo().getName());
        clientInfoJson.addProperty("phone", message.getClientInfo().getPhone());
        JsonObject messageJson = new JsonObject();
        messageJson.add("clientInfo", clientInfoJson);

        json.addProperty("comment", message.getComment());
        json.addProperty("dateTime", message.getDateTime());
        json.addProperty("numOfPeople", message.getNumOfPeople());
        json.addProperty("restaurantName", message.getRestaurantName());
        json.add("message", messageJson);
        json.addProperty("appName", appName);
        json.addProperty("to", to);
        json.addProperty("subject", subject);

        return json.toString();
    }
}
