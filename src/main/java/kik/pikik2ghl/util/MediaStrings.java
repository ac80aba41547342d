package kik.pikik2ghl.util;

import java.util.List;

import kik.app.model.chat.ChatMessageItem;

/**
 * Names shown for a content message. The key the app's name is stored under is a hidden string of
 * the sending code, so the app's id stands for its name here.
 */
public final class MediaStrings {
    private MediaStrings() {
    }

    /**
     * The content message's app name, null without a message.
     */
    public static String getDisplayName(ChatMessageItem item) {
        return item == null ? null : item.getAppId();
    }

    public static String getLabel(ChatMessageItem item) {
        return getDisplayName(item);
    }

    /**
     * A picture or video from the device: it carries an image and no link.
     */
    public static boolean isMediaType(ChatMessageItem item) {
        if (item == null) {
            return false;
        }
        List urls = item.getUrls();
        return urls.isEmpty() && !item.getImages().isEmpty();
    }
}
