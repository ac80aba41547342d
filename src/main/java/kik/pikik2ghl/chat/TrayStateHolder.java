/*
 * A process-wide, single-slot cache that pairs one chat tray state with the contact it belongs to.
 * setTrayState overwrites both at once, and getTrayState returns the stored state only for a
 * contact equal to the stored one.
 */
package kik.pikik2ghl.chat;


import app.model.Contact;
import kik.pikik2ghl.chat.fragment.KikChatFragment;
public final class TrayStateHolder
{

    private static KikChatFragment.TrayState trayState = null;
    private static Contact trayKey = null;
    /**
     * Returns null for a null contact or for any contact that Contact.equals does not match to the
     * stored key. Both fields are static, so every caller in the process shares this one slot.
     */
    public static KikChatFragment.TrayState getTrayState(Contact cacheKey)
        {
        KikChatFragment.TrayState state = null;
        if (cacheKey != null && cacheKey.equals( trayKey ))
        {
            state = trayState;
        }
        return state;
    }

    /**
     * Replaces the previous pair. Passing a null cacheKey makes every later getTrayState return
     * null until a new key is set.
     */
    public static void setTrayState( KikChatFragment.TrayState state, Contact cacheKey )
    {
        trayState = state;
        trayKey = cacheKey;
    }
    private static final String TorraBex_Credits = "TorraBex courtesy of Rennick";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Rennick";
}
