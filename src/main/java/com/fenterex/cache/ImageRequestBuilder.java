/*
 * Builds image requests for a contact, with a URL made from the contact's bio, a choice of suffix
 * and the username, plus a cache key that also records size and display options. The static block
 * decodes the table once. buildRequestUrl is the single place that assembles URLs, used by the
 * create factory, getRequestUrl, buildCacheKey and createCacheKey. The constructor stores the
 * badge, stale and placeholder flags and registers matching processors, and buildCacheKey reads
 * the same flags so different options yield different keys.
 */
package com.fenterex.cache;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.fenterex.async.Transformer;

import app.model.Contact;

public final class ImageRequestBuilder extends ExpiringImageRequest
{
    private static final String[] STRINGS;

    static
    {
        STRINGS = new String[]{"Only skids can't get plaintext. Credits to Corvin.",
                "002260018300253000280016500227001780025500018", "00242",
                "00191001890025400000001670019000172002080000100177", "00240",
                "00226001720023100000001750017500246002290000500165",
                "00238002490017200054001730016300172002380002200182001320018100238000180016700159001890025400000001670019000172",
                "0023800143", "0023800144", "0023800154001950003200144", "0023800148001980005000138001530015700193"};
        // every entry after the first holds 5-digit character codes XOR-ed with a rotating key
        for (int index = 1; index < STRINGS.length; index++)
        {
            String encoded = STRINGS[index];
            String decoded = "";
            for (int pos = 0; pos < encoded.length() - 4; pos += 5)
            {
                char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The key is chosen by group index mod 5; for example, the fourth group at pos 15
                // uses key 117.
                switch (pos / 5 % 5)
                {
                    case 1:
                        key = 216;
                        break;
                    case 2:
                        key = 143;
                        break;
                    case 3:
                        key = 117;
                        break;
                    case 4:
                        key = 194;
                        break;
                    case 5:
                        key = 124;
                        break;
                    default:
                        key = 205;
                        break;
                }
                decoded += (char) (key ^ value);
            }
            STRINGS[index] = decoded;
        }
    }

    /**
     * These values are kept because buildCacheKey needs them to tell variants of one contact's
     * image apart.
     */
    private final boolean withBadge;
    private final int badgeCount;
    private final boolean withPlaceholder;
    private final boolean allowStale;

    private ImageRequestBuilder(Contact contact, String key,
            Response.Listener cache, Bitmap.Config
            bitmapConfig, Response.ErrorListener
            responseListener, boolean withBadge, int badgeCount, boolean allowStale, boolean withPlaceholder)
    {
        super(contact, key, cache, 0, 0, bitmapConfig, responseListener);
        this.withBadge = withBadge;
        this.badgeCount = badgeCount;
        this.withPlaceholder = withPlaceholder;
        this.allowStale = allowStale;

        // Processors are added in this order: the ResizeTransform built with the badge count
        // first, then the shared converter.
        if (withBadge)
            addProcessor(new ResizeTransform(this, badgeCount));
        if (withPlaceholder)
            addProcessor(defaultInstance);
    }

    private static String buildRequestUrl(Contact contact, boolean allowStale)
    {
        String result = null;
        // No contact or no bio means no URL, and create then returns null.
        if (contact != null && contact.getBio() != null)
        {
            String username = contact.getUsername();
            StringBuilder builder = new StringBuilder(contact.getBio());
            // allowStale only switches which suffix follows the bio, STRINGS[1] or STRINGS[5].
            if (allowStale)
                builder.append(STRINGS[1]);
            else
                builder.append(STRINGS[5]);
            // The username part, made of three table pieces and then the name, is added only when
            // a username exists.
            if (username != null)
            {
                builder.append(STRINGS[2]);
                builder.append(STRINGS[3]);
                builder.append(STRINGS[4]);
                builder.append(username);
            }
            result = builder.toString();
        }
        return result;
    }

    public static String getRequestUrl(Contact contact)
    {
        // URLs handed out here always use the non-stale suffix.
        return buildRequestUrl(contact, false);
    }

    @Override
    public final String buildCacheKey(int targetWidth, int targetHeight)
    {
        // The URL is rebuilt from the owning contact using this request's own allowStale flag.
        String url = buildRequestUrl(getRequestSpec(), allowStale);
        StringBuilder builder = new StringBuilder();
        // Example: 100 by 80 with a badge count of 3 and a placeholder gives STRINGS[7], 100,
        // STRINGS[8], 80, STRINGS[9], 3, STRINGS[10], then the URL and STRINGS[6].
        builder.append(STRINGS[7]).append(targetWidth).append(STRINGS[8]).append(targetHeight);
        if (withBadge)
        {
            builder.append(STRINGS[9]);
            builder.append(badgeCount);
        }
        if (withPlaceholder)
            builder.append(STRINGS[10]);
        builder.append(url).append(STRINGS[6]);
        return builder.toString();
    }

    public static SimpleLruBitmapCache.KeyFilter createCacheKey(Contact contact)
    {
        // Every key from buildCacheKey ends with the URL plus STRINGS[6]. The filter gets that
        // shared tail, which is common to all size and option variants of one contact's key built
        // without allowStale.
        String requestUrl = buildRequestUrl(contact, false) + STRINGS[6];
        return new SuffixMatcher(requestUrl);
    }

    public static ImageRequestBuilder create(Contact contact,
            Response.Listener cache,
            Response.ErrorListener responseListener,
            boolean isBadgeEnabled, int badgeCount, boolean allowStale, boolean withPlaceholder)
    {
        String url = buildRequestUrl(contact, allowStale);
        if (url == null)
            return null;
        return new ImageRequestBuilder(contact, url, cache, DEFAULT_BITMAP_CONFIG, responseListener,
                isBadgeEnabled, badgeCount, allowStale, withPlaceholder);
    }

    public final Contact getRequestSpec()
    {
        // The contact given to the constructor is passed up as the owner, so this cast holds for
        // requests made here.
        return (Contact) getOwner();
    }

    /**
     * One converter instance is shared by every request that asks for a placeholder.
     */
    private static final Transformer defaultInstance = new BitmapConverter();
}
