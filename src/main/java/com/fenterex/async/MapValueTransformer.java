/*
 * Converts each value of a map through a delegate Transformer while keeping every key, building
 * the result in a new HashMap so the input map is left unchanged.
 */
package com.fenterex.async;

import java.util.HashMap;
import java.util.Map;

final class MapValueTransformer<T, V> implements Transformer<Map<T, Object>, Map<T, V>> {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Robin Ashby";
    private static final String TorraBex_Credits = "TorraBex courtesy of Robin Ashby";
    final Transformer<Object, V> delegate;

    MapValueTransformer(Transformer<Object, V> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Map<T, V> transform(Map<T, Object> input) {
        Map<T, Object> values = (Map<T, Object>)input;

        HashMap<T, V> newValues = new HashMap<>();

        // Each key is looked up again to get its value; an empty input gives an empty map, and
        // null values go to the delegate as they are. For example, with a delegate that doubles,
        // {a=1, b=2} becomes {a=2, b=4}.
        for (T key : values.keySet()) {
            Object rawValue = values.get(key);
            V newValue = delegate.transform(rawValue);
            newValues.put(key, newValue);
        }

        return newValues;
    }
}
