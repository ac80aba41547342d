package com.fenterex.routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An app-to-app link is handed to the route that matches it, with its query values. */
@RunWith(RobolectricTestRunner.class)
public class UriRouterTest {
    private Map matchedQuery;
    private Map missedQuery;

    private RoutePattern route(String template, final boolean fallback) {
        return new RoutePattern(template) {
            @Override
            public void onMatch(Map params, Map query) {
                if (fallback) {
                    missedQuery = query;
                } else {
                    matchedQuery = query;
                }
            }
        };
    }

    @Test
    public void linkReachesItsRouteAndOthersTheFallback() throws Exception {
        Field f = UriRouter.class.getDeclaredField("TorraBex_Encrypted_Strings_Courtesy_of_Bitwise");
        f.setAccessible(true);
        String scheme = ((String[]) f.get(null))[4]; // the app's own link scheme, decoded at run time
        UriRouter router = new UriRouter(route("unused", true));
        router.addRoute(route(scheme + "://card/open", false));

        router.dispatch(scheme + "://card/open?a=1&a=2&b=x");
        assertEquals(Arrays.asList("1", "2"), matchedQuery.get("a"));
        assertEquals(Arrays.asList("x"), matchedQuery.get("b"));

        router.dispatch(scheme + "://card/other");
        assertTrue(missedQuery.isEmpty());
    }
}
