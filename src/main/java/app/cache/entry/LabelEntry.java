/*
 * LabelEntry is an attachment of kind 1 that holds a label returned by getLabel. One instance
 * makes anyActive true, makes hasPending true unless the candidate is deleted, and sets the four
 * low bits (mask 15) in combinedFlags.
 */
package app.cache.entry;

public class LabelEntry extends ConversationFilter
{
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillby";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillby";

    private String label;
    
    public LabelEntry(final String label_)
    {
        super(1, true, true, 15);
        label = label_;
    }
    
    public final String getLabel()
    {
        return label;
    }
}
