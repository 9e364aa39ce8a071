/*
 * Tests the history screen through MainActivity. It covers two saved scans listed newest first,
 * the message shown when nothing is saved, a tap that opens a scan, a left swipe that reveals one
 * row's delete button, and delete-all behind a confirmation dialog. The list is measured and laid
 * out by hand to get its rows. Gestures are fed to the list as raw touch events, so the rows' own
 * handling decides between tap and fling.
 */
package com.obronex.mcd_mate;

import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obronex.mcd_mate.activity.MainActivity;
import com.obronex.mcd_mate.dao.DBManager;
import com.obronex.mcd_mate.model.QRScan;
import com.obronex.mcd_mate.utils.QRScanOutputManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HistoryTest extends AppTestBase {
    private MainActivity showHistory() {
        DBManager database = DBManager.getInstance(app);
        // Timestamps are in milliseconds, and the later one must come first in the list.
        database.saveScan(new QRScan("1500000000000", qrText("0102", "111111111")));
        database.saveScan(new QRScan("1600000000000", qrText("0102", "222222222")));
        MainActivity activity = launch();
        topItem(activity, R.id.menu_history).performClick();
        idle();
        return activity;
    }

    private static ListView list(MainActivity activity) {
        ListView list = ((ViewGroup) activity.findViewById(R.id.fragment_container)).findViewById(android.R.id.list);
        // Robolectric does no layout pass here, so the list is measured and laid out at 480 by 800
        // pixels to create its child rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A touch on the list at the row's height, moving from x1 to x2. */
    private static void touch(ListView list, View row, float x1, float x2) {
        // All three events share one down time and are 10 ms apart, so they form one gesture.
        long down = SystemClock.uptimeMillis();
        // Aims at the vertical middle of the row, so the list routes the events to that row.
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y, 0));
        // With x1 equal to x2 the gesture is read as a tap. A 350 pixel move in 20 ms (17500
        // pixels a second) is read as a fling, left or right by its sign.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, x2, y, 0));
        idle();
    }

    @Test
    public void historyListsScansNewestFirst() {
        MainActivity activity = showHistory();
        ListView list = list(activity);

        assertEquals(2, list.getAdapter().getCount());
        View newest = list.getChildAt(0);
        assertEquals("MCD 6", text(newest, R.id.start_model));
        // The nine-digit serial is shown split after six digits.
        assertEquals("222222-222", text(newest, R.id.serial_number));
        assertEquals("MCD6-0021B", text(newest, R.id.model_number));
        // The expected text comes from convertTimestamp itself, so the check holds in any time
        // zone.
        assertEquals(QRScanOutputManager.convertTimestamp(1600000000000L), text(newest, R.id.timestamp));
        assertEquals("111111-111", text(list.getChildAt(1), R.id.serial_number));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_delete_all).getVisibility());
        // On the list the send button stays hidden, and delete-all shows while there are scans.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_send).getVisibility());
    }

    @Test
    public void emptyHistoryShowsMessage() {
        MainActivity activity = launch();
        topItem(activity, R.id.menu_history).performClick();
        assertEquals(activity.getString(R.string.text_history), shownText(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_delete_all).getVisibility());
    }

    @Test
    public void tappingARowOpensItsScan() {
        MainActivity activity = showHistory();
        ListView list = list(activity);
        View oldest = list.getChildAt(1);
        // A zero-distance touch counts as a tap and opens the row as a list item click.
        touch(list, oldest, 100, 100);

        assertTrue(shownText(activity).contains("111111-111"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_send).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_delete_all).getVisibility());
        // An opened scan counts as the scan screen: Scan is highlighted, and send replaces
        // delete-all.
        assertTrue(highlighted(activity, R.id.menu_scan));
    }

    @Test
    public void swipingARowLeftDeletesOnlyThatScan() {
        MainActivity activity = showHistory();
        ListView list = list(activity);
        View newest = list.getChildAt(0);

        // Right to left, the row swaps its details for its delete part, as SwipeGestureListener
        // does on a left fling.
        touch(list, newest, 400, 50);
        assertEquals(View.GONE, newest.findViewById(R.id.container).getVisibility());
        assertEquals(View.VISIBLE, newest.findViewById(R.id.btn_delete).getVisibility());
        // Left to right shows the details again and hides the delete part.
        touch(list, newest, 50, 400);
        assertEquals(View.VISIBLE, newest.findViewById(R.id.container).getVisibility());
        assertEquals(View.GONE, newest.findViewById(R.id.container_del).getVisibility());

        // Shows the delete part again before pressing delete, as a user would.
        touch(list, newest, 400, 50);
        newest.findViewById(R.id.btn_delete).performClick();
        idle();
        assertEquals("[1500000000000]", DBManager.getInstance(app).findAll("scan").keySet().toString());
        // The list is fetched and laid out again, so its rows reflect the delete.
        list = list(activity);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("111111-111", text(list.getChildAt(0), R.id.serial_number));
    }

    @Test
    public void deleteAllAsksFirst() {
        MainActivity activity = showHistory();
        activity.findViewById(R.id.btn_delete_all).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button keeps both scans; only the positive button deletes.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(2, DBManager.getInstance(app).count("scan"));

        activity.findViewById(R.id.btn_delete_all).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, DBManager.getInstance(app).count("scan"));
        // With no scans left, the screen falls back to the empty-history message.
        assertEquals(activity.getString(R.string.text_history), shownText(activity));
    }
}
