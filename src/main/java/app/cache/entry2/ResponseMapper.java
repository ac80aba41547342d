/*
 * Transformer that casts its input to an XmlElement and returns the result of the store's
 * resolvePath for the element's text, with false.
 */
package app.cache.entry2;

import com.fenterex.async.Transformer;
import app.config.xml2.XmlElement;

final class ResponseMapper implements Transformer<Object, Object> {
   final PresenceSubscriptionManager store;

   ResponseMapper(PresenceSubscriptionManager store) {
      this.store = store;
   }

   @Override
   public final Object transform(Object input) {
      return this.store.resolvePath(((XmlElement)input).getText(), false);
   }
}
