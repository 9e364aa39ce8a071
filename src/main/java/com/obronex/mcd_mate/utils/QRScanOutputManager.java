/*
 * Turns one decoded QR scan into three text outputs, an HTML page, an email subject and an email
 * message, by filling Chunk templates named scan#HTML, scan#EMAIL_SUBJECT and scan#EMAIL_MESSAGE.
 * The constructor loads four lookup maps from the database once: headers, event descriptions,
 * starter states and motor thermistor bands. The base class's getters then call the build methods,
 * which go through buildTemplateOutput to pick a template and set its values. For the page and the
 * message, one QRScanOutputDecorator and three EventOutputDecorators are handed to the template,
 * which pulls each field through their exported getters; those getters convert raw strings with
 * the convert helpers below. The template field is shared state that each build replaces, so a
 * build must create its chunk before any values are set.
 */
package com.obronex.mcd_mate.utils;

import android.content.Context;
import android.util.Log;

import com.obronex.mcd_mate.dao.DBManager;
import com.obronex.mcd_mate.model.Event;
import com.obronex.mcd_mate.model.QRScan;
import com.x5.template.Chunk;
import com.x5.template.Theme;
import com.x5.template.providers.AndroidTemplates;
import com.x5.util.DataCapsule;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;

/**
 * Class to manage output for QR Scanning
 */
public class QRScanOutputManager extends ScanOutputManager {
	private static final String TAG = "QRScanOutputManager";
    /**
     * Degree sign followed by C, appended by convertTemp, so "025" is shown as "25" plus this
     * suffix.
     */
    public static final String DEGREES = (char) 0x00B0 + "C";
    public static final String TEMPLATE_ERROR = "Unknown template";
    public static final String SERIAL_NO_ERROR = "Serial number must be 9 chars";
    public static final String VER_NO_ERROR = "Version number must be 4 chars";

    /**
     * Keyed by two-digit strings built with convertKey, such as "01" or "20"; the values label the
     * event fields.
     */
    private HashMap<String, String> descs;  // event descriptions
    /**
     * Keyed by QRScan constants; the values are the labels shown beside scan fields and above each
     * event log.
     */
    private HashMap<String, String> headers;  // scan headers
    /**
     * Maps an event's raw soft start state to its display text.
     */
    private HashMap<String, String> starterStates;  // starter states
    /**
     * Threshold values as numeric strings plus a fallback key "n"; read only by
     * convertMotorThermistor.
     */
    private HashMap<String, String> motorThermistors;  // motor thermistors

    /**
     * Holds the scan as a QRScan. It hides the base class field of the same name, which this class
     * never assigns, so the code here reads this field.
     */
    private QRScan data;

    // templates
    private AndroidTemplates loader;
    /**
     * Created once on first use and reused for every later template.
     */
    private Theme theme;
    /**
     * Chunk for the output being built; replaced on every initialiseTemplateEngine call and read
     * by buildScanOutput, which must run after it is set.
     */
    private Chunk template;

    private static final String NA = "N/A";
    private final String PERCENT = "%";
    private final String AMPS = "A";
    private final String VOLTS = "V";
    private final String HERTZ = "Hz";
    private final String BLANK = "Blank";



    /**
     * The lookup maps are read right away, so database access happens at construction; no output
     * is built until a base class getter asks for it.
     */
    public QRScanOutputManager(Context context, QRScan data) {
        super();
        this.context = context;
        this.data = data;

        readDatabase();
    }

    /**
     * Constant names double as template names, so renaming a constant changes which template is
     * loaded.
     */
    private enum TEMPLATES {HTML, EMAIL_SUBJECT, EMAIL_MESSAGE};
    /**
     * EMAIL_SUBJECT, for example, loads the chunk "scan#EMAIL_SUBJECT".
     */
    private void initialiseTemplateEngine(String templateName) {
        if (loader == null) {
            loader = new AndroidTemplates(context);
            theme = new Theme(loader);
        }
        template = theme.makeChunk("scan#" + templateName);
    }

