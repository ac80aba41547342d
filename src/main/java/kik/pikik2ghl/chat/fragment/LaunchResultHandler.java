/*
 * Async callback for a ShareIntentHandler that acts only on cancellation. If the flag given at
 * construction is false, it calls a static KikChatFragment accessor on the handler's fragment; if
 * true, cancellation does nothing. Every other callback keeps AbstractCallback's behavior.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.AbstractCallback;

final class LaunchResultHandler extends AbstractCallback
{
    final ShareIntentHandler chatFragment;
    /**
     * Set once in the constructor; true suppresses the cancel action entirely.
     */
    final boolean enabled;

    @Override
    public final void onCancel() {
        if (!this.enabled) {
            KikChatFragment.access$11900(this.chatFragment.fragment);
        }
    }

    LaunchResultHandler(final ShareIntentHandler handler, final boolean b) {
        super();
        this.chatFragment = handler;
        this.enabled = b;
    }

	private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
}
