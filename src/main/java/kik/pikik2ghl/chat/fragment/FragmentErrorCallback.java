package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.PairConsumer;

/**
 * Receives an (output, error) pair and shows only the error.
 */
final class FragmentErrorCallback extends PairConsumer {

    final KikChatFragment chatFragment;
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";

    FragmentErrorCallback(KikChatFragment kikChatFragment) {
        this.chatFragment = kikChatFragment;
    }

    @Override
    public final void accept(final Object output, final Object error) {
        // The error must be a String or null; any other type throws ClassCastException here,
        // before busy is cleared.
        final String errorString = (String)error;
        // Busy is turned off before the error string is handed to the fragment.
        this.chatFragment.setBusy(false);
        KikChatFragment.access$3300(this.chatFragment, errorString);
    }
}
