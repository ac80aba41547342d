/*
 * Watches the group hashtag field of KikStartGroupFragment, keeping the text in shape and delaying
 * the check until typing stops. beforeTextChanged stores the old length in sequenceNumber and
 * resets hashtagTaken. onTextChanged restarts the fragment's Timer with a FragmentDelayTask and
 * shows a spinner. afterTextChanged forces the prefix, strips disallowed characters and clears
 * errors on short text. Each edit it makes sets needsRefresh, so the next afterTextChanged call
 * returns at once.
 */
package kik.pikik2ghl.chat.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.util.UserNames;

final class GroupHashtagTextWatcher implements TextWatcher {
  /**
   * The static block starts at index 1, so entry 0 is never changed or read; entry 1 is replaced
   * by its decoded form and used as the required leading prefix.
   */
  private static final String[] ENCRYPTED_STRINGS = {
    "Only skids can't get plaintext. Credits to Quillmark.",
    "00236"
  };

  static {
    for (int i = 1; i < ENCRYPTED_STRINGS.length; i++) {
      String encoded = ENCRYPTED_STRINGS[i];
      String decoded = "";
      // each character is a five-digit number XORed with a key that rotates per character
      for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
        char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
        int key;
        // pos / 5 is the character index, so the key repeats every five characters.
        switch (pos / 5 % 5) {
          case 1:
            key = 223;
            break;
          case 2:
            key = 200;
            break;
          case 3:
            key = 101;
            break;
          case 4:
            key = 42;
            break;
          case 5:
            key = 150;
            break;
          default:
            key = 207;
            break;
        }
        decoded = decoded + Character.toString((char) (key ^ c));
      }
      // Writing back into the static array means every later read gets the decoded text.
      ENCRYPTED_STRINGS[i] = decoded;
    }
  }

  final KikStartGroupFragment startGroupFragment;

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // sequenceNumber holds the pre-edit length, 0 when empty; afterTextChanged compares it with
    // the new length to spot a deletion.
    String input = s.toString();
    if (UserNames.isNullOrEmpty(input)) {
      startGroupFragment.sequenceNumber = 0;
    } else {
      startGroupFragment.sequenceNumber = input.length();
    }

    startGroupFragment.hashtagTaken = false;
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    this.startGroupFragment.updateCreateButton();

    // A cancelled Timer can't schedule again, so a fresh Timer is made for each check.
    this.startGroupFragment.timer.cancel();

    // Text of three or more characters gets a check 1500 ms after the last change; shorter text
    // gets none and no spinner.
    if (s.length() > 2) {
      this.startGroupFragment.timer = new Timer();
      this.startGroupFragment.timer.schedule(new FragmentDelayTask(this), 1500L);
    } else {
      return;
    }

    boolean animating;
    // Index 2 is the right-hand drawable; an AnimationDrawable there means the spinner is already
    // showing, so it isn't added twice.
    if (this.startGroupFragment._groupHashtagEditText.getCompoundDrawables()[2] instanceof AnimationDrawable) {
      animating = true;
    } else {
      animating = false;
    }

    if (!animating) {
      AnimationDrawable animDrawable = (AnimationDrawable)this.startGroupFragment.getResources().getDrawable(R.xml.register_textfield_spinner);
      // setCompoundDrawables uses the drawable's own bounds, so they must be set here, as a 16 dp
      // square.
      animDrawable.setBounds(0, 0,
          KikApplication.dpToPx(16), KikApplication.dpToPx(16));
      this.startGroupFragment._groupHashtagEditText.setCompoundDrawables(null, null, animDrawable, null);
      animDrawable.start();
    }
  }

  @Override
  public final void afterTextChanged(Editable use) {
    if (startGroupFragment.needsRefresh) {
      startGroupFragment.needsRefresh = false;
      return;
    }
    String hashtagText = startGroupFragment._groupHashtagEditText.getText().toString();

    if (UserNames.isNullOrEmpty(hashtagText)) {
      this.startGroupFragment.timer.cancel();
      this.startGroupFragment.clearHashtagError();
      return;
    }
    if (!hashtagText.startsWith(ENCRYPTED_STRINGS[1])) {
      this.startGroupFragment.needsRefresh = true;
      use.insert(0, ENCRYPTED_STRINGS[1]);
    }
    // If the text shrank to just the prefix, for example sequenceNumber 2 and one character now,
    // the whole field is cleared.
    if (startGroupFragment.sequenceNumber > use.length() && ENCRYPTED_STRINGS[1].equals(use.toString())) {
      startGroupFragment.needsRefresh = true;
      use.clear();
    }
    // Deletes each character that isn't a letter or digit, except '#' at index 0; i steps back
    // after a delete so the character shifted into i is checked too.
    for (int i = 0; i < use.length(); i++) {
      char ch = use.charAt(i);
      char zerochar = (char) 35; // 35 is '#' in ASCII
      if (!Character.isLetterOrDigit(ch) && (ch != zerochar || i != 0)) {
        startGroupFragment.needsRefresh = true;
        use.delete(i, i + 1);
        i -= 1;
      }
    }
    if (use.length() > 2) {
      return;
    }
    // Two or fewer characters means onTextChanged scheduled no check, so any shown error is
    // cleared.
    startGroupFragment.clearHashtagError();
  }

  GroupHashtagTextWatcher(KikStartGroupFragment startGroupFragment) {
    super();
    this.startGroupFragment = startGroupFragment;
  }
}
