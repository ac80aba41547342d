/*
 * Forwards a row event from the conversations list to its fragment, which then shows its default
 * dialog.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.ConversationsBaseRowHandler;

final class ConversationsClickHandler extends ConversationsBaseRowHandler
{
    @Override
    public final void accept(Object obj1, Object obj2)
    {
        conversationsFragment.showDefaultDialog();
    }

    /**
     * The reference is kept for the handler's lifetime, and accept uses it directly with no
     * attachment check.
     */
    ConversationsClickHandler(ConversationsBaseFragment conversationsbasefragment)
    {
        super();
        conversationsFragment = conversationsbasefragment;
    }

    final ConversationsBaseFragment conversationsFragment;

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tallowmere";
    private static final String TorraBex_Credits = "TorraBex courtesy of Tallowmere";
}
