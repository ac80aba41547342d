/*
 * Boolean setting whose live state is the notification center reached through KikApplication, not
 * the cached base value or preferences. setValue switches the center on or off and getValue asks
 * it directly, so no change callback is passed up. loadValue still reads an int flag from a
 * preferences file during construction, and the static initializer supplies that file name and
 * key.
 */
package kik.pikik2ghl.settings;

import android.content.Context;

import kik.pikik2ghl.chat.KikApplication;

final class TrackingFeature extends BaseSetting
{
    private static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[];
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvin";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvin";
    final FeatureManager manager;

    TrackingFeature(FeatureManager featureManager, Context context, String key, Boolean defaultValue, Boolean allowedValues[])
    {
        // Null callback; the overridden setValue below would not run one anyway.
        super(context, key, defaultValue, allowedValues, null);
        manager = featureManager;
    }

    @Override
    protected final void apply()
    {
    }

    /**
     * Reads an int from preferences: 1 means true, and any other value or a missing key (default
     * 0) means false. It runs during construction, before manager is set, so it reads the base
     * class's context. The result lands only in the base value field, which getValue() here never
     * returns.
     */
    @Override
    protected final Object loadValue()
    {
        boolean flag;
        // Mode 0 is MODE_PRIVATE; the file name is table entry 1 and the int key is entry 2.
        if(getContext().getSharedPreferences(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], 0).getInt(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], 0) == 1)
            flag = true;
        else
            flag = false;
        return Boolean.valueOf(flag);
    }

    @Override
    public final boolean setValue(Object newValue)
    {
        if(((Boolean)newValue).booleanValue())
            KikApplication.getNotificationCenter().enable();
        else
            KikApplication.getNotificationCenter().disable();
        return true;
    }

    @Override
    public final Object getValue()
    {
        // Reads the center on every call, so the result follows enable and disable calls made
        // anywhere, not only through setValue.
        return KikApplication.getNotificationCenter().isEnabled();
    }

    @Override
    public final int getType()
    {
        return BaseSetting.PreferenceValueType.BOOLEAN;
    }

    // Decodes the obfuscated string table in place, five digits per character.
    static 
    {
        // Rebuilds entries 1 and 2, the file name and key that loadValue uses, with this class's
        // keys.
        int i = 1;
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = (new String[] {
            "Only skids can't get plaintext. Credits to Corvin.", "00244001840000100112000270020300163000110011700018002050016200003000860000300218001910000900064", "00253001760003000070000310024200190000140007600017002140017600008000730001800235001630001100070000280021800163000680007100022002030017800002001180003000197001800006200074000340020400180"
        });
        for(; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++)
        {
            String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String s1 = "";
            for(int j = 0; j < s.length() - 4; j += 5)
            {
                char c = (char)Integer.parseInt(s.substring(j, j + 5));
                int k;
                switch((j / 5) % 5)
                {
                case 1:
                    k = 209;
                    break;

                case 2:
                    k = 106;
                    break;

                case 3:
                    k = 37;
                    break;

                case 4:
                    k = 119;
                    break;

                case 5:
                    k = 52;
                    break;

                default:
                    k = 191;
                    break;
                }
                s1 = (new StringBuilder()).append(s1).append(Character.toString((char)(c ^ k))).toString();
            }

            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = s1;
        }

    }
}
