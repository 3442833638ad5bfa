/*
 * Error callback shared by the listener interfaces that extend this one, receiving the error as
 * plain text.
 */
package com.talrafen.restaurant.loyalty.repository.datasources.listeners;

public interface BaseDataSourceListener {
    void onErrorOccurred(String errorMsg);
}
