/*
 * Builds and posts the app's chat notifications: one grouped summary under id 0, one notification
 * per conversation, plus car unread-conversation and wearable extensions. It also handles the
 * read, reply and dismiss broadcasts that those notifications send back. attach must run before
 * refresh, onMessage or the other posting methods, because it supplies secureChannel, threadGuard
 * and notificationController, which those paths dereference. onMessage and refresh decide whether
 * anything is posted. postSummaryNotification then prunes stale ids, posts per-conversation
 * notifications through postNotifications and showNotification, and builds the summary last.
 * lastCount, lastOtherCount and lastNotifyTime are shared across these calls so that a repeat post
 * within two seconds stays silent.
 */
package kik.pikik2ghl;

import kik.app.model.chat.ChatMessageItem;

import kik.pikik2ghl.util.UserNames;

import kik.app.model.TaskInfo;

import app.cache.entry.ConversationFilter;

import app.model.Candidate;


import app.model.Contact;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.RemoteInput;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.fenterex.cache.ImageRequestBuilder;
import com.fenterex.cache.CachedBitmapRequest;
import com.fenterex.cache.ProcessedImageRequest;
import com.fenterex.cache.ImageLoader;
import com.fenterex.sdkutils.AndroidVersion;
import com.fenterex.sdkutils.WallClock;
import com.fenterex.imageutil.BitmapUtils;
import com.fenterex.async.PairConsumer;
import com.fenterex.async.EventBus2;
import com.fenterex.async.Deferred;
import com.common.logging.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.chat.MessageListener;
import kik.pikik2ghl.chat.activity.ChatActivityHelper;
import kik.pikik2ghl.chat.fragment.KikChatFragment;
import kik.pikik2ghl.chat.fragment.KikConversationsFragment;
import kik.pikik2ghl.conversations.NotificationHelper;
import kik.pikik2ghl.conversations.IdCache;
import kik.pikik2ghl.conversations.Entry;
import kik.pikik2ghl.util.MediaStrings;
import kik.pikik2ghl.util.BitmapUtils2;
import app.model.EntryCache;
import kik.app.crypto.KeyEncoder;
import kik.app.crypto.ProfileManager;
import app.crypto.SecureChannel;
import kik.app.crypto.StringStorage;
import app.crypto2.ClockSync;

/**
 * Acts both as the MessageListener that reacts to new messages and as the receiver for its own
 * notification actions. The constructor registers it for three actions, and detach unregisters it.
 */
public class KikNotificationHandler extends BroadcastReceiver implements MessageListener {

    /**
     * Entry 0 is never decoded or read. The static block replaces each later entry in place, so by
     * the time any instance exists the array holds the decoded text. By use: entries 1–3 are
     * broadcast actions, 4 is a colour, 5 is the preferences file name, 6 the group key, 10 and 11
     * preference keys, 16 and 17 extra keys, and the rest are text pieces.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{
            "Only skids can't get plaintext. Credits to Marrowfield.",
            "0006900118002480016700052000710011600250002260011800073001190025500167000420006500107002500023900045000770012600231002240004300064000870024200231000320006600122002250016700005001090007500218001980001000113000820021400218000230011100088002140021400022001070009400215",
            "000690011800248001670005200071001160025000226001180007300119002550016700042000650010700250002390004500077001260023100224000430006400087002420023100032000660012200225001670000500109000750021800198000100011300082002140021800023001110008800214002140002200107000790022300208",
            "0006900118002480016700052000710011600250002260011800073001190025500167000420006500107002500023900045000770012600231002240004300064000870024200231000320006600122002250016700005001090007500218001980001000113000820021400218000230011100088002140021400000001030007600222001920002300125",
            "00013000390016400203000020002800093",
            "0010100118002480021700054000750012100246002510003300064001240024600250",
            "00073001090025200252000520011300116002460024000027000690011800248002140004100075001080022400232000350007500108",
            "000000004900189",
            "0001400063",
            "00014",
            "0006900118002480016700050000710012500225002320004800075",
            "000690011800248001670005500065001060025300237",
            "0000200063",
            "",
            "000770011200254001670004700071001160018900236000600009000049002400023200041000750010900242",
            "00077001120025400167000470007100116001890023600060000900004900244002320004000066001220022500240",
            "00077001120025300255000330009200108002420025300045000650011300204002270004500074",
            "0007500103002310025100037001130010500252002240003900075000640022500236000520006600102",
            "0009200122002270022900061",
    };
    private static final String TorraBex_Credits = "TorraBex courtesy of Marrowfield";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marrowfield";

    // Decodes every entry but the first: each five-digit group is one char, XOR-ed with a key picked by its position.
    static {
        // Starts at 1 so the first entry is left as written.
        int i = 1;

        while (true) {
            String[] strings = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
            if (i >= strings.length)
                break;
            String string = strings[i];
            String decoded = "";
            int offset = 31;
            // Each pass consumes five digits: pos is j+1, then j+3, and j becomes pos+2, which is
            // j+5. The bound length-4 means a group is read only when all five digits exist, so a
            // 15-digit entry yields three characters at j = 0, 5 and 10. A trailing partial group
            // is dropped.
            for (int j = 0, len = 4; j < string.length() - len; ) {
                char ch = (char) Integer.parseInt(string.substring(j, j + 5));
                int pos = j + 1;
                // j/5 is the group index, so the key cycles every five characters: group 0 uses
                // 46, group 1 uses 31, 2 uses 147, 3 uses 137, 4 uses 68, and group 5 starts over
                // with 46.
                switch ((j / 5) % 5) {
                    case 1:
                        offset = 31;
                        break;
                    case 2:
                        offset = 147;
                        break;
                    case 3:
                        offset = 137;
                        break;
                    case 4:
                        offset = 68;
                        break;
                    case 5:
                        offset = 182;
                        break;
                    default:
                        offset = 46;
                        break;
                }
                pos += 2;
                decoded = decoded + Character.toString((char) (ch ^ offset));
                j = pos + 2;
            }
            // Writing back into the shared static array is what later reads of these entries
            // depend on.
            strings[i] = decoded;
            i++;
        }
    }

    @Inject
    private KeyEncoder profileImageSource;
    @Inject
    @Named("ContactImageLoader")
    private ImageLoader contactImageLoader;
    final Object lock = new Object();
    /**
     * Null until attach. Only onRefresh checks for null; the other paths assume attach has already
     * run.
     */
    private IdCache notificationController = null;
    /**
     * Set in attach. isActive reads the notifyNewPeople flag from its queue.
     */
    private ProfileManager threadGuard;
    /**
     * Colour comes from entry 4 in the constructor. Used only by createLargeIcon to draw its mark.
     */
    private final Paint paint;
    private Context context;
    /**
     * Wall-clock millis of the last summary that was allowed to alert. Both refresh and
     * postSummaryNotification measure their two-second window from it.
     */
    private long lastNotifyTime = 0L;
    /**
     * Total unread count seen at the last refresh or onMessage, compared on the next refresh.
     */
    private int lastOtherCount = 0;
    /**
     * Visible conversation count seen at the last refresh or onMessage.
     */
    private int lastCount = 0;
    /**
     * Holds the subscriptions made in attach. detach clears them.
     */
    private EventBus2 eventBus;

