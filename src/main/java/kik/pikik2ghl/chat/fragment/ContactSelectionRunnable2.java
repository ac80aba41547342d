package kik.pikik2ghl.chat.fragment;


import app.model.Contact;
final class ContactSelectionRunnable2 implements Runnable {
  final KikMultiselectContactsListFragment contactsFragment;
  final String conversationId;
  final Contact callback;

  ContactSelectionRunnable2(KikMultiselectContactsListFragment kmclFragment, String conversationId_, Contact cb) {
    this.contactsFragment = kmclFragment;
    this.conversationId = conversationId_;
    this.callback = cb;
  }

  /**
   * Uses the conversation id and Contact captured at construction, not values current at run
   * time.
   */
  @Override
  public final void run() {
    this.contactsFragment.selectionList.removeTempThumb(this.conversationId,
    this.callback);
  }
}
