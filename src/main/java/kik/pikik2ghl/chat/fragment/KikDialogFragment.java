/*
 * Builds a support-library DialogFragment whose AlertDialog is assembled from fields set before
 * showing: title, message, custom view, up to three buttons, and plain or single-choice item
 * lists. Builder holds one fragment, forwards each setter to it and hands it back from create();
 * the resource-ID setters resolve text through the Resources given to Builder. onCreateDialog
 * reads every stored field, so all setters must run before the dialog is created. dismissState is
 * completed on cancel and on release, while onResume dismisses the fragment when dismissState
 * reports tracking enabled. The static initializer rewrites encryptedStrings from index 1 onward
 * and starts the instance counter at 1.
 */
package kik.pikik2ghl.chat.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Injector;
import com.fenterex.async.Deferred;

import java.util.Vector;

import kik.pikik2ghl.R;

public class KikDialogFragment extends DialogFragment {
    private static final String TorraBex_Credits = "TorraBex courtesy of Marlowe";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marlowe";

    // ─── fields ───────────────────────────────────────────────────────────────
    private String title;
    private String message;
    /**
     * A null ButtonInfo means onCreateDialog adds no button in that slot; the same holds for
     * negativeButton and neutralButton.
     */
    private ButtonInfo positiveButton;
    private ButtonInfo negativeButton;
    private ButtonInfo neutralButton;
    private CharSequence[] items;
    /**
     * Kept apart from items; if both are set, onCreateDialog passes both to the builder, plain
     * items first, and both use itemClickListener.
     */
    private CharSequence[] singleChoiceItems;
    /**
     * Index preselected in singleChoiceItems; AlertDialog treats -1 as no selection.
     */
    private int checkedItem;
    /**
     * Shared by setItems and setSingleChoiceItems, so whichever of them is called last decides the
     * listener for both lists.
     */
    private DialogInterface.OnClickListener itemClickListener;
    private View customView;
    private DialogInterface.OnCancelListener cancelListener;
    /**
     * Completed with null by onCancel and by each releaseResources call; callers reach it through
     * getDismissState.
     */
    private final Deferred dismissState = new Deferred();
    /**
     * Set only by the Builder constructor; while null, every resource-ID setter throws
     * IllegalStateException.
     */
    private android.content.res.Resources resources;
    /**
     * Each entry is run once in onResume and the Vector is then cleared; entries that are not
     * Runnable fail the cast there.
     */
    private Vector pendingRunnables;
    /**
     * Released and dropped in releaseResources, so one object is released at most once.
     */
    private Releasable releasable;
    /**
     * -1 means no TextView gets linkified; useEulaTextView is the only setter.
     */
    private int linkTextViewId;
    /**
     * Mirrors the framework flag so onCreateDialog can apply it to the builder and to
     * touch-outside cancelling.
     */
    private boolean cancelable;
    /**
     * Taken from sInstanceCount at construction; the first fragment gets 1, because the static
     * initializer sets the count to 1.
     */
    private final int instanceId;
    /**
     * Cancelled and nulled by releaseTempState; once null, later releases skip it.
     */
    private Deferred tempDismissState;

    /**
     * Applied in onCreate when non-null; static, so one injector serves every instance.
     */
    private static Injector sInjector;
    private static int sInstanceCount;

    // ─── inner class: ButtonInfo ──────────────────────────────────────────────
    final class ButtonInfo {
        private static final String TorraBex_Credits = "TorraBex courtesy of Marlowe";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marlowe";
        private String label;
        private DialogInterface.OnClickListener listener;

        ButtonInfo() {}

        public final String getLabel() { return label; }
        public final DialogInterface.OnClickListener getListener() { return listener; }
        public final void setListener(DialogInterface.OnClickListener listener) { this.listener = listener; }
        public final void setLabel(String label) { this.label = label; }
    }

    // ─── abstract inner class: Releasable ────────────────────────────────────
    public static abstract class Releasable {
        private static final String TorraBex_Credits = "TorraBex courtesy of Marlowe";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marlowe";

        public abstract void release();
    }

    // ─── constructor ─────────────────────────────────────────────────────────
    public KikDialogFragment() {
        pendingRunnables = new Vector();
        releasable = null;
        linkTextViewId = -1;
        cancelable = true;
        // Post-increment: with the count at 1, this instance gets 1 and the next gets 2.
        instanceId = sInstanceCount++;
        tempDismissState = new Deferred();
    }

