/*
 * Drives a progress overlay on a content preview by switching between three sets of views: a
 * spinning wheel with an action button, an error image with text and a retry container, and the
 * revealed content. Its state comes from a Counter held through a weak reference. setHost and
 * setContentViews read the counter's index, and setHost also registers a ProgressTickTask on it;
 * other changes are posted as messages to a ProgressHandler. The setters for the wheel, buttons,
 * content and preview image must run first, because the show and overlay methods can only show,
 * hide or tint views that have already been set.
 */
package kik.pikik2ghl.widget;

import kik.pikik2ghl.util.ViewAnimationUtils;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterex.cache.MaskedContentPreviewImage;

import java.lang.ref.WeakReference;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.callbacks.Counter;
import kik.pikik2ghl.util.ContentAttachBuilder;
import kik.pikik2ghl.util.ViewUtils;

public class ProgressWidget extends LinearLayout {

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmere";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmere";
    /**
     * Resolved once when the class loads, and used as the preview's tint whenever
     * applyOverlay(true) runs.
     */
    private static final int retryOverlayColor = KikApplication.getColorRes(R.color.overlay_full_bleed_retry);
    private View actionButton;
    private MaskedContentPreviewImage previewImage;
    private View retryView;
    private final Handler handler;
    /**
     * Lowest progress, in percent, that the wheel is ever given; setProgress clamps to it, so 10
     * becomes a 0.10 fraction.
     */
    private final int minProgress;
    /**
     * Message code 1, posted by refresh.
     */
    private final int pendingState;
    /**
     * Message code 2, posted by reload after showLoading.
     */
    private final int failedState;
    ImageView errorImage;
    TextView errorText;
    ProgressWheel progressWheel;
    /**
     * Weak reference to the Counter that drives state. Each reader hides a view when get() returns
     * null.
     */
    WeakReference hostRef;
    View contentView;
    View errorContainer;

    public ProgressWidget(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        minProgress = 10;
        pendingState = 1;
        failedState = 2;
        handler = new ProgressHandler(this);
        // Inflates into this layout itself, so the error views found below are its own children.
        // The wheel, action button, content and preview arrive later through setters.
        LayoutInflater.from(context).inflate(R.layout.layout_widget_progress, this);
        errorText = (TextView) findViewById(R.id.something_went_wrong);
        ViewUtils.applyShadow(errorText, ContentAttachBuilder.TEXT_SHADOW);
        errorImage = (ImageView) findViewById(R.id.error_image_view);
        View background = findViewById(R.id.widget_background);
        background.setPadding(background.getPaddingLeft() + KikApplication.dpToPx(2), background.getPaddingTop(),
                background.getPaddingLeft() + KikApplication.dpToPx(2), background.getPaddingBottom());
    }

    /**
     * True tints the preview with the retry colour and false clears it. Nothing happens until
     * setPreviewImage supplies an image.
     */
    final void applyOverlay(boolean flag) {
        if (previewImage != null)
            if (flag)
                previewImage.setOverlayColor(retryOverlayColor);
            else
                previewImage.clearOverlayColor();
    }

    /**
     * Content is hidden and the widget made visible only when a content view was set. The error
     * container appears only when both it and the retry view were given to setContentViews.
     */
    final void showError() {
        if (contentView != null) {
            contentView.setVisibility(8);
            setVisibility(0);
        }
        ViewUtils.hideViews(progressWheel, actionButton);
        ViewUtils.showViews(errorImage, errorText);
        if (retryView != null && errorContainer != null)
            errorContainer.setVisibility(0);
        applyOverlay(true);
        setProgress(minProgress);
    }

    final void setProgress(int progress) {
        if (progressWheel != null) {
            // the wheel takes a fraction; it only moves forward
            float fraction = Math.max(progress, minProgress) / 100.0F;
            if (fraction > progressWheel.getCurrentProgress())
                progressWheel.setCurrentProgress(fraction);
        }
    }


    /**
     * Clears the wheel background to transparent only when an action button is present.
     */
    final void clearWheelBackground() {
        if (progressWheel != null && actionButton != null)
            progressWheel.setBackgroundResource(R.color.trans);
    }

    public final void refresh() {
        handler.sendEmptyMessage(pendingState);
    }

    /**
     * Switches to the error-style views at once, then posts message 2 for the handler.
     */
    public final void reload() {
        showLoading();
        handler.sendEmptyMessage(failedState);
    }


    public final void setActionButton(View view) {
        actionButton = view;
    }

    /**
     * Must follow setActionButton. With no button yet, the listener is dropped, and a later
     * setActionButton does not pick it up.
     */
    public final void setActionListener(View.OnClickListener onlclicklistener) {
        if (actionButton != null)
            actionButton.setOnClickListener(onlclicklistener);
    }

