/*
 * Turns a page configuration delivered asynchronously into a share message, then either resolves
 * it for sharing or loads a card image from it. The branch depends on the owning web fragment's
 * picker request and page URL. The message's fixed text and the URL compared in the branch come
 * from the string table that the static block decodes when the class is initialised. A failure is
 * shown to the user as a short toast.
 */
package com.fenterex.cards.web;

import android.widget.Toast;

import com.fenterex.async.AbstractCallback;
import com.fenterex.cards.web.kik.KikMessageParcelable;

import kik.pikik2ghl.R;
import kik.pikik2ghl.app.cache.ShareHelper;
import kik.pikik2ghl.app.cache.CardImageHelper;

final class ShareMessageCallback extends AbstractCallback {
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    /**
     * Despite its name, this field holds a dialog listener, and the code reaches the fragment
     * through its owner.
     */
    final WebShareDialogListener webViewFragment;

    static {
        int index = 1;
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Lanternfish.",
                "00160002230008600022",
                "00188002170008700003002060023800130000120002400212001910013100064000280020800251"};
        // Decodes every entry after the first in place: five digits per char, XOR-ed with a rotating key
        for (; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++) {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String decoded = "";
            int next;
            // The step is five digits per char, and a trailing group shorter than five digits is
            // ignored.
            for (int pos = 0; pos < encoded.length() - 4; pos = next + 1 + 1) {
                char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int afterFirst = pos + 1;
                int key;
                // Output chars 0, 5, 10 and so on get the default key.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 173;
                        break;
                    case 2:
                        key = 35;
                        break;
                    case 3:
                        key = 115;
                        break;
                    case 4:
                        key = 189;
                        break;
                    case 5:
                        key = 27;
                        break;
                    default:
                        key = 212;
                        break;
                }
                next = afterFirst + 1 + 1;
                decoded = decoded + Character.toString((char) (key ^ c));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
        }
    }

    ShareMessageCallback(WebShareDialogListener listener) {
        this.webViewFragment = listener;
    }

    @Override
    public final void onValue(Object value) {
        // A null value throws NullPointerException at the first getter below.
        WebBridge.PageConfig page = (WebBridge.PageConfig) value;
        // page.getScript() fills two argument slots. Table entry 1 is the one fixed string, and
        // the remaining nulls leave those slots unset.
        KikMessageParcelable message = new KikMessageParcelable(page.getUrl(), page.getReferrer(), page.getUserAgent(), page.getScript(), null, null, page.getCookie(), page.getContent(), page.getTitle(), page.getScript(), TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], null, null, null);
        // equals is called on the table entry, so a null pageUrl is safe here and simply selects
        // the share path. The image path runs only with a picker request and an exact URL match.
        if (this.webViewFragment.owner.webFragment.pickerRequest == null || !TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2].equals(this.webViewFragment.owner.webFragment.pageUrl)) {
            ShareHelper.resolveParcelable(message, this.webViewFragment.owner.webFragment, this.webViewFragment.owner.webFragment.getResolvedStyle());
        } else {
            // The loaded result is handled by CardsWebViewHandler, which gets this callback.
            CardImageHelper.loadFromParcelable(this.webViewFragment.owner.webFragment.getActivity(), message).addListener(new CardsWebViewHandler(this));
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        // Duration 0 is Toast.LENGTH_SHORT. The error itself is neither logged nor rethrown.
        Toast.makeText(this.webViewFragment.owner.webFragment.getActivity(), R.string.something_went_wrong_try_again, 0).show();
    }
}
