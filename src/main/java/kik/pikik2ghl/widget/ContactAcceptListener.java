/*
 * Forwards any click on the view it is attached to into acceptContact on the TalkToCoverView given
 * at construction.
 */
package kik.pikik2ghl.widget;

import android.view.View;

final class ContactAcceptListener
    implements android.view.View.OnClickListener
{
    final TalkToCoverView view;
    
    ContactAcceptListener(TalkToCoverView coverView)
    { 
        super();
        view = coverView;
    }

    @Override
    public final void onClick(View clicked)
    {
        view.acceptContact();
    }
}
