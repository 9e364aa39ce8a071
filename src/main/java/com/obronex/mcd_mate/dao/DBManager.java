/*
 * Stores app data in a SQLite database reached through one shared helper, and serves the generic
 * table lookups and the scan storage of IQRScanDAO. Creation hands the schema and contents to
 * DBData; an upgrade or downgrade drops the listed tables and runs creation again. Each query
 * method opens the database, reads or writes, then closes it before returning, reusing the db
 * field as a scratch handle. Results are therefore plain strings, maps or QRScan objects with no
 * cursor left open. Scans live in the scan table as a millisecond timestamp and raw text, and that
 * timestamp string is the key for lookup and delete.
 */
package com.obronex.mcd_mate.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.obronex.mcd_mate.model.QRScan;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * SQLITE Database class.
 * The Database initialises with the DBData.initialiseDatabase(SQLiteDatabase db)
 */
public class DBManager extends SQLiteOpenHelper implements IQRScanDAO {
	public final static String REPLACE_VAR = "${1}";
	public final static String KEY_TYPE_PARM_CHANGE = "n";
	public final static String EVENT_TYPE_PARM_CHANGE = "03";

	public final static String KEY_EVENT_TYPE_LOW_ID = "event_type_low_id";
	public final static String KEY_EVENT_TYPE_HIGH_ID = "event_type_high_id";
	public final static String KEY_EVENT_TYPE_SOURCE_ID = "event_type_source_id";

	public final static String DATABASE_NAME = "aucom";
	private final static int DATABASE_VERSION = 7; // Changing this results in
													// database onUpgrade
	private static final String TAG = "DBManager";

	public static final String TABLE_TYPE_HIGH = "type_high";
	public static final String TABLE_TYPE_LOW = "type_low";

	public static final String TABLE_HEADER = "header";
	public static final String TABLE_CARD_TYPE = "card_type";
	public static final String TABLE_EVENT_TYPE = "event_type";
	public static final String TABLE_EVENT_SOURCE = "event_source";
	public static final String TABLE_EVENT_LOG_DESC = "event_log_desc";
	public static final String TABLE_DATA_LOW = "data_low";
	public static final String TABLE_DATA_HIGH = "data_high";
	public static final String TABLE_STARTER_STATE = "starter_state";
	public static final String TABLE_MOTOR_THERMISTOR = "motor_thermistor";
	public static final String TABLE_SCAN = "scan";

	/**
	 * Tables dropped and rebuilt on a version change; the scan table is not listed, so onUpgrade
	 * leaves it in place.
	 */
	public static final String[] TABLE_NAMES = { TABLE_HEADER, TABLE_CARD_TYPE,
			TABLE_EVENT_TYPE, TABLE_EVENT_SOURCE, TABLE_EVENT_LOG_DESC,
			TABLE_TYPE_LOW, TABLE_TYPE_HIGH, TABLE_DATA_LOW, TABLE_DATA_HIGH,
			TABLE_STARTER_STATE, TABLE_MOTOR_THERMISTOR };

	private static final String KEY_ID = "id";
	private static final String KEY_VALUE = "value";
	private static final String KEY_TIMESTAMP = "timestamp";

	private static DBManager sInstance;

	private SQLiteDatabase db;

	public DBManager(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Called when the database is created...
	@Override
	public void onCreate(SQLiteDatabase db) {
		DBData.initialiseDatabase(db);
	}

	// Called when version number is increased
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Drop Tables
		for (int i = 0; i < TABLE_NAMES.length; i++) {
			Log.d(TAG, "onUpgrade: database version " + oldVersion + " to version " + newVersion + " dropping TABLE: " + TABLE_NAMES[i]);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAMES[i]);
		}

