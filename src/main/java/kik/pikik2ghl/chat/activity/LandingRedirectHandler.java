/*
 * Route handler registered under a pattern supplied by its caller. On a match it reads one named
 * entry from the params map and dispatches through the owning KikApiLandingActivity. Its parameter
 * name and keyword come from its own string table, which is decoded at class load with keys that
 * differ from the preference handler's.
 */
package kik.pikik2ghl.chat.activity;

import com.fenterex.routing.RoutePattern;

import java.util.Map;

import kik.pikik2ghl.chat.fragment.KikPreferenceLaunchpad;

/**
 * Routes on one parameter. If it is absent, the default screen launches. One fixed value opens
 * preferences, and any other value is a username whose profile opens.
 */
final class LandingRedirectHandler
  extends RoutePattern
{
  /**
   * Index 0 stays as written; indices 1 and 2 hold the decoded parameter key and the keyword that
   * opens preferences.
   */
  private static final String[] STRINGS;
  final KikApiLandingActivity activity;
  
  // decodes the string table once at class load
  static
  {
    int index = 1;
    STRINGS = new String[] { "Only skids can't get plaintext. Credits to Alex Sample.",
      "0019700000001400010200073002090003000140", "0022100022" };
    for (; index < STRINGS.length; index++)
    {
      String encoded = STRINGS[index];
      String decoded = "";
      int next;
      // Each pass consumes one five-digit decimal group, and a trailing group shorter than five
      // digits is skipped by the length minus 4 bound.
      for (int pos = 0; pos < encoded.length() - 4; pos = next + 1 + 1)
      {
        char ch = (char)Integer.parseInt(encoded.substring(pos, pos + 5));
        int step = pos + 1;
        int key;
        // Keys repeat every five groups, so group 6 uses 115 like group 1.
        switch (pos / 5 % 5)
        {
          case 1:
            key = 115;
            break;
          case 2:
            key = 233;
            break;
          case 3:
            key = 20;
            break;
          case 4:
            key = 39;
            break;
          case 5:
            key = 56;
            break;
          default:
            key = 176;
            break;
        }
        next = step + 1 + 1;
        decoded = decoded + Character.toString((char)(key ^ ch));
      }
      STRINGS[index] = decoded;
    }
  }
  
  LandingRedirectHandler(KikApiLandingActivity activity, String pattern)
  {
    super(pattern);
    this.activity = activity;
  }
  
  @Override
  public final void onMatch(Map params, Map extras)
  {
    String value = (String)params.get(STRINGS[1]);
    if (value == null)
    {
      this.activity.launchDefault();
      return;
    }
    // The constant is the receiver and case is ignored, so the value matches whatever its
    // capitalisation.
    if (STRINGS[2].equalsIgnoreCase(value))
    {
      ChatActivityHelper.createBuilder(new KikPreferenceLaunchpad.Arguments(), this.activity).start();
      return;
    }
    KikApiLandingActivity.openUserProfile(this.activity, value);
  }
}
