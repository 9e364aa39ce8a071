/*
 * Holds fixed code-to-label lookup tables as static maps and copies them into an SQLite database.
 * These cover header field codes, expansion card types, event log fields, event types, event
 * sources, starter states and motor thermistor readings. initialiseDatabase first runs every
 * CREATE TABLE IF NOT EXISTS statement and then inserts each map's entries as rows, so the tables
 * must exist before any insert runs. Rows in event_type also get three link columns, which
 * insertIntoDatabase reads from eventTypeLowsKey, eventTypeHighsKey and eventTypeSourceKey. Those
 * values match the group ids that populateData stores in type_low, type_high and event_source. The
 * public getters return the same static map instances that populateData inserts from, so a change
 * made through a getter alters what any later initialisation writes.
 */
package com.obronex.mcd_mate.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Has only static members and cannot be subclassed, so it is used without creating an instance.
 */
public final class DBData {

   private static final String TAG = "DBData";

   private static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS ";
   /**
    * Column spec shared by the simple lookup tables; id is the primary key, so each code can
    * appear at most once per table.
    */
   private static final String SQL_KEY_VALUE_PAIR = "(id TEXT PRIMARY KEY, value TEXT)";

   /**
    * The scan table is keyed by a timestamp stored as text rather than by a code, and unlike the
    * other tables nothing here populates it.
    */
   private static final String CREATE_TABLE_SCAN = "CREATE TABLE IF NOT EXISTS scan(timestamp TEXT PRIMARY KEY, value TEXT)";

   /**
    * Each of these statements uses IF NOT EXISTS, so running createTables on a database that
    * already has the tables does nothing instead of throwing.
    */
   private static final String CREATE_TABLE_HEADER = "CREATE TABLE IF NOT EXISTS header" + SQL_KEY_VALUE_PAIR;
   private static final String CREATE_TABLE_CARD_TYPE = "CREATE TABLE IF NOT EXISTS card_type" + SQL_KEY_VALUE_PAIR;
   private static final String CREATE_TABLE_EVENT_LOG_DESC = "CREATE TABLE IF NOT EXISTS event_log_desc" + SQL_KEY_VALUE_PAIR;
   private static final String CREATE_TABLE_DATA_LOW = "CREATE TABLE IF NOT EXISTS data_low" + SQL_KEY_VALUE_PAIR;
   private static final String CREATE_TABLE_DATA_HIGH = "CREATE TABLE IF NOT EXISTS data_high" + SQL_KEY_VALUE_PAIR;
   /**
    * Besides id and value, each event type row carries the group ids of its low type, high type
    * and source lists, which point into type_low, type_high and event_source.
    */
   private static final String CREATE_TABLE_EVENT_TYPE = "CREATE TABLE IF NOT EXISTS event_type(id TEXT PRIMARY KEY, value TEXT, event_type_low_id TEXT, " +
           "event_type_high_id TEXT, event_type_source_id TEXT)";
   /**
    * The primary key combines the group id with the code, so the same code (for example "00") can
    * appear once in each group, such as under "4" and again under "40101".
    */
   private static final String CREATE_TABLE_TYPE_LOW = "CREATE TABLE IF NOT EXISTS type_low(event_type_low_id TEXT, id TEXT, value TEXT,  " +
           "PRIMARY KEY(event_type_low_id, id))";
   /**
    * Same composite-key layout as type_low, keyed by event_type_high_id and id.
    */
   private static final String CREATE_TABLE_TYPE_HIGH = "CREATE TABLE IF NOT EXISTS type_high(event_type_high_id TEXT, id TEXT, value TEXT,  " +
           "PRIMARY KEY(event_type_high_id, id))";
   /**
    * Same composite-key layout as type_low; group ids "1", "2" and "3" are filled from
    * eventSources1, eventSources2 and eventSources3.
    */
   private static final String CREATE_TABLE_EVENT_SOURCE= "CREATE TABLE IF NOT EXISTS event_source(event_type_source_id TEXT, id TEXT, value TEXT,  " +
           "PRIMARY KEY(event_type_source_id, id))";
   private static final String CREATE_TABLE_STARTER_STATE = "CREATE TABLE IF NOT EXISTS starter_state" + SQL_KEY_VALUE_PAIR;
   private static final String CREATE_TABLE_MOTOR_THERMISTOR = "CREATE TABLE IF NOT EXISTS motor_thermistor" + SQL_KEY_VALUE_PAIR;

