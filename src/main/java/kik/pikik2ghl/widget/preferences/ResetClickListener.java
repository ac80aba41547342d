/*
 * Hands a dialog button press on to the reset preference by showing that preference's dialog
 * controller, whatever button was pressed.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.DialogInterface;

/**
 * A listener that handles reset preference dialog clicks.
 */
final class ResetClickListener implements DialogInterface.OnClickListener {
    final ResetKikPreference resetPreference;

    ResetClickListener(ResetKikPreference resetPreference) {
        this.resetPreference = resetPreference;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int whichButton) {
        this.resetPreference.dialogController.show();
    }
}
