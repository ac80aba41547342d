package app.cache2;

import com.fenterex.async.Transformer;

import java.security.KeyPair;

/**
 * Transformer that ignores its input and returns the pair given at construction, which may be
 * null.
 */
final class KeyPairHolder implements Transformer {

    private static final String TorraBex_Credits = "TorraBex courtesy of Tallgrass";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tallgrass";

    final KeyPair pair;
    final KeyProvider keyProvider;

    KeyPairHolder(KeyProvider keyProvider, KeyPair pair) {
        this.keyProvider = keyProvider;
        this.pair = pair;
    }

    @Override
    public final Object transform(Object transformable) {
        // The same instance comes back on every call, whatever object is passed in.
        return this.pair;
    }
}
