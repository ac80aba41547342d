/*
 * Sets the keep-screen-on window flag (value 128) on the activity held by a ScreenController, and
 * the screen stays awake until AllowSleepTask clears the same flag. ScreenController.keepScreenOn
 * runs this task on the UI thread.
 */
package com.fenterex.cards.web.torrabex;

final class KeepAwakeTask implements Runnable {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";
    final ScreenController navigator;

    KeepAwakeTask(ScreenController screenController) {
        navigator = screenController;
    }

    @Override
    public final void run() {
        // Adding a flag that is already set leaves the window unchanged, so repeated keepScreenOn
        // calls have no extra effect.
        navigator.activity.getWindow().addFlags(128);
    }
}
