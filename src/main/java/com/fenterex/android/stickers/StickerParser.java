package com.fenterex.android.stickers;

import app.model.AccountInfo;

import org.json.JSONObject;

/**
 * Builds one sticker of a pack from its JSON form. Its three values are the image URLs that
 * StickerPackManager checks and caches; a missing key gives "" and fails that check.
 */
public final class StickerParser {

    public static AccountInfo parseItem(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new AccountInfo(json.optString("id"), json.optString("name"), json.optString("token"));
    }
}
