/*
 * Encodes text as a QR BitMatrix of the requested 512-pixel square and copies it pixel by pixel
 * into an ARGB_8888 bitmap. Encoding errors from QRCodeWriter reach the caller as WriterException.
 */
package com.talrafen.restaurant.loyalty.common.qr_generator;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Draws a QR code of the given text, black on white, with ZXing's QRCodeWriter.
 */
public class GenerateQrCodeUtil {

    private static final int SIZE = 512;

    public static Bitmap encodeAsBitmap(String contents) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, SIZE, SIZE);
        // Width and height are read back from the matrix instead of being assumed to equal SIZE,
        // so the pixel array fits whatever the writer returns.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The array is filled row by row: pixel (x, y) goes to index y * width + x. For
                // example, (3, 2) goes to 2 * 512 + 3 = 1027 when the matrix is 512 wide.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width because the rows are packed with no padding.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
