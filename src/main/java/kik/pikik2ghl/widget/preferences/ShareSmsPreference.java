/*
 * Offers sharing by text message from a settings screen. A class initializer turns the numeric
 * string table into readable strings once. A click then formats a share body around the current
 * queue title and launches an activity built from decoded entries 1 to 3. If no activity can take
 * the intent, a short toast is shown instead, provided the dialog fragment is still attached to an
 * activity.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.util.AttributeSet;
import android.widget.Toast;

import com.google.inject.Inject;
import com.fenterex.crashreport.form.PreferenceKeys;

import kik.pikik2ghl.R;
import kik.app.crypto.ProfileManager;

public class ShareSmsPreference
  extends KikPreference
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Vexmoor";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Vexmoor";
  private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = { "Only skids can't get plaintext. Credits to Vexmoor.", "0001600224002490024900183000240023400179002260018200005002350024300255002460001600237002330022600183000310016000203001940015700038", "0000200227002380021200186000300023400228", "0000700224002490016500185000310023400239002280017700021001630024900226001700009400227002400024800245000020022700238" };
  /**
   * Filled by the injector; it must be set before the first click, since the click handler
   * dereferences it without a check.
   */
  @Inject
  ProfileManager profileManager;
  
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
      // Each character comes from one five-digit decimal chunk XORed with a key picked by the
      // chunk's position mod 5. Digits left over after the last full chunk are dropped: a 12-digit
      // entry yields two characters (at i = 0 and 5), and i = 10 fails the test 10 < 8.
      while (i < str2.length() - 4)
      {
        c = (char)Integer.parseInt(str2.substring(i, i + 5));
        switch ((i / 5) % 5)
        {
        default: 
          k = 113;
          break;
        case 1: 
          k = 142;
          break;
        case 2: 
          k = 157;
          break;
        case 3: 
          k = 139;
          break;
        case 4: 
          k = 216;
          break;
        case 5: 
          k = 228;
        }
        i = i + 5;
        str1 = str1 + Character.toString((char)(k ^ c));
      }
      TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[j] = str1;
    }
  }
  
  public ShareSmsPreference(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet, PreferenceKeys.Callback.SHARE_SMS);
  }
  
  @Override
  public boolean onPreferenceClick(Preference paramPreference)
  {
    // The share body is the resource format string with the queue title as its single argument.
    String localString = String.format(getDialogFragment().getString(R.string.share_kik_body), new Object[] { this.profileManager.getQueue().title });
    Intent localIntent = new Intent(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    localIntent.putExtra(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], localString);
    localIntent.setType(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
    try
    {
      getDialogFragment().startActivity(localIntent);
    }
    catch (ActivityNotFoundException localActivityNotFoundException)
    {
      // The fragment may already be detached, so getActivity can return null; the toast is then
      // skipped and the failure passes silently.
      Context localContext = getDialogFragment().getActivity();
      if (localContext != null) {
        Toast.makeText(localContext, localContext.getResources().getString(R.string.sms_is_not_available), 0).show();
      }
    }
    // Returns false whether or not an activity was found.
    return false;
  }
}
