/*
 * Runnable that hides the loading indicator of the fragment reached through its ChatErrorCallback
 * owner.
 */
package kik.pikik2ghl.chat.fragment;

final class ResetStateRunnable implements Runnable
{
    final ChatErrorCallback owner;

    ResetStateRunnable(ChatErrorCallback chaterrorcallback)
    {
        owner = chaterrorcallback;
    }

    @Override
    public final void run()
    {
        // The fragment is read through the owner when run executes, not at construction, so it is
        // whatever owner.fragment holds at that moment.
        owner.fragment.hideLoading();
    }
    
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something." +
    		" Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and " + 
    		"DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning " +
    		"material for almost any topic imaginable including Java, smali, Android, programming, and reverse " + 
    		"engineering? TorraBex written by Quillfox";
}
