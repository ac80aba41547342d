/*
 * Takes the value delivered by an async request, casts it to a Bundle, passes it to the
 * add-contact fragment as result data and then finishes that fragment.
 */
package kik.pikik2ghl.chat.fragment;

import android.os.Bundle;

import com.fenterex.async.RequestCallback;

final class AddContactCallback extends RequestCallback {
    final KikAddContactFragment addContactFragment;

    @Override
    public final void onValue(Object value) {
        Bundle bundle = (Bundle)value;
        this.addContactFragment.setResultData(bundle);
        this.addContactFragment.finishWithResult();
    }

    AddContactCallback(KikAddContactFragment fragment) {
        super();
        this.addContactFragment = fragment;
    }
}
