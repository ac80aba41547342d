/*
 * A Volley request that fetches raw bytes. parseNetworkResponse returns the body unchanged, with
 * cache metadata taken from the headers, and deliverResponse passes the byte array to the listener
 * given at construction. setSource changes the URL that getUrl reports, while getSource keeps
 * reporting the constructor URL.
 */
package com.fenterex.cache;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public final class ImageRequest extends Request implements ImageSource {
    private Response.Listener sink;
    private String url;
    private Priority priority;

    @Override
    protected final Response parseNetworkResponse(NetworkResponse response) {
        Cache.Entry entry;
        if((entry = HttpHeaderParser.parseCacheHeaders(response)) != null) {
            // extend both expiry times of the parsed cache entry
            entry.softTtl += 1094004736L;
            entry.ttl += 1094004736L;
        }

        // When no cache entry is parsed, the body is still delivered as a success, just without
        // cache data.
        return Response.success(response.data, entry);
    }

    public ImageRequest(String url, Response.Listener listener, Response.ErrorListener errorListener) {
        this(url, listener, errorListener, (byte)0);
    }

    private ImageRequest(String url, Response.Listener listener, Response.ErrorListener errorListener, byte unused) {
        super(url, errorListener);
        // This Volley policy starts with a 1000 ms timeout, allows at most 2 retries and uses a
        // multiplier of 2, so the timeouts grow from 1000 to 3000 to 9000 ms.
        this.setRetryPolicy(new DefaultRetryPolicy(1000, 2, 2.0F));
        this.sink = listener;
        this.priority = null;
    }

    @Override
    public final String getUrl() {
        return this.url != null?this.url:super.getUrl();
    }

    @Override
    protected final void deliverResponse(Object response) {
        byte[] bytes = (byte[])response;
        this.sink.onResponse(bytes);
    }

    @Override
    public final Priority getPriority() {
        // The field is only ever set to null, so requests run at NORMAL.
        return this.priority == null?Priority.NORMAL:this.priority;
    }

    @Override
    public final void setSource(String source) {
        this.url = source;
    }

    @Override
    public final String getSource() {
        return super.getUrl();
    }
}
