/*
 * Click handler that shows a short toast with a fixed error title. It uses the context of the
 * MessageBubbleAdapter it was built with and ignores the clicked view.
 */
package com.fenterex.view.adapters;

import android.view.View;
import android.widget.Toast;

import kik.pikik2ghl.R;

final class ErrorToastListener
        implements View.OnClickListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Larkspur";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Larkspur";
    final MessageBubbleAdapter host;

    ErrorToastListener(MessageBubbleAdapter object) {
        host = object;
    }

    @Override
    public final void onClick(View view) {
        // Duration 0 is Toast.LENGTH_SHORT. host.context is read at click time, not when the
        // listener is built.
        Toast.makeText(this.host.context, R.string.title_error_with_text, 0).show();
    }
}
