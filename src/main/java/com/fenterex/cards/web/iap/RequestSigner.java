/*
 * Forwards a JSON request from a web page through the injected Connector and returns the response
 * text unchanged. The app-wide connector must already hold both a private key and a URL. If either
 * is null, handleRequest returns an empty string and sends nothing. Header names and one fixed
 * header value come from a string table decoded at class load, using the same digit-group XOR
 * scheme with different keys.
 */
package com.fenterex.cards.web.iap;

import com.fenterex.cards.web.CardWebView;

import java.net.URL;
import java.security.interfaces.RSAPrivateKey;
import java.util.HashMap;

import kik.pikik2ghl.AppContext;
import app.crypto.Connector;

import org.json.JSONObject;

public final class RequestSigner implements JsonRequestHandler {
	private static final String[] STRINGS;
	/**
	 * Sends the request. handleRequest reads the key and URL from AppContext instead.
	 */
	private final Connector httpClient;

	// Decodes the string table in place; entry 0 is left untouched.
	static {
		int i = 1;
		STRINGS = new String[] { "Only skids can't get plaintext. Credits to Example Author.",
				"", "002320021600029000950019900241", "002320021600029000790020400247", "002340020800006",
				"0023200216000290007300198002310024500027" };
		for (; i < STRINGS.length; i++) {
			String encoded = STRINGS[i];
			String decoded = "";
			int advanced;
			for (int offset = 0; offset < encoded.length() - 4; offset = advanced + 1 + 1) {
				char code = (char) Integer.parseInt(encoded.substring(offset, offset + 5));
				int cursor = offset + 1;
				int key;
				switch (offset / 5 % 5) {
				case 1:
					key = 177;
					break;
				case 2:
					key = 118;
					break;
				case 3:
					key = 10;
					break;
				case 4:
					key = 180;
					break;
				case 5:
					key = 61;
					break;
				default:
					key = 131;
					break;
				}
				advanced = cursor + 1 + 1;
				decoded = decoded + Character.toString((char) (key ^ code));
			}
			STRINGS[i] = decoded;
		}
	}
		
	@Override
	public final String handleRequest(JSONObject request, String requestId, String origin) throws Exception {
		// The key and URL are only checked for null; neither is passed to requestToken.
		final RSAPrivateKey key = AppContext.getApp().getConnector().getPrivateKey();
		final URL url = AppContext.getApp().getConnector().getUrl();
		if (key == null || url == null) {
			return "";
		}
		final HashMap<String, String> headers = new HashMap<String,String>();			
		// Three headers are set: the request id, a fixed value, and the origin reduced to host and
		// port.
		headers.put(STRINGS[2], requestId);
		headers.put(STRINGS[3], STRINGS[4]);
		headers.put(STRINGS[5], CardWebView.getHostAndPort(origin));
		
		final String postData = request.toString();
		final String result =  httpClient.requestToken(headers, postData);
		return result;
	}
	
	public RequestSigner(Connector httpClient) {
		this.httpClient = httpClient;
	}
	
}