		// Create database
		onCreate(db);
	}

	// On Downgrade delete all tables and recreate the database at lower level
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A downgrade takes the same drop-and-recreate path as an upgrade, so the listed tables
		// come back at the current schema.
		onUpgrade(db, oldVersion, newVersion);
	}

	/**
	 * Synchronized so concurrent first calls still build only one helper over the same database
	 * file.
	 */
	public static synchronized DBManager getInstance(Context context) {
		 
	    // Use the application context, which will ensure that you 
	    // don't accidentally leak an Activity's context.
	    if (sInstance == null) {
	      sInstance = new DBManager(context.getApplicationContext());
	    }
	    return sInstance;
	  }

	// Find data within a table by ID
	@Override
	public String findById(String tableName, String key, String columnName,
			String key2) {
		db = this.getReadableDatabase();
		Cursor cursor;
		// With both filter values given, a row must match key on id and key2 on columnName;
		// otherwise only the id is matched. Values go in as bound arguments, while table and
		// column names are joined into the SQL text.
		if (key2 != null && columnName != null) {
			cursor = db.query(tableName, new String[] { KEY_VALUE }, columnName + "=? AND "
					+ KEY_ID + "=?", new String[] { key2, key }, null, null,
					null, null);
		} else {
			cursor = db.query(tableName, new String[] { KEY_VALUE },
					KEY_ID + "=?", new String[] { key }, null, null, null,
					null);
		}
		String value = null;
		// With no matching row the method returns null.
		if (cursor != null && cursor.moveToFirst()) {
			value = cursor.getString(0);
		}
		cursor.close();
		db.close();
		return value;
	}

	@Override
	public String findColumn(String tableName, String key, String columnName) {
		db = this.getReadableDatabase();
		// Probe query read only for its column names, so a columnName missing from the table
		// returns null instead of reaching the real query, where SQLite would reject the unknown
		// column.
		Cursor columnNames = db.query(tableName, null, null, null, null,
				null, null);
		String[] tableColumns = columnNames.getColumnNames(); // Check Column exists
		columnNames.close();
		String value = null;
		List<String> columns = Arrays.asList(tableColumns);
		if (columns.contains(columnName)) { // If the table contains the
											// requested column result =
											// cursor

			Cursor result = db.query(tableName, new String[] { columnName },
					KEY_ID + "=?", new String[] { key }, null, null, null, null);
			if (result.moveToFirst()) {
				value = result.getString(0);
			}
			result.close();
		}
		db.close();
		return value;
	}

	// Returns a LinkedHashMap of the first two columns of every row;
	// scans are ordered newest first
	@Override
	public LinkedHashMap<String, String> findAll(String tableName) {
		LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();
		String selectQuery = "SELECT * FROM " + tableName;
		
		// The LinkedHashMap keeps the cursor's order, so for scans callers iterate newest first. A
		// repeated first-column value replaces the earlier entry's value but keeps its slot: rows
		// (5,a),(5,b) give one entry 5 -> b.
		if(tableName.equals(TABLE_SCAN)){
			selectQuery += " ORDER BY "+KEY_TIMESTAMP+" DESC";
		}

		db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				values.put(cursor.getString(0), cursor.getString(1));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return values;
	}

	@Override
	public void deleteAll(String tableName) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE FROM " + tableName);
		db.close();
	}

	@Override
	public int count(String tableName) {
		// Counts by loading every row and reading the cursor's size.
		String selectQuery = "SELECT * FROM " + tableName;
		db = this.getReadableDatabase();
		Cursor result = db.rawQuery(selectQuery, null);
		int count = result.getCount();
		result.close();
		db.close();
		return count;
	}

	@Override
	public void saveScan(QRScan scan) {
		db = this.getWritableDatabase();
		if (db.isOpen()) {
			Log.d(TAG, "DB open");
		}
		ContentValues contentValues = new ContentValues();
		// The Date is stored as epoch milliseconds; findScanByTimestamp and deleteScan match
		// against that number passed as a string.
		contentValues.put(KEY_TIMESTAMP, scan.getTimestamp().getTime());
		contentValues.put(KEY_VALUE, scan.getRawData());
		db.insert(TABLE_SCAN, null, contentValues);

		db.close();
	}

	@Override
	public QRScan findScanByTimestamp(String timestamp) {
		db = this.getReadableDatabase();
		Cursor cursor = db.query(TABLE_SCAN, new String[] { KEY_TIMESTAMP,
				KEY_VALUE }, KEY_TIMESTAMP + "=?", new String[] { timestamp },
				null, null, null, null);
		QRScan scan = null;
		if (cursor.moveToFirst()) {
			scan = new QRScan(cursor.getString(0), cursor.getString(1));
		}
		cursor.close();
		db.close();
		return scan;
	}

	@Override
	public void deleteScan(String timestamp) {
		db = this.getWritableDatabase();
		// Removes every row with that timestamp, so two scans saved in the same millisecond are
		// deleted together.
		db.delete(TABLE_SCAN, KEY_TIMESTAMP + " = ?",
				new String[] { timestamp });
		db.close();
	}

	@Override
	public QRScan findLastScan() {
		db = this.getReadableDatabase();
		// No ORDER BY is given, so moveToLast picks the last row in the order SQLite returns them;
		// an empty table gives null.
		Cursor cursor = db.query(TABLE_SCAN, new String[] { KEY_TIMESTAMP,
				KEY_VALUE }, null, null, null, null,
				null, null);
		QRScan scan = null;
		if (cursor.moveToLast()) {
			scan = new QRScan(cursor.getString(0), cursor.getString(1));
		}
		cursor.close();
		db.close();
		return scan;
	}

}
