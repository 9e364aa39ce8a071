package com.obronex.mcd_mate.scanner;

import com.journeyapps.barcodescanner.Decoder;
import com.google.zxing.DecodeHintType;

import java.util.Map;

/**
 * Interface to provide decoder instances. Can be used to change decoding behaviour.
 */
public interface DecoderFactory {
    /**
     * Called with the base decoding hints, and returns the decoder the scanner will use.
     */
    Decoder createDecoder(Map<DecodeHintType, ?> baseHints);
}
