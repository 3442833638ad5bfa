/*
 * Gson model of the extra checkout fields. The country, city and delivery-time entries are read
 * from the keys country, city and timeDelivery, and a list of other fields is read from the key
 * additionalFields.
 */
package com.talrafen.restaurant.catalog.rest.order_additional_fields_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckoutAdditionalFields {

    @SerializedName("country")
    private CountryField countryField;
    @SerializedName("city")
    private CityField cityField;
    @SerializedName("timeDelivery")
    private DeliveryTimeField deliveryTimeField;
    private List<AdditionalField> additionalFields;

    public CountryField getCountryField() {
        return countryField;
    }

    public CityField getCityField() {
        return cityField;
    }

    public DeliveryTimeField getDeliveryTimeField() {
        return deliveryTimeField;
    }

    public List<AdditionalField> getAdditionalFields() {
        return additionalFields;
    }
}
