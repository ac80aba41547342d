package com.fenterex.android.torrabex;

import com.fenterex.async.AbstractCallback;

import java.util.ArrayList;
import java.util.Map;

final class MapCallback extends AbstractCallback {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
    final ProtectedDelegate owner;

    MapCallback(ProtectedDelegate delegate) {
        this.owner = delegate;
    }

    @Override
    public final void onValue(Object v) {
        // The value must be a Map whose values are TokenPair. Any other type fails this cast
        // before super.onValue runs.
        Map<?, TokenPair> map = (Map) v;
        super.onValue(map);
        // The loop walks a copy of the values, so it does not iterate the live map while register
        // runs.
        for (TokenPair pair : new ArrayList<>(map.values())) {
            this.owner.delegate.saveRef(pair);
        }
    }
}
