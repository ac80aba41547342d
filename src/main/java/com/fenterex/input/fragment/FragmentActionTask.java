package com.fenterex.input.fragment;

/**
 * Runnable that defers a window attribute refresh on the fragment until the task is executed.
 */
final class FragmentActionTask implements Runnable {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfern";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfern";
    final FragmentBase fragment;

    FragmentActionTask(FragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.refreshWindowAttributes();
    }
}
