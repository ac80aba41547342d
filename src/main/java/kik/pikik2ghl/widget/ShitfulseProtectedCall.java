/*
 * After each global layout of the observed tree, has ScreenWidthContainer recompute the
 * container's width from the root view.
 */
package kik.pikik2ghl.widget;

import android.view.ViewTreeObserver;

final class ShitfulseProtectedCall implements ViewTreeObserver.OnGlobalLayoutListener
{
    final ScreenWidthContainer container;

    ShitfulseProtectedCall(ScreenWidthContainer container)
    {
        this.container = container;
    }

    @Override
    public final void onGlobalLayout()
    {
        ScreenWidthContainer.updateWidthFromRoot(container);
    }
}
