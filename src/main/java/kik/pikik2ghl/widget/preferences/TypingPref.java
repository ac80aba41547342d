/*
 * A checkbox preference that mirrors its checked state into an optional settings listener whenever
 * the value changes.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.fenterex.crashreport.form.PreferenceKeys;

import kik.pikik2ghl.chat.events.SettingsStore;

public class TypingPref
  extends KikCheckBoxPreference
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Vexmoor";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Vexmoor";
  /**
   * May stay null; until setChangeListener is called, changes are accepted but not forwarded.
   */
  private SettingsStore changeListener;
  
  public TypingPref(Context paramContext, AttributeSet paramAttributeSet)
  {
    // Delegates to the three-argument constructor with a fixed default style attribute.
    this(paramContext, paramAttributeSet, 16842895);
  }
  
  public TypingPref(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt, PreferenceKeys.Callback.TYPING_PREF);
  }
  
  public final void setChangeListener(SettingsStore paramSettingsStore)
  {
    this.changeListener = paramSettingsStore;
  }
  
  @Override
  public boolean onPreferenceChange(Preference paramPreference, Object paramObject)
  {
    // Only Boolean values are forwarded: a change to true calls setEnabled(true). Any other type,
    // or a missing listener, is ignored, yet the method still returns true so the change goes
    // through.
    if (((paramObject instanceof Boolean)) && (this.changeListener != null)) {
      this.changeListener.setEnabled(((Boolean)paramObject).booleanValue());
    }
    return true;
  }
}