   /**
    * These table names must match the names written into the CREATE TABLE strings above, because
    * insertIntoDatabase passes them straight to SQLiteDatabase.insert.
    */
   private static final String TABLE_SCAN = "scan";
   private static final String TABLE_HEADER = "header";
   private static final String TABLE_CARD_TYPE = "card_type";
   private static final String TABLE_EVENT_LOG_DESC = "event_log_desc";
   private static final String TABLE_DATA_LOW = "data_low";
   private static final String TABLE_DATA_HIGH = "data_high";
   private static final String TABLE_EVENT_TYPE = "event_type";
   private static final String TABLE_TYPE_LOW = "type_low";
   private static final String TABLE_TYPE_HIGH = "type_high";
   private static final String TABLE_EVENT_SOURCE = "event_source";
   private static final String TABLE_STARTER_STATE = "starter_state";
   private static final String TABLE_MOTOR_THERMISTOR = "motor_thermistor";

   /**
    * Column names for the scan table and related data; only KEY_ID, KEY_VALUE and the three event
    * type link keys are read by the code shown.
    */
   private static final String KEY_TIMESTAMP = "timestamp";
   private static final String KEY_KEY = "key";
   private static final String KEY_DATA = "data";

   private static final String KEY_ID = "id";
   private static final String KEY_VALUE = "value";
   /**
    * These column names are used both for the group column of the grouped tables and for the link
    * columns of event_type.
    */
   private static final String KEY_EVENT_TYPE_LOW_ID = "event_type_low_id";
   private static final String KEY_EVENT_TYPE_HIGH_ID = "event_type_high_id";
   private static final String KEY_EVENT_TYPE_SOURCE_ID = "event_type_source_id";

   private static final String SCAN_DELIMITER = "/";
   /**
    * The class-name prefix lets this field refer to STARTER_CODE, which is declared further down.
    * STARTER_CODE is a compile-time constant, so it is already set here and the length is 4, which
    * is the width of every header code in this class.
    */
   private static final int HEADER_LENGTH = DBData.STARTER_CODE.length();

   /**
    * Four-character header codes used as the keys of the headers map and stored as ids in the
    * header table.
    */
   public static final String UI_VER = "SV01";
   public static final String MOTOR_CTRL_VER = "SV02";
   public static final String BOOT_VER = "SV03";
   public static final String REMOTE_KEY_VER = "SV04";
   public static final String EXP_CARD_VER = "SV05";
   public static final String NO_STARTS = "TS01";
   public static final String HOURS_RUN = "TH01";
   public static final String THERMAL_RESETS = "TM01";
   public static final String SERIAL_NO = "SN01";
   public static final String STARTER_CODE = "SID1";
   public static final String PARM_VER = "PV01";
   public static final String START_MODEL = "SM01";
   public static final String MODEL_NO = "MR01";
   public static final String EXP_CARD_TYPE = "EC01";
   public static final String EVENT_LOG_1 = "L001";
   public static final String EVENT_LOG_2 = "L002";
   public static final String EVENT_LOG_3 = "L003";
   /**
    * Private, so unlike the other codes it cannot be read outside this class, and it has no entry
    * in the headers map.
    */
   private static final String EOF_MARKER = "EOF0";
   public static final String QR_VER_NO = "QV01";

   /**
    * Display labels paired with the header codes above; they become the value column of the header
    * table.
    */
   private static final String UI_VER_STRING = "User Interface Version";
   private static final String MOTOR_CTRL_VER_STRING = "Motor Control Version";
   private static final String BOOT_VER_STRING = "Bootloader Version";
   private static final String REMOTE_KEY_VER_STRING = "Remote Keypad Version";
   private static final String EXP_CARD_VER_STRING = "Expansion Card Version";
   private static final String NO_STARTS_STRING = "Total Number Of Starts";
   private static final String HOURS_RUN_STRING = "Total Hours Run";
   private static final String THERMAL_RESETS_STRING = "Total Thermal Model Resets";
   private static final String SERIAL_NO_STRING = "Serial Number";
   private static final String STARTER_CODE_STRING = "Starter Details";
   private static final String PARM_VER_STRING = "Parameter Version";
   private static final String START_MODEL_STRING = "Starter Series";
   private static final String MODEL_NO_STRING = "Model Number";
   private static final String EXP_CARD_TYPE_STRING = "Expansion Card";
   private static final String EVENT_LOG_1_STRING = "Trip Log #1";
   private static final String EVENT_LOG_2_STRING = "Trip Log #2";
   private static final String EVENT_LOG_3_STRING = "Trip Log #3";
   private static final String QR_VER_NO_STRING = "QR Version Number";

