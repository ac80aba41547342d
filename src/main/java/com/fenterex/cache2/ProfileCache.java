package com.fenterex.cache2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenterex.async.EventBridge;
import com.fenterex.async.EventBus3;
import com.fenterex.cache.CachedBitmapRequest;
import com.fenterex.cache.CachedImageRequest;
import com.fenterex.cache.ImageLoader;
import com.fenterex.cache.SimpleLruBitmapCache;
import com.fenterex.imageutil.BitmapUtils;

import java.io.File;
import java.util.Hashtable;
import java.util.List;

import app.model.Contact;
import kik.app.model.Entry;
import kik.app.model.TaskInfo;

/**
 * The pictures of contacts, groups and the user's own profile: a StorageManager (queue, disk
 * cache and the image loader the contact views use) plus the source that announces each contact
 * whose picture changed.
 */
final class ProfileCache {
    private final StorageManager storage;
    private final EventBridge changed = new EventBridge(this);
    private volatile boolean ready;

    ProfileCache(File cacheDir) {
        storage = new StorageManager(cacheDir);
    }

    final EventBus3 getChangedSource() {
        return changed.getBus();
    }

    /** First start: the queues wait until the old cached files are restored. */
    final void preload(Hashtable contacts, Context context) {
        storage.onContextAvailable(context);
    }

    /** Opens the disk cache in the named folder and starts loading. */
    final void subscribe(String folder, EventBus3 countSource) {
        storage.initDirectory(folder);
        ready = true;
    }

    final boolean isReady() {
        return ready;
    }

    final ImageLoader getImageLoader() {
        return storage.getRequestQueue();
    }

    /** The contact's picture changed: drop what memory holds of it and announce the contact. */
    final void refresh(Contact contact) {
        if (contact instanceof Entry) {
            evict(CachedBitmapRequest.forKey((Entry) contact));
        }
        changed.dispatch(contact);
    }

    final void migrate(List contacts) {
        for (Object contact : contacts) {
            refresh((Contact) contact);
        }
    }

    final void storeFilterImage(byte[] bytes, Entry group) {
        refresh(group);
    }

    /** The new picture is shown at once: it replaces the held ones under the plain request's key. */
    final void storeProfileImage(byte[] bytes, TaskInfo account) {
        reset(account);
        SimpleLruBitmapCache memory = BitmapUtils.getBitmapCache();
        CachedImageRequest request = CachedImageRequest.create(account, null, false, null, false, false);
        if (memory != null && request != null && bytes != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null) {
                memory.putBitmap(request.buildCacheKey(0, 0), bitmap);
            }
        }
    }

    final void storeBackgroundImage(byte[] bytes, TaskInfo account) {
        reset(account);
    }

    /** Drops the account's pictures held in memory, in both qualities. */
    final void reset(TaskInfo account) {
        if (account != null && account.summary != null) {
            evict(CachedImageRequest.createCacheEntry(account, false));
            evict(CachedImageRequest.createCacheEntry(account, true));
        }
    }

    final void clearAll() {
        if (storage.diskLru != null) {
            storage.diskLru.clear();
        }
    }

    private static void evict(SimpleLruBitmapCache.KeyFilter filter) {
        SimpleLruBitmapCache memory = BitmapUtils.getBitmapCache();
        if (memory != null) {
            memory.removeKeysMatching(filter);
        }
    }
}
