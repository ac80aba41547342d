/*
 * Handles a long press on the camera view. On API level 14 or later it sets a flash mode from a
 * string table built at class load, but only if a torch is available, and then starts video
 * recording. The press is consumed on every SDK level.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

import com.fenterex.sdkutils.AndroidVersion;

final class CameraLongClickListener implements View.OnLongClickListener {
    /**
     * Entry 0 is kept exactly as written; the static block replaces each later entry in place with
     * its decoded text.
     */
    private static final String[] decodedStrings;
    final CameraFragment cameraFragment;

    // Decodes the obfuscated string table once at class load; entry 0 is left as is.
    static {
        String[] strings = new String[]{"Only skids can't get plaintext. Credits to Corvane.", "0019700162000030022400196"};
        decodedStrings = strings;
        int index = 1;
        while(index < strings.length) {
            String encoded = strings[index];
            String decoded = "";
            // Each group of five decimal digits yields one character, so a 10-digit entry gives
            // two characters; the bound skips a trailing group shorter than five digits.
            for(int pos = 0; pos < encoded.length() - 4; pos += 5) {
                int code = Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The key depends on the group's position modulo 5: groups 0 to 4 use 177, 205,
                // 113, 131 and 172.
                switch(pos / 5 % 5) {
                    case 1: {
                        key = 205;
                        break;
                    }
                    case 2: {
                        key = 113;
                        break;
                    }
                    case 3: {
                        key = 131;
                        break;
                    }
                    case 4: {
                        key = 172;
                        break;
                    }
                    case 5: {
                        key = 218;
                        break;
                    }
                    default: {
                        key = 177;
                        break;
                    }
                }

                // The five-digit number is XORed with the key and narrowed to a char.
                decoded = decoded + Character.toString(((char)(key ^ code)));
            }

            CameraLongClickListener.decodedStrings[index] = decoded;
            ++index;
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        // Below API 14 nothing happens, but the press is still consumed.
        if(AndroidVersion.isSdkAtLeast(14)) {
            if(this.cameraFragment.isTorchAvailable()) {
                this.cameraFragment.applyFlashMode(CameraLongClickListener.decodedStrings[1]);
            }

            // Recording starts whether or not the flash mode was set.
            this.cameraFragment.startVideoRecording();
        }

        // Returning true consumes the long click, so no ordinary click follows it.
        return true;
    }

    CameraLongClickListener(CameraFragment fragment) {
        super();
        this.cameraFragment = fragment;
    }
}
