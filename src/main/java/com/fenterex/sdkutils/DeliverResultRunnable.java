/*
 * Hands one stored value to a handler's listener when it is run. The constructor captures the
 * handler and the value, and run() forwards the value to that handler's listener on whichever
 * thread executes the runnable.
 */
package com.fenterex.sdkutils;

final class DeliverResultRunnable implements Runnable {
	
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmarsh"; 
    
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmarsh"; 
	final ViewCallbackHandler loader;
	final Object payload;

	DeliverResultRunnable(ViewCallbackHandler viewCallbackHandler,
			Object bitmap) {
		loader = viewCallbackHandler;
		// The value is kept as a plain Object, so no type check happens here.
		payload = bitmap;
	}

	@Override
	public final void run() {
		// The listener field is read at run time, not at construction, so it must be non-null by
		// then or this throws NullPointerException.
		loader.listener.onValue(payload);
	}
}
