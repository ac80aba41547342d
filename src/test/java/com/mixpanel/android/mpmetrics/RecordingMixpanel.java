package com.mixpanel.android.mpmetrics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

/** Test double of the real MixpanelAPI that keeps the tracked events instead of sending them. */
public class RecordingMixpanel extends MixpanelAPI {
    public final List<String> names = new ArrayList<>();
    public final List<JSONObject> props = new ArrayList<>();

    public RecordingMixpanel(final Context context) {
        super(context, new FutureTask<SharedPreferences>(() -> context.getSharedPreferences("mp", 0)) {
            { run(); }
        }, "token");
    }

    @Override
    public void track(String eventName, JSONObject properties) {
        names.add(eventName);
        props.add(properties);
    }

    @Override
    public void flush() {
    }
}
