/*
 * Sends the chat input when the keyboard reports action id 4 (IME_ACTION_SEND) or an Enter key
 * event (key code 66), then tells the fragment that input was submitted.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

final class ChatEditorActionListener implements TextView.OnEditorActionListener {
  final KikChatFragment fragment;

  @Override
  public boolean onEditorAction(final TextView textView, final int n, final KeyEvent keyEvent) {
    boolean b = false;
    if(n != 4) {
      if(keyEvent != null) {
        if(keyEvent.getKeyCode() == 66) {
          b = true;
        }
      }
    }
    else {
      b = true;
    }
    if(b) {
      this.fragment.submitInput();
      this.fragment.onInputSubmitted();
    }
    // Returning true consumes the event only when input was sent, so any other action keeps its
    // default handling.
    return b;
  }

  ChatEditorActionListener(final KikChatFragment fragment) {
    this.fragment = fragment;
  }
}
