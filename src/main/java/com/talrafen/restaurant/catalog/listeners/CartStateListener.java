/*
 * Callback contract for reacting when a cart item is removed or its quantity changes.
 */
package com.talrafen.restaurant.catalog.listeners;

public interface CartStateListener {
    void onItemRemoved();
    void onItemQtyChanged();
}
