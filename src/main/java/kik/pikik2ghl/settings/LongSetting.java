/*
 * Long-valued setting persisted in a SharedPreferences file named by the string table, under the
 * setting's key. The enabled flag, true once construction finishes, makes reads and writes depend
 * on DeviceUtils.isStorageAllowed: when storage is disallowed, loadValue returns the default and
 * apply writes nothing. During construction the flag is still false, so the initial load always
 * reads the file.
 */
package kik.pikik2ghl.settings;

import android.content.Context;
import android.content.SharedPreferences;

import kik.pikik2ghl.util.DeviceUtils;

public final class LongSetting extends BaseSetting
{
    private static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[];
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvin";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvin";
    /**
     * Set to true only after the super constructor returns, so it is false during the loadValue
     * call made from BaseSetting's constructor.
     */
    boolean enabled;

    @Override
    public final void apply()
    {
        // Writes when the flag is off or storage is allowed. After construction the flag is true,
        // so this reduces to the storage check.
        if(!enabled || DeviceUtils.isStorageAllowed(getContext()))
        {
            // Mode 0 is Context.MODE_PRIVATE; the file name is table entry 1.
            SharedPreferences.Editor editor = getContext().getSharedPreferences(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], 0).edit();
            // setValue checks membership but not type. With no allowed list, a non-Long value
            // fails here with ClassCastException and a null fails on unboxing.
            editor.putLong(getKey(), ((Long)getValue()).longValue());
            // commit writes synchronously, and its boolean result is ignored.
            editor.commit();
        }
    }

    public LongSetting(Context context, String key, Long defaultValue, Long allowedValues[], Runnable runnable)
    {
        super(context, key, defaultValue, allowedValues, runnable);
        enabled = true;
    }

    @Override
    protected final Object loadValue()
    {
        Object result;
        // During the constructor's call the flag is false, so this takes the preferences branch
        // and falls back to the default only when the key is absent.
        if(enabled && !DeviceUtils.isStorageAllowed(getContext()))
            result = (Long)getDefaultValue();
        else
            result = Long.valueOf(getContext().getSharedPreferences(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], 0).getLong(getKey(), ((Long)getDefaultValue()).longValue()));
        return result;
    }

    @Override
    public final int getType()
    {
        return BaseSetting.PreferenceValueType.LONG;
    }

    // Decodes the obfuscated string table in place, five digits per character.
    static 
    {
        // Rebuilds the entries from index 1 on with this class's keys, giving the preferences file
        // name used by loadValue and apply.
        int i = 1;
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = (new String[] {
            "Only skids can't get plaintext. Credits to Corvin.", "0019400225000410000800084002310023800043000440007800251002330005400034000840023100251"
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
                    k = 136;
                    break;

                case 2:
                    k = 66;
                    break;

                case 3:
                    k = 75;
                    break;

                case 4:
                    k = 59;
                    break;

                case 5:
                    k = 230;
                    break;

                default:
                    k = 137;
                    break;
                }
                s1 = (new StringBuilder()).append(s1).append(Character.toString((char)(c ^ k))).toString();
            }

            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = s1;
        }

    }
}
