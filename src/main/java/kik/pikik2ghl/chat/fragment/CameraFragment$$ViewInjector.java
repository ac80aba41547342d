package kik.pikik2ghl.chat.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;

import kik.pikik2ghl.R;

import kik.pikik2ghl.widget.AspectRatioImageView;

/**
 * Binds CameraFragment's views and click handlers, as ButterKnife's generated injectors do. Each view is
 * required.
 */
public class CameraFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, CameraFragment target, Object source) {
        View view;
        view = finder.findById(source, R.id.camera_view);
        if (view == null) {
            throw new IllegalStateException("Required view with id R.id.camera_view for field '_liveCameraContainer' was not found.");
        }
        target._liveCameraContainer = view;
        view = finder.findById(source, R.id.camera_locked_error_cover);
        if (view == null) {
            throw new IllegalStateException("Required view with id R.id.camera_locked_error_cover for field '_cameraErrorCover' was not found.");
        }
        target._cameraErrorCover = view;
        view = finder.findById(source, R.id.shutter_button);
        if (view == null) {
            throw new IllegalStateException("Required view with id R.id.shutter_button for field '_shutterButton' was not found.");
        }
        target._shutterButton = view;
        view = finder.findById(source, R.id.retake_photo_button);
        if (view == null) {
            throw new IllegalStateException("Required view with id R.id.retake_photo_button for field '_retakeButton' was not found.");
        }
        target._retakeButton = view;
        view.setOnClickListener(new RetakePhotoClickListener(target));
        view = finder.findById(source, R.id.use_photo_button);
        if (view == null) {
            throw new IllegalStateException("Required view with id R.id.use_photo_button for field '_usePhotoButton' was not found.");
        }
        target._usePhotoButton = view;
        view.setOnClickListener(new UsePhotoClickListener(target));
        view = finder.findById(source, R.id.swap_camera_button);
        if (view == null) {
            throw new IllegalStateException("Required view with id R.id.swap_camera_button for field '_swapCameraButton' was not found.");
        }
        target._swapCameraButton = view;
        view.setOnClickListener(new CameraSwitchClickListener(target));
        view = finder.findById(source, R.id.lighting_button);
        if (view == null) {
            throw new IllegalStateException("Required view with id R.id.lighting_button for field '_lightingButton' was not found.");
        }
        target._lightingButton = (ImageView) view;
        view.setOnClickListener(new FlashToggleClickListener(target));
        view = finder.findById(source, R.id.preview_view);
        if (view == null) {
            throw new IllegalStateException("Required view with id R.id.preview_view for field '_previewContainer' was not found.");
        }
        target._previewContainer = view;
        view = finder.findById(source, R.id.camera_preview_image);
        if (view == null) {
            throw new IllegalStateException("Required view with id R.id.camera_preview_image for field '_previewImage' was not found.");
        }
        target._previewImage = (AspectRatioImageView) view;
        view = finder.findById(source, R.id.camera_clip_frame);
        if (view == null) {
            throw new IllegalStateException("Required view with id R.id.camera_clip_frame for field '_clipFrame' was not found.");
        }
        target._clipFrame = (FrameLayout) view;
        view = finder.findById(source, R.id.camera_shade_cover);
        if (view == null) {
            throw new IllegalStateException("Required view with id R.id.camera_shade_cover for field '_shadeCover' was not found.");
        }
        target._shadeCover = view;
        view = finder.findById(source, R.id.camera_preview_cover);
        if (view == null) {
            throw new IllegalStateException("Required view with id R.id.camera_preview_cover for field '_cameraCover' was not found.");
        }
        target._cameraCover = view;
        view = finder.findById(source, R.id.camera_icon_bar);
        if (view == null) {
            throw new IllegalStateException("Required view with id R.id.camera_icon_bar for field '_cameraShutterBar' was not found.");
        }
        target._cameraShutterBar = view;
        view = finder.findById(source, R.id.camera_touch_focus);
        if (view == null) {
            throw new IllegalStateException("Required view with id R.id.camera_touch_focus for field '_touchFocusImage' was not found.");
        }
        target._touchFocusImage = (FrameLayout) view;
        view = finder.findById(source, R.id.video_preview_view);
        if (view == null) {
            throw new IllegalStateException("Required view with id R.id.video_preview_view for field '_videoView' was not found.");
        }
        target._videoView = (VideoView) view;
        view = finder.findById(source, R.id.video_progress_bar);
        if (view == null) {
            throw new IllegalStateException("Required view with id R.id.video_progress_bar for field '_videoProgress' was not found.");
        }
        target._videoProgress = (ProgressBar) view;
        view = finder.findById(source, R.id.video_timer);
        if (view == null) {
            throw new IllegalStateException("Required view with id R.id.video_timer for field '_videoTime' was not found.");
        }
        target._videoTime = (TextView) view;
        view = finder.findById(source, R.id.video_instruction_text);
        if (view == null) {
            throw new IllegalStateException("Required view with id R.id.video_instruction_text for field '_videoInstructionText' was not found.");
        }
        target._videoInstructionText = (TextView) view;
    }

    public static void reset(CameraFragment target) {
        target._liveCameraContainer = null;
        target._cameraErrorCover = null;
        target._shutterButton = null;
        target._retakeButton = null;
        target._usePhotoButton = null;
        target._swapCameraButton = null;
        target._lightingButton = null;
        target._previewContainer = null;
        target._previewImage = null;
        target._clipFrame = null;
        target._shadeCover = null;
        target._cameraCover = null;
        target._cameraShutterBar = null;
        target._touchFocusImage = null;
        target._videoView = null;
        target._videoProgress = null;
        target._videoTime = null;
        target._videoInstructionText = null;
    }
}
