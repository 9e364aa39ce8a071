package com.obronex.mcd_mate.scanner;

import com.journeyapps.barcodescanner.BarcodeResult;
import com.google.zxing.ResultPoint;

import java.util.List;

/**
 * Receives scanner output, both decoded barcodes and candidate result points.
 */
public interface BarcodeCallback {
    /**
     * Handle a barcode result.
     *
     * @param result the result of the barcode scanning
     */
    void barcodeResult(BarcodeResult result);

    /**
     *
     * @param resultPoints list of potential points of interest
     */
    void possibleResultPoints(List<ResultPoint> resultPoints);
}
