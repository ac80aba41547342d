package kik.pikik2ghl.widget;

import android.content.Context;

import kik.pikik2ghl.chat.fragment.KikDialogFragment;
import kik.pikik2ghl.chat.fragment.KikScopedDialogFragment;

final class ScopedDialogFragmentHelper extends KikDialogFragment.Releasable {
    final Context context;
    final KikScopedDialogFragment fragment;

    @Override // kik.pikik2ghl.chat.fragment.KikDialogFragment.Releasable
    public final void release() {
        // Releasing this helper shows the EULA dialog again later, with the stored context and fragment.
        EulaDialogHelper.access$1600(this.context, this.fragment);
    }

    ScopedDialogFragmentHelper(Context context2, KikScopedDialogFragment kikScopedDialogFragment) {
        this.context = context2;
        this.fragment = kikScopedDialogFragment;
    }
}
