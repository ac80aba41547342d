/*
 * Handles the outcome of a group rename request on KikChangeGroupNameFragment. On failure it maps
 * a PayloadException code to an error message (plus a title for 403), and for some codes it sends
 * an event through nameService. On success it counts the words in the new name, sends a summary
 * event and then finishes the fragment. All event names and keys come from a string table that the
 * static initializer decodes once, when the class initializes.
 */
package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.chat.KikApplication;
import com.fenterex.async.RequestCallback;

import kik.pikik2ghl.R;
import kik.pikik2ghl.util.UserNames;
import app.error.PayloadException;

final class GroupNameChangeResultListener extends RequestCallback {
    /**
     * Indices 1 to 10 are read. Index 1 is the split pattern, 2 to 6 are the success event and its
     * keys, and 7 to 10 are the failure event, its key and two alternative values.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Quarrow.", "002050014400002", "002140014500070002220023400177001730007200198002550017700160000650020200244002460013400077", "0021600144000090023800247002250015100080", "001980013000090001390022300252001470009300210", "002210013400071002040023800249", "00198001400009100207001860021000140000920019700238", "0021400145000700022200234001770017300072001980025500177001600006500202002440024600134000090023800232002270014000091", "001950013400072002160024500255", "002160014100095002020024600248001350000900229002510025200134", "00223001340009300220002450022700136"};

    // Every entry after the first is decoded from five-digit groups, each XORed with a rotating key
    static {
        int index = 1;

        while (true) {
            if (index >= TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length) {
                break;
            }

            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String decoded = "";

            int pos;
            char value;
            int next;
            // Each step advances by exactly five: next becomes pos+1, then pos+3 at the end of the
            // body, and the update sets pos to next+2. So pos runs 0, 5, 10 and so on.
            for (pos = 0; pos < encoded.length() - 4; pos = next + 1 + 1) {
                value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                next = pos + 1;
                int key;
                pickKey:
                switch (pos / 5 % 5) {
                    case 1:
                        key = 227;
                        break pickKey;
                    case 2:
                        key = 41;
                        break pickKey;
                    case 3:
                        key = 171;
                        break pickKey;
                    case 4:
                        key = 154;
                        break pickKey;
                    case 5:
                        key = 83;
                        break pickKey;
                    default:
                        key = 145;
                }

                char decodedChar = (char) (value ^ key);
                next = next + 1 + 1;
                decoded = decoded + Character.toString(decodedChar);
            }

            // The decoded text overwrites the entry, so the handlers below always read decoded
            // values.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
            ++index;
        }
    }
    final KikChangeGroupNameFragment fragment;
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quarrow";

    GroupNameChangeResultListener(KikChangeGroupNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Throwable error) {
        // Any throwable that is not a PayloadException is ignored, and errorMessage is left as it
        // was.
        if (error instanceof PayloadException) {
            PayloadException payloadError = (PayloadException) error;
            // Every branch also requires _groupNameField to be non-null, so without it nothing is
            // set or sent, even for a known code. Codes 4000 and 403 send the same event with
            // value [9].
            if (payloadError.getCode() == 4000 && this.fragment._groupNameField != null) {
                this.fragment.errorMessage = KikApplication.getStringRes(R.string.group_name_too_long);
                this.fragment.nameService.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7]).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9]).send();
            } else if (payloadError.getCode() == 4001 && this.fragment._groupNameField != null) {
                this.fragment.errorMessage = KikApplication.getStringRes(R.string.not_admin_change_name_error);
            } else if (payloadError.getCode() == 403 && this.fragment._groupNameField != null) {
                this.fragment.errorTitle = KikApplication.getStringRes(R.string.title_invalid_group_name);
                this.fragment.errorMessage = KikApplication.getStringRes(R.string.group_name_restricted_error);
                this.fragment.nameService.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7]).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9]).send();
            } else if (payloadError.getCode() == 405 && this.fragment._groupNameField != null) {
                this.fragment.errorMessage = this.fragment.getResources().getString(R.string.not_authorized_group_error);
            } else if (this.fragment._groupNameField != null) {
                this.fragment.errorMessage = KikApplication.getStringRes(R.string.your_request_could_not_be_completed_please_try_again);
                this.fragment.nameService.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7]).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10]).send();
            }

        }
    }

    @Override
    public final void onValue(Object result) {
        // The name is read back from the field, not from the result. It is trimmed, so leading or
        // trailing spaces count toward neither the length nor the words.
        String newName = this.fragment._groupNameField.getText().toString().trim();
        String oldName = this.fragment.groupInfo.getName();
        // Pieces that isNullOrEmpty rejects are skipped by the loop below, so wordCount can be
        // lower than words.length.
        String[] words = newName.trim().split(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        int wordCount = 0;
        String[] wordArray = words;
        int wordTotal = words.length;

        for (int wordIndex = 0; wordIndex < wordTotal; wordCount = wordCount) {
            String word = wordArray[wordIndex];
            if (!UserNames.isNullOrEmpty(word)) {
                ++wordCount;
            }

            ++wordIndex;
        }

        // The length is taken from the trimmed name. The event is sent before finishWithResult
        // runs.
        this.fragment.nameService.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], UserNames.isNullOrEmpty(newName)).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], UserNames.isNullOrEmpty(oldName)).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5], newName.length()).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6], wordCount).send();
        this.fragment.finishWithResult();
    }
}
