/*
 * Ties a SmileyPopup to the smiley button of one KikChatFragment. When the popup is dismissed, the
 * button's selected state is cleared, so its highlight follows whether the popup is open.
 */
package kik.pikik2ghl.chat.fragment;

final class ChatFragmentSelectionReset extends kik.pikik2ghl.widget.SmileyPopup.Callback
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Tinbrook";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinbrook";

		/**
		 * The fragment whose smileyButton is reset. The class only reads it and never replaces it.
		 */
		final KikChatFragment chatFragment;

    ChatFragmentSelectionReset(KikChatFragment fragment)
    {
        chatFragment = fragment;
    }

    @Override
    public final void onPopupDismissed()
    {
        // This runs however the popup was dismissed, because nothing here checks the cause. It
        // sets the state to false, so repeated dismissals leave the same result.
        chatFragment.smileyButton.setSelected(false);
    }
}
