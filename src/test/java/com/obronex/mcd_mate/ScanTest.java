/*
 * Checks the scan flow of MainActivity under Robolectric. Each test hands a scan result to the
 * activity, then checks the shown text, the latest toast, the number of rows in the "scan" table
 * and the send button's visibility. A valid code is shown field by field and stored. A
 * non-matching, empty or null result is reported but not stored. A result that arrives before
 * resume still appears once the activity resumes. The capture screen holds the project's
 * CompoundBarcodeView. The send button opens an email chooser, or shows an error toast when no
 * activity can take it.
 */
package com.obronex.mcd_mate;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.obronex.mcd_mate.activity.MainActivity;
import com.obronex.mcd_mate.activity.ScannerActivity;
import com.obronex.mcd_mate.dao.DBManager;
import com.obronex.mcd_mate.scanner.CompoundBarcodeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScanTest extends AppTestBase {
    @Test
    public void validScanIsShownAndStored() {
        MainActivity activity = launch();
        scan(activity, QR);

        String shown = shownText(activity);
        // Each fragment only has to appear somewhere in the shown text. The "Trip Log #2\n\nBlank"
        // entry also fixes the layout, with one empty line between the header and "Blank".
        for (String part : new String[]{"Serial Number: 123456-789", "Parameter Version: V1.02",
                "Total Hours Run: 150 hours", "Total Number Of Starts: 42 starts",
                "Expansion Card: Modbus Comms", "Remote Keypad: Not connected",
                "Trip Log #1", "Starter State At Trip: Tripped", "Trip Configuration: Trip Starter",
                "Trip Source: Overcurrent", "Phase 1 Current: 30.0A", "Frequency: 50.0Hz",
                "Voltage: 400.0V", "Power Factor: 0.85", "Trip Log #2\n\nBlank",
                "Trip Log #3", "Trip Source: Keypad",
                "Number of parameter changed: Number of parameter changed07"}) {
            // The message carries the whole shown text, so a failure shows what was actually
            // displayed.
            assertTrue(part + " in " + shown, shown.contains(part));
        }
        assertEquals(activity.getString(R.string.barcode_success), latestToast());
        // One valid scan must leave exactly one row in the "scan" table of the DBManager
        // singleton.
        assertEquals(1, DBManager.getInstance(app).count("scan"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_send).getVisibility());

        // A second valid code with another serial adds a second row rather than replacing the
        // first. Its nine digits are shown with a dash after the sixth.
        scan(activity, qrText("0102", "987654321"));
        assertTrue(shownText(activity).contains("987654-321"));
        assertEquals(2, DBManager.getInstance(app).count("scan"));
    }

    @Test
    public void scanArrivingBeforeTheMenuIsShownOnceItIs() {
        // The activity was recreated while the capture screen was open: the result comes first.
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null);
        // Builds the result intent the scanner would return and delivers it between start and
        // resume, the order a recreated activity sees.
        Intent result = new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, QR);
        shadowOf(controller.get()).callOnActivityResult(IntentIntegrator.REQUEST_CODE,
                Activity.RESULT_OK, result);
        // Only after resume and visible must the delivered result be on screen.
        MainActivity activity = controller.resume().visible().get();

        assertTrue(shownText(activity).contains("Serial Number: 123456-789"));
        assertTrue(highlighted(activity, R.id.menu_scan));
        assertEquals(1, DBManager.getInstance(app).count("scan"));
    }

    @Test
    public void captureScreenScansWithTheProjectsView() {
        MainActivity activity = launch();
        activity.findViewById(R.id.btn_press_to_scan).performClick();
        // The intent MainActivity started for a result is reused, so ScannerActivity gets the same
        // extras it would get on a device.
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;

        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, capture).setup().get();
        assertTrue(scanner.findViewById(R.id.barcode_scanner) instanceof CompoundBarcodeView);
    }

    @Test
    public void invalidOrCancelledScanIsNotStored() {
        MainActivity activity = launch();

        // Text that does not match the expected layout is still shown as it is, but the toast
        // reports it as incorrect.
        scan(activity, "https://example.org/menu");
        assertEquals("https://example.org/menu", shownText(activity));
        assertEquals(activity.getString(R.string.barcode_incorrect), latestToast());

        // An empty result puts the text_scan prompt back and is still reported as incorrect, not
        // as a failure.
        scan(activity, "");
        assertEquals(activity.getString(R.string.text_scan), shownText(activity));
        assertEquals(activity.getString(R.string.barcode_incorrect), latestToast());

        // A null result, as from a cancelled capture, is the only case here that gives
        // barcode_failure.
        scan(activity, null);
        assertEquals(activity.getString(R.string.text_scan), shownText(activity));
        assertEquals(activity.getString(R.string.barcode_failure), latestToast());

        // None of the three results is stored, the send button stays hidden and the scan menu
        // stays selected.
        assertEquals(0, DBManager.getInstance(app).count("scan"));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_send).getVisibility());
        assertTrue(highlighted(activity, R.id.menu_scan));
    }

    @Test
    public void sendOffersTheShownScanByEmail() {
        MainActivity activity = launch();
        scan(activity, QR);
        activity.findViewById(R.id.btn_send).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("text/plain", email.getType());

        String subject = email.getStringExtra(Intent.EXTRA_SUBJECT);
        // ".+" accepts any date text, so the check does not depend on when the test runs.
        assertTrue(subject, subject.matches("SCAN DATA scanned on .+ for MCD 6 MCD6-0021B 123456-789"));
        String message = email.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(message, message.contains("Serial Number: 123456-789\n"));
        assertTrue(message, message.contains("Trip Log #1\nDate and Time: 12 Jun 2018 10:15:30 AM\n"));
        // trim ignores trailing whitespace, and the raw QR text must come last, after a "RAW DATA"
        // line.
        assertTrue(message, message.trim().endsWith("RAW DATA\n" + QR));
        // The message must not contain the sequence "{$".
        assertFalse(message, message.contains("{$"));

        // With checkActivities(true), Robolectric resolves each started intent against the
        // registered activities. Since none handles the chooser, the second click must end in the
        // email_client_error toast.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals(activity.getString(R.string.email_client_error), latestToast());
    }
}
