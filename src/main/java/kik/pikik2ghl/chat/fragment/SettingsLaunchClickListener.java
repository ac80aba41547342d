/*
 * Opens the settings screen on a click, starting the launchpad through ChatActivityHelper's
 * builder with the conversations fragment's activity.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

import kik.pikik2ghl.chat.activity.ChatActivityHelper;

final class SettingsLaunchClickListener implements android.view.View.OnClickListener
{
    final KikConversationsFragment fragment;
    
    @Override
    public void onClick(final View view) {
        ChatActivityHelper.createBuilder(new KikPreferenceLaunchpad.SettingsSupport(), fragment.getActivity()).start();
    }

    SettingsLaunchClickListener(final KikConversationsFragment fragment)
    {
        this.fragment = fragment;
    }
}
