package kik.app.entry2;

import app.model.Contact;
import kik.app.crypto.KeyEncoder;

/* Package-private. */
final class ResultHandler
implements KeyEncoder.EventListener
{
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tessellate";
  /* Package-private. */
  final RetryTask listener;
  private static final String TorraBex_Credits = "TorraBex courtesy of Tessellate";

  /* Package-private. */
  ResultHandler(RetryTask paramRetryTask)
  {
    this.listener = paramRetryTask;
  }

  @Override
  public final void onCredit(final Contact contact)
  {
    // If anonymous and in-contacts differ, anonymous is set to the in-contacts value. If they
    // match and highlighted differs from muted, selected is set to muted. Example: anonymous true
    // and in contacts false gives anonymous false.
    if (contact.isAnonymous() == contact.isInContacts()) {
      if (contact.isHighlighted() != contact.isMuted())
        contact.setSelected(contact.isMuted());
    }
    else
      contact.setAnonymous(contact.isInContacts());

    // The count is cleared on every call, whichever branch ran.
    contact.setUnreadCount(0);
  }
}
