/*
 * Holds a discount amount and an integer type code matched against the three constants here; Gson
 * reads the amount from the JSON key discount and the type from a key named after its field,
 * discountType.
 */
package com.talrafen.restaurant.catalog.cart.model;

import com.google.gson.annotations.SerializedName;

public class Discount {
    public static final int DISCOUNT_TYPE_INT_PERCENT = 1;
    public static final int DISCOUNT_TYPE_INT_UNDEFINED = 0;
    public static final int DISCOUNT_TYPE_INT_CURRENCY = 2;
    @SerializedName("discount")
    private int discountCount;
    private int discountType;

    public Discount(int discountCount, int discountType) {
        this.discountCount = discountCount;
        this.discountType = discountType;
    }

    public int getDiscountCount() {
        return discountCount;
    }

    public void setDiscountCount(int discountCount) {
        this.discountCount = discountCount;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }
}
