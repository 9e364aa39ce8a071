/*
 * Tests the conversions and lookups of QRScanOutputManager on the default QR code. It covers
 * serial and version text, readings joined from high and low bytes, thermistor bands, statistics
 * counts, HTML lines, and event text looked up by QR version. Event decorators are inner objects,
 * so they are made through an output manager.
 */
package com.obronex.mcd_mate;

import com.obronex.mcd_mate.dao.DBManager;
import com.obronex.mcd_mate.model.Event;
import com.obronex.mcd_mate.model.QRScan;
import com.obronex.mcd_mate.utils.QRScanOutputManager;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class OutputRulesTest extends AppTestBase {
    private QRScanOutputManager output;

    @Before
    public void makeOutput() {
        // Builds the DBManager instance on this test's application before any output is made.
        DBManager.getInstance(app);
        output = new QRScanOutputManager(app, new QRScan("1500000000000", QR));
    }

    @Test
    public void serialAndVersionNumbers() {
        assertEquals("123456-789", QRScanOutputManager.convertSerialNumber("123456789"));
        // Only a nine-digit serial is split; eight digits give the error text.
        assertEquals(QRScanOutputManager.SERIAL_NO_ERROR, QRScanOutputManager.convertSerialNumber("12345678"));
        assertEquals("V1.02", output.convertVersionNumber("0102"));
        // A version needs four digits; three give the error text.
        assertEquals(QRScanOutputManager.VER_NO_ERROR, output.convertVersionNumber("102"));
    }

    @Test
    public void readingsJoinHighAndLowBytes() {
        // The expected values join high and low as high times 256 plus low, in tenths: 1 × 256 + 5
        // = 261, shown as 26.1.
        assertEquals("26.1A", output.convertAmps("1", "5"));
        // Volts join the same way without the tenth: 1 × 256 + 0 = 256.
        assertEquals("256.0V", output.convertVolts("1", "0"));
        assertEquals("26.1Hz", output.convertHertz("1", "5"));
        // A power factor is read in hundredths: 085 becomes 0.85.
        assertEquals("0.85", output.convertPowerFactor("085"));
        // The thermal byte is scaled before it is shown: 25 gives 100%.
        assertEquals("100%", output.convertMotorThermal("25"));
    }

    @Test
    public void motorThermistorBands() {
        // Each value here falls in a different band, from the highest reading down.
        assertEquals("Open Circuit", output.convertMotorThermistor("240"));
        assertEquals("Hot", output.convertMotorThermistor("200"));
        assertEquals("Cold", output.convertMotorThermistor("150"));
        assertEquals("Short-Circuit", output.convertMotorThermistor("131"));
    }

    @Test
    public void statisticsAndRemoteKeypad() {
        assertEquals("150 hours", QRScanOutputManager.convertHours("00150"));
        assertEquals("42 starts", QRScanOutputManager.convertStarts("00042"));
        assertEquals("3 resets", QRScanOutputManager.convertResets("003"));
        // A keypad version of 0000 means no remote keypad; a non-zero version such as 0104 reads
        // as connected.
        assertEquals("Not connected", QRScanOutputManager.convertRemoteKeypad("0000"));
        assertEquals("Connected", QRScanOutputManager.convertRemoteKeypad("0104"));

        String html = output.getHTML();
        // The default code has no keypad, so its version line reads N/A.
        assertTrue(html, html.contains("Remote Keypad Version:</b> N/A"));
        assertTrue(html, html.contains("Expansion Card:</b> Modbus Comms"));
    }

    @Test
    public void eventLookups() {
        // The trip's source and low type come back as looked-up text, and its high type has no
        // text.
        QRScanOutputManager.EventOutputDecorator trip = output.new EventOutputDecorator(new Event(LOG_TRIP), "");
        assertEquals("Overcurrent", trip.getSource());
        assertEquals("Trip Starter", trip.getTypeLow());
        assertNull(trip.getTypeHigh());
        // The date joins the log's time bytes, such as seconds 30 and year 18, into one text.
        assertEquals("12 Jun 2018 10:15:30 AM", trip.getDateAndTime());

        QRScanOutputManager.EventOutputDecorator parameters = output.new EventOutputDecorator(new Event(LOG_PARAMETERS), "");
        assertEquals("Keypad", parameters.getSource());
        // The high type joins its label and the byte text with no space between them.
        assertEquals("Number of parameter changed07", parameters.getTypeHigh());

        // The same trip read under QR version 0101 gets a different type text and no voltage or
        // power factor.
        QRScanOutputManager version101 = new QRScanOutputManager(app, new QRScan("0", qrText("0101", "123456789")));
        QRScanOutputManager.EventOutputDecorator oldTrip = version101.new EventOutputDecorator(new Event(LOG_TRIP), "");
        assertEquals("Warn and Log", oldTrip.getTypeLow());
        assertNull(oldTrip.getVolt());
        assertNull(oldTrip.getPowerFactor());
    }
}
