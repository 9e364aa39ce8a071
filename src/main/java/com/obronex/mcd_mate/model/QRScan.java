/*
 * Parses the text of a scanned QR code into named starter fields. The constructor stores the
 * millisecond timestamp and the raw text, then runs validate and then create. validate rejects
 * blank text, and text that lacks the starter code or the end marker. create splits the text on
 * "/" and passes each block's data to a setter chosen by the block's four-character header. Fields
 * whose header never appears stay null; equals compares every parsed field plus the raw text of
 * the three events.
 */
package com.obronex.mcd_mate.model;

import android.text.TextUtils;
import android.util.Log;

import com.obronex.mcd_mate.dao.DBManager;

import java.sql.Timestamp;
import java.util.Arrays;

public class QRScan extends Scan {
    private final static String TAG = QRScan.class.getSimpleName();

    // The delimiter in the parsed text
    public static final String SCAN_DELIMITER = "/";

    // Starter category
    public static final String STARTER_CODE = "SID1"; // Starter identification
    /**
     * Every header code must be exactly HEADER_LENGTH characters long, because create takes that
     * many leading characters of a block as its header; a code of any other length could never
     * match a switch case.
     */
    public static final String QR_VER_NO = "QV01"; // QR Version No
    public static final String SERIAL_NO = "SN01"; // Serial Number
    public static final String START_MODEL = "SM01"; // Starter model
    public static final String MODEL_NO = "MR01"; // Model No: w/ rated FLC

    // Version Category
    public static final String PARM_VER = "PV01"; // Parameter Version
    public static final String UI_VER = "SV01"; // User Interface version
    public static final String MOTOR_CTRL_VER = "SV02"; // Motor Control version
    public static final String BOOT_VER = "SV03"; // Bootloader version
    public static final String REMOTE_KEY_VER = "SV04"; // Remote Keypad version
    public static final String EXP_CARD_VER = "SV05"; // Expansion card version
    public static final String EXP_CARD_TYPE = "EC01"; // Expansion card type

    // Statistics Category
    public static final String HOURS_RUN = "TH01"; // Total hours run
    public static final String NO_STARTS = "TS01"; // Total # of starts
    public static final String THERMAL_RESETS = "TM01"; // total thermal model resets

    // Event logs
    public static final String EVENT_LOG_1 = "L001"; // Event log 01
    public static final String EVENT_LOG_2 = "L002"; // Event log 02
    public static final String EVENT_LOG_3 = "L003"; // Event log 03

    // Header length
    public static final int HEADER_LENGTH = STARTER_CODE.length();

    // EOF marker
    public static final String EOF_MARKER = "EOF0";

    // Errors
    public static final String INVALID_DATA = "Invalid QR code format for this AuCom device: ";
    /**
     * Thrown by validate when rawData is null or empty; for text that is present but malformed,
     * INVALID_DATA is thrown instead, with the whole raw text appended.
     */
    public static final String EMPTY_DATA = "Invalid QR code: data is blank";

    /**
     * Each field is set by create once per block carrying its header, so a header repeated in the
     * text keeps the data of its last block, and a header absent from the text leaves the field
     * null.
     */
    private String starterId;
    private String qrVersionNo;
    private String totalThermalModelResets;
    private String totalNumberOfStarts;
    private String totalHoursRun;
    private String expansionCardType;
    private String expansionCardVersion;
    private String remoteKeypadVersion;
    private String bootloaderVersion;
    private String motorControlVersion;
    private String uiVersion;
    private String parameterVersion;
    private String modelNo;
    private String serialNo;
    private String starterModel;
    /**
     * Built from the data after an event log header; equals compares these through their raw data
     * rather than the Event objects themselves.
     */
    private Event eventLog1;
    private Event eventLog2;
    private Event eventLog3;

    /*
     * Creates a scan from a timestamp in milliseconds and the raw QR data
     * */
    public QRScan(String timestamp, String rawData) {
        // Long.valueOf throws NumberFormatException for a timestamp that is not a whole number,
        // including null or empty text, before rawData is stored.
        setTimestamp(new Timestamp(Long.valueOf(timestamp)));
        // rawData must be set before validate and create, since both read it; validate runs first
        // so that create never splits null or blank text.
        setRawData(rawData);
        validate();
        create();
    }


    @Override
    public void validate() throws IllegalArgumentException {
        // The null test comes first so that isEmpty is never called on null.
        if (rawData == null || rawData.isEmpty()) {
            throw new IllegalArgumentException(EMPTY_DATA);
        }

        // Only presence anywhere in the text is checked, not position: "xSID1/EOF0" passes here,
        // then create logs "xSID" as an unknown header and sets no starterId.
        if (!rawData.contains(QRScan.STARTER_CODE) || !rawData.contains(QRScan.EOF_MARKER)) {
            throw new IllegalArgumentException(INVALID_DATA + rawData);
        }
    }

