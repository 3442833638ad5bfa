package com.talrafen.restaurant.loyalty.common.qr_generator.common.reedsolomon;

/**
 * Signals that Reed-Solomon error correction could not recover the data.
 */
public final class ReedSolomonException extends Exception {
    public ReedSolomonException(String message) {
        super(message);
    }
}
