package kik.pikik2ghl.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kik.app.model.chat.ChatMessageItem;

@RunWith(RobolectricTestRunner.class)
public class LinkPreviewTest {

    @Test
    public void previewOnlyForALinkAnAppOpens() {
        Application app = RuntimeEnvironment.getApplication();
        ChatMessageItem message = new ChatMessageItem("app.example");
        message.addUrl("https://example.com/card", null);
        assertNull(ViewUtils.buildLinkPreview(message, app, null));

        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "com.example.browser";
        handler.activityInfo.name = "com.example.browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/card")), handler);
        ViewUtils.LinkPreview preview = ViewUtils.buildLinkPreview(message, app, "https://example.com/other");
        assertNotNull(preview);
        assertEquals("https://example.com/card", preview.getUrl());
    }
}