    /**
     * String.split treats "/" as a regular expression that matches only the literal slash; a
     * leading slash yields an empty first block, which the length check below rejects.
     */
    @Override
    public void create() {
        // split the rawData into multiple blocks, based on SCAN_DELIMITER value
        String[] rawDataBlocks = rawData.split(SCAN_DELIMITER);
        // get all known headers from DBManager
        DBManager.getInstance(context).findAll(DBManager.TABLE_HEADER);

        // Trailing empty blocks are dropped by split. An empty block, or one shorter than
        // HEADER_LENGTH, that comes before the EOF marker is rejected as invalid data.
        for(int i = 0; i < rawDataBlocks.length; i++) {
            // get the ith block
            String block = rawDataBlocks[i];
            // A block that contains EOF_MARKER anywhere ends parsing, so later blocks are ignored,
            // and so is header data in that same block; "SID1A/EOF0/SN01B" sets starterId to "A"
            // and never reads "SN01B".
            if (block.contains(EOF_MARKER)) {
                break;
            }

            // Checked before substring, which would otherwise throw
            // StringIndexOutOfBoundsException for a block shorter than the header.
            if (block.length() < HEADER_LENGTH) {
                throw new IllegalArgumentException(INVALID_DATA + rawData);
            }

            // split the block into header and data
            String header = block.substring(0, HEADER_LENGTH);
            // "SN0112345" gives header "SN01" and data "12345"; a block of exactly HEADER_LENGTH
            // characters, such as "SN01", gives empty data and sets serialNo to "".
            String data = block.substring(HEADER_LENGTH, block.length());

            // A switch on a String compares with equals, so header matching is exact and
            // case-sensitive; every case passes data to its setter as is, except the event logs,
            // which wrap it in an Event first.
            switch(header) {
                case STARTER_CODE:
                    setStarterId(data);
                    break;
                case QR_VER_NO:
                    setQrVersionNo(data);
                    break;
                case SERIAL_NO:
                    setSerialNo(data);
                    break;
                case START_MODEL:
                    setStarterModel(data);
                    break;
                case MODEL_NO:
                    setModelNo(data);
                    break;
                case PARM_VER:
                    setParameterVersion(data);
                    break;
                case UI_VER:
                    setUiVersion(data);
                    break;
                case MOTOR_CTRL_VER:
                    setMotorControlVersion(data);
                    break;
                case BOOT_VER:
                    setBootloaderVersion(data);
                    break;
                case REMOTE_KEY_VER:
                    setRemoteKeypadVersion(data);
                    break;
                case EXP_CARD_VER:
                    setExpansionCardVersion(data);
                    break;
                case EXP_CARD_TYPE:
                    setExpansionCardType(data);
                    break;
                case HOURS_RUN:
                    setTotalHoursRun(data);
                    break;
                case NO_STARTS:
                    setTotalNumberOfStarts(data);
                    break;
                case THERMAL_RESETS:
                    setTotalThermalModelResets(data);
                    break;
                // An exception thrown while building an Event escapes create and therefore the
                // QRScan constructor, so no scan is produced.
                case EVENT_LOG_1:
                    setEventLog1(new Event(data));
                    break;
                case EVENT_LOG_2:
                    setEventLog2(new Event(data));
                    break;
                case EVENT_LOG_3:
                    setEventLog3(new Event(data));
                    break;

                // An unknown header is only logged at debug level, so a code not listed above is
                // skipped, not rejected.
                default:
                    Log.d(TAG, "Can't process this header: " + header + ", with data: " + data);
                    break;

            }
        }
        Log.d(TAG, "Finished creating QRScan: " + rawData);
    }

    /*
     * Getter(s) start from here.
     * Don't touch these.
     * */
    public String getStarterId() {
        // Each getter returns null until create has parsed a block with the matching header.
        return starterId;
    }

    public String getQrVersionNo() {
        return qrVersionNo;
    }

    public String getParameterVersion() {
        return parameterVersion;
    }

    public String getUiVersion() {
        return uiVersion;
    }

    public String getMotorControlVersion() {
        return motorControlVersion;
    }

    public String getBootloaderVersion() {
        return bootloaderVersion;
    }

    public String getRemoteKeypadVersion() {
        return remoteKeypadVersion;
    }

    public String getExpansionCardVersion() {
        return expansionCardVersion;
    }

    public String getExpansionCardType() {
        return expansionCardType;
    }

    public String getTotalHoursRun() {
        return totalHoursRun;
    }

    public String getTotalNumberOfStarts() {
        return totalNumberOfStarts;
    }

    public String getTotalThermalModelResets() {
        return totalThermalModelResets;
    }

