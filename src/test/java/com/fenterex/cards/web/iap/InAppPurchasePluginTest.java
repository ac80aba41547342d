package com.fenterex.cards.web.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenterex.cards.web.plugin.PluginResponse;
import com.fenterex.cards.web.plugin.ResponseListener;
import com.fenterex.cards.web.userdata.UserDataApi;

import java.lang.reflect.Field;

import kik.pikik2ghl.net.communicator.ReconnectBackoffTest;
import kik.pikik2ghl.net.communicator.SessionManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.UnpaidBillingService;

/** Purchases against the stand-in billing service, where nothing is paid: the checks stay in force. */
@RunWith(RobolectricTestRunner.class)
public class InAppPurchasePluginTest {
    private static final String PAGE = "https://card.example/shop.html";
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        if (app.SessionManager.getInstance() == null) {
            app.SessionManager.start(new ReconnectBackoffTest.Factory(new SessionManager(null, null, null)), null, null);
        }
    }

    private InAppPurchasePlugin plugin(UnpaidBillingService billing) {
        return new InAppPurchasePlugin(context, context.getPackageName(), null, null, billing, () -> (UserDataApi) null);
    }

    @Test
    public void unpaidServiceListsNoTransactionsAndRefusesToConsume() throws Exception {
        InAppPurchasePlugin plugin = plugin(new UnpaidBillingService());
        PluginResponse list = plugin.getTransactionList(new JSONObject(), PAGE);
        assertEquals(200, list.getStatusCode());
        assertEquals(0, list.getBody().getJSONArray(list.getBody().keys().next()).length());

        Field f = InAppPurchasePlugin.class.getDeclaredField("TorraBex_Encrypted_Strings_Courtesy_of_Bitwise");
        f.setAccessible(true);
        String idKey = ((String[]) f.get(null))[16];
        assertEquals(500, plugin.markTransactionStored(new JSONObject().put(idKey, "order-1")).getStatusCode());
    }

    @Test
    public void purchaseWithoutBillingServiceAnswers513() throws Exception {
        final PluginResponse[] late = new PluginResponse[1];
        ResponseListener listener = r -> late[0] = r;
        assertEquals(513, plugin(null).purchase(listener, new JSONObject(), PAGE).getStatusCode());
        assertTrue(late[0] == null);
    }
}
