package com.fenterex.cards.web;

import org.torrabex.Base64Decoder;
import org.torrabex.Logger2;
import android.net.Uri;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;


/**
 * Static URL string helpers. Every lookup into ENCRYPTED_STRINGS below reads the text written back
 * by the static initializer, which runs before any method here can be called.
 */
public final class CardWebView {
	private static final String CREDIT_LINE = "TorraBex courtesy of Corvane";
	private static final String LEARN_MESSAGE = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
    private static final String[] ENCRYPTED_STRINGS = {"Only skids can't get plaintext. Credits to Corvane.",
                    "0023000229000790006200012002200025100080",
                    "00218002490008500011000150021800243000030000800002001920024200003000120001200193001830008100015000150021000227000740002800006001470022600081000060008900147",
                    "0025400246000790001200012001930025000070000140006700230002290007900080",
                    "00156",
                    "00137",
                    "002500024900085000110001500218002430000300063000170021800173",
                    "",
                    "00208002480007700028000060019300228000660003000010002200024900080",
                    "001370018400012",
                    "0021900227000870002600016",
                    "0015700185",
                    "00157",
                    "0021900227000870002600016001370018400012",
                    "002190022700087000260001600137",
                    "0021900227000870002600089"};
	private static Logger2 decoder;
	
	static {
		// Decodes the entries of ENCRYPTED_STRINGS in place, five digits per character.
		for (int i = 1; i < ENCRYPTED_STRINGS.length; ++i) {
			// Index 0 is never rewritten because the outer loop starts at 1.
			String ciphertext = ENCRYPTED_STRINGS[i];
			String plaintext = "";
			// Each pass moves position by 5: 3 in the header and one increment on each side of the
			// append. The bound of length minus 4 keeps substring(position, position + 5) in
			// range. A trailing group shorter than five digits is ignored, and an empty entry
			// stays empty.
			for (int position = 0; position < ciphertext.length() - 4; position += 3) {
				char ciphertext_char = (char)Integer.parseInt(ciphertext.substring(position, position+5));
				int key = 0;
				// Since position moves in steps of 5, position / 5 is the character index, so keys
				// repeat every five characters. For example, the third character has position 10,
				// giving case 2 and key 35.
				switch ((position / 5) % (5)) {
					case 1: {
						key = 151;
						break;
					}
					case 2: {
						key = 35;
						break;
					}
					case 3: {
						key = 106;
						break;
					}
					case 4: {
						key = 99;
						break;
					}
					case 5: {
						key = 229;
						break;
					}
					default: {
						key = 179;
						break;
					}
				}
				position++;
				plaintext += Character.toString((char)(ciphertext_char ^ key));
				position++;
			}
			ENCRYPTED_STRINGS[i] = plaintext;
		}
               // This must follow the loop, because entry 1 only holds its rewritten text after
               // it.
               decoder = Base64Decoder.decode(ENCRYPTED_STRINGS[1]);
	}
	
	
	
    /**
     * Only the source is lowercased; ENCRYPTED_STRINGS[13] is compared exactly as stored. Null
     * returns false.
     */
    public static boolean hasPrefixIgnoreCase(String source){
        if (source == null)
            return false;
        return source.toLowerCase().startsWith(ENCRYPTED_STRINGS[13]);

    }
  
