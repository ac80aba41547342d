package kik.pikik2ghl.torrabex;

import android.content.Context;
import android.content.Intent;

import java.net.URISyntaxException;

import kik.pikik2ghl.callbacks.IntentFactory;

/**
 * Turns a deep link into the Intent it names, opened only as a browsable intent and only when
 * some installed app takes it; otherwise null, so the resolver tries its other ways.
 */
final class CardUrlIntentResolver implements IntentFactory {
    final IntentLinkResolver resolver;

    CardUrlIntentResolver(IntentLinkResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public final Intent createIntent(Context context, String link, int flags) {
        Intent intent;
        try {
            intent = Intent.parseUri(link, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            return null;
        }
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        return context.getPackageManager().queryIntentActivities(intent, 0).isEmpty() ? null : intent;
    }
}
