/*
 * Counter listener that redraws a progress widget: each change notification from the counter calls
 * the widget's refresh. It keeps a reference to the widget it was built with and holds no other
 * state.
 */
package kik.pikik2ghl.widget;

import kik.pikik2ghl.callbacks.Counter;

final class ProgressTickTask extends Counter.Listener
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Harrowgate";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Harrowgate";
    final ProgressWidget progressWidget;

    ProgressTickTask(ProgressWidget progressWidget)
    {
        super();
        this.progressWidget = progressWidget;
    }

    /**
     * Runs on every counter change with no argument, so refresh has to read the current value
     * itself.
     */
    public final void onChanged()
    {
        progressWidget.refresh();
    }
}
