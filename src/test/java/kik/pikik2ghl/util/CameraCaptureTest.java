package kik.pikik2ghl.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraCaptureTest {

    private static byte[] jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    @Test
    public void capturedPhotoIsDecodedWithinItsPixelBudgetAndPreviewSize() {
        byte[] photo = jpeg(1600, 1200);
        // The smallest budget (160000 px) asks for a quarter-size decode.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.outWidth = 1600;
        bounds.outHeight = 1200;
        assertEquals(4, CameraUtils.calculateSampleSizeForArea(bounds, -1, CameraUtils.bitrates[2]));
        Bitmap decoded = CameraUtils.decodeBitmapFromBytes(photo, CameraUtils.bitrates[2]);
        assertEquals(400, decoded.getWidth());
        // The attachment preview keeps the longest side at 400.
        Bitmap preview = CameraUtils.decodeScaledBitmapFromBytes(photo, 400);
        assertEquals(400, Math.max(preview.getWidth(), preview.getHeight()));
    }

    @Test
    public void captureRotationFollowsTheCameraAndMirrorsTheFrontOne() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        assertEquals(180, CameraUtils.getCaptureRotation(back, 90));
        assertEquals(180, CameraUtils.getCaptureRotation(front, 90));
        assertEquals(90, CameraUtils.getCaptureRotation(back, 0));
        assertEquals(0, CameraUtils.getCaptureRotation(back, -1));
    }
}
