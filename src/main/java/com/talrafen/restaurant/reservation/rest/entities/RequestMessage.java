/*
 * Holds the reservation details that become the message object inside a ReservationRequest: client
 * info, restaurant name, date-time text, party size and comment. Every field carries @Expose, so
 * Gson includes it when it is set to serialize only exposed fields. The empty constructor leaves
 * everything unset; the full constructor and the setters fill the fields in code.
 */
package com.talrafen.restaurant.reservation.rest.entities;

import com.google.gson.annotations.Expose;

public class RequestMessage {
    @Expose
    private ClientInfo clientInfo;

    @Expose
    private String restaurantName;

    @Expose
    private String dateTime;

    /**
     * Being a primitive, an unset party size is written as 0 rather than left out.
     */
    @Expose
    private int numOfPeople;

    @Expose
    private String comment;

    public RequestMessage() {

    }

    public RequestMessage(ClientInfo clientInfo, String restaurantName, String dateTime, int numOfPeople, String comment) {
        this.clientInfo = clientInfo;
        this.restaurantName = restaurantName;
        this.dateTime = dateTime;
        this.numOfPeople = numOfPeople;
        this.comment = comment;
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public void setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public void setRestaurantName(String restaurantName) {
        this.restaurantName = restaurantName;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public int getNumOfPeople() {
        return numOfPeople;
    }

    public void setNumOfPeople(int numOfPeople) {
        this.numOfPeople = numOfPeople;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
