package kik.pikik2ghl.chat;

import java.util.TimerTask;

import kik.pikik2ghl.AppContext;

final class AppRestartTask
  extends TimerTask
{
  @Override
  public final void run()
  {
    // Pending tasks are flushed before the state reset, and the logger is flushed last, after the
    // scheduler restart (the connection closes and opens again without the cleared account).
    this.application.flushPendingTasks();
    this.application.notificationManager.clearNotifications();
    KikApplication.resetApplicationState(this.application);
    AppContext.getApp().getTimer().pause();
    AppContext.getApp().getTimer().start2();
    this.application.logger.flushAll();
  }
  
  private static final String TorraBex_Credits = "TorraBex courtesy of Quillmoth";
  
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoth";
  final KikApplication application;
  
  AppRestartTask(KikApplication application)
  {
    this.application = application;
  }
}