   /**
    * Public and mutable, so code outside this class can read it directly or through getHeaders.
    * HashMap iteration order is unspecified, so the rows go into the header table in no fixed
    * order; this is harmless because they are looked up by id.
    */
   public static final HashMap<String, String> headers = new HashMap<>();
   static {
      headers.put(STARTER_CODE, STARTER_CODE_STRING);
      headers.put(QR_VER_NO, QR_VER_NO_STRING);
      headers.put(START_MODEL, START_MODEL_STRING);
      headers.put(SERIAL_NO, SERIAL_NO_STRING);
      headers.put(MODEL_NO, MODEL_NO_STRING);
      headers.put(PARM_VER, PARM_VER_STRING);
      headers.put(UI_VER, UI_VER_STRING);
      headers.put(MOTOR_CTRL_VER, MOTOR_CTRL_VER_STRING);
      headers.put(BOOT_VER, BOOT_VER_STRING);
      headers.put(REMOTE_KEY_VER, REMOTE_KEY_VER_STRING);
      headers.put(EXP_CARD_VER, EXP_CARD_VER_STRING);
      headers.put(EXP_CARD_TYPE, EXP_CARD_TYPE_STRING);
      headers.put(HOURS_RUN, HOURS_RUN_STRING);
      headers.put(NO_STARTS, NO_STARTS_STRING);
      headers.put(THERMAL_RESETS, THERMAL_RESETS_STRING);
      headers.put(EVENT_LOG_1, EVENT_LOG_1_STRING);
      headers.put(EVENT_LOG_2, EVENT_LOG_2_STRING);
      headers.put(EVENT_LOG_3, EVENT_LOG_3_STRING);
   }

   /**
    * Two-digit card codes mapped to card descriptions, inserted into card_type.
    */
   private static final HashMap<String, String> expansionCardTypes = new HashMap<>();
   static {
      expansionCardTypes.put("00", "Not installed");
      expansionCardTypes.put("01", "Modbus Comms");
      expansionCardTypes.put("02", "DeviceNet Comms");
      expansionCardTypes.put("03", "Profibus Comms");
      expansionCardTypes.put("04", "Ethernet Comms");
      expansionCardTypes.put("05", "Pumping Application Card");
      expansionCardTypes.put("06", "Smart Card 8 Input");
   }

   /**
    * Two-digit field positions mapped to labels, inserted into event_log_desc. Several consecutive
    * pairs share one label, for example "10" and "11" both map to "Last Start", and "28" and "29"
    * both map to "Voltage".
    */
   private static final HashMap<String, String> eventLogDescs = new HashMap<>();
   static {
      eventLogDescs.put("00", "Trip Type");
      eventLogDescs.put("01", "Trip Source");
      eventLogDescs.put("02", "Seconds");
      eventLogDescs.put("03", "Minutes");
      eventLogDescs.put("04", "Hours");
      eventLogDescs.put("05", "Day");
      eventLogDescs.put("06", "Month");
      eventLogDescs.put("07", "Year");
      eventLogDescs.put("08", "Trip Configuration");
      eventLogDescs.put("09", "Number of parameter changed");
      eventLogDescs.put("10", "Last Start");
      eventLogDescs.put("11", "Last Start");
      eventLogDescs.put("12", "Phase 1 Current");
      eventLogDescs.put("13", "Phase 1 Current");
      eventLogDescs.put("14", "Phase 2 Current");
      eventLogDescs.put("15", "Phase 2 Current");
      eventLogDescs.put("16", "Phase 3 Current");
      eventLogDescs.put("17", "Phase 3 Current");
      eventLogDescs.put("18", "Frequency");
      eventLogDescs.put("19", "Frequency");
      eventLogDescs.put("20", "Starter State At Trip");
      eventLogDescs.put("21", "Motor Thermistor");
      eventLogDescs.put("22", "Ambient Temp");
      eventLogDescs.put("23", "Heatsink Temp");
      eventLogDescs.put("24", "Motor Thermal Model");
      eventLogDescs.put("25", "SCR Temp");
      eventLogDescs.put("26", "Bypass Contactor Temp");
      eventLogDescs.put("27", "Rating Capacity");
      eventLogDescs.put("28", "Voltage");
      eventLogDescs.put("29", "Voltage");
      eventLogDescs.put("30", "Power Factor");

   }

   /**
    * Two-digit event type codes. Each key here should also appear in the three link maps below, or
    * its event_type row gets NULL link columns.
    */
   private static final HashMap<String, String> eventTypes = new HashMap<>();
   static {
      eventTypes.put("00", "Start");
      eventTypes.put("01", "Stop");
      eventTypes.put("02", "Reset");
      eventTypes.put("03", "Parameter Change");
      eventTypes.put("04", "Protection");
      eventTypes.put("05", "Operation");
      eventTypes.put("06", "Control Supply");
      eventTypes.put("07", "Jog Forward");
      eventTypes.put("08", "Jog Reverse");
   }

