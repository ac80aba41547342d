/*
 * Shows the registration fragment's spinner drawable at the right edge of the username field.
 */
package kik.pikik2ghl.chat.fragment;

final class RegistrationIconRunnable
  implements Runnable
{
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Renwick";
    private static final String TorraBex_Credits = "TorraBex courtesy of Renwick";
    final KikRegistrationFragment fragment;

    RegistrationIconRunnable(KikRegistrationFragment fragment) {

        super();
        this.fragment=fragment;
    }

    @Override
    public final void run() {
        // The drawable goes in the right slot at its intrinsic bounds and is only then made
        // visible; the second true asks it to restart, so an animation begins from its first frame
        // each time this runs.
        fragment._usernameField.setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.spinnerDrawable, null);
        fragment.spinnerDrawable.setVisible(true, true);
    }
}
