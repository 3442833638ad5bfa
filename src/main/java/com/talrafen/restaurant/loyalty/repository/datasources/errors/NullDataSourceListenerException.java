/*
 * Checked exception carrying only a message, so callers must declare or catch it.
 */
package com.talrafen.restaurant.loyalty.repository.datasources.errors;

public class NullDataSourceListenerException extends Exception {

    public NullDataSourceListenerException(String message) {
        super(message);
    }
}
