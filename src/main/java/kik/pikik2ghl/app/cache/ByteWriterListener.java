/*
 * Casts the Volley response to a byte array and resolves the deferred writer with those bytes as
 * its success value.
 */
package kik.pikik2ghl.app.cache;

import com.android.volley.Response;
import com.fenterex.async.Deferred;

final class ByteWriterListener implements Response.Listener {

    final ImageCache source;

    final Deferred writer;

    ByteWriterListener(ImageCache source, Deferred writer) {
        this.source = source;
        this.writer = writer;
    }

    @Override
    public void onResponse(Object response) {
        // A response that isn't a byte array throws ClassCastException here.
        final byte[] bytes = (byte[]) response;

        writer.setSuccess(bytes);
    }

}
