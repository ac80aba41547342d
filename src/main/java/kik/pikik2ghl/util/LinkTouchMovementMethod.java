package kik.pikik2ghl.util;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.fenterex.android.torrabex.CallbackImageSpan;

/**
 * Link movement that also sends a tap on a CallbackImageSpan to the span.
 */
public final class LinkTouchMovementMethod extends LinkMovementMethod {
    private static LinkTouchMovementMethod instance;

    public static LinkTouchMovementMethod getInstance() {
        if (instance == null) {
            instance = new LinkTouchMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            CallbackImageSpan[] spans = buffer.getSpans(offset, offset, CallbackImageSpan.class);
            if (spans.length > 0) {
                spans[0].notifyTapped();
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