    /**
     * Loads the template for the requested output, sets its values and renders it with toString; a
     * case with no match logs an error and returns an empty string.
     */
    private String buildTemplateOutput(TEMPLATES templateName) {
        initialiseTemplateEngine(templateName.name());

        String output = "";

        switch (templateName) {
            case EMAIL_SUBJECT:
                template.set("email_subject_scanned_on", "SCAN DATA scanned on");
                template.set("email_subject_scan_timestamp", sdf.format(data.getTimestamp()));
                template.set("email_subject_for", "for");
                template.set("email_subject_starter_model", data.getStarterModel());
                template.set("email_subject_model_no", data.getModelNo());
                // A serial number of the wrong length shows as the error text rather than failing.
                template.set("email_subject_serial_no", convertSerialNumber(data.getSerialNo()));
                output = template.toString();
                break;
            case EMAIL_MESSAGE:
                // Called only for the values it puts on the chunk; its rendered text is discarded
                // because the raw data still has to be added before the final render.
                buildScanOutput();
                template.set("scan_raw_data_desc", "RAW DATA");
                template.set("scan_raw_data", data.getRawData());
                output = template.toString();
                break;
            case HTML:
                output = buildScanOutput();
                break;
            default:
                Log.e(TAG, "TEMPLATE ERROR: " + templateName.name());
        }

        Log.d(TAG, "buildTemplateOutput: " + templateName.name() + " = " + output);
        return output;
    }

    /**
     * Puts the scan decorator under "scans", wrapped in a one-element array, and the three event
     * logs under "events", each paired with its header label, then renders.
     */
    private String buildScanOutput() {
        QRScanOutputDecorator[] qrScanOutputDecorators = new QRScanOutputDecorator[1];
        qrScanOutputDecorators[0] = new QRScanOutputDecorator();
        template.set("scans", qrScanOutputDecorators);

        EventOutputDecorator [] eventOutputDecorators = new EventOutputDecorator[3];
        eventOutputDecorators[0] = new EventOutputDecorator(data.getEventLog1(), headers.get(QRScan.EVENT_LOG_1));
        eventOutputDecorators[1] = new EventOutputDecorator(data.getEventLog2(), headers.get(QRScan.EVENT_LOG_2));
        eventOutputDecorators[2] = new EventOutputDecorator(data.getEventLog3(), headers.get(QRScan.EVENT_LOG_3));
        template.set("events", eventOutputDecorators);

        return template.toString();
    }

    @Override
    public void buildHTML() {
        setHtml(buildTemplateOutput(TEMPLATES.HTML));
    }

    @Override
    public void buildEmailSubject() {
        setEmailSubject(buildTemplateOutput(TEMPLATES.EMAIL_SUBJECT));
    }

    @Override
    public void buildEmailMessage() {
        setEmailMessage(buildTemplateOutput(TEMPLATES.EMAIL_MESSAGE));
    }

    /**
     * Exposes scan fields to the template. Each value getter converts the raw QRScan string when
     * called, and each Desc getter returns a label from headers or a fixed text.
     */
    public class QRScanOutputDecorator implements DataCapsule {
        public String getDateAndTime() {
            return sdf.format(data.getTimestamp());
        }
        public String getDateAndTimeDesc() {
            return "Scanned on";
        }
        public String getStarterDetailsDesc() {
            return headers.get(QRScan.STARTER_CODE);
        }

