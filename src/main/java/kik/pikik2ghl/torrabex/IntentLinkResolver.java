/*
 * Turns a chat message candidate, or a single content link, into a Deferred that holds an Android
 * Intent for opening it. openUrl converts the candidate to a ChatMessageItem and then takes one of
 * two paths. On the link path, each link goes through resolveDeepLink, openKnownDomain and
 * openCardBrowser in that order, and the first non-null result wins. On the other path it builds a
 * picture-viewer intent. openLink tries resolveDeepLink, then openCardBrowser, then
 * openFirstResolvable. Every string the checks compare against is read from the encryptedStrings
 * table, which the static initializer rewrites in place before the later static fields are set, so
 * the field order in the class matters.
 */
package kik.pikik2ghl.torrabex;

import app.cache.entry.ConversationFilter;

import kik.app.model.chat.ChatMessageItem;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.google.common.collect.Sets;
import com.fenterex.cards.util.CardUtils;
import com.fenterex.cards.web.kik.KikContentMessageParcelable;
import com.fenterex.cards.web.CardWebView;
import com.fenterex.message.content.model.ContentLink;
import com.fenterex.imageutil.Base64;
import com.fenterex.async.Deferred;
import com.fenterex.async.AsyncTasks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.activity.ChatActivityHelper;
import kik.pikik2ghl.chat.fragment.KikCardBrowserFragment;
import kik.pikik2ghl.chat.fragment.ViewPictureFragment;
import kik.pikik2ghl.callbacks.IntentFactory;
import kik.pikik2ghl.util.DeviceUtils;
import kik.pikik2ghl.util.UserNames;
import kik.pikik2ghl.util.MediaStrings;
import kik.pikik2ghl.util.ShareIntentHelper;
import app.model.Candidate;
import app.model.Label;
import app.crypto2.KeyHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class IntentLinkResolver {

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";
    private static final String[] encryptedStrings = {"Only skids can't get plaintext. Credits to Quillon.",
        "00237000060008400190002390023200007000850019100250002520004300072001650023500253000060008300159002300023200013", //1
        "00238000010006700174002400020400026000700016500236002510000700067001620024100255", //2
        "002170002400087001670024600251000090008300162002400024600036000700019000241002510000000106001700024100249000150006600185", //3
        "002450002400019", //4
        "001710001500087", //5
        "002450000300081", //6
        "002390000900081", //7
        "002450000100067", //8
        "002450002400020", //9
        "00254000040007000168", //10
        "0023600027", //11
        "002490000900068", //12
        "002240000500065", //13
        "00245000160007400173", //14
        "0023400028000830019100243", //15
        "002340002800095", //16
        "002470002800070", //17
        "002410000500094", //18
        "002470001500064", //19
        "002380000100067001740024000183000050008700255", //20
        "00241000050007000172002500018300002000870017400248", //21
        "002460000900083001620023300253", //22
        "00182", //23
        "0024900006000670018500240002410001200009001620024100236000130007300191001770024900011000830016200240002460007000113001300021800207", //24
        "0025100009000850017500236", //25
        "00251000090008500175001650018300071", //26
        "0025100009000850017500236001620007100008", //27
        "00240000280008300187", //28
        "0024000028000830018700236", //29
        "00251000090008500175", //30
        "00249000060006700185002400024100012", //31
        "00251000070007400229002440024100003000090016800254002340001200084", //32
        "002440000900094001640023400236", //33
        "", //34
        "00241000110007200165", //35
        "00252000090008300170001650024100005000700017200250001830002400073001720016400250000090008400174001690017200068", //36
        "0024100005000700017200250", //37
        "0025400001000750017400178002510000700073001910025000246000280001000191002300023200013", //38
        "00232000260006600189002460025300031", //39
        "0025400001000750017400178002370002600075", //40
        "002510000900085001750017800241000110007200165" //41
    };
    static {
        // Index 0 is never rewritten; every entry from index 1 onward is replaced by a string
        // built from it. Each entry is read as groups of five decimal digits, and each group's
        // integer is XORed with a position-dependent key to give one char.
        for (int z = 1; z < encryptedStrings.length; z++) {
            String str = encryptedStrings[z];
            String str2 = "";
            // Subtracting 4 makes the loop stop once fewer than five digits remain, so
            // substring(i, i + 5) stays in bounds. A 15-digit entry gives str_len 11 and reads the
            // groups at i = 0, 5 and 10; an entry with no digits runs no iterations.
            int str_len = str.length() - 4;
            int i = 0;
            while (i < str_len) {
                int c = Integer.parseInt(str.substring(i, i + 5));
                // j is the group number modulo 5, so it only takes values 0 to 4. For example, i =
                // 10 is group 2 and gets key 39, while i = 25 is group 5, wraps to j = 0 and gets
                // key 152.
                int j = i / 5 % 5;
                int key = j == 1 ? 104 : j == 2 ? 39 : j == 3 ? 203 : j == 4 ? 159 : j == 5 ? 118 : 152;
                str2 = str2 + Character.toString((char) (c ^ key));
                i += 5;
            }
            // The result is written back into the same array, so the static fields initialised
            // below, and every later read of encryptedStrings, see the rewritten value.
            encryptedStrings[z] = str2;
        }
    }
    /**
     * These public fields hold the rewritten entries 1 and 2, and openUrl uses them as failure
     * messages. Reassigning a field does not change the array.
     */
    public static String ERROR_SILENT = encryptedStrings[1];
    public static String ERROR_NEEDS_FRAGMENT = encryptedStrings[2];
    private static final Logger pattern = LoggerFactory.getLogger(encryptedStrings[3]);
    /**
     * openKnownDomain tests URL suffixes against these entries. Entry 7 is listed twice;
     * openKnownDomain only keeps whether some entry matched, so the repeat does not change its
     * result.
     */
    public static final String[] supportedDomains = new String[]{
        encryptedStrings[4],
        encryptedStrings[5],
        encryptedStrings[6],
        encryptedStrings[7],
        encryptedStrings[8],
        encryptedStrings[7],
        encryptedStrings[9],
        encryptedStrings[10],
        encryptedStrings[11],
        encryptedStrings[12],
        encryptedStrings[13],
        encryptedStrings[14],
        encryptedStrings[15],
        encryptedStrings[16],
        encryptedStrings[17],
        encryptedStrings[18],
        encryptedStrings[19]
    };
    /**
     * Each of these sets holds a single entry. openUrl checks the item's extra at key 38 against
     * both of them.
     */
    private static final HashSet allowedHosts = Sets.newHashSet(new String[]{encryptedStrings[20]});
    private static final HashSet blockedHosts = Sets.newHashSet(new String[]{encryptedStrings[21]});
    private final String defaultTag = encryptedStrings[22];
    /**
     * The resolver is created with this during field initialisation. intentFactory refers to the
     * same object, and it is the factory that resolveDeepLink calls.
     */
    IntentFactory linkHandler = new CardUrlIntentResolver(this);
    private IntentFactory intentFactory = linkHandler;

    /**
     * Returns null only when ConversationFilter.toItem gives no ChatMessageItem. On every other
     * branch it returns a non-null Deferred, which is either resolved with an Intent or failed.
     */
    public final Deferred openUrl(Context context, Candidate candidate, int flags) {
        Deferred observable = null;
        ChatMessageItem item = (ChatMessageItem) ConversationFilter.toItem(candidate, 8);
        if (item != null) {
            List<ContentLink> items = item.getUrls(encryptedStrings[31]);
            String type = item.getAppId();
            // The link path is taken only when the app id is not a type ShareIntentHelper knows,
            // and then either the app id equals entry 32, or both of two checks pass. If extra 38
            // is non-empty, it must be in neither blockedHosts nor allowedHosts. Otherwise extra
            // 33 must be neither the INLINE value nor the EXTERNAL value. Because && binds tighter
            // than ||, a match on entry 32 skips the host checks entirely. Every other item goes
            // to the picture viewer below.
            if (!ShareIntentHelper.isKnownType(type)
                    && (encryptedStrings[32].equals(type)
                    || (!UserNames.isNullOrEmpty(item.getExtra(encryptedStrings[38]))
                            ? !blockedHosts.contains(item.getExtra(encryptedStrings[38]))
                            : !ChatMessageItem.Type.INLINE.getValue().equals(item.getExtra(encryptedStrings[33])))
                    && (!UserNames.isNullOrEmpty(item.getExtra(encryptedStrings[38]))
                            ? !allowedHosts.contains(item.getExtra(encryptedStrings[38]))
                            : !ChatMessageItem.Type.EXTERNAL.getValue().equals(item.getExtra(encryptedStrings[33]))))) {
                // A message that passes the checks but has no links fails with
                // ERROR_SILENT rather than falling through to the picture viewer.
                if (!items.isEmpty()) {
                    // Links are tried in list order, and links with a null URL are skipped. The
                    // first resolver to return a non-null Deferred ends the loop, so later links
                    // are never examined.
                    for (ContentLink link : (List<ContentLink>) items) {
                        if (link.getUrl() != null) {
                            String packageName = link.getType();
                            String url = link.getUrl();
                            if (item != null) {
                                MediaStrings.getDisplayName(item);
                            }

                            if (item != null) {
                                item.getExtra(encryptedStrings[41]);
                            }

                            Deferred deferred = resolveDeepLink(context, packageName, url, flags);
                            if (deferred != null) {
                                // Only a deep-link result is wrapped with an IntentTransformer
                                // bound to this resolver and the candidate; the known-domain and
                                // card-browser results are returned unchanged.
                                observable = AsyncTasks.observeOn(deferred, new IntentTransformer(this, candidate));
                                break;
                            }

                            deferred = openKnownDomain(context, link.getUrl());
                            if (deferred != null) {
                                observable = deferred;
                                break;
                            }

                            deferred = openCardBrowser(context, link.getUrl(), item);
                            if (deferred != null) {
                                observable = deferred;
                                break;
                            }
                        }
                    }

                    // Reached when none of the links produced an intent. The failure carries no
                    // message, which callers can tell apart from the ERROR_SILENT failure used for
                    // an empty link list.
                    if (observable == null) {
                        observable = new Deferred();
                        observable.setFailure(new Throwable());
                    }
                } else {
                    observable = new Deferred();
                    observable.setFailure(new Throwable(ERROR_SILENT));
                }
            } else {
                // Shown in the picture viewer instead of being opened as a link
                Label label = (Label) item.getAttachment(encryptedStrings[39]);
                if (item.getUrl() == null) {
                    observable = new Deferred();
                    observable.setFailure(new Throwable());
                } else if (ConversationFilter.hasPending(candidate)) {
                    observable = AsyncTasks.failed(new Throwable(ERROR_NEEDS_FRAGMENT));
                } else {
                    String path = label != null ? label.getText() : encryptedStrings[34];
                    // The viewer is given the parcel from buildMessage, a preview path taken from
                    // extra 40, and the candidate's payload as thumbnail data, and it is marked as
                    // a cached image.
                    Intent intent = ChatActivityHelper.createBuilder((new ViewPictureFragment.Builder())
                            .setMessage(buildMessage(item))
                            .setPreviewPath(item.getExtra(encryptedStrings[40]))
                            .setThumbnailData(candidate.getPayload())
                            .setPath(path)
                            .asCachedImage(), context)
                            .createIntent();
                    observable = new Deferred();
                    observable.setSuccess(intent);
                }
            }
        }
        return observable;
    }

    /**
     * Returns null only for a null link. A link whose kind equals entry 37 opens the picture
     * viewer as a video file, with the link's URL as the preview path; other links go through the
     * resolver chain, and a failed Deferred is returned if none of them produces an intent.
     */
    public final Deferred openLink(Context context, ContentLink link, int flags) {
        Deferred observable = null;
        if (link != null) {
            if (encryptedStrings[37].equals(link.getKind())) {
                ViewPictureFragment.Builder builder = new ViewPictureFragment.Builder();
                builder.setPreviewPath(link.getUrl()).asVideoFile();
                observable = AsyncTasks.resolved(ChatActivityHelper.createBuilder(builder, context).createIntent());
            } else {
                String packageName = link.getType();
                String url = link.getUrl();
                link.getPackageName();
                Deferred previous = resolveDeepLink(context, packageName, url, flags);
                if (previous != null) {
                    observable = previous;
                } else {
                    // No ChatMessageItem is available here, so buildMessage receives null and the
                    // card browser gets a null content message.
                    previous = openCardBrowser(context, link.getUrl(), null);
                    if (previous != null) {
                        observable = previous;
                    } else {
                        String url2 = link.getUrl();
                        packageName = link.getPackageName();
                        // openFirstResolvable receives a one-element list. The link's package name
                        // is passed as its domain argument, which is the value given to
                        // DeviceUtils.canOpenUri.
                        List urls = new ArrayList();
                        urls.add(url2);
                        previous = openFirstResolvable(context, urls, packageName);
                        if (previous != null) {
                            observable = previous;
                        } else {
                            observable = new Deferred();
                            observable.setFailure(new Throwable());
                        }
                    }
                }
            }
        }
        return observable;
    }

    /**
     * The first two checks depend only on the item, so when either holds, item.getUrl() is
     * returned on the first pass through the loop. Otherwise a link returns its own URL when it
     * fails resolveDeepLink's test, meaning its type is not entry 25 and its URL starts with
     * neither entry 26 nor entry 27. A link that passes that test is returned only if its URL
     * begins with entry 28. An empty link list, or no match at all, returns entry 34.
     */
    public static String extractUrl(ChatMessageItem item) {
        Iterator list = item.getUrls(encryptedStrings[31]).iterator();
        while (list.hasNext()) {
            ContentLink link = (ContentLink) list.next();
            String contentType = item.getAppId();
            if (ShareIntentHelper.isKnownType(contentType)) {
                return item.getUrl();
            }
            if ((contentType == null || !contentType.equals(encryptedStrings[32]))
                    && item.getExtra(encryptedStrings[33]) != null
                    && item.getExtra(encryptedStrings[33]).equals(ChatMessageItem.Type.INLINE.getValue())) {
                return item.getUrl();
            }
            if ((link.getType() == null || !link.getType().equals(encryptedStrings[25]))
                    && !link.getUrl().startsWith(encryptedStrings[26])
                    && !link.getUrl().startsWith(encryptedStrings[27])) {
                return link.getUrl();
            }
            if (link.getUrl().indexOf(encryptedStrings[28]) == 0) {
                return link.getUrl();
            }
        }
        return encryptedStrings[34];
    }

    /**
     * Returns null for a null item. The public key string is entry 36 followed by the Base64 of
     * the key that KeyHolder returns for the label at key 35. It stays null when there is no label
     * or no key bytes, and the parcel is still built in that case.
     */
    private static KikContentMessageParcelable buildMessage(ChatMessageItem item) {
        KikContentMessageParcelable parcel = null;
        if (item != null) {
            Label label = (Label) item.getAttachment(encryptedStrings[35]);
            String publicKey = null;
            if (label != null) {
                byte[] bytes = KeyHolder.getInstance().getEncodedKey(label);
                if (bytes != null) {
                    publicKey = encryptedStrings[36] + Base64.encode(bytes);
                }
            }

            parcel = new KikContentMessageParcelable(item, publicKey);
        }
        return parcel;
    }

    /**
     * The test reads as (type equals entry 25) OR (url starts with entry 26) OR (url starts with
     * entry 27). url must therefore be non-null whenever the type does not match, or startsWith
     * throws a NullPointerException. The method returns null when the test fails or the factory
     * gives no intent, which lets callers fall through to the next resolver.
     */
    private Deferred resolveDeepLink(Context context, String type, String url, int flags) {
        Deferred observable = null;
        if (type != null && type.equals(encryptedStrings[25]) || url.startsWith(encryptedStrings[26]) || url.startsWith(encryptedStrings[27])) {
            String link = CardWebView.normalizeKeepScheme(url);
            Intent intent = intentFactory.createIntent(context, link, flags);
            if (intent != null) {
                observable = new Deferred();
                observable.setSuccess(intent);
            }
        }
        return observable;
    }

    /**
     * indexOf(...) == 0 is a prefix test, so only URLs that start with entry 28 or entry 29 open
     * the card browser. The label is CardUtils.encodeLabel applied to the URL, and a null item
     * gives a null content message.
     */
    private static Deferred openCardBrowser(Context context, String url, ChatMessageItem item) {
        Deferred observable = null;
        if (url != null && (url.indexOf(encryptedStrings[28]) == 0
                || url.indexOf(encryptedStrings[29]) == 0)) {
            KikCardBrowserFragment.BrowserCallbacks params = new KikCardBrowserFragment.BrowserCallbacks();
            params.setUrl(url).setLabel(CardUtils.encodeLabel(url)).setContentMessage(buildMessage(item));
            Intent intent = ChatActivityHelper.createBuilder(params, context).createIntent();
            Deferred tempObservable = new Deferred();
            tempObservable.setSuccess(intent);
            observable = tempObservable;
        }
        return observable;
    }

    /**
     * A URL matches when it ends with entry 23 followed by a domain and DeviceUtils.canOpenUri
     * accepts it. The loop does not break on a match, but every match builds the same intent from
     * the same url, so the result is the same either way.
     */
    private static Deferred openKnownDomain(Context context, String url) {
        Deferred observable = null;
        if (url != null) {
            Intent intent = null;
            String[] domains = supportedDomains;
            int count = domains.length;
            for (int index = 0; index < count; ++index) {
                String domain = domains[index];
                if (url.endsWith(encryptedStrings[23] + domain) && DeviceUtils.canOpenUri(context, url)) {
                    intent = new Intent(encryptedStrings[24], Uri.parse(url));
                    // 2097152 is 0x00200000, the value of
                    // Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED.
                    intent.addFlags(2097152);
                }
            }

            if (intent != null) {
                observable = new Deferred();
                observable.setSuccess(intent);
            }
        }
        return observable;
    }

    /**
     * Walks the URLs in order and returns a resolved Deferred for the first one that at least one
     * activity can handle. Null URLs and URLs whose query finds no activities are counted in
     * badLinkCount and skipped. URLs starting with entry 28 or entry 30 get a card-browser intent;
     * all other URLs get a view intent built with entry 24.
     */
    private static Deferred openFirstResolvable(Context context, Collection<String> urls, String domain) {
        Deferred observable = null;
        PackageManager packageManager = context.getPackageManager();
        int badLinkCount = 0;

        for (String url : urls) {
            if (url == null) {
                ++badLinkCount;
            } else {
                int size;
                try {
                    Intent intent = null;
                    if (url.indexOf(encryptedStrings[28]) == 0
                            || url.indexOf(encryptedStrings[30]) == 0) {
                        KikCardBrowserFragment.BrowserCallbacks params = new KikCardBrowserFragment.BrowserCallbacks();
                        params.setUrl(url).setLabel(CardUtils.encodeLabel(url));
                        intent = ChatActivityHelper.createBuilder(params, context).createIntent();
                    } else {
                        intent = new Intent(encryptedStrings[24], Uri.parse(url));
                        intent.addFlags(2097152);
                    }

                    size = packageManager.queryIntentActivities(intent, 0).size();
                    if (size == 0) {
                        ++badLinkCount;
                        continue;
                    }

                    Deferred tempObservable = new Deferred();
                    // badLinkCount only chooses which branch runs. With urls [null, u], u is
                    // reached with badLinkCount 1, so if canOpenUri(domain) is false, setSuccess
                    // runs inside a handler that turns an ActivityNotFoundException into a failed
                    // Deferred.
                    if (badLinkCount != 0 && !DeviceUtils.canOpenUri(context, domain)) {
                        try {
                            tempObservable.setSuccess(intent);
                        } catch (ActivityNotFoundException activityNotFoundException) {
                            Toast.makeText(context, R.string.failed_to_launch, 1);
                            tempObservable.setFailure(new Throwable());
                        }
                    } else {
                        tempObservable.setSuccess(intent);
                    }

                    observable = tempObservable;
                } catch (ActivityNotFoundException activityNotFoundException) {
                    // An ActivityNotFoundException thrown while the intent is being built or
                    // queried counts the URL as bad and moves on to the next one. Any other
                    // Throwable is rethrown unchanged.
                    ++badLinkCount;
                    continue;
                } catch (Throwable throwable) {
                    throw throwable;
                }

                // Returns as soon as the first resolvable URL has been handled, so the URLs after
                // it are never examined.
                return observable;
            }
        }

        // Reached when the collection is empty or every URL was null or unresolvable. The null
        // result lets openLink set its own failure.
        return observable;
    }
}
