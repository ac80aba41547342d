package kik.pikik2ghl.chat.fragment;

import app.model.Candidate;

import kik.app.model.chat.ChatMessageItem;

/**
 * A content message the chat sends with a file to upload: the chat, the content item (its key is
 * the upload id; it takes the prepared file's entries) and the message that carries it.
 * FileSendCallback (a video) or ChatImageLoadCallback (a picture) takes the prepared file for it and
 * queues the upload.
 */
final class ImageAttachCallback {
    final KikChatFragment fragment;
    final ChatMessageItem uploadState;
    final Candidate errorHandler;

    ImageAttachCallback(KikChatFragment fragment, ChatMessageItem uploadState, Candidate errorHandler) {
        this.fragment = fragment;
        this.uploadState = uploadState;
        this.errorHandler = errorHandler;
    }
}
