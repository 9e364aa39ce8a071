/*
 * Tests the parsing in QRScan and Event. It covers blocks read by key up to the end marker,
 * rejection of empty or foreign text, equality by field values, and event bytes turned into
 * decimal ids, including short and non-hex logs.
 */
package com.obronex.mcd_mate;

import com.obronex.mcd_mate.dao.DBManager;
import com.obronex.mcd_mate.model.Event;
import com.obronex.mcd_mate.model.QRScan;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class QRScanTest extends AppTestBase {
    @Before
    public void openDatabase() {
        DBManager.getInstance(app);
    }

    @Test
    public void blocksAreParsedUpToTheEndMarker() {
        // The XX01 block has no known key and is skipped. MR01 comes after EOF0, so it is never
        // read.
        QRScan scan = new QRScan("1500000000000",
                "SID1MCD/XX01skipped/SN01123456789/L001" + LOG_TRIP + "/EOF0/MR01after-end");

        assertEquals("MCD", scan.getStarterId());
        assertEquals("123456789", scan.getSerialNo());
        assertNull(scan.getModelNo());
        // Parsing a second code must leave the first scan's fields as they were.
        new QRScan("2000", QR);
        // The timestamp text is read as milliseconds.
        assertEquals(1500000000000L, scan.getTimestamp().getTime());
        assertEquals(LOG_TRIP, scan.getEventLog1().getRawData());
    }

    @Test
    public void validateRejectsEmptyAndForeignText() {
        assertRejected("", QRScan.EMPTY_DATA);
        assertRejected(null, QRScan.EMPTY_DATA);
        // Text that is not a code is rejected, and the text itself is appended to the message.
        assertRejected("https://example.org", QRScan.INVALID_DATA + "https://example.org");
        // A starter id and an end marker alone are not accepted.
        assertRejected("SID1MCD//EOF0", QRScan.INVALID_DATA + "SID1MCD//EOF0");
    }

    private static void assertRejected(String text, String message) {
        try {
            new QRScan("0", text);
            fail("accepted " + text);
        } catch (IllegalArgumentException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void scansWithMissingFieldsCompareByValue() {
        QRScan first = new QRScan("1000", "SID1MCD/SN01123456789/EOF0");
        // Neither the timestamp nor the block order counts for equality, and fields missing on
        // both sides match.
        assertTrue(first.equals(new QRScan("2000", "SN01123456789/SID1MCD/EOF0")));
        // Same timestamp, but this code sets more fields, so the scans differ.
        assertFalse(first.equals(new QRScan("1000", QR)));
    }

    @Test
    public void eventBytesBecomeDecimalIds() {
        Event event = new Event(LOG_TRIP);
        // Bytes below ten keep two digits, as 04 and 07 show.
        assertEquals("04", event.getEventType());
        assertEquals("07", event.getEventSource());
        assertEquals("30", event.getSeconds());
        assertEquals("18", event.getYear());
        assertEquals("150", event.getMotorThermistor());
        assertEquals("85", event.getPowerFactor());
        assertFalse(event.isBlank());
        assertTrue(new Event(LOG_BLANK).isBlank());

        // 56 hex digits give 28 bytes, ids 0 to 27. Rating capacity at 27 is read, while volt high
        // at 28 and every later byte give null.
        Event shorter = new Event(LOG_TRIP.substring(0, 56));
        assertEquals("50", shorter.getRatingCapacityInPercent());
        assertNull(shorter.getVoltHigh());
        assertNull(shorter.getPowerFactor());
    }

    @Test
    public void badEventTextIsRejected() {
        try {
            new Event("");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals(QRScan.EMPTY_DATA, e.getMessage());
        }
        try {
            // A non-hex log inside a code fails while the code is built, with
            // NumberFormatException rather than the empty-data message.
            new QRScan("0", "SID1MCD/L001ZZ00/EOF0");
            fail();
        } catch (NumberFormatException e) {
            // an IllegalArgumentException, which MainActivity shows as an incorrect code
        }
    }
}
