package kik.pikik2ghl.chat.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.net.communicator.CommunicatorService;

/**
 * BroadcastReceiver that, for any broadcast it is registered for, starts the communicator service
 * and then refreshes the app's notifications. The intent's action is not checked, so every
 * delivered broadcast has the same effect.
 */
public class StartupReceiver extends BroadcastReceiver {
  private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";
private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";

  @Override
  public void onReceive(Context context, Intent intent) {
    // An explicit intent that names the service class, so the start request goes only to
    // CommunicatorService.
    Intent service = new Intent(context, CommunicatorService.class);
    context.startService(service);

    // Refreshing notifications comes after the start request, which is asynchronous, so the
    // service may not be running yet when this call is made.
    KikApplication.refreshNotifications();
  }
}
