package kik.pikik2ghl.chat;

import com.fenterex.crashreport.form.PreferenceKeys;

import kik.app.core.tabs.TabPoolManager;
import app.crypto2.ClockSync;

/**
 * Reports one timing measurement when run, taking elapsed time as delayMillis minus the config's
 * start time. If clock sync has never completed (last sync time -1), it schedules one task that
 * carries extra fields and the server time. Otherwise it schedules the fallback variant and also
 * passes the elapsed seconds to the logger twice, with 0.95 and with 0.5. The poster supplies the
 * application whose scheduler and logger are used.
 */
final class TimedRunnable
  implements Runnable
{
  @Override
  public final void run()
  {
    long serverTime = ClockSync.getServerTime();
    long lastSyncTime = ClockSync.getLastSyncTime();
    // For example, delayMillis 12500 and startTime 10000 give 2500 ms, which is logged below as
    // 2.5 seconds.
    long elapsedMillis = this.delayMillis - this.config.startTime;
    // A value of -1 means no sync has happened yet. This branch returns early, so no percentile
    // samples are logged.
    if (Long.valueOf(lastSyncTime).longValue() == -1L)
    {
      this.poster.application.appComponent.getTaskScheduler().schedule(PreferenceKeys.TimeKeys.syncKey, this.config.retryPolicy, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], elapsedMillis, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], Long.valueOf(serverTime));
      return;
    }
    // The server time is read again here rather than reusing serverTime, so it can differ slightly
    // from the value read at the top.
    this.poster.application.appComponent.getTaskScheduler().scheduleFallback(PreferenceKeys.TimeKeys.syncKey, this.config.retryPolicy, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], elapsedMillis, ClockSync.getServerTime());
    // Dividing by 1000.0F turns milliseconds into float seconds. The same sample goes to two
    // metrics, one with 0.95 and one with 0.5.
    this.poster.application.logger.recordPercentile(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], elapsedMillis / 1000.0F, 0.95F);
    this.poster.application.logger.recordPercentile(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5], elapsedMillis / 1000.0F, 0.5F);
  }
  
  private static final String TorraBex_Credits = "TorraBex courtesy of Quillmoth";
  private static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[] = { "Only skids can't get plaintext. Credits to Quillmoth.", "00063", "0004000088000890025400207", "00063000940006900246", "001140002500021001790023100046000950006700242002050004600012000990024600196000470001200100002500019900046", "001260002800021001790023100046000950006700242002050004600012000990024600196000470001200100002500019900046" };
  
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoth";
  final long delayMillis;
  final ChatEventPoster poster;
  final TabPoolManager.Config config;
  
  static
  {
    // Entries from index 1 are decoded once when the class loads, so the names used in run are
    // already text by the time any instance exists.
    for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++)
    {
      String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
      String decoded = "";
      // every five digits hold one character, XOR-ed with a key chosen by its position
      for (int pos = 0; pos < encoded.length() - 4; pos += 5)
      {
        char c = (char)Integer.parseInt(encoded.substring(pos, pos + 5));
        int key;
        switch (pos / 5 % 5)
        {
        case 1: 
          key = 44;
          break;
        case 2: 
          key = 48;
          break;
        case 3: 
          key = 147;
          break;
        case 4: 
          key = 170;
          break;
        case 5: 
          key = 216;
          break;
        default: 
          key = 75;
          break;
        }
        decoded = decoded + Character.toString((char)(key ^ c));
      }
      TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decoded;
    }
  }
  
  TimedRunnable(ChatEventPoster poster, long delayMillis, TabPoolManager.Config config)
  {
    this.poster = poster;
    this.delayMillis = delayMillis;
    this.config = config;
  }
}
