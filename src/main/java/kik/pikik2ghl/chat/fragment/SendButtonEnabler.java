/*
 * Releasable that re-enables the chat fragment's send button when released, but only if the
 * fragment reports that sending is possible.
 */
package kik.pikik2ghl.chat.fragment;

final class SendButtonEnabler extends KikDialogFragment.Releasable
{

    SendButtonEnabler(KikChatFragment chatFragment)
    {
        this.chatFragment = chatFragment;
    }

    @Override
    public final void release()
    {
        // When canSend is false, the button is left as it was; this method never disables it.
        if(chatFragment.canSend())
            chatFragment.sendButton.setEnabled(true);
    }

    final KikChatFragment chatFragment;
    
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something." +
    		" Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and " + 
    		"DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning " +
    		"material for almost any topic imaginable including Java, smali, Android, programming, and reverse " + 
    		"engineering? TorraBex written by Quillfox";
}
