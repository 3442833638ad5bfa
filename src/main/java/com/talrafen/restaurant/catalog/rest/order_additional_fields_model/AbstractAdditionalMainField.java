package com.talrafen.restaurant.catalog.rest.order_additional_fields_model;

import java.util.List;

/**
 * Country, city or delivery-time field of the checkout form: type 0 is a text box, 1 a list of
 * spinnerItems to choose from.
 */
public abstract class AbstractAdditionalMainField {
    private int type;
    private List<String> spinnerItems;
    private boolean isEnabled;

    public int getType() {
        return type;
    }

    public List<String> getSpinnerItems() {
        return spinnerItems;
    }

    public boolean isEnabled() {
        return isEnabled;
    }
}
