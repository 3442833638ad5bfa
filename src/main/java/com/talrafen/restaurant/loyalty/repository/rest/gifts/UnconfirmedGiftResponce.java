/*
 * Reply holder whose data is a list of UnConfirmedGift models rather than text, with a code and an
 * error flag. getData hands back the stored list reference itself, which is null until something
 * assigns it.
 */
package com.talrafen.restaurant.loyalty.repository.rest.gifts;

import com.talrafen.restaurant.loyalty.screen_confirm_gift_order.model.UnConfirmedGift;

import java.util.List;

public class UnconfirmedGiftResponce {
    private int code;
    private boolean err;

    List<UnConfirmedGift> data;

    public int getCode() {
        return code;
    }

    public boolean isErr() {
        return err;
    }

    public List<UnConfirmedGift> getData() {
        return data;
    }
}
