/*
 * Base for the Robolectric tests. Before each test it drops DBManager's cached instance and takes
 * the test's application. Its helpers drive MainActivity through its real views: launching it from
 * the launcher intent, answering the scan screen, and reading the shown text, toasts and toolbar
 * items. The helpers that read the screen run the main looper first, so posted fragment work is
 * done before views are read. QR and qrText give a full code holding a trip log, a blank log and a
 * parameter log.
 */
package com.obronex.mcd_mate;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.obronex.mcd_mate.activity.MainActivity;
import com.obronex.mcd_mate.activity.ScannerActivity;
import com.obronex.mcd_mate.dao.DBManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts each test on a new database, and drives MainActivity as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** A protection trip: overcurrent, trip starter, 30.0A on each phase, 50.0Hz, tripped. */
    protected static final String LOG_TRIP = "04071E0F0A0C061202000000012C012C012C01F409961928192D0A32019055";
    /**
     * All zero, so Event.isBlank is true for it.
     */
    protected static final String LOG_BLANK = "00000000000000000000000000000000000000000000000000000000000000";
    /** A parameter change from the keypad: 7 parameters changed. */
    protected static final String LOG_PARAMETERS = "03000514080102130007000000000000000001F40100141E0019000001905A";

    /**
     * The default code: QR version 0102, serial 123456789.
     */
    protected static final String QR = qrText("0102", "123456789");

    protected Application app;

    protected static String qrText(String qrVersion, String serial) {
        // Each block is a four-character key followed by its value. Blocks are split by slashes,
        // and EOF0 ends the code. The three logs fill L001 to L003.
        return "SID1MCD/QV01" + qrVersion + "/SM01MCD 6/SN01" + serial + "/MR01MCD6-0021B"
                + "/PV010102/SV010105/SV020107/SV030101/SV040000/SV050000/EC0101"
                + "/TH0100150/TS0100042/TM0100003"
                + "/L001" + LOG_TRIP + "/L002" + LOG_BLANK + "/L003" + LOG_PARAMETERS + "/EOF0";
    }

    @Before
    public void newDatabase() throws Exception {
        // DBManager keeps a static instance. Without clearing it, a test would reuse the helper
        // built on an earlier test's application.
        Field instance = DBManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
    }

    /** Starts the app as the launcher does. */
    protected MainActivity launch() {
        // Resolves the launcher intent from the manifest, so the test also checks that
        // MainActivity is the launch activity.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        // setup runs create, start and resume and makes the activity visible, so its menus and
        // first fragment exist.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /**
     * Presses the scan button and answers the capture screen with the scanned text; null cancels.
     */
    protected static void scan(MainActivity activity, String contents) {
        activity.findViewById(R.id.btn_press_to_scan).performClick();
        // The scan button must start ScannerActivity for a result. The shadow only records that
        // start.
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScannerActivity.class.getName(), capture.intent.getComponent().getClassName());

        Intent result = new Intent(Intents.Scan.ACTION);
        result.putExtra(Intents.Scan.RESULT, contents);
        // A null contents is sent as RESULT_CANCELED. Any other text is sent as RESULT_OK with the
        // text under Intents.Scan.RESULT.
        shadowOf(activity).receiveResult(capture.intent,
                contents == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message or scan the screen shows. */
    protected static String shownText(MainActivity activity) {
        idle();
        ViewGroup container = activity.findViewById(R.id.fragment_container);
        // Expects the view MenuFragment builds: a ScrollView whose first child is the TextView.
        // The cast fails when another fragment, such as the history list, is shown.
        ScrollView scroll = (ScrollView) container.getChildAt(0);
        return ((TextView) scroll.getChildAt(0)).getText().toString();
    }

    protected static String latestToast() {
        // The app's toasts use a custom view, so the text is read from its toast_text view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text))
                .getText().toString();
    }

    protected static TextView topItem(MainActivity activity, int id) {
        Toolbar toolbar = activity.findViewById(R.id.menu_top);
        // Each top toolbar item is shown through a TextView action view, which holds its title and
        // icon.
        return (TextView) toolbar.getMenu().findItem(id).getActionView();
    }

    protected static boolean highlighted(MainActivity activity, int id) {
        // An item counts as selected only by its text color.
        return topItem(activity, id).getCurrentTextColor()
                == ContextCompat.getColor(activity, R.color.color_selected);
    }
}
