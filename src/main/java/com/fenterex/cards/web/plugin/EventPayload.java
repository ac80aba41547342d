/*
 * Holds an event name with its JSON data; both are fixed at construction and returned by
 * reference, with no null checks on either.
 */
package com.fenterex.cards.web.plugin;

import org.json.JSONObject;

/**
 * A named event with a JSON payload; the payload is an empty JSON object
 * when none is given.
 */
public final class EventPayload {

	private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";

	private final String name;
	private final JSONObject data;

	public EventPayload(String name) {
		// Each instance built this way gets its own new JSONObject, so such payloads never share
		// data.
		this(name, new JSONObject());
	}

	public EventPayload(String name, JSONObject data) {
		this.name = name;
		// The object is stored without copying, so later changes by the caller show through
		// getData.
		this.data = data;
	}

	public final String getName() {
		return this.name;
	}

	public final JSONObject getData() {
		return this.data;
	}

}
