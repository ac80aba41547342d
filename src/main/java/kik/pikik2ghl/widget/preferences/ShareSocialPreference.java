/*
 * Offers sharing to social networks from a settings screen. The class initializer decodes the
 * one-entry string table. A click builds an intent whose action is decoded entry 1 and whose data
 * URI is a resource URL template filled with the current queue title. When the title is null, a
 * short error toast is shown instead of launching anything.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.util.AttributeSet;
import android.widget.Toast;

import com.google.inject.Inject;
import com.fenterex.crashreport.form.PreferenceKeys;

import kik.pikik2ghl.R;
import kik.app.model.TaskInfo;
import kik.app.crypto.ProfileManager;

public class ShareSocialPreference
  extends KikPreference
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Vexmoor";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Vexmoor";
  private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = { "Only skids can't get plaintext. Credits to Vexmoor.", "0010700069000040018000167000990007900078001750016600126000780001400178002300010700072000200017500167001000000500054001430014100093" };
  /**
   * Injected by the framework and read on every click without a null check, so injection must
   * finish before the preference can be clicked.
   */
  @Inject
  private ProfileManager profileManager;
  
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
      // Uses the same five-digit-chunk scheme as the other preferences, but with its own key
      // table. The key choice cycles every five chunks, so the sixth chunk (i = 25) uses the
      // default key again.
      while (i < str2.length() - 4)
      {
        c = (char)Integer.parseInt(str2.substring(i, i + 5));
        switch ((i / 5) % 5)
        {
        default: 
          k = 10;
          break;
        case 1: 
          k = 43;
          break;
        case 2: 
          k = 96;
          break;
        case 3: 
          k = 198;
          break;
        case 4: 
          k = 200;
          break;
        case 5: 
          k = 74;
        }
        i = i + 5;
        str1 = str1 + Character.toString((char)(k ^ c));
      }
      TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[j] = str1;
    }
  }
  
  public ShareSocialPreference(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet, PreferenceKeys.Callback.SHARE_SOCIAL);
  }
  
  @Override
  public boolean onPreferenceClick(Preference paramPreference)
  {
    TaskInfo localTaskInfo = this.profileManager.getQueue();
    // Only the title is checked; the queue object itself is assumed non-null, and an empty but
    // non-null title still leads to a launch.
    if (localTaskInfo.title != null)
    {
      Intent localIntent = new Intent(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], Uri.parse(String.format(getDialogFragment().getString(R.string.format_share_via_social_networks_url), new Object[] { localTaskInfo.title })));
      getDialogFragment().startActivity(localIntent);
    }
    else
    {
      Toast.makeText(getContext(), R.string.title_oops, 0).show();
    }
    return false;
  }
}
