package kik.pikik2ghl.util;

import kik.app.model.chat.ChatMessageItem;

import app.cache.entry.ConversationFilter;

import app.model.Candidate;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenterex.android.MetricsStore;

import java.lang.ref.WeakReference;

import kik.pikik2ghl.net.torrabex.AbstractResponseHandler;
import kik.pikik2ghl.net.torrabex.WakeLockQueue;
import app.model.EntryCache;
import app.crypto.SecureChannel;
import app.crypto.DataStore;
import app.crypto2.TextUtils2;

/**
 * Handler whose work runs on the looper passed to the constructor. Both handled message codes
 * expect a Candidate in obj.
 */
public final class MediaMessageHandler extends Handler
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quarrelwick";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quarrelwick";

    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    static{
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Quarrelwick.","0013800059000570013500199001380005700040001350021000151000520005700207"};

        // decode the string table: each 5-digit group is a char XORed with a rotating key
        for(int q = 1; q < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; q++){
            String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[q];
            String x= "";
            // The bound of length - 4 reads only whole 5-digit groups, so a trailing shorter group
            // is dropped.
            for(int i = 0; i < s.length() - 4; i+=5){
                char c = (char)Integer.parseInt(s.substring(i, i+5));
                int key;

                // Group n takes its key from n % 5, so the sixth group reuses the first key. Entry
                // 0 keeps its text because q starts at 1.
                switch ((i / 5) % 5) {
                    case 0:
                    default:
                        key = 227;
                        break;
                    case 1:
                        key = 85;
                        break;
                    case 2:
                        key = 77;
                        break;
                    case 3:
                        key = 170;
                        break;
                    case 4:
                        key = 161;
                        break;
                    case 5:
                        key = 98;
                        break;
                }

                x+=Character.toString((char)(c^key));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[q] = x;
        }
    }

    private DataStore dataStore;
    MetricsStore metricsStore;
    SecureChannel secureChannel;

    /**
     * @param looper set the looper that this handler will be attached to
     * @param secureChannel set the channel instance that this handler will interact with
     * @param dataStore set the store that this handler passes along when updating entries
     * @param context set the metrics store kept by this handler
     */
    public MediaMessageHandler(final Looper looper, final SecureChannel secureChannel, final DataStore dataStore, final MetricsStore context)
    {
        super(looper);
        this.metricsStore = context;
        this.secureChannel = secureChannel;
        this.dataStore = dataStore;
    }

    @Override
    public final void handleMessage(final Message message)
    {
        super.handleMessage(message);
        // The cast runs before the switch, so any message here must carry a Candidate or null, even
        // one with an unhandled code.
        final Candidate message2 = (Candidate)message.obj;
        switch (message.what)
        {
            case 1024:
                this.secureChannel.setListener(message2);
                final EntryCache entryCache = this.secureChannel.findSession(message2.getTitle());
                final ChatMessageItem chatMessageItem = (ChatMessageItem)ConversationFilter.findByType(message2, ChatMessageItem.class);
                // The task is held weakly, so a collected handler counts the same as no task and
                // falls through to the checks below.
                final WeakReference reference = WakeLockQueue.requireInstance().findTask(chatMessageItem.getKey());
                AbstractResponseHandler abstractResponseHandler = null;
                if (reference != null)
                {
                    abstractResponseHandler = (AbstractResponseHandler)reference.get();
                }
                // With a live task handler, the entry is marked with 101 and the result is
                // delivered later through the ListenerNotifier callback.
                if (abstractResponseHandler != null)
                {
                    entryCache.updateEntry(message2.getSender(), 101, this.dataStore);
                    abstractResponseHandler.getSource().addListener(new ListenerNotifier(this, message2));
                    return;
                }
                // The envelope is opened at once only when that extra is missing or empty, or the
                // item is flagged. Otherwise code 1024 does nothing more.
                if (TextUtils2.isNullOrEmpty(chatMessageItem.getExtra(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1])) || chatMessageItem.isAutoSend())
                {
                    this.secureChannel.openEnvelope(message2);
                    return;
                }
                break;

            case 1023:
                // Code 1023 always opens the envelope and hands the result to LinkClickHandler.
                this.secureChannel.openEnvelope(message2).addListener(new LinkClickHandler(this, message2));
        }
    }
}