   /**
    * Gives each event type the source group id its sources are stored under in event_source. For
    * example, "04" (Protection) maps to "3", so its sources are the eventSources3 rows.
    */
   private static final HashMap<String, String> eventTypeSourceKey = new HashMap<>();
   static {
      eventTypeSourceKey.put("00", "1");
      eventTypeSourceKey.put("01", "1");
      eventTypeSourceKey.put("02", "1");
      eventTypeSourceKey.put("03", "1");
      eventTypeSourceKey.put("04", "3");
      eventTypeSourceKey.put("05", "1");
      // Control Supply ("06") links to group "2", whose only rows are the Power-Off and Power-On
      // sources.
      eventTypeSourceKey.put("06", "2");
      eventTypeSourceKey.put("07", "1");
      eventTypeSourceKey.put("08", "1");
   }

   /**
    * Stored in event_source under group id "1". Codes "00" to "34" are all present, including the
    * ones labelled "NOT USED", so every code in that range resolves to some text.
    */
   private static final HashMap<String, String> eventSources1 = new HashMap<>();
   static {
      eventSources1.put("00", "Keypad");
      eventSources1.put("01", "Digital");
      eventSources1.put("02", "Serial");
      eventSources1.put("03", "Clock");
      eventSources1.put("04", "Digital Emergency");
      eventSources1.put("05", "Serial Emergency");
      eventSources1.put("06", "NOT USED");
      eventSources1.put("07", "NOT USED");
      eventSources1.put("08", "Load Defaults");
      eventSources1.put("09", "NOT USED");
      eventSources1.put("10", "Load User");
      eventSources1.put("11", "NOT USED");
      eventSources1.put("12", "Save User");
      eventSources1.put("13", "NOT USED");
      eventSources1.put("14", "Reset Hours Run");
      eventSources1.put("15", "Reset Starts");
      eventSources1.put("16", "NOT USED");
      eventSources1.put("17", "Set Date & Time");
      eventSources1.put("18", "Reset Thermal Model");
      eventSources1.put("19", "NOT USED");
      eventSources1.put("20", "NOT USED");
      eventSources1.put("21", "NOT USED");
      eventSources1.put("22", "USB Save Params & Logs");
      eventSources1.put("23", "USB Save Master Params");
      eventSources1.put("24", "USB Load Params");
      eventSources1.put("25", "USB Load Custom A Text");
      eventSources1.put("26", "USB Load Custom B Text");
      eventSources1.put("27", "Thermistor Reset");
      eventSources1.put("28", "Keypad Emergency");
      eventSources1.put("29", "Clock Emergency");
      eventSources1.put("30", "Smart Card");
      eventSources1.put("31", "Smart Card Clock");
      eventSources1.put("32", "Smart Card Emergency");
      eventSources1.put("33", "Smart Card Clock/Emergency");
      eventSources1.put("34", "Reset Input");
   }

   private static final HashMap<String, String> eventSources2 = new HashMap<>();
   static {
      eventSources2.put("00", "Power-Off");
      eventSources2.put("01", "Power-On");
   }

