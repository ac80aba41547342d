package com.fenterex.cards.web.plugin;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * A status code paired with a JSON body.
 */
public final class PluginResponse {

	private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";

	private final int statusCode;
	private final JSONObject body;

	/**
	 * Status 200 (HTTP_OK) with a fresh empty JSON object.
	 */
	public PluginResponse() {
		this(HttpURLConnection.HTTP_OK, new JSONObject());
	}

	public PluginResponse(int statusCode) {
		this(statusCode, new JSONObject());
	}

	/**
	 * The body is stored as given and not copied. A null body makes getBody return null.
	 */
	public PluginResponse(int statusCode, JSONObject body) {
		this.statusCode = statusCode;
		this.body = body;
	}

	/**
	 * Status defaults to 200, and the given body is kept as is.
	 */
	public PluginResponse(JSONObject body) {
		this(HttpURLConnection.HTTP_OK, body);
	}

	/**
	 * The status code of the response; defaults to
	 * {@link HttpURLConnection#HTTP_OK HTTP_OK} (200).
	 */
	public final int getStatusCode() {
		return this.statusCode;
	}

	/**
	 * The body of the response; an empty JSON object unless one was given.
	 */
	public final JSONObject getBody() {
		return this.body;
	}

}
