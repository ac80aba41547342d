package com.fenterex.android.stickers;

import android.content.Context;

import com.fenterex.android.torrabex.SmileyManager;
import com.fenterex.cards.web.plugin.BasePlugin;
import com.fenterex.cards.web.plugin.JsMethod;
import com.fenterex.cards.web.plugin.PluginResponse;

import org.json.JSONObject;

/**
 * Lets a card page add a sticker pack: the page passes the pack's JSON, which the sticker-pack
 * store parses and keeps (its images come from the pack's URLs).
 */
public class MediaItemPlugin extends BasePlugin {
    private final StickerPackManager stickerPacks;
    private final SmileyManager smileyManager;
    private final Context context;

    public MediaItemPlugin(StickerPackManager stickerPacks, SmileyManager smileyManager, Context context) {
        super("stickers");
        this.stickerPacks = stickerPacks;
        this.smileyManager = smileyManager;
        this.context = context;
    }

    @JsMethod
    public PluginResponse addStickerPack(JSONObject pack) {
        if (StickerPackParser.parse(pack) == null) {
            return new PluginResponse(400);
        }
        this.stickerPacks.loadFromJson(pack);
        return new PluginResponse(200);
    }
}
