/*
 * Callback an adapter invokes to ask for the next batch of items.
 */
package com.talrafen.restaurant.loyalty.common.base_interfaces;

public interface LoadMoreItemsAdapterListener {
    void loadMoreItems();
}
