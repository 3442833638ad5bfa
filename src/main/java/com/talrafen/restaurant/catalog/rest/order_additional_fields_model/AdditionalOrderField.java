/*
 * Empty type with no fields or behaviour of its own.
 */
package com.talrafen.restaurant.catalog.rest.order_additional_fields_model;

public class AdditionalOrderField {
}
