/*
 * Runnable that removes one fixed contact from the multiselect fragment's selection list when it
 * runs. Both the fragment and the contact are captured at construction, so running it later acts
 * on those same objects.
 */
package kik.pikik2ghl.chat.fragment;

import app.model.Contact;

final class ContactSelectionRunnable
  implements Runnable
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Nimbledev";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nimbledev";
  final KikMultiselectContactsListFragment fragment;
  final Contact contact;

  ContactSelectionRunnable(KikMultiselectContactsListFragment fragment, Contact contact) {
    this.fragment = fragment;
    this.contact = contact;
  }

  @Override
  public final void run()
  {
    // This touches the fragment's selection list directly, on whichever thread runs this runnable.
    this.fragment.selectionList.removeContact(this.contact);
  }
}
