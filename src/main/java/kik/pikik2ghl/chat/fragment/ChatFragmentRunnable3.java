/*
 * Wraps one KikChatFragment in a Runnable, so that the fragment's static access$1500 helper can be
 * posted or scheduled as a task. The class holds no other state, so each run makes the same call
 * on the same fragment.
 */
package kik.pikik2ghl.chat.fragment;

final class ChatFragmentRunnable3 implements Runnable
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Tinbrook";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinbrook";

    /**
     * Set once by the constructor. Each run passes this fragment to the helper.
     */
    final KikChatFragment chatFragment;

    ChatFragmentRunnable3(KikChatFragment fragment)
    {
        chatFragment = fragment;
    }

    @Override
    public final void run()
    {
        // Whatever thread calls run is the thread the helper runs on.
        KikChatFragment.access$1500(chatFragment);
    }
}
