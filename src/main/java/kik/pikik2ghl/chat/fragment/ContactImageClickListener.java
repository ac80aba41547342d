/*
 * Click handler for contact images in the chat screen: it reads the contact that the clicked image
 * view shows and asks the chat fragment to open it.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

import com.fenterex.cache.ContactImageView;

import app.model.Contact;

final class ContactImageClickListener
  implements View.OnClickListener
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Nimbledev";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nimbledev";
  final KikChatFragment fragment;

  ContactImageClickListener(KikChatFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view)
  {
    // The cast requires that this listener is set only on ContactImageView instances; any other
    // view type throws ClassCastException.
    Contact contact = ((ContactImageView)view).getImageSource();
    this.fragment.openContact(contact);
  }
}
