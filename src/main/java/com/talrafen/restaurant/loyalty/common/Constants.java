/*
 * Shared strings: the separator between values in a QR code, and a bundle key for a QR string.
 */
package com.talrafen.restaurant.loyalty.common;

public interface Constants {

    String QR_CODE_VALUES_SEPARATOR = "#";
    String BUNDLE_KEY_QR_STRING = "qr_string_key";

}
