/*
 * Drives the recording indicator for CameraFragment with a 300000 ms (five-minute) countdown that
 * ticks about every 10 ms. Each tick turns the remaining time into elapsed milliseconds for the
 * progress bar and elapsed whole seconds for the time label. When the countdown ends, it stops the
 * recording. The label's format string comes from a string table decoded in the static
 * initializer.
 */
package kik.pikik2ghl.chat.fragment;

import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

final class VideoProgressTimer extends CountDownTimer
{
    final CameraFragment fragment;

    @Override
    public final void onFinish() {
        // Only the natural end of the countdown triggers this; cancelling the timer does not call
        // onFinish.
        this.fragment.stopVideoRecording();
    }

    @Override
    public final void onTick(final long millisUntilFinished) {
        // Elapsed time is 300000 minus the remaining time, clamped at 0. For example, 295500 ms
        // remaining gives n = 4500, so the progress is set to 4500 and the label gets 4 seconds.
        final int n = (int)Math.max(0L, 300000L - millisUntilFinished);
        this.fragment._videoProgress.setProgress(n);
        // toSeconds truncates, so 4999 ms still shows as 4; the format string receives a long.
        this.fragment._videoTime.setText(String.format(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], TimeUnit.MILLISECONDS.toSeconds(n)));
    }

    VideoProgressTimer(final CameraFragment fragment) {
        // The total of 300000 ms and the 10 ms interval are fixed here. onTick's progress
        // arithmetic assumes the same total, so change both together.
        super(300000L, 10L);
        this.fragment = fragment;
    }

	/**
	 * Index 0 is never read; index 1 holds the decoded format string used by onTick.
	 */
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
    // Decodes the obfuscated string table at class load; index 0 is a placeholder.
    static {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] {
            "Only skids can't get plaintext. Credits to Corvane.",
            "00137001800007900046000590013900224"
        };
        // Decodes entry 1 with the same five-digit-group XOR scheme, using this class's own five
        // key values chosen by group index mod 5.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            final String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String decryptedString = "";
            for (int j = 0; j < s.length() - 4; j += 5) {
                final char currentChar = (char)Integer.parseInt(s.substring(j, j + 5));
                char keyChar = 0;
                switch (j / 5 % 5) {
                    case 0:
                        keyChar = 185;
                        break;
                    case 1:
                        keyChar = 132;
                        break;
                    case 2:
                        keyChar = 117;
                        break;
                    case 3:
                        keyChar = 11;
                        break;
                    case 4:
                        keyChar = 11;
                        break;
                    case 5:
                        keyChar = 237;
                        break;
                }
                final char decryptedChar = (char)(currentChar ^ keyChar);
                decryptedString += Character.toString(decryptedChar);
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decryptedString;
        }
    }
}
