package com.fenterex.cards.browser;

import android.os.Bundle;

/**
 * Reports true under decoded entry 1 to the captcha fragment, then closes its dialog.
 */
final class DismissFragmentTask implements Runnable {
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    static {
        String[] list = new String[]{
            "Only skids can't get plaintext. Credits to Ravenmoor.", "00208001930009400085000160020400207"
        };
        // Each entry after the first is decoded from five-digit groups XORed with a rotating key
        for (int i = 1; i < list.length; i++) {
            String strip = list[i];
            String dcrypt = "";
            // Same five-digit grouping with its own keys. The 35-digit entry 1 gives 7 characters.
            for (int j = 0; j < strip.length() - 4; j += 5) {
                char c = (char) Integer.parseInt(strip.substring(j, j + 5));
                switch ((j / 5) % 5) {
                    case 0:
                        c ^= 190;
                        break;
                    case 1:
                        c ^= 164;
                        break;
                    case 2:
                        c ^= 42;
                        break;
                    case 3:
                        c ^= 34;
                        break;
                    case 4:
                        c ^= 127;
                        break;
                    case 5:
                        c ^= 12;
                        break;
                    default:
                        break;
                }
                dcrypt += Character.toString(c);
            }
            list[i] = dcrypt;
        }
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = list;
    }

    final CaptchaWindowFragment fragment;

    @Override
    public final void run() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], true);
        // The result is delivered before dismissal, so the fragment already has it when
        // onDialogDismissed runs.
        fragment.deliverResult(bundle);
        // Dismissing with state loss allowed keeps a run after the state has been saved from
        // throwing.
        fragment.dialogFragment.dismissAllowingStateLoss();
        fragment.onDialogDismissed();
    }

    DismissFragmentTask(CaptchaWindowFragment capFrag) {
        fragment = capFrag;
    }
}
