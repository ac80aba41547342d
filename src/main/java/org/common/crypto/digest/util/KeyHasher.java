package org.common.crypto.digest.util;

import app.crypto2.CryptoUtils;
import app.crypto2.TextUtils2;

/**
 * Names a key by its digest, as text, so equal keys get equal names (and equal hash codes).
 */
public final class KeyHasher {
    public final String digest(byte[] key) {
        return TextUtils2.bytesToHex(CryptoUtils.hash(key));
    }
}
