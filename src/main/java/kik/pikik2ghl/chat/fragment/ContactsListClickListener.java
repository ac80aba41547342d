/*
 * Runs a contacts search from a clicked suggestion view. It shows the progress state, puts the
 * view's tag into the search session as the query, and schedules the session with a callback tied
 * to the contacts list and its text watcher. It then refreshes the list.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

import com.fenterex.sdkutils.CallbackFactory;

final class ContactsListClickListener
  implements View.OnClickListener
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
  final KikContactsListFragment contactsListFragment;

  ContactsListClickListener(KikContactsListFragment paramKikContactsListFragment)
  {
    this.contactsListFragment = paramKikContactsListFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    // 0 is View.VISIBLE.
    this.contactsListFragment.progressContainer.setVisibility(0);
    // Stopping before starting restarts the hint animation from its first frame, even if it was
    // already running.
    this.contactsListFragment.hintAnimation.stop();
    this.contactsListFragment.hintAnimation.start();
    this.contactsListFragment.headerView.setVisibility(8);
    // The clicked view's tag must hold the query text as a String, or this cast throws.
    String str = (String)paramView.getTag();
    this.contactsListFragment.searchSession.setValue(str);
    // The flag is set before scheduling, so it is already in place when the scheduled callback
    // fires.
    this.contactsListFragment.pendingClear = true;
    this.contactsListFragment.searchSession.schedule().addListener(CallbackFactory.forView(this.contactsListFragment.contactsList, this.contactsListFragment.textWatcher));
    this.contactsListFragment.refreshList();
  }
}
