package com.fenterex.android.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.cache.TorraBexCore;
import app.model.AccountInfo;
import app.model.GroupProfile;

import com.fenterex.async.Deferred;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerPackManagerTest {

    /** A store whose findMember hands back the given records, as the cache does when loaded. */
    private static TorraBexCore storeHolding(Map records) {
        return (TorraBexCore) Proxy.newProxyInstance(TorraBexCore.class.getClassLoader(), new Class[] {TorraBexCore.class},
                (proxy, method, args) -> {
                    Deferred d = new Deferred();
                    d.setSuccess("findMember".equals(method.getName()) ? records : null);
                    return d;
                });
    }

    private static AccountInfo sticker(String base) {
        return new AccountInfo(base + "/id.png", base + "/name.png", base + "/token.png");
    }

    @Test
    public void storedPacksLoadWithoutPacksAndStickersThatLackValidUrls() {
        List members = new ArrayList(Arrays.asList(sticker("https://s.example/a"), new AccountInfo("not a url", "x", "y")));
        Map records = new LinkedHashMap();
        records.put("k1", new GroupProfile("cats", "https://s.example/cats.png", "https://s.example/cats", members).toRecord());
        records.put("k2", new GroupProfile("dogs", "https://s.example/dogs.png", "no host", new ArrayList()).toRecord());

        StickerPackManager manager = new StickerPackManager(RuntimeEnvironment.getApplication(), null);
        manager.onEvent(storeHolding(records));
        Deferred loaded = manager.createListener();

        assertTrue(loaded.isRetryEnabled());
        List packs = (List) loaded.getResult();
        assertEquals(1, packs.size());
        GroupProfile pack = (GroupProfile) packs.get(0);
        assertEquals("cats", pack.getId());
        assertEquals(1, pack.getMembers().size());
        assertEquals("https://s.example/a/token.png", ((AccountInfo) pack.getMembers().get(0)).getToken());
        assertEquals(packs, manager.getItems());
    }
}
