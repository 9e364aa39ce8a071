/*
 * A view that adds no behaviour to the library's DecoratedBarcodeView; each of its three
 * constructors passes its arguments straight to the matching superclass constructor.
 */
package com.obronex.mcd_mate.scanner;

import android.content.Context;
import android.util.AttributeSet;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Same as DecoratedBarcodeView.
 */
public class CompoundBarcodeView extends DecoratedBarcodeView {

    public CompoundBarcodeView(Context context) {
        super(context);
    }

    public CompoundBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompoundBarcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
