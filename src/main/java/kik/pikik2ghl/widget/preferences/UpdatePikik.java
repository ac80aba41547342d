/*
 * Runs an update check when the preference is clicked and shows the result in a cancelable dialog.
 * One UpdateCheckTask is created per click and serves twice: its checkForUpdate result becomes the
 * dialog message, and the task itself handles the positive button. The dialog is shown through the
 * dialog fragment in the default scope, tagged with decoded entry 1.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.fenterex.crashreport.form.PreferenceKeys;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.fragment.KikDialogFragment;
import kik.pikik2ghl.chat.fragment.KikScopedDialogFragment;

public class UpdatePikik
  extends KikModalPreference
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Vexmoor";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Vexmoor";
  private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = { "Only skids can't get plaintext. Credits to Vexmoor.", "002490025000128001940012900231" };
  
  // Decodes the string table in place; entry 0 is left as it is.
  static
  {
    String str1;
    String str2;
    int i;
    int j;
    int k;
    char c;
    for (j = 1; j < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; j++)
    {
      str2 = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[j];
      i = 0;
      str1 = "";
      // Decodes the same way as the sibling preferences but with a different key cycle; a
      // six-digit entry gives one character, since the loop stops once fewer than five digits
      // remain.
      while (i < str2.length() - 4)
      {
        c = (char)Integer.parseInt(str2.substring(i, i + 5));
        switch ((i / 5) % 5)
        {
        default: 
          k = 140;
          break;
        case 1: 
          k = 138;
          break;
        case 2: 
          k = 233;
          break;
        case 3: 
          k = 169;
          break;
        case 4: 
          k = 232;
          break;
        case 5: 
          k = 25;
        }
        i = i + 5;
        str1 = str1 + Character.toString((char)(k ^ c));
      }
      TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[j] = str1;
    }
  }
  
  public UpdatePikik(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet, PreferenceKeys.Callback.UPDATE_PIKIK);
  }
  
  @Override
  public boolean onPreferenceClick(Preference paramPreference)
  {
    // Resources come from the dialog fragment, so it must be attached when the preference is
    // clicked.
    KikDialogFragment.Builder localBuilder = new KikDialogFragment.Builder(getDialogFragment().getResources());
    getDialogFragment();
    UpdateCheckTask localUpdateCheckTask = new UpdateCheckTask(this);
    // The check runs synchronously here, before the dialog exists, so the message reflects the
    // state at click time.
    localBuilder.setMessage(localUpdateCheckTask.checkForUpdate()).setTitleRes(R.string.title_upikik).setCancelable(true).setPositiveButton(R.string.ok, localUpdateCheckTask);
    getDialogFragment().showDialog(localBuilder.create(), KikScopedDialogFragment.DialogScope.DEFAULT_SCOPE, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    // Unlike the share preferences, this returns true after showing the dialog.
    return true;
  }
}
