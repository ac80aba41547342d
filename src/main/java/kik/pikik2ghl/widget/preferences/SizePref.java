/*
 * A list preference for text size that uses a modal row layout and stores under the key supplied
 * by the chat message item, through a default data store. It hides or shows its divider from an
 * integer read out of the XML attributes.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;

import kik.pikik2ghl.R;
import kik.pikik2ghl.ResourceIds;

public class SizePref
  extends ListPreference
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Vexmoor";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Vexmoor";
  private final int size;
  
  public SizePref(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    setLayoutResource(R.layout.preference_layout_modal);
    TypedArray attrs = paramContext.obtainStyledAttributes(paramAttributeSet, ResourceIds.Styleable.dividerIconAttrs);
    // Reads index 0 of the styleable array, defaulting to 0 when the attribute is absent; the
    // typed array is recycled right after, so it must not be read later.
    this.size = attrs.getInt(0, 0);
    attrs.recycle();
    setKey(com.fenterex.view.adapters.ChatMessageItem.textSizeKey());
    setPreferenceDataStore(new DefaultPreferenceStore());
  }
  
  @Override
  protected void onBindView(View paramView)
  {
    super.onBindView(paramView);
    KikPreference.applyDividerVisibility(paramView, this.size);
  }
}
