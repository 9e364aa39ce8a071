package com.obronex.mcd_mate.model;

import android.content.Context;

import java.sql.Timestamp;

/**
 * Base for scans, holding the raw text and the timestamp that subclasses parse.
 */
public abstract class Scan implements IScan {
    private final static String TAG = Scan.class.getSimpleName();

    protected Timestamp timestamp;
    protected String rawData;

    protected Context context;

    // Static method that returns a decimal converted from hex representation of a number
    // For example, given '0A', it will return '10'
    public static String unHexString(String hex) {
        return String.format("%02d", Integer.parseInt(hex,16));
    }

    public Timestamp getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Timestamp timestamp) {
        this.timestamp = timestamp;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }
}
