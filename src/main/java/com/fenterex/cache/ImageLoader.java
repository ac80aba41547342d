package com.fenterex.cache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenterex.async.EventBridge;
import com.fenterex.async.EventBus3;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Loads images for ProcessedImageRequests: from the memory cache, from the disk cache when asked
 * to, else through the request queue. Requests for one cache key share one network request, and
 * responses are delivered in batches on the main thread.
 */
public class ImageLoader {
    /**
     * The memory cache, keyed by the request's buildCacheKey(maxWidth, maxHeight).
     */
    public interface ImageCache {
        Bitmap getBitmap(String key);

        void putBitmap(String key, Bitmap bitmap);
    }

    /**
     * Hears the bitmap, or the error. isImmediate is true when the result is given during get.
     */
    public interface Listener {
        void onResponse(Result result, boolean isImmediate);

        void onError(VolleyError error);
    }

    /**
     * One caller's claim on an image.
     */
    public final class Result {
        Bitmap source;
        final Listener target;
        private final String cacheKey;
        private final int maxWidth;
        private final int maxHeight;

        Result(Bitmap source, String cacheKey, Listener target, int maxWidth, int maxHeight) {
            this.source = source;
            this.cacheKey = cacheKey;
            this.target = target;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
        }

        public int getMaxWidth() {
            return maxWidth;
        }

        public int getMaxHeight() {
            return maxHeight;
        }

        public Bitmap getBitmap() {
            return source;
        }

        public String getCacheKey() {
            return cacheKey;
        }

        /**
         * Stops delivery to this result; the request is cancelled when no one else waits on it.
         */
        public void cancel() {
            if (target == null) {
                return;
            }
            Bucket bucket = inFlight.get(cacheKey);
            if (bucket != null) {
                if (bucket.removeResult(this)) {
                    inFlight.remove(cacheKey);
                }
            } else {
                bucket = buckets.get(cacheKey);
                if (bucket != null) {
                    bucket.removeResult(this);
                    if (bucket.requests.isEmpty()) {
                        buckets.remove(cacheKey);
                    }
                }
            }
        }
    }

    /**
     * The callers waiting on one request; source is the bitmap, image() the error.
     */
    final class Bucket {
        private final ProcessedImageRequest request;
        Bitmap source;
        private VolleyError error;
        final LinkedList<Result> requests = new LinkedList<>();

        Bucket(ProcessedImageRequest request, Result result) {
            this.request = request;
            requests.add(result);
        }

        VolleyError image() {
            return error;
        }

        boolean removeResult(Result result) {
            requests.remove(result);
            if (requests.isEmpty()) {
                request.cancel();
                return true;
            }
            return false;
        }
    }

    private final RequestQueue queue;
    private final ImageCache cache;
    private final RequestQueue cacheQueue;
    private final HashMap<String, Bucket> inFlight = new HashMap<>();
    final HashMap<String, Bucket> buckets = new HashMap<>();
    private Handler handler;
    private Runnable pendingFlush;
    /**
     * Hands on each request that a marked response came back for.
     */
    final EventBridge responseDelivery = new EventBridge(this);

    /**
     * cacheQueue, when given, is the queue whose disk cache is read for immediate loads.
     */
    public ImageLoader(RequestQueue queue, ImageCache cache, RequestQueue cacheQueue) {
        this.queue = queue;
        this.cache = cache;
        this.cacheQueue = cacheQueue;
    }

    /**
     * Binds the batched deliveries to the main thread.
     */
    public void begin() {
        handler = new Handler(Looper.getMainLooper());
    }

    public EventBus3 getEventSource() {
        return responseDelivery.getBus();
    }

    /**
     * Whether the memory cache holds the request's image (at its full size).
     */
    public boolean isLoaded(ProcessedImageRequest request) {
        return cache.getBitmap(request.buildCacheKey(0, 0)) != null;
    }

    /**
     * Puts a bitmap got elsewhere into the memory cache as the request's image, so loads of the
     * request find it there.
     */
    public void deliverBitmap(Bitmap bitmap, ProcessedImageRequest request) {
        cache.putBitmap(request.buildCacheKey(0, 0), bitmap);
    }

    /**
     * A queued load at full size; the memory cache may answer at once.
     */
    public Result requestImage(ProcessedImageRequest request, Listener listener) {
        return get(request, listener, 0, 0, false);
    }

    public Result load(ProcessedImageRequest request, Listener listener, boolean immediate) {
        return get(request, listener, 0, 0, immediate);
    }

    /**
     * A memory hit, or with immediate set a disk hit, is given to the listener before this returns.
     * Otherwise the request is queued and the listener hears it later on the main thread.
     */
    public Result get(ProcessedImageRequest request, Listener listener, int maxWidth, int maxHeight, boolean immediate) {
        final String cacheKey = request.buildCacheKey(maxWidth, maxHeight);
        Bitmap cached = cache.getBitmap(cacheKey);
        if (cached == null && immediate) {
            cached = readDiskCache(request, cacheKey);
        }
        if (cached != null) {
            Result result = new Result(cached, cacheKey, null, maxWidth, maxHeight);
            listener.onResponse(result, true);
            return result;
        }
        Result result = new Result(null, cacheKey, listener, maxWidth, maxHeight);
        listener.onResponse(result, true);
        Bucket bucket = inFlight.get(cacheKey);
        if (bucket != null) {
            bucket.requests.add(result);
            return result;
        }
        request.resultListener = new BitmapResponseListener(this, cacheKey, request);
        request.cacheListener = new ErrorResponseListener(this, cacheKey, request.getUrl());
        queue.add(request);
        inFlight.put(cacheKey, new Bucket(request, result));
        return result;
    }

    private Bitmap readDiskCache(ProcessedImageRequest request, String cacheKey) {
        Cache disk = (cacheQueue != null ? cacheQueue : queue).getCache();
        Cache.Entry entry = disk.get(request.getCacheKey());
        if (entry == null || entry.data == null || entry.data.length == 0) {
            return null;
        }
        Response response = request.parseNetworkResponse(new NetworkResponse(entry.data, entry.responseHeaders));
        if (!response.isSuccess() || response.result == null) {
            return null;
        }
        Bitmap bitmap = request.applyProcessors((Bitmap) response.result);
        if (bitmap != null && request.shouldCacheResult()) {
            cache.putBitmap(cacheKey, bitmap);
        }
        return bitmap;
    }

    void onGetImageSuccess(String cacheKey, Bitmap bitmap) {
        Bucket bucket = inFlight.remove(cacheKey);
        if (bitmap != null && bucket != null && bucket.request.shouldCacheResult()) {
            cache.putBitmap(cacheKey, bitmap);
        }
        if (bucket != null) {
            bucket.source = bitmap;
            batchResponse(cacheKey, bucket);
        }
    }

    void onGetImageError(String cacheKey, VolleyError error) {
        Bucket bucket = inFlight.remove(cacheKey);
        if (bucket != null) {
            bucket.error = error;
            batchResponse(cacheKey, bucket);
        }
    }

    private void batchResponse(String cacheKey, Bucket bucket) {
        buckets.put(cacheKey, bucket);
        if (pendingFlush == null) {
            if (handler == null) {
                begin();
            }
            pendingFlush = new PendingFlusher(this);
            handler.postDelayed(pendingFlush, 100);
        }
    }

    void pendingFlushDone() {
        pendingFlush = null;
    }
}
