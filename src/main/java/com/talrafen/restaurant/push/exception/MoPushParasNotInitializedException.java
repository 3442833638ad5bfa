package com.talrafen.restaurant.push.exception;

/**
 * Unchecked exception, so callers need not declare or catch it.
 */
public class MoPushParasNotInitializedException extends RuntimeException {

    public MoPushParasNotInitializedException(String message) {
        super(message);
    }
}
