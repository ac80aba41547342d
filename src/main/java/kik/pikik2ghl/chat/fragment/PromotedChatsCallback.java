/*
 * Receives a callback while promoted chats are being handled. It discards both arguments and
 * queues an update runnable on the UI thread through the fragment.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.ConversationsBaseRowHandler;

final class PromotedChatsCallback extends ConversationsBaseRowHandler
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
  final KikSponsoredBaseFragment promotedChatsFragment;

  PromotedChatsCallback(KikSponsoredBaseFragment paramKikPromotedChatsFragment)
  {
    this.promotedChatsFragment = paramKikPromotedChatsFragment;
  }

  @Override
  public final void accept(Object paramObject1, Object paramObject2)
  {
    // The runnable goes through runOnUiThreadIfAttached, so it is posted only while the fragment
    // is attached and never touches views from the callback's thread.
    this.promotedChatsFragment.runOnUiThreadIfAttached(new PromotedChatsUpdateRunnable(this));
  }
}
