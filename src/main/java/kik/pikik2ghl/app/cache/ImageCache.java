/*
 * Downloads images through a Volley request queue backed by an on-disk cache. It answers whether a
 * URL is already stored, or hands back the stored bytes. Both public methods build an ImageRequest
 * only to get its cache key and check the disk cache. On a miss they enqueue that request so the
 * image is downloaded.
 */
package kik.pikik2ghl.app.cache;

import android.content.Context;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.Cache;
import com.android.volley.RequestQueue;
import com.fenterex.cache.SimpleLruBitmapCache;
import com.fenterex.cache.ImageRequest;
import com.fenterex.cache.ImageLoader;
import com.fenterex.async.Deferred;

import java.io.File;

import com.android.volley.toolbox.BasicNetwork;

public final class ImageCache {
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
	/**
	 * Entry 0 is left as written; each later entry is replaced by its decoded text while the class
	 * loads, before the constructor reads index 1.
	 */
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
			"Only skids can't get plaintext. Credits to Quillmark."
			, "0025000235"
	};

	static {
		// decode every entry after the first in place: five digits per char, xor-ed with a rotating key
		for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
			final String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
			String decoded = "";
			for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
				final char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
				final int key;
				// The key cycles with the group index; for example, the group at pos 30 is group
				// 6, and 6 % 5 = 1 selects the case 1 key.
				switch (pos / 5 % 5) {
					case 1:
						key = 165;
						break;
					case 2:
						key = 110;
						break;
					case 3:
						key = 129;
						break;
					case 4:
						key = 121;
						break;
					case 5:
						key = 23;
						break;
					default:
						key = 187;
						break;
				}
				decoded = decoded + Character.toString((char) (key ^ c));
			}
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decoded;
		}
	}

	private final DiskBasedCache diskCache;
	private final ImageLoader imagePreloader;
	private final SimpleLruBitmapCache memoryCache;
	private final RequestQueue imageLoader;

	public ImageCache(final Context context, final String cacheSubdirectory, final SimpleLruBitmapCache memoryCache) {
		HttpStack stack;

		final File cacheDirectory = new File(context.getCacheDir(), cacheSubdirectory);

		// API 9 and later use HurlStack; older devices fall back to an HttpClient-based stack
		// whose client is created with the decoded entry at index 1.
		if (Build.VERSION.SDK_INT >= 9) {
			stack = new HurlStack();
		} else {
			stack = new HttpClientStack(AndroidHttpClient.newInstance(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]));
		}

		final BasicNetwork volleyNetworkImpl = new BasicNetwork(stack);

		// Allows 20971520 bytes (20 × 1024 × 1024, i.e. 20 MiB) of cache in the given subdirectory
		// of the app's cache directory.
		this.diskCache = new DiskBasedCache(cacheDirectory, 20971520);
		// The queue uses two network dispatcher threads.
		this.imageLoader = new RequestQueue(this.diskCache, volleyNetworkImpl, 2);
		this.memoryCache = memoryCache;

		this.imageLoader.start();

		// The ImageLoader shares this queue with the caller's in-memory bitmap cache and is
		// started right after the queue.
		this.imagePreloader = new ImageLoader(this.imageLoader, this.memoryCache, null);
		this.imagePreloader.begin();
	}

	public final boolean isCached(final String url) {
		boolean cached = false;

		final ImageRequest req = new ImageRequest(url, new CacheListener(this), new CacheErrorListener(this));

		// Only the presence of a disk entry counts; the entry's age is not checked here.
		if ((this.diskCache.get(req.getCacheKey()) != null)) {
			cached = true;
		}

		if (!cached) {
			// On a miss the request is queued so a later call may find the image, but this call
			// still returns false.
			this.imageLoader.add(req);
		}

		return cached;
	}

	public final Deferred fetchBytes(final String url) {
		byte[] imgData = null;
		final Deferred callback = new Deferred();

		final ImageRequest req = new ImageRequest(url, new ByteWriterListener(this, callback), new ByteWriterErrorListener(this, callback));

		boolean cached = false;

		if ((this.diskCache.get(req.getCacheKey()) != null)) {
			final Cache.Entry memCacheValue = this.diskCache.get(req.getCacheKey());

			if (memCacheValue != null) {
				imgData = memCacheValue.data;
			}

			// On a hit the Deferred succeeds at once with the stored bytes; on a miss it is
			// completed later by the ByteWriter listeners attached to the queued request.
			if (imgData != null) {
				cached = true;
				callback.setSuccess(imgData);
			}
		}

		if (!cached) {
			this.imageLoader.add(req);
		}

		return callback;
	}
}
