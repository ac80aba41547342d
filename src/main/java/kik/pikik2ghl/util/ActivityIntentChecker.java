/*
 * Decides whether an Intent can be handled by some installed activity. A static initializer turns
 * the digit-encoded entries of a string table into text once, when the class loads.
 * hasHandlingActivity then compares the scheme of the Intent's data against the decoded prefix at
 * index 1. For a matching scheme, only handlers whose resolved filter declares data constraints
 * count.
 */
package kik.pikik2ghl.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class ActivityIntentChecker
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
  private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] { "Only skids can't get plaintext. Credits to Quillmark.", "00176000640009500058" };

  // Decodes the string table in place: five-digit groups XORed with a rotating key
  static
  {
    // Index 0 is left as it is; only entries from index 1 on are decoded.
    for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++)
    {
      String encrypted = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
      String decrypted = "";
      // Each full group of five digits yields one char, and the length() - 4 bound drops any
      // trailing group shorter than five.
      for (int j = 0; j < encrypted.length() - 4; j+= 5)
      {
        int k = Integer.parseInt(encrypted.substring(j, j + 5));
        int l = 0;
        // The key depends on the group's position. Groups 0, 5 and 10 use 216, group 1 uses 52 and
        // group 4 uses 164, and then the cycle repeats.
        switch ((j/5)%5)
        {
          case 1:
            l = 52;
          break;

          case 2:
            l = 43;
          break;

          case 3:
            l = 74;
          break;

          case 4:
            l = 164;
          break;

          case 5:
            l = 197;
          break;

          default:
            l = 216;
        }
        decrypted += Character.toString((char)(l^k));
      }
      TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decrypted;
    }
  }

  public static boolean hasHandlingActivity(Intent paramIntent, Context paramContext)
  {
    // Flag 64 is PackageManager.GET_RESOLVED_FILTER, which fills ResolveInfo.filter; the loop
    // below reads those filters.
    List<ResolveInfo> localList = paramContext.getPackageManager().queryIntentActivities(paramIntent, 64);
    if ((localList == null) || (localList.size() <= 0)) {
      return false;
    }
    // Without data there is no scheme to test, so any resolving activity is enough.
    if (paramIntent.getData() == null) {
      return true;
    }
    String scheme = paramIntent.getData().getScheme();
    if ((scheme == null) || (!scheme.startsWith(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]))) {
      return true;
    }
    // Only handlers whose filter declares data constraints count for this scheme
    for (ResolveInfo resolveInfo : localList)
    {
      IntentFilter intentFilter = resolveInfo.filter;
      if (intentFilter == null) {
        continue;
      }
      int j = intentFilter.countDataAuthorities();
      int k = intentFilter.countDataPaths();
      int l = intentFilter.countDataTypes();
      if (j + k + l > 0) {
        return true;
      }
    }
    // Every handler either had no filter or declared no authority, path or type.
    return false;
  }
}
