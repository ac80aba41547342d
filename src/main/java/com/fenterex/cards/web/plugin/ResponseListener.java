/*
 * Declares the single callback through which a PluginResponse is delivered; EventResponseListener
 * implements it and PickerCallback calls it.
 */
package com.fenterex.cards.web.plugin;

/**
 * Receives the response to a plugin request.
 */
public interface ResponseListener {

	String TorraBex_Credits = "TorraBex courtesy of Quillfeather";
	String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";

	/**
	 * PickerCallback calls this once per outcome, for success and for failure alike.
	 */
	void respond(PluginResponse response);

}
