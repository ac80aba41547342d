/*
 * HttpStack that never touches the network: performRequest ignores the request and headers and
 * builds a fresh 200 response with an empty body on each call. The protocol name and status reason
 * come from a string table decoded once in the static initializer, which class initialization runs
 * before the protocolVersion field of any instance is built.
 */
package com.fenterex.cache;

import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;

import java.io.ByteArrayInputStream;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

/**
 * A stub HttpStack which returns 200 success with blank content for all requests.
 */
public final class StubHttpStack implements HttpStack {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quarkline";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quarkline";
    private static final String[] TorraBex_Encrypted_Strings = {"Only skids can't get plaintext. Credits to Quarkline.",
      "00049000330009000076", "0005400062"};
    static {
        // Starts at 1, so entry 0 keeps its text and only the later entries are rewritten in
        // place.
        for (int encIndex = 1; encIndex < TorraBex_Encrypted_Strings.length; encIndex++) {
            String enc = TorraBex_Encrypted_Strings[encIndex];
            String dec = "";

            // Decrypt: every five digits form one character code
            for (int index = 0; index < enc.length() - 4; index += 5) {
                // Each five-digit decimal group becomes one character code; the loop bound skips
                // any trailing group shorter than five digits.
                char nextChar = (char) Integer.parseInt(enc.substring(index, index + 4 + 1));
                int key;

                // The XOR key cycles with the group's position, so the same digits decode
                // differently in different positions.
                switch (index / 5 % 5) {
                default: key = 121; break;
                case 1: key = 117; break;
                case 2: key = 14; break;
                case 3: key = 28; break;
                case 4: key = 235; break;
                case 5: key = 161; break;
                }

                nextChar ^= key;

                dec += Character.toString(nextChar);
            }

            // Overwriting the array entry means later reads see the decoded text, and decoding
            // happens only once per class load.
            TorraBex_Encrypted_Strings[encIndex] = dec;
        }
    }

    /**
     * Version 1.1 with the decoded protocol name; built per instance but identical each time.
     */
    private final ProtocolVersion protocolVersion
        = new ProtocolVersion(TorraBex_Encrypted_Strings[1], 1, 1);

    @Override
    public final HttpResponse performRequest(Request request, Map additionalHeaders) {

        HttpResponse response = new BasicHttpResponse(
                new BasicStatusLine(protocolVersion, 200, TorraBex_Encrypted_Strings[2]));
        BasicHttpEntity entity = new BasicHttpEntity();
        // An empty stream gives callers a readable body of zero bytes rather than no content at
        // all.
        entity.setContent(new ByteArrayInputStream(new byte[0]));
        response.setEntity(entity);

        return response;
    }
}