    public final void setContentView(View view) {
        contentView = view;
    }

    /**
     * The first view is the error container and the second the retry view. With a host, index -1
     * or 1 shows the container, applies the tint and hides action and content; index 4 changes
     * nothing; any other index reverses that. A collected counter hides the container, and without
     * a host nothing changes.
     */
    public final void setContentViews(View view, View view1) {
        errorContainer = view;
        retryView = view1;
        if (errorContainer != null)
            if (hostRef != null) {
                Counter counter = (Counter) hostRef.get();
                if (counter == null)
                    errorContainer.setVisibility(8);
                else if (counter.getIndex() == -1 || counter.getIndex() == 1) {
                    errorContainer.setVisibility(0);
                    applyOverlay(true);
                    ViewUtils.hideViews(actionButton, contentView);
                } else if (counter.getIndex() != 4) {
                    errorContainer.setVisibility(8);
                    applyOverlay(false);
                    ViewUtils.showViews(actionButton, contentView);
                }
            }
    }

    static void showContent(ProgressWidget widget) {
        if (widget.contentView != null)
            widget.contentView.setVisibility(0);
        // The wheel fades over 200 ms with a FadeOutCallback on this widget, while the action
        // button is hidden and the tint cleared right away.
        ViewAnimationUtils.fadeOutWithCallback(widget.progressWheel, 200, new FadeOutCallback(widget));
        ViewUtils.hideViews(widget.actionButton);
        widget.applyOverlay(false);
    }

    /**
     * Same as showFailure plus setProgress(10), which only lifts a wheel that is below 0.10.
     */
    static void showFailureAndReset(ProgressWidget widget) {
        ViewUtils.showViews(widget.progressWheel, widget.actionButton, widget.contentView);
        widget.clearWheelBackground();
        widget.setProgress(10);
        ViewUtils.hideViews(widget.errorImage, widget.errorText, widget.errorContainer);
        widget.applyOverlay(false);
    }

    static void showFailure(ProgressWidget widget) {
        ViewUtils.showViews(widget.progressWheel, widget.actionButton, widget.contentView);
        widget.clearWheelBackground();
        ViewUtils.hideViews(widget.errorImage, widget.errorText, widget.errorContainer);
        widget.applyOverlay(false);
    }

    /**
     * A null reference is ignored. Without a content view, it only stores the host and refreshes.
     * Index -1 shows the error, and index 1 shows the error-style views with the counter's count
     * as progress; both return without a refresh. Every other visible index ends with refresh.
     */
    public final void setHost(WeakReference weakreference) {
        if (weakreference != null) {
            hostRef = weakreference;
            if (contentView != null) {
                Counter counter = (Counter) hostRef.get();
                // index 4 keeps the widget hidden
                if (counter != null && counter.getIndex() != 4) {
                    setVisibility(0);
                    // A new ProgressTickTask is registered on each call that reaches this line.
                    counter.setListener(new ProgressTickTask(this));
                    if (counter.getIndex() == -1) {
                        showError();
                        return;
                    }
                    if (counter.getIndex() == 1) {
                        showLoading();
                        setProgress(counter.getCount());
                        return;
                    }
                } else
                    setVisibility(8);
            }
            refresh();
        }
    }

    /**
     * The old image's tint is cleared first so it is not left with the retry colour after being
     * replaced.
     */
    public final void setPreviewImage(MaskedContentPreviewImage maskedcontentpreviewimage) {
        if (previewImage != null)
            previewImage.clearOverlayColor();
        previewImage = maskedcontentpreviewimage;
    }

    public final void setProgressWheel(ProgressWheel progresswheel) {
        // Passing the current wheel again is a no-op, so it is not restarted.
        if (progressWheel != progresswheel) {
            progressWheel = progresswheel;
            if (progressWheel != null) {
                progressWheel.startSpinning();
                setProgress(minProgress);
                // Without a host, the wheel's visibility is left as it was; a collected counter or
                // index 4 hides it.
                if (hostRef != null) {
                    Counter counter = (Counter) hostRef.get();
                    if (counter == null || counter.getIndex() == 4)
                        progressWheel.setVisibility(8);
                    else
                        progressWheel.setVisibility(0);
                }
            }
        }
    }

    /**
     * Needs setContentViews to have supplied the retry view first, or the listener is dropped.
     */
    public final void setRetryListener(View.OnClickListener onlclicklistener) {
        if (retryView != null)
            retryView.setOnClickListener(onlclicklistener);
    }

    /**
     * Hides the wheel, action and content and shows the error image, text and container with the
     * retry tint. reload and setHost with index 1 both use it.
     */
    final void showLoading() {
        ViewUtils.hideViews(progressWheel, actionButton, contentView);
        ViewUtils.showViews(errorImage, errorText, errorContainer);
        applyOverlay(true);
    }
}
