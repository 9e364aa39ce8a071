package com.obronex.mcd_mate.scanner;

/**
 * Interface definition for a callback to be invoked when the screen rotation changes.
 *
 */
public interface RotationCallback {
    /**
     *
     * @param rotation current rotation, as per Surface.ROTATION_* constants
     */
    void onRotationChanged(int rotation);
}
