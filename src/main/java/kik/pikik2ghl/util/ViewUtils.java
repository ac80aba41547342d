package kik.pikik2ghl.util;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Small view helpers the screens share.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * A text shadow of one color.
     */
    public static final class ShadowStyle {
        final int color;

        public ShadowStyle(int color) {
            this.color = color;
        }
    }

    /**
     * Changes a view's margins in place, one call after another.
     */
    public static final class Margins {
        private final View view;

        Margins(View view) {
            this.view = view;
        }

        private ViewGroup.MarginLayoutParams params() {
            return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        }

        public Margins setLeftMargin(int margin) {
            ViewGroup.MarginLayoutParams params = params();
            params.leftMargin = margin;
            view.setLayoutParams(params);
            return this;
        }

        public Margins setRightMargin(int margin) {
            ViewGroup.MarginLayoutParams params = params();
            params.rightMargin = margin;
            view.setLayoutParams(params);
            return this;
        }
    }

    /**
     * Null views are skipped.
     */
    public static void hideViews(View... views) {
        setVisibility(View.GONE, views);
    }

    public static void showViews(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    public static void makeInvisible(View... views) {
        setVisibility(View.INVISIBLE, views);
    }

    private static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    public static void applyShadow(TextView view, ShadowStyle style) {
        view.setShadowLayer(2f, 0f, 1f, style.color);
    }

    public static Margins marginsOf(View view) {
        return new Margins(view);
    }

    public static void setTopMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = margin;
        view.setLayoutParams(params);
    }

    public static void setLayoutHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void setHorizontalPadding(View view, int start, int end) {
        view.setPadding(start, view.getPaddingTop(), end, view.getPaddingBottom());
    }

    public static void underline(TextView view) {
        view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    public static void uppercaseText(TextView view) {
        view.setAllCaps(true);
    }

    /**
     * alpha is 0 (clear) to 255 (opaque).
     */
    public static void setTextAlpha(TextView view, int alpha) {
        int color = view.getCurrentTextColor();
        view.setTextColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }

    public static void setLinkTextAlpha(TextView view, int alpha) {
        int color = view.getLinkTextColors().getDefaultColor();
        view.setLinkTextColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }

    /**
     * In a RelativeLayout: puts view under anchor.
     */
    public static void placeBelow(View view, View anchor) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
        params.addRule(RelativeLayout.BELOW, anchor.getId());
        view.setLayoutParams(params);
    }

    /**
     * In a RelativeLayout: lines view's bottom up with anchor's.
     */
    public static void alignBottomTo(View view, View anchor) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, 0);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, anchor.getId());
        view.setLayoutParams(params);
    }

    /**
     * Ends the touch the view is tracking, so no click follows a long press.
     */
    public static void cancelTouch(View view) {
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0);
        view.onTouchEvent(cancel);
        cancel.recycle();
    }

    /**
     * The link a content message opens and the icon of the app that opens it.
     */
    public static final class LinkPreview {
        private final String url;
        private final android.graphics.Bitmap bitmap;

        LinkPreview(String url, android.graphics.Bitmap bitmap) {
            this.url = url;
            this.bitmap = bitmap;
        }

        public String getUrl() {
            return url;
        }

        public android.graphics.Bitmap getBitmap() {
            return bitmap;
        }
    }

    /**
     * The message's link (else the given url) when an installed app opens it, else null.
     */
    public static LinkPreview buildLinkPreview(kik.app.model.chat.ChatMessageItem message, android.content.Context context, String url) {
        String link = message != null && message.getUrl() != null ? message.getUrl() : url;
        if (link == null || context == null) {
            return null;
        }
        android.content.pm.PackageManager pm = context.getPackageManager();
        android.content.pm.ResolveInfo info = pm.resolveActivity(
                new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(link)), 0);
        if (info == null) {
            return null;
        }
        android.graphics.drawable.Drawable icon = info.loadIcon(pm);
        android.graphics.Bitmap bitmap = null;
        if (icon != null && icon.getIntrinsicWidth() > 0 && icon.getIntrinsicHeight() > 0) {
            bitmap = android.graphics.Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(),
                    android.graphics.Bitmap.Config.ARGB_8888);
            android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
            icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            icon.draw(canvas);
        }
        return new LinkPreview(link, bitmap);
    }
}
