/*
 * Row handler for the promoted chats fragment: each accepted pair of values marks a pending reveal
 * unless the view is still in its initial state. It then queues a ContactsSyncTask to run on the
 * UI thread if the fragment is still attached.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.ConversationsBaseRowHandler;

final class PromotedChatsCallback2 extends ConversationsBaseRowHandler {
  final KikPromotedChatsFragment fragment;

  PromotedChatsCallback2(KikPromotedChatsFragment promotedchatsfragment) {
    fragment = promotedchatsfragment;
  }

  @Override
  public void accept(Object obj, Object obj1) {
    // Both arguments are ignored and only the fragment's state decides; in INITIAL the flag is
    // left as it was, not cleared.
    if (fragment.state != KikSponsoredBaseFragment.ViewState.INITIAL) {
      fragment.pendingReveal = true;
    }

    fragment.runOnUiThreadIfAttached(new ContactsSyncTask(this));
  }

  private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
}
