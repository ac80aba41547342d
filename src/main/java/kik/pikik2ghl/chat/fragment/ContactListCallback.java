/*
 * Fills in the single-result row of a contact search when a lookup finishes, or switches the
 * fragment to a not-found or empty state when it fails. Both paths first clear the fragment's
 * running-search flag and honor a pending clear. They then send metrics events whose names and
 * keys come from a string table built once in a static block. A returned contact whose display
 * nickname differs from the saved query, ignoring case, is treated as a failure by handing a plain
 * Throwable to onError. The row views live inside the fragment's loadingView, which is also tagged
 * with the found contact.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenterex.android.MetricsStore;
import com.fenterex.async.RequestCallback;
import com.fenterex.cache.ContactImageView;

import app.error.PayloadException;
import app.model.Contact;
import kik.pikik2ghl.R;
import kik.pikik2ghl.util.ViewUtils;

final class ContactListCallback extends RequestCallback
{
    /**
     * Decoded in place at class load; only indexes 1 to 9 are read as metric names and keys, and
     * entry 0 is never decoded because the loop starts at 1.
     */
    private static final String[] STRINGS;
    
    /**
     * Owning fragment whose views, flags and query fields both callbacks read and change.
     */
    final KikContactsListFragment fragment;
    
    static {
        int index = 1;
        STRINGS = new String[]{"Only skids can't get plaintext. Credits to Corvane.",
                "0021600220001870006500169002220020200191000650023400229001430015700092002280025300195001870007100236",
                "00218002060017300019001920022700195001830009300236",
                "0021700206001780008800169002170019200254001220023100225001980017600086001690022200202001910006500234002290014300139000640023600255001430014000086002530024800221001760008600237",
                "00216002200018700065001690020300192001710009300237",
                "001930019200177000880025200253001430015500065002510022600221",
                "002200021800187000650024000173002270018700093002380024900199",
                "0021600220001870006500169002220020200191000650023400229001430015500065002510022600221",
                "00195002020017000068002300025500196002540011800251002550019200172",
                "002060019200176000710023200228001930017300019002180025300206001890008600250"};
        // Every entry after the first is a run of five-digit char codes, each XORed with a key chosen by its position.
        for (; index < STRINGS.length; index++) {
            final String encoded = STRINGS[index];
            String decoded = "";
            // Only whole five-digit groups are read: a 50-digit entry yields 10 chars from pos 0
            // through 45, and a trailing group shorter than five digits is dropped.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                final char c = (char)Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The key cycles with the group index modulo 5, so group 6 uses the same key as
                // group 1.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 175;
                        break;
                    case 2:
                        key = 222;
                        break;
                    case 3:
                        key = 51;
                        break;
                    case 4:
                        key = 137;
                        break;
                    case 5:
                        key = 151;
                        break;
                    default:
                        key = 141;
                        break;
                }
                decoded = decoded + Character.toString((char)(key ^ c));
            }
            // Overwrites the entry so later lookups read the decoded text directly.
            STRINGS[index] = decoded;
        }
    }
    
    @Override
    public final void onError(final Throwable t) {
        // Runs on every failure, including the nickname mismatch passed on from onValue, before
        // any view is changed.
        KikContactsListFragment.clearSearchRunning(this.fragment);
        if (this.fragment.pendingClear) {
            this.fragment.showNotFoundState();
        }
        // Sent for every failure; the last value records whether the lowercased query holds a
        // space.
        this.fragment.metrics.event(STRINGS[7]).put(STRINGS[2], true).put(STRINGS[8], true).put(STRINGS[9], this.fragment.lowercaseQuery.indexOf(' ') >= 0).send();
        // Code 101 with the recent list hidden shows the not-found container, and only this branch
        // calls super.onError; the plain Throwable from onValue fails the instanceof check and
        // skips it.
        if (!this.fragment.recentVisible && t instanceof PayloadException && ((PayloadException)t).getCode() == 101) {
            super.onError(t);
            ViewUtils.hideViews(this.fragment.foundHintText, this.fragment.loadingView);
            ViewUtils.showViews(this.fragment.notFoundContainer);
            this.fragment.refreshList();
            this.fragment.metrics.event(STRINGS[3]).put(STRINGS[4], false).put(STRINGS[5], true).put(STRINGS[6], this.fragment.savedQuery.length()).send();
            return;
        }
        // Any other code except 109 shows the empty view instead; with code 109 or the recent list
        // visible, only the metric above is sent and no view changes.
        if (!this.fragment.recentVisible && PayloadException.codeOf(t) != 109) {
            ViewUtils.hideViews(this.fragment.foundHintText, this.fragment.loadingView);
            ViewUtils.showViews(this.fragment.emptyView);
            this.fragment.refreshList();
            this.fragment.metrics.event(STRINGS[3]).put(STRINGS[4], false).put(STRINGS[5], false).put(STRINGS[6], this.fragment.savedQuery.length()).send();
            return;
        }
    }
    
    ContactListCallback(final KikContactsListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onValue(final Object o) {
        final Contact contact = (Contact)o;
        KikContactsListFragment.clearSearchRunning(this.fragment);
        if (this.fragment.pendingClear) {
            this.fragment.showNotFoundState();
        }
        // A nickname "sam" matches a saved query "SAM"; any other nickname goes to onError, which
        // repeats the clear and pending-clear steps.
        if (!contact.getDisplayNickname().equalsIgnoreCase(this.fragment.savedQuery)) {
            this.onError(new Throwable());
            return;
        }
        final ContactImageView contactImageView = (ContactImageView)this.fragment.loadingView.findViewById(R.id.contact_image);
        final ImageView imageView = (ImageView)this.fragment.loadingView.findViewById(R.id.contact_verified_star);
        contactImageView.setImageSource(contact, this.fragment.imageLoader, false);
        // Reserved names always show the star with the verified icon; otherwise the star is
        // visible (0) when the contact has a photo and gone (8) when not, keeping its current
        // image.
        if (!contact.isReservedName()) {
            int n;
            if (contact.hasPhoto()) {
                n = 0;
            }
            else {
                n = 8;
            }
            imageView.setVisibility(n);
        }
        else {
            imageView.setVisibility(0);
            imageView.setImageResource(Contact.getVerifiedIconRes());
        }
        ((TextView)this.fragment.loadingView.findViewById(R.id.contact_name)).setText(contact.getName());
        ((TextView)this.fragment.loadingView.findViewById(R.id.contact_username)).setText(contact.getDisplayNickname());
        // The row layout may lack a checkbox, so a null lookup skips selection styling.
        final View viewById = this.fragment.loadingView.findViewById(R.id.contact_checkbox);
        if (viewById != null) {
            final ImageView imageView2 = (ImageView)viewById;
            if (this.fragment.isSelectable()) {
                imageView2.setVisibility(0);
                int n2;
                // Selection is matched by JID string, so the selected selector appears only if the
                // fragment already holds this contact's JID.
                if (this.fragment.selectedNames.contains(contact.getJidString())) {
                    n2 = R.xml.contact_checkbox_selected_selector;
                }
                else {
                    n2 = R.xml.contact_checkbox_unselected_selector;
                }
                imageView2.setBackgroundResource(n2);
            }
            else {
                imageView2.setVisibility(8);
            }
        }
        this.fragment.loadingView.setTag(contact);
        this.fragment.metrics.event(STRINGS[1]).put(STRINGS[2], true).send();
        // With the recent list showing, the row is filled but its visibility is left alone;
        // otherwise it replaces the found hint.
        if (!this.fragment.recentVisible) {
            this.fragment.loadingView.setVisibility(0);
            this.fragment.foundHintText.setVisibility(8);
        }
        this.fragment.refreshList();
        super.onValue(contact);
        // Success metric sends true and false under the same keys the failure events use, plus the
        // saved query length.
        this.fragment.metrics.event(STRINGS[3]).put(STRINGS[4], true).put(STRINGS[5], false).put(STRINGS[6], this.fragment.savedQuery.length()).send();
    }
    
 
}
