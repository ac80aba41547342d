/*
 * A Runnable that, when run, tells the members fragment reached through the given
 * GroupMembersLoadCallback to reload its member list. It holds no state except that callback, so
 * whichever thread or handler runs it decides when the reload happens.
 */
package kik.pikik2ghl.chat.fragment;

final class InfoRefreshTask
  implements Runnable
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
  final GroupMembersLoadCallback host;
  
  InfoRefreshTask(GroupMembersLoadCallback callback)
  {
    host = callback;
  }
  
  @Override
  public final void run()
  {
    host.membersFragment.refreshMembers();
  }
}
