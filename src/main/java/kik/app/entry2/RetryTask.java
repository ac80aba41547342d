/*
 * Callback keyed by a tag. Success clears the client's flags. Cancellation clears its state and,
 * while the scheduler runs, processes pending work under pruneLock. Failure may trigger a second
 * contact lookup.
 */
package kik.app.entry2;


import app.model.Contact;
import com.fenterex.async.AbstractCallback;
import app.error.PayloadException;

final class RetryTask extends AbstractCallback<Object> {
   final Logger2 client;
   final String tag;

   RetryTask(Logger2 client, String tag) {
      this.client = client;
      this.tag = tag;
   }

   @Override
   public final void onCancel() {
      Logger2.clearState(this.client);
      if (this.client.scheduler.isRunning()) {
         synchronized (this.client.pruneLock) {
            this.client.processPending();
         }
      }
   }

   @Override
   public final void onFailure(Throwable error) {
      boolean unexpected = false;
      if (error instanceof PayloadException) {
         switch(((PayloadException)error).getCode()) {
         case 101:
         case 102:
         case 106:
         case 107:
         case 108:
         case 109:
            unexpected = true;
            break;
         default:
            unexpected = false;
         }

         // The flip inverts the switch result, so codes 101, 102 and 106 to 109 end as false and
         // any other code as true; errors that are not PayloadException stay false.
         unexpected ^= true;
      }

      Contact contact = this.client.lookupContact(this.tag, true, new CounterIncrementer(this));
      // Reload on an unexpected error code, or once the unread count reaches 5
      boolean reload = true;
      if (!unexpected) {
         if (contact.getUnreadCount() >= 5) {
            reload = true;
         } else {
            reload = false;
         }
      }

      // Example: code 101 with an unread count of 3 skips the reload, while code 500 reloads
      // regardless of the count.
      if (reload) {
         this.client.lookupContact(this.tag, true, new ResultHandler(this));
      }

   }

   @Override
   public final void onValue(Object value) {
      this.client.setFlags(false, false);
   }
}
