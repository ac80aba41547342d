/*
 * Handles each incoming Candidate. It notes whether the message's chat was active, passes the
 * message to the application, and updates the stored conversation, raising a first-message
 * notification when the conversation holds at most one message. For messages that the conversation
 * store's isTrusted check accepts, it builds a ChatMessageItem and compares its app id with
 * constants decoded once at class load. That comparison decides between queueing a download and
 * showing a notification, and the message is then reported to the shared message listener.
 */
package kik.pikik2ghl.chat;

import app.model.EntryCache;

import kik.app.model.chat.ChatMessageItem;

import app.cache.entry.ConversationFilter;

import app.model.Candidate;

import com.fenterex.async.ConversationsBaseRowHandler;

import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.settings.FeatureManager;
import kik.pikik2ghl.util.DownloadManager;
final class IncomingMessageHandler extends ConversationsBaseRowHandler {
    private static final String TorraBex_Credits = "TorraBex courtesy of Hexwright";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Hexwright";
    /**
     * Slots 1 to 6 are overwritten with their decoded text when the class loads. Slot 0 keeps its
     * literal value and accept never reads it.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[7];

    static {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[0] = "Only skids can't get plaintext. Credits to Hexwright.";
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1] = "002240004500139002260000000234000410020000169000190024700108001330017300006002300004800135";
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2] = "00224000450013900226000000023400041002000016900019002470010800129001730000700239000390014800181";
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3] = "002240004500136001840001400237000540020300188000250023000046001370017300015";
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4] = "0022900043001380016900070002460004800138";
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5] = "002240004500139002260000000234000410020000169000190024700108001440016500015002300004500203001750001000238000390014800173";
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6] = "00224000450013900226000000023400041002000016900019002470010800144001650001500230000450020300171000100023900046001310019000018";
        // Each entry is a run of five-digit character codes, XORed with a key that rotates per group.
        for (int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++) {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String description = "";

            // The bound pos < length - 4 makes sure a full five-character group remains. Trailing
            // characters that cannot fill a group are dropped.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                int key;
                // The key depends on the group index modulo 5. For example, the group at pos 10
                // gives 10 / 5 % 5 = 2, which selects 230, and groups 0, 5, 10 and so on take 131.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 66;
                        break;
                    case 2:
                        key = 230;
                        break;
                    case 3:
                        key = 204;
                        break;
                    case 4:
                        key = 107;
                        break;
                    case 5:
                        key = 69;
                        break;
                    default:
                        key = 131;
                        break;
                }

                // Each group is parsed as a decimal number, XORed with the key, and appended as
                // one character.
                description += Character.toString((char) (Integer.parseInt(encoded.substring(pos, pos + 5)) ^ key));
            }

            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = description;
        }
    }

    final KikApplication application;

    IncomingMessageHandler(KikApplication kikApplication) {
        application = kikApplication;
    }

    @Override
    public final void accept(Object key, Object value) {
        Candidate message = (Candidate) value;
        // This is read before handleIncomingMessage, so it reflects the chat's state before this
        // message was handled. It is passed on to the listener at the end.
        boolean wasActive = application.isActiveChat(message.getTitle());
        application.handleIncomingMessage(message);
        final EntryCache conversation = application.conversationStore.getConversation(message.getTitle());
        if (conversation != null) {
            // After handling, a count of 0 or 1 is treated as this being the conversation's first
            // message.
            if (conversation.getMessages().size() <= 1) {
                AppContext.getApp().getNotifier().notifyFirstMessage(conversation, message);
            }
            application.conversationStore.update(conversation.getName());
        }

        if (application.conversationStore.isTrusted(message)) {
            // toItem may return null. In that case both flags stay false, so nothing is downloaded
            // or notified, but the listener still receives the message.
            ChatMessageItem item = (ChatMessageItem) ConversationFilter.toItem(message, 8);
            boolean shouldDownload = false;
            boolean shouldNotify = false;
            if (item != null) {
                shouldDownload = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1].equals(item.getAppId()) || TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2].equals(item.getAppId()) || ChatMessageItem.Category.PRIMARY.matches(item.getAppId());
                // Downloading takes priority: shouldNotify can be true only when shouldDownload is
                // false, so a single message never does both.
                shouldNotify = !shouldDownload && (TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5].equals(item.getAppId()) || TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6].equals(item.getAppId()));
            }

            Boolean autoDownload = (Boolean) FeatureManager.getInstance(application.getApplicationContext()).findSetting(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]).getValue();
            // A setting with no value counts as enabled, so downloads happen by default.
            if (autoDownload == null) {
                autoDownload = true;
            }

            if (shouldDownload && autoDownload) {
                // shouldDownload can only be true when item was non-null, so item is never null
                // when this line is reached.
                DownloadManager.getInstance().queueWrite(item.getExtra(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]), item.getText(), message.getPayload());
            }

            final String text;
            // The per-chat notification setting is checked only after shouldNotify, which also
            // guarantees that item is non-null.
            if (shouldNotify && application.isNotificationEnabled(application.getApplicationContext(), message.getTitle())) {
                text = item.getText();
                AppContext.getApp().getNotifier().showNotification(text, item.getExtra(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]), message.getSender(), null);
            }

            // This runs for every message that passes isTrusted, whether or not it was downloaded
            // or notified.
            KikApplication.messageListener.onMessage(message, wasActive);
        }
    }
}
