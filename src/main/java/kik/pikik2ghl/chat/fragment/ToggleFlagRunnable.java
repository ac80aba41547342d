/*
 * Runnable that applies a hashtag check result to the start-group fragment reached through its
 * HashtagCheckCallback owner. It turns the boxed result into a plain flag and passes it to
 * showHashtagStatus. It then stores the inverse of that call's return value in hashtagTaken.
 */
package kik.pikik2ghl.chat.fragment;

final class ToggleFlagRunnable implements Runnable {
    final HashtagCheckCallback owner;
    final Boolean value;

    @Override
    public final void run() {
        KikStartGroupFragment fragment = owner.startGroupFragment;
        Boolean pc = value;
        boolean z = false;
        // Boolean.TRUE.equals accepts null, so a null or false result gives false, and only true
        // gives true.
        if (Boolean.TRUE.equals(pc)) {
            z = true;
        }
        // hashtagTaken ends up true exactly when showHashtagStatus returns false.
        owner.startGroupFragment.hashtagTaken = !KikStartGroupFragment.showHashtagStatus(fragment, z);
    }

    ToggleFlagRunnable(HashtagCheckCallback iterator, Boolean pc) {
        owner = iterator;
        value = pc;
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Tinmoth";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinmoth";
}
