/*
 * Asks for confirmation before a reset rather than acting on the click itself. A click builds a
 * cancelable yes/no dialog from string resources, with ResetClickListener on the positive button
 * and ResetKikCancelListener on the negative one. The dialog is shown in the preference dialog
 * scope together with an entry decoded once by the static block at class load.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.google.inject.Inject;
import com.fenterex.crashreport.form.PreferenceKeys;

import app.SessionManager;
import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.fragment.KikDialogFragment;
import kik.pikik2ghl.chat.fragment.KikScopedDialogFragment;

public class ResetKikPreference
  extends KikPreference
{
  private static final String[] ENCODED_STRINGS = { "Only skids can't get plaintext. Credits to Halvard.", "0021200232002430025200204" };
  @Inject
  SessionManager dialogController;
  
  static
  {
    // Every entry after the first is a run of 5-digit char codes XORed with a rotating key
    int[] key = { 166, 141, 128, 153, 184 };
    for (int i = 1; i < ENCODED_STRINGS.length; i++)
    {
      String encoded = ENCODED_STRINGS[i];
      StringBuilder decoded = new StringBuilder();
      // Same five-digit grouping as the other preferences, with this class's own key; a trailing
      // group of fewer than five digits is ignored.
      for (int pos = 0; pos < encoded.length() - 4; pos += 5)
      {
        char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
        decoded.append((char) (key[pos / 5 % 5] ^ code));
      }
      ENCODED_STRINGS[i] = decoded.toString();
    }
  }
  
  public ResetKikPreference(Context paramContext, AttributeSet paramAttributeSet)
  {
    // Falls back to the platform's preferenceStyle attribute when no style is given.
    this(paramContext, paramAttributeSet, android.R.attr.preferenceStyle);
  }
  
  public ResetKikPreference(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt, PreferenceKeys.Settings.RESET_KIK);
  }
  
  @Override
  public boolean onPreferenceClick(Preference paramPreference)
  {
    KikDialogFragment.Builder localBuilder = new KikDialogFragment.Builder(getDialogFragment().getResources());
    // Each listener receives this preference, so whatever follows the user's answer runs against
    // it after the dialog closes.
    localBuilder.setMessageRes(R.string.ask_reset_kik).setTitleRes(R.string.title_reset_kik_messenger).setCancelable(true).setPositiveButton(R.string.title_yes, new ResetClickListener(this)).setNegativeButton(R.string.title_no, new ResetKikCancelListener(this));
    getDialogFragment().showDialog(localBuilder.create(), KikScopedDialogFragment.DialogScope.PREFERENCE_SCOPE, ENCODED_STRINGS[1]);
    // Returning false leaves the click unconsumed; the real outcome depends on which dialog button
    // is pressed.
    return false;
  }
}
