/*
 * Listener receiving the loaded gifts as a list of model objects, or an error message through the
 * base callback.
 */
package com.talrafen.restaurant.loyalty.repository.datasources.listeners;

import com.talrafen.restaurant.loyalty.screen_gifts.model.LoyaltyGift;

import java.util.List;

public interface GiftsDataSourceListener extends BaseDataSourceListener {

    void onGiftsLoaded(List<LoyaltyGift> gifts);
}
