/*
 * Listener for blocked gifts: one callback delivers the loaded list, another reports as a boolean
 * whether a deletion succeeded, alongside the inherited error callback.
 */
package com.talrafen.restaurant.loyalty.repository.datasources.listeners;

import com.talrafen.restaurant.loyalty.screen_confirm_gift_order.model.UnConfirmedGift;

import java.util.List;

public interface UnconfirmedGiftsDataSourceListener extends BaseDataSourceListener {
    void onGiftsLoaded(List<UnConfirmedGift> gifts);
    void onGiftDeleted(boolean success);
}
