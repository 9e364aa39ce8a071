package com.obronex.mcd_mate;

import com.obronex.mcd_mate.activity.MainActivity;

import org.junit.Test;

/**
 * The README's start command: launches MainActivity as the launcher does and prints the screen.
 */
public class StartApp extends AppTestBase {
    @Test
    public void start() {
        MainActivity activity = launch();
        System.out.println("Top menu: " + topItem(activity, R.id.menu_scan).getText()
                + (highlighted(activity, R.id.menu_scan) ? " (selected)" : "")
                + " | " + topItem(activity, R.id.menu_history).getText());
        System.out.println("Screen: " + shownText(activity));
    }
}
