package com.fenterex.android.torrabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kik.app.crypto.StringStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmileyCatalogTest {

    /** Flags and times in a map, the way the app's store keeps them in preferences. */
    private static StringStorage settings() {
        Map<String, Object> values = new HashMap<>();
        return (StringStorage) Proxy.newProxyInstance(StringStorage.class.getClassLoader(), new Class[]{StringStorage.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "putLong":
                case "putBoolean":
                    values.put((String) args[0], args[1]);
                    return true;
                case "getLong":
                    return values.get(args[0]);
                case "getBoolean":
                    return Boolean.TRUE.equals(values.get(args[0]));
                default:
                    return java.lang.invoke.MethodHandles.privateLookupIn(StringStorage.class, java.lang.invoke.MethodHandles.lookup())
                            .unreflectSpecial(method, StringStorage.class).bindTo(proxy).invokeWithArguments(args);
            }
        });
    }

    @Test
    public void usedAndSeenStateIsKeptInTheStore() {
        StringStorage storage = settings();
        PageRepository store = new PageRepository(RuntimeEnvironment.getApplication(), storage);
        store.onEnvelopes(Arrays.asList(
                Envelope.create("1", "cats", "http://img/cat1", ":cat1:", 1000L),
                Envelope.create("2", "cats", "http://img/cat2", ":cat2:", 2000L),
                Envelope.create("3", "dogs", "http://img/dog", ":dog:", 1000L)));
        SmileyManager catalogue = new SmileyManager(store, storage);

        List<SmileyManager.Entry> entries = catalogue.getSmileys();
        assertEquals(2, entries.size());
        SmileyManager.Entry cats = entries.get(0);
        assertEquals(":cat1:", cats.getSmiley().getLabel());
        assertTrue(cats.isNew());
        assertEquals(2, catalogue.getAlternates("cats").size());

        // Choosing an alternate makes it the set's face; opening the set clears its marks.
        Envelope cat2 = (Envelope) catalogue.getAlternates("cats").get(1);
        catalogue.markUsed(cat2);
        catalogue.markSeen(cat2);
        cats = (SmileyManager.Entry) catalogue.getSmileys().get(0);
        assertEquals(":cat2:", cats.getSmiley().getLabel());
        assertFalse(cats.isNew());
        assertFalse(cats.isUpdated());
        assertTrue(((SmileyManager.Entry) catalogue.getSmileys().get(1)).isNew());

        assertEquals(0L, catalogue.getLastSeen());
        assertFalse(catalogue.isExplanationDismissed());
        catalogue.markTrayShown();
        catalogue.saveState();
        assertTrue(catalogue.getLastSeen() > 0);
        assertTrue(catalogue.isExplanationDismissed());
    }
}
