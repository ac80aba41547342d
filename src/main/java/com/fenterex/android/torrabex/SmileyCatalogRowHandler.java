package com.fenterex.android.torrabex;

import com.fenterex.async.PairConsumer;
import com.fenterex.cache.ProcessedImageRequest;

final class SmileyCatalogRowHandler extends PairConsumer {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
    final SmileyManager catalog;

    SmileyCatalogRowHandler(SmileyManager catalogImpl) {
        super();
        this.catalog = catalogImpl;
    }

    @Override
    public final void accept(Object first, Object request) {
        SmileyManager.handleProcessedRequest((ProcessedImageRequest) request);
    }
}
