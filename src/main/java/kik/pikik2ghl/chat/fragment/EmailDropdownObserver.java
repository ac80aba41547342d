/*
 * Observer on the email field's dropdown adapter that resizes the dropdown each time the adapter's
 * data changes, capping its height at the space between the email field and the register button
 * plus the fragment's defaultAgeLimit.
 */
package kik.pikik2ghl.chat.fragment;

import android.database.DataSetObserver;

import com.fenterex.view.adapters.SortedDropdownAdapter;

final class EmailDropdownObserver extends DataSetObserver
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Nimbledev";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nimbledev";
  final KikRegistrationFragment fragment;

  EmailDropdownObserver(KikRegistrationFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged()
  {
    super.onChanged();
    // Either view may be null, for example before the layout is set up; in that case the height is
    // left unchanged.
    if ((this.fragment._emailField != null) && (this.fragment._registerButton != null))
    {
      // The cast requires the email field's adapter to be a SortedDropdownAdapter.
      int listHeight = ((SortedDropdownAdapter)this.fragment._emailField.getAdapter()).getListHeight();
      // For example, register bottom 900, email bottom 500 and defaultAgeLimit 40 give 440, so a
      // 600-pixel list is cut to 440.
      int availableHeight = this.fragment._registerButton.getBottom() - this.fragment._emailField.getBottom() + this.fragment.defaultAgeLimit;
      // The dropdown never grows past the register button
      this.fragment._emailField.setDropDownHeight(Math.min(listHeight, availableHeight));
    }
  }
}
