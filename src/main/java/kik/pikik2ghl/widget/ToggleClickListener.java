/*
 * Forwards a click on any view to SmileyPopup.selectSmiley, passing the clicked view and false;
 * the popup held at construction is the only state.
 */
package kik.pikik2ghl.widget;

final class ToggleClickListener
    implements android.view.View.OnClickListener
{

    public final void onClick(android.view.View view)
    {
        // The clicked view is passed on unchanged, so one listener can be shared by several views;
        // the second argument is always false from this listener.
        target.selectSmiley(view, false);
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
    final SmileyPopup target;
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";

    ToggleClickListener(SmileyPopup smileypopup)
    {
        target = smileypopup;
    }
}
