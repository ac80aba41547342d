package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.util.AttributeSet;

import com.google.inject.Inject;
import com.fenterex.crashreport.form.PreferenceKeys;

import kik.pikik2ghl.R;
import kik.app.crypto.ProfileManager;

/**
 * Shares only a formatted body, with no subject, through a system chooser.
 */
public class ShareOtherPreference
  extends KikPreference
{
  private static final String[] ENCODED_STRINGS = { "Only skids can't get plaintext. Credits to Halvard.", "0003000063002550010100024000220005300181001260002500011000520024500099000890003000050002390012600024000170012700200000820005700059", "00011000520022700099000880001500061002500012600025", "00030000630025500101000240002200053001810012600025000110005200245000990008900026000410023900101000220008100005002220007900035", "00054000630023700126000030002600113002050012600022" };
  @Inject
  ProfileManager shareTextProvider;
  
  static
  {
    // Every entry after the first is a run of 5-digit char codes XORed with a rotating key
    int[] key = { 127, 81, 155, 23, 119 };
    for (int i = 1; i < ENCODED_STRINGS.length; i++)
    {
      String encoded = ENCODED_STRINGS[i];
      StringBuilder decoded = new StringBuilder();
      // Each five-digit group becomes one char after the XOR; leftover digits past the last full
      // group are skipped.
      for (int pos = 0; pos < encoded.length() - 4; pos += 5)
      {
        char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
        decoded.append((char) (key[pos / 5 % 5] ^ code));
      }
      ENCODED_STRINGS[i] = decoded.toString();
    }
  }
  
  public ShareOtherPreference(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet, PreferenceKeys.Settings.SHARE_OTHER);
  }
  
  @Override
  public boolean onPreferenceClick(Preference paramPreference)
  {
    // The body uses the same share_kik_body resource and getQueue().title as the email variant.
    String body = String.format(getDialogFragment().getString(R.string.share_kik_body), new Object[] { shareTextProvider.getQueue().title });
    Intent localIntent = new Intent(ENCODED_STRINGS[1]);
    localIntent.setType(ENCODED_STRINGS[2]);
    localIntent.putExtra(ENCODED_STRINGS[3], body);
    // Intent.createChooser wraps the intent with decoded entry 4 as its title, letting the user
    // pick the receiving app.
    getDialogFragment().startActivity(Intent.createChooser(localIntent, ENCODED_STRINGS[4]));
    return false;
  }
}
