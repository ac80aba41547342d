package com.fenterex.cache2;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The queue the store hands the requests it is given to (the lists' JSON requests, AnalyticsEvent),
 * with its own 20 MiB disk cache in a folder under the cache directory. trim opens it; until then there is no queue.
 */
final class RequestCache {
    private final File cacheDir;
    private DiskBasedCache diskCache;
    private RequestQueue requestQueue;

    RequestCache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * Opens the disk cache in the named folder (Volley trims it to its size when it starts) and
     * starts the queue.
     */
    final void trim(String folder) {
        diskCache = new DiskBasedCache(new File(cacheDir, folder), 20971520);
        requestQueue = new RequestQueue(diskCache, new BasicNetwork(new HurlStack()));
        requestQueue.start();
    }

    final void wipe() {
        if (diskCache != null) {
            diskCache.clear();
        }
    }

    final RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