        public String getStarterModelDesc() {
            return headers.get(QRScan.START_MODEL);
        }
        public String getStarterModel() {
            return data.getStarterModel();
        }
        public String getModelNoDesc() {
            return headers.get(QRScan.MODEL_NO);
        }
        public String getModelNo() {
            return data.getModelNo();
        }
        public String getSerialNoDesc() {
            return headers.get(QRScan.SERIAL_NO);
        }
        public String getSerialNo() {
            return convertSerialNumber(data.getSerialNo());
        }
        public String getRemoteKeypadDesc() {
            return "Remote Keypad";
        }
        public String getRemoteKeypad() {
            // Shows only whether a keypad is present, judged by the keypad version, where "0000"
            // means not connected.
            return convertRemoteKeypad(data.getRemoteKeypadVersion());
        }
        public String getExpansionCardTypeDesc() {
            return headers.get(QRScan.EXP_CARD_TYPE);
        }
        public String getExpansionCardType() {
            return convertExpansionCardType(data.getExpansionCardType());
        }
        public String getTotalHoursRunDesc() {
            return headers.get(QRScan.HOURS_RUN);
        }
        public String getTotalHoursRun() {
            return convertHours(data.getTotalHoursRun());
        }
        public String getTotalNoOfStartsDesc() {
            return headers.get(QRScan.NO_STARTS);
        }
        public String getTotalNoOfStarts() {
            return convertStarts(data.getTotalNumberOfStarts());
        }
        public String getTotalThermalModelResetsDesc() {
            return headers.get(QRScan.THERMAL_RESETS);
        }
        public String getTotalThermalModelResets() {
            return convertResets(data.getTotalThermalModelResets());
        }
        public String getParameterVersionDesc() {
            return headers.get(QRScan.PARM_VER);
        }
        public String getParameterVersion() {
            return convertVersionNumber(data.getParameterVersion());
        }
        public String getUiVersionDesc() {
            return headers.get(QRScan.UI_VER);
        }
        public String getUiVersion() {
            return convertVersionNumber(data.getUiVersion());
        }

        public String getMotorControlVersionDesc() {
            return headers.get(QRScan.MOTOR_CTRL_VER);
        }
        public String getMotorControlVersion() {
            return convertVersionNumber(data.getMotorControlVersion());
        }

        public String getBootloaderVersionDesc() {
            return headers.get(QRScan.BOOT_VER);
        }
        public String getBootloaderVersion() {
            return convertVersionNumber(data.getBootloaderVersion());
        }

        public String getRemoteKeypadVersionDesc() {
            return headers.get(QRScan.REMOTE_KEY_VER);
        }
        public String getRemoteKeypadVersion() {
            // A version of "0000" yields null, so the template gets no value here instead of a
            // version string.
            if(data.getRemoteKeypadVersion().equals("0000"))
                return null;
            else
                return convertVersionNumber(data.getRemoteKeypadVersion());
        }
        public String getExpansionCardVersionDesc() {
            return headers.get(QRScan.EXP_CARD_VER);
        }
        public String getExpansionCardVersion() {
            // Same rule as the keypad version: "0000" gives null.
            if(data.getExpansionCardVersion().equals("0000"))
                return null;
            else
                return convertVersionNumber(data.getExpansionCardVersion());
        }
        /**
         * Lists the getters the template may call; a getter left out of this list is not offered
         * to the template, so new getters must be added here too.
         */
        public String[] getExports() {
            return new String[]{ "getDateAndTime", "getStarterModel", "getModelNo",
                    "getSerialNo", "getRemoteKeypad", "getExpansionCardType", "getTotalHoursRun",
                    "getTotalNoOfStarts", "getTotalThermalModelResets",
                    "getParameterVersion", "getUiVersion",
                    "getMotorControlVersion", "getBootloaderVersion", "getRemoteKeypadVersion",
                    "getExpansionCardVersion",
                    "getDateAndTimeDesc", "getStarterDetailsDesc", "getStarterModelDesc", "getModelNoDesc",
                    "getSerialNoDesc", "getRemoteKeypadDesc", "getExpansionCardTypeDesc",
                    "getTotalHoursRunDesc", "getTotalNoOfStartsDesc", "getTotalThermalModelResetsDesc",
                    "getParameterVersionDesc", "getUiVersionDesc",
                    "getMotorControlVersionDesc", "getBootloaderVersionDesc", "getRemoteKeypadVersionDesc",
                    "getExpansionCardVersionDesc"
            };
        }
        /**
         * Prefix under which these exported values are named in the template.
         */
        public String getExportPrefix() {
            return "scan";
        }
    }

