package com.talrafen.restaurant.loyalty.common.qr_generator;

/**
 * Thrown when text cannot be encoded; wraps ZXing's own WriterException, which is final.
 */
public final class WriterException extends Exception {

    public WriterException(com.google.zxing.WriterException cause) {
        super(cause.getMessage(), cause);
    }
}
