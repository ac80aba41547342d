package com.fenterex.cache;

import kik.app.model.chat.ChatMessageItem;

import com.common.logging.Logger2;

import android.graphics.Bitmap;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.fenterex.android.MetricsStore;
import java.util.HashMap;
import java.util.Map;

import kik.pikik2ghl.AppContext;
import app.StringVault;
import app.auth.session.SessionResponseParser;
import app.crypto2.CryptoUtils;

import org.bouncycastle.crypto.RuntimeCryptoException;

public final class EncryptedImageRequest
        extends ExpiringImageRequest {

    private static final String[] sys2 = new String[]{"Only skids can't get plaintext. Credits to Renwick.", "00245000840024100249",
            "001520008100239002340006800181000740016100218000780017200080002370024100064001910009100229",
            "001460007700161002190007900184000760024800238000850019000090",
            "001590009100226002360008800171000740023200241000790025100106002320024300068",
            "001520008100239002340006800181000740016100205000720016100091", "001540007800241001900010400159",
            "0015200081002390023400068001810007400161002180006800184000760024800238000850017800081002390019000103001860008700237002350008300190",
            "0024800105", "0024800118",
            "00248000310016200221000780018100074002280024000085001460008300224002490006800137000910024000235000680016800074",
            "001630001900234002470007400246000840023200250",
            "0016300019002340024700074002460007800224002370008200172000810024300250"};
    private boolean headersEnabled = false;
    private StringVault keyHolder;
    private final byte[] encryptedData;
    private MetricsStore logger;
    private String url;


    private EncryptedImageRequest(
            final ChatMessageItem request,
            final String s,
            final Response.Listener listener,
            final Bitmap.Config config,
            final Response.ErrorListener errorListener,
            final boolean headersEnabled,
            final StringVault keyHolder,
            final byte[] encryptedData, final MetricsStore logger) {
        super(request, s, listener, 0, 0, config, errorListener);
        this.headersEnabled = headersEnabled;
        this.keyHolder = keyHolder;
        this.encryptedData = encryptedData;
        this.logger = logger;
        if (request != null) {
            this.url = request.getUrl();
        }
        // The disk key is the message's, the key its bytes are stored under when kept locally.
        setSource(getCacheKey2());

    }

    public static ProcessedImageRequest createFromMessage(final ChatMessageItem chatMessageItem, byte[] encryptedData, MetricsStore logger) {
        final String text = chatMessageItem.getUrl();
        if (text == null) {
            return null;
        }
        if (text.startsWith(AppContext.getApp().getReportProvider().getServerUrl())) {
            return create(chatMessageItem, text, DEFAULT_CONFIG_B, DEFAULT_CONFIG_A, true, StringVault.load(AppContext.getApp().getDataStore()), encryptedData, logger);
        }
        if (SessionResponseParser.isInlineData(text)) {
            return EncryptedImageRequest2.create(text, DEFAULT_CONFIG_B, DEFAULT_CONFIG_A);
        }
        return create(chatMessageItem, text, DEFAULT_CONFIG_B, DEFAULT_CONFIG_A, false, null, encryptedData, logger);
    }

    @Override
    public final Map getHeaders() {
        Map headers = new HashMap<>();

        if (headersEnabled && keyHolder != null) {
            headers.put(sys2[11], keyHolder.getKey().getKey());
            headers.put(sys2[12], keyHolder.getSecret());
        }
        return headers;
    }

    @Override
    protected final Response parseNetworkResponse(NetworkResponse networkResponse) {
        if (encryptedData != null) {
            NetworkResponse response;
            final long currentTimeMillis = System.currentTimeMillis();

            try {
                final byte[] decrypt = CryptoUtils.decrypt(networkResponse.data, encryptedData, new byte[16]);
                final long currentTimeMillis2 = System.currentTimeMillis();
                response = new NetworkResponse(networkResponse.statusCode, decrypt, networkResponse.headers, networkResponse.notModified);
                if (decrypt != null) {
                    networkResponse = response;
                }
                logger.event(sys2[2]).put(sys2[3], true).put(sys2[4], ((double) (currentTimeMillis2 - currentTimeMillis) / 1000.0)).put(sys2[5], networkResponse.data.length).put(sys2[6], url).send();

            } catch (final RuntimeCryptoException e2) {
                final long currentTimeMillis3 = System.currentTimeMillis();
                logger.event(sys2[7]).put(sys2[4], ((double) (currentTimeMillis3 - currentTimeMillis) / 1000.0)).send();
            } catch (final OutOfMemoryError e) {
                Logger2.logError(e);
            }
        } else {
            int len = 0;
            if (networkResponse.data != null) {
                len = networkResponse.data.length;
            }
            logger.event(sys2[2]).put(sys2[3], false).put(sys2[5], len).put(sys2[6], url).send();
        }
        return super.parseNetworkResponse(networkResponse);
    }

    private static String buildMessageKey(final ChatMessageItem chatMessageItem) {
        if (chatMessageItem == null || chatMessageItem.getKey() == null) {
            return null;
        }
        return chatMessageItem.getKey() + sys2[1];
    }

    public static EncryptedImageRequest create(
            final ChatMessageItem chatMessageItem,
            final String s,
            final Response.Listener listener,
            final Response.ErrorListener errorListener,
            final boolean b,
            final StringVault stringVault,
            byte[] encryptedData,
            MetricsStore logger
    ) {
        if (s == null) {
            return null;
        }
        return new EncryptedImageRequest(chatMessageItem, s, listener, DEFAULT_BITMAP_CONFIG, errorListener, b, stringVault, encryptedData, logger);
    }

    public static String appendSuffix(final String s) {
        if (s == null) {
            return null;
        }
        return s + sys2[1];
    }

    public final String getCacheKey2() {
        return buildMessageKey((ChatMessageItem) getOwner());
    }

    public final ChatMessageItem getRequest() {
        return (ChatMessageItem) getOwner();
    }

    @Override
    public final String buildCacheKey(int width, int height) {
        final String buildCacheKey = buildMessageKey((ChatMessageItem) getOwner());
        return new StringBuilder(sys2[8]).append(width).append(sys2[9]).append(height).append(buildCacheKey).append(sys2[10]).toString();
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Renwick";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Renwick";

    // Decodes the string table in place: every five digits form one char, XORed with a key
    // chosen by the char's position. Entry 0 is left as it is.
    static {
        for (int i = 1; i < sys2.length; i++) {
            {
                String ebin_hacks = "";
                for (int ebin = 0; ebin < sys2[i].length() - 4; ebin += 5) {
                    {
                        char ebin_char = (char) Integer.parseInt(sys2[i].substring(ebin, ebin + 5));
                        int key;
                        switch (ebin / 5 % 5) {
                            case 1:
                                key = 62;
                                break;
                            case 2:
                                key = 129;
                                break;
                            case 3:
                                key = 158;
                                break;
                            case 4:
                                key = 33;
                                break;
                            case 5:
                                key = 147;
                                break;
                            default:
                                key = 219;
                                break;
                        }
                        ebin_hacks += Character.toString((char) (key ^ ebin_char));
                    }
                }
                sys2[i] = ebin_hacks;
            }
        }
    }
}
