package com.obronex.mcd_mate.listener;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.obronex.mcd_mate.R;

/**
 * Gestures on one list row: a fling to the left shows the row's delete part, a fling to the right
 * shows its details again, and a tap opens the row as a list item click.
 */
public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    private View row;

    public SwipeGestureListener(Activity activity, View row) {
        this.row = row;
    }

    /**
     * The row takes the whole gesture, or no fling would reach it.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        return list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean left = e2.getX() < e1.getX();
        row.findViewById(R.id.container).setVisibility(left ? View.GONE : View.VISIBLE);
        row.findViewById(R.id.container_del).setVisibility(left ? View.VISIBLE : View.GONE);
        return true;
    }
}
