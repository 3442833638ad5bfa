/*
 * Unchecked exception whose only state is the message it passes to RuntimeException.
 */
package com.talrafen.restaurant.push.exception;

public class NotInitializedException extends RuntimeException{

    public NotInitializedException(String message) {
        super(message);
    }
}
