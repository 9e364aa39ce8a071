/*
 * Reports changes of the display rotation to a callback. listen starts an orientation sensor
 * listener on the application context and records the current rotation. On each sensor event, the
 * listener reads the display rotation and calls the callback only when it differs from the last
 * value seen. stop disables the listener and clears the shared references. listen calls stop
 * first, so repeated calls to listen never leave two listeners running.
 */
package com.obronex.mcd_mate.scanner;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;
import android.view.WindowManager;

/**
 * Detects screen rotation changes.
 *
 */
public class RotationListener {
    private RotationCallback callback;
    private OrientationEventListener orientationEventListener;
    private WindowManager windowManager;
    private int lastRotation;

    /**
     * Start listening to orientation events.
     *
     * @param context any context
     * @param callback the callback to notify of rotation events
     */
    public void listen(Context context, RotationCallback callback) {
        stop();
        // The application context is used so that the listener does not keep an Activity context
        // alive.
        Context appContext = context.getApplicationContext();
        this.callback = callback;
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        orientationEventListener = new OrientationEventListener(appContext, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // copy references in case this is run after stop()
                WindowManager wm = windowManager;
                RotationCallback rotationCallback = RotationListener.this.callback;
                if (windowManager != null && rotationCallback != null) {
                    int newRotation = wm.getDefaultDisplay().getRotation();

                    if (newRotation != lastRotation) {
                        lastRotation = newRotation;
                        // invoke the callback
                        rotationCallback.onRotationChanged(newRotation);
                    }
                }
            }
        };
        orientationEventListener.enable();
        // The baseline is read after enable, so the first sensor event fires the callback only if
        // the rotation has changed since listen.
        lastRotation = windowManager.getDefaultDisplay().getRotation();
    }


    public void stop() {
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        orientationEventListener = null;
        windowManager = null;
        callback = null;
    }
}
