package com.talrafen.restaurant.loyalty.common.qr_generator.common;

/**
 * Holds the bit matrix found by detection; the reference is final once built.
 */
public class DetectorResult {
    private final BitMatrix bits;

    public DetectorResult(BitMatrix bits) {
        this.bits = bits;
    }

    public final BitMatrix getBits() {
        return this.bits;
    }
}
