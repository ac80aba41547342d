/*
 * Content observer that refreshes the held date view's text through UpdatingDateView.updateText on
 * every reported change, delivered through the given handler.
 */
package kik.pikik2ghl.widget;

import android.database.ContentObserver;
import android.os.Handler;

final class DateChangeObserver extends ContentObserver
{
    final UpdatingDateView dateView;

    DateChangeObserver(UpdatingDateView view, Handler handler)
    {
        super(handler);
        dateView = view;
    }

    @Override
    public final void onChange(boolean selfChange)
    {
        UpdatingDateView.updateText(dateView);
    }
}
