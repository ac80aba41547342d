/*
 * Stores one name, extension and byte array through FileStore.storeEntry. It then completes the
 * Deferred with the resulting ChatAddress, or with the IOException that storing threw. Only
 * IOException is caught, so any other exception leaves run without reaching the handler.
 */
package app.cache;

import com.fenterex.async.Deferred;

import java.io.IOException;

import app.model.ChatAddress;

final class WriteTask implements Runnable {
	final FileStore cache;
	final String name;
	final String extension;
	final byte[] data;
	final Deferred handler;

	@Override
	public final void run() {
		try {
			ChatAddress chatAddress = FileStore.storeEntry(this.cache, this.name, this.extension, this.data);
			this.handler.setSuccess(chatAddress);
		} catch (IOException e) {
			this.handler.setFailure(e);
		}
	}

	WriteTask(FileStore cache, String name, String extension, byte[] data, Deferred handler) {
		this.cache = cache;
		this.name = name;
		this.extension = extension;
		this.data = data;
		this.handler = handler;
	}
}
