package com.fenterex.imageutil;

import android.content.res.Resources;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import kik.pikik2ghl.ResourceIds;
import kik.pikik2ghl.util.DeviceUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility methods for content descriptions of {@link View}s and for string resource names.
 *
 */
public class ResourceNameResolver {
	@SuppressWarnings("unused")
	private static final String Dont_Skid_Now_Go_Learn_Something="Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinkerfox";
	@SuppressWarnings("unused")
	private static final String TorraBex_Credits="TorraBex courtesy of Tinkerfox";
    private static final Logger logger = LoggerFactory.getLogger(ResourceNameResolver.class);

    /**
     * Maps string value to resource field name. It stays null until a call passes non-null
     * resources. After it is built, later resources arguments are ignored and it is never rebuilt.
     */
    private static Map nameCache;

    /**
     * Sets the content description of the {@link View} if both
     * {@link DeviceUtils#isDebuggable()} and {@link DeviceUtils#isHelperReady()} return true.
     *
     * @param view The {@link View}
     * @param description The description that will be set
     */
    public static void setContentDescriptionSafe(View view, String description) {
        // Nothing happens if the view is null or either device check is false.
        if (view != null && DeviceUtils.isDebuggable() && DeviceUtils.isHelperReady()) {
            view.setContentDescription(description);
        }
    }

    /**
     * Returns the name of the string resource whose value is the given string.
     * The lookup table is built on the first call that passes non-null resources.
     *
     * @param resName the string value to look up
     * @param resources used to build the lookup table
     * @return the resource name, or null if it is unknown
     */
    public static String lookupResourceName(String resName, Resources resources) {
        String value = null;
        if (nameCache == null && resources != null) {
            nameCache = new HashMap<String, String>();
            // Only static, non-private int fields of ResourceIds.Placeholder are read, through
            // reflection.
            for (Field field : ResourceIds.Placeholder.class.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isPrivate(field.getModifiers())
                        && field.getType().equals(int.class)) {
                    try {
                        String name = field.getName();
                        int id = field.getInt(null);
                        // Java field names cannot contain '.', so lastIndexOf gives -1 and the
                        // whole name is kept.
                        name = name.substring(name.lastIndexOf('.') + 1);
                        try {
                            String key = resources.getString(id);
                            // Keyed by the string's text. If two resources share the same text,
                            // the field visited later wins, and getDeclaredFields has no fixed
                            // order.
                            nameCache.put(key, name);
                        } catch (Resources.NotFoundException e) {
                            // no string for this id, skip it
                        }
                    } catch (IllegalArgumentException e) {
                    } catch (IllegalAccessException e) {
                    }
                }
            }
        }
        // Null or empty input, or an unbuilt table, returns null.
        if (resName != null && resName.length() != 0 && nameCache != null && nameCache.containsKey(resName)) {
          value = (String) nameCache.get(resName);
        }
        return value;
    }
}
