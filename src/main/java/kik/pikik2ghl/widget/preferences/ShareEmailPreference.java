/*
 * Composes a share message and hands it to another activity on click. The body and subject are
 * formatted from string resources with the title of the object returned by
 * shareTextProvider.getQueue(). The body is then joined with a decoded separator entry and a third
 * resource. The Intent's action, MIME type and both extra keys all come from entries decoded by
 * the static block at class load, so they are ready before any click.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.util.AttributeSet;

import com.google.inject.Inject;
import com.fenterex.crashreport.form.PreferenceKeys;

import kik.pikik2ghl.R;
import kik.app.crypto.ProfileManager;

public class ShareEmailPreference
  extends KikPreference
{
  private static final String[] ENCODED_STRINGS = { "Only skids can't get plaintext. Credits to Halvard.", "002500003500064", "0014500071000460019300097001530007700100002180009600132000760003600199000320014500074000620021800097001580000700025002460006400180", "00128000690004300218000960022300093000470020300122", "00145000710004600193000970015300077001000021800096001320007600036001990003200149000810006200193001110022200125000150023500090", "00145000710004600193000970015300077001000021800096001320007600036001990003200149000810006200193001110022200122000310024100068001810010600030" };
  @Inject
  ProfileManager shareTextProvider;
  
  static
  {
    // Every entry after the first is a run of 5-digit char codes XORed with a rotating key
    int[] key = { 240, 41, 74, 179, 14 };
    for (int i = 1; i < ENCODED_STRINGS.length; i++)
    {
      String encoded = ENCODED_STRINGS[i];
      StringBuilder decoded = new StringBuilder();
      // Groups of five digits are read left to right; with five key values, group n uses key[n %
      // 5], for example group 6 uses key[1].
      for (int pos = 0; pos < encoded.length() - 4; pos += 5)
      {
        char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
        decoded.append((char) (key[pos / 5 % 5] ^ code));
      }
      ENCODED_STRINGS[i] = decoded.toString();
    }
  }
  
  public ShareEmailPreference(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet, PreferenceKeys.Settings.SHARE_EMAIL);
    // setKey runs after the super constructor, so the preference's key ends up as mailShareKey()'s
    // value.
    setKey(kik.pikik2ghl.chat.fragment.settings.KikPreferenceFragment.mailShareKey());
  }
  
  @Override
  public boolean onPreferenceClick(Preference paramPreference)
  {
    // getQueue() is called once here and again for the subject; both read its title field.
    String body = String.format(getDialogFragment().getString(R.string.share_kik_body), new Object[] { shareTextProvider.getQueue().title });
    String subject = String.format(getDialogFragment().getString(R.string.share_kik_email_subject), new Object[] { shareTextProvider.getQueue().title });
    StringBuilder localBuilder = new StringBuilder();
    localBuilder.append(body);
    // Order matters: formatted body, then decoded entry 1, then the share_kik_email_body resource.
    localBuilder.append(ENCODED_STRINGS[1]);
    localBuilder.append(getDialogFragment().getString(R.string.share_kik_email_body));
    String str = localBuilder.toString();
    Intent localIntent = new Intent(ENCODED_STRINGS[2]);
    localIntent.setType(ENCODED_STRINGS[3]);
    localIntent.putExtra(ENCODED_STRINGS[4], str);
    localIntent.putExtra(ENCODED_STRINGS[5], subject);
    // Started directly, with no chooser, unlike ShareOtherPreference.
    getDialogFragment().startActivity(localIntent);
    return false;
  }
}
