/*
 * Tests the scanner helpers on their own. BarcodeEncoder is checked by encoding a QR code to a
 * bitmap and decoding it back with ZXing's QRCodeReader, and by expecting a WriterException for a
 * format it cannot encode. RotationListener is driven by calling its private
 * OrientationEventListener directly, reached through reflection, while the shadow display's
 * rotation is changed. This lets the callbacks be counted without a sensor.
 */
package com.obronex.mcd_mate;

import android.graphics.Bitmap;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.WriterException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obronex.mcd_mate.scanner.BarcodeEncoder;
import com.obronex.mcd_mate.scanner.RotationCallback;
import com.obronex.mcd_mate.scanner.RotationListener;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ScannerPartsTest extends AppTestBase {
    @Test
    public void encodedQrCodeDecodesToTheSameText() throws Exception {
        Bitmap bitmap = new BarcodeEncoder().encodeBitmap(QR, BarcodeFormat.QR_CODE, 400, 400);
        // getPixels fills one ARGB int per pixel, row by row, so the array needs width × height
        // entries: 400 × 400 = 160000.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // PURE_BARCODE tells the reader that the image holds only the code, unrotated, which suits
        // a freshly encoded bitmap.
        Map<DecodeHintType, Object> pure = Collections.singletonMap(DecodeHintType.PURE_BARCODE, (Object) true);
        assertEquals(QR, new QRCodeReader().decode(image, pure).getText());
    }

    @Test(expected = WriterException.class)
    public void formatWithoutEncoderFails() throws Exception {
        // MAXICODE is requested here because it is a format the encoder cannot write.
        new BarcodeEncoder().encodeBitmap("text", BarcodeFormat.MAXICODE, 100, 100);
    }

    @Test
    public void rotationListenerReportsOnlyChangesWhileListening() throws Exception {
        final List<Integer> rotations = new ArrayList<>();
        RotationListener listener = new RotationListener();
        listener.listen(app, new RotationCallback() {
            @Override
            public void onRotationChanged(int rotation) {
                rotations.add(rotation);
            }
        });
        // The OrientationEventListener is private, so reflection is the only way to call it
        // directly.
        Field field = RotationListener.class.getDeclaredField("orientationEventListener");
        field.setAccessible(true);
        OrientationEventListener orientation = (OrientationEventListener) field.get(listener);
        WindowManager windowManager = (WindowManager) app.getSystemService(WindowManager.class);

        // The display is still at its starting rotation, so an orientation event alone must not
        // fire the callback.
        orientation.onOrientationChanged(10);
        assertEquals(0, rotations.size());

        shadowOf(windowManager.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        // Two events after the rotation changes to 90 give one callback, since the second event
        // finds the same rotation already reported.
        orientation.onOrientationChanged(90);
        orientation.onOrientationChanged(95);
        assertEquals(1, rotations.size());
        assertEquals(Surface.ROTATION_90, (int) rotations.get(0));

        // After stop, even a real rotation change delivered through the same listener object must
        // not reach the callback.
        listener.stop();
        shadowOf(windowManager.getDefaultDisplay()).setRotation(Surface.ROTATION_180);
        orientation.onOrientationChanged(180);
        assertEquals(1, rotations.size());
    }
}
