/*
 * A collapsible bar that prompts the user to set a profile picture and drives the upload behind
 * it. refresh uses the ProfileManager state to decide whether to show the set-picture prompt and
 * expand the bar. setBarVisibility and animateHide resize the view's height between 0 and
 * bugme_bar_height over 300 ms, guarded by the shown, transitioning, disabled and visibleRequested
 * flags. Activity results with codes 10334 and 10335 lead to cropping, and code 10336 leads to
 * uploadPicture, which hands this view to an UploadPhotoTask as its BitmapRenderer; draw and reset
 * are the callbacks for that. setHost must be called before any path that opens a dialog, because
 * host is dereferenced without a check.
 */
package kik.pikik2ghl.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenterex.android.animation.ResizeAnimation;
import com.fenterex.cache.ContactImageView;
import com.fenterex.torrabex.DialogHandler;
import com.fenterex.imageutil.BitmapUtils;

import kik.pikik2ghl.R;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.chat.fragment.KikDialogFragment;
import kik.pikik2ghl.chat.fragment.KikScopedDialogFragment;
import kik.pikik2ghl.chat.fragment.ProgressDialogFragment;
import kik.pikik2ghl.callbacks.BitmapRenderer;
import kik.pikik2ghl.util.ProfilePhotoFiles;
import kik.pikik2ghl.util.UserNames;
import kik.app.crypto.ProfileManager;

public class BugmeBarView extends FrameLayout implements BitmapRenderer {

    private static final String TorraBex_Credits = "TorraBex courtesy of Ferrowind";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, "
            + "you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. "
            + "Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, "
            + "smali, Android, programming, and reverse engineering? TorraBex written by Ferrowind";

    @InjectView(R.id.chat_bugme_button)
    Button _bugmeButton;

    private final View.OnClickListener setPictureListener;

    @InjectView(R.id.chat_bugme_pic)
    ContactImageView _bugmePic;

    private ProfileManager profile;

    @InjectView(R.id.chat_bugme_single_text_layout)
    View _bugMeSingleTextLayout;

    /**
     * When true, setBarVisibility refuses to expand the bar and forces a hide.
     */
    boolean disabled;
    private boolean enabled;
    Context context;
    View contentView;
    DialogHandler host;
    KikScopedDialogFragment scopedDialog;
    ProgressDialogFragment progressDialog;
    /**
     * Both flags are read by setBarVisibility; transitioning also stops animateHide from starting
     * a second collapse.
     */
    boolean shown;
    boolean transitioning;
    /**
     * While true, refresh never hides the bar, and isBusy reports true.
     */
    boolean uploading;
    /**
     * Set only by handleVisibilityChange; expanding requires it to be true.
     */
    private boolean visibleRequested;

    public BugmeBarView(Context context) {
        this(context, null);
    }

