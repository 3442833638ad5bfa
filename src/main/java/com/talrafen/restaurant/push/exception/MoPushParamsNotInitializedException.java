/*
 * Unchecked exception that carries only a message string to RuntimeException.
 */
package com.talrafen.restaurant.push.exception;

public class MoPushParamsNotInitializedException extends RuntimeException {

    public MoPushParamsNotInitializedException(String message) {
        super(message);
    }
}
