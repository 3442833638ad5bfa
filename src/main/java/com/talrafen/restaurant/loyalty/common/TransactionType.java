/*
 * Loyalty transaction kinds. @SerializedName maps the numeric JSON codes to constants (code 4 has
 * no constant), and ToInt returns those same codes.
 */
package com.talrafen.restaurant.loyalty.common;

import com.google.gson.annotations.SerializedName;

public enum TransactionType {
    @SerializedName("0")
    NONE,
    @SerializedName("1")
    ACQUIRED_FROM_ORDER_SUMM,
    @SerializedName("2")
    GET_PRESENT_CLIENT_REQUEST,
    @SerializedName("3")
    SPEND_BONUS_FOR_GIFT,
    @SerializedName("5")
    ACQUIRED_FROM_MY_PROMO,
    @SerializedName("6")
    ACQUIRED_FROM_REGISTRATION,
    @SerializedName("7")
    ACQUIRE_FOR_FRIEND_PROMO,
    @SerializedName("8")
    ACQUIRE_FOR_PROMO,
    @SerializedName("33")
    SPEND_BONUS_FOR_MANY_GIFTS;

    /**
     * Looks up by constant name, not by numeric code: "ACQUIRE_FOR_PROMO" gives ACQUIRE_FOR_PROMO,
     * while "8", an unknown name, or null makes valueOf throw, and the catch turns that into NONE.
     */
    public static TransactionType toTransactionType(String myTransactionType) {
        try {
            return valueOf(myTransactionType);
        } catch (Exception ex) {
            return NONE;
        }
    }

    public static int ToInt(TransactionType transactionType) {
        switch (transactionType) {
            case ACQUIRED_FROM_ORDER_SUMM:
                return 1;
            case GET_PRESENT_CLIENT_REQUEST:
                return 2;
            case SPEND_BONUS_FOR_GIFT:
                return 3;
            case ACQUIRED_FROM_MY_PROMO:
                return 5;
            case ACQUIRED_FROM_REGISTRATION:
                return 6;
            case ACQUIRE_FOR_FRIEND_PROMO:
                return 7;
            case ACQUIRE_FOR_PROMO:
                return 8;
            case SPEND_BONUS_FOR_MANY_GIFTS:
                return 33;
            default:
                return 0;
        }
    }

}
