/*
 * Relays the outcome of an asynchronous Bundle operation back to the hosting activity as that
 * activity's result. A static block first turns the encoded entries of a string table into text,
 * and entry 1 becomes the Intent extra key. A delivered Bundle sets an OK result that carries it,
 * a failure sets a canceled result, and a cancel sets no result here.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.fenterex.async.AbstractCallback;

final class ActivityResultForwarder extends AbstractCallback<Bundle> {
    private static final String[] ENCRYPTED_STRINGS;
    final SimpleFragmentWrapperActivity activity;

    static {
        ENCRYPTED_STRINGS = new String[]{"Only skids can't get plaintext. Credits to Example Author.",
                "001000006400223000620022000082001110019200047002150009000076002200005800231000690007200194000620021300069001040020900058002170006500064001980005500158001140011300230000280024100104001110022400015002470012200108002520002600239001010010800225000270025200099"};
        // Every entry after the first is a run of five-digit char codes, each XORed with a position-dependent key
        for (int index = 1; index < ENCRYPTED_STRINGS.length; index++) {
            String encoded = ENCRYPTED_STRINGS[index];
            String decoded = "";
            // Reads five digits at a time as one char code; because the bound is length - 4, a
            // trailing group shorter than five digits is dropped.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The key repeats every five characters: character 0 uses 55, character 1 uses 41,
                // and character 6 uses 41 again.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 41;
                        break;
                    case 2:
                        key = 178;
                        break;
                    case 3:
                        key = 78;
                        break;
                    case 4:
                        key = 176;
                        break;
                    case 5:
                        key = 102;
                        break;
                    default:
                        key = 55;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ c));
            }
            // Overwrites the entry in place so later reads see decoded text; index 0 is never
            // rewritten.
            ENCRYPTED_STRINGS[index] = decoded;
        }
    }

    ActivityResultForwarder(SimpleFragmentWrapperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValue(Bundle b) {
        super.onValue(b);
        Intent i = new Intent();
        // The Bundle travels as an extra under the decoded key, and -1 is Activity.RESULT_OK.
        i.putExtra(ENCRYPTED_STRINGS[1], b);
        this.activity.setResult(-1, i);
    }

    @Override
    public final void onCancel() {
        super.onCancel();
    }

    @Override
    public final void onFailure(Throwable t) {
        super.onFailure(t);
        // 0 is Activity.RESULT_CANCELED, and no Intent is attached.
        this.activity.setResult(0);
    }
}
