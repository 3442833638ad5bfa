/*
 * Read-only holder for a gift-confirmation reply with a numeric code, data text, an error flag and
 * bonus text. It has no setters, and its two constants name the not-enough-bonuses and success
 * texts.
 */
package com.talrafen.restaurant.loyalty.repository.rest.client_card;

public class ConfirmGiftResponce {
    private int code;
    private String data;
    private boolean err;
    private String bonus;

    public static final String NOT_ENOUGH_MONEY = "current bonuses not enough";
    public static final String SUCCESS = "success";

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