    /**
     * Wraps one event log entry with its header label. Values come from the event's raw strings,
     * from the lookup maps, and from database queries made when the template asks.
     */
    public class EventOutputDecorator implements DataCapsule {
        private Event event;
        private String desc;

        public EventOutputDecorator(Event event, String desc) {
            this.event = event;
            this.desc = desc;
        }

        /**
         * Returns "Blank" for an empty log entry and an empty string otherwise, which lets the
         * template tell the two apart.
         */
        public String getEvent() {
            if(event.isBlank()) {
                return BLANK;
            } else {
                return "";
            }
        }

        public String getDesc() {
            return desc;
        }

        public String getDateAndTimeDesc() {
            return "Date and Time";
        }

        /**
         * Rebuilds the event time from two-digit strings; hours "14", minutes "07", seconds "09"
         * format as "2:07:09 PM". Fields not set here, such as milliseconds, keep the current
         * time's values, and a non-numeric part throws NumberFormatException.
         */
        public String getDateAndTime() {
            Calendar cal = Calendar.getInstance();
            // The year is stored with two digits, so "20" is put in front of it; the month is then
            // moved down by one to Calendar's index, so "03" becomes 2.
            cal.set(Calendar.YEAR, Integer.valueOf("20" + event.getYear()));
            cal.set(Calendar.MONTH, Integer.valueOf(event.getMonth()) - 1); // January is 0
            cal.set(Calendar.DATE, Integer.valueOf(event.getDay()));
            cal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(event.getHours()));
            cal.set(Calendar.MINUTE, Integer.valueOf (event.getMinutes()));
            cal.set(Calendar.SECOND, Integer.valueOf(event.getSeconds()));
            return sdf.format(cal.getTimeInMillis());
        }


        public String getSoftStarterStateDesc() {
            // convertKey(20) gives the key "20", matching the two-digit keys of descs.
            return descs.get(convertKey(20));
        }

        public String getSoftStarterState() {
            return starterStates.get(event.getSoftStartState());
        }



        public String getSourceDesc() {
            return descs.get(convertKey(1));
        }

        /**
         * Makes two database queries per call: the event type decides which column holds the
         * source text, and that column is then read from the row for the event's source id.
         */
        public String getSource() {
            // get column on event_type table
            String col = DBManager.getInstance(context).findColumn(DBManager.TABLE_EVENT_TYPE, event.getEventType(), DBManager.KEY_EVENT_TYPE_SOURCE_ID);
            // get desc value on eventSource table for correct column
            return DBManager.getInstance(context).findById(DBManager.TABLE_EVENT_SOURCE, event.getEventSource(), DBManager.KEY_EVENT_TYPE_SOURCE_ID, col);
        }



        public String getTypeLowDesc() {
            return descs.get(convertKey(8));
        }

        /**
         * Parameter-change events get a fixed parameter-change label followed by the raw low type
         * value; other events look up their low type in the type_low table.
         */
        public String getTypeLow() {
            String result;
            String col = DBManager.getInstance(context).findColumn(DBManager.TABLE_EVENT_TYPE, event.getEventType(), DBManager.KEY_EVENT_TYPE_LOW_ID);

            if(DBManager.EVENT_TYPE_PARM_CHANGE.equals(event.getEventType())) {
                String desc1 = DBManager.getInstance(context).findById(DBManager.TABLE_TYPE_LOW, DBManager.KEY_TYPE_PARM_CHANGE, DBManager.KEY_EVENT_TYPE_LOW_ID, col);
                result = desc1 + event.getTypeLow();

            } else {

				// Scans with QR version 101 read a version-specific column, so a column name X
				// becomes X0101. Integer.valueOf accepts both "101" and "0101".
				if(Integer.valueOf(data.getQrVersionNo()) == 101) {
					col += "0101";
				}

                // get desc value on type_low table for correct column
                result = DBManager.getInstance(context).findById(DBManager.TABLE_TYPE_LOW, event.getTypeLow(), DBManager.KEY_EVENT_TYPE_LOW_ID, col);
            }

            return result;
        }



