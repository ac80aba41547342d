/*
 * Runnable that, when run, focuses the fragment's search input with the keyboard and then moves
 * its cursor to the end of the text.
 */
package kik.pikik2ghl.chat.fragment;

final class ContactsRefreshRunnable implements Runnable {
  final KikMultiselectContactsListFragment contactsFragment;

  ContactsRefreshRunnable(KikMultiselectContactsListFragment kmslFragment) {
    this.contactsFragment = kmslFragment;
  }

  @Override
  public final void run() {
    this.contactsFragment.setFocusKeyboard(this.contactsFragment.searchInput, true);
    this.contactsFragment.moveCursorToEnd(this.contactsFragment.searchInput);
  }
}
