/*
 * A checkbox preference that forwards each Boolean change to an optional SettingsStore supplied
 * through setCallback, and accepts every change whether or not it was forwarded.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.fenterex.crashreport.form.PreferenceKeys;

import kik.pikik2ghl.chat.events.SettingsStore;

public class ReadingPref
  extends KikCheckBoxPreference
{
  private SettingsStore callback;
  
  public ReadingPref(Context paramContext, AttributeSet paramAttributeSet)
  {
    // Delegates to the three-argument constructor with a fixed default style attribute.
    this(paramContext, paramAttributeSet, 16842895);
  }
  
  public ReadingPref(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt, PreferenceKeys.Settings.READING);
  }
  
  public final void setCallback(SettingsStore paramSettingsStore)
  {
    // Until this is called the callback stays null, so toggles are stored but not forwarded.
    callback = paramSettingsStore;
  }
  
  @Override
  public boolean onPreferenceChange(Preference paramPreference, Object paramObject)
  {
    // Both branches return true, so Android persists the new value even when it is not a Boolean
    // or no callback is set.
    if ((paramObject instanceof Boolean))
    {
      if (callback != null) {
        callback.setEnabled(((Boolean)paramObject).booleanValue());
      }
    }
    else {
      return true;
    }
    return true;
  }
}
