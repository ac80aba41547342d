/*
 * Implements ValueTransform by returning its input unchanged, cast to BitmapHolder. A non-null
 * value of any other type throws ClassCastException, while null passes through as null.
 */
package com.fenterex.cards.usermedia;

import com.fenterex.cache.BitmapHolder;
import com.fenterex.sdkutils.notice.ValueTransform;

public final class TypeCastConverter implements ValueTransform {

    private final static String Dont_Skid_Now_Go_Learn_Something =
            "Don't be a script kiddy, go actually learn something. " +
                    "Stealing credit is pathetic, you didn't make this or " +
                    "even contribute to it and you know it. " +
                    "Google and DuckDuckGo are amazing tools for searching. " +
                    "Did you know both of those have tons of links to learning " +
                    "material for almost any topic imaginable including Java, smali, " +
                    "Android, programming, and reverse engineering? " +
                    "TorraBex written by Quillfox";

    private final static String TorraBex_Credits = "TorraBex courtesy of Quillfox";

    @Override
    public final Object transform(Object original) {
        return (BitmapHolder)original;
    }
}
