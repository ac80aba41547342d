/*
 * Builds image requests whose URL wraps a caller identifier and a pixel size picked from the
 * screen density. A static block first turns the encoded table entries into text. buildUrl then
 * joins those pieces around the identifier and size, and both the create factory and getImageUrl
 * go through it. The identifier is stored and returned by getSourceUrl.
 */
package com.fenterex.cache;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.android.volley.Response;

import kik.pikik2ghl.util.DeviceUtils;

public final class DensityImageRequest extends ExpiringImageRequest
{
    private static final String[] STRINGS;

    static
    {
        STRINGS = new String[]{"Only skids can't get plaintext. Credits to Corvin.",
                "00191001680011100219002480024800243001040019800171001870018500098001340016100179001780005300192001710018800242001200019600175002480017500118001940017400178001650010400132",
                "00248", "00175", "00249001720011700204"};
        // every entry after the first holds 5-digit character codes XOR-ed with a rotating key
        for (int index = 1; index < STRINGS.length; index++)
        {
            String encoded = STRINGS[index];
            String decoded = "";
            // Only whole 5-digit groups are read; a trailing group shorter than five digits is
            // dropped.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5)
            {
                char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The key depends on the group's index: the group at pos 10 is the third, 10 / 5 %
                // 5 = 2, so it uses key 27, and the sixth group at pos 25 wraps back to the
                // default key.
                switch (pos / 5 % 5)
                {
                    case 1:
                        key = 220;
                        break;
                    case 2:
                        key = 27;
                        break;
                    case 3:
                        key = 171;
                        break;
                    case 4:
                        key = 194;
                        break;
                    case 5:
                        key = 147;
                        break;
                    default:
                        key = 215;
                        break;
                }
                decoded += (char) (key ^ value);
            }
            // Each slot is overwritten in place, so later readers see only the decoded text.
            STRINGS[index] = decoded;
        }
    }

    private final String sourceUrl;

    public static DensityImageRequest create(String identifier,
            Response.Listener entry,
            Response.ErrorListener listener)
    {
        String url = buildUrl(identifier);
        // A null identifier yields no URL, and the factory then returns null instead of a request.
        if (url == null)
            return null;
        return new DensityImageRequest(identifier, url, entry, DEFAULT_BITMAP_CONFIG, listener);
    }

    private DensityImageRequest(String sourceUrl, String buildUrl,
                                Response.Listener cache,
                                Bitmap.Config bitmapConfig,
                                Response.ErrorListener responseListener)
    {
        // The identifier also goes up as the first superclass argument, and both size arguments
        // are 0.
        super(sourceUrl, buildUrl, cache, 0, 0, bitmapConfig, responseListener);
        this.sourceUrl = sourceUrl;
    }

    public final String getSourceUrl()
    {
        return sourceUrl;
    }

    private static String buildUrl(String url)
    {
        if (url == null)
            return null;
        StringBuilder builder = new StringBuilder(STRINGS[1]).append(url).append(STRINGS[2]);
        int displayDensity = DeviceUtils.getDisplayDensity();
        int size = 60;
        // Any density other than the four listed keeps the default size of 60.
        switch (displayDensity)
        {
            case DisplayMetrics.DENSITY_MEDIUM:
                size = 20;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                size = 30;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                size = 40;
                break;
            case DisplayMetrics.DENSITY_LOW:
                size = 15;
                break;
        }
        // The size appears twice, around STRINGS[3]: on a DENSITY_HIGH screen the tail is 30,
        // STRINGS[3], 30, then STRINGS[4].
        return builder.append(size + STRINGS[3] + size).append(STRINGS[4]).toString();
    }

    public static String getImageUrl(String url) {
        return buildUrl(url);
    }
}
