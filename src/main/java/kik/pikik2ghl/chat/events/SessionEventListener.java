package kik.pikik2ghl.chat.events;

import com.fenterex.async.AbstractCallback;

/**
 * Callback that ignores the value it receives and uses the event only as a trigger. It makes the
 * shared SettingsStore load its settings through ensureLoaded.
 */
final class SessionEventListener extends AbstractCallback {
  private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";
  final SettingsStore channel;

  SessionEventListener(SettingsStore channel) {
    this.channel = channel;
  }

  @Override
  public final void onValue(Object value) {
    // The value is never read, so any value, including null, has the same effect.
    this.channel.ensureLoaded();
  }
}
