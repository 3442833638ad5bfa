package com.talrafen.restaurant.loyalty.repository.rest.promocodes;

/**
 * Reply to adding a promo code: error with its message, or the new bonus balance.
 */
public class PromoCodeResponse {
    private boolean error;
    private String message;
    private Integer bonusBalance;

    public boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public Integer getBonusBalance() {
        return bonusBalance;
    }
}
