/*
 * Drives the chat fragment's media area around an animation. On start it sets the mediaAnimating
 * flag, shows the item area and marks the media state as showing. On end it clears the flag and
 * may hide the media mode button. It then returns the fragment to the default chat mode with media
 * hidden, and updates media mode when a stored setting equals the class's one decoded string. That
 * string is built once in the static initializer, before any callback reads it.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;
import android.view.animation.Animation;

final class MediaAnimationListener2 implements Animation.AnimationListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
    /**
     * Index 1 holds the only decoded value, which onAnimationEnd compares with the stored setting.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;

    static {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Corvane.", "000290001500247002220001600063"};

        // Decodes every entry but the first: each 5-digit group is a char code XORed with a key picked by its position.
        for(int string = 1; string < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++string) {
            String TorraBex_Encrypted_String = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[string];
            StringBuilder plaintext_string = new StringBuilder();
            String ASEString_part;
            int nextASEDigit;

            // Uses the same 5-digit stepping. The 30-digit entry at index 1 yields six chars, and
            // the sixth uses the default key again.
            for(nextASEDigit = 0; nextASEDigit < TorraBex_Encrypted_String.length() - 4; nextASEDigit += 1 + 1) {
                ASEString_part = TorraBex_Encrypted_String.substring(nextASEDigit, nextASEDigit + 5);
                char encrypted_digits = (char)Integer.parseInt(ASEString_part);
                char charToXor;

                switch((nextASEDigit / 5) % 5) {
                    case 1:
                        charToXor = 0x6e;
                        break;
                    case 2:
                        charToXor = 0x9a;
                        break;
                    case 3:
                        charToXor = 0xbb;
                        break;
                    case 4:
                        charToXor = 0x62;
                        break;
                    case 5:
                        charToXor = 0x63;
                        break;
                    default:
                        charToXor = 0x5e;
                }

                plaintext_string.append(Character.toString((char)(encrypted_digits ^ charToXor)));
                nextASEDigit += 1 + 1 + 1;
            }

            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[string] = plaintext_string.toString();
        }

    }
    /**
     * The fragment whose flag, views and state both callbacks change.
     */
    final KikChatFragment chatFragment;

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Cleared before the mode and state resets, the reverse of onAnimationStart, which sets it
        // first.
        this.chatFragment.mediaAnimating = false;
        // The button is only hidden when the fragment asks for it. Otherwise its visibility is
        // left as it was.
        if(this.chatFragment.shouldHideMediaButton()) {
            chatFragment._mediaModeButton.setVisibility(View.GONE);
        }

        this.chatFragment.setChatMode(KikChatFragment.ChatMode.DEFAULT);
        this.chatFragment.setMediaState(KikChatFragment.MediaState.MEDIA_HIDDEN);
        // equals is called on the decoded constant, so a null setting value gives false instead of
        // throwing. updateMediaMode runs only on an exact match.
        if (TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1].equals(this.chatFragment.settingsStore.getValue(this.chatFragment.settingKey))) {
            this.chatFragment.updateMediaMode(true);
        }

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    MediaAnimationListener2(KikChatFragment fragment) {
        this.chatFragment = fragment;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Stays true for the whole animation until onAnimationEnd sets it back to false.
        this.chatFragment.mediaAnimating = true;
        this.chatFragment._mediaItemArea.setVisibility(View.VISIBLE);
        this.chatFragment.setMediaState(KikChatFragment.MediaState.MEDIA_SHOWING);
        KikChatFragment.access$13400(this.chatFragment);
    }
}
