/*
 * Holds one named setting with a required default, an optional list of permitted values and an
 * optional change callback. Subclasses supply loadValue, apply and getType. The constructor checks
 * its arguments and then calls loadValue once to fill the cached value. setValue replaces that
 * cache, calls apply to persist it and then runs the callback. A static initializer rebuilds the
 * message table used for the constructor's exceptions before any instance can exist.
 */
package kik.pikik2ghl.settings;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public abstract class BaseSetting
{
    /**
     * String table whose entries from index 1 on are rewritten by the static initializer below;
     * entries 1 to 3 give the constructor's exception messages.
     */
    private static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[];
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvin";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvin";
    private final Context context;
    private final Object defaultValue;
    /**
     * Null means any value is accepted. Otherwise it is a fixed-size list view over the array the
     * caller passed, not a copy, so later changes to that array show up here.
     */
    private final List possibleValues;
    private final String key;
    /**
     * Optional; when null, setValue skips the callback.
     */
    private final Runnable onChange;

    protected BaseSetting(Context appContext, String settingKey, Object fallbackValue, Object allowedValues[], Runnable runnable)
    {
        context = appContext;
        if (settingKey == null)
        {
            throw new IllegalArgumentException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        }
        key = settingKey;
        if (fallbackValue == null)
        {
            throw new IllegalArgumentException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
        }
        defaultValue = fallbackValue;
        if (allowedValues == null)
        {
            possibleValues = null;
        } else
        {
            possibleValues = Arrays.asList(allowedValues);
            // contains compares with equals, so a default of Long 5 matches an allowed entry of
            // Long 5 even when they are different objects.
            if (!possibleValues.contains(defaultValue))
            {
                throw new IllegalArgumentException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
            }
        }
        onChange = runnable;
        // loadValue runs before the subclass constructor has assigned its own fields, so those
        // fields still hold their defaults here. In LongSetting, for example, enabled is still
        // false during this call.
        value = loadValue();
    }

    /**
     * Cached current value, set only by the constructor and by setValue, and returned by getValue.
     */
    private Object value;

    /**
     * Returns false and changes nothing when an allowed list exists and lacks newValue. Otherwise
     * it stores the value, persists it and runs the callback, then returns true. When there is no
     * allowed list, null is accepted too.
     */
    public boolean setValue(Object newValue)
    {
        boolean flag = true;
        if (possibleValues == null || possibleValues.contains(newValue))
        {
            // Must be assigned before apply, since apply implementations read the new value back
            // through getValue.
            value = newValue;
            apply();
            if (onChange != null)
            {
                onChange.run();
            }
        } else
        {
            flag = false;
        }
        return flag;
    }

    public final Object getDefaultValue()
    {
        return defaultValue;
    }

    public final String getKey()
    {
        return key;
    }

    /**
     * Called once from the constructor and must return the initial value. Only base class state is
     * ready at that point.
     */
    protected abstract Object loadValue();

    protected abstract void apply();

    public Object getValue()
    {
        return value;
    }

    public abstract int getType();

    protected final Context getContext()
    {
        return context;
    }

    public final List getAllowedValues()
    {
        return possibleValues;
    }

    // Decodes the obfuscated string table in place, five digits per character.
    static 
    {
        // Starts at 1, so entry 0 stays as written and only the later entries are rewritten.
        int i = 1;
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = (new String[] {
            "Only skids can't get plaintext. Credits to Corvin.", "00001002520013400088001580004400252001330008300209000590018900137000880015800033002320013500081", "000110024800141000920020300035002330018900092002100005800248002030009400223000330024300132000730015800045002480020300083002030003500241", "00014002410013500082002010004200249002030007500223000350023200142000780015800034002320015200073001580004400242001330007300223000380024300203000890021900041002520015800081002020002500252001350007200219"
        });
        for (; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++)
        {
            String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String s1 = "";
            for (int j = 0; j < s.length() - 4; j += 5)
            {
                // Each five-digit decimal group becomes one character code. A trailing group
                // shorter than five digits is skipped by the loop bound.
                char c = (char)Integer.parseInt(s.substring(j, j + 5));
                int k;
                // The key depends on the character's position modulo 5: position 0 uses 79 and
                // position 1 uses 157. So j = 10 (position 2) uses 235, and position 5 starts the
                // cycle again at 79.
                switch ((j / 5) % 5) {
                    case 1: 
                        k = 157;
                        break;

                    case 2: 
                        k = 235;
                        break;

                    case 3: 
                        k = 61;
                        break;

                    case 4: 
                        k = 190;
                        break;

                    case 5: 
                        k = 224;
                        break;

                    default:
                        k = 79;
                        break;
                }
                s1 = (new StringBuilder()).append(s1).append(Character.toString((char)(c ^ k))).toString();
            }

            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = s1;
        }

    }

    /**
     * Integer codes returned by getType; each subclass returns one of them.
     */
    public static final class PreferenceValueType
    {

        private static final String TorraBex_Credits = "TorraBex courtesy of Corvin";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvin";
        public static final int BOOLEAN = 2;
        public static final int INT = 1;
        public static final int LONG = 3;
        public static final int STRING = 4;
        private static final int[] VALUES = new int[] {INT, BOOLEAN, LONG, STRING};

        protected PreferenceValueType()
        {
        }
    }

}
