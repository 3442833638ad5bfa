/*
 * Declares an empty class with no fields or methods.
 */
package com.talrafen.restaurant.auth;

public class AuthUtils {
}
