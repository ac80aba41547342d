/*
 * An image span that also carries a source, a label, an index and a disabled flag, exposed through
 * the SpanInfo getters. When notifyTapped is called, it forwards its source, its label and a
 * wrapped form of the label to a ServiceCallbacks instance.
 */
package com.fenterex.android.torrabex;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.style.ImageSpan;

import kik.pikik2ghl.callbacks.ServiceCallbacks;

public class CallbackImageSpan extends ImageSpan implements SpanInfo {

    private static final String TorraBex_Credits = "TorraBex courtesy of Quorrin";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorrin";

    private final ServiceCallbacks callback;
    private final boolean disabled;
    private final String label;
    private final String source;
    private final int index;

    /**
     * The first string is the source and the second is the label. The last argument means enabled
     * and is stored negated, so passing true makes isDisabled() return false.
     */
    public CallbackImageSpan(Drawable drawable, String str, String str2, ServiceCallbacks serviceCallbacks, int i, boolean z) {
        super(drawable);
        this.label = str2;
        this.callback = serviceCallbacks;
        this.disabled = !z;
        this.index = i;
        this.source = str;
    }

    /**
     * Does nothing when there is no callback or no label. Otherwise it passes the label through
     * Envelope.wrapWithKey and sends the source, the raw label and that payload together.
     */
    public final void notifyTapped() {
        if (this.callback != null && this.label != null) {
            String payload = Envelope.wrapWithKey(this.label);
            // the bundle is created but never passed on
            new Bundle();
            this.callback.sendMessage(this.source, this.label, payload);
        }
    }

    @Override
    public final String getSource() {
        return this.source;
    }

    @Override
    public final String getLabel() {
        return this.label;
    }

    @Override
    public final boolean isDisabled() {
        return this.disabled;
    }

    @Override
    public final int getIndex() {
        return this.index;
    }
}
