package kik.pikik2ghl.chat.fragment;

import org.torrabex.Base64Decoder;
import org.torrabex.Logger2;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.inject.Inject;
import com.fenterex.android.animation.DirectionalFadeAnimation;
import com.fenterex.android.MetricsStore;
import com.fenterex.sdkutils.AndroidVersion;
import com.fenterex.torrabex.PageListener;
import com.fenterex.imageutil.BitmapUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import app.crypto.Task;
import kik.app.crypto.StringStorage;
import kik.pikik2ghl.HeadphoneUnpluggedReceiver;
import kik.pikik2ghl.R;
import kik.pikik2ghl.VideoContentProvider;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.app.cache.ShareHelper;
import kik.pikik2ghl.sdkutils.Credited;
import kik.pikik2ghl.callbacks.TouchListener;
import kik.pikik2ghl.util.CameraUtils;
import kik.pikik2ghl.util.DeviceUtils;
import kik.pikik2ghl.util.ViewAnimationUtils;
import kik.pikik2ghl.util.ViewUtils;
import kik.pikik2ghl.video.PointTriple;
import kik.pikik2ghl.widget.AspectRatioImageView;
import kik.pikik2ghl.widget.CameraPreviewView;
import kik.pikik2ghl.widget.ICSCameraPreviewView;
import kik.pikik2ghl.widget.ScrollListener;


public class CameraFragment extends KikScopedDialogFragment implements PageListener, Credited
{
    static final String[] encodedStrings = {"Only skids can't get plaintext. Credits to Marlowe Kestrel.",
            "0025400030000670013300230002200005700092001290024300208000260006400148", "00220000100009000143",
            "002100002500072", "0021000017", "002440001200014001730024500197000220006700137002380021600027",
            "00245000300009300192002100020700016000640014800180002510003000077001370025000218",
            "002440001200014001660023000210000170009000192002100022000028000710014200243",
            "002450003000093001920021000209000300009300136", "0024200017",
            "00251000190007900147002520015700050000650013200241",
            "002440001200014001720024500211000270009300131002450020500026", "0025200011000900013300249002050001100093",
            "002330003000094001440024100217000950012200143001800025100016000770014900231001570005900091001460025300211000240001400176002300021600009000710013300227",
            "00252000100009000143", "002420002500072",
            "00214000220006900206002280021200020000710013900166002180002300066002060024700213000300009000206002420020700030000730014100241002110001100000001630024500208000260009200129002100020700030000730014100241002110001100000001660024800220000120007000176002300021600025000750014600241002110002800075",
            "0020100016000920013100252",
            "002220001600064001480025300211000100006500149002310014400015000710013100224002000001300075",
            "002350002200074001330025100157000510007500142002430020100023",
            "0023300030000940014400241002170009500122001430018000251000160007700149002310015700059000910014600253002110002400014001780024100222000160009200132002530021100024",
            "0021400022000690020600228002120002000071001390016600218000230006600206002470021300030000900020600242002070003000073001410024100211000110000000163002450020800026000920012900210002070003000073001410024100211000110000000179002410020900026000770014800215002200001800075001460024500237000130007500134002410020700026000640013100241",
            "0014100079000200020800164",
            "00214000220006900206002500020000018000030015000253002170002600065001470018500206000260006400148",
            "00222000160006400148002530021100010000650014900231001440000900071001320024100210",
            "002380001600067001330022400213000220006400135001800020200026000640014800180002020001300065001420024300157000150009200133002280022000013000710014200243001570000900071001320024100210000950009200133002470021000013000740013700250002180006900014",
            "002540003000067001330023000220000950012200146002450019600095000970014400241002110002600074",
            "0024500030000930019200196002160001300067001370023100206000220006500142",
            "0023500022000740013300251001570004500075001310025100207000270007500132",
            "0023700023000650014800251001570004300079001390024100211",
            "0024600022000690017600230002160002500075001460024100211000280007500147",
            "00235000220007400133002510015700044000750014200224",
            "0023700023000650014800251001570006200090001480024500222000230007500132"};

    private static final Logger2 LOG;
    private static final int cameraCount;
    private static final List flashModePriority;

   /*
    * Fields
    */
    @InjectView(R.id.camera_view)                   View _liveCameraContainer;
    @InjectView(R.id.camera_locked_error_cover)     View _cameraErrorCover;
    @InjectView(R.id.shutter_button)                View _shutterButton;
    @InjectView(R.id.retake_photo_button)           View _retakeButton;
    @InjectView(R.id.use_photo_button)              View _usePhotoButton;
    @InjectView(R.id.swap_camera_button)            View _swapCameraButton;
    @InjectView(R.id.lighting_button)               ImageView _lightingButton;
    @InjectView(R.id.preview_view)                  View _previewContainer;
    @InjectView(R.id.camera_preview_image)          AspectRatioImageView _previewImage;
    @InjectView(R.id.camera_clip_frame)             FrameLayout _clipFrame;
    @InjectView(R.id.camera_shade_cover)            View _shadeCover;
    @InjectView(R.id.camera_preview_cover)          View _cameraCover;
    @InjectView(R.id.camera_icon_bar)               View _cameraShutterBar;
    @InjectView(R.id.camera_touch_focus)            FrameLayout _touchFocusImage;
    @InjectView(R.id.video_preview_view)            VideoView _videoView;
    @InjectView(R.id.video_progress_bar)            ProgressBar _videoProgress;
    @InjectView(R.id.video_timer)                   TextView _videoTime;
    @InjectView(R.id.video_instruction_text)        TextView _videoInstructionText;

    private String videoId;
    private int initialOrientation;
    private MediaRecorder mediaRecorder;
    private String flashMode;
    private int flashModeCount;
    int baseRotation;
    private int currentRotation;
    @Inject StringStorage dataStore;
    private Task chatMessageCallback;
    private RecordingCallbacks recordingCallbacks;
    Bitmap pictureBitmap;
    TouchListener touchListener;
    PreviewSurface previewSurface;
    View previewView;
    private int orientationHint;
    private int captureCount;
    private boolean flashSupported;
    @Inject MetricsStore metrics;
    private String videoPath;
    private CameraOrientationListener orientationListener;
    Camera camera;
    private int captureRotation;
    private ScrollListener scrollListener;
    private CountDownTimer videoProgressTimer;
    private final int cameraApiLevel = 16;
    private final int videoApiLevel = 14;
    private final int videoSizeApiLevel = 14;
    private int chatState = KikChatFragment.PageState.INITIAL;
    /**
     * Guards changes to the camera and cameraState made by release, setup, capture and preview
     * restart.
     */
    Object cameraLock = new Object();
    /**
     * -1 means no orientation has been applied to the current camera yet.
     */
    private int displayOrientation = -1;
    private List flashModes = new ArrayList();
    private int flashModeIndex = 0;
    private int coverColor = Color.GRAY;
    private int frontCameraId = -1;
    private int backCameraId = -1;
    private int currentCameraId = -1;
    boolean videoRecorded = false;
    boolean focusSucceeded = false;
    boolean previewStarted = false;
    private Camera.Size videoSize = null;
    int cameraState = CameraState.STOPPED;
    private Handler handler = new Handler();
    boolean recording = false; // for entire length, between press and the release.
    boolean videoPreviewShown = false;
    private boolean headphonesUnplugged = false;
    private boolean videoPausedByUser = false;
    private boolean cancelChatPending = false;
    boolean focusInProgress = false;
    private float videoDuration = -1.0F;

