/*
 * Runs once to deliver the queued results of every bucket in the owning ImageLoader, then empties
 * the map and reports the flush as done. For each request that has a target, a bucket with no
 * image sends onResponse with the bucket's source copied in. A bucket with an image sends onError
 * with that image. The map is cleared only after iteration ends, and pendingFlushDone is called
 * last.
 */
package com.fenterex.cache;

import java.util.Iterator;

final class PendingFlusher
  implements Runnable
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
  final ImageLoader owner;

  @Override
  public final void run()
  {
    Iterator bucketIterator = this.owner.buckets.values().iterator();

    while (bucketIterator.hasNext()) {
      ImageLoader.Bucket bucket = (ImageLoader.Bucket)bucketIterator.next();
      Iterator requestIterator = bucket.requests.iterator();

      while (requestIterator.hasNext()) {
        ImageLoader.Result result = (ImageLoader.Result)requestIterator.next();

        // Requests with no target are skipped and get no callback.
        if (result.target == null)
          continue;
        if (bucket.image() == null)
        {
          // The source is copied before the callback so the target can read it from the result.
          result.source = bucket.source;
          result.target.onResponse(result, false);
        }
        else {
          result.target.onError(bucket.image());
        }

      }

    }

    // Clearing happens after the loops, so the map is not changed while it is being iterated.
    this.owner.buckets.clear();
    this.owner.pendingFlushDone();
  }

  PendingFlusher(ImageLoader owner)
  {
    this.owner = owner;
  }
}
