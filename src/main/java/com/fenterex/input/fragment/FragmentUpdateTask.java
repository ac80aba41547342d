package com.fenterex.input.fragment;

/**
 * Runnable that defers one call to the fragment so that it runs when the task executes rather than
 * at construction.
 */
final class FragmentUpdateTask implements Runnable {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfern";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfern";
    final FragmentBase fragment;

    FragmentUpdateTask(FragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Keeps a strong reference to the fragment until this task has run.
        FragmentBase.performPendingAction(fragment);
    }
}
