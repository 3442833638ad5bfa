package com.talrafen.restaurant.loyalty.common.qr_generator;

import com.talrafen.restaurant.loyalty.common.qr_generator.common.BitMatrix;

import java.util.Map;

/**
 * Turns text into a BitMatrix of the given format and size; failures throw WriterException.
 */
public interface Writer {

    BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException;

    /**
     * Hints may tune encoding; the four-argument form runs without them.
     */
    BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException;
}