   /**
    * Stored under event_source group "3". Ids are compared as text, so keys past "99" are three
    * characters wide, and a lookup for "100" will not match "0100".
    */
   private static final HashMap<String, String> eventSources3 = new HashMap<>();
   static {
      eventSources3.put("00", "Shorted SCR");
      eventSources3.put("01", "Excess Start Time");
      eventSources3.put("02", "Thermal Model A");
      eventSources3.put("03", "Motor Thermistor");
      eventSources3.put("04", "Current Imbalance");
      eventSources3.put("05", "Frequency");
      eventSources3.put("06", "Phase Sequence");
      eventSources3.put("07", "Overcurrent");
      eventSources3.put("08", "Power Loss");
      eventSources3.put("09", "Undercurrent");
      eventSources3.put("10", "Heatsink Overtemp");
      eventSources3.put("11", "Motor Connection");
      eventSources3.put("12", "Aux Input Trip A");
      eventSources3.put("13", "Out of Range FLC");
      eventSources3.put("14", "Unsupported Option");
      eventSources3.put("15", "Starter Comms");
      eventSources3.put("16", "Network Comms");
      eventSources3.put("17", "Internal Fault");
      eventSources3.put("18", "Over Voltage");
      eventSources3.put("19", "Under Voltage");
      eventSources3.put("20", "Ground Fault");
      eventSources3.put("21", "RTD Trip");
      eventSources3.put("22", "RTD Comms Failure");
      eventSources3.put("23", "EEPROM Failure");
      eventSources3.put("24", "Aux Input Trip B");
      eventSources3.put("25", "Bypass Fail");
      eventSources3.put("26", "Phase 1 Loss");
      eventSources3.put("27", "Phase 2 Loss");
      eventSources3.put("28", "Phase 3 Loss");
      eventSources3.put("29", "Shorted SCR Phase 1");
      eventSources3.put("30", "Shorted SCR Phase 2");
      eventSources3.put("31", "Shorted SCR Phase 3");
      eventSources3.put("32", "Thermal Model B");
      eventSources3.put("33", "Bypass Overload");
      eventSources3.put("34", "SCR Overtemp");
      eventSources3.put("35", "Battery Clock");
      eventSources3.put("36", "Motor Thermistor Circuit");
      eventSources3.put("37", "RTD Overtemp A");
      eventSources3.put("38", "RTD Overtemp B (Pump Card)");
      eventSources3.put("39", "RTD Overtemp C");
      eventSources3.put("40", "RTD Overtemp D");
      eventSources3.put("41", "RTD Overtemp E");
      eventSources3.put("42", "RTD Overtemp F");
      eventSources3.put("43", "RTD Overtemp G");
      eventSources3.put("44", "RTD Overtemp H");
      eventSources3.put("45", "RTD Fail");
      eventSources3.put("46", "Analog Input Trip");
      eventSources3.put("47", "Over Power");
      eventSources3.put("48", "Under Power");
      eventSources3.put("49", "Low Control Volts");
      eventSources3.put("50", "Heat Pump Maintenance");
      eventSources3.put("51", "Heat Pump Fault");
      eventSources3.put("52", "RTD Overtemp I");
      eventSources3.put("53", "RTD Overtemp J");
      eventSources3.put("54", "RTD Overtemp K");
      eventSources3.put("55", "RTD Overtemp L");
      eventSources3.put("56", "HMI Disconnected");
      eventSources3.put("57", "Zero Speed Detect Fault");
      eventSources3.put("58", "SCR Itsm");
      eventSources3.put("59", "Inst Overcurrent");
      eventSources3.put("60", "Rating Capacity");
      eventSources3.put("61", "Pressure Sensor (Pump Card)");
      eventSources3.put("62", "Flow Sensor (Pump Card)");
      eventSources3.put("63", "Depth Sensor (Pump Card)");
      eventSources3.put("64", "High Pressure (Pump Card)");
      eventSources3.put("65", "Low Pressure (Pump Card)");
      eventSources3.put("66", "Flow Switch (Pump Card)");
      eventSources3.put("67", "High Flow (Pump Card)");
      eventSources3.put("68", "Low Flow (Pump Card)");
      eventSources3.put("69", "Low Well Depth (Pump Card)");
      eventSources3.put("70", "Phase 1");
      eventSources3.put("71", "Phase 2");
      eventSources3.put("72", "Phase 3");
      eventSources3.put("73", "Power On In Sim");
      eventSources3.put("74", "Motor Connection T1");
      eventSources3.put("75", "Motor Connection T2");
      eventSources3.put("76", "Motor Connection T3");
      eventSources3.put("77", "SCR 1 Firing Fail");
      eventSources3.put("78", "SCR 2 Firing Fail");
      eventSources3.put("79", "SCR 3 Firing Fail");
      eventSources3.put("80", "VZC Fail Phase 1");
      eventSources3.put("81", "VZC Fail Phase 2");
      eventSources3.put("82", "VZC Fail Phase 3");
      eventSources3.put("83", "Control Power Low");
      eventSources3.put("84", "Invalid Model Ident");
      eventSources3.put("85", "Fire Pulse Overflow");
      eventSources3.put("86", "Half Cycle Overflow");
      eventSources3.put("87", "Fire Pulse Over 90");
      eventSources3.put("88", "Incorrect Code Loaded");
      eventSources3.put("89", "Half Cycling");
      eventSources3.put("90", "Osc Fail");
      eventSources3.put("91", "Address Error");
      eventSources3.put("92", "Stack Error");
      eventSources3.put("93", "Math Error");
      eventSources3.put("94", "Command Fail Error");
      eventSources3.put("95", "LRC Fail Error");
      eventSources3.put("96", "I2C Error");
      eventSources3.put("97", "Repeat Retries Error");
      eventSources3.put("98", "Write Error");
      eventSources3.put("99", "Cond L1 Invalid");
      eventSources3.put("100", "Cond L2 Invalid");
      eventSources3.put("101", "Cond L3 Invalid");
      eventSources3.put("102", "Fan Fail");
      eventSources3.put("103", "UPS Alarm");
      eventSources3.put("104", "Power Fail");
      eventSources3.put("105", "Invalid PCB Type");
      eventSources3.put("106", "Invalid CT Selection");
      eventSources3.put("107", "Volts Without Start");
      eventSources3.put("108", "Smart Card Input 1");
      eventSources3.put("109", "Smart Card Input 2");
      eventSources3.put("110", "Smart Card Input 3");
      eventSources3.put("111", "Smart Card Input 4");
      eventSources3.put("112", "Smart Card Input 5");
      eventSources3.put("113", "Smart Card Input 6");
      eventSources3.put("114", "Smart Card Input 7");
      eventSources3.put("115", "Smart Card Input 8");
      eventSources3.put("116", "CZC-VZC Sequence Error");
      eventSources3.put("117", "CZC-CZC Sequence Error");
      eventSources3.put("118", "CZC-CZC Timing Error");
      eventSources3.put("119", "Snubber Fault");
      eventSources3.put("120", "Phase A Temp Sensor Fault");
      eventSources3.put("121", "Phase B Temp Sensor Fault");
      eventSources3.put("122", "Phase C Temp Sensor Fault");
      eventSources3.put("123", "PFC Fault");
      eventSources3.put("124", "Motor Power Factor");
      eventSources3.put("125", "Aux Input Trip C");
      eventSources3.put("126", "MV Fibre Comms");
      eventSources3.put("127", "Interlock Trip");
      eventSources3.put("128", "Overcurrent (S2)");
      eventSources3.put("129", "Current at Stop");
      // The ids jump from "129" to "255", so a lookup for any code between them finds no row.
      eventSources3.put("255", "Other Error");
   }