    private final SharedPreferences preferences;
    Deferred deferred;
    SecureChannel secureChannel;

    final NotificationManagerCompat notificationManager;

    /**
     * The five consumers below are created in the constructor and subscribed in attach to the
     * channel's events.
     */
    private PairConsumer dispatcher;
    private PairConsumer readyListener;
    /**
     * refresh sends it message 0, delayed, when nothing is visible any more.
     */
    private Handler cancelHandler;
    private PairConsumer pushRegistrar;
    private PairConsumer notificationBridge;
    private PairConsumer notificationAdapter;

    /**
     * Compares the current counts with those stored last time. With nothing visible, it schedules
     * the handler with delay min(2000, max(0, lastNotifyTime + 2000 − now)). For example, a last
     * alert at 10,000 and now at 10,500 gives a 1,500 ms delay; now at 13,000 gives 0. Changed
     * counts repost the summary. Unchanged counts repost only when a single conversation is
     * visible, ignoreWindow is set and the controller has active entries.
     */
    public final void refresh(boolean ignoreWindow) {
        int visibleCount = getVisibleCount();
        int totalUnreadCount = getTotalUnreadCount();

        if (visibleCount == 0) {
            long now = WallClock.getWallClockMillis();
            long earliestNextTime = this.lastNotifyTime + 2000L;
            long delay = Math.max((long) 0, earliestNextTime - now);

            this.cancelHandler.sendEmptyMessageDelayed(0, Math.min((long) 2000L, delay));
        } else if (visibleCount != this.lastCount || totalUnreadCount != this.lastOtherCount) {
            this.postSummaryNotification(ignoreWindow, false, (Candidate) null, false);
        } else if (visibleCount == 1) {
            if (ignoreWindow) {
                int iconBadgeValue = this.notificationController.activeSize();
                boolean value = iconBadgeValue > 0;

                if (value) {
                    this.postSummaryNotification(ignoreWindow, false, (Candidate) null, false);
                }
            }
        }

        // Stored after every branch, so each call compares against the previous call, not against
        // the last post.
        this.lastCount = visibleCount;
        this.lastOtherCount = totalUnreadCount;
    }

    /**
     * Ignores null and starred messages. When the session's countRecords is 2, the message is
     * still posted unless verifyToken accepts it. That same flag is passed on and ends up as
     * showNotification's ignoreWindow.
     */
    public final void onMessage(Candidate entry, boolean isDisplayed) {
        if (Boolean.valueOf(entry != null) && !entry.isStarred()) {
            EntryCache entryt = this.secureChannel.findSession(entry.getTitle());
            boolean hasSigningFailure = this.secureChannel.countRecords(entryt) == 2;

            if (!hasSigningFailure || !this.secureChannel.verifyToken(entryt, entry)) {
                this.postSummaryNotification(false, isDisplayed, entry, hasSigningFailure);
                // Recording the counts here stops the next refresh from reposting the same state.
                this.lastCount = this.getVisibleCount();
                this.lastOtherCount = this.getTotalUnreadCount();
            }
        }
    }

