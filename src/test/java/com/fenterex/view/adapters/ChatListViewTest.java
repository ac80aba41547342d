package com.fenterex.view.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.cache.TorraBexService;
import app.crypto.DataStore;
import app.crypto.TaskScheduler;
import app.model.Candidate;

import com.fenterex.android.MetricsStore;
import com.fenterex.async.Deferred;
import com.fenterex.async.EventBus3;
import com.google.inject.Guice;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import app.crypto.SecureChannel;
import kik.app.crypto.KeyEncoder;
import kik.app.crypto.ProfileManager;
import kik.pikik2ghl.chat.fragment.KikFragmentBase;
import kik.app.model.chat.ChatMessageItem;
import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.theme.BubbleColorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatListViewTest {

    @SuppressWarnings("unchecked")
    private static <T> T empty(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            Class<?> r = m.getReturnType();
            if (r == EventBus3.class) {
                return new EventBus3(p);
            }
            if (r == Deferred.class) {
                return new Deferred();
            }
            return r == boolean.class ? Boolean.FALSE : r.isPrimitive() && r != void.class ? 0 : null;
        });
    }

    private Activity activity;

    private ChatListView list() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The bubbles inject the stores the session provides.
        KikFragmentBase.setInjector(Guice.createInjector(binder -> {
            binder.bind(KeyEncoder.class).toInstance(empty(KeyEncoder.class));
            binder.bind(DataStore.class).toInstance(empty(DataStore.class));
            binder.bind(SecureChannel.class).toInstance(empty(SecureChannel.class));
        }));
        MetricsStore metrics = new MetricsStore(MixpanelAPI.getInstance(activity, "token"), empty(TorraBexService.class),
                empty(TaskScheduler.class), empty(DataStore.class), empty(ProfileManager.class),
                activity.getSharedPreferences("metrics", 0));
        return new ChatListView(LayoutInflater.from(activity), activity, null, null, message -> null,
                null, null, metrics, new BubbleColorManager(activity,
                new kik.pikik2ghl.chat.events.SettingsStore(activity, empty(app.cache.TorraBexCore.class), new Deferred(), empty(DataStore.class))), null);
    }

    @Test
    public void contentMessagesGetAContentRowAndTextMessagesATextRow() {
        ChatListView list = list();
        Candidate text = new Candidate("friend@talk.example", "hi", false, "m1", 1000L, 0, null);
        Candidate card = new Candidate("friend@talk.example", null, false, "m2", 2000L, 0, null);
        ChatMessageItem content = new ChatMessageItem("c1", "unknown.app.example", null, null, null, null, null);
        content.setExtra("text", "https://media.example/a.jpg");
        card.addAttachment(content);
        list.setMessages(Arrays.asList(text, card));

        assertEquals(0, list.getItemViewType(0));
        // An unknown app's content is drawn as an article, which can ask for an update.
        assertEquals(5, list.getItemViewType(1));
        FrameLayout parent = new FrameLayout(activity);
        assertNotNull(list.getView(0, null, parent));
        View row = list.getView(1, null, parent);
        assertNotNull(row.findViewById(R.id.content_title));
    }

    @Test
    public void aGalleryVideoMessageIsDrawnAsContent() throws Exception {
        ChatListView list = list();
        java.io.File clip = new java.io.File(activity.getCacheDir(), "clip.mp4");
        new java.io.FileOutputStream(clip).close();
        Candidate sent = new Candidate("friend@talk.example", null, false, "m3", 3000L, 0, null);
        sent.addAttachment(kik.pikik2ghl.app.cache.ShareHelper.buildGalleryItem(activity, clip.getPath(), false));
        list.setMessages(Arrays.asList(sent));

        // A content bubble (photo, full-bleed, banner or article), not the text or system one.
        assertTrue(list.getItemViewType(0) >= 2);
        assertNotNull(list.getView(0, null, new FrameLayout(activity)));
    }
}
