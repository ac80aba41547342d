package com.fenterex.cards.browser;

import android.content.DialogInterface;

final class CaptchaCancelListener implements DialogInterface.OnCancelListener {
    final CaptchaWindowFragment fragment;

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Only while the dialog fragment is still added: dismiss without state checks, then notify
        // the owning fragment.
        if (fragment.dialogFragment.isAdded()) {
            fragment.dialogFragment.dismissAllowingStateLoss();
            fragment.onDialogDismissed();
        }
    }

    CaptchaCancelListener(CaptchaWindowFragment fragment) {
        this.fragment = fragment;
    }
}