    public String getStarterModel() {
        return starterModel;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getModelNo() {
        return modelNo;
    }

    /*
     * Setter(s) start from here.
     * Don't touch these.
     * */

    public void setStarterId(String starterId) {
        // create calls these setters with the text after each header; because they are public,
        // later calls replace parsed values and change what equals compares.
        this.starterId = starterId;
    }

    public void setQrVersionNo(String qrVersionNo) {
        this.qrVersionNo = qrVersionNo;
    }

    public void setTotalThermalModelResets(String totalThermalModelResets) {
        this.totalThermalModelResets = totalThermalModelResets;
    }

    public void setTotalNumberOfStarts(String totalNumberOfStarts) {
        this.totalNumberOfStarts = totalNumberOfStarts;
    }

    public void setTotalHoursRun(String totalHoursRun) {
        this.totalHoursRun = totalHoursRun;
    }

    public void setExpansionCardType(String expansionCardType) {
        this.expansionCardType = expansionCardType;
    }

    public void setExpansionCardVersion(String expansionCardVersion) {
        this.expansionCardVersion = expansionCardVersion;
    }

    public void setRemoteKeypadVersion(String remoteKeypadVersion) {
        this.remoteKeypadVersion = remoteKeypadVersion;
    }

    public void setBootloaderVersion(String bootloaderVersion) {
        this.bootloaderVersion = bootloaderVersion;
    }

    public void setMotorControlVersion(String motorControlVersion) {
        this.motorControlVersion = motorControlVersion;
    }

    public void setUiVersion(String uiVersion) {
        this.uiVersion = uiVersion;
    }

    public void setParameterVersion(String parameterVersion) {
        this.parameterVersion = parameterVersion;
    }

    public void setModelNo(String modelNo) {
        this.modelNo = modelNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setStarterModel(String starterModel) {
        this.starterModel = starterModel;
    }

    /*
     * Event logs start from here
     * */
    public Event getEventLog1() {
        // Each event log stays null unless the text holds a block with its header.
        return eventLog1;
    }

    public Event getEventLog2() {
        return eventLog2;
    }

    public Event getEventLog3() {
        return eventLog3;
    }

    public void setEventLog1(Event eventLog1) {
        this.eventLog1 = eventLog1;
    }

    public void setEventLog2(Event eventLog2) {
        this.eventLog2 = eventLog2;
    }

    public void setEventLog3(Event eventLog3) {
        this.eventLog3 = eventLog3;
    }

    @Override
    public boolean equals(Object rhs) {
        // The same instance matches at once; the instanceof test also returns false for null.
        if (rhs == this) {
            return true;
        }
        if (!(rhs instanceof QRScan)) {
            return false;
        }
        QRScan otherQRScan = (QRScan) rhs;
        // TextUtils.equals treats two nulls as equal, so scans that both lack the same headers
        // still match; timestamp and rawData are not compared, so scans taken at different times
        // with identical fields are equal.
        return TextUtils.equals(starterId, otherQRScan.getStarterId())
                            && TextUtils.equals(qrVersionNo, otherQRScan.getQrVersionNo())
                            && TextUtils.equals(starterModel, otherQRScan.getStarterModel())
                            && TextUtils.equals(serialNo, otherQRScan.getSerialNo())
                            && TextUtils.equals(modelNo, otherQRScan.getModelNo())
                            && TextUtils.equals(parameterVersion, otherQRScan.getParameterVersion())
                            && TextUtils.equals(uiVersion, otherQRScan.getUiVersion())
                            && TextUtils.equals(motorControlVersion, otherQRScan.getMotorControlVersion())
                            && TextUtils.equals(bootloaderVersion, otherQRScan.getBootloaderVersion())
                            && TextUtils.equals(remoteKeypadVersion, otherQRScan.getRemoteKeypadVersion())
                            && TextUtils.equals(expansionCardVersion, otherQRScan.getExpansionCardVersion())
                            && TextUtils.equals(expansionCardType, otherQRScan.getExpansionCardType())
                            && TextUtils.equals(totalHoursRun, otherQRScan.getTotalHoursRun())
                            && TextUtils.equals(totalNumberOfStarts, otherQRScan.getTotalNumberOfStarts())
                            && TextUtils.equals(totalThermalModelResets, otherQRScan.getTotalThermalModelResets())
                            && TextUtils.equals(rawDataOf(eventLog1), rawDataOf(otherQRScan.getEventLog1()))
                            && TextUtils.equals(rawDataOf(eventLog2), rawDataOf(otherQRScan.getEventLog2()))
                            && TextUtils.equals(rawDataOf(eventLog3), rawDataOf(otherQRScan.getEventLog3()));
    }

    /**
     * Maps a missing event to null so that equals can compare events by raw text without a null
     * check at each call.
     */
    private static String rawDataOf(Event event) {
        return event == null ? null : event.getRawData();
    }

    /**
     * Built from fields that equals compares, so equal scans share a hash code.
     */
    @Override
    public int hashCode() {
        // Only three of the compared fields feed the hash, so scans that differ elsewhere can
        // share a hash code, and hashed collections then fall back to equals; Arrays.hashCode
        // accepts null elements.
        return Arrays.hashCode(new Object[] { starterId, serialNo, modelNo });
    }
}
