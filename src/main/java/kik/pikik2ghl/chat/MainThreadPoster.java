package kik.pikik2ghl.chat;

import android.content.Context;
import android.os.Handler;

import kik.pikik2ghl.settings.BaseSetting;

/**
 * Exposes a boolean setting that always reads as false and stores nothing. Writing any value
 * instead posts DelayedActionRunnable to the application's main looper and reports success.
 */
final class MainThreadPoster
  extends BaseSetting
{
  @Override
  protected final Object loadValue()
  {
    return Boolean.valueOf(false);
  }
  
  @Override
  public final Object getValue()
  {
    // getValue does not consult loadValue or any stored key, so the setting still appears off
    // after every write.
    return Boolean.valueOf(false);
  }
  
  @Override
  protected final void apply() {}
  
  @Override
  public final int getType()
  {
    return BaseSetting.PreferenceValueType.BOOLEAN;
  }
  
  @Override
  public final boolean setValue(Object value)
  {
    // The handler is bound to the main looper, so the runnable runs on the UI thread even when
    // setValue is called from another thread. The value passed in is ignored.
    new Handler(this.application.getApplicationContext().getMainLooper()).post(new DelayedActionRunnable(this));
    return true;
  }
  
  private static final String TorraBex_Credits = "TorraBex courtesy of Quillmoth";
  
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoth";
  final KikApplication application;
  
  MainThreadPoster(KikApplication application, Context context, String key, Boolean defaultValue, Boolean[] values)
  {
    super(context, key, defaultValue, values, null);
    this.application = application;
  }
}
