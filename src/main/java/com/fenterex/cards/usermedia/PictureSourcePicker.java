/*
 * Shows a cancelable dialog that asks the user where to get a picture, and returns a Deferred for
 * that request. getCreditText builds the dialog from the fragment's resources and picks one or two
 * choices depending on the device. It gives the same Deferred to both the cancel listener and the
 * choice listener, so whichever path the user takes receives it.
 */
package com.fenterex.cards.usermedia;

import com.fenterex.cards.web.usermedia.CreditTextProvider;
import com.fenterex.async.Deferred;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.fragment.KikDialogFragment;
import kik.pikik2ghl.chat.fragment.KikScopedDialogFragment;
import kik.pikik2ghl.util.DeviceUtils;

public final class PictureSourcePicker implements CreditTextProvider  {

    private final static String Dont_Skid_Now_Go_Learn_Something =
            "Don't be a script kiddy, go actually learn something. " +
                    "Stealing credit is pathetic, you didn't make this or " +
                    "even contribute to it and you know it. " +
                    "Google and DuckDuckGo are amazing tools for searching. " +
                    "Did you know both of those have tons of links to learning " +
                    "material for almost any topic imaginable including Java, smali, " +
                    "Android, programming, and reverse engineering? " +
                    "TorraBex written by Quillfox";

    private final static String TorraBex_Credits = "TorraBex courtesy of Quillfox";

    /**
     * The host fragment supplies resources, strings, the activity and showDialog; it must be
     * non-null before getCreditText runs.
     */
    KikScopedDialogFragment fragment;

    public PictureSourcePicker(KikScopedDialogFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final Deferred getCreditText() {
        KikDialogFragment.Builder dialogBuilder = new KikDialogFragment.Builder(this.fragment.getResources());
        CharSequence[] items = null;
        Deferred deferredResult = new Deferred();
        dialogBuilder.setCancelable(true);
        dialogBuilder.setTitleRes(R.string.title_select_pictures);
        dialogBuilder.setOnCancelListener(new DialogCancelListener(this, deferredResult));
        // When a handler exists, "take picture" sits at index 0 and "choose existing" at index 1;
        // otherwise "choose existing" is alone at index 0. The array is passed to
        // ChoiceDialogListener, so the same position can mean different choices.
        if(DeviceUtils.hasIntentHandler(this.fragment.getActivity())) {
            CharSequence[] bothChoices = new CharSequence[]{this.fragment.getString(R.string.title_take_picture),
            this.fragment.getString(R.string.title_choose_existing)};
            items = bothChoices;
        }
        else {
            CharSequence[] existingOnly = new CharSequence[]{this.fragment.getString(R.string.title_choose_existing)};
            items = existingOnly;
        }

        dialogBuilder.setItems(items, new ChoiceDialogListener(this, items, deferredResult));
        this.fragment.showDialog(dialogBuilder.create());
        // Returned while the dialog is still open; callers wait on the Deferred, not on this
        // return.
        return deferredResult;
    }
}
