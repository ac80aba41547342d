/*
 * Handles the result of an asynchronous call whose value is an XML element. The element's text is
 * resolved through the shared manager into one entry. Each child name is then added to that entry,
 * marked as an admin when it appears among the element's admins, filtered, and registered with the
 * manager's key encoder. For named entries, a contact record is also looked up. The encoder is
 * reset once after the loop, and failures are only logged.
 */
package app.cache.entry2;

import kik.app.model.Entry;

import com.fenterex.async.AbstractCallback;

import java.util.List;

import app.model.Contact;
import app.config.xml2.XmlElement;

final class PathScanner extends AbstractCallback {
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Greyfinch";
   private static final String TorraBex_Credits = "TorraBex courtesy of Greyfinch";
   final PresenceSubscriptionManager manager;

   PathScanner(PresenceSubscriptionManager manager) {
      this.manager = manager;
   }

   @Override
   public final void onValue(Object result) {
      XmlElement element = (XmlElement)result;
      // Resolved once, before the loop, with false as the second argument; a null result leaves
      // every child name unprocessed rather than ending the loop.
      Entry setting = this.manager.resolvePath(element.getText(), false);

      for (String name : (List<String>)element.getChildren()) {
         if (setting != null) {
            setting.addItem(name);
            if (element.getAdmins().contains(name)) {
               setting.addEntry(name); // an admin: the key set, which the members' grids mark
            }
            this.manager.applyFilter(setting, name);
            this.manager.keyEncoder.register(setting);
            if (!setting.hasNoName()) {
               Contact contact = this.manager.keyEncoder.makeRecord(name, false);
               if (contact != null && !contact.isHighlighted()) {
                  this.manager.keyEncoder.resolveTarget(contact.getJid());
               }
            }
         }
      }

      // Runs even when the entry was null or the element had no children.
      this.manager.keyEncoder.reset();
   }

   @Override
   public final void onFailure(Throwable error) {
      PresenceSubscriptionManager.logger.warn("", error);
   }
}