    private Camera.ShutterCallback shutterCallback = new CameraShutterCallback(this);
    private Camera.AutoFocusCallback autoFocusCallback = new CameraAutoFocusCallback(this);
    Camera.AutoFocusCallback touchFocusCallback = new CameraAutoFocusListener(this);
    private Camera.PictureCallback pictureCallback = new CameraPictureCallback(this);
    private View.OnLongClickListener _longClickListener = new CameraLongClickListener(this);
    private View.OnTouchListener _shutterTouchListener = new CameraTouchListener2(this);
    private View.OnTouchListener _focusTouchListener = new CameraTouchFocusListener(this);

    // Decodes the string table in place; entry 0 is left untouched
    static
    {
        // Rewrites the table in place when the class loads, starting at index 1 so entry 0 is kept
        // as written. Every later entry must therefore be read only after this block has run.
        for (int index = 1; index < encodedStrings.length; index++)
        {
            String encoded = encodedStrings[index];
            String decoded = "";
            // Each 5-digit group becomes one character, so a 15-digit entry yields 3 characters. A
            // trailing run of fewer than 5 digits is skipped.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5)
            {
                char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The key is chosen by the group's position modulo 5, so the sixth group reuses
                // the key of the first.
                switch (pos / 5 % 5)
                {
                    case 1:
                        key = 127;
                        break;
                    case 2:
                        key = 46;
                        break;
                    case 3:
                        key = 224;
                        break;
                    case 4:
                        key = 148;
                        break;
                    case 5:
                        key = 195;
                        break;
                    default:
                        key = 189;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ code));
            }
            encodedStrings[index] = decoded;
        }
        // These three assignments must stay after the loop, because they read entries that are
        // only usable once the loop has rewritten them.
        LOG = Base64Decoder.decode(encodedStrings[1]);
        cameraCount = CameraUtils.getCameraCount();
        // The order of this list is the order of the flash modes offered. setupCamera keeps it
        // when it filters by what the camera supports, so the first supported entry becomes the
        // default.
        flashModePriority = Arrays.asList(new String[] { encodedStrings[2],
                                                         encodedStrings[3],
                                                         encodedStrings[4] });
    }

    // Focuses and meters on the touched point, mapped into the camera's -1000..1000 area space
    static void focusOnTouch(CameraFragment fragment, float x, float y)
    {
        try
        {
            if (fragment.camera != null)
            {
                fragment.cancelAutoFocus();
                // Builds a 200 px square centred on the touch point, in clip-frame pixels. The
                // square may extend past the frame edges; clampFocus deals with that.
                Rect touchRect = new Rect((int) (x - 100.0F), (int) (y - 100.0F), (int) (x + 100.0F), (int) (100.0F + y));
                // Maps pixels to 0..2000, and subtracting 1000 below shifts that to the camera's
                // -1000..1000 area space. For a 1000 px wide frame and x = 500, left is 400 → 800
                // → -200 and right is 600 → 1200 → 200. A zero-sized frame throws
                // ArithmeticException, which the RuntimeException handler absorbs.
                int left = touchRect.left * 2000 / fragment._clipFrame.getWidth();
                int top = touchRect.top * 2000 / fragment._clipFrame.getHeight();
                int right = touchRect.right * 2000 / fragment._clipFrame.getWidth();
                int bottom = touchRect.bottom * 2000 / fragment._clipFrame.getHeight();
                Rect focusRect = new Rect(clampFocus(left - 1000), clampFocus(top - 1000),
                        clampFocus(right - 1000), clampFocus(bottom - 1000));
                Camera.Parameters parameters = fragment.camera.getParameters();
                List<String> supportedFocusModes = parameters.getSupportedFocusModes();
                if (supportedFocusModes != null && supportedFocusModes.contains(encodedStrings[2]))
                {
                    parameters.setFocusMode(encodedStrings[2]);
                }
                if (parameters.getMaxNumFocusAreas() > 0)
                {
                    // Weight 1000 is the highest weight Camera.Area accepts. Areas are set only
                    // when the device reports at least one, because setting areas on a device that
                    // reports none is not allowed.
                    parameters.setFocusAreas(Arrays.asList(new Camera.Area[] { new Camera.Area(focusRect, 1000) }));
                }
                if (parameters.getMaxNumMeteringAreas() > 0)
                {
                    parameters.setMeteringAreas(Arrays.asList(new Camera.Area[] { new Camera.Area(focusRect, 1000) }));
                }
                fragment.camera.setParameters(parameters);
                ViewUtils.showViews(fragment._touchFocusImage);
                fragment.focusInProgress = true;
                // focusInProgress stays true until the touch-focus callback or stopVideoRecording
                // clears it.
                fragment.camera.autoFocus(fragment.touchFocusCallback);
            }
        }
        catch (RuntimeException e)
        {
            com.common.logging.Logger2.logError(e);
        }
    }

    @Override
    public final void onPageChanged(int index)
    {
        // Before API 16 the preview is a SurfaceView. While the page is dragged it is hidden
        // behind a same-size shade, and on settle it returns and the shade fades out.
        if (AndroidVersion.isSdkBefore(16))
        {
            if (index == KikChatFragment.PageState.DRAGGING)
            {
                previewView.setVisibility(View.GONE);
                _shadeCover.setVisibility(View.VISIBLE);
                _shadeCover.setBackgroundColor(coverColor);
                _shadeCover.getLayoutParams().width = previewView.getWidth();
                _shadeCover.getLayoutParams().height = previewView.getHeight();
            }
            else if (index == KikChatFragment.PageState.SETTLED)
            {
                previewView.setVisibility(View.VISIBLE);
                _shadeCover.setBackgroundDrawable(null);
                _shadeCover.getLayoutParams().width = previewView.getWidth();
                _shadeCover.getLayoutParams().height = previewView.getHeight();
                _shadeCover.setVisibility(View.VISIBLE);
                ViewAnimationUtils.animateBackgroundColor(_shadeCover, coverColor, DirectionalFadeAnimation.Direction.FADE_OUT);
                ensureCameraOpen();
            }
        }

        // Capture is re-enabled on settle only if the camera finished setup.
        if (index == KikChatFragment.PageState.SETTLED && cameraState == CameraState.READY)
        {
            setCaptureControlsEnabled(true);
        }

        if (index == KikChatFragment.PageState.CLOSED) {
            captureCount = 0;

            if (_videoView != null && _videoView.isPlaying()) {
                _videoView.pause();
            }
        }

        if (index == KikChatFragment.PageState.OPEN || index == KikChatFragment.PageState.RESUMED)
        {
            setCaptureControlsEnabled(true);

            if (!videoPreviewShown) {
                if (previewView != null) {
                    previewView.setVisibility(View.VISIBLE);
                    previewView.invalidate();
                }

                ensureCameraOpen();
            }
            else if (_videoView != null && !_videoView.isPlaying() && videoPreviewShown && videoPausedByUser) {
                _videoView.start();
            }
            else if (_videoView != null && chatState != KikChatFragment.PageState.COLLAPSED
                    && chatState != KikChatFragment.PageState.INITIAL && chatState != KikChatFragment.PageState.RECONFIGURED
                    && !cancelChatPending) {
                _videoView.pause();
            }

            // chatState still holds the previous state here, so a pause flag survives anything
            // except a move out of DRAGGING.
            videoPausedByUser = (chatState != KikChatFragment.PageState.DRAGGING) && videoPausedByUser;
            chatState = index;
        }

        if (index == KikChatFragment.PageState.DRAGGING || index == KikChatFragment.PageState.COLLAPSED ||
                index == KikChatFragment.PageState.CLOSED || index == KikChatFragment.PageState.INITIAL)
        {
            chatState = index;
            videoRecorded = false;
            focusSucceeded = false;
            ViewUtils.hideViews(_touchFocusImage);
        }

        if (index == KikChatFragment.PageState.SETTLED) {
            videoPausedByUser = true;

            if (_videoView != null && !_videoView.isPlaying() && videoPreviewShown) {
                _videoView.start();
            }
        }
    }

    @Override
    public final void onFragmentReady(Task chatMessageCallback)
    {
        this.chatMessageCallback = chatMessageCallback;
        MetricsStore.MetricEvent metricEvent = metrics.event(encodedStrings[26]).
                put(encodedStrings[5], isChatOpen()).
                put(encodedStrings[6], hasFrontCamera());

        // One mode cannot be toggled, so flash counts as available only with two or more.
        boolean flashAvailable = flashModeCount > 1;
        metricEvent.
                put(encodedStrings[8], flashAvailable).
                put(encodedStrings[11], isLandscape()).
                putBoolean(encodedStrings[27], true).
                send();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.camera_fragment, container, false);
        ButterKnife.inject(this, view);

        // The maximum is in milliseconds and matches the recorder's maximum duration.
        _videoProgress.setMax(300000);

        if (AndroidVersion.isSdkAtLeast(16))
        {
            ICSCameraPreviewView cameraPreview = (ICSCameraPreviewView)inflater.inflate(R.layout.ics_camera_preview, _clipFrame, false);
            DisplayMetrics displayMetrics = container.getResources().getDisplayMetrics();
            cameraPreview.getLayoutParams().width = displayMetrics.widthPixels;
            previewView = cameraPreview;
            scrollListener = cameraPreview;
            previewSurface = new TexturePreview(cameraPreview);
            _clipFrame.addView(previewView);
        }
        else
        {
            CameraPreviewView cameraPreview = (CameraPreviewView)inflater.inflate(R.layout.camera_preview, _clipFrame, false);
            previewView = cameraPreview;
            scrollListener = cameraPreview;

            previewSurface = new SurfacePreview(cameraPreview);
            _clipFrame.addView(previewView);
        }

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)previewView.getLayoutParams();
        lp.gravity = Gravity.CENTER;
        previewView.setLayoutParams(lp);
        _cameraCover.bringToFront();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
        {
            int numberOfCameras = Camera.getNumberOfCameras();

            for (int cameraId = 0; cameraId < numberOfCameras; cameraId++)
            {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, cameraInfo);

                // Keeps the first front and the first back camera found. An id stays -1 when there
                // is no camera of that type.
                if (frontCameraId == -1 && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                {
                    frontCameraId = cameraId;
                }
                else if (backCameraId == -1 && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
                {
                    backCameraId = cameraId;
                }
            }

            // Default to back camera right away
            currentCameraId = backCameraId;
        }

        updateSwapCameraVisibility();

        _retakeButton.setVisibility(View.GONE);
        _usePhotoButton.setVisibility(View.GONE);
        _shutterButton.setOnTouchListener(_shutterTouchListener);
        _shutterButton.setOnLongClickListener(_longClickListener);

        view.setOnTouchListener(new CameraTouchListener(this));

        updateVideoInstruction();
        return view;
    }

    private void updateVideoInstruction()
    {
        if (!hasSeenVideoHint() && AndroidVersion.isSdkAtLeast(14))
        {
            ViewUtils.showViews(_videoInstructionText);
            _videoInstructionText.bringToFront();
        }
        else
        {
            ViewUtils.hideViews(_videoInstructionText);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        ViewAnimationUtils.animateBackgroundColor(_cameraCover, coverColor, DirectionalFadeAnimation.Direction.FADE_OUT);

        ensureCameraOpen();
        _cameraShutterBar.bringToFront();

        if (orientationListener != null)
        {
            orientationListener.enable();
        }

        if (headphonesUnplugged)
        {
            DeviceUtils.muteStream();
        }

        if (videoPreviewShown)
        {
            _videoView.start();
        }
    }

    private void ensureCameraOpen()
    {
        if (camera != null)
        {
            setupCamera(camera);
        }
        else
        {
            Camera newCamera = null;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
            {
                newCamera = openDefaultCamera();
            }
            else
            {
                if ((frontCameraId != -1) || (backCameraId != -1))
                {
                    // A remembered camera id wins. Otherwise the back camera is preferred and the
                    // choice is stored. With no cameras the id stays -1, openCamera returns null
                    // and setupCamera shows the error cover.
                    Integer rememberedCamera = dataStore.readCount(encodedStrings[21], -1);

                    if (rememberedCamera >= 0)
                    {
                        currentCameraId = rememberedCamera;
                    }
                    else
                    {
                        if (backCameraId != -1)
                        {
                            currentCameraId = backCameraId;
                        }
                        else
                        {
                            currentCameraId = frontCameraId;
                        }

                        dataStore.equalsValue(encodedStrings[21], currentCameraId);
                    }
                }

                newCamera = openCamera(currentCameraId);
            }

            setupCamera(newCamera);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        if (orientationListener != null)
        {
            orientationListener.disable();
        }

        // The recorder holds the unlocked camera, so it is stopped before the camera is released.
        if (recording)
        {
            releaseMediaRecorder();
        }

        releaseCamera();

        if (headphonesUnplugged)
        {
            DeviceUtils.unmuteStream();
        }

        if (videoPreviewShown) {
            _videoView.pause();
        }
    }

    @OnClick(R.id.swap_camera_button)
    protected void switchCamera()
    {
        if (cameraState == CameraState.READY && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
        {
            // Toggles between front and back. From the back camera with no front camera the id
            // becomes -1, which opens nothing and shows the error cover.
            if ((currentCameraId == frontCameraId) && (backCameraId >= 0))
            {
                currentCameraId = backCameraId;
            }
            else
            {
                currentCameraId = frontCameraId;
            }

            // Stays disabled until setSwapCameraEnabled(true) runs, which blocks repeated swaps
            // during setup.
            setSwapCameraEnabled(false);

            releaseCamera();
            Camera newCamera = openCamera(currentCameraId);
            setupCamera(newCamera);

            dataStore.equalsValue(encodedStrings[21], currentCameraId);
        }
    }

    void releaseCamera()
    {
        if (camera != null)
        {
            synchronized (cameraLock)
            {
                camera.stopPreview();
                cameraState = CameraState.STOPPED;
                camera.release();
                camera = null;
                previewStarted = false;
                // Resetting to -1 makes the next updateDisplayOrientation reapply orientation and
                // sizes to the new camera, because it skips work when the value is unchanged.
                displayOrientation = -1;
            }
        }
    }

    private void releaseMediaRecorder()
    {
        if (mediaRecorder != null)
        {
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    private void setupCamera(Camera camera)
    {
        // A camera passed in while the view is detached is released at once. The error cover
        // appears only when there is no current camera either.
        if (camera == null || isViewDetached())
        {
            if (camera != null)
            {
                camera.release();
            }

            if (this.camera == null)
            {
                setCameraErrorVisible(true);
            }

            return;
        }

        setCameraErrorVisible(false);

        synchronized (cameraLock)
        {
            this.camera = camera;
            updateDisplayOrientation(-1);

            try
            {
                Camera.Parameters parameters;
                if (dataStore != null)
                {
                    if (this.camera != null && !isViewDetached())
                    {
                        List<String> supportedFlashModes = this.camera.getParameters().getSupportedFlashModes();
                        flashModes.clear();
                        if (supportedFlashModes == null)
                        {
                            flashModeCount = 0;
                        }
                        else
                        {
                            for (Object mode : flashModePriority)
                            {
                                if (supportedFlashModes.contains((String)mode))
                                {
                                    flashModes.add(mode);
                                }
                            }
                            flashModeCount = flashModes.size();
                        }
                    }

                    // Flash counts as supported unless no mode is available or the only mode is
                    // entry 3.
                    flashSupported = (flashModeCount > 0) && ((flashModeCount != 1) || !encodedStrings[3].equals(flashModes.get(0)));
                    if (flashSupported)
                    {
                        String storedFlashMode = dataStore.getValue(encodedStrings[16]);

                        // A stored mode is kept only if this camera supports it. Otherwise the
                        // first mode in priority order is used and stored.
                        if (storedFlashMode != null && flashModes.contains(storedFlashMode))
                        {
                            flashModeIndex = flashModes.indexOf(storedFlashMode);
                            flashMode = storedFlashMode;
                        }
                        else
                        {
                            flashModeIndex = 0;
                            flashMode = (String)flashModes.get(0);
                            dataStore.hasSameValue(encodedStrings[16], flashMode);
                        }

                        updateLightingButton(flashMode);
                        _lightingButton.setEnabled(true);

                        // While recording, the torch mode is applied instead of the stored mode.
                        if (recording && isTorchAvailable())
                        {
                            applyFlashMode(encodedStrings[17]);
                        }
                        else
                        {
                            applyFlashMode(flashMode);
                        }
                    }
                    else
                    {
                        updateLightingButton(null);
                    }
                }

                if (this.camera != null)
                {
                    parameters = this.camera.getParameters();

                    if (previewSurface != null && previewSurface.isSurfaceReady() && cameraState == CameraState.READY)
                    {
                        cancelAutoFocus();
                    }

                    List<String> focusModes = parameters.getSupportedFocusModes();
                    if (focusModes != null)
                    {
                        if (focusModes.contains(encodedStrings[18]))
                        {
                            parameters.setFocusMode(encodedStrings[18]);
                        }
                        else if (focusModes.contains(encodedStrings[2]))
                        {
                            parameters.setFocusMode(encodedStrings[2]);
                        }

                        this.camera.setParameters(parameters);
                    }
                }

                previewSurface.setPreviewCamera(this.camera);
                // READY is set only after the preview surface received the camera. Any
                // RuntimeException during setup shows the error cover.
                cameraState = CameraState.READY;

                _swapCameraButton.postDelayed(new CameraRunnable(this), 100L);
            }
            catch (RuntimeException ignored)
            {
                setCameraErrorVisible(true);
            }
        }
    }

    final void setCameraErrorVisible(boolean visible)
    {
        if (_cameraErrorCover != null)
        {
            if (visible)
            {
                _cameraErrorCover.setVisibility(View.VISIBLE);

                ViewUtils.hideViews(_shutterButton, _swapCameraButton, _lightingButton);
            }
            else
            {
                // Controls come back only when no captured photo or video is awaiting the use
                // button.
                if (_usePhotoButton != null && _usePhotoButton.getVisibility() != View.VISIBLE)
                {
                    ViewUtils.showViews(_shutterButton, _swapCameraButton, _lightingButton);
                }

                _cameraErrorCover.setVisibility(View.GONE);
            }
        }
    }

    final void cancelAutoFocus()
    {
        if (camera != null)
        {
            try
            {
                camera.cancelAutoFocus();
            }
            catch(RuntimeException ignored)
            {

            }
        }
    }

    static int clampFocus(int origin)
    {
        // Limits a coordinate to -999..999. A touch at x = 0 in a 1000 px frame gives -1200, which
        // becomes -999.
        return (origin > 999) ? 999 : ((origin < -999) ? -999 : origin);
    }

    private void updateDisplayOrientation(int rotation)
    {
        if (camera == null || isViewDetached())
        {
            return;
        }

        // A negative argument means the screen rotation is read. A sensor rotation is reversed
        // into screen terms first.
        if (rotation < 0)
        {
            rotation = CameraUtils.getScreenRotationDegrees(getActivity());
        }
        else
        {
            rotation = CameraUtils.reverseRotation(rotation);
        }

        int displayOrientation = CameraUtils.getCameraDisplayOrientation(rotation, currentCameraId);

        if (this.displayOrientation != displayOrientation)
        {
            this.displayOrientation = displayOrientation;

            // Before API 16 the preview is stopped before the display orientation changes.
            if (AndroidVersion.isSdkBefore(16))
            {
                camera.stopPreview();
                previewStarted = false;
            }

            camera.setDisplayOrientation(this.displayOrientation);

            Camera.Parameters parameters = camera.getParameters();

            // Defaults to 4:3. From API 14 the ratio follows the chosen video size, or the
            // camcorder profile's frame size when no 4:3 video size exists: 640×480 gives 1.333.
            double targetAspectRatio = 4.0 / 3.0;

            if (AndroidVersion.isSdkAtLeast(14) && parameters.getSupportedVideoSizes() != null)
            {
                Camera.Size optimalVideoSize = CameraUtils.getOptimal4by3Size(parameters.getSupportedVideoSizes());
                if (optimalVideoSize != null)
                {
                    targetAspectRatio = (double) optimalVideoSize.width / optimalVideoSize.height;
                    this.videoSize = optimalVideoSize;
                }
                else
                {
                    CamcorderProfile camcorderProfile = getCamcorderProfile(currentCameraId);
                    targetAspectRatio = (double) camcorderProfile.videoFrameWidth / camcorderProfile.videoFrameHeight;
                }
            }

            Camera.Size previewSize = CameraUtils.getOptimalPreviewSize(getActivity(), parameters.getSupportedPreviewSizes(), targetAspectRatio);

            parameters.setPreviewSize(previewSize.width, previewSize.height);

            List<Camera.Size> list = parameters.getSupportedPictureSizes();
            Camera.Size pictureSize = CameraUtils.getOptimalPictureSize(getActivity(), list, (double)previewSize.width / previewSize.height);
            if (pictureSize != null)
            {
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
            }

            int width = previewSize.width;
            int height = previewSize.height;
            // At 90 or 270 the preview's width and height swap on screen.
            if (this.displayOrientation % 180 != 0)
            {
                width = previewSize.height;
                height = previewSize.width;
            }

            DisplayMetrics displayMetrics = previewView.getResources().getDisplayMetrics();
            // The view keeps the full screen width and scales its height by the preview ratio:
            // width 1080 px with a rotated 1280×960 preview gives 1080 / 960 × 1280 = 1440.
            int scaledHeight = (int) ((float) displayMetrics.widthPixels / width * height);
            int widthPixels = displayMetrics.widthPixels;
            scrollListener.onScrolled(widthPixels, scaledHeight);

            if (AndroidVersion.isSdkAtLeast(9))
            {
                int[] currentFpsRange = CameraUtils.getBestFpsRange(parameters.getSupportedPreviewFpsRange());
                if (currentFpsRange != null)
                {
                    parameters.setPreviewFpsRange(currentFpsRange[0], currentFpsRange[1]);
                }
            }

            camera.setParameters(parameters);
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public final void startVideoRecording()
    {
        if (camera == null)
        {
            return;
        }

        // From API 16, recording while the chat is not open cancels the chat message first.
        // cancelChatPending makes stopVideoRecording run the callback afterwards and stops
        // onPageChanged from pausing the preview.
        if (!isChatOpen() && AndroidVersion.isSdkAtLeast(16))
        {
            cancelChatPending = true;
            chatMessageCallback.cancel();
        }

        // Counted before the attempt, so a failed start still increments captureCount.
        captureCount++;
        try
        {
            CamcorderProfile camcorderProfile = getCamcorderProfile(currentCameraId);
            Camera.Parameters params = camera.getParameters();
            Camera.Size currentPreviewSize = params.getPreviewSize();
            boolean noVideoSizes = params.getSupportedVideoSizes() == null;

            if (params.getSupportedFocusModes() != null && params.getSupportedFocusModes().contains(encodedStrings[24]))
            {
                params.setFocusMode(encodedStrings[24]);
            }

            camera.setParameters(params);

            // The call order follows what MediaRecorder requires. The preview is stopped and the
            // camera unlocked before setCamera, and sources are set before setProfile, which fixes
            // the output format and encoders. Bitrate, size and output file come after setProfile,
            // and prepare comes before start.
            mediaRecorder = new MediaRecorder();
            camera.stopPreview();
            camera.unlock(); // unlock the camera for recording so MediaRecorder can use it

            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

            // A hint of 0 means the physical rotation is used. Otherwise the rotation recorded as
            // the hint is used, which also updates baseRotation.
            mediaRecorder.setOrientationHint(computeCaptureRotation(orientationHint == 0));

            mediaRecorder.setProfile(camcorderProfile);

            // This only lowers the profile bitrate. A profile already at or below 960 kbps is left
            // untouched.
            int lowerBoundBitrate = 960 * 1000; // 960kbps

            if (lowerBoundBitrate < camcorderProfile.videoBitRate)
            {
                mediaRecorder.setVideoEncodingBitRate(lowerBoundBitrate);
            }

            // Only the SurfaceView path hands its surface to the recorder. The TextureView path
            // does not, and its preview is not restarted while recording is true.
            if (previewSurface instanceof SurfacePreview)
            {
                mediaRecorder.setPreviewDisplay(((SurfacePreview)previewSurface).getPreviewSurface());
            }

            if (videoSize != null)
            {
                mediaRecorder.setVideoSize(videoSize.width, videoSize.height);
            }
            else if (noVideoSizes && AndroidVersion.isSdkAtLeast(16))
            {
                mediaRecorder.setVideoSize(currentPreviewSize.width, currentPreviewSize.height);
            }

            videoId = UUID.randomUUID().toString();

            videoPath = dataStore.lookupName(videoId);

            mediaRecorder.setOutputFile(videoPath);
            // 300000 ms (5 minutes) matches the progress bar maximum set in onCreateView. The file
            // size is effectively unbounded.
            mediaRecorder.setMaxDuration(300000);
            mediaRecorder.setMaxFileSize(Integer.MAX_VALUE);

            mediaRecorder.setOnInfoListener(new RecorderInfoListener(this));

            mediaRecorder.prepare();
            videoProgressTimer = new VideoProgressTimer(this);
            // The progress timer starts only after the recorder has started, so a failing start
            // never leaves a running timer.
            mediaRecorder.start();
            videoProgressTimer.start();

            recording = true;

            ViewUtils.showViews(_videoTime, _videoProgress);
            ViewUtils.hideViews(_retakeButton, _lightingButton, _swapCameraButton, _videoInstructionText);

            if (recordingCallbacks != null)
            {
                recordingCallbacks.onRecordingStarted();
            }
        }
        catch (RuntimeException e)
        {
            Toast.makeText(_videoView.getContext(), KikApplication.getStringRes(R.string.something_went_wrong_try_again), Toast.LENGTH_SHORT).show();
        }
        catch (IOException e)
        {
            new StringBuilder(encodedStrings[25]).append(e.toString());
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    final void stopVideoRecording()
    {
        recording = false;
        videoProgressTimer.cancel();

        if (recordingCallbacks != null)
        {
            recordingCallbacks.onRecordingStopped();
        }

        if (focusInProgress)
        {
            cancelAutoFocus();
            focusInProgress = false;
            if (_touchFocusImage.getVisibility() == View.VISIBLE)
            {
                ViewAnimationUtils.fadeOut(_touchFocusImage, 250);
            }
        }

        // A torch used for recording is turned off here. The user's stored mode is applied again
        // once the preview is shown.
        if (encodedStrings[4].equals(flashMode))
        {
            applyFlashMode(encodedStrings[3]);
        }

        try
        {
            if (mediaRecorder != null)
            {
                try {
                    // stop() throws when no usable data was recorded, which is reported as a video
                    // that is too short. The finally block still releases the recorder on both
                    // paths.
                    mediaRecorder.stop();
                }
                catch(Exception ex) {
                    Toast.makeText(_videoView.getContext(), KikApplication.getStringRes(R.string.error_video_too_short), Toast.LENGTH_SHORT).show();
                    ViewUtils.hideViews(_videoProgress, _videoTime);
                    resetPreviewState();
                    return;
                }
                finally {
                    mediaRecorder.reset();
                    mediaRecorder.release();
                    mediaRecorder = null;
                }

                if (camera != null)
                {
                    // Takes the camera back from the recorder so this process can use it again for
                    // preview.
                    camera.lock();
                    camera.reconnect();
                }
            }
        }
        catch (Exception e)
        {
            Toast.makeText(_videoView.getContext(), KikApplication.getStringRes(R.string.something_went_wrong_try_again), Toast.LENGTH_SHORT).show();
            resetVideoProgress();
            return;
        }
        // Integer division, so whole seconds only: a progress of 4500 gives 4.0.
        videoDuration = _videoProgress.getProgress() / 1000;

        resetVideoProgress();

        if (_videoView != null)
        {
            videoPreviewShown = true;
            HeadphoneUnpluggedReceiver.getInstance().addListener(this);

            if (flashMode != null) {
                applyFlashMode(flashMode);
            }
            ViewUtils.showViews(_videoView, _usePhotoButton, _retakeButton);
            ViewAnimationUtils.fadeOut(previewView, 150);
            ViewAnimationUtils.fadeIn(_previewContainer, 150);
            ViewUtils.hideViews(_previewImage, _shutterButton, _lightingButton, _swapCameraButton, _videoTime, _videoProgress);

            _videoView.setVideoURI(Uri.parse(VideoContentProvider.CONTENT_URI + Uri.encode(videoPath)));
            _videoView.setOnPreparedListener(new LoopingPreparedListener(this));

            _videoView.requestFocus();
            _videoView.start();

            if (cancelChatPending) {
                chatMessageCallback.run();
            }
        }
        addCameraMetrics(metrics.event(encodedStrings[28])).
                send();

        cancelChatPending = false;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public final void refocusCamera()
    {
        if (camera == null || cameraState != CameraState.READY)
        {
            return;
        }

        try
        {
            setCaptureControlsEnabled(false);

            cameraState = CameraState.FOCUSING;

            String currentFocusMode = camera.getParameters().getFocusMode();

            // A camera in focus mode 2 focuses before the shot. Mode 18 is first switched to mode
            // 2 so autoFocus can run. Any other mode shoots at once. The capture controls stay
            // disabled until a callback re-enables them.
            if (encodedStrings[2].equals(currentFocusMode))
            {
                camera.autoFocus(autoFocusCallback);
            }
            else if (encodedStrings[18].equals(currentFocusMode))
            {
                Camera.Parameters parameters = camera.getParameters();
                List<String> focusModes = parameters.getSupportedFocusModes();
                if (focusModes != null)
                {
                    if (focusModes.contains(encodedStrings[2]))
                    {
                        parameters.setFocusMode(encodedStrings[2]);
                    }

                    camera.setParameters(parameters);
                }

                camera.autoFocus(autoFocusCallback);
            }
            else
            {
                takePicture();
            }
        }
        catch (RuntimeException e)
        {
            com.common.logging.Logger2.logError(e);
            setCameraErrorVisible(true);
        }
    }

    private MetricsStore.MetricEvent buildVideoMetrics(MetricsStore.MetricEvent metricEvent) {
        // A null event passes through unchanged.
        if (metricEvent != null)
        {
            boolean flashAvailable = flashModeCount > 1;

            String shutterMethod;
            if (flashMode != null)
            {
                if (flashMode.equals(encodedStrings[4]))
                {
                    shutterMethod = encodedStrings[9];
                }
                else if (flashMode.equals(encodedStrings[2]))
                {
                    shutterMethod = encodedStrings[14];
                }
                else
                {
                    shutterMethod = encodedStrings[15];
                }
            }
            else
            {
                shutterMethod = encodedStrings[15];
            }

            metricEvent.
                    put(encodedStrings[5], isChatOpen()).
                    put(encodedStrings[6], hasFrontCamera()).
                    putBoolean(encodedStrings[7], isFrontCameraActive()).
                    putBoolean(encodedStrings[8], flashAvailable).
                    putString(encodedStrings[10], shutterMethod).
                    putBoolean(encodedStrings[11], isLandscape()).
                    putInt(encodedStrings[12], captureCount).
                    putBoolean(encodedStrings[13], videoRecorded);
        }

        return metricEvent;
    }

    private MetricsStore.MetricEvent addCameraMetrics(MetricsStore.MetricEvent metricEvent)
    {
        MetricsStore.MetricEvent result;
        if (metricEvent == null)
        {
            result = null;
        }
        else
        {
            result = buildVideoMetrics(metricEvent);

            if (videoDuration > 0.0F)
            {
                result.put(encodedStrings[19], videoDuration);
            }

            result.put(encodedStrings[13], videoRecorded);
            result.put(encodedStrings[20], focusSucceeded);
        }

        return result;
    }

    public final void takePicture()
    {
        if (camera == null)
        {
            cameraState = CameraState.READY;
        }
        else
        {
            synchronized (cameraLock)
            {
                // The shot is taken only from READY or FOCUSING, then the state moves to
                // CAPTURING, so repeated presses while capturing are ignored. A null camera just
                // resets the state to READY.
                if (cameraState == CameraState.FOCUSING || cameraState == CameraState.READY)
                {
                    captureCount++;
                    buildVideoMetrics(metrics.event(encodedStrings[29])).
                            send();
                    cameraState = CameraState.CAPTURING;

                    boolean portraitHint = orientationHint == 0;

                    // Before Gingerbread there is no CameraInfo, so rotation comes from
                    // orientation alone.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
                    {
                        baseRotation = CameraUtils.rotate90(orientationHint);
                        captureRotation = portraitHint
                                ? CameraUtils.rotate90(currentRotation)
                                : baseRotation;
                    }
                    else
                    {
                        captureRotation = computeCaptureRotation(portraitHint);
                    }

                    camera.takePicture(shutterCallback, null, pictureCallback);
                }
            }
        }
    }

    @OnClick(R.id.lighting_button)
    public void changeFlashMode() {
        if (camera != null) {
            if (flashModes != null && flashModes.size() > 0) {
                flashModeIndex++;
                // Cycles through the supported modes: with 3 modes and index 2, the next press
                // gives 3 % 3 = 0.
                int index = (flashModeCount == 0) ? 0 : (flashModeIndex % flashModeCount);
                flashMode = (String) flashModes.get(index);

                applyFlashMode(flashMode);
                updateLightingButton(flashMode);

                dataStore.hasSameValue(encodedStrings[16], flashMode);
            }
        }
    }

    @OnClick(R.id.use_photo_button)
    public void usePhoto()
    {
        if (videoPreviewShown)
        {
            if (!hasSeenVideoHint())
            {
                // Counts sent videos. hasSeenVideoHint stops showing the hint once its count
                // reaches 3.
                SharedPreferences sharedPreferences = _videoView.getContext().getSharedPreferences(encodedStrings[30], Context.MODE_PRIVATE);
                int count = sharedPreferences.getInt(encodedStrings[23], 0);

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt(encodedStrings[23], count + 1);
                editor.commit();
            }

            addCameraMetrics(metrics.event(encodedStrings[31])).
                    send();

            videoDuration = -1.0F;

            resetPreviewState();

            videoPreviewShown = false;
            if (camera != null)
            {
                camera.startPreview();
            }

            _videoView.stopPlayback();

            ViewUtils.hideViews(_videoView);

            updateVideoInstruction();

            HeadphoneUnpluggedReceiver.getInstance().removeListener(this);
            headphonesUnplugged = false;

            DeviceUtils.unmuteStream();

            chatMessageCallback.onMessage(ShareHelper.attachVideoFile(getActivity(), videoPath, videoId));
            dataStore.storeVideoPath(videoId, videoPath);

            Uri uri = Uri.parse(VideoContentProvider.CONTENT_URI + Uri.encode(videoPath));
            File f = new File(uri.getPath());
            dataStore.loadFile(f);

            videoPath = null;
            videoId = null;
        }
        else
        {
            if (pictureBitmap != null && chatMessageCallback != null)
            {
                buildVideoMetrics(metrics.event(encodedStrings[32])).
                        send();

                Bitmap imageToSend = pictureBitmap;
                if (captureRotation != baseRotation)
                {
                    try
                    {
                        Matrix matrix = new Matrix();

                        // Rotates the photo by the difference between the rotation at capture and
                        // the base rotation. The front camera is mirrored, so its direction is
                        // reversed: base 90 and capture 180 give 90 for the back camera and 270
                        // for the front. Base 90 and capture 0 give -90 for the back camera and 90
                        // for the front.
                        int diff = captureRotation - baseRotation;
                        float rotation = isFrontCameraActive() ? (360 - diff) % 360 : diff;

                        matrix.postRotate(rotation);

                        imageToSend = Bitmap.createBitmap(pictureBitmap, 0, 0, pictureBitmap.getWidth(), pictureBitmap.getHeight(), matrix, true);
                    }
                    catch (OutOfMemoryError e)
                    {
                        com.common.logging.Logger2.logError(e);
                    }
                }

                chatMessageCallback.onMessage(ShareHelper.attachBytes(getActivity(),
                        BitmapUtils.compressBitmap(imageToSend, Bitmap.CompressFormat.JPEG)));
                pictureBitmap = null;
            }

            resetPreviewState();
        }
    }

    //** Camera Helpers
    private boolean hasFrontCamera()
    {
        return ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) && (frontCameraId >= 0));
    }

    final boolean isLandscape()
    {
        Activity activity = getActivity();
        return activity != null
                && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private static Camera openCamera(int cameraId)
    {
        Camera camera = null;

        // Ids outside 0..cameraCount-1, including -1, return null without trying to open.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) && (cameraId < cameraCount) && (cameraId >= 0))
        {
            try
            {
                camera = Camera.open(cameraId);
            }
            catch (RuntimeException e)
            {
                com.common.logging.Logger2.logError(e);
            }
        }

        return camera;
    }

    private static Camera openDefaultCamera()
    {
        Camera camera = null;
        try
        {
            camera = Camera.open();
        }
        catch (RuntimeException e)
        {
        }

        return camera;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        updateDisplayOrientation(-1);
        // Marks the state as reconfigured, so onPageChanged does not pause a playing video preview
        // on the next open.
        chatState = KikChatFragment.PageState.RECONFIGURED;

        if (previewSurface != null)
        {
            previewSurface.setPreviewCamera(camera);
        }
    }

    final void setCaptureControlsEnabled(boolean enabled)
    {
        if (_shutterButton != null)
        {
            _shutterButton.setEnabled(enabled);
        }

        if (_lightingButton != null)
        {
            _lightingButton.setEnabled(enabled);
        }
    }

    final void setSwapCameraEnabled(boolean enabled)
    {
        if (_swapCameraButton != null)
        {
            _swapCameraButton.setEnabled(enabled);
        }
    }

    private void resetPreviewState()
    {
        // A null container means the views are not bound, and then nothing is reset.
        if (_previewContainer != null)
        {
            _liveCameraContainer.setVisibility(View.VISIBLE);

            ViewUtils.showViews(_shutterButton);
            ViewUtils.hideViews(_usePhotoButton, _retakeButton, _previewContainer, _videoView);

            if (flashSupported)
            {
                ViewUtils.showViews(_lightingButton);
            }
            else
            {
                ViewUtils.hideViews(_lightingButton);
            }

            updateSwapCameraVisibility();

            setCaptureControlsEnabled(true);

            ViewUtils.showViews(previewView);
            if (camera != null)
            {
                try
                {
                    camera.startPreview();
                }
                catch(RuntimeException e)
                {
                    setCameraErrorVisible(true);
                }
            }
            else
            {
                ensureCameraOpen();
            }

            updateVideoInstruction();

            HeadphoneUnpluggedReceiver.getInstance().removeListener(this);
            headphonesUnplugged = false;

            DeviceUtils.unmuteStream();
        }
    }

    private void updateSwapCameraVisibility()
    {
        if (_swapCameraButton != null)
        {
            if (cameraCount > 1)
            {
                ViewUtils.showViews(_swapCameraButton);
            }
            else
            {
                ViewUtils.hideViews(_swapCameraButton);
            }
        }
    }

    @Override
    public final void process()
    {
        // Mutes on headphone unplug only while a recorded video plays. The stream is unmuted in
        // onPause, usePhoto and resetPreviewState.
        if (videoPreviewShown && _videoView != null)
        {
            headphonesUnplugged = true;
            DeviceUtils.muteStream(); //audio now muted
        }
    }

    private void updateLightingButton(String flashMode)
    {
        if (_lightingButton != null)
        {
            if (flashMode == null)
            {
                _lightingButton.setVisibility(View.GONE);
            }
            else
            {
                ViewUtils.showViews(_lightingButton);
                if (flashMode.equals(encodedStrings[2]))
                {
                    _lightingButton.setImageResource(R.drawable.flash_auto);
                }
                else if (flashMode.equals(encodedStrings[3]))
                {
                    _lightingButton.setImageResource(R.drawable.flash_off);
                }
                else if (flashMode.equals(encodedStrings[4]))
                {
                    _lightingButton.setImageResource(R.drawable.flash_on);
                }
                else
                {
                    //Hide the lightning button due to weird flash config state
                    ViewUtils.hideViews(_lightingButton);
                }

                // The button stays hidden while a capture is previewed or recording runs.
                if ((_previewContainer.getVisibility() == View.VISIBLE) || recording)
                {
                    ViewUtils.hideViews(_lightingButton);
                }
            }
        }
    }

    final void applyFlashMode(String flashMode)
    {
        if (camera != null)
        {
            Camera.Parameters parameters = camera.getParameters();
            // Modes the current camera does not list are silently ignored.
            if ((parameters != null) && (parameters.getSupportedFlashModes() != null) && parameters.getSupportedFlashModes().contains(flashMode))
            {
                parameters.setFlashMode(flashMode);
                camera.setParameters(parameters);
            }
        }
    }

    static boolean markFocusSucceeded(CameraFragment fragment)
    {
        fragment.focusSucceeded = true;
        return true;
    }

    private boolean isChatOpen()
    {
        return chatState == KikChatFragment.PageState.OPEN;
    }

    static void showCameraError(CameraFragment fragment)
    {
        fragment.setCameraErrorVisible(true);
    }

    static void enableSwapCamera(CameraFragment fragment)
    {
        fragment.setSwapCameraEnabled(true);
    }

    private boolean hasSeenVideoHint()
    {
        return dataStore.readCount(encodedStrings[23], 0).intValue() >= 3;
    }

    final boolean isTorchAvailable()
    {
        // The torch is used only with the back camera and only when the chosen mode is entry 4.
        return encodedStrings[4].equals(flashMode) && (currentCameraId == backCameraId) &&
                camera.getParameters().getSupportedFlashModes().contains(encodedStrings[17]);
    }

    static void restartPreview(CameraFragment fragment)
    {
        if (fragment.camera != null)
        {
            synchronized (fragment.cameraLock)
            {
                fragment.camera.startPreview();
                fragment.cameraState = CameraState.READY;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private static CamcorderProfile getCamcorderProfile(int cameraId)
    {
        // 480p is preferred. QUALITY_HIGH is used when the camera lacks it.
        return (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P)
                ?  CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_480P)
                : CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH));
    }

    static void onCaptureFailed(CameraFragment fragment)
    {
        fragment.setCaptureControlsEnabled(true);
        Activity activity = fragment.getActivity();
        if (activity != null)
        {
            Toast.makeText(activity, activity.getString(R.string.default_stanza_error), Toast.LENGTH_LONG).show();
        }
    }

    static void showPhotoPreview(CameraFragment fragment)
    {
        if (fragment._previewContainer != null)
        {
            ViewUtils.hideViews(fragment._liveCameraContainer, fragment._shutterButton, fragment._lightingButton,
                    fragment._swapCameraButton, fragment._videoTime, fragment._videoProgress);
            ViewUtils.showViews(fragment._previewContainer, fragment._previewImage);
            ViewUtils.showViews(fragment._usePhotoButton, fragment._retakeButton);
            fragment.setCaptureControlsEnabled(true);
        }
    }

    static boolean markVideoRecorded(CameraFragment fragment)
    {
        fragment.videoRecorded = true;
        return true;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private int computeCaptureRotation(boolean usePhysicalRotation)
    {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(currentCameraId, cameraInfo);
        baseRotation = CameraUtils.getCaptureRotation(cameraInfo, orientationHint);
        return usePhysicalRotation ? CameraUtils.getCaptureRotation(cameraInfo, currentRotation) : baseRotation;
    }

    // Works out the full size, the cropped size and the crop offset of a captured frame
    static PointTriple computeCrop(CameraFragment fragment, int width, int height, boolean landscape)
    {
        int previewHeight = fragment.previewView.getHeight();
        int previewWidth = fragment.previewView.getWidth();
        int clipHeight = fragment._clipFrame.getHeight();
        int clipWidth = fragment._clipFrame.getWidth();
        double heightScale = (double) height / previewHeight;
        double widthScale = (double) width / previewHeight;
        int cropX;
        int cropY;
        if (landscape)
        {
            // The overflow of the preview past the clip frame is scaled into captured pixels. For
            // height 960, a preview 1440 high and a clip 1200 high, the result is ceil(240 ×
            // 960/1440) = 160.
            cropY = (int) Math.ceil((previewHeight - clipHeight) * heightScale);
            cropX = (int) Math.ceil((previewWidth - clipWidth) * heightScale);
        }
        else
        {
            cropY = (int) Math.ceil((previewHeight - clipHeight) * widthScale);
            cropX = (int) Math.ceil((previewWidth - clipWidth) * widthScale);
        }
        if (cropY < 0)
        {
            cropY = 0;
        }
        if (cropX < 0)
        {
            cropX = 0;
        }
        // The offsets are the share of the preview hanging off the left and top edges, since
        // getLeft and getTop go negative there, applied to the captured size.
        int leftOverflow = Math.abs(Math.min(0, fragment.previewView.getLeft()));
        double topRatio = (double) Math.abs(Math.min(0, fragment.previewView.getTop())) / previewHeight;
        double leftRatio = (double) leftOverflow / previewWidth;
        int offsetX;
        int croppedWidth;
        int croppedHeight;
        int offsetY;
        if (landscape)
        {
            offsetX = (int) (leftRatio * width);
            croppedWidth = width - cropX;
            croppedHeight = height - cropY;
            offsetY = (int) (height * topRatio);
        }
        else
        {
            offsetX = (int) (topRatio * width);
            croppedWidth = width - cropY;
            croppedHeight = height - cropX;
            offsetY = (int) (leftRatio * height);
        }
        return new PointTriple(new Point(width, height), new Point(croppedWidth, croppedHeight),
                new Point(offsetX, offsetY));
    }

    private void resetVideoProgress()
    {
        _videoProgress.setProgress(0);
        _videoTime.setText(encodedStrings[22]);
    }

    final boolean isFrontCameraActive()
    {
        return (hasFrontCamera() && currentCameraId == frontCameraId);
    }

    static boolean clearFocusInProgress(CameraFragment fragment)
    {
        fragment.focusInProgress = false;
        return false;
    }

    private boolean isViewDetached()
    {
        return _liveCameraContainer == null;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        orientationListener = new CameraOrientationListener(activity);

        coverColor = activity.getResources().getColor(R.color.camera_cover_color);
        initialOrientation = CameraUtils.getDeviceOrientationType(activity);
    }

    @OnClick(R.id.retake_photo_button)
    public void retakePhoto()
    {
        videoPreviewShown = false;
        resetPreviewState();
    }

    //** Getters / Setters

    public final void setTouchListener(TouchListener touchListener)
    {
        this.touchListener = touchListener;
    }

    public final void setRecordingCallbacks(RecordingCallbacks recordingCallbacks)
    {
        this.recordingCallbacks = recordingCallbacks;
    }

   /*
    * Inner Types
    */
    private final class CameraOrientationListener extends OrientationEventListener
    {
        @Override
        public final void onOrientationChanged(int newOrientation)
        {
            if (newOrientation != ORIENTATION_UNKNOWN)
            {
                int oldRotation = currentRotation;
                // Upside-down (180) readings are dropped, so currentRotation is only ever 0, 90 or
                // 270 after the first accepted reading.
                int snappedRotation = CameraUtils.snapRotation(newOrientation, currentRotation);

                // ignore upside down
                if (snappedRotation != 180)
                {
                    currentRotation = snappedRotation;
                    int rotationIs = currentRotation;

                    Activity activity = getActivity();
                    if (activity != null && activity.getResources() != null
                            && activity.getResources().getConfiguration() != null)
                    {
                        Configuration config = activity.getResources().getConfiguration();

                        // In the orientation the fragment started in, only rotation 0 becomes the
                        // hint. In the other orientation, only 90 or 270 do.
                        if (config.orientation == initialOrientation)
                        {
                            if (currentRotation == 0)
                            {
                                orientationHint = currentRotation;
                            }
                        }
                        else if (currentRotation == 90 || currentRotation == 270)
                        {
                            orientationHint = currentRotation;
                        }

                        // A flip between 90 and 270 keeps the configuration at landscape, so the
                        // display orientation and preview are refreshed here. This is done only
                        // when the rotation actually changed.
                        if (oldRotation - rotationIs != 0 && (currentRotation == 90 || currentRotation == 270)
                                && config.orientation == Configuration.ORIENTATION_LANDSCAPE)
                        {
                            updateDisplayOrientation(currentRotation);

                            if (previewSurface != null)
                            {
                                previewSurface.setPreviewCamera(camera);
                            }
                        }
                    }
                }
            }
        }

        public CameraOrientationListener(Context context)
        {
            super(context);
        }
    }

    interface PreviewSurface
    {
        void setPreviewCamera(Camera camera);

        boolean isSurfaceReady();
    }

    /**
     * Integer states. Only READY allows focusing, capturing and swapping. CAPTURING blocks a
     * second shot until restartPreview sets READY again.
     */
    public static final class CameraState
    {
        public static final int READY = 1;
        public static final int STOPPED = 2;
        public static final int IDLE = 3;
        public static final int FOCUSING = 4;
        public static final int CAPTURING = 5;
        private static final int[] VALUES = { READY, STOPPED, IDLE, FOCUSING, CAPTURING };

        protected CameraState()
        {
        }
    }

    /**
     * A SurfaceView preview. Every surface event restarts preview through a single delayed
     * runnable.
     */
    final class SurfacePreview implements SurfaceHolder.Callback, PreviewSurface
    {
        boolean surfaceReady = false;
        final CameraFragment cameraFragment = CameraFragment.this;
        private Runnable previewStarter = new CameraPreviewStarter(this);
        final SurfaceView surfaceView;

        @Override
        public final void surfaceCreated(SurfaceHolder holder)
        {
            surfaceReady = true;
            setPreviewCamera(camera);

            if (AndroidVersion.isSdkAtLeast(14))
            {
                surfaceView.setOnTouchListener(_focusTouchListener);
            }
        }

        SurfacePreview(SurfaceView view)
        {
            surfaceView = view;
            surfaceView.getHolder().addCallback(this);
        }

        @Override
        public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            setPreviewCamera(camera);
        }

        @Override
        public final void surfaceDestroyed(SurfaceHolder holder) {
            surfaceReady = false;

            // The camera cannot outlive its surface, so it is released here. onResume reopens it.
            releaseCamera();
        }

        public final Surface getPreviewSurface()
        {
            return ((surfaceView != null && surfaceView.getHolder() != null) ?
                    surfaceView.getHolder().getSurface() : null);
        }

        @Override
        public final void setPreviewCamera(Camera newCamera)
        {
            camera = newCamera;

            // Removing the pending starter first means bursts of surface events start the preview
            // once, 100 ms after the last.
            handler.removeCallbacks(previewStarter);
            handler.postDelayed(previewStarter, 100L);
        }

        @Override
        public final boolean isSurfaceReady() {
            return surfaceReady;
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private final class TexturePreview implements TextureView.SurfaceTextureListener, PreviewSurface
    {
        boolean textureReady;
        private final TextureView textureView;

        @Override
        public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height)
        {
            textureReady = true;
            setPreviewCamera(camera);

            if (AndroidVersion.isSdkAtLeast(14))
            {
                textureView.setOnTouchListener(_focusTouchListener);
            }
        }

        @Override
        public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            textureReady = false;
            // The recorder is stopped before the camera it uses is released.
            if (recording)
            {
                releaseMediaRecorder();
            }
            releaseCamera();

            texture.release();
            return true;
        }

        @Override
        public final void setPreviewCamera(Camera newCamera)
        {
            if (newCamera != null && textureReady)
            {
                SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
                if (surfaceTexture != null)
                {
                    try
                    {
                        newCamera.setPreviewTexture(surfaceTexture);

                        // While recording, MediaRecorder drives the camera, so preview is not
                        // started here.
                        if (!recording)
                        {
                            newCamera.startPreview();
                        }
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                    catch(RuntimeException e1){
                        setCameraErrorVisible(true);
                    }
                }
            }
        }

        TexturePreview(TextureView view)
        {
            textureView = view;
            textureView.setSurfaceTextureListener(this);
        }

        @Override
        public final void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            setPreviewCamera(camera);
        }

        @Override
        public final void onSurfaceTextureUpdated(SurfaceTexture texture) {

        }

        @Override
        public final boolean isSurfaceReady() {
            return textureReady;
        }
    }

    public interface RecordingCallbacks
    {
        void onRecordingStarted();

        void onRecordingStopped();
    }
}
