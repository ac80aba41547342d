package kik.app.entry2;

import app.model.Contact;
import kik.app.crypto.KeyEncoder;

/** A failed lookup (RetryTask): the record's attempt count goes up by one. */
final class CounterIncrementer implements KeyEncoder.EventListener {
    final RetryTask task;

    CounterIncrementer(RetryTask task) {
        this.task = task;
    }

    @Override
    public final void onCredit(Contact contact) {
        contact.setUnreadCount(contact.getUnreadCount() + 1);
    }
}
