package com.obronex.mcd_mate.scanner;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

/**
 * Helper class to encode data to barcode images.
 */
public class BarcodeEncoder {
    /**
     * Both colours are fully opaque ARGB values, so the bitmap has no transparency.
     */
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    /**
     * Create a bitmap representing the given matrix (with black and white pixels).
     */
    public Bitmap createBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Pixels are stored row by row. For example, in a 3x2 matrix the cell at x=2, y=1 lands at
        // index 1*3+2 = 5.
        int[] pixelData = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixelData[offset + x] = matrix.get(x, y) ? BLACK : WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width because pixelData rows are packed with no padding between them.
        bitmap.setPixels(pixelData, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Encode the contents to a {@link BitMatrix} of the given width and height, with details given
     * by the format.
     *
     * To change settings such as margin or error correction level, use
     * {@link #encode(String, BarcodeFormat, int, int, Map)}
     *
     * @param contents the contents to encode to a barcode
     * @param format the format of the barcode
     * @param width the requested image width, in pixels
     * @param height the requested image height, in pixels
     * @return a {@link BitMatrix} with the encoded bitmap
     * @throws WriterException if the required type of barcode could not be encoded, or contents could
     * not fit onto an image of the given size.
     */
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        // Runtime exceptions from MultiFormatWriter, such as an unsupported format, are wrapped so
        // callers only have to handle the checked WriterException.
        try {
            return new MultiFormatWriter().encode(contents, format, width, height);
        } catch (WriterException e) {
            // A WriterException is rethrown as it is, so that it is not wrapped a second time by
            // the catch below.
            throw e;
        } catch (Exception e) {
            throw new WriterException(e);
        }
    }

    /**
     * Encode the contents to a {@link BitMatrix} of the given width and height, with details given
     * by the format, using the given map of hints.
     *
     * @param contents the contents to encode to a barcode
     * @param format the format of the barcode
     * @param width the requested image width, in pixels
     * @param height the requested image height, in pixels
     * @return a {@link BitMatrix} with the encoded bitmap
     * @throws WriterException if the required type of barcode could not be encoded, or contents could
     * not fit onto an image of the given size.
     */
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        // Same exception handling as the overload without hints: WriterException passes through
        // and anything else is wrapped.
        try {
            return new MultiFormatWriter().encode(contents, format, width, height, hints);
        } catch (WriterException e) {
            throw e;
        } catch (Exception e) {
            throw new WriterException(e);
        }
    }

    /**
     * Encode the contents to a {@link Bitmap} of the given width and height, with details given
     * by the format. The barcode will be black on a white background.
     *
     * To change settings such as margin or error correction level, use
     * {@link #encodeBitmap(String, BarcodeFormat, int, int, Map)}
     *
     * @param contents the contents to encode to a barcode
     * @param format the format of the barcode
     * @param width the requested image width, in pixels
     * @param height the requested image height, in pixels
     * @return a {@link Bitmap} with the black and white encoded barcode image
     * @throws WriterException if the required type of barcode could not be encoded, or contents could
     * not fit onto an image of the given size.
     */
    public Bitmap encodeBitmap(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        // Any failure surfaces as WriterException from encode before a bitmap is built.
        return createBitmap(encode(contents, format, width, height));
    }

    /**
     * Encode the contents to a {@link Bitmap} of the given width and height, with details given
     * by the format, using the given map of hints. The barcode will be black on a white background.
     *
     * @param contents the contents to encode to a barcode
     * @param format the format of the barcode
     * @param width the requested image width, in pixels
     * @param height the requested image height, in pixels
     * @return a {@link Bitmap} with the black and white encoded barcode image
     * @throws WriterException if the required type of barcode could not be encoded, or contents could
     * not fit onto an image of the given size.
     */
    public Bitmap encodeBitmap(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        return createBitmap(encode(contents, format, width, height, hints));
    }
}
