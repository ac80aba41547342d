package com.fenterex.routing;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns a route template into a case-insensitive regex. Subclasses receive results through
 * onMatch.
 */
public abstract class RoutePattern {

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmoth";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoth";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;

    public RoutePattern(String s) {
        params = new HashMap();
        // Entry 1 is appended to the template before any token is searched for.
        String s1 = (new StringBuilder()).append(s).append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).toString();
        Pattern pattern1 = Pattern.compile(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
        Matcher matcher1;
        // Build one extraction regex per placeholder, then the whole-route regex
        for(Matcher matcher = pattern1.matcher(s1); matcher.find(); params.put(matcher.group().replace(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]).replace(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]), pattern1.matcher(s1.replace(matcher.group(), TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6])).replaceAll(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7])))
            matcher1 = matcher;
        matcher1 = pattern1.matcher(s1);
        // Every token becomes entry 7, and matches() requires the whole string to match.
        pattern = Pattern.compile(matcher1.replaceAll(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7]), 2);
    }

    public final HashMap extractParams(String s)
    {
        HashMap hashmap = new HashMap();
        // Input that fails matches() throws instead of returning an empty map.
        if(!matches(s))
            throw new IllegalArgumentException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8]);
        for(Map.Entry entry : (Set<Map.Entry>) params.entrySet())
        {
            Matcher matcher = Pattern.compile((String)entry.getValue(), 2).matcher(s);
            // A param regex that finds nothing leaves its key out of the map.
            if(matcher.find())
            {
                String s1 = matcher.group(1);
                // A group that did not take part is stored as null under its key. Other groups are
                // URI-decoded.
                if(s1 != null)
                    s1 = Uri.decode(s1);
                hashmap.put(entry.getKey(), s1);
            }
        }
        return hashmap;
    }

    public abstract void onMatch(Map map, Map map1);

    public final boolean matches(String s)
    {
        return pattern.matcher(s).matches();
    }

    private HashMap params;
    private final Pattern pattern;
    static
    {
        String as[] = {
                "Only skids can't get plaintext. Credits to Quillmoth.", "000100024300238000690000900011002300023900038", "001210018300157000710002500120002310015400100", "00094", "", "00088", "00013002260023600048", "0012600146002330006800029", "0007500163001780005700087000050016400167001190008200073001690016200057000670008700160"
        };
        // This key sequence differs from UriRouter's, so the two tables are decoded independently.
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = as;
        // Decode the string table in place: five-digit codes XORed with a rotating key
        for(int i = 1; i < as.length; i++)
        {
            String s = as[i];
            String s1 = "";
            for(int j = 0; j < -4 + s.length(); j += 5)
            {
                char c = (char) Integer.parseInt(s.substring(j, j + 5));
                int k;
                switch((j / 5) % 5)
                {
                    case 0: // '\0'
                    default:
                        k = 37;
                        break;

                    case 1: // '\001'
                        k = 204;
                        break;

                    case 2: // '\002'
                        k = 198;
                        break;

                    case 3: // '\003'
                        k = 25;
                        break;

                    case 4: // '\004'
                        k = 54;
                        break;

                    case 5: // '\005'
                        k = 192;
                        break;
                }
                s1 = (new StringBuilder()).append(s1).append(Character.toString((char)(c ^ k))).toString();
            }

            as[i] = s1;
        }
    }
}
