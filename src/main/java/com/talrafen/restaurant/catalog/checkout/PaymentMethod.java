package com.talrafen.restaurant.catalog.checkout;

import com.google.gson.annotations.Expose;

/**
 * Payment method of the basket settings: 0 cash, 1 cashless, 10 the server's own title.
 */
public class PaymentMethod {
    @Expose
    private int method;
    @Expose
    private String title;
    @Expose
    private boolean isActive;

    public boolean isActive() {
        return isActive;
    }

    public int getMethod() {
        return method;
    }

    public String getTitle() {
        return title;
    }
}
