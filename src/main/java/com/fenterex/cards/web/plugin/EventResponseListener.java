/*
 * Converts a PluginResponse into a JSON event and hands it to the bridge's responder under the
 * event name given at construction. respond places the status code and the body under two keys
 * from the static table. The class initializer rebuilds that table from index 1 on, once, before
 * respond can run. The suffix is used only in the log message when building the object fails.
 */
package com.fenterex.cards.web.plugin;

import org.json.JSONException;
import org.json.JSONObject;

final class EventResponseListener implements ResponseListener {

	private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;

	final WebPluginBridge dispatcher;
	/**
	 * Used only to build the log message; it is never sent in the event.
	 */
	final String eventSuffix;
	final String eventName;

	static {
		// Entry 0 stays as is; entries 1 to 3 are replaced in place by their decoded text.
		int i = 1;
		TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Quillfeather.",
				"000740025400065000200005800074", "00093002350008400001",
				"001240024800082000150006100025002330008200005000460007700227000780000700111000750023900083000160003200087002490006900064000410008600248000000000100060000640022800067000640003400092002540007200015000430000300170"};
		// Each five-digit group is a char code XOR-ed with a key picked by the group's position
		for (; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
			String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
			String decoded = "";
			int end;
			// Each pass advances pos by five, so the 30-digit entry at index 1 yields six
			// characters and the 20-digit entry at index 2 yields four.
			for (int pos = 0; pos < encoded.length() - 4; pos = end + 1 + 1) {
				char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
				int next = pos + 1;
				int key;
				// For example, the group at pos 5 is group 1, and 1 % 5 selects key 138.
				switch (pos / 5 % 5) {
					case 1:
						key = 138;
						break;
					case 2:
						key = 32;
						break;
					case 3:
						key = 96;
						break;
					case 4:
						key = 79;
						break;
					case 5:
						key = 63;
						break;
					default:
						key = 57;
						break;
				}
				end = next + 1 + 1;
				decoded = decoded + Character.toString((char) (key ^ code));
			}
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decoded;
		}
	}

	EventResponseListener(WebPluginBridge dispatcher, String eventSuffix, String eventName) {
		this.dispatcher = dispatcher;
		this.eventSuffix = eventSuffix;
		this.eventName = eventName;
	}

	@Override
	public final void respond(PluginResponse response) {
		JSONObject eventResponse = new JSONObject();
		// If either put fails, the error is logged and the event is still dispatched with whatever
		// keys were added before the failure.
		try {
			eventResponse.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], response.getStatusCode());
			eventResponse.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], response.getBody());
		} catch (JSONException jsonEx) {
			WebPluginBridge.log.error(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3] + eventSuffix, jsonEx);
		}

		// This runs on both paths, so each respond call sends one event to the caller.
		dispatcher.responder.dispatch(eventName, eventResponse);
	}

}
