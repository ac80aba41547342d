/*
 * Maps a chat message to an ItemIndex.Item, acting as an asynchronous Transformer, carrying the
 * message's text, sender, id and timestamp.
 */
package kik.pikik2ghl.torrabex;

import com.fenterex.async.Transformer;
import com.fenterex.messaging.model.chat.ChatMessage;

import app.torrabex.runtime.ItemIndex;

final class ItemTransformer
        implements Transformer {
    private static final String TorraBex_Credits = "TorraBex courtesy of Tinkerlane";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinkerlane";
    final ItemSource source;

    ItemTransformer(ItemSource source) {
        this.source = source;
    }

    @Override
    public final Object transform(Object input) {
        ChatMessage message = (ChatMessage) input;
        // A null input gives a null output instead of an exception.
        if (message == null) {
            return null;
        }
        // Falls back to the default text only when getText returns null; an empty text is kept as
        // it is.
        String text = message.getText() == null ? message.getDefaultText() : message.getText();
        return new ItemIndex.Item(text, message.getSender(), message.getId(),
                message.getTimestamp());
    }
}
