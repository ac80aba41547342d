/*
 * Window-attach callback bound to a WebTrayWidget. It stores the widget and overrides no methods
 * here, so it behaves exactly as the WindowAttachReporter.WindowAttachListener base it extends.
 */
package kik.pikik2ghl.widget;

final class WebTrayAttachHandler extends WindowAttachReporter.WindowAttachListener {
    /**
     * A strong reference: while this handler is reachable, so is the widget.
     */
    final WebTrayWidget webTray;

    WebTrayAttachHandler(WebTrayWidget widget) {
        this.webTray = widget;
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";
}
