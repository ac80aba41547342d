package kik.pikik2ghl.chat.events;

import com.fenterex.async.AbstractCallback;
import com.fenterex.torrabex.bundle.codec.BubbleTypes;

/**
 * Callback that takes a delivered bubble value and copies its configuration and enabled flag into
 * a shared SettingsStore. It then marks that store as loaded and resolves the store's loader with
 * the same configuration. A null value changes nothing in the store.
 */
final class MessageEventListener extends AbstractCallback {
  private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";

  final SettingsStore channel;

  MessageEventListener(SettingsStore channel) {
    this.channel = channel;
  }

  @Override
  public final void onValue(Object value) {
    // The cast throws ClassCastException if the callback is given any other type, before the
    // superclass sees the value.
    BubbleTypes bubble = ((BubbleTypes) value);
    super.onValue(bubble);

    // A null value leaves the store untouched and the loader is not resolved, so anything waiting
    // on it keeps waiting.
    if (bubble != null) {
      this.channel.saveConfig(bubble.getConfig());
      this.channel.setEnabled(bubble.isEnabled());
      // The store is marked loaded before the loader succeeds, so code run on success already sees
      // the new config and enabled flag.
      SettingsStore.markLoaded(this.channel);
      this.channel.loader.setSuccess(bubble.getConfig());
    }
  }
}
