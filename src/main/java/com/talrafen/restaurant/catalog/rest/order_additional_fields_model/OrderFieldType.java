/*
 * Kinds of checkout field: country, city, delivery time, or another field.
 */
package com.talrafen.restaurant.catalog.rest.order_additional_fields_model;

public enum OrderFieldType {
    COUNTRY, CITY, DELIVERY_TIME, ADDITIONAL_FIELD
}
