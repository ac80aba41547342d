/*
 * Callback that receives a result Bundle and passes it, with the owning start-group fragment, to
 * the static addPickedUsers helper.
 */
package kik.pikik2ghl.chat.fragment;

import android.os.Bundle;

import com.fenterex.async.RequestCallback;

final class PickedUsersCallback
        extends RequestCallback {
    final KikStartGroupFragment fragment;

    PickedUsersCallback(KikStartGroupFragment startgroupfragment) {
        super();
        fragment = startgroupfragment;
    }

    @Override
    public final void onValue(Object obj) {
        // The cast is unchecked, so a result that is not a Bundle throws ClassCastException here,
        // before the fragment is touched; a null result passes through as null.
        Bundle bundle = (Bundle) obj;
        KikStartGroupFragment.addPickedUsers(fragment, bundle);
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Tinmoth";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
            "Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinmoth";
}