        public String getTypeHighDesc() {
            return descs.get(convertKey(9));
        }

        /**
         * Only parameter-change events have high type text, built like the parameter-change case
         * in getTypeLow; every other event returns null.
         */
        public String getTypeHigh() {
            String result = null;

            if(DBManager.EVENT_TYPE_PARM_CHANGE.equals(event.getEventType())) {
                String col = DBManager.getInstance(context).findColumn(DBManager.TABLE_EVENT_TYPE, event.getEventType(), DBManager.KEY_EVENT_TYPE_HIGH_ID);
                String desc1 = DBManager.getInstance(context).findById(DBManager.TABLE_TYPE_HIGH, DBManager.KEY_TYPE_PARM_CHANGE, DBManager.KEY_EVENT_TYPE_HIGH_ID, col);
                result = desc1 + event.getTypeHigh();
            }

            return result;
        }


        public String getP1Desc() {
            return descs.get(convertKey(12));
        }

        public String getP1() {
            return convertAmps(event.getP1High(), event.getP1Low());
        }

        public String getP2Desc() {
            return descs.get(convertKey(14));
        }

        public String getP2() {
            return convertAmps(event.getP2High(), event.getP2Low());
        }

        public String getP3Desc() {
            return descs.get(convertKey(16));
        }

        public String getP3() {
            return convertAmps(event.getP3High(), event.getP3Low());
        }

        public String getFreqDesc() {
            return descs.get(convertKey(18));
        }

        public String getFreq() {
            return convertHertz(event.getFreqHigh(),event.getFreqLow());
        }

        public String getMotorThermistorDesc() {
            return descs.get(convertKey(21));
        }

        public String getMotorThermistor() {
            return convertMotorThermistor(event.getMotorThermistor());
        }

        public String getAmbTempInCDesc() {
            return descs.get(convertKey(22));
        }

        public String getAmbTempInC() {
            return convertTemp(event.getAmbTempInC());
        }

        public String getHeatSinkTempInCDesc() {
            return descs.get(convertKey(23));
        }

        public String getHeatSinkTempInC() {
            return convertTemp(event.getHeatSinkTempInC());
        }

        public String getMotorThermalModelInPercentDesc() {
            return descs.get(convertKey(24));
        }

        public String getMotorThermalModelInPercent() {
            return convertMotorThermal(event.getMotorThermalModelPercent());
        }

        public String getScrTempInCDesc() {
            return descs.get(convertKey(25));
        }

        public String getScrTempInC() {
            return convertTemp(event.getScrTempInC());
        }

        public String getBypassModelTempInPercentDesc() {
            return descs.get(convertKey(26));
        }

        public String getBypassModelTempInPercent() {
            return convertPercent(event.getBypassModelTempInPercent());
        }

        public String getRatingCapacityInPercentDesc() {
            return descs.get(convertKey(27));
        }

        public String getRatingCapacityInPercent() {
            return convertPercent(event.getRatingCapacityInPercent());
        }

        // version >= 1.2 only
        public String getVoltDesc() {
            return descs.get(convertKey(28));
        }

        public String getVolt() {
			// Voltage exists only in QR version 102 and later; older scans return null.
			if(Integer.valueOf(data.getQrVersionNo()) >= 102)
	            return convertVolts(event.getVoltHigh(), event.getVoltLow());
			else
				return null;
        }

        public String getPowerFactorDesc() {
            return descs.get(convertKey(30));
        }

        /**
         * Same version rule as getVolt: versions below 102 give null.
         */
        public String getPowerFactor() {
			if(Integer.valueOf(data.getQrVersionNo()) >= 102)
	            return convertPowerFactor(event.getPowerFactor());
			else
				return null;
        }


