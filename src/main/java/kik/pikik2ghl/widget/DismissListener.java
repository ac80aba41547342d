/*
 * Forwards a popup window's dismiss notification to the SmileyPopup given at construction, so when
 * the window closes, that popup's own dismiss runs too.
 */
package kik.pikik2ghl.widget;

final class DismissListener
    implements android.widget.PopupWindow.OnDismissListener
{

    public final void onDismiss()
    {
        host.dismiss();
    }

    /**
     * Fixed at construction; every dismiss of the attached window is sent to this one popup.
     */
    final SmileyPopup host;
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";

    DismissListener(SmileyPopup smileypopup)
    {
        host = smileypopup;
    }
}
