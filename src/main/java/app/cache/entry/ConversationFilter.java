/*
 * ConversationFilter is the base type for items attached to a Candidate, each with a kind, active
 * and pending booleans and an int flag mask, all fixed at construction. The static helpers walk
 * message_.getAttachments() and cast each element to ConversationFilter. anyActive and hasPending
 * stop at the first match, combinedFlags ORs every mask, and toItem and findByType return the
 * first item that matches by kind or by class, or null.
 */
package app.cache.entry;

import app.model.Candidate;

public abstract class ConversationFilter
{
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillby";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillby";

    private final int kind;
    private final boolean active;
    private final int flags;
    private final boolean pending;

    public static boolean anyActive(final Candidate message_)
    {
        boolean ret = false;

        for (final Object o : message_.getAttachments())
        {
            if (((ConversationFilter) o).active)
            {
                ret = true;
                break;
            }
        }
        return ret;
    }

    public static boolean hasPending(final Candidate message_)
    {
        boolean ret = false;
        
        // A deleted candidate reports false here whatever its attachments hold, so a pending item
        // only counts while the candidate is not deleted.
        if (!message_.isDeleted())
            for (final Object o : message_.getAttachments())
            {
                if (((ConversationFilter) o).pending)
                {
                    ret = true;
                    break;
                }
            }

        return ret;
    }

    public static int combinedFlags(final Candidate message_)
    {
        int combinedFlags = 0;
        
        // With a LabelEntry (flags 15) and a Binding (flags 0) attached, the result is 0 | 15 | 0
        // = 15.
        for (final Object o : message_.getAttachments())
            combinedFlags |= ((ConversationFilter) o).flags;
        
        return combinedFlags;
    }

    public ConversationFilter(final int kind_, final boolean active_, final boolean pending_)
    {
        // The mask defaults to 0, so items built through this constructor add nothing to
        // combinedFlags.
        this(kind_, active_, pending_, 0);
    }

    public ConversationFilter(final int kind_, final boolean active_, final boolean pending_, final int flags_)
    {
        kind = kind_;
        active = active_;
        flags = flags_;
        pending = pending_;
    }

    public static ConversationFilter toItem(final Candidate message_, final int kind_)
    {
        // Null elements are skipped, and the first match in iteration order wins, so a later item
        // of the same kind is never returned.
        for (final Object o : message_.getAttachments())
            if (o != null && ((ConversationFilter) o).kind == kind_)
                return (ConversationFilter) o;

        return null;
    }

    public static ConversationFilter findByType(final Candidate message_, final Class classType_)
    {
        // isInstance also matches subclasses, so passing ConversationFilter.class returns the
        // first non-null attachment.
        for (final Object o : message_.getAttachments())
            if (o != null && classType_.isInstance(o))
                return (ConversationFilter) o;

        return null;
    }
}
