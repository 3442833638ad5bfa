/*
 * Holds a restaurant's name, address, optional coordinates and reservation flag, read through its
 * @Expose fields, and carries them between components as a Parcelable. writeToParcel and the
 * Parcel constructor must keep the same order: name, address, lat, lng, then the flag as one byte.
 */
package com.talrafen.restaurant.locations.rest.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * One restaurant of the locations module; Parcelable so a list of them can go into fragment
 * arguments. The coordinates stay null when the server has none. One made in code takes reservations;
 * the server's flag replaces that.
 */
public class Restaurant implements Parcelable {

    @Expose
    private String name;
    @Expose
    private String address;
    /**
     * writeValue and readValue carry a null Double through the parcel. A primitive writeDouble
     * could not do that.
     */
    @Expose
    private Double lat;
    @Expose
    private Double lng;
    @Expose
    private boolean reservationAvailable = true;

    public Restaurant() {
    }

    protected Restaurant(Parcel in) {
        name = in.readString();
        address = in.readString();
        // readValue uses Double's class loader to rebuild the boxed value, and returns null if
        // null was written.
        lat = (Double) in.readValue(Double.class.getClassLoader());
        lng = (Double) in.readValue(Double.class.getClassLoader());
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        reservationAvailable = in.readByte() != 0;
    }

    /**
     * Parcelable readers look up this static CREATOR to rebuild single restaurants and arrays of
     * them.
     */
    public static final Creator<Restaurant> CREATOR = new Creator<Restaurant>() {
        @Override
        public Restaurant createFromParcel(Parcel in) {
            return new Restaurant(in);
        }

        @Override
        public Restaurant[] newArray(int size) {
            return new Restaurant[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /**
     * setAddress is the only setter; every other field comes from JSON or from a parcel.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public boolean getReservationAvailable() {
        return reservationAvailable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeValue(lat);
        dest.writeValue(lng);
        dest.writeByte((byte) (reservationAvailable ? 1 : 0));
    }
}
