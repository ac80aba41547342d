package app.cache;

import com.dyuproject.protostuff.Message;

import com.fenterex.async.Transformer;

/**
 * Replaces any upstream result with the Message given at construction; the input is never
 * read.
 */
final class ResultHolder implements Transformer {
    private static final String TorraBex_Credits = TorraBexCore.TorraBex_Credits;
    private static final String Dont_Skid_Now_Go_Learn_Something = TorraBexCore.Dont_Skid_Now_Go_Learn_Something;
    final CacheEntryFetcher delegate;
    final Message value;

    @Override
    public final Object transform(Object ignored) {
        return value;
    }

    ResultHolder(CacheEntryFetcher delegate, Message value) {
        this.delegate = delegate;
        this.value = value;
    }

}
