package com.fenterex.cards.web.browser;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenterex.async.AsyncTasks;
import com.fenterex.async.Deferred;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.crypto2.ClockSync;
import app.torrabex.runtime.ItemIndex;

/**
 * The in-app browser's history, kept in the app's preferences: one item per page (name = page
 * URL, category = title, url = icon), newest first. Visiting a page again re-stamps its item and
 * keeps its key.
 */
public final class CardHistory implements ItemIndex {
    private static final String PREFS = "card_history";
    private static final String ITEMS = "items";

    private final SharedPreferences prefs;

    public CardHistory(Context context) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Records a visit to the page at s (title s1, icon s2); resolves with its item. */
    @Override
    public synchronized Deferred find(String s, String s1, String s2) {
        if (s == null) {
            return AsyncTasks.failed(new IllegalArgumentException());
        }
        List<Item> items = read();
        String key = null;
        for (Iterator<Item> it = items.iterator(); it.hasNext(); ) {
            Item item = it.next();
            if (s.equals(item.getName())) {
                key = item.getKey();
                it.remove();
            }
        }
        long now = ClockSync.getServerTime();
        Item visit = key != null ? new Item(key, s, s1, s2, now) : new Item(s, s1, s2, now);
        items.add(0, visit);
        write(items);
        return AsyncTasks.resolved(visit);
    }

    @Override
    public synchronized Deferred getAll() {
        return AsyncTasks.resolved(read());
    }

    /** Deletes the items with the given keys. */
    @Override
    public synchronized Deferred loadAll(List list) {
        List<Item> items = read();
        for (Iterator<Item> it = items.iterator(); it.hasNext(); ) {
            if (list.contains(it.next().getKey())) {
                it.remove();
            }
        }
        write(items);
        return AsyncTasks.resolved(list);
    }

    /** Stores the item as it is, in place of any item with its key or page. */
    @Override
    public synchronized Deferred convert(Item item) {
        List<Item> items = read();
        for (Iterator<Item> it = items.iterator(); it.hasNext(); ) {
            Item old = it.next();
            if (old.getKey().equals(item.getKey()) || (old.getName() != null && old.getName().equals(item.getName()))) {
                it.remove();
            }
        }
        items.add(0, item);
        write(items);
        return AsyncTasks.resolved(item);
    }

    private List<Item> read() {
        List<Item> items = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(this.prefs.getString(ITEMS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                items.add(new Item(o.getString("key"), o.optString("name", null), o.optString("category", null),
                        o.optString("url", null), o.optLong("timestamp")));
            }
        } catch (JSONException e) {
            items.clear();
        }
        return items;
    }

    private void write(List<Item> items) {
        JSONArray array = new JSONArray();
        try {
            for (Item item : items) {
                array.put(new JSONObject().put("key", item.getKey()).put("name", item.getName())
                        .put("category", item.getCategory()).put("url", item.getUrl()).put("timestamp", item.getTimestamp()));
            }
        } catch (JSONException e) {
            return;
        }
        this.prefs.edit().putString(ITEMS, array.toString()).apply();
    }
}
