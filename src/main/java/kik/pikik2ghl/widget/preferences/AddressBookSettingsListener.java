/*
 * Dialog button handler for the address book opt-out preference: on any button it commits the
 * preference's opt-out store, closes the dialog, then shows a short confirmation toast.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.DialogInterface;
import android.widget.Toast;

import kik.pikik2ghl.R;

/**
 * Address book settings listener.
 */
final class AddressBookSettingsListener implements DialogInterface.OnClickListener {
    final OptOutPreference optOutPreference;

    AddressBookSettingsListener(OptOutPreference optOutPreference) {
        this.optOutPreference = optOutPreference;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.optOutPreference.optOutStore.commit();
        dialog.dismiss();
        // The toast is built from the preference's context rather than from the dialog, which has
        // just been dismissed.
        Toast.makeText(this.optOutPreference.getContext(),
            R.string.address_book_matching_settings_were_updated,
            Toast.LENGTH_SHORT).show();
    }
}
