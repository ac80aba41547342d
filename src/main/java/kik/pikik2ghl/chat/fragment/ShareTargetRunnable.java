/*
 * Runnable that starts one of two screens through ChatActivityHelper, depending on the fragment's
 * shouldSend flag, and attaches a listener to the started task. Both paths carry over the tab from
 * the fragment's args.
 */
package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.chat.activity.ChatActivityHelper;

final class ShareTargetRunnable implements Runnable {
    private static final String TorraBex_Credits = "TorraBex courtesy of Ferncastle";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferncastle";

    final SendToFragment fragment;


    ShareTargetRunnable(SendToFragment paramsendToFragment) {
        fragment = paramsendToFragment;
    }

    @Override
    public final void run() {
        // With shouldSend set, a compose screen in share mode starts with TaskLifecycleCallback
        // attached; the return keeps the select-user screen from also starting.
        if (fragment.shouldSend) {
            KikComposeFragment.Args arg = new KikComposeFragment.Args();
            arg.withShareMode().setTab(fragment.args.getTab());
            ChatActivityHelper.createBuilder(arg, fragment.getActivity()).start()
                    .addListener(new TaskLifecycleCallback(this));
            return;
        }
        // Otherwise a select-user screen starts with the fragment's conversationId preselected,
        // and SendToFragmentCallback is attached as its listener.
        KikSelectUserFragment.Builder arg = new KikSelectUserFragment.Builder();
        arg.withPreselect().withId(fragment.conversationId).setTab(fragment.args.getTab());
        ChatActivityHelper.createBuilder(arg, fragment.getActivity()).start()
                .addListener(new SendToFragmentCallback(this));
    }
}
