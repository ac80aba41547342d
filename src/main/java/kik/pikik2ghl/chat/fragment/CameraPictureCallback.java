/*
 * Turns the raw bytes of a captured photo into the cropped, rotated bitmap the camera fragment
 * previews. Decoding is retried at each entry of the decode settings table until one yields a
 * bitmap that can also be transformed without running out of memory. On success the bitmap is
 * stored on the fragment and the photo preview is shown. On failure the fragment is told the
 * capture failed. Both paths restart the preview.
 */
package kik.pikik2ghl.chat.fragment;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;

import com.common.logging.Logger2;

import kik.pikik2ghl.video.PointTriple;
import kik.pikik2ghl.util.CameraUtils;

final class CameraPictureCallback
  implements Camera.PictureCallback
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
  final CameraFragment cameraFragment;

  CameraPictureCallback(CameraFragment paramCameraFragment)
  {
    this.cameraFragment = paramCameraFragment;
  }

  @Override
  @TargetApi(12)
  public final void onPictureTaken(byte[] paramArrayOfByte, Camera paramCamera)
  {
    Bitmap localResultBitmap = null;
    if (this.cameraFragment.camera != null)
      this.cameraFragment.releaseCamera();
    // Holds the most recent out-of-memory error so it can be logged if every attempt fails.
    OutOfMemoryError localOutOfMemoryError = null;
    // Tries each decode setting in turn until the cropped bitmap fits in memory.
    for (int i = 0; i < CameraUtils.bitrates.length; i++)
    {
      Bitmap localBitmap = CameraUtils.decodeBitmapFromBytes(paramArrayOfByte, CameraUtils.bitrates[i]);
      // A null decode moves straight on to the next setting.
      if (localBitmap != null)
      {
        // The second point of the result is the output width and height, and the third is the
        // top-left corner of the crop inside the decoded bitmap.
        PointTriple localPointTriple = CameraFragment.computeCrop(this.cameraFragment, localBitmap.getWidth(), localBitmap.getHeight(), this.cameraFragment.isLandscape());
        Point localPoint1 = localPointTriple.getSecond();
        int j = this.cameraFragment.baseRotation;
        Matrix localMatrix = new Matrix();
        localMatrix.postRotate(j);
        // Front-camera shots are mirrored. Scaling x by -1 makes every x negative, and translating
        // by the crop width moves them back into range. With a width of 480, x = 100 becomes -100
        // and then 380.
        if (this.cameraFragment.isFrontCameraActive())
        {
          localMatrix.postScale(-1.0F, 1.0F);
          localMatrix.postTranslate(localPoint1.x, 0.0F);
        }
        try
        {
          Point localPoint2 = localPointTriple.getThird();
          // Filtering is on so that rotated pixels are smoothed. Leaving the loop here keeps the
          // first bitmap that succeeds.
          localResultBitmap = Bitmap.createBitmap(localBitmap, localPoint2.x, localPoint2.y, localPoint1.x, localPoint1.y, localMatrix, true);
          break;
        }
        catch (OutOfMemoryError localOutOfMemoryError1)
        {
          localOutOfMemoryError = localOutOfMemoryError1;
        }
      }
    }
    if (localResultBitmap == null)
    {
      // Null decodes leave no error behind, so logging happens only when memory ran out.
      if (localOutOfMemoryError != null)
        Logger2.logError(localOutOfMemoryError);
      CameraFragment.onCaptureFailed(this.cameraFragment);
      CameraFragment.restartPreview(this.cameraFragment);
    }
    else
    {
      this.cameraFragment.pictureBitmap = localResultBitmap;
      this.cameraFragment._previewImage.setImageBitmap(this.cameraFragment.pictureBitmap);
      CameraFragment.restartPreview(this.cameraFragment);
      CameraFragment.showPhotoPreview(this.cameraFragment);
    }
  }
}
