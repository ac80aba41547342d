package kik.pikik2ghl.core.contacts;

import android.content.Context;

import com.fenterex.async.Deferred;

import app.model.Coordinate;
import kik.pikik2ghl.AppContext;

/**
 * What the report dialog does to the reported contact when its box is ticked.
 */
public final class ContactActions {
    private ContactActions() {
    }

    /** Blocks the contact with this jid: its messages no longer reach this account. */
    public static Deferred applyToContact(Context context, String jid) {
        return AppContext.getApp().getContactStore().blockContact(Coordinate.parse(jid));
    }
}
