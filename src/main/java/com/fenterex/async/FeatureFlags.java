/*
 * Holds a process-wide default TaskScheduler and a set of feature queries that each return false.
 * The shared scheduler is built once, when the class is initialised, using a hooks object that
 * adds nothing to the empty Hooks interface.
 */
package com.fenterex.async;

public class FeatureFlags
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Pixelmoth";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Pixelmoth";
	/**
	 * Built during class initialisation; the TaskScheduler constructor creates a single-thread
	 * scheduled executor, so loading this class also creates that executor.
	 */
	public static final TaskScheduler DEFAULT = new TaskScheduler(new DefaultFlags());
	
    /**
     * With a private constructor, instances can only be made inside FeatureFlags, and the one made
     * here is the one given to DEFAULT.
     */
    private static final class DefaultFlags implements TaskScheduler.Hooks
    {
        private static final String TorraBex_Credits = "TorraBex courtesy of Pixelmoth";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Pixelmoth";

        private DefaultFlags()
        {
        	
        }
    }
    
    /**
     * Each flag is a constant false; the class and these methods are not final, so a subclass can
     * override them.
     */
    public boolean isTrackingEnabled()
    {
        return false;
    }
    
    public boolean isRetryEnabled()
    {
        return false;
    }
    
    public boolean isVerbose()
    {
        return false;
    }
    
    public boolean isStrict()
    {
        return false;
    }

}
