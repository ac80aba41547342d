package com.fenterex.routing;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

import kik.pikik2ghl.util.DeviceUtils;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * Tries routes in the order they were added and hands the first match its path params plus the
 * grouped query values. If none matches, the listener gets two empty maps.
 */
public final class UriRouter {

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmoth";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoth";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;

    /**
     * A null listener is rejected here, so notifyNoMatch can always call listener.
     */
    public UriRouter(RoutePattern routepattern) {
        routes = new Vector();
        if (routepattern == null) {
            throw new IllegalArgumentException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
        } else {
            listener = routepattern;
            return;
        }
    }

    /**
     * Both maps are new and empty, so the listener cannot tell an unparsable URI from one that no
     * route accepted.
     */
    private void notifyNoMatch() {
        listener.onMatch(new HashMap(), new HashMap());
    }

    public final void addRoute(RoutePattern routepattern) {
        routes.add(routepattern);
    }

    /**
     * A string that URI.create rejects is reported as a no-match, not thrown.
     */
    public final void dispatch(String s) {
        URI uri;
        try
        {
            uri = URI.create(s);
        }
        catch(IllegalArgumentException illegalargumentexception)
        {
            notifyNoMatch();
            return;
        }
        List list = URLEncodedUtils.parse(uri, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
        // Group query values by parameter name
        HashMap hashmap = new HashMap();
        Iterator iterator;
        NameValuePair namevaluepair;
        // The update step runs after the body has made sure the list exists. Repeated names keep
        // every value in order, so a=1&a=2 gives a -> [1, 2].
        for(iterator = list.iterator(); iterator.hasNext(); ((List)hashmap.get(namevaluepair.getName())).add(namevaluepair.getValue()))
        {
            namevaluepair = (NameValuePair)iterator.next();
            if(!hashmap.containsKey(namevaluepair.getName()))
                hashmap.put(namevaluepair.getName(), new ArrayList());
        }

        boolean flag = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4].equalsIgnoreCase(uri.getScheme());
        boolean flag1 = hostPattern.matcher(uri.getHost()).matches();
        boolean flag2 = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5].equalsIgnoreCase(uri.getHost());
        // This scheme and host check runs only on debuggable builds. Other builds dispatch any
        // scheme or host.
        if(DeviceUtils.isDebuggable() && !flag && !flag1 && !flag2)
            throw new IllegalArgumentException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]);
        // Hand off to the first route that accepts the URI, else report no match
        iterator = routes.iterator();
        RoutePattern routepattern;
        // Routes are tested against the raw string, not the parsed URI, so route regexes must
        // cover the whole input.
        do
        {
            if(!iterator.hasNext())
            {
                notifyNoMatch();
                return;
            }
            routepattern = (RoutePattern)iterator.next();
        } while(!routepattern.matches(s));
        // extractParams checks matches again, and that check has already passed here.
        routepattern.onMatch(routepattern.extractParams(s), hashmap);
    }

    private List routes;
    private final RoutePattern listener;
    /**
     * The string table must be decoded before hostPattern is compiled from entry 1. Entry 0 is
     * left as it is.
     */
    static
    {
        String as[] = {
                "Only skids can't get plaintext. Credits to Quillmoth.", "0009200095001100023200186000930002300114002460025500090000750011800242", "0005700093001060023500180000070007700109001910024500084000760012400249002450000100068001090019100252000210007000125002430024100006", "0003300124000950017800172", "000310006500114", "0000100091001240023700231", "00029000700011100254002480002900076000570023700241000050009300124002360022400084000930010700243001800000600077001220024600241000020007700125"
        };
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = as;
        // Decode the string table in place: five-digit codes XORed with a rotating key
        int i = 1;
        while(i < as.length)
        {
            String s = as[i];
            String s1 = "";
            // The digits are read in groups of five, and each group becomes one character. The key
            // is chosen by the group index mod 5, so the sixth group reuses the first key.
            for(int j = 0; j < -4 + s.length(); j += 5)
            {
                char c = (char) Integer.parseInt(s.substring(j, j + 5));
                int k;
                switch((j / 5) % 5)
                {
                    case 0: // '\0'
                    default:
                        k = 116;
                        break;

                    case 1: // '\001'
                        k = 40;
                        break;

                    case 2: // '\002'
                        k = 25;
                        break;

                    case 3: // '\003'
                        k = 159;
                        break;

                    case 4: // '\004'
                        k = 148;
                        break;

                    case 5: // '\005'
                        k = 226;
                        break;
                }
                s1 = (new StringBuilder()).append(s1).append(Character.toString((char)(c ^ k))).toString();
            }

            as[i] = s1;
            i++;
        }
        // Flag 2 is Pattern.CASE_INSENSITIVE.
        hostPattern = Pattern.compile(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], 2);
    }

    public static final Pattern hostPattern;

}
