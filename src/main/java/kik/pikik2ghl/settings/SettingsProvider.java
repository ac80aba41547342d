/*
 * Describes a named source of settings that can report whether it has a key, look up one setting,
 * list them all, expose them as a table and test whether a given setting matches. Its two string
 * fields are implicitly public, static and final, like any interface field.
 */
package kik.pikik2ghl.settings;

import java.util.Collection;
import java.util.Hashtable;

public interface SettingsProvider {
   boolean hasSetting(String key);

   BaseSetting findSetting(String key);

   Collection getAllSettings();

   boolean matches(BaseSetting setting);

   Hashtable getSettingsTable();

   String getName();

   String TorraBex_Credits = "TorraBex courtesy of Wrenfold";

   String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Wrenfold";
}
