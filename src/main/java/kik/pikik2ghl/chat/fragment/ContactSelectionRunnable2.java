package kik.pikik2ghl.chat.fragment;

import kik.app.model.CacheKey;

final class ContactSelectionRunnable2 implements Runnable {
  final KikMultiselectContactsListFragment contactsFragment;
  final String conversationId;
  final CacheKey callback;

  ContactSelectionRunnable2(KikMultiselectContactsListFragment kmclFragment, String conversationId_, CacheKey cb) {
    this.contactsFragment = kmclFragment;
    this.conversationId = conversationId_;
    this.callback = cb;
  }

  /**
   * Uses the conversation id and CacheKey captured at construction, not values current at run
   * time.
   */
  @Override
  public final void run() {
    this.contactsFragment.selectionList.updateSelection(this.conversationId,
    this.callback);
  }
}
