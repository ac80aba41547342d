/*
 * Login-screen click handler that first sends an event through the fragment's apiClient, then
 * starts an activity from an Intent. The Intent's action and data come from the strings decoded in
 * the static block. Its data URI is the device info's server URL followed by a decoded suffix.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class HelpLinkClickListener implements View.OnClickListener {
  /**
   * Entries 1 to 3 are decoded in place at class load: 1 is the event name, 2 the Intent action, 3
   * the URL suffix.
   */
  private static final String[] ENCRYPTED_STRINGS = {
    "Only skids can't get plaintext. Credits to Quillmark.",
    "0000300164000680004900221000490023500102000550019300054001880008900036002140010100136000900006300209000460017400082",
    "0003600165000820003600221000440017500024000630022000049001740008800034001560003600168000660006300221000430022900096000310024700018",
    "0010600187"
  };

  static {
    for (int i = 1; i < ENCRYPTED_STRINGS.length; i++) {
      String encoded = ENCRYPTED_STRINGS[i];
      String decoded = "";
      // each character is a five-digit number XORed with a key that rotates per character
      for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
        char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
        int key;
        switch (pos / 5 % 5) {
          case 1:
            key = 203;
            break;
          case 2:
            key = 54;
            break;
          case 3:
            key = 86;
            break;
          case 4:
            key = 178;
            break;
          case 5:
            key = 153;
            break;
          default:
            key = 69;
            break;
        }
        decoded = decoded + Character.toString((char) (key ^ c));
      }
      ENCRYPTED_STRINGS[i] = decoded;
    }
  }

  final KikLoginFragment loginFragment;

  HelpLinkClickListener(KikLoginFragment loginFragment) {
    this.loginFragment = loginFragment;
  }

  @Override
  public final void onClick(View v) {
    // The event is sent on every click, before the activity starts.
    this.loginFragment.apiClient.event(ENCRYPTED_STRINGS[1])
        .send();

    // The outer Intent is a copy of the inner one; entry 3 is appended to the server URL with no
    // separator added.
    Intent webIntent = new Intent(new Intent(ENCRYPTED_STRINGS[2],
        Uri.parse(this.loginFragment.deviceInfo.getServerUrl() + ENCRYPTED_STRINGS[3])));
    loginFragment.startActivity(webIntent);
  }
}
