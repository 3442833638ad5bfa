/*
 * Carries a gift-list reply as a status code, an error flag and a list. getLoyaltyList returns the
 * list held in data, which stays null if it was never filled.
 */
package com.talrafen.restaurant.loyalty.repository.rest.gifts;

import com.talrafen.restaurant.loyalty.screen_gifts.model.LoyaltyGift;

import java.util.List;

/**
 * Reply listing one page of gifts under data.
 */
public class LoyaltyGiftResponce {
    private int code;
    private boolean err;
    private List<LoyaltyGift> data;

    public int getCode() {
        return code;
    }

    public boolean isErr() {
        return err;
    }

    public List<LoyaltyGift> getLoyaltyList() {
        return data;
    }
}
