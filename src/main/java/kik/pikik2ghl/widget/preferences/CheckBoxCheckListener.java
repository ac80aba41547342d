package kik.pikik2ghl.widget.preferences;

import android.content.DialogInterface;

/**
 * A listener that checks the checkbox preference when the dialog button is clicked.
 */
final class CheckBoxCheckListener implements DialogInterface.OnClickListener {
    final DeveloperModePreference developerPreference;
    final KikCheckBoxPreference checkBoxPreference;

    CheckBoxCheckListener(DeveloperModePreference developerModePreference,
                          KikCheckBoxPreference checkBoxPreference) {
        this.developerPreference = developerModePreference;
        this.checkBoxPreference = checkBoxPreference;
    }

    /**
     * The box is checked whichever button was pressed, since whichButton is never examined;
     * nothing here ever unchecks it.
     */
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int whichButton) {
        // Update the checkbox UI.
        this.checkBoxPreference.setChecked(true);
    }
}
