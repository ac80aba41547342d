/*
 * Click handler for the chat fragment that runs a fragment step through a static access method,
 * then clears the input and refreshes the views; the clicked view is ignored.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

final class ChatFragmentClickListener implements View.OnClickListener
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Rowan Thistle";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Rowan Thistle";

    final KikChatFragment chatFragment;

    ChatFragmentClickListener(KikChatFragment fragment)
    {
        super();
        this.chatFragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        // This step runs first so that resetInput and updateViews act on the state it leaves;
        // updateViews runs last so the screen shows the cleared input.
        KikChatFragment.access$2600(this.chatFragment);
        this.chatFragment.resetInput();
        this.chatFragment.updateViews();
    }
}
