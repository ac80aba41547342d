package kik.pikik2ghl.chat.fragment;

final class ContactsRefreshRunnable implements Runnable {
  final KikMultiselectContactsListFragment contactsFragment;

  ContactsRefreshRunnable(KikMultiselectContactsListFragment kmslFragment) {
    this.contactsFragment = kmslFragment;
  }

  /**
   * searchInput is read when this runs, not when the runnable was created.
   */
  @Override
  public final void run() {
    this.contactsFragment.filterList(this.contactsFragment.searchInput, 1);
    this.contactsFragment.refreshResults(this.contactsFragment.searchInput);
  }
}
