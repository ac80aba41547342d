/*
 * Handles an async result carrying a Bundle. The base AbstractCallback handling runs first, and
 * then the outcome is forwarded to the wrapper activity's intentExtras when that is present:
 * failures go to setFailure and values go to setSuccess. A cancel reaches only the superclass.
 */
package kik.pikik2ghl.chat.activity;

import android.os.Bundle;

import com.fenterex.async.AbstractCallback;

final class FragmentCallbacks
  extends AbstractCallback
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";
  final FragmentWrapperActivity wrapperActivity;
  
  FragmentCallbacks(FragmentWrapperActivity paramFragmentWrapperActivity)
  {
    this.wrapperActivity = paramFragmentWrapperActivity;
  }
  
  /**
   * This adds nothing to the superclass, and intentExtras is not told about the cancel.
   */
  @Override
  public final void onCancel()
  {
    super.onCancel();
  }
  
  @Override
  public final void onFailure(Throwable paramThrowable)
  {
    super.onFailure(paramThrowable);
    // When intentExtras is null, only the superclass sees the failure.
    if (this.wrapperActivity.intentExtras != null) {
      this.wrapperActivity.intentExtras.setFailure(paramThrowable);
    }
  }
  
  @Override
  public final void onValue(Object paramObject)
  {
    // A value that is not a Bundle makes this cast throw ClassCastException before the superclass
    // sees it.
    Bundle bundle = (Bundle)paramObject;
    super.onValue(bundle);
    if (this.wrapperActivity.intentExtras != null) {
      this.wrapperActivity.intentExtras.setSuccess(bundle);
    }
  }
}
