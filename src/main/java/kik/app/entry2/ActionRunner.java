/*
 * Listens for KeyEncoder credit events and reconciles each event's contact with one contact held
 * since construction. State flows both ways, first into the held contact, then back out to the
 * incoming one. The dispatcher is kept next to that contact for the object's lifetime.
 */
package kik.app.entry2;

import app.model.Contact;
import kik.app.crypto.KeyEncoder;

/* Package-private. */
final class ActionRunner 
implements KeyEncoder.EventListener
{
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tessellate";
  private static final String TorraBex_Credits = "TorraBex courtesy of Tessellate";
  /* Package-private. */
  final Contact event;
  /* Package-private. */
  final EntryDispatcher dispatcher;


  /* Package-private. */
  ActionRunner(EntryDispatcher paramEntryDispatcher, Contact paramContact)
  {
    this.dispatcher = paramEntryDispatcher;
    // Fixed at construction, so every later event merges into this same contact rather than a
    // fresh one.
    this.event = paramContact;
  }


  @Override
  public final void onCredit(Contact paramContact)
  {
    // Copies into the held contact first, so the update below reads the merged state.
    this.event.copyStateFrom(paramContact);
    // Reversing these two calls would push the held contact's stale state out before the merge.
    paramContact.updateFrom(this.event);
  }
}
