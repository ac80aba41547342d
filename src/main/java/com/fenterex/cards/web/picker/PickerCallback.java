/*
 * Turns the outcome of a picker request into a single PluginResponse for the ResponseListener
 * given at construction. On success the received JSON object is nested under one key inside a new
 * object and sent with the default status. On failure a default response is sent. The key comes
 * from the static table, which the class initializer rebuilds once before any instance can exist.
 */
package com.fenterex.cards.web.picker;

import com.fenterex.async.RequestCallback;
import com.fenterex.cards.web.plugin.PluginResponse;
import com.fenterex.cards.web.plugin.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

final class PickerCallback extends RequestCallback {

	private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;

	final PickerPlugin pickerPlugin;
	final ResponseListener listener;

	static {
		// Starting at 1 leaves entry 0 untouched; every later entry is replaced in place by its
		// decoded text.
		int i = 1;
		TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Quillfeather.",
				"000880006400098000530023500068000860011600001002290009400068"};
		// Each five-digit group is a char code XOR-ed with a key picked by the group's position
		for (; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
			String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
			String decoded = "";
			int end;
			// Each pass moves pos by five (end = pos + 3, then pos = end + 2), and the bound keeps
			// substring(pos, pos + 5) inside the string, so fewer than five trailing digits are
			// ignored.
			for (int pos = 0; pos < encoded.length() - 4; pos = end + 1 + 1) {
				// A non-numeric group throws here, which fails class initialization.
				char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
				int next = pos + 1;
				int key;
				// For example, the group at pos 10 is group 2, and 2 % 5 gives key 17.
				switch (pos / 5 % 5) {
					case 1:
						key = 37;
						break;
					case 2:
						key = 17;
						break;
					case 3:
						key = 69;
						break;
					case 4:
						key = 132;
						break;
					case 5:
						key = 207;
						break;
					default:
						key = 42;
						break;
				}
				end = next + 1 + 1;
				decoded = decoded + Character.toString((char) (key ^ code));
			}
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decoded;
		}
	}

	PickerCallback(PickerPlugin pickerPlugin, ResponseListener listener) {
		this.pickerPlugin = pickerPlugin;
		this.listener = listener;
	}

	@Override
	public final void onValue(final Object value) {
		// The cast throws ClassCastException if the value is not a JSONObject, before the
		// superclass sees it.
		final JSONObject jsonValue = (JSONObject)value;
		super.onValue(jsonValue);

		JSONObject valueJson = new JSONObject();
		// If put throws, the stack trace is printed and the listener still gets an object without
		// the entry.
		try {
			valueJson.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], jsonValue);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.listener.respond(new PluginResponse(valueJson));
	}

	@Override
	public final void onFailure(final Throwable error) {
		super.onFailure(error);
		// A failure yields status 200 with an empty body, the same as the no-argument
		// PluginResponse.
		this.listener.respond(new PluginResponse());
	}

}
