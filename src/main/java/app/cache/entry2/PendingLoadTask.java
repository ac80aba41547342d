/*
 * Callback for an asynchronous request tied to one key/value pair. On failure it records the pair
 * in the store's entries map. On success it applies the returned subscription element and removes
 * the key from that map.
 */
package app.cache.entry2;


import app.model.Contact;
import com.fenterex.async.AbstractCallback;
import java.util.Iterator;
import java.util.List;
import app.error.PayloadException;
import kik.app.net.xml.SubscriptionResult;

final class PendingLoadTask extends AbstractCallback<Object> {
   final PresenceSubscriptionManager store;
   final String key;
   final String value;

   PendingLoadTask(PresenceSubscriptionManager store, String key, String value) {
      this.store = store;
      this.key = key;
      this.value = value;
   }

   @Override
   public final void onFailure(Throwable error) {
      if (error instanceof PayloadException) {
         PayloadException payloadError = (PayloadException)error;
         // Only code 202 is handled specially: its payload is cast to a List of Strings, each is
         // passed to setLabel, and then the encoder flags are set.
         if (payloadError.getCode() == 202) {
            Iterator labels = ((List)payloadError.getPayload()).iterator();

            while(labels.hasNext()) {
               this.store.setLabel((String)labels.next());
            }

            this.store.keyEncoder.setFlags(true, false);
         }
      }

      // Runs for every failure type, so the pair stays in entries after any error.
      this.store.entries.put(this.key, this.value);
      PresenceSubscriptionManager.logger.warn("", error);
   }

   @Override
   public final void onValue(Object response) {
      SubscriptionResult result = (SubscriptionResult)response;
      this.store.keyEncoder.register(result.getElement());
      this.store.deleteFile(result.getElement());
      if (!result.getElement().getItems().isEmpty()) {
         Iterator values = result.getElement().getItems().iterator();

         while(values.hasNext()) {
            String id = (String)values.next();
            Contact contact = this.store.keyEncoder.makeRecord(id, false);
            // Items whose record is null or already highlighted are skipped.
            if (contact != null && !contact.isHighlighted()) {
               this.store.keyEncoder.resolveTarget(contact.getJid());
            }
         }
      }

      this.store.keyEncoder.reset();
      PresenceSubscriptionManager.logger.debug("{}", result.getElement().getJidString());
      this.store.entries.remove(this.key);
   }
}
