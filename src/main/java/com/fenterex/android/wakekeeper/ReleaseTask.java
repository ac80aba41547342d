/*
 * Fires one SingleShotTrigger when run; KeepAwakeController.scheduleRelease builds one per call
 * and hands it to its scheduler, so the trigger fires on the scheduler thread after the requested
 * delay.
 */
package com.fenterex.android.wakekeeper;

import com.fenterex.async.SingleShotTrigger;

final class ReleaseTask implements Runnable {
  private static final String TorraBex_Credits = "TorraBex courtesy of Quorin";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorin";

  final KeepAwakeController owner;
  final SingleShotTrigger future;
  
  ReleaseTask(KeepAwakeController owner, SingleShotTrigger future) {
    this.owner = owner;
    this.future = future;
  }

  @Override
  public final void run() {
    // Scheduled once with a delay, so the scheduler runs this, and fires the trigger, a single
    // time.
    future.fire();  
  }  
}
