/*
 * On a click, asks the ContentLinkView's listener to open its link using the view's context,
 * content and direction, then attaches a LinkOpenCallback wrapping this listener to the returned
 * result.
 */
package kik.pikik2ghl.widget;

final class LinkClickListener
    implements android.view.View.OnClickListener
{

    public final void onClick(android.view.View view)
    {
        // The clicked view argument is ignored; every input is read from linkView when the click
        // happens, not captured at construction.
        linkView.listener.openLink(linkView.getContext(), linkView.content, linkView.direction).addListener(new LinkOpenCallback(this));
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
    final ContentLinkView linkView;
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";

    LinkClickListener(ContentLinkView contentlinkview)
    {
        linkView = contentlinkview;
    }
}
