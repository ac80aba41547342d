/*
 * Saves the group name typed in the change-group-name fragment when the keyboard's Go action or
 * the Enter key fires, passing the fragment it was built with to the fragment's static save
 * method.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

final class GroupNameEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmoss";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoss";
    final KikChangeGroupNameFragment fragment;

    GroupNameEditorActionListener(KikChangeGroupNameFragment kikchangegroupnamefragment) {
        fragment = kikchangegroupnamefragment;
    }

    @Override
    public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        // Action id 2 is the Go action and key code 66 is Enter; the id is tested first, so a Go
        // action saves without reading the key event.
        if(i == 2 || keyevent.getKeyCode() == 66)
            KikChangeGroupNameFragment.saveGroupName(fragment);
        return true;
    }
}