   /**
    * Maps event type codes to type_low group ids. When event_type rows are inserted the two-digit
    * key "04" gives "4", so Protection links to the typeLows4 rows; any other event type gets NULL
    * here.
    */
   private static final HashMap<String, String> eventTypeLowsKey = new HashMap<>();
   static {
      eventTypeLowsKey.put("04", "4");
      eventTypeLowsKey.put("040101", "40101");
   }

   /**
    * Stored in type_low under group id "4" by populateData.
    */
   private static final HashMap<String, String> typeLows4 = new HashMap<>();
   static {
      typeLows4.put("00", "Soft Trip and Log");
      typeLows4.put("01", "Soft Trip and Reset");
      typeLows4.put("02", "Trip Starter");
      typeLows4.put("03", "Trip and Reset");
      typeLows4.put("04", "Warn and Log");
      typeLows4.put("05", "Log Only");
      typeLows4.put("06", "Stop");
      typeLows4.put("07", "Shunt Relay Trip");
   }

   /**
    * Covers partly the same codes as typeLows4 but with different labels, for example "01" is
    * "Trip Starter" here and "Soft Trip and Reset" there. It is stored under group "40101", so
    * both sets can live in type_low without key conflicts.
    */
   private static final HashMap<String, String> typeLows4Qr1 = new HashMap<>();
   static {
      typeLows4Qr1.put("00", "Soft Trip and Log");
      typeLows4Qr1.put("01", "Trip Starter");
      typeLows4Qr1.put("02", "Warn and Log");
      typeLows4Qr1.put("03", "Log Only");
      typeLows4Qr1.put("04", "Stop");
   }

   /**
    * Maps every event type to a type_high group id: "03" (Parameter Change) links to group "1",
    * and all the others link to group "0", whose only row is "N/A".
    */
   private static final HashMap<String, String> eventTypeHighsKey = new HashMap<>();
   static {
      eventTypeHighsKey.put("00", "0");
      eventTypeHighsKey.put("01", "0");
      eventTypeHighsKey.put("02", "0");
      eventTypeHighsKey.put("03", "1");
      eventTypeHighsKey.put("04", "0");
      eventTypeHighsKey.put("05", "0");
      eventTypeHighsKey.put("06", "0");
      eventTypeHighsKey.put("07", "0");
      eventTypeHighsKey.put("08", "0");
   }

   private static final HashMap<String, String> typeHighs0 = new HashMap<>();
   static {
      typeHighs0.put("00", "N/A");
   }

   private static final HashMap<String, String> typeHighs1 = new HashMap<>();
   static {
      // The id is the literal text "n", stored as-is; nothing in this class substitutes a number
      // for it.
      typeHighs1.put("n", "Number of parameter changed");
   }

