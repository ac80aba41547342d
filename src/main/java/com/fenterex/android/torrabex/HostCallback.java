/*
 * A request callback that, once a value arrives, first lets the base RequestCallback handle it. It
 * then has the SmileyManager's delegate create a dialog and refreshes the smileys using the
 * context it was given.
 */
package com.fenterex.android.torrabex;

import android.content.Context;

import com.fenterex.async.RequestCallback;

final class HostCallback extends RequestCallback {

    private static final String TorraBex_Credits = "TorraBex courtesy of Quorrin";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorrin";

    final SmileyManager host;
    final Context context;

    HostCallback(SmileyManager checkTrimLock, Context context) {
        this.host = checkTrimLock;
        this.context = context;
    }

    @Override
    public final void onValue(Object value) {
        // The base handling runs before the dialog and the refresh, so anything the superclass
        // does with the value has happened by then.
        super.onValue(value);
        host.delegate.createDialog();
        // updateSmileys is static, so the manager instance is passed in explicitly along with the
        // stored context.
        SmileyManager.updateSmileys(this.host, this.context);
    }
}
