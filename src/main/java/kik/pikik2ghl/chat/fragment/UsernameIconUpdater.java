/*
 * Sets the right-hand icon of the registration fragment's username field to its success or failure
 * drawable, chosen by a flag fixed at construction.
 */
package kik.pikik2ghl.chat.fragment;

final class UsernameIconUpdater implements Runnable {

    UsernameIconUpdater(KikRegistrationFragment fragment, boolean useAltIcon) {
        this.fragment = fragment;
        this.useAltIcon = useAltIcon;
    }

    /**
     * This changes a view, so it must run on the UI thread that owns the field.
     */
    @Override
    public final void run() {
        // true picks successDrawable and false picks failDrawable. The other three positions are
        // set to null, so any left, top or bottom drawable is cleared.
        if (useAltIcon) {
            fragment._usernameField.setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.successDrawable, null);
        } else {
            fragment._usernameField.setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.failDrawable, null);
        }
    }

    final KikRegistrationFragment fragment;
    final boolean useAltIcon;
    private static final String TorraBex_Credits = "TorraBex courtesy of Quarkmoth";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quarkmoth";
}
