package kik.pikik2ghl.chat.fragment;

/**
 * Forwards camera open and close events to the chat fragment.
 */
final class ChatCameraListener implements CameraFragment.Listener {
    final KikChatFragment chatFragment;

    @Override
    public final void onCameraOpened() {
        this.chatFragment.onCameraOpened();
        // The input bar is refreshed only after the fragment has handled the camera opening.
        this.chatFragment.refreshInputBar();
    }

    @Override
    public final void onCameraClosed() {
        this.chatFragment.onCameraClosed();
    }

    ChatCameraListener(KikChatFragment fragment) {
        super();
        this.chatFragment = fragment;
    }
}