        /**
         * Must list every getter the template uses; getEvent is what lets it mark blank entries.
         */
        public String[] getExports() {
            return new String[]{ "getEvent", "getDesc", "getDateAndTime", "getSoftStarterState", "getSource",
                    "getTypeLow", "getTypeHigh", "getP1", "getP2", "getP3", "getFreq",
                    "getMotorThermistor", "getAmbTempInC", "getHeatSinkTempInC", "getMotorThermalModelInPercent",
                    "getScrTempInC", "getBypassModelTempInPercent", "getRatingCapacityInPercent",
                    "getVolt", "getPowerFactor",
                    "getDateAndTimeDesc", "getSoftStarterStateDesc", "getSourceDesc",
                    "getTypeLowDesc", "getTypeHighDesc", "getP1Desc", "getP2Desc", "getP3Desc",
                    "getFreqDesc", "getMotorThermistorDesc", "getAmbTempInCDesc", "getHeatSinkTempInCDesc",
                    "getMotorThermalModelInPercentDesc", "getScrTempInCDesc", "getBypassModelTempInPercentDesc",
                    "getRatingCapacityInPercentDesc", "getVoltDesc", "getPowerFactorDesc"
            };
        }
        public String getExportPrefix() {
            return "event";
        }
    }

    /**
     * Integer.valueOf drops leading zeros, so "000123" gives "123 hours"; a non-numeric string
     * throws NumberFormatException.
     */
    public static String convertHours(String hours) {
        return String.format("%s hours", Integer.valueOf(hours));
    }

    /**
     * Queries the database on every call, passing no key or column name.
     */
    public String convertExpansionCardType(String cardType){
        return DBManager.getInstance(context).findById(DBManager.TABLE_CARD_TYPE, cardType, null, null);
    }

    /**
     * Same parsing as convertHours: "0042" gives "42 starts".
     */
    public static String convertStarts(String starts) {
        return String.format("%s starts", Integer.valueOf(starts));
    }

    public static String convertResets(String resets) {
        return String.format("%s resets", Integer.valueOf(resets));
    }

    /**
     * Any version other than "0000" counts as connected.
     */
    public static String convertRemoteKeypad(String version) {
        String text;
        if (version.equals("0000")) {
            text = "Not connected";
        } else {
            text = "Connected";
        }
        return text;
    }

    /**
     * Splits a nine-character serial after its sixth character, so "123456789" gives "123456-789".
     * Any other length returns SERIAL_NO_ERROR as the display text.
     */
    public static String convertSerialNumber(String serial) {
        if(serial.length() != 9) {
            return SERIAL_NO_ERROR;
        }

        return String.format("%s-%s", serial.substring(0,6), serial.substring(6,9));
    }

    /**
     * Reads the first two characters as the major number and keeps the last two as they are:
     * "0102" gives "V1.02" and "1205" gives "V12.05". Other lengths return VER_NO_ERROR; a
     * non-numeric major part throws NumberFormatException.
     */
    public String convertVersionNumber(String version) {
        if(version.length() != 4) {
            return VER_NO_ERROR;
        }

        return String.format("V%s.%s", Integer.valueOf(version.substring(0,2)), version.substring(2,4));
    }

    /**
     * Zero-pads to two digits to match the keys of descs, so 1 gives "01".
     */
    private String convertKey(int key) {
        return String.format("%02d", key);
    }

    /**
     * Reads a hex string and writes its decimal value padded to at least four digits: "12c" gives
     * "0300".
     */
    private String unHexString(String x) {
        return String.format("%04d", Integer.parseInt(x, 16));
    }


    /**
     * Strips leading zeros by parsing as an int, so "0045" gives "45". Input that does not parse,
     * null included, is logged and returned unchanged.
     */
    private String removeLeadingZeros(String x) {
        String out = x;
        try {
            out = String.valueOf(Integer.parseInt(x));
        } catch (Exception e) {
            Log.e(TAG, "removeLeadingZeroes: " + x);
        }
        return out;
    }

    /**
     * High and low are decimal byte values. Each is written as hex, the low byte with two digits,
     * the two are joined and read back as one hex number, then divided by 10. Example: high "1",
     * low "44" gives "1" + "2c" = 0x12c = 300, so "30.0A"; high "1", low "5" gives 0x105, "26.1A".
     */
    public String convertAmps(String high, String low) {
        // The high byte is not padded, so high "0" and low "5" give "005", which is 0.5A.
        String a = Integer.toHexString(Integer.valueOf(high));
        String b = String.format("%02x", Integer.valueOf(low));

        return String.valueOf(Double.valueOf(removeLeadingZeros(unHexString(a + b))) / 10) + AMPS;
    }

    /**
     * Joins the bytes as convertAmps does but without dividing by ten: high "1" and low "44" give
     * "300.0V".
     */
    public String convertVolts(String high, String low) {
        String a = Integer.toHexString(Integer.valueOf(high));
        String b = String.format("%02x", Integer.valueOf(low));
        return String.valueOf(Double.valueOf(removeLeadingZeros(unHexString(a + b)))) + VOLTS;
    }

    /**
     * Joins the bytes the same way, divides by ten and shows one decimal place: high "1" and low
     * "244" give 0x1f4 = 500, so "50.0Hz". The decimal separator follows the device's default
     * locale.
     */
    public String convertHertz(String high, String low) {
        String a = Integer.toHexString(Integer.valueOf(high));
        String b = String.format("%02x", Integer.valueOf(low));
        return String.format("%.1f", Double.valueOf(unHexString(a + b)) / 10) + HERTZ;
    }

    /**
     * Multiplies the raw value by four, so "025" gives "100%"; a non-numeric value throws
     * NumberFormatException.
     */
    public String convertMotorThermal(String motorThermalModelPercent) {
        return String.valueOf(Integer.valueOf(removeLeadingZeros(motorThermalModelPercent)) * 4) + PERCENT;
    }

    /**
     * Multiplies the raw value by four, then walks the threshold keys in descending String order,
     * skipping "n". It returns the text of the first threshold that the scaled value strictly
     * exceeds, and the text under "n" if none is exceeded.
     */
    public String convertMotorThermistor(String motorThermistor) {
        int x = Integer.valueOf(motorThermistor) * 4;

        Object [] arr = motorThermistors.keySet().toArray();
        Arrays.sort(arr, Collections.reverseOrder());

        for (Object key : arr) {
            if (!key.equals("n")) {

                int val = Integer.valueOf((String) key);
                if (x > val) {
                    return motorThermistors.get(String.valueOf(val));
                }
            }
        }
        return motorThermistors.get("n");
    }

    /**
     * Formats epoch milliseconds with the shared base class date format.
     */
    public static String convertTimestamp(long timestamp) {
        return sdf.format(new Timestamp(timestamp));
    }

    public String convertTemp(String temp) {
        return removeLeadingZeros(temp) + DEGREES;
    }

    /**
     * Leading zeros are removed, so "085" gives "85%".
     */
    public String convertPercent(String percent) {
        return removeLeadingZeros(percent) + PERCENT;
    }

    /**
     * Reads the value as hundredths, so "085" gives "0.85", written with the default locale's
     * decimal separator.
     */
    public String convertPowerFactor(String powerFactor) {
        return String.format("%.2f", Double.valueOf(Integer.valueOf(removeLeadingZeros(powerFactor))) / 100);
    }

    /**
     * Loads four whole tables into maps once. Later label and state lookups use these maps, while
     * source, type and card type texts are queried on each call.
     */
    private void readDatabase() {
        headers = DBManager.getInstance(context).findAll(DBManager.TABLE_HEADER);
        descs = DBManager.getInstance(context).findAll(DBManager.TABLE_EVENT_LOG_DESC);
        starterStates = DBManager.getInstance(context).findAll(DBManager.TABLE_STARTER_STATE);
        motorThermistors = DBManager.getInstance(context).findAll(DBManager.TABLE_MOTOR_THERMISTOR);
    }


}
