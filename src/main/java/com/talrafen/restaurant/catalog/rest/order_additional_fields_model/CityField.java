/*
 * City entry of the checkout fields; it adds nothing to its parent type.
 */
package com.talrafen.restaurant.catalog.rest.order_additional_fields_model;

public class CityField extends AbstractAdditionalMainField {

}
