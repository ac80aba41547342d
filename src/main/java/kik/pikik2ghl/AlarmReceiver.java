package kik.pikik2ghl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kik.pikik2ghl.chat.activity.IntroActivity;

/**
 * Receives the alarm that RestartAlarmAction sets before it ends the process, and opens the app
 * again through its launcher.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent launch = new Intent(context, IntroActivity.class);
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launch);
    }
}
