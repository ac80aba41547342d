/*
 * Runnable that the DebouncedDispatcher hands to its scheduler, so that when the delay expires the
 * dispatcher's flush runs on a scheduler thread.
 */
package com.fenterex.async;

final class FlushTask implements Runnable {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Robin Ashby";
    private static final String TorraBex_Credits = "TorraBex courtesy of Robin Ashby";
    final DebouncedDispatcher owner;

    FlushTask(DebouncedDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The dispatcher clears its pending flush inside flush, so the next accept can schedule a
        // fresh task.
        owner.flush();
    }
}
