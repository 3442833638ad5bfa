/*
 * Read-only holder for an unconfirmed-gift deletion reply with a code, data text, an error flag
 * and bonus text; SUCCESS_STATUS names the success text as a constant.
 */
package com.talrafen.restaurant.loyalty.repository.rest.gifts;

public class UnconfirmedGiftDeleteResponce {
    private int code;
    private String data;
    private boolean err;
    private String bonus;

    public static final String SUCCESS_STATUS = "success";

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public boolean isErr() {
        return err;
    }

    public String getBonus() {
        return bonus;
    }
}
