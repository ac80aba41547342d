/*
 * Hands a camera-swap request back to its fragment as a Runnable, so the caller can post or
 * schedule it instead of calling the fragment directly.
 */
package kik.pikik2ghl.chat.fragment;

final class CameraRunnable implements Runnable {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";

    final CameraFragment cameraFragment;

    CameraRunnable(CameraFragment fragment) {
        cameraFragment = fragment;
    }

    @Override
    public final void run() {
        // All the work is done by the fragment's static helper, which is given the stored
        // fragment. This class keeps no state beyond that one reference.
        CameraFragment.enableSwapCamera(cameraFragment);
    }
}
