/*
 * Runnable that removes every compound drawable from the registration fragment's username field
 * when it runs.
 */
package kik.pikik2ghl.chat.fragment;

final class UsernameDrawableClearer
  implements Runnable
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Nimbledev";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nimbledev";
  final KikRegistrationFragment fragment;

  UsernameDrawableClearer(KikRegistrationFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run()
  {
    // Passing null on all four sides clears the start, top, end and bottom drawables together.
    this.fragment._usernameField.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
  }
}
