package app.cache.entry;

public final class BooleanEntry extends ConversationFilter
{
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillby";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillby";

    private final boolean flag;
    
    public BooleanEntry(final boolean flag_)
    {
        // This is kind 15, inactive and not pending with flags 0. It never changes anyActive,
        // hasPending or combinedFlags, so only toItem or findByType reach it.
        super(15, false, false);
        flag = flag_;
    }
}
