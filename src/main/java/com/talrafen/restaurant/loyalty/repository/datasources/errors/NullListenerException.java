/*
 * Unchecked exception carrying only a message; it extends RuntimeException, so throwers need not
 * declare it.
 */
package com.talrafen.restaurant.loyalty.repository.datasources.errors;

public class NullListenerException extends RuntimeException {
    public NullListenerException(String msg) {
        super(msg);
    }
}