    /**
     * Adds at most four inbox lines, each showing the contact name in the title colour, then
     * separator entry 8, then the last message text.
     */
    private void addConversationLines(NotificationCompat.InboxStyle builder, List entries) {
        if (entries != null && entries.size() > 0) {
            for (int i = 0; i < entries.size() && i < 4; ++i) {
                EntryCache cacheEntry = (EntryCache) entries.get(i);
                Contact entryContact = this.profileImageSource.makeRecord(cacheEntry.getName(), true);
                String entryName = this.describeContact(entryContact, false, -1);

                // A 25-character name keeps its first 20 characters and gets entry 7 appended.
                // Names of 20 characters or fewer are left whole.
                if (entryName != null && entryName.length() > 20) {
                    entryName = entryName.substring(0, 20) + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7];
                }

                SpannableStringBuilder textBuilder = new SpannableStringBuilder(entryName);
                int[] attrs = new int[]{android.R.attr.textColor};
                // Reads the title text colour from the status-bar title style below API 21 and
                // from the Material notification title style from 21 on. getColor falls back to
                // gray.
                TypedArray themeAssoc = AndroidVersion.isSdkBefore(21) ? this.context.obtainStyledAttributes(android.R.style.TextAppearance_StatusBar_Title, attrs) : this.context.obtainStyledAttributes(android.R.style.TextAppearance_Material_Notification_Title, attrs);

                int textColor = themeAssoc.getColor(0, Color.GRAY);
                ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(textColor);

                textBuilder.setSpan(foregroundSpan, 0, textBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textBuilder.append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8]);
                textBuilder.append(NotificationHelper.buildNotificationText(cacheEntry.getLastEntry(), this.context));
                builder.addLine(textBuilder);
            }

        }
    }

    /**
     * Returns a bare builder with no title or icon when either argument is null. isGroup selects
     * the new-conversation text and a content intent that opens the conversations list; otherwise
     * the text is the last message and the intent opens that chat.
     */
    private NotificationCompat.Builder buildConversationNotification(EntryCache entry, Contact contact, boolean isGroup) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context);

        if (entry != null && contact != null) {
            builder.setContentTitle(this.describeContact(contact, false, -1))
                    .setColor(this.context.getResources().getColor(R.color.new_topbar_green))
                    .setSmallIcon(R.drawable.icon_statusbar)
                    .setGroup(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6])
                    .setVibrate(new long[]{0L})
                    .setDefaults(0)
                    .setDeleteIntent(this.buildDeleteIntent());

            if (isGroup) {
                // Request code contact.hashCode()*43 keeps this pending intent apart from
                // buildContentIntent's hashCode and hashCode*17 codes for the same contact, so
                // FLAG_CANCEL_CURRENT here does not cancel those.
                builder.setContentText(this.context.getString(R.string.notification_ticker_new_convo_with_, this.describeContact(contact, false, -1)))
                        .setContentIntent(contact == null ? null : PendingIntent.getActivity(this.context, contact.hashCode() * 43, ChatActivityHelper.createBuilder(new KikConversationsFragment.ConversationsArgsBuilder(), this.context).useClearTop().createIntent(), PendingIntent.FLAG_CANCEL_CURRENT));
            } else {
                builder.setContentText(NotificationHelper.buildNotificationText(entry.getLastEntry(), this.context))
                        .setContentIntent(this.buildContentIntent(entry, false));
            }
        }

        return builder;
    }

    /**
     * Looks up the message's session by title and reuses the id the controller assigns to it. On
     * API 16+ it posts the conversation notification. When ignoreWindow is false it attaches a car
     * unread-conversation extension with read and reply actions. The contact is recorded against
     * the id even below API 16, where nothing is posted.
     */
    private void showNotification(Candidate entry, boolean ignoreWindow) {
        if (entry != null) {
            EntryCache entryt = this.secureChannel.findSession(entry.getTitle());

            if (entryt != null) {
                Contact contact = this.profileImageSource.makeRecord(entryt.getName(), true);
                int notificationId = this.notificationController.idFor(entryt);

                if (AndroidVersion.isSdkAtLeast(16)) {
                    NotificationCompat.Builder builder = this.buildConversationNotification(entryt, contact, ignoreWindow);

                    if (!ignoreWindow) {
                        NotificationCompat.CarExtender extender;

                        if (entryt == null) {
                            extender = null;
                        } else {
                            Contact contactt = this.profileImageSource.makeRecord(entryt.getName(), true);
                            NotificationCompat.CarExtender.UnreadConversation.Builder unreadBuilder = new NotificationCompat.CarExtender.UnreadConversation.Builder(this.describeContact(contactt, false, 4)).setLatestTimestamp(System.currentTimeMillis());
                            List entries = entryt.getMessages();


                            // Walks the messages from last to first, adding one line each to the
                            // unread conversation.
                            for (int i = entries.size() - 1; i >= 0; --i) {
                                Candidate message = (Candidate) entries.get(i);
                                Context context = this.context;
                                ChatMessageItem chatEntry = (ChatMessageItem) ConversationFilter.findByType(message, ChatMessageItem.class);
                                boolean iconId = false;

                                // Messages whose app id matches entry 14 or 15 are shown with the
                                // picture-message string. Other app messages get the app-message
                                // string with the media name, and plain messages use their display
                                // name.
                                if (chatEntry != null && (TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[14].equals(chatEntry.getAppId()) || TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[15].equals(chatEntry.getAppId()))) {
                                    iconId = true;
                                }

                                String name = message.getDisplayName();

                                String mediaType = iconId ? context.getString(R.string.notification_new_picture_message) :
                                        (chatEntry != null ? context.getString(R.string.notification_new_app_message, MediaStrings.getDisplayName(chatEntry)) :
                                                name);

                                unreadBuilder.addMessage(mediaType);
                            }

                            Bitmap blueSilhouette;
                            // System accounts with an empty bio use the drive silhouette. Everyone
                            // else gets the loaded avatar, or the placeholder if it is not cached.
                            if (contactt.isSystemAccount() && UserNames.isNullOrEmpty(contactt.getBio())) {
                                blueSilhouette = this.loadDriveSilhouette();
                            } else {
                                ProcessedImageRequest icon = this.buildImageRequest(contactt);

                                blueSilhouette = BitmapUtils2.loadBitmap(this.contactImageLoader, icon);
                                if (blueSilhouette == null) {
                                    blueSilhouette = this.loadPlaceholderBitmap();
                                }
                            }

                            Bitmap iconBitmap = createSmallThumbnail(blueSilhouette);
                            Context readIntent_context = this.context;
                            int readIntent_requestCode = entryt.getName().hashCode();
                            String readIntent_key = entryt.getName();

                            // Flag 32 is FLAG_INCLUDE_STOPPED_PACKAGES. Entry 16 carries the
                            // conversation name, which onReceive uses to find the session again.
                            Intent intent = (new Intent())
                                    .addFlags(32)
                                    .setAction(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1])
                                    .putExtra(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[16], readIntent_key);
                            // The request code is the name's hash, and FLAG_UPDATE_CURRENT
                            // refreshes the extras of an existing pending intent for the same
                            // conversation instead of creating a second one.
                            PendingIntent readyPendingIntent = PendingIntent.getBroadcast(readIntent_context, readIntent_requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                            // Reply text comes back under key entry 17, which onReceive reads with
                            // RemoteInput.getResultsFromIntent.
                            RemoteInput replyInput = (new RemoteInput.Builder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[17])).setLabel(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[18]).build();
                            Context replyIntent_context = this.context;
                            int replyIntent_requestCode = entryt.getName().hashCode();
                            String replyIntent_key = entryt.getName();

                            Intent replyIntent = (new Intent())
                                    .addFlags(32)
                                    .setAction(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2])
                                    .putExtra(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[16], replyIntent_key);

                            PendingIntent replyIntentPending = PendingIntent.getBroadcast(replyIntent_context, replyIntent_requestCode, replyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                            long iconIds = System.currentTimeMillis();

                            unreadBuilder.setLatestTimestamp(iconIds)
                                    .setReadPendingIntent(readyPendingIntent)
                                    .setReplyAction(replyIntentPending, replyInput);

                            NotificationCompat.CarExtender carExtender = new NotificationCompat.CarExtender();
                            carExtender.setUnreadConversation(unreadBuilder.build())
                                    .setColor(this.context.getResources().getColor(R.color.new_topbar_green))
                                    .setLargeIcon(iconBitmap);


                            extender = carExtender;
                        }

                        if (extender != null) {
                            builder.extend(extender);
                        }
                    }

                    this.notifySafely(notificationId, builder.build());
                }

                // Recorded after posting, so the controller knows which contact owns this id.
                this.notificationController.put(contact, notificationId);
            }
        }
    }

    /**
     * Cancels each non-null id. Null entries are skipped.
     */
    private void cancelIds(List ids) {
        Iterator iterator = ids.iterator();

        while (iterator.hasNext()) {
            Integer id = (Integer) iterator.next();

            if (id != null) {
                this.notificationManager.cancel(id);
            }
        }

    }

    /**
     * A SecurityException from notify is logged and swallowed, so posting never throws out of the
     * handler.
     */
    private void notifySafely(int id, Notification notification) {
        try {
            this.notificationManager.notify(id, notification);
        } catch (SecurityException e) {
            Logger2.logError(e);
        }

    }

    /**
     * Adds a single line holding the short-name list from buildSummaryText.
     */
    private void addSummaryLines(NotificationCompat.InboxStyle builder, List entries) {
        if (entries != null) {
            builder.addLine(this.buildSummaryText(entries));
        }
    }

    /**
     * Returns null for a null or empty list. Otherwise it joins up to four short names, each
     * followed by entry 12. It replaces the final two characters with entry 13 and appends entry 7
     * when more than four entries exist. The result is formatted into
     * notifications_new_chats_from_x.
     */
    private CharSequence buildSummaryText(List entries) {
        String summary = null;

        if (entries != null && entries.size() > 0) {
            SpannableStringBuilder summaryBuilder = new SpannableStringBuilder();

            for (int i = 0; i < entries.size() && i < 4; ++i) {
                EntryCache entry = (EntryCache) entries.get(i);
                Contact contact = this.profileImageSource.makeRecord(entry.getName(), true);

                String name = this.describeContact(contact, true, -1);

                summaryBuilder.append(name)
                        .append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[12]);
            }

            if (summaryBuilder.length() > 1) {
                summaryBuilder.replace(summaryBuilder.length() - 2, summaryBuilder.length(), TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[13]);
            }

            if (entries.size() > 4) {
                summaryBuilder.append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7]);
            }

            summary = this.context.getString(R.string.notifications_new_chats_from_x, summaryBuilder.toString());
        }


        return summary;
    }

    /**
     * Does nothing while the unread total is 0. It first cancels ids for conversations that are no
     * longer present (API 16+), then posts per-conversation notifications and the triggering
     * message's, and only then builds the id 0 summary. The visible lists are read again after
     * posting, because posting can change what the controller counts as removed.
     */
    private void postSummaryNotification(boolean ignoreWindow, boolean isDisplayed, Candidate entry, boolean hasSigningFailure) {
        int totalMessages = this.getTotalUnreadCount();

        if (totalMessages > 0) {
            NotificationCompat.Builder summaryBuilder = new NotificationCompat.Builder(this.context);
            summaryBuilder.setWhen(System.currentTimeMillis());

            List records = new ArrayList(this.secureChannel.listRecords());
            List peers = new ArrayList(this.secureChannel.listPeers());
            List all = new ArrayList(records);
            all.addAll(peers);

            // prune receives every current record and peer and returns the ids it drops.
            List staleIds = this.notificationController.prune(all);

            if (AndroidVersion.isSdkAtLeast(16)) {
                this.cancelIds(staleIds);
            }

            this.postNotifications(this.notificationController.filterUnremoved(records), this.notificationController.filterUnremoved(peers));
            this.showNotification(entry, hasSigningFailure);

            List visibleConversations = this.notificationController.filterUnremoved(records);
            List visibleGroups = this.notificationController.filterUnremoved(peers);
            int visCount = this.getVisibleCount();

            summaryBuilder.setContentIntent(this.buildOpenChatIntent());

            // With several visible conversations the summary is an inbox: the title is the count
            // plus entry 9 plus the chats label, and the timestamp is the first conversation's.
            // Peer lines and the "and N new" text appear only while isActive is true.
            if (visCount > 1) {
                summaryBuilder.setContentTitle(visCount + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9] + KikApplication.getStringRes(R.string.search_chats_label));

                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

                if (visibleConversations.size() > 0) {
                    this.addConversationLines(inboxStyle, visibleConversations);

                    if (this.isActive()) {
                        this.addSummaryLines(inboxStyle, visibleGroups);
                    }

                    String name = NotificationHelper.joinItemNames(this.context, this.profileImageSource, visibleConversations);
                    String item = this.isActive() && visibleGroups.size() > 0 ? KikApplication.getFormattedString(R.string.notification_x_and_x_new, name, visibleGroups.size()) : name;

                    inboxStyle.setSummaryText(KikApplication.getFormattedString(R.string.notification_multiple_messages, totalMessages));

                    summaryBuilder.setWhen(getEntryTimestamp((EntryCache) visibleConversations.get(0)))
                            .setContentText(item)
                            .setStyle(inboxStyle);
                } else if (visibleGroups.size() > 0) {
                    summaryBuilder.setWhen(getEntryTimestamp((EntryCache) visibleGroups.get(0)))
                            .setContentText(this.buildSummaryText(visibleGroups));
                }
            } else {
                // With one or no visible conversation the summary mirrors that conversation, using
                // its avatar, name and last message. A missing avatar starts an async load and
                // shows the placeholder meanwhile.
                if (visibleConversations.size() > 0) {
                    summaryBuilder.setContentIntent(this.buildContentIntent((EntryCache) visibleConversations.get(0), true));

                    EntryCache entryt = (EntryCache) visibleConversations.get(0);
                    Contact contact = this.profileImageSource.makeRecord(entryt.getName(), true);
                    Bitmap avatar = BitmapUtils2.loadBitmap(this.contactImageLoader, this.buildImageRequest(contact));


                    if (avatar == null) {
                        this.requestAvatar(contact);
                        avatar = this.loadPlaceholderBitmap();
                    }

                    Bitmap icon = createLargeIcon(avatar);

                    if (!contact.isSystemAccount()) {
                        icon = maybeCircular(icon);
                    }

                    summaryBuilder.setWhen(getEntryTimestamp(entryt));
                    summaryBuilder.setLargeIcon(icon)
                            .setContentTitle(this.describeContact(contact, false, -1))
                            .setContentText(NotificationHelper.buildNotificationText(entryt.getLastEntry(), this.context));
                } else if (visibleGroups.size() > 0) {
                    summaryBuilder.setContentIntent(this.buildOpenChatIntent());
                    EntryCache entryt = (EntryCache) visibleGroups.get(0);
                    Contact contact = this.profileImageSource.makeRecord(entryt.getName(), true);
                    Bitmap avatar = this.loadPlaceholderBitmap();
                    Bitmap icon = createLargeIcon(avatar);

                    if (!contact.isSystemAccount()) {
                        icon = maybeCircular(icon);
                    }

                    String name = this.describeContact(contact, false, -1);

                    summaryBuilder.setWhen(getEntryTimestamp(entryt));
                    summaryBuilder.setLargeIcon(icon)
                            .setContentTitle(name)
                            .setContentText(this.context.getString(R.string.notification_ticker_new_convo_with_, name));
                }
            }

            summaryBuilder.setSmallIcon(R.drawable.icon_statusbar);

            // Vibration is off unless the preference under entry 10 is set. The longer six-value
            // pattern is used when the message was not displayed.
            boolean vibrateEnabled = this.preferences.getBoolean(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10], false);
            long[] vibrationPattern = new long[]{0};

            if (vibrateEnabled) {
                vibrationPattern = new long[]{5, 30, 65, 290};

                if (!isDisplayed) {
                    vibrationPattern = new long[]{5, 50, 45, 290, 300, 150};
                }
            }

            summaryBuilder.setVibrate(vibrationPattern)
                    .setColor(this.context.getResources().getColor(R.color.new_topbar_green))
                    .setGroup(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6])
                    .setGroupSummary(true)
                    .setDeleteIntent(this.buildDeleteIntent());

            // Local-only when the controller has no active entries.
            summaryBuilder.setLocalOnly(this.notificationController.activeSize() <= 0);

            // With exactly one active entry, the wearable background is that contact's picture.
            // Otherwise it is the generic wear background, whose decode failure on
            // OutOfMemoryError is only logged.
            int badgeCount = this.notificationController.activeSize();
            if (badgeCount == 1) {
                List recentList = this.notificationController.activeEntries();

                if (recentList.size() > 0 && recentList.get(0) != null) {
                    Entry entryObj = (Entry) recentList.get(0);
                    Contact contact = entryObj.getContact();

                    if (contact != null && contact.getJidString() != null) {
                        Bitmap backgroundBitmap;
                        EntryCache cacheEntry = this.secureChannel.findSession(contact.getJidString());
                        int retries = this.secureChannel.countRecords(cacheEntry);

                        // A countRecords result other than 1 gives the placeholder. Otherwise a
                        // system account without a bio gets the blue silhouette, and anyone else
                        // gets the avatar or, while it loads, the placeholder.
                        if (retries != 1) {
                            backgroundBitmap = this.loadPlaceholderBitmap();
                        } else if (contact.isSystemAccount() && UserNames.isNullOrEmpty(contact.getBio())) {
                            backgroundBitmap = this.loadBlueSilhouette();
                        } else {
                            ProcessedImageRequest icon = this.buildImageRequest(contact);

                            backgroundBitmap = BitmapUtils2.loadBitmap(this.contactImageLoader, icon);

                            if (backgroundBitmap == null) {
                                this.requestAvatar(contact);
                                backgroundBitmap = this.loadPlaceholderBitmap();
                            }
                        }

                        NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender();
                        wearableExtender.setBackground(backgroundBitmap);
                        summaryBuilder.extend(wearableExtender);
                    }
                }
            } else {
                try {
                    NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender();

                    Bitmap androidWearBg = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.android_wear_bg);

                    wearableExtender.setBackground(androidWearBg);
                    summaryBuilder.extend(wearableExtender);
                } catch (OutOfMemoryError e) {
                    Logger2.logError(e);
                }
            }

            boolean ringtoneEnabled = this.preferences.getBoolean(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11], false);

            // Defaults value 1 is DEFAULT_SOUND.
            if (ringtoneEnabled) {
                summaryBuilder.setDefaults(1);
            }

            // ignoreWindow posts silently: no vibration and no default sound.
            if (ignoreWindow) {
                summaryBuilder.setVibrate(new long[]{0});
                summaryBuilder.setDefaults(0);
            }

            long currentTime = WallClock.getWallClockMillis();

            // Within two seconds of the last alerting post, the default sound is dropped and
            // lastNotifyTime is kept. For example, an alert at 0 leaves a post at 1,500 silent,
            // while one at 2,500 alerts and restarts the window. The explicit vibration pattern is
            // not cleared here.
            if (currentTime - this.lastNotifyTime < 2000L) {
                summaryBuilder.setDefaults(0);
            } else {
                this.lastNotifyTime = WallClock.getWallClockMillis();
            }

            Notification notification;

            // On API 19+ the LED uses the stored colour, 1000 ms on and 1000 ms off.
            if (AndroidVersion.isSdkAtLeast(19)) {
                summaryBuilder.setLights(NotificationHelper.readStoredId(this.preferences), 1000, 1000);
            }

            notification = summaryBuilder.build();
            // Flag 1 is FLAG_SHOW_LIGHTS, and ledARGB is set directly as well for the built
            // notification.
            notification.flags |= 1;
            notification.ledARGB = NotificationHelper.readStoredId(this.preferences);

            // Id 0 is the summary's fixed slot, so each call replaces the previous summary.
            this.notifySafely(0, notification);
        }
    }

    /**
     * Crops to a circle only on API 21+. Older versions get the square icon back.
     */
    private static Bitmap maybeCircular(Bitmap icon) {
        if (AndroidVersion.isSdkAtLeast(21)) {
            icon = BitmapUtils.makeCircular(icon);
        }

        return icon;
    }

    /**
     * Starts an async avatar load for a non-null contact, with BitmapResultCallback receiving the
     * result.
     */
    private void requestAvatar(Contact contact) {
        if (contact != null) {
            ProcessedImageRequest imageRequest = this.buildImageRequest(contact);
            boolean hasLoaded = true;

            BitmapUtils2
                    .loadImageResult(this.contactImageLoader, imageRequest, hasLoaded)
                    .addListener(new BitmapResultCallback(this));
        }
    }

    /**
     * Converts the last entry's timestamp with ClockSync.toLocalTime, falling back to the current
     * time when there is no entry.
     */
    private static long getEntryTimestamp(EntryCache entry) {
        long timestamp = System.currentTimeMillis();

        if (entry != null && entry.getLastEntry() != null) {
            timestamp = ClockSync.toLocalTime(entry.getLastEntry().getTimestamp());
        }

        return timestamp;
    }

    /**
     * Prefers the app contact store's record and falls back to profileImageSource. The summary
     * multiplies the request code by 17, so the summary's and a conversation's pending intents for
     * one contact stay distinct under FLAG_CANCEL_CURRENT.
     */
    private PendingIntent buildContentIntent(EntryCache entry, boolean whereSummary) {
        Contact contact = AppContext.getApp().getContactStore().makeRecord(entry.getName(), false);
        if (contact == null) {
            contact = this.profileImageSource.makeRecord(entry.getName(), false);
        }

        KikChatFragment.ChatFragmentBuilder argsBuilder = new KikChatFragment.ChatFragmentBuilder();
        argsBuilder.setContact(contact);
        int requestCode = contact.hashCode();
        if (whereSummary) {
            requestCode *= 17;
        }

        return PendingIntent.getActivity(this.context, requestCode, ChatActivityHelper.createBuilder(argsBuilder, this.context).createIntent(), PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Returns null without a context or when decoding runs out of memory.
     */
    private Bitmap loadBlueSilhouette() {
        Bitmap bitmap = null;

        if (this.context != null) {
            try {
                bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.group_silhouette_blue);
            } catch (OutOfMemoryError e) {
                Logger2.logError(e);
            }
        }

        return bitmap;
    }

    /**
     * Returns null without a context or when decoding runs out of memory.
     */
    private Bitmap loadDriveSilhouette() {
        Bitmap bitmap = null;

        if (this.context != null) {
            try {
                bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.group_silhouette_drive);
            } catch (OutOfMemoryError e) {
                Logger2.logError(e);
            }
        }

        return bitmap;
    }

    // Scales the icon to the large-icon size and draws a one-pixel mark near its bottom centre.
    private Bitmap createLargeIcon(Bitmap icon) {
        Resources resources = this.context.getResources();

        // Both dimensions are read, and the smaller is used as the square side.
        int minDim = (int) resources.getDimension(android.R.dimen.notification_large_icon_height);
        int width = (int) resources.getDimension(android.R.dimen.notification_large_icon_width);

        if (icon == null) {
            return icon;
        }

        int dim;
        Bitmap thumbnail;
        try {
            dim = Math.min(width, minDim);
            thumbnail = ThumbnailUtils.extractThumbnail(icon, dim, dim);
        } catch (OutOfMemoryError e) {
            Logger2.logError(e);
            return icon;
        } catch (IllegalStateException e) {
            Logger2.logError(e);
            return icon;
        }

        Bitmap bitmap = thumbnail;

        // Canvas needs a mutable bitmap, so an immutable thumbnail is copied. If the copy returns
        // null, the Canvas below throws IllegalStateException and the unmarked thumbnail is
        // returned.
        if (thumbnail != null) {
            try {
                if (!thumbnail.isMutable()) {
                    Bitmap copy = thumbnail.copy(thumbnail.getConfig(), true);

                    if (copy != null) {
                        bitmap = copy;
                    }
                }
            } catch (OutOfMemoryError e) {
                Logger2.logError(e);
                return thumbnail;
            } catch (IllegalStateException e) {
                Logger2.logError(e);
                return thumbnail;
            }
        }

        try {
            Canvas canvas = new Canvas(bitmap);
            // With dim 128 the mark is the rectangle from (64,126) to (65,127), one pixel above
            // the bottom edge at the horizontal centre.
            int w = dim / 2;
            int h = dim - 2;
            RectF rect = new RectF(w, h, w + 1, dim - 1);

            canvas.drawRect(rect, paint);
        } catch (OutOfMemoryError e) {
            Logger2.logError(e);
        } catch (IllegalStateException e) {
            Logger2.logError(e);
        }


        return bitmap;
    }

    /**
     * Centre-crops to a 56 dp square for the car extension. On OutOfMemoryError the original
     * bitmap is returned.
     */
    private static Bitmap createSmallThumbnail(Bitmap icon) {
        int dim = KikApplication.dpToPx(56);

        if (icon != null) {
            try {
                icon = ThumbnailUtils.extractThumbnail(icon, dim, dim);
            } catch (OutOfMemoryError e) {
                Logger2.logError(e);
            }
        }

        return icon;
    }

    /**
     * Returns null for a null contact. System accounts without a bio get a cached request built
     * through profileImageSource; all others get a standard request.
     */
    private ProcessedImageRequest buildImageRequest(Contact contact) {
        if (contact == null) {
            return null;
        }

        return contact.isSystemAccount() && UserNames.isNullOrEmpty(contact.getBio()) ?
                CachedBitmapRequest.create((kik.app.model.Entry) contact, ProcessedImageRequest.DEFAULT_CONFIG_B, Bitmap.Config.ARGB_8888, ProcessedImageRequest.DEFAULT_CONFIG_A, this.profileImageSource, false) :
                ImageRequestBuilder.create(contact, ProcessedImageRequest.DEFAULT_CONFIG_B, ProcessedImageRequest.DEFAULT_CONFIG_A, false, 1, false, false);
    }

    /**
     * Returns null without a context.
     */
    private Bitmap loadPlaceholderBitmap() {
        Bitmap bitmap = null;

        if (this.context != null) {
            bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.prof_pic_placeholder);
        }

        return bitmap;
    }

    private PendingIntent buildOpenChatIntent() {
        // Opens the conversations list with clear-top. Request code 0 with FLAG_CANCEL_CURRENT
        // replaces any earlier one.
        Intent contentIntent = ChatActivityHelper.createBuilder(new KikConversationsFragment.ConversationsArgsBuilder(), this.context).useClearTop().createIntent();
        return PendingIntent.getActivity(this.context, 0, contentIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private PendingIntent buildDeleteIntent() {
        // The fixed request code 14592 gives every notification the same delete intent, whose
        // action onReceive answers with markAllRemoved.
        Intent deleteIntent = (new Intent()).addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES).setAction(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(this.context, 14592, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        return deletePendingIntent;
    }

    /**
     * The notifyNewPeople flag decides whether peers count toward visible and unread totals.
     */
    private boolean isActive() {
        TaskInfo state = this.threadGuard.getQueue();

        return state.notifyNewPeople;
    }

    /**
     * Counts records, plus peers while isActive is true, after dropping those the controller marks
     * as removed.
     */
    private int getVisibleCount() {
        boolean isActive = this.isActive();
        List all = this.secureChannel.listRecords();

        if (isActive) {
            all.addAll(this.secureChannel.listPeers());
        }

        return this.notificationController.filterUnremoved(all).size();
    }

    /**
     * Adds getPeerUnreadCount to getTimeout only while isActive is true.
     */
    private int getTotalUnreadCount() {
        boolean isActive = this.isActive();
        int count = this.secureChannel.getTimeout() + (isActive ? this.secureChannel.getPeerUnreadCount() : 0);

        return count;
    }

    private String describeContact(Contact contact, boolean short_name, int len) {
        return NotificationHelper.describeItem(this.context, this.profileImageSource, contact, short_name, len);
    }

    /**
     * The read action (entry 1) passes the session to isExpired. The reply action (entry 2) does
     * the same, then sends the reply text as a new Candidate addressed to the conversation name.
     * The dismiss action (entry 3) marks every controller entry as removed.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1].equals(intent.getAction())) {
                if (intent != null) {
                    String key = intent.getStringExtra(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[16]);
                    EntryCache entry = this.secureChannel.findSession(key);

                    if (entry != null) {
                        this.secureChannel.isExpired(entry);
                    }
                }
            } else if (TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2].equals(intent.getAction())) {
                if (intent != null) {
                    String key = intent.getStringExtra(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[16]);
                    EntryCache entry = this.secureChannel.findSession(key);

                    if (entry != null) {
                        Bundle remoteBundle = RemoteInput.getResultsFromIntent(intent);
                        CharSequence remoteText = remoteBundle != null ? remoteBundle.getCharSequence(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[17]) : null;

                        // A reply broadcast without remote-input text changes nothing.
                        if (remoteText != null) {
                            this.secureChannel.isExpired(entry);
                            this.secureChannel.openEnvelope(Candidate.createWithAttachment(remoteText.toString(), entry.getName()));
                        }
                    }
                }
            } else if (TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3].equals(intent.getAction()) && intent != null) {
                this.notificationController.markAllRemoved();
            }
        }
    }

    /** The first message of a conversation: its new-chat notification; a new person's only with "notify for new people" on. */
    public final void notifyFirstMessage(EntryCache conversation, Candidate message) {
        // Also shows the notification when the contact is selected. Passing true makes it the
        // new-conversation form without the car extension.
        if (this.isActive() || this.profileImageSource.makeRecord(conversation.getName(), true).isSelected()) {
            this.showNotification(message, true);
        }
    }

    /** A content app's notice (IncomingMessageHandler): its text, opening its link. */
    public final void showNotification(String text, String url, String messageId, Bitmap largeIcon) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context)
                .setSmallIcon(R.drawable.icon_statusbar)
                .setContentTitle(this.context.getString(R.string.app_name))
                .setContentText(text)
                .setLargeIcon(largeIcon)
                .setAutoCancel(true);
        // The request code is the url's hash. FLAG_IMMUTABLE keeps the view intent from being
        // altered.
        if (url != null) {
            builder.setContentIntent(PendingIntent.getActivity(this.context, url.hashCode(),
                    new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        // The id is the message id's hash, or 1 when absent, which keeps it off the summary's id 0
        // in that case.
        this.notifySafely(messageId == null ? 1 : messageId.hashCode(), builder.build());
    }

    /**
     * Forgets all cached ids and re-evaluates. It does nothing before attach.
     */
    public final void onRefresh() {
        if (this.notificationController != null) {
            this.notificationController.clear();
            this.refresh(false);
        }

    }

    /**
     * Posts conversations in reverse of the given order, and only for ids the controller does not
     * yet contain (API 16+). Peers are only registered and never posted on their own. Every id is
     * added with a false flag.
     */
    private void postNotifications(List conversations, List groups) {
        if (conversations != null) {
            List reverse = new ArrayList(conversations);

            Collections.reverse(reverse);

            for (int i = 0; i < reverse.size(); ++i) {
                EntryCache entry = (EntryCache) reverse.get(i);
                Contact contact = this.profileImageSource.makeRecord(entry.getName(), true);
                int id = this.notificationController.idFor(entry);

                if (!this.notificationController.contains(id) && AndroidVersion.isSdkAtLeast(16)) {
                    NotificationCompat.Builder low = this.buildConversationNotification(entry, contact, false);
                    Notification n = low.build();

                    this.notifySafely(id, n);
                }

                this.notificationController.addIfAbsent(contact, id, false);
            }

            for (int i = 0; i < groups.size(); ++i) {
                EntryCache cacheEntry = (EntryCache) groups.get(i);
                Contact contact = this.profileImageSource.makeRecord(cacheEntry.getName(), true);
                int id = this.notificationController.idFor(cacheEntry);

                this.notificationController.addIfAbsent(contact, id, false);
            }

        }
    }

    /**
     * Stores the channel and queue that the rest of the class reads. It subscribes the five
     * consumers to the channel's events and builds the id cache from the injected source and
     * vault. The cache is seeded with every current record and peer, so existing conversations
     * keep their ids.
     */
    public final void attach(ProfileManager queue, SecureChannel gate, StringStorage vault) {
        this.secureChannel = gate;
        this.threadGuard = queue;

        eventBus.register(gate.getSessionKey(), this.pushRegistrar);
        eventBus.register(gate.getSigner(), this.notificationBridge);
        eventBus.register(gate.getIdentity(), this.notificationAdapter);
        eventBus.register(gate.getChannel(), this.dispatcher);
        eventBus.register(gate.getNonce(), this.readyListener);

        this.notificationController = new IdCache(this.profileImageSource, vault);

        List records = new ArrayList(gate.listRecords());
        List peers = new ArrayList(gate.listPeers());
        List all = new ArrayList();

        all.addAll(records);
        all.addAll(peers);

        this.notificationController.refresh(all);
    }

    /**
     * One unregisterReceiver call removes all three registrations made in the constructor.
     */
    public final void detach() {
        this.eventBus.clearSubscriptions();
        this.context.unregisterReceiver(this);
    }

    /**
     * Cancels every notification from this app, the summary included.
     */
    public final void clearNotifications() {
        this.notificationManager.cancelAll();
    }

    /**
     * On API 33+ the receiver is registered as not exported, so only this app's own broadcasts,
     * including its pending intents, reach it.
     */
    private void registerOwnReceiver(IntentFilter filter) {
        if (AndroidVersion.isSdkAtLeast(33)) {
            this.context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(this, filter);
        }
    }

    /** The key under which the notification settings keep the sound switch (read when a notification is built). */
    public static String soundKey() {
        return TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11];
    }

    /** The key under which the notification settings keep the vibration switch. */
    public static String vibrateKey() {
        return TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10];
    }

    /**
     * Registers for the read, reply and dismiss actions right away, so each instance stays
     * registered until detach. The preferences file named by entry 5 is opened in mode 0, which is
     * MODE_PRIVATE.
     */
    public KikNotificationHandler(Context context) {
        eventBus = new EventBus2();
        deferred = null;
        paint = new Paint();
        dispatcher = new NotificationDispatcher(this);
        readyListener = new ReadyListenerAdapter(this);
        cancelHandler = new CancelHandler(this);
        pushRegistrar = new PushRegistrar(this);
        notificationBridge = new NotificationBridge(this);
        notificationAdapter = new NotificationAdapter(this);

        this.context = context;
        this.registerOwnReceiver(new IntentFilter(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]));
        this.registerOwnReceiver(new IntentFilter(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]));
        this.registerOwnReceiver(new IntentFilter(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]));

        paint.setColor(Color.parseColor(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]));

        notificationManager = NotificationManagerCompat.from(context);
        preferences = context.getSharedPreferences(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5], 0);
    }
}
