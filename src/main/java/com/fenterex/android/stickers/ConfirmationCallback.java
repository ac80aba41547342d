/*
 * Forwards a confirmation result to the sticker pack manager: when accept receives a true Boolean
 * as its second argument, it calls createListener on the manager given at construction.
 */
package com.fenterex.android.stickers;

import com.fenterex.async.ConversationsBaseRowHandler;

/**
 * Calls the manager's createListener() when the second value is true.
 */
final class ConfirmationCallback extends ConversationsBaseRowHandler {

    final StickerPackManager registry;

    ConfirmationCallback(StickerPackManager registry) {
        this.registry = registry;
    }

    @Override
    public final void accept(Object obj, Object confirmed) {
        // Null and false both do nothing, and the first argument is never read; any non-null value
        // must be a Boolean or the cast throws.
        if (confirmed != null && ((Boolean) confirmed).booleanValue()) {
            registry.createListener();
        }
    }
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmere";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmere";
}
