package kik.app.model.chat;

import app.cache.entry.ConversationFilter;
import app.model.ByteHolder;

import com.fenterex.messaging.content.entries.ContentEntry;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;

import com.fenterex.message.content.model.ContentLink;

/**
 * A content message from an app (attachment kind 8): its content id, the app's id, named strings,
 * hidden extras, named images and links.
 */
public class ChatMessageItem extends ConversationFilter {
    /**
     * How a content message is shown.
     */
    public enum ContentType {
        UNSPECIFIED, SUPPORTED, UNSUPPORTED, BANNER, SPECIAL
    }

    /**
     * A content message's category, by its name.
     */
    public enum Category {
        PRIMARY;

        /** True when the value names this category. */
        public boolean matches(String value) {
            return name().equalsIgnoreCase(value);
        }
    }

    /**
     * Button kinds a card names in its button text.
     */
    public static final class ButtonTypes {
        /** Opens the card's link outside the app (the cards API's openExternal). */
        public static final String OPEN_EXTERNAL = "openExternal";
    }

    private final String key;
    private final String appId;
    private final String requiredVersion;
    private final List urls;
    private final Hashtable<String, String> platforms = new Hashtable<>();
    private final Hashtable strings;
    private final Hashtable images;
    private final Hashtable extras;
    private ContentType contentType = ContentType.UNSPECIFIED;
    private boolean autoSend;
    private boolean inProgress;

    public ChatMessageItem(String appId) {
        this(appId, UUID.randomUUID().toString());
    }

    public ChatMessageItem(String appId, String key) {
        this(key, appId, null, null, null, null, null);
    }

    /**
     * Null tables start empty.
     */
    public ChatMessageItem(String key, String appId, String requiredVersion, List urls, Hashtable strings,
                           Hashtable images, Hashtable extras) {
        super(8, false, false);
        this.key = key;
        this.appId = appId;
        this.requiredVersion = requiredVersion;
        this.urls = urls != null ? urls : new ArrayList();
        this.strings = strings != null ? strings : new Hashtable();
        this.images = images != null ? images : new Hashtable();
        this.extras = extras != null ? extras : new Hashtable();
    }

    public String getKey() {
        return key;
    }

    public String getAppId() {
        return appId;
    }

    public String getRequiredVersion() {
        return requiredVersion;
    }

    /**
     * True when the message needs a newer app than this one: some dot-separated number of the
     * required version is higher than the installed version's. No required version needs none.
     */
    public static boolean isUpdateRequired(String requiredVersion) {
        if (requiredVersion == null || kik.pikik2ghl.chat.KikApplication.appContext == null) {
            return false;
        }
        String installed;
        try {
            android.content.Context context = kik.pikik2ghl.chat.KikApplication.appContext;
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return false;
        }
        String[] need = requiredVersion.split("\\.");
        String[] have = installed == null ? new String[0] : installed.split("\\.");
        for (int i = 0; i < need.length; i++) {
            int n = parseNumber(need[i]);
            int h = i < have.length ? parseNumber(have[i]) : 0;
            if (n != h) {
                return n > h;
            }
        }
        return false;
    }

    private static int parseNumber(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Set by the sharing code when the attached file is small enough to go out without asking.
     */
    public void setAutoSend(boolean autoSend) {
        this.autoSend = autoSend;
    }

    public boolean isAutoSend() {
        return autoSend;
    }

    /**
     * The preference that records the user's leave to send this item's file: one per item.
     */
    public String getPrefName() {
        return key;
    }

    public ContentType getContentType() {
        return contentType;
    }

    /**
     * A null value removes the string.
     */
    public void setExtra(String name, String value) {
        if (value == null) {
            strings.remove(name);
        } else {
            strings.put(name, value);
        }
    }

    public String getExtra(String name) {
        return (String) strings.get(name);
    }

    /**
     * Named strings that the share, download and viewer code read directly: the content's file
     * (a URL or inline data) and the three pictures checked before a share is sent. Null when the
     * sender gave none.
     */
    public String getText() {
        return getExtra("text");
    }

    /**
     * The content's file on this device, as the text names it; null without a text.
     */
    public java.io.File getFile() {
        String text = getText();
        return text == null ? null : new java.io.File(text);
    }

    /** The content's file once it is on this device (a finished download); getFile reads it back. */
    public void setFile(java.io.File file) {
        setExtra("text", file == null ? null : file.getPath());
    }

    /** Whether the content's transfer is still running. */
    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    public boolean hasImage() {
        return !images.isEmpty();
    }

    public String getTitle() {
        return getExtra("title");
    }

    public String getDescription() {
        return getExtra("description");
    }

    public String getTag() {
        return getExtra("tag");
    }

    public Hashtable<String, String> getTextEntries() {
        return strings;
    }

    /**
     * Extras stay on this device; they are not part of what the app sent.
     */
    public void putExtra(String name, String value) {
        if (value == null) {
            extras.remove(name);
        } else {
            extras.put(name, value);
        }
    }

    public Hashtable<String, String> getExtras() {
        return extras;
    }

    public void putObject(String name, ByteHolder image) {
        if (image == null) {
            images.remove(name);
        } else {
            images.put(name, image);
        }
    }

    public ByteHolder getAttachment(String name) {
        return (ByteHolder) images.get(name);
    }

    public Hashtable<String, ByteHolder> getImages() {
        return images;
    }

    /**
     * platform is null for the link every device opens; a missing link (a card without one) is not kept.
     */
    public void addUrl(String url, String platform) {
        if (url == null) {
            return;
        }
        urls.add(url);
        if (platform != null) {
            platforms.put(url, platform);
        }
    }

    /**
     * The links as stored rows: link, platform; the store reads them back through addEntry.
     */
    public ArrayList getEntries() {
        ArrayList entries = new ArrayList();
        for (Object url : urls) {
            entries.add(new ContentEntry((String) url, platforms.get(url), null, null));
        }
        return entries;
    }

    public void addEntry(String platform, String url, String tertiary, String quaternary) {
        addUrl(url, platform);
    }

    public List getUrls() {
        return urls;
    }

    /**
     * The links for the given platform and those for every device, in their order, each as a
     * ContentLink with its own platform.
     */
    public List getUrls(String platform) {
        List links = new ArrayList();
        for (Object url : urls) {
            String own = platforms.get(url);
            if (own == null || own.equals(platform)) {
                links.add(new ContentLink((String) url, own));
            }
        }
        return links;
    }

    /**
     * The first link for every device, else the first link; without links, the content's own file
     * on the server (a picture or video as the sender's attach names it, ShareHelper.getContentUrl).
     */
    public String getUrl() {
        for (Object url : urls) {
            if (!platforms.containsKey(url)) {
                return (String) url;
            }
        }
        return urls.isEmpty() ? kik.pikik2ghl.app.cache.ShareHelper.getContentUrl(this) : (String) urls.get(0);
    }

    /**
     * Where a content message's link is shown: in the chat, or always outside the app. An item
     * carries the value among its strings.
     */
    public enum Type {
        INLINE("inline"), EXTERNAL("external");

        private final String value;

        Type(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
