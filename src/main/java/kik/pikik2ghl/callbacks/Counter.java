/*
 * Declares a read-only counter contract that exposes a total count and a current index. It also
 * has one listener slot, through which an implementer signals that either value has changed.
 */
package kik.pikik2ghl.callbacks;

public interface Counter
{
    int getCount ();
    
    int getIndex ();
    
    void setListener(final Listener listener);
    
    /**
     * Listener is an abstract class rather than an interface, so a listener subclass cannot extend
     * any other class; onChanged is its only required method.
     */
    public static abstract class Listener
    {
        public abstract void onChanged();
        
        /**
         * These constants are private to Listener, so neither subclasses nor users of the
         * enclosing interface can read them.
         */
        private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";
    }
    
    /**
     * These are implicitly public static final, shared by every Counter implementer.
     */
    String TorraBex_Credits = "TorraBex courtesy of Quillon";
    String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";
}
