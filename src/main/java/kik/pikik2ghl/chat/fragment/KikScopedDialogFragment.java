package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.util.UserNames;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kik.pikik2ghl.R;
import kik.pikik2ghl.util.UserNames;
/**
 * Fragment that shows its dialogs by scope: each scope holds at most one dialog, and a new dialog
 * in a scope replaces the one shown there. Results go back to the caller through the presenter.
 */
public abstract class KikScopedDialogFragment extends KikFragmentBase {

    public enum DialogScope {
        DEFAULT_SCOPE,
        FRAGMENT_SCOPE,
        MODAL,
        PREFERENCE_SCOPE
    }

    /** Every dialog still shown by this fragment, by its instance id. */
    final Map fragmentMap = new HashMap();
    private final Map scopedDialogs = new HashMap();

    /** Shows the dialog in the default scope; null only dismisses the dialog shown there. */
    public void showDialog(KikDialogFragment dialog) {
        showDialog(dialog, DialogScope.DEFAULT_SCOPE, null);
    }

    public void showDialog(KikDialogFragment dialog, DialogScope scope, String tag) {
        KikDialogFragment previous = (KikDialogFragment) scopedDialogs.remove(scope);
        if (previous != null) {
            dismissDialog(previous);
        }
        if (dialog == null) {
            return;
        }
        scopedDialogs.put(scope, dialog);
        fragmentMap.put(dialog.getInstanceId(), dialog);
        dialog.getDismissState().addListener(new FragmentMapCleanup(this, dialog));
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            manager.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
        }
    }

    public void dismissDialog(KikDialogFragment dialog) {
        if (dialog == null) {
            return;
        }
        scopedDialogs.values().remove(dialog);
        fragmentMap.remove(dialog.getInstanceId());
        dialog.dismissAllowingStateLoss();
    }

    /** Shows a dialog with a title, a message and an OK button. */
    public void showMessageDialog(String title, String message) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new DialogShowTask(this, activity, title, message));
        }
    }

    /** Dismisses the dialog shown in the default scope (a progress dialog, mostly). */
    public void showDefaultDialog() {
        showDialog(null);
    }

    public void showProgressDialog(String message, boolean cancelable) {
        showDialog(new ProgressDialogFragment(message, cancelable));
    }

    @Override
    protected void handleResult(String title, String message) {
        showMessageDialog(title, message);
    }

    public void finishWithResult() {
        navigateBack();
    }

    /** Leaves; the caller's Deferred gets the result set before, else it is cancelled. */
    public void finishWithError() {
        navigateBack();
    }

    /** The host activity is going away: no dialog of this fragment stays behind. */
    public void onHostDestroyed() {
        Iterator dialogs = new HashMap(fragmentMap).values().iterator();
        while (dialogs.hasNext()) {
            dismissDialog((KikDialogFragment) dialogs.next());
        }
        scopedDialogs.clear();
    }
}
