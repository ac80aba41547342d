package kik.pikik2ghl.chat.fragment.settings;

import android.os.Handler;
import android.os.Message;

/**
 * Android Handler that, on message code 0, binds the fragment's preferences. It does this only
 * while the fragment is still attached to an activity, and it runs on the thread of the Looper
 * that backs this handler.
 */
final class SettingsHandler extends Handler {
  SettingsHandler(PreferenceFragment fragment) {
    this.fragment = fragment;
  }

  final PreferenceFragment fragment;
  private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";
private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";
  
  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
      // Code 0 is the only message code handled; every other code is dropped without effect.
      case 0: {
        // A detached fragment returns null from getActivity, so messages that arrive after
        // detachment skip binding.
        if (fragment.getActivity() != null) {
          fragment.bindPreferences();
        }
        break;
      }
    }
  }
}