    /**
     * Segments equal to entry 11 drop the last kept segment, and do nothing when none is kept.
     * Entries equal to entry 12 and blank segments are skipped. For example, ["a", entry 11,
     * "b.txt"] becomes entry 4 + "b.txt". Non-String elements throw ClassCastException.
     */
    private static String joinPathSegments(List segments) {
        List normalized = new ArrayList();
        StringBuilder sb = new StringBuilder();
        Iterator i = segments.iterator();
        while (i.hasNext()) {
            String s = (String) i.next();
            if (s.equals(ENCRYPTED_STRINGS[11])) {
                if (!normalized.isEmpty()) {
                    normalized.remove(normalized.size() - 1);
                }
            }
            else if ((!s.equals(ENCRYPTED_STRINGS[12])) && (s.trim().length() != 0)) {
                normalized.add(s);
            }
        }
        // Declared outside the loop so that it still holds the last kept segment for the trailing
        // check.
        String s = null;
        i = normalized.iterator();
        while (i.hasNext()) {
            s = (String) i.next();
            sb.append(ENCRYPTED_STRINGS[4]);
            sb.append(encodeUnreserved(s));
        }
        // An empty path becomes entry 4 alone. A last segment without a '.' gets entry 4 appended
        // once more.
        if (sb.length() == 0) {
            sb.append(ENCRYPTED_STRINGS[4]);
        } else if ((s != null)&&(s.indexOf('.') < 0)) {
            sb.append(ENCRYPTED_STRINGS[4]);
        }
        return sb.toString();
    }

    /**
     * Null becomes entry 7, and input equal to entry 8 is returned unchanged. Otherwise the URL is
     * rebuilt with the scheme and host lowercased and the path normalized.
     */
    private static String normalizeUrl(String urlStr, boolean removeFragment, boolean removeScheme) {
        if (urlStr == null) {
            urlStr = ENCRYPTED_STRINGS[7];
        } else if (!urlStr.equals(ENCRYPTED_STRINGS[8])) {
            StringBuilder sb = new StringBuilder();
            Uri uri = Uri.parse(urlStr);
            String scheme = uri.getScheme();
            String user = uri.getUserInfo();
            String host = uri.getHost();
            int port = uri.getPort();
            String path = joinPathSegments(uri.getPathSegments());
            String query = uri.getEncodedQuery();
            String fragment = uri.getFragment();
            if (query == null) {
                query = ENCRYPTED_STRINGS[7];
            }
            if (fragment == null) {
                fragment = ENCRYPTED_STRINGS[7];
            } else {
                // Uri.getFragment returns the decoded form, so it is re-encoded here. The query is
                // already encoded by getEncodedQuery.
                fragment = encodeUnreserved(fragment);
            }
            if ((!removeScheme) && (scheme != null) && (0 < scheme.length())) {
                sb.append(scheme.toLowerCase()).append(ENCRYPTED_STRINGS[9]);
            }
            if (user != null) {
                sb.append(user).append('@');
            }
            if (host != null) {
                sb.append(host.toLowerCase());
            }
            // Uri reports -1 when no port is given. Port 443 is left out when the scheme equals
            // entry 10, and port 80 is left out for any other scheme.
            if (0 <= port && (!scheme.equals(ENCRYPTED_STRINGS[10]) || port != 443) && (scheme.equals(ENCRYPTED_STRINGS[10]) || port != 80)) {
                sb.append(':').append(port);
            }
            sb.append(path);
            if (query != null && query.length() != 0) {
                sb.append('?').append(query);
            }
            if ((!removeFragment) && fragment != null && fragment.length() != 0) {
                sb.append('#').append(fragment);
            }
            return sb.toString();
        }
        return urlStr;
    }

    /**
     * StringTokenizer treats every character of entry 4 as a delimiter and drops empty tokens. The
     * result is the scheme prefix plus the second token, or null when there are fewer than two
     * tokens.
     */
    public static String firstTokenWithScheme(String input)
    {
        String result;
        if (input == null)
        {
            result = null;
        }
        else
        {
            List<String> tokens = new ArrayList<String>();
            String scheme = null;
            StringTokenizer st = new StringTokenizer(input, ENCRYPTED_STRINGS[4]);
            while (st.hasMoreElements())
            {
                tokens.add(st.nextToken());
            }
            if (input != null)
            {
                Uri uri = Uri.parse(input);
                if (uri.getScheme() != null)
                {
                    scheme = uri.getScheme().toLowerCase() + ENCRYPTED_STRINGS[9];
                }
                else
                {
                    scheme = ENCRYPTED_STRINGS[7];
                }
            }
            if ((tokens.size() >= 2) && (scheme != null))
            {
                result = scheme + tokens.get(1);
            }
            else
            {
                result = null;
            }
        }
        return result;
    }