   private static final HashMap<String, String> dataLows = new HashMap<>();
   static {
      // The "${1}" placeholder is written into data_low verbatim; no code here fills it in.
      dataLows.put("n", "Started in ${1} seconds");
      dataLows.put("255", "Failed");
   }

   /**
    * Stored in data_high, whose id column is text, so "0" and "00" are different ids.
    */
   private static final HashMap<String, String> dataHighs = new HashMap<>();
   static {
      dataHighs.put("0", "Good start");
      dataHighs.put("255", "Failed");
   }

   /**
    * Two-digit starter state codes inserted into starter_state.
    */
   private static final HashMap<String, String> starterStates = new HashMap<>();
   static {
      starterStates.put("00", "Initialising");
      starterStates.put("01", "Ready");
      starterStates.put("02", "MC Close");
      starterStates.put("03", "Starting");
      starterStates.put("04", "Running");
      starterStates.put("05", "Stopping");
      starterStates.put("06", "Soft Braking");
      starterStates.put("07", "MC Open");
      starterStates.put("08", "Not Ready");
      starterStates.put("09", "Tripped");
      starterStates.put("10", "Jog");
      starterStates.put("11", "Run Sim");
      starterStates.put("12", "Suspended");
      starterStates.put("13", "Power Down");
   }

   /**
    * Keys are inserted as text ids into motor_thermistor, so a match needs the exact same digits
    * with no padding. "n" is kept as a literal id, like the other "n" keys.
    */
   private static final HashMap<String, String> motorThermistors = new HashMap<>();
   static {
      motorThermistors.put("956", "Open Circuit");
      motorThermistors.put("725", "Hot");
      motorThermistors.put("524", "Cold");
      motorThermistors.put("n", "Short-Circuit");
   }

   /**
    * Entry point for setting up the tables; createTables must run before populateData or every
    * insert would fail for a missing table. On a database that already has rows, the table
    * creation does nothing, and any insert that repeats a primary key makes SQLiteDatabase.insert
    * return -1 rather than throw, so the existing rows stay as they were.
    */
   public static void initialiseDatabase(SQLiteDatabase db) {
      createTables(db);
      populateData(db);
   }

   /**
    * Runs each statement on its own; nothing here opens a transaction, so if one statement fails,
    * the tables created before it remain.
    */
   private static void createTables(SQLiteDatabase db) {
      db.execSQL(CREATE_TABLE_SCAN);
      db.execSQL(CREATE_TABLE_HEADER);
      db.execSQL(CREATE_TABLE_CARD_TYPE);
      db.execSQL(CREATE_TABLE_EVENT_LOG_DESC);
      db.execSQL(CREATE_TABLE_DATA_LOW);
      db.execSQL(CREATE_TABLE_DATA_HIGH);
      db.execSQL(CREATE_TABLE_EVENT_TYPE);
      db.execSQL(CREATE_TABLE_TYPE_LOW);
      db.execSQL(CREATE_TABLE_TYPE_HIGH);
      db.execSQL(CREATE_TABLE_EVENT_SOURCE);
      db.execSQL(CREATE_TABLE_STARTER_STATE);
      db.execSQL(CREATE_TABLE_MOTOR_THERMISTOR);
   }

   /**
    * Plain tables pass "" for the group column and id, which makes insertIntoDatabase write only
    * id and value. Grouped tables pass the group column name and the id that each map's rows
    * belong under.
    */
   private static void populateData(SQLiteDatabase db) {
      insertIntoDatabase(db, TABLE_HEADER, getHeaders(), "", "");
      insertIntoDatabase(db, TABLE_CARD_TYPE, getExpansionCardTypes(), "", "");
      insertIntoDatabase(db, TABLE_EVENT_LOG_DESC, getEventLogDescs(), "", "");
      insertIntoDatabase(db, TABLE_DATA_LOW, getDataLows(), "", "");
      insertIntoDatabase(db, TABLE_DATA_HIGH, getDataHighs(), "", "");
      insertIntoDatabase(db, TABLE_EVENT_TYPE, getEventTypes(), "", "");
      // The group ids written here ("4", "40101", "0", "1", and "1" to "3" for sources) must match
      // the values in the event type link maps, or event_type rows would point at groups that do
      // not exist.
      insertIntoDatabase(db, TABLE_TYPE_LOW, getTypeLows4(), KEY_EVENT_TYPE_LOW_ID, "4");
      insertIntoDatabase(db, TABLE_TYPE_LOW, getTypeLows4Qr1(), KEY_EVENT_TYPE_LOW_ID, "40101");
      insertIntoDatabase(db, TABLE_TYPE_HIGH, getTypeHighs0(), KEY_EVENT_TYPE_HIGH_ID, "0");
      insertIntoDatabase(db, TABLE_TYPE_HIGH, getTypeHighs1(), KEY_EVENT_TYPE_HIGH_ID, "1");
      insertIntoDatabase(db, TABLE_EVENT_SOURCE, getEventSources1(), KEY_EVENT_TYPE_SOURCE_ID, "1");
      insertIntoDatabase(db, TABLE_EVENT_SOURCE, getEventSources2(), KEY_EVENT_TYPE_SOURCE_ID, "2");
      insertIntoDatabase(db, TABLE_EVENT_SOURCE, getEventSources3(), KEY_EVENT_TYPE_SOURCE_ID, "3");
      insertIntoDatabase(db, TABLE_STARTER_STATE, getStarterStates(), "", "");
      insertIntoDatabase(db, TABLE_MOTOR_THERMISTOR, getMotorThermistors(), "", "");
   }