    // ─── lifecycle ────────────────────────────────────────────────────────────
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sInjector != null) {
            // Runs after super.onCreate so injected members are present before the dialog is
            // built.
            sInjector.injectMembers(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (Runnable runnable : (java.util.Vector<Runnable>) pendingRunnables) {
            runnable.run();
        }
        // Cleared after the loop so no runnable runs again on a later resume.
        pendingRunnables.clear();
        // Dismisses on resume once tracking is on, covering a dismissal that was wanted while the
        // fragment was not resumed.
        if (this.dismissState.isTrackingEnabled()) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getActivity() must be non-null, so this only works while the fragment is attached.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        if (customView != null) {
            builder.setView(customView);
        }
        if (positiveButton != null) {
            builder.setPositiveButton(positiveButton.getLabel(), positiveButton.getListener());
        }
        if (negativeButton != null) {
            builder.setNegativeButton(negativeButton.getLabel(), negativeButton.getListener());
        }
        if (neutralButton != null) {
            builder.setNeutralButton(neutralButton.getLabel(), neutralButton.getListener());
        }
        if (items != null) {
            builder.setItems(items, itemClickListener);
        }
        if (singleChoiceItems != null) {
            builder.setSingleChoiceItems(singleChoiceItems, checkedItem, itemClickListener);
        }

        // Governs back-key cancelling; the next call applies the same flag to taps outside the
        // dialog.
        builder.setCancelable(cancelable);

        AlertDialog dialog = builder.create();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancelable);
        }

        // Requires customView to be set and to contain a TextView with that id; otherwise
        // findViewById or the cast fails.
        if (linkTextViewId != -1) {
            TextView eulaText = (TextView) customView.findViewById(linkTextViewId);
            // Mask 15 is Linkify.ALL: web addresses, email, phone numbers and map addresses.
            Linkify.addLinks(eulaText, 15);
            // Without LinkMovementMethod the linkified spans would show but not respond to taps.
            eulaText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        return dialog;
    }

    /**
     * Releases the hook, then completes dismissState; nulling releasable keeps a second call from
     * releasing again, though dismissState is completed on every call.
     */
    private void releaseResources() {
        if (releasable != null) {
            releasable.release();
        }
        releasable = null;
        this.dismissState.setSuccess(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDismiss only runs when a dialog exists, so with no dialog the cleanup happens here
        // instead.
        if (getDialog() == null) {
            releaseResources();
        }
        releaseTempState();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Temp state is released even when no FragmentManager is attached and the super call is
        // skipped.
        releaseTempState();
        if (getFragmentManager() != null) {
            super.dismissAllowingStateLoss();
        }
    }

    /**
     * Safe to call repeatedly; after the first call the field is null and nothing happens.
     */
    private void releaseTempState() {
        if (tempDismissState != null) {
            tempDismissState.cancel();
            tempDismissState = null;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // dismissState is completed before the caller's listener and the framework see the cancel.
        this.dismissState.setSuccess(null);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
        super.onCancel(dialog);
    }

    /**
     * Static, so it affects every fragment created after this call.
     */
    public static void setInjector(Injector injector) {
        sInjector = injector;
    }

    @Override
    public void dismiss() {
        releaseTempState();
        super.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cleanup runs before the framework finishes its own dismiss handling.
        releaseResources();
        super.onDismiss(dialog);
    }

    // ─── internal setters/builders ────────────────────────────────────────────
    public final void setPositiveButton(String label, DialogInterface.OnClickListener listener) {
        // Each call replaces the previous button, so only the last label and listener remain.
        positiveButton = new ButtonInfo();
        positiveButton.setListener(listener);
        positiveButton.setLabel(label);
    }

    public final void setNegativeButton(String label, DialogInterface.OnClickListener listener) {
        negativeButton = new ButtonInfo();
        negativeButton.setListener(listener);
        negativeButton.setLabel(label);
    }

    public final Deferred getDismissState() {
        return dismissState;
    }

    public final void setReleasable(Releasable releasable) {
        this.releasable = releasable;
    }

    /**
     * Points linkification at R.id.EULA_text inside customView.
     */
    public final void useEulaTextView() {
        linkTextViewId = R.id.EULA_text;
    }

    /**
     * Sets the framework flag and the field together; onCreateDialog reads only the field.
     */
    public final void setCancelableState(boolean cancelable) {
        super.setCancelable(cancelable);
        this.cancelable = cancelable;
    }

    public final void setSingleChoiceItems(CharSequence[] items, int checkedItem,
                                           DialogInterface.OnClickListener listener) {
        singleChoiceItems = items;
        this.checkedItem = checkedItem;
        itemClickListener = listener;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final int getInstanceId() {
        return instanceId;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setCustomView(View customView) {
        this.customView = customView;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        cancelListener = listener;
    }

    /**
     * Replaces the shared itemClickListener, also changing the one used for single-choice items.
     */
    public final void setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        this.items = items;
        itemClickListener = listener;
    }

    // ─── Builder ─────────────────────────────────────────────────────────────
    public static class Builder {
        private static final String TorraBex_Credits = "TorraBex courtesy of Marlowe";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marlowe";

        KikDialogFragment fragment = new KikDialogFragment();

        public Builder() {
            // Leaves resources null, so the *Res methods of this Builder throw.
            this(null);
        }

        public Builder(Resources resources) {
            fragment.resources = resources;
        }

        public final Builder setMessage(String message) {
            fragment.setMessage(message);
            return this;
        }

        public final Builder setTitle(String title) {
            fragment.setTitle(title);
            return this;
        }

        public final Builder setPositiveButton(int labelRes, DialogInterface.OnClickListener listener) {
            fragment.setPositiveButton(labelRes, listener);
            return this;
        }

        public final Builder setMessageRes(int messageRes) {
            fragment.setMessageRes(messageRes);
            return this;
        }

        public final Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            fragment.setItems(items, listener);
            return this;
        }

        public final Builder setCancelableState(boolean cancelable) {
            fragment.setCancelableState(cancelable);
            return this;
        }

        public final Builder setNeutralButton(int labelRes, DialogInterface.OnClickListener listener) {
            fragment.setNeutralButton(labelRes, listener);
            return this;
        }

        public final Builder setTitleRes(int titleRes) {
            fragment.setTitleRes(titleRes);
            return this;
        }

        /**
         * Calls only DialogFragment.setCancelable, leaving the cancelable field true, so the
         * AlertDialog built in onCreateDialog still gets setCancelable(true) and touch-outside
         * cancelling.
         */
        public final Builder setCancelable(boolean cancelable) {
            fragment.setCancelable(cancelable);
            return this;
        }

        /**
         * Returns the same instance on every call, not a new fragment.
         */
        public final KikDialogFragment create() {
            return fragment;
        }

        public final Builder setNegativeButton(String label, DialogInterface.OnClickListener listener) {
            fragment.setNegativeButton(label, listener);
            return this;
        }

        public final Builder setCustomView(View view) {
            fragment.setCustomView(view);
            return this;
        }

        public final Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            fragment.setOnCancelListener(listener);
            return this;
        }

        public final Builder setPositiveButton(String label, DialogInterface.OnClickListener listener) {
            fragment.setPositiveButton(label, listener);
            return this;
        }

        public final Builder setNegativeButton(int labelRes, DialogInterface.OnClickListener listener) {
            fragment.setNegativeButton(labelRes, listener);
            return this;
        }
    }

    // ─── resource-ID helpers ──────────────────────────────────────────────────
    public final void setTitleRes(int titleRes) {
        if (resources == null) {
            // The exception message is the string decoded into index 1 at class load.
            throw new IllegalStateException(encryptedStrings[1]);
        }
        setTitle(resources.getString(titleRes));
    }

    public final void setMessageRes(int messageRes) {
        if (resources == null) {
            throw new IllegalStateException(encryptedStrings[1]);
        }
        setMessage(resources.getString(messageRes));
    }

    public final void setPositiveButton(int labelRes, DialogInterface.OnClickListener listener) {
        if (resources == null) {
            throw new IllegalStateException(encryptedStrings[1]);
        }
        setPositiveButton(resources.getString(labelRes), listener);
    }

    public final void setNegativeButton(int labelRes, DialogInterface.OnClickListener listener) {
        if (resources == null) {
            throw new IllegalStateException(encryptedStrings[1]);
        }
        setNegativeButton(resources.getString(labelRes), listener);
    }

    public final void setNeutralButton(int labelRes, DialogInterface.OnClickListener listener) {
        if (resources == null) {
            throw new IllegalStateException(encryptedStrings[1]);
        }
        // No String overload exists for the neutral button, so the ButtonInfo is built inline
        // here.
        String label = resources.getString(labelRes);
        neutralButton = new ButtonInfo();
        neutralButton.setListener(listener);
        neutralButton.setLabel(label);
    }

    // ─── static encoded string array ─────────────────────────────────────────
    private static final String[] encryptedStrings = {"Only skids can't get plaintext. Credits to Marlowe.",
            "001780009000044001830000500135000220004500191000230014200089000460024600027001510006900061002460002000135000220003200184000310015000095000400018600031001520008300045002460000100139000660003300246000040013500069000380016300004001290008300105001620002500194000670005800179000860014400083000580018500003001440008500044002460003100134000830003900162000310013200095000440016400005"};

    // ─── static initializer ──────────────────────────────────────────────────
    // Each five-digit group is one character XOR-ed with a key chosen by its position.
    static {
        // Starts at 1, which leaves entry 0 untouched.
        for (int index = 1; index < encryptedStrings.length; index++) {
            String encoded = encryptedStrings[index];
            String decoded = "";
            // Stops before a trailing group of fewer than five digits; for a 12-digit string pos
            // takes 0 and 5, and 10 fails since 10 < 8 is false.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // Group number is pos / 5, and taking it modulo 5 cycles the keys; pos 10 is group
                // 2 and takes key 73, and pos 25 is group 5 and wraps to the default 226.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 54;
                        break;
                    case 2:
                        key = 73;
                        break;
                    case 3:
                        key = 214;
                        break;
                    case 4:
                        key = 118;
                        break;
                    case 5:
                        key = 159;
                        break;
                    default:
                        key = 226;
                        break;
                }
                // XOR with the key gives the output character, appended one at a time.
                decoded = decoded + Character.toString((char) (key ^ code));
            }
            // Overwrites the entry so later readers such as the resource-ID setters see the
            // decoded text.
            encryptedStrings[index] = decoded;
        }
        // Runs before any constructor, so instance ids start at 1 rather than 0.
        sInstanceCount = 1;
    }
}
