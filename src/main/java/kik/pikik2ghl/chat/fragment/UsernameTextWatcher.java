package kik.pikik2ghl.chat.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;

/**
 * Checks the typed username with the server once typing stops for 1500 ms. Each edit re-arms the
 * check and clears the field's ok/fail icon.
 */
final class UsernameTextWatcher implements TextWatcher {

    final KikRegistrationFragment registrationFragment;

    UsernameTextWatcher(KikRegistrationFragment registrationFragment) {
        this.registrationFragment = registrationFragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        KikRegistrationFragment.access$2900(registrationFragment);
        registrationFragment.timer.cancel();
        if (registrationFragment._usernameField != null) {
            new UsernameDrawableClearer(registrationFragment).run();
        }
        // A cancelled Timer cannot schedule again, so each edit gets a new one.
        if (editable.length() > 1) {
            registrationFragment.timer = new Timer();
            registrationFragment.timer.schedule(new DelayedTextCheckTask(this, editable), 1500L);
        }
    }
}
