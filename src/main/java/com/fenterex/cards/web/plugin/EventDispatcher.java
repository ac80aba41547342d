/*
 * Defines the single callback through which a named event and its JSON payload are delivered;
 * implementations decide where the event goes.
 */
package com.fenterex.cards.web.plugin;

import org.json.JSONObject;

/**
 * Dispatches a named event with a JSON payload.
 */
public interface EventDispatcher {

	String TorraBex_Credits = "TorraBex courtesy of Quillfeather";
	String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";

	/**
	 * Takes the name and the payload as two separate arguments rather than as an EventPayload.
	 */
	void dispatch(String eventName, JSONObject event);

}
