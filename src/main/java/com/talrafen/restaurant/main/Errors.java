/*
 * Holds a shared error code string constant, here the one for an invalid token.
 */
package com.talrafen.restaurant.main;

public interface Errors {

    String INVALID_TOKEN = "INVALID_TOKEN";
}
