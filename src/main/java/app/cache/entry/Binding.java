/*
 * Binding is an attachment of kind 4 that holds a text returned by getName. It is active, not
 * pending and has flags 0, so it makes ConversationFilter.anyActive true but never changes
 * hasPending or combinedFlags.
 */
package app.cache.entry;

public class Binding extends ConversationFilter
{
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillby";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillby";

    private String text;
    
    public Binding(final String text_)
    {
        super(4, true, false);
        text = text_;
    }
    
    public final String getName()
    {
        return text;
    }
}
