/*
 * Listener told of success by a bare callback with no payload, or given an error message.
 */
package com.talrafen.restaurant.loyalty.repository.datasources.listeners;

public interface ClientCardDataSourceListener extends BaseDataSourceListener {

    void confirmed();
}
