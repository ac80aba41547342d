/*
 * Reacts to a tap on a BugmeBarView by either offering a retry dialog for an earlier photo upload
 * or opening the photo picker.
 */
package kik.pikik2ghl.widget;

import android.view.View;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.fragment.KikDialogFragment;
import kik.pikik2ghl.util.ProfilePhotoFiles;
import kik.pikik2ghl.util.UserNames;

final class BugmeBarClickListener2 implements View.OnClickListener {
    final BugmeBarView barView;

    @Override
    public final void onClick(View view) {
        // The flag is set before either branch, so it is true even when only the picker is shown.
        this.barView.uploading = true;
        if (ProfilePhotoFiles.hasPhotoFile()) {
            // The cancel, retry and negative-button listeners each take this listener and reach
            // the bar view through its field.
            this.barView.host.onDialogAttached(new KikDialogFragment.Builder(this.barView.getResources()).setTitle(UserNames.randomCutesyExclamation()).setMessageRes(R.string.last_profpic_up_failed_message).setCancelable(true).setOnCancelListener(new DialogCancelListener(this)).setPositiveButton(R.string.title_retry, new RetryClickListener(this)).setNegativeButton(R.string.title_cancel, new DialogActionClickListener(this)).create());
        } else {
            ProfilePhotoFiles.showPhotoPickerDialog(this.barView.scopedDialog, this.barView.context);
        }
    }

    BugmeBarClickListener2(BugmeBarView bugmeBarView) {
        this.barView = bugmeBarView;
    }
}
