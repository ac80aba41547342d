package kik.pikik2ghl.widget;

import android.content.Context;

import kik.pikik2ghl.chat.fragment.KikDialogFragment;
import kik.pikik2ghl.chat.fragment.KikScopedDialogFragment;

final class ScopedDialogFragmentHelper extends KikDialogFragment.Releasable {
    final Context context;
    final KikScopedDialogFragment fragment;

    @Override // kik.pikik2ghl.chat.fragment.KikDialogFragment.Releasable
    public final void release() {
        // Releasing this helper opens the photo picker with the stored context and fragment.
        EulaDialogHelper.showPhotoPicker(this.context, this.fragment);
    }

    ScopedDialogFragmentHelper(Context context2, KikScopedDialogFragment kikScopedDialogFragment) {
        this.context = context2;
        this.fragment = kikScopedDialogFragment;
    }
}
