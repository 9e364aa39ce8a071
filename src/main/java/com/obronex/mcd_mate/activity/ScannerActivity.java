package com.obronex.mcd_mate.activity;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.obronex.mcd_mate.R;

/**
 * Capture screen started by MainActivity.doScan. It scans with the project's own
 * CompoundBarcodeView and returns the scanned text as the activity result.
 */
public class ScannerActivity extends CaptureActivity {
    @Override
    protected DecoratedBarcodeView initializeContent() {
        setContentView(R.layout.activity_scanner);
        return (DecoratedBarcodeView) findViewById(R.id.barcode_scanner);
    }
}
