/*
 * Async transformer step that copies a stored suffix and subtitle onto the settings' TaskInfo,
 * binds it to the secure channel and returns the channel's queue. It follows the same shape as
 * EncryptJob but writes no headers.
 */
package app.cache.entry2;

import kik.app.model.TaskInfo;

import com.fenterex.async.Transformer;

import app.config.xml2.SettingsXmlFile;
final class SignJob implements Transformer {

    final String suffix;
    final String subtitle;
    final SecureChannel secureChannel;

    SignJob(SecureChannel secureChannel, String suffix, String userId) {
        this.secureChannel = secureChannel;
        this.suffix = suffix;
        // The subtitle field is filled from the userId argument.
        this.subtitle = userId;
    }

    @Override
    public final Object transform(Object input) {
        SettingsXmlFile task = (SettingsXmlFile) input;
        TaskInfo aesTask = task.getSettings();
        aesTask.suffix = this.suffix;
        aesTask.subtitle = this.subtitle;
        // Both fields are set before bindQueue, so the bound task carries them.
        this.secureChannel.bindQueue(aesTask);
        return this.secureChannel.getQueue();
    }
}
