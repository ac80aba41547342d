package kik.pikik2ghl.util;

import android.os.Handler;

/**
 * The chat screen's handler: the smiley popup and the web tray send their choices to it as
 * Messages; the screen that creates it handles them.
 */
public class ChatMessageHandler extends Handler {
}
