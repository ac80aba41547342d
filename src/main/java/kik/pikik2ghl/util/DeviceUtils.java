package kik.pikik2ghl.util;

import android.Manifest;
import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.accessibility.AccessibilityManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Facts about the device and the installed app, and its audio stream.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    private static Context app() {
        return ActivityThread.currentApplication();
    }

    /**
     * Whether this app is a debuggable build.
     */
    public static boolean isDebuggable() {
        Context context = app();
        return context != null && isDebuggableFor(context);
    }

    public static boolean isDebuggableFor(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Whether an accessibility helper (such as a screen reader or a test driver) is on.
     */
    public static boolean isHelperReady() {
        Context context = app();
        if (context == null) {
            return false;
        }
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled();
    }

    public static boolean isGingerbreadOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * Whether a camera app can take a picture for us.
     */
    public static boolean hasIntentHandler(Context context) {
        return ActivityIntentChecker.hasHandlingActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), context);
    }

    /**
     * Whether some app opens the uri (or, given a package name, whether that app is installed).
     */
    public static boolean canOpenUri(Context context, String uri) {
        if (uri == null) {
            return false;
        }
        if (!uri.contains(":")) {
            return context.getPackageManager().getLaunchIntentForPackage(uri) != null;
        }
        return ActivityIntentChecker.hasHandlingActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), context);
    }

    public static boolean isStorageAllowed(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static int getDisplayDensity() {
        return Resources.getSystem().getDisplayMetrics().densityDpi;
    }

    /**
     * The given product name followed by the platform and device, as an HTTP User-Agent.
     */
    public static String formatUserAgent(String product) {
        return product + " (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    public static Map<String, Object> getDeviceInfo(Context context) {
        Map<String, Object> info = new HashMap<>();
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("model", Build.MODEL);
        info.put("os_version", Build.VERSION.RELEASE);
        info.put("sdk", Build.VERSION.SDK_INT);
        info.put("app_version", getAppVersionCode(context));
        return info;
    }

    private static AudioManager audio() {
        Context context = app();
        return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Silences media playback (for example while the headphones are out).
     */
    public static void muteStream() {
        AudioManager audio = audio();
        if (audio != null) {
            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
        }
    }

    public static void unmuteStream() {
        AudioManager audio = audio();
        if (audio != null) {
            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
        }
    }

    public static void requestAudioFocusGain() {
        AudioManager audio = audio();
        if (audio != null) {
            audio.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public static void abandonAudioFocus() {
        AudioManager audio = audio();
        if (audio != null) {
            audio.abandonAudioFocus(null);
        }
    }
}
