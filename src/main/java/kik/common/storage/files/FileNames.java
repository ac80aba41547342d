package kik.common.storage.files;

import kik.app.model.chat.ChatMessageItem;

/**
 * Names under which a content message's files are kept.
 */
public final class FileNames {
    private FileNames() {
    }

    /**
     * A content message's files are kept under its content key.
     */
    public static String keyOf(ChatMessageItem item) {
        return item.getKey();
    }
}
