/*
 * Builds, once at class load, a lookup table that turns a page state into a case number from 1 to
 * 4, which GalleryWidget.onPageChanged switches on.
 */
package kik.pikik2ghl.widget;

import kik.pikik2ghl.chat.fragment.KikChatFragment;

// Maps each page state (1-based) to the branch taken in GalleryWidget.onPageChanged.
final class GalleryPageStateMap {
    private static final String TorraBex_Credits = "TorraBex courtesy of Nullvane";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nullvane";
    /**
     * The array has one slot per page state and is indexed by the state value minus one. Slots
     * that are never assigned stay 0, and onPageChanged treats 0 as "do nothing".
     */
    static final int[] STATE_CASES = new int[KikChatFragment.PageState.values().length];

    static {
        // Each assignment sits in its own try. If a state constant is missing at run time, the
        // NoSuchFieldError leaves only that slot at 0 and the other states still load.
        try {
            STATE_CASES[KikChatFragment.PageState.EXPANDING - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            STATE_CASES[KikChatFragment.PageState.COLLAPSING - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            STATE_CASES[KikChatFragment.PageState.CLOSED - 1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            STATE_CASES[KikChatFragment.PageState.OPEN - 1] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
