/*
 * Tests MainActivity's frame. It covers the two top toolbar items with their labels, top icons and
 * highlight, and the icons of the bottom navigation. It also covers the links opened by the
 * toolbar's image button and the bottom items, and back returning to the scan screen before
 * leaving the app.
 */
package com.obronex.mcd_mate;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;

import com.joanzapata.iconify.IconDrawable;
import com.obronex.mcd_mate.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {
    @Test
    public void startShowsScanScreen() {
        MainActivity activity = launch();

        assertEquals("Scan", topItem(activity, R.id.menu_scan).getText().toString());
        assertEquals("History", topItem(activity, R.id.menu_history).getText().toString());
        // Index 1 of getCompoundDrawables is the top drawable, so each item shows its icon above
        // its label.
        assertNotNull(topItem(activity, R.id.menu_scan).getCompoundDrawables()[1]);
        assertNotNull(topItem(activity, R.id.menu_history).getCompoundDrawables()[1]);
        assertTrue(highlighted(activity, R.id.menu_scan));
        assertFalse(highlighted(activity, R.id.menu_history));

        Menu bottom = ((BottomNavigationView) activity.findViewById(R.id.menu_bottom)).getMenu();
        for (int id : new int[]{R.id.menu_distributors, R.id.menu_support, R.id.menu_manuals}) {
            // The bottom icons are Iconify IconDrawables, not image resources.
            assertTrue(bottom.findItem(id).getIcon() instanceof IconDrawable);
        }

        assertEquals(activity.getString(R.string.text_scan), shownText(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_send).getVisibility());
        // The start screen shows neither send nor delete-all.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_delete_all).getVisibility());
    }

    @Test
    public void logoAndBottomItemsOpenTheirPages() {
        MainActivity activity = launch();

        Toolbar toolbar = activity.findViewById(R.id.menu_top);
        // The toolbar's image button has no id here, so it is found by type, and every ImageButton
        // child is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // getNextStartedActivity takes recorded starts in order, so each check must directly
        // follow its click.
        assertOpened(activity, R.string.website_url);

        activity.findViewById(R.id.menu_distributors).performClick();
        assertOpened(activity, R.string.distributors_url);
        activity.findViewById(R.id.menu_support).performClick();
        assertOpened(activity, R.string.support_url);
        activity.findViewById(R.id.menu_manuals).performClick();
        assertOpened(activity, R.string.manuals_url);

        // Opening these pages leaves the highlighted item and the shown text as they were.
        assertTrue(highlighted(activity, R.id.menu_scan));
        assertEquals(activity.getString(R.string.text_scan), shownText(activity));
    }

    private static void assertOpened(MainActivity activity, int urlId) {
        // Each link must be an ACTION_VIEW intent whose data is the URL string from the resources.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(urlId), intent.getDataString());
    }

    @Test
    public void backGoesToScanScreenThenLeaves() {
        MainActivity activity = launch();
        topItem(activity, R.id.menu_history).performClick();
        assertEquals(activity.getString(R.string.text_history), shownText(activity));
        assertTrue(highlighted(activity, R.id.menu_history));

        // Back from history returns to the scan screen without finishing.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.text_scan), shownText(activity));
        assertTrue(highlighted(activity, R.id.menu_scan));
        assertFalse(activity.isFinishing());

        // Back on the scan screen finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
