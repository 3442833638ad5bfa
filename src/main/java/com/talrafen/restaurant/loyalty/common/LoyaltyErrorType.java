/*
 * Kinds of loyalty error; NULL_POINTER is the only one defined.
 */
package com.talrafen.restaurant.loyalty.common;

public enum LoyaltyErrorType {
    NULL_POINTER
}
