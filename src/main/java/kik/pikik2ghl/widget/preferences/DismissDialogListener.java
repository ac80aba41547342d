/*
 * Closes the dialog it is attached to when any of its buttons is pressed, ignoring which button it
 * was.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final CopyrightPreference copyrightPreference;

    DismissDialogListener(CopyrightPreference copyrightPreference) {
        this.copyrightPreference = copyrightPreference;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int whichButton) {
        dialogInterface.dismiss();
    }
}