   /**
    * Inserts one row per map entry into the table. A null map throws NullPointerException at the
    * iterator, and an empty map inserts nothing. Each insert is a separate call and failures are
    * not checked, so a rejected row is skipped and the loop goes on with the next entry.
    */
   private static void insertIntoDatabase(SQLiteDatabase db, String table, HashMap<String, String> hashMap, String typeKey, String typeKeyID) {
      Iterator<Map.Entry<String, String>> it = hashMap.entrySet().iterator();
      // One ContentValues is reused for every row. This works because each pass puts the same set
      // of keys again, overwriting the previous row's values, so no stale column is carried over.
      ContentValues contentValues = new ContentValues();
      while(it.hasNext()) {
         Map.Entry<String, String> pair = it.next();
         // An empty typeKey means the table has no group column, and putting one anyway would make
         // the insert fail for an unknown column.
         if(!typeKey.isEmpty()) {
            contentValues.put(typeKey, typeKeyID);
         }
         contentValues.put(KEY_ID, pair.getKey());
         contentValues.put(KEY_VALUE, pair.getValue());
         // Only event_type rows get the link columns. Map.get returns null for a code missing from
         // a link map, and ContentValues then stores SQL NULL. For example, key "00" has no entry
         // in eventTypeLowsKey, so its event_type_low_id is NULL while its high id is "0" and its
         // source id is "1".
         if(table.equals(TABLE_EVENT_TYPE)){
            String key = pair.getKey();
            contentValues.put(KEY_EVENT_TYPE_LOW_ID, eventTypeLowsKey.get(key));
            contentValues.put(KEY_EVENT_TYPE_HIGH_ID, eventTypeHighsKey.get(key));
            contentValues.put(KEY_EVENT_TYPE_SOURCE_ID, eventTypeSourceKey.get(key));
         }

         // A null second argument is allowed here because contentValues always holds at least id
         // and value, so the row is never empty.
         db.insert(table, null, contentValues);
      }
   }

   /**
    * Returns the live static map rather than a copy, so changes made by a caller are seen by every
    * other caller and by any later populateData run; the same holds for each getter below.
    */
   public static HashMap<String, String> getEventTypes() {
      return eventTypes;
   }

   public static HashMap<String, String> getEventSources1() {
      return eventSources1;
   }

   public static HashMap<String, String> getEventSources2() {
      return eventSources2;
   }

   public static HashMap<String, String> getEventSources3() {
      return eventSources3;
   }

   public static HashMap<String, String> getTypeLows4() {
      return typeLows4;
   }

   public static HashMap<String, String> getTypeLows4Qr1() {
      return typeLows4Qr1;
   }

   public static HashMap<String, String> getTypeHighs0() {
      return typeHighs0;
   }

   public static HashMap<String, String> getTypeHighs1() {
      return typeHighs1;
   }

   public static HashMap<String, String> getDataLows() {
      return dataLows;
   }

   public static HashMap<String, String> getDataHighs() {
      return dataHighs;
   }

   /**
    * Returns the same map that the public headers field exposes directly.
    */
   public static HashMap<String, String> getHeaders() {
      return headers;
   }

   public static HashMap<String, String> getExpansionCardTypes() {
      return expansionCardTypes;
   }

   public static HashMap<String, String> getEventLogDescs() {
      return eventLogDescs;
   }

   public static HashMap<String, String> getStarterStates() {
      return starterStates;
   }

   public static HashMap<String, String> getMotorThermistors() {
      return motorThermistors;
   }
}
