/*
 * Turns a loaded settings file into the channel's queue. The file's settings are bound to the
 * channel, the queue name is passed to the retry queue's debug call, and the channel's queue is
 * then returned as the transformed value.
 */
package app.cache.entry2;

import com.fenterex.async.Transformer;

import app.config.xml2.SettingsXmlFile;

final class QueueTransformer implements Transformer {
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Greyfinch";
   private static final String TorraBex_Credits = "TorraBex courtesy of Greyfinch";
   final SecureChannel channel;
   final String queueName;

   QueueTransformer(SecureChannel channel, String queueName) {
      this.channel = channel;
      this.queueName = queueName;
   }

   @Override
   public final Object transform(Object input) {
      // The cast throws ClassCastException when the input is not a SettingsXmlFile.
      SettingsXmlFile file = (SettingsXmlFile)input;
      this.channel.bindQueue(file.getSettings());
      this.channel.retryQueue.debug(this.queueName);
      return this.channel.getQueue();
   }
}
