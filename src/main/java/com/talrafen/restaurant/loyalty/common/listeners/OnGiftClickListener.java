/*
 * Gift interaction callbacks: add a gift to the cart, a click that also carries the adapter's
 * GiftType, and a get-gift click.
 */
package com.talrafen.restaurant.loyalty.common.listeners;

import com.talrafen.restaurant.loyalty.screen_gifts.model.LoyaltyGift;
import com.talrafen.restaurant.loyalty.screen_gifts.view.adapter.LoyaltyGiftsRVAdapter;

public interface OnGiftClickListener {
    void addGiftToCart(LoyaltyGift loyaltyGift);
    void onGiftClick(LoyaltyGiftsRVAdapter.GiftType giftType, LoyaltyGift loyaltyGift);
    void getGiftClicked(LoyaltyGift loyaltyGift);
}
