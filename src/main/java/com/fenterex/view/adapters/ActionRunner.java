/*
 * Runnable that hides the views listed in the target's holder and then shows its views-to-show, in
 * that order.
 */
package com.fenterex.view.adapters;

import kik.pikik2ghl.util.ViewUtils;

final class ActionRunner
    implements Runnable
{

    final DelayedPostAction target;

    @Override
    public final void run()
    {
        ViewUtils.hideViews(target.holder.viewsToHide);
        ViewUtils.showViews(target.holder.viewsToShow);
    }

    ActionRunner(DelayedPostAction delayedpostaction)
    {
        target = delayedpostaction;
    }
}
