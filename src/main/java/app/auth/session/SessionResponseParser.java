package app.auth.session;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import app.crypto2.TokenExtractor;
import kik.app.model.chat.ChatMessageItem;

/**
 * Tells content given inline, as a Base64 data URI, from content given by its address.
 */
public final class SessionResponseParser {
    private SessionResponseParser() {
    }

    public static boolean isInlineData(String text) {
        return TokenExtractor.extractGroup(text) != null;
    }

    /**
     * The content message that another app hands over in a link: the app's id, the link's query
     * values (the first of each) as its strings, and the whole token as its key; it may be forwarded.
     */
    public static ChatMessageItem parse(String appId, Map query, String token) {
        Hashtable strings = new Hashtable();
        for (Object o : query.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            List values = (List) e.getValue();
            if (!values.isEmpty() && values.get(0) != null) {
                strings.put(e.getKey(), values.get(0));
            }
        }
        return kik.pikik2ghl.app.cache.ShareHelper.allowForward(new ChatMessageItem(token, appId, null, null, strings, null, null));
    }
}
