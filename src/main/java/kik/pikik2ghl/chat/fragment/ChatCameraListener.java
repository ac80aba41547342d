/*
 * Passes camera recording events to the chat fragment: a start marks the camera opened and
 * refreshes the input bar, and a stop marks it closed.
 */
package kik.pikik2ghl.chat.fragment;

final class ChatCameraListener implements CameraFragment.RecordingCallbacks {
    final KikChatFragment chatFragment;

    @Override
    public final void onRecordingStarted() {
        this.chatFragment.onCameraOpened();
        this.chatFragment.refreshInputBar();
    }

    @Override
    public final void onRecordingStopped() {
        this.chatFragment.onCameraClosed();
    }

    ChatCameraListener(KikChatFragment fragment) {
        super();
        this.chatFragment = fragment;
    }
}
