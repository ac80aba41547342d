/*
 * On click, passes the object from profileHolder.getQueue(), the construction Context and the
 * injected MetricsStore to ShareDialogHelper.showShareDialog. Both constructors give the base
 * class a null key.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.google.inject.Inject;
import com.fenterex.android.MetricsStore;

import kik.pikik2ghl.util.ShareDialogHelper;
import kik.app.crypto.ProfileManager;

public class ShareProfilePreference
  extends KikPreference
{
  @Inject
  private MetricsStore profileSharer;
  @Inject
  private ProfileManager profileHolder;
  private Context context;
  
  public ShareProfilePreference(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet, null);
    // The Context is kept because the share dialog is shown from it rather than from
    // getDialogFragment().
    context = paramContext;
  }
  
  public ShareProfilePreference(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt, null);
    context = paramContext;
  }
  
  @Override
  public boolean onPreferenceClick(Preference paramPreference)
  {
    ShareDialogHelper.showShareDialog(profileHolder.getQueue(), context, profileSharer);
    // Returning true marks the click as consumed once the dialog helper has been called.
    return true;
  }
}