    public BugmeBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.setPictureListener = new BugmeBarClickListener2(this);
        this.profile = null;
        this.disabled = false;
        this.enabled = true;
        this.context = context;
        this.contentView = LayoutInflater.from(context).inflate(R.layout.bugme_bar, this);
        // Binding happens before the edit-mode return, so layout previews still get their child
        // views.
        ButterKnife.inject(this, this.contentView);
        // In edit mode profile stays null, so the paths that read it are meant for runtime only.
        if (isInEditMode()) {
			return;
		}
        this.profile = AppContext.getApp().getProfileManager();
    }

    /**
     * The bar is wanted only when it is enabled and the ProfileManager reports itself as neither
     * running nor enabled.
     */
    private boolean shouldShowBar() {
        return this.enabled && !this.profile.isRunning() && !this.profile.isEnabled();
    }

    public final void refresh() {
        if (shouldShowBar()) {
            // 56 selects the set-picture prompt, and 0 is View.VISIBLE, which asks for the expand
            // animation.
            showPrompt(56);
            setBarVisibility(0);
        } else if (!this.uploading) {
            setBarVisibility(8);
        }
    }

    private void showPrompt(int prompt) {
        // The text layout is hidden first, and each prompt case shows it again as needed; unknown
        // prompts leave it hidden.
        this._bugMeSingleTextLayout.setVisibility(8);
        switch (prompt) {
            case 56:
                if (this.context == null) {
                	break;
                }
                this._bugmePic.setVisibility(View.VISIBLE);
                // The picture itself has no click action; only the button starts the set-picture
                // flow.
                this._bugmePic.setOnClickListener(null);
                this._bugmePic.setImageDrawable(this.context.getResources().getDrawable(R.drawable.bugmeperson));
                this._bugMeSingleTextLayout.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.chat_bugme_single_text)).setText(this.context.getString(R.string.set_profile_picture));
                this._bugmeButton.setVisibility(View.VISIBLE);
                this._bugmeButton.setText(this.context.getString(R.string.chat_bugme_bar_button_set));
                this._bugmeButton.setOnClickListener(this.setPictureListener);
                break;
            case 57:
                this._bugMeSingleTextLayout.setVisibility(View.VISIBLE);
                this._bugmeButton.setVisibility(8);
                ((TextView) findViewById(R.id.chat_bugme_single_text)).setText(this.context.getString(R.string.profile_picture_set));
                // 57 is the confirmation prompt; it hides the button and schedules
                // BugmeBarDismissRunnable to run after 3000 ms.
                postDelayed(new BugmeBarDismissRunnable(this), 3000L);
                break;
            default:
                break;
        }
    }

    /**
     * The task starts before the dialog is shown. Any visible progress dialog is dismissed so only
     * one is tracked, and the cancel listener receives the task so that cancelling can reach it.
     */
    final void uploadPicture() {
        ProfilePhotoFiles.UploadPhotoTask task = new ProfilePhotoFiles.UploadPhotoTask();
        task.executeCompat(new BitmapRenderer[]{this});
        if (this.progressDialog != null && this.progressDialog.isVisible()) {
            this.progressDialog.dismiss();
        }
        this.progressDialog = new ProgressDialogFragment(this.context.getString(R.string.saving_), true);
        this.progressDialog.setOnCancelListener(new BugmeCancelListener(this, task));
        this.host.onDialogAttached(this.progressDialog);
    }

    private void setBarVisibility(int visibility) {
        if (visibility == 0) {
            // Expansion needs all of these: a visibility request, the bar not already fully shown
            // or still transitioning, and the bar not disabled. For example, with shown true and
            // transitioning false, the request does nothing.
            if (this.visibleRequested && ((!this.shown || this.transitioning) && !this.disabled)) {
                ResizeAnimation animation = new ResizeAnimation(this, 0, (int) this.context.getResources().getDimension(R.dimen.bugme_bar_height));
                animation.setDuration(300L);
                animation.setAnimationListener(new BugmeBarAnimationListener(this));
                startAnimation(animation);
                super.setVisibility(visibility);
            }
        } else if (this.disabled || (this.shown && !this.transitioning)) {
            animateHide();
        }
    }

    /**
     * A visibility of 2 clears visibleRequested, 4 and 8 set it, and other values leave it
     * unchanged. The state is then applied through setBarVisibility.
     */
    public final void handleVisibilityChange(int state, int visibility) {
        switch (visibility) {
            case 2:
                this.visibleRequested = false;
                break;
            case 4:
            case 8:
                this.visibleRequested = true;
                break;
            default:
                break;
        }
        setBarVisibility(state);
    }

    final void animateHide() {
        if (!this.transitioning) {
            // Collapses from bugme_bar_height to 0 over 300 ms, unless an animation is already
            // transitioning.
            ResizeAnimation animation = new ResizeAnimation(this, (int) this.context.getResources().getDimension(R.dimen.bugme_bar_height), 0);
            animation.setDuration(300L);
            animation.setAnimationListener(new BugmeBarAnimationListener2(this));
            startAnimation(animation);
        }
    }

    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Image results go on to cropping; the cropped result is uploaded
        if (requestCode == 10334 || requestCode == 10335) {
            // -1 is Activity.RESULT_OK; cancelled or failed pick results are ignored.
            if (resultCode != -1) {
				return;
			}
            // If cropping starts, its result returns later under code 10336; if it doesn't, an
            // error dialog is shown instead.
            if (ProfilePhotoFiles.startCropFromResult(this.scopedDialog, this.context, requestCode, data)) {
				return;
			}
            KikDialogFragment.Builder errorDialog = new KikDialogFragment.Builder(getResources()).setTitle(this.context.getString(R.string.title_error)).setMessage(this.context.getString(R.string.default_stanza_error)).setPositiveButton(R.string.ok, new BugmeBarDismissListener(this));
            this.host.onDialogAttached(errorDialog.create());
        } else if (requestCode == 10336 && resultCode == -1) {
            try {
                uploadPicture();
            } finally {
                ProfilePhotoFiles.deleteTempFileQuietly();
            }
        }
    }

    @Override
    public final void draw(Bitmap drawable) {
        // Dismissing while allowing state loss lets this callback close the dialog even after the
        // host has saved its state.
        if (this.progressDialog != null) {
            this.progressDialog.dismissAllowingStateLoss();
        }
        // The bitmap is compressed to JPEG at quality 90 and passed to the ProfileManager. The
        // same bitmap is then shown in the bar, and the confirmation prompt follows.
        this.profile.loadBlob(BitmapUtils.compressToBytes(drawable, Bitmap.CompressFormat.JPEG, 90));
        this._bugmePic.setImageBitmap(drawable);
        showPrompt(57);
    }

    @Override
    public final void reset() {
        if (this.progressDialog != null && this.progressDialog.isVisible()) {
            this.progressDialog.dismissAllowingStateLoss();
        }
        KikDialogFragment.Builder error = new KikDialogFragment.Builder(getResources()).setTitle(UserNames.randomCutesyExclamation()).setMessageRes(R.string.problem_uploading_profpic_message).setCancelable(true).setPositiveButton(R.string.title_retry, new BugmeBarConfirmListener(this)).setNegativeButton(R.string.title_cancel, new BugmeBarClickListener(this));
        this.host.onDialogAttached(error.create());
    }

    public final void setFragment(KikScopedDialogFragment scopedDialogFragment) {
        this.scopedDialog = scopedDialogFragment;
    }

    /**
     * Busy while the prompt is wanted or an upload is in progress.
     */
    public final boolean isBusy() {
        return shouldShowBar() || this.uploading;
    }

    /**
     * The same dimension is used as the target height of the expand and collapse animations.
     */
    public final int getBarHeight() {
        return (int) this.context.getResources().getDimension(R.dimen.bugme_bar_height);
    }

    public final void setBarEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isBarShown() {
        return this.shown;
    }

    public final void setHost(DialogHandler host) {
        this.host = host;
    }
}
