/*
 * Opens the profile photo picker when a registration view is clicked, passing both the fragment
 * and its host activity to ProfilePhotoFiles.showPhotoPickerDialog.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

import kik.pikik2ghl.util.ProfilePhotoFiles;

final class RegistrationClickListener3 implements View.OnClickListener {
    final KikRegistrationFragment fragment;

    RegistrationClickListener3(KikRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ProfilePhotoFiles.showPhotoPickerDialog(this.fragment, this.fragment.getActivity());
    }
}
