/*
 * Checks DBManager directly on a fresh database. It covers saving, listing, finding and deleting
 * scans by their timestamp text, null results for missing rows or columns, and an upgrade that
 * rebuilds the lookup tables while keeping saved scans.
 */
package com.obronex.mcd_mate;

import android.database.sqlite.SQLiteDatabase;

import com.obronex.mcd_mate.dao.DBManager;
import com.obronex.mcd_mate.model.QRScan;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class DBManagerTest extends AppTestBase {
    @Test
    public void scansAreSavedFoundAndDeletedByTimestamp() {
        DBManager database = DBManager.getInstance(app);
        // Scans are saved out of timestamp order, so the list order below comes from sorting, not
        // from saving.
        database.saveScan(new QRScan("1000", qrText("0102", "111111111")));
        database.saveScan(new QRScan("3000", qrText("0102", "333333333")));
        database.saveScan(new QRScan("2000", qrText("0102", "222222222")));
        assertEquals(3, database.count("scan"));

        // findAll keys the scans by timestamp, newest first.
        assertEquals("[3000, 2000, 1000]", database.findAll("scan").keySet().toString());
        assertEquals("333333333", database.findScanByTimestamp("3000").getSerialNo());
        // findLastScan follows the order of saving, not the largest timestamp: 2000 was saved
        // after 3000.
        assertEquals("222222222", database.findLastScan().getSerialNo());

        database.deleteScan("3000");
        assertEquals("[2000, 1000]", database.findAll("scan").keySet().toString());
        database.deleteAll("scan");
        assertEquals(0, database.count("scan"));
    }

    @Test
    public void missingRowsAndColumnsGiveNull() {
        DBManager database = DBManager.getInstance(app);
        assertNull(database.findLastScan());
        assertNull(database.findScanByTimestamp("1000"));
        assertNull(database.findColumn("event_type", "04", "no_such_column"));
        // A real column with an unknown id also gives null, not an exception.
        assertNull(database.findColumn("event_type", "99", "event_type_source_id"));
    }

    @Test
    public void upgradeRebuildsLookupTablesAndKeepsScans() {
        DBManager database = DBManager.getInstance(app);
        database.saveScan(new QRScan("1000", QR));
        SQLiteDatabase db = database.getWritableDatabase();
        // Empties one lookup table so the upgrade has something to rebuild.
        db.execSQL("DELETE FROM header");
        // The upgrade must bring the header rows back and leave the saved scan row in place.
        database.onUpgrade(db, 7, 8);
        db.close();

        assertEquals(1, database.count("scan"));
        assertEquals("Serial Number", database.findById("header", "SN01", null, null));
        assertNotNull(database.findById("event_source", "07", "event_type_source_id", "3"));
    }
}
