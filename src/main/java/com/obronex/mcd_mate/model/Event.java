package com.obronex.mcd_mate.model;

/**
 * One trip log read from a QR code block (L001 to L003). The text is a run of two-hex-digit
 * bytes in the order of the ids of the event_log_desc table; each byte is kept as its decimal
 * text, the form of the ids in the lookup tables. A shorter log leaves the missing bytes null.
 */
public class Event extends Scan {
    private String[] bytes;

    public Event(String rawData) {
        setRawData(rawData);
        validate();
        create();
    }

    @Override
    public void validate() throws IllegalArgumentException {
        if (rawData == null || rawData.isEmpty()) {
            throw new IllegalArgumentException(QRScan.EMPTY_DATA);
        }
    }

    /**
     * Bad hex throws NumberFormatException, which is an IllegalArgumentException.
     */
    @Override
    public void create() {
        bytes = new String[rawData.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = unHexString(rawData.substring(i * 2, i * 2 + 2));
        }
    }

    private String getByte(int id) {
        return id < bytes.length ? bytes[id] : null;
    }

    /**
     * A log slot the starter never wrote holds only zero bytes.
     */
    public boolean isBlank() {
        for (String b : bytes) {
            if (Integer.parseInt(b) != 0) {
                return false;
            }
        }
        return true;
    }

    public String getEventType() {
        return getByte(0);
    }

    public String getEventSource() {
        return getByte(1);
    }

    public String getSeconds() {
        return getByte(2);
    }

    public String getMinutes() {
        return getByte(3);
    }

    public String getHours() {
        return getByte(4);
    }

    public String getDay() {
        return getByte(5);
    }

    public String getMonth() {
        return getByte(6);
    }

    public String getYear() {
        return getByte(7);
    }

    public String getTypeLow() {
        return getByte(8);
    }

    public String getTypeHigh() {
        return getByte(9);
    }

    public String getP1High() {
        return getByte(12);
    }

    public String getP1Low() {
        return getByte(13);
    }

    public String getP2High() {
        return getByte(14);
    }

    public String getP2Low() {
        return getByte(15);
    }

    public String getP3High() {
        return getByte(16);
    }

    public String getP3Low() {
        return getByte(17);
    }

    public String getFreqHigh() {
        return getByte(18);
    }

    public String getFreqLow() {
        return getByte(19);
    }

    public String getSoftStartState() {
        return getByte(20);
    }

    public String getMotorThermistor() {
        return getByte(21);
    }

    public String getAmbTempInC() {
        return getByte(22);
    }

    public String getHeatSinkTempInC() {
        return getByte(23);
    }

    public String getMotorThermalModelPercent() {
        return getByte(24);
    }

    public String getScrTempInC() {
        return getByte(25);
    }

    public String getBypassModelTempInPercent() {
        return getByte(26);
    }

    public String getRatingCapacityInPercent() {
        return getByte(27);
    }

    public String getVoltHigh() {
        return getByte(28);
    }

    public String getVoltLow() {
        return getByte(29);
    }

    public String getPowerFactor() {
        return getByte(30);
    }
}
