/*
 * Bridges a callback to CardsWebView2: whenever the inherited handler delivers a (source, value)
 * pair, the view re-applies its initial scale.
 */
package com.fenterex.cards.web;

import com.fenterex.async.ConversationsBaseRowHandler;

final class ForwardingObserver extends ConversationsBaseRowHandler
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    /**
     * The view that receives every callback; it is set once in the constructor and never
     * reassigned.
     */
    final CardsWebView2 target;

    ForwardingObserver(CardsWebView2 target)
    {
        super();
        this.target = target;
    }

    /**
     * Both arguments are ignored, so every delivery triggers the same rescale whatever the
     * payload.
     */
    @Override
    public final void accept(Object source, Object value)
    {
        this.target.applyInitialScale();
    }
}