    /**
     * Null or schemeless input gives entry 7. Otherwise the lowercased scheme is followed by entry
     * 5 only when withSuffix is set.
     */
    public static String getSchemeWithSuffix(String input, boolean withSuffix)
    {
        if (input == null)
        {
            return ENCRYPTED_STRINGS[7];
        }
        Uri uri = Uri.parse(input);
        if (uri.getScheme() != null)
        {
            return uri.getScheme().toLowerCase() + ((withSuffix) ? ENCRYPTED_STRINGS[5] : ENCRYPTED_STRINGS[7]);
        }
        else
        {
            return ENCRYPTED_STRINGS[7];
        }
    }

    public static String getFileExtension(String url) {
        if (url == null) {
            return null;
        }
        String lastPathSegment = Uri.parse(url).getLastPathSegment();
        if (lastPathSegment != null) {
            int index = lastPathSegment.lastIndexOf('.');
            // index > 0 means a name starting with '.' has no extension. A trailing '.' yields "".
            // For example, "Photo.JPG" gives "jpg".
            if (index > 0) {
                return lastPathSegment.toLowerCase().substring(index + 1);
            }
        }
        return null;
    }

    /**
     * Unreserved ASCII characters pass through. Characters up to 0xFF go through Uri.encode as
     * UTF-8, so ' ' becomes "%20" and 'é' becomes "%C3%A9". Characters above 0xFF stay raw.
     */
    public static String encodeUnreserved(String input) {
        StringBuilder sb = new StringBuilder(input.length());
        for (int i = 0, count = input.length(); i < count; i++) {
            char c = input.charAt(i);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '-' || c == '.'
                    || c == '_' || c == '~') {
                sb.append(c);
            } else if (c <= '\377') {
                sb.append(Uri.encode(String.valueOf(c)));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns null when baseUrl is null or empty or when parsing fails. An absolute url is
     * returned without using the base.
     */
    public static String resolveUrl(String url, String baseUrl) {
        String finalUrl = null;
        try {
            URI uri = new URI(url);
            if (baseUrl != null && baseUrl.length() != 0) {
                if (!uri.isAbsolute()) {
                    URI base = URI.create(baseUrl);
                    String baseHost = base.getHost();
                    int basePort = base.getPort();
                    boolean endsWithHostname = false;
                    // A base ending in its host, or in host plus entry 5 plus port, gets entry 4
                    // appended so that resolution has a path to attach to.
                    if ((base != null) && (baseHost != null) && (!baseUrl.endsWith(ENCRYPTED_STRINGS[4]))) {
                        endsWithHostname = (baseUrl.endsWith(baseHost)) || (baseUrl.endsWith(baseHost + ENCRYPTED_STRINGS[5] + basePort));
                    }
                    if (endsWithHostname) {
                        base = URI.create(baseUrl + ENCRYPTED_STRINGS[4]);
                    }
                    uri = base.resolve(uri);
                }
                finalUrl = uri.toString();
            } else throw new MalformedURLException(ENCRYPTED_STRINGS[2] + url);
        } catch (MalformedURLException e) {
           new StringBuilder(ENCRYPTED_STRINGS[3]).append(e.getMessage());
        } catch (URISyntaxException e) {
            new StringBuilder(ENCRYPTED_STRINGS[6]).append(e.getMessage());
        }
        return finalUrl;
    }

    public static String extractHost(String url) {
        URL parsedUrl = null;
        try {
            parsedUrl = new URL(url);
        } catch (MalformedURLException e) {
            // Malformed input yields entry 7 rather than null.
            return ENCRYPTED_STRINGS[7];
        }
        return parsedUrl.getHost().toLowerCase();
    }

    /**
     * Two nulls count as the same origin. A single null or an unparseable URL does not.
     */
    public static boolean isSameOrigin(String url1, String url2) {
        if ((null == url1) && (null == url2)) {
            return true;
        }
        if ((null == url1) || (null == url2)) {
            return false;
        }
        URL parsedUrl1 = parseUrlOrNull(url1);
        URL parsedUrl2 = parseUrlOrNull(url2);
        boolean result = true;
        boolean eitherIsNull = (null == parsedUrl1) || (null == parsedUrl2);
        if (eitherIsNull) {
            return false;
        }
        boolean portEquals = false;
        if (!((null == parsedUrl1) || (null == parsedUrl2))) {
            int port1 = parsedUrl1.getPort();
            int port2 = parsedUrl2.getPort();
            if (port1 < 0) {
                port1 = parsedUrl1.getDefaultPort();
            }
            if (port2 < 0) {
                port2 = parsedUrl2.getDefaultPort();
            }
            portEquals = port1 == port2;
        }
        if (!portEquals) {
            result = false;
        }
        if ((null == parsedUrl1) || (null == parsedUrl2)) {
            result = false;
        } else {
            if ((null != parsedUrl1.getHost()) && (null != parsedUrl2.getHost())) {
                // Hosts are compared ignoring case, while protocols must match exactly.
                if (!parsedUrl1.getHost().toLowerCase().equals(parsedUrl2.getHost().toLowerCase())) {
                    result = false;
                }
            } else {
                result = false;
            }
        }
        if ((null == parsedUrl1) || (null == parsedUrl2)) {
            result = false;
        } else {
            if ((null != parsedUrl1.getProtocol()) && (null != parsedUrl2.getProtocol())) {
                if (!parsedUrl1.getProtocol().equals(parsedUrl2.getProtocol())) {
                    result = false;
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    private static URL parseUrlOrNull(String str) {
        URL url = null;
        try {
            url = new URL(str);
        } catch (MalformedURLException e) {
        }
        return url;
    }

    /**
     * The port is appended only when the URL states one. Malformed input gives entry 7 with no
     * port.
     */
    public static String getHostAndPort(String url) {
        String host = extractHost(url);
        int port = getPort(url);
        StringBuilder sb = new StringBuilder();
        sb.append(host);
        if (port >= 0) {
            sb.append(':').append(port);
        }
        return sb.toString();
    }

    private static int getPort(String url) {
        URL parsedUrl = null;
        try {
            parsedUrl = new URL(url);
        } catch (MalformedURLException e) {
            return -1;
        }
        return parsedUrl.getPort();
    }

    public static boolean matchesAnyDomain(String url, String[] domainList) {
        if (url == null) {
            return false;
        }
        for (int i = 0; i < domainList.length; i++) {
            // Matches the domain itself, or any URL ending in entry 12 followed by the domain.
            if (url.equals(domainList[i]) || url.endsWith(ENCRYPTED_STRINGS[12] + domainList[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * url must not be null. Cuts at the last '#'.
     */
    public static String stripFragment(String url) {
        int index = url.lastIndexOf('#');
        return index >= 0 ? url.substring(0, index) : url;
    }

    public static String normalizeBare(String urlStr) {
        return normalizeUrl(urlStr, true, true);
    }
    public static String normalizeKeepScheme(String url) {
        return normalizeUrl(url, true, false);
    }

    public static String normalizeKeepFragment(String url) {
        return normalizeUrl(url, false, false);
    }

    /**
     * Compares the scheme plus entry 5 against entries 14 and 15. Null input is compared as entry
     * 7.
     */
    public static boolean isSpecialScheme(String url) {
        String scheme = getSchemeWithSuffix(url, true);
        return ENCRYPTED_STRINGS[14].equals(scheme) || ENCRYPTED_STRINGS[15].equals(scheme);
    }
}
