/*
 * Stops the camera fragment's video recording when the MediaRecorder reports that a recording
 * limit has been reached.
 */
package kik.pikik2ghl.chat.fragment;

import android.media.MediaRecorder;

final class RecorderInfoListener
        implements android.media.MediaRecorder.OnInfoListener {
    final CameraFragment fragment;

    RecorderInfoListener(CameraFragment camerafragment) {
        fragment = camerafragment;
    }

    @Override
    public final void onInfo(MediaRecorder mediarecorder, int i, int j) {
        // 800 and 801 are MediaRecorder's MEDIA_RECORDER_INFO_MAX_DURATION_REACHED and
        // MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED codes. Any other info code, and the extra value
        // j, are ignored.
        if (i == 800 || i == 801) {
            fragment.stopVideoRecording();
        }
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Tinmoth";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
            "Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinmoth";
}
