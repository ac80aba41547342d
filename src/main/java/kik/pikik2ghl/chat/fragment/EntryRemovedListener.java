/*
 * Listens for a row change keyed by a JID. When that JID matches the contact shown in the chat
 * info fragment, it queues a ChatRefreshRunnable at the front of the fragment's handler queue, so
 * the refresh runs before other pending messages.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.ConversationsBaseRowHandler;

final class EntryRemovedListener
  extends ConversationsBaseRowHandler
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
  final KikChatInfoFragment chatInfoFragment;
  
  EntryRemovedListener(KikChatInfoFragment fragment)
  {
    chatInfoFragment = fragment;
  }
  
  @Override
  public final void accept(Object first, Object second)
  {
    // Only the second argument is read. A value that is not a String throws ClassCastException,
    // and a null value is ignored.
    String jid = (String)second;
    if ((jid != null) && (jid.equals(chatInfoFragment.contact.getJidString()))) {
      chatInfoFragment.handler.postAtFrontOfQueue(new ChatRefreshRunnable(this));
    }
  }
}
