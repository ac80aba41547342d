package com.fenterex.cards.web.automation;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import android.net.Uri;

/**
 * Loads the text of the owner's input field into the host web view when the user submits it.
 */
final class EditorActionHandler implements TextView.OnEditorActionListener {
  private static final String credits = "TorraBex courtesy of Tarnwick";

  private static final String skidNotice = "Don't be a script kiddy, go actually learn something. "
      + "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. "
      + "Google and DuckDuckGo are amazing tools for searching. "
      + "Did you know both of those have tons of links to learning material "
      + "for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? "
      + "TorraBex written by Tarnwick";

  private static final String[] strings;

  /**
   * Reads the owner's package-private host, inputField and logView directly.
   */
  final AutomationView owner;

  static {
    strings = new String[] {
        "Only skids can't get plaintext. Credits to Tarnwick.",
        "002220017900070000300015100215001600008900015001440014200165000890001700128002190016500030000300014500192001890009300030001440022100189000940008100151002090016600099000060013800215001320008100019001450020900250000850000900133002160025000023",
        "00147002510002500068",
        ""
    };
    // every entry after the first is a run of five-digit codes, each XORed with a key chosen by its position
    for (int i = 1; i < strings.length; i++) {
      String encoded = strings[i];
      String decoded = "";
      // Stops once fewer than five characters remain, so a shorter tail is ignored and an empty
      // entry stays empty.
      for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
        char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
        int key;
        switch (pos / 5 % 5) {
          case 1:
            key = 210;
            break;
          case 2:
            key = 48;
            break;
          case 3:
            key = 127;
            break;
          case 4:
            key = 228;
            break;
          case 5:
            key = 102;
            break;
          default:
            key = 180;
            break;
        }
        decoded = decoded + (char) (key ^ code);
      }
      strings[i] = decoded;
    }
  }

  @Override
  public final boolean onEditorAction(TextView textView, int id, KeyEvent event) {
    boolean result = false;
    // Accepts the Go action or the Enter key; Enter counts only on key-down, so one press does not
    // also load on its key-up event.
    if (id == EditorInfo.IME_ACTION_GO || (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
      // The typed text is URL-encoded and placed between strings[1] and strings[2]; a null text is
      // passed to the encoder as null.
      owner.host.loadUrl(strings[1] + Uri.encode(owner.inputField.getText() != null ? owner.inputField.getText().toString() : null) + strings[2]);
      // After each load request, the log view's text is replaced with strings[3].
      owner.logView.setText(strings[3]);
      // True marks the action as consumed; any other action returns false and keeps its default
      // handling.
      result = true;
    }

    return result;
  }

  EditorActionHandler(AutomationView owner) {
    this.owner = owner;
  }
}
