/*
 * Starts the camera preview once the camera exists, the preview surface is ready and its holder is
 * non-null; when any of these is missing the run does nothing. The fragment's previewStarted flag
 * is shared state that keeps the display from being attached twice, so later runs only request a
 * layout pass.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.SurfaceHolder;

import com.common.logging.Logger2;

import java.io.IOException;

final class CameraPreviewStarter implements Runnable {
  final CameraFragment.SurfacePreview previewTask;

  @Override
  public void run() {
    if(this.previewTask.cameraFragment.camera != null) {
      if(this.previewTask.surfaceReady) {
        SurfaceHolder holder = this.previewTask.surfaceView.getHolder();
        if(holder != null) {
          if(!this.previewTask.cameraFragment.previewStarted) {
            // The flag is set before the calls so an overlapping run sees the preview as started;
            // an IOException clears it again so this code can try once more.
            this.previewTask.cameraFragment.previewStarted = true;
            try {
              this.previewTask.cameraFragment.camera.setPreviewDisplay(holder);
              this.previewTask.cameraFragment.camera.startPreview();
              this.previewTask.surfaceView.requestLayout();
            }
            catch(IOException e) {
              Logger2.logError(e);
              this.previewTask.cameraFragment.previewStarted = false;
              CameraFragment.showCameraError(this.previewTask.cameraFragment);
            }
            catch(RuntimeException ex) {
              Logger2.logError(ex);
              CameraFragment.showCameraError(this.previewTask.cameraFragment);
            }
          }
          else {
            this.previewTask.surfaceView.requestLayout();
          }
        }
      }
    }
  }

  CameraPreviewStarter(final CameraFragment.SurfacePreview previewTask) {
    this.previewTask = previewTask;
  }
}
