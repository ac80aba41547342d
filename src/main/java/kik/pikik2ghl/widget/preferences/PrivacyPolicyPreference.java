/*
 * Opens a web page when the preference is clicked. The static block turns the stored character
 * codes into plain strings once, at class load. onPreferenceClick builds an Intent whose action is
 * the decoded second entry and whose data URI comes from a string resource formatted with the
 * app's version name, then starts it from the host dialog fragment's activity.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.util.AttributeSet;

import com.fenterex.crashreport.form.PreferenceKeys;

import kik.pikik2ghl.R;
import kik.pikik2ghl.util.PropertiesConfig;

public class PrivacyPolicyPreference
  extends KikModalPreference
{
  private static final String[] ENCODED_STRINGS = { "Only skids can't get plaintext. Credits to Halvard.", "0000000248001620001300127000080024200232000220012600021002430016800011000620000000245001780002200127000150018400144000540008500054" };
  
  static
  {
    // Every entry after the first is a run of 5-digit char codes XORed with a rotating key
    int[] key = { 97, 150, 198, 127, 16 };
    for (int i = 1; i < ENCODED_STRINGS.length; i++)
    {
      String encoded = ENCODED_STRINGS[i];
      StringBuilder decoded = new StringBuilder();
      // The bound length - 4 keeps substring(pos, pos + 5) in range and drops a trailing group
      // shorter than five digits; key[pos / 5 % 5] cycles, so groups 0, 5 and 10 all use key[0]
      // and group 7 uses key[2].
      for (int pos = 0; pos < encoded.length() - 4; pos += 5)
      {
        char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
        decoded.append((char) (key[pos / 5 % 5] ^ code));
      }
      ENCODED_STRINGS[i] = decoded.toString();
    }
  }
  
  public PrivacyPolicyPreference(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet, PreferenceKeys.Settings.PRIVACY_POLICY);
  }
  
  @Override
  public boolean onPreferenceClick(Preference paramPreference)
  {
    // The version name becomes the format argument of web_kik_privacy, so the opened address can
    // differ between installed versions.
    String versionName = new PropertiesConfig(getDialogFragment().getActivity()).getVersionName();
    Intent localIntent = new Intent(ENCODED_STRINGS[1], Uri.parse(getDialogFragment().getResources().getString(R.string.web_kik_privacy, new Object[] { versionName })));
    getDialogFragment().getActivity().startActivity(localIntent);
    // Returning true reports the click as consumed.
    return true;
  }
}
