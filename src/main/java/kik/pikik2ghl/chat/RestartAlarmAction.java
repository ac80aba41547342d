package kik.pikik2ghl.chat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.fenterex.async.PairConsumer;

import java.util.Calendar;

import kik.pikik2ghl.AlarmReceiver;

/**
 * Restarts the app by scheduling a broadcast to AlarmReceiver half a second ahead and then killing
 * the current process. Before the alarm is set, it cancels the application's own alarms and its
 * refresh task and purges the timer queue, so no stale work is left pending. The kill comes last
 * because nothing after it runs.
 */
final class RestartAlarmAction
  extends PairConsumer
{
  @Override
  public final void accept(Object first, Object second)
  {
    Intent intent = new Intent(this.application.getBaseContext(), AlarmReceiver.class);
    // Request code 0 with flag 134217728 (PendingIntent.FLAG_UPDATE_CURRENT) reuses any matching
    // pending intent and updates it with this intent's extras.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(this.application.getBaseContext(), 0, intent, 134217728);
    Calendar calendar = Calendar.getInstance();
    Calendar alarmCalendar = calendar;
    // Field 14 is Calendar.MILLISECOND, so adding 500 moves the trigger to 500 ms past now; for
    // example, 10:00:00.000 becomes 10:00:00.500.
    int calendarField = 14;
    int offsetMillis = 500;
    alarmCalendar.add(calendarField, offsetMillis);
    // The service name comes from the decoded table, and the result is cast to AlarmManager.
    AlarmManager alarmManager = (AlarmManager)this.application.getSystemService(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    this.application.alarmHelper.cancelAlarms();
    this.application.refreshTask.cancel();
    this.application.timer.purge();
    // Type 0 is AlarmManager.RTC_WAKEUP, so the trigger is a wall-clock time and the alarm may
    // wake the device.
    int alarmType = 0;
    long triggerAt = calendar.getTimeInMillis();
    alarmManager.set(alarmType, triggerAt, pendingIntent);
    // The alarm is already registered with the system, so it outlives this process and still
    // delivers the broadcast after the kill.
    android.os.Process.killProcess(android.os.Process.myPid());
  }
  
  private static final String TorraBex_Credits = "TorraBex courtesy of Quillmoth";
  
  private static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[] = { "Only skids can't get plaintext. Credits to Quillmoth.", "0025000172000650006500214" };
  
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoth";
  
  static
  {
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
          key = 192;
          break;
        case 2: 
          key = 32;
          break;
        case 3: 
          key = 51;
          break;
        case 4: 
          key = 187;
          break;
        case 5: 
          key = 158;
          break;
        default: 
          key = 155;
          break;
        }
        decoded = decoded + Character.toString((char)(key ^ c));
      }
      TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decoded;
    }
  }
  
  final KikApplication application;
  
  RestartAlarmAction(KikApplication application)
  {
    this.application = application;
  }
}
