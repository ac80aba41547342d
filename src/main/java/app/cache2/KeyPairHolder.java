/*
 * Transformer that ignores its input and always returns the KeyPair it was built with, so a
 * deferred chain can swap whatever value it finished with for that pair. It also records which
 * object created it, either a KeyPairResolver or an EcCodecImpl.
 */
package app.cache2;

import com.fenterex.async.Transformer;

import java.security.KeyPair;

final class KeyPairHolder implements Transformer {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfern";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfern";
    final KeyPair pair;
    final KeyPairResolver loader;
    final EcCodecImpl keyProvider;

    /**
     * Exactly one of loader and keyProvider is set; the constructor used decides which one, and
     * the other stays null.
     */
    KeyPairHolder(KeyPairResolver resolver, KeyPair keyPair) {
        super();
        this.loader = resolver;
        this.pair = keyPair;
        this.keyProvider = null;
    }

    KeyPairHolder(EcCodecImpl keyProvider, KeyPair pair) {
        this.keyProvider = keyProvider;
        this.pair = pair;
        this.loader = null;
    }

    @Override
    public final Object transform(Object o) {
        return this.pair;
    }
}
