package app.cache;

import com.fenterex.async.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import app.model.ChatAddress;

final class ItemFilter extends RequestCallback {
    private static final String TorraBex_Credits = TorraBexCore.TorraBex_Credits;
    private static final String Dont_Skid_Now_Go_Learn_Something = TorraBexCore.Dont_Skid_Now_Go_Learn_Something;
    final ExpiringCache cache;

    ItemFilter(ExpiringCache cache) {
        this.cache = cache;
    }

    @Override
    public final void onValue(Object result) {
        final List contacts = (List) result;
        if (contacts == null) {
            return;
        }
        final List items = new ArrayList();
        for (final ChatAddress contact : ((Iterable<ChatAddress>)contacts)) {
            if (contact == null) {
                continue;
            }
            final String jid = contact.getDomain();
            // Only contacts whose address has no recorded expiry time are collected for removal.
            if (!cache.expiryTimes.containsKey(jid)) {
                items.add(contact);
            }
        }
        // Skips removal when nothing qualifies, so an empty list is never sent.
        if (items.size() > 0) {
            cache.removeItems(items, null);
        }
    }

    @Override
    public final void onCancel() {
        // A cancelled lookup is passed to the cache instead of being handled here.
        ExpiringCache.clearEvictionScheduled(cache);
    }
}
