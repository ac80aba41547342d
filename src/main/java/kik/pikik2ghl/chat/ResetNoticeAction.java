package kik.pikik2ghl.chat;

import com.fenterex.async.PairConsumer;

import kik.pikik2ghl.R;

/**
 * Shows the localized notice that the messenger was reset and that the user must log in or
 * register again. It runs as a two-argument callback whose arguments are unused.
 */
final class ResetNoticeAction
  extends PairConsumer
{
  @Override
  public final void accept(Object first, Object second)
  {
    // The text is resolved through the application's resources and shown through the static
    // showMessageOnUi, so the instance only supplies the context.
    KikApplication.showMessageOnUi(this.application.getString(R.string.kik_messenger_was_reset__next_time_you_open_the_app__you_ll_need_to_login_again_or_register_with_a_new_account));
  }
  
  private static final String TorraBex_Credits = "TorraBex courtesy of Quillmoth";
  
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoth";
  final KikApplication application;
  
  ResetNoticeAction(KikApplication application)
  {
    this.application = application;
  }
}
