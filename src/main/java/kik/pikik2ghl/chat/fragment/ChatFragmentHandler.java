/*
 * Runs chat screen work on the handler's thread, chosen by the message's what code: refreshing
 * messages, scrolling to the bottom, updating the target contact and header, and passing text to
 * the fragment when it is for the current chat. Handling codes 4, 5 and 7 first clears queued
 * copies, so a burst of requests ends in one run.
 */
package kik.pikik2ghl.chat.fragment;

import android.os.Handler;
import android.os.Message;

import kik.pikik2ghl.AppContext;

final class ChatFragmentHandler extends Handler
{

    @Override
    public final void handleMessage(Message message)
    {
        String[] s;
        String s1;
        super.handleMessage(message);
        switch(message.what)
        {
        case 1: // '\001'
            fragment.refreshMessages();
            return;

        case 4: // '\004'
            // Pending code-4 messages are dropped so that scroll requests queued together cause a
            // single scroll.
            removeMessages(4);
            fragment.scrollToBottom();
            return;

        case 5: // '\005'
            // Code 5 also cancels pending plain scrolls, then places the last item with its top
            // 500 pixels above the list's top edge.
            removeMessages(5);
            removeMessages(4);
            fragment.scrollToBottom();
            fragment.listView.setSelectionFromTop(fragment.listView.getCount() - 1, -500);
            return;

        case 7: // '\007'
            // Removing pending 7s lets the fall-through into case 6 run immediately, while a plain
            // code 6 is held back whenever a 7 is still queued.
            removeMessages(7);
            // fall through

        case 6: // '\006'
            if(!hasMessages(7))
                KikChatFragment.access$5500(fragment);
            return;

        case 3: // '\003'
            // The obj must be a String; a new contact record replaces the target before the header
            // is redrawn.
            fragment.target = AppContext.getApp().getContactStore().makeRecord((String)message.obj, true);
            fragment.updateHeader();
            return;

        case 2: // '\002'
            s = (String[])message.obj;
            // Arrays of any other length are ignored; s[1] is passed on only when s[0] equals the
            // current target's JID.
            if(s.length == 2)
            {
                s1 = s[0];
                if(fragment.target.getJidString().equals(s1))
                    KikChatFragment.access$5200(fragment, s[1]);
            }
            break;

        default:
            return;
        }
    }

    ChatFragmentHandler(KikChatFragment kikchatfragment)
    {
        fragment = kikchatfragment;
    }

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Kestrelwing";
    private static final String TorraBex_Credits = "TorraBex courtesy of Kestrelwing";
    final KikChatFragment fragment;
}
