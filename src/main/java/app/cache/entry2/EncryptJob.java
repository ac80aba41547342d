/*
 * Async transformer step that puts a stored prefix on the settings' TaskInfo, binds that task to
 * the secure channel, writes the stored bytes into the channel's headers, then returns the
 * channel's queue.
 */
package app.cache.entry2;

import kik.app.model.TaskInfo;

import com.fenterex.async.Transformer;

import app.StringVault;
import app.config.xml2.SettingsXmlFile;
final class EncryptJob implements Transformer {

    final String prefix;
    final byte[] bytes;
    final SecureChannel secureChannel;

    EncryptJob(SecureChannel secureChannel, String prefix, byte[] bytes) {
        this.secureChannel = secureChannel;
        this.prefix = prefix;
        this.bytes = bytes;
    }

    @Override
    public final Object transform(Object input) {
        SettingsXmlFile task = (SettingsXmlFile) input;
        TaskInfo aesTask = task.getSettings();
        // The prefix is set before bindQueue, so the task is already carrying it when the channel
        // receives it.
        aesTask.prefix = this.prefix;
        this.secureChannel.bindQueue(aesTask);
        StringVault.writeEncoded(this.bytes, this.secureChannel.headers);
        // The queue is read only after the header write, so it is returned once both steps have
        // run.
        return this.secureChannel.getQueue();
    }
}
