/*
 * Cancellation callback that unregisters a dialog fragment from its scoped parent's map once the
 * dialog is cancelled.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.AbstractCallback;

final class FragmentMapCleanup extends AbstractCallback {
    @Override
    public void onCancel() {
        super.onCancel();
        // The base cancel handling runs first; then the entry keyed by the dialog's instance id is
        // removed so the map stops holding it.
        scopedFragment.fragmentMap.remove(dialogFragment.getInstanceId());
    }

    FragmentMapCleanup(KikScopedDialogFragment scopedFragment, KikDialogFragment dialogFragment) {
        this.scopedFragment = scopedFragment;
        this.dialogFragment = dialogFragment;
    }

    final KikScopedDialogFragment scopedFragment;
    final KikDialogFragment dialogFragment;
}
