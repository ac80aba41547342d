/*
 * Shows a dialog listing conversations as share targets, and on teardown decides whether to give
 * back the pending share session. onCreate fetches the contact store and the channel that supplies
 * conversation entries, and subscribes one listener to nine event sources. onCreateView relies on
 * those fields: it inflates the list, adds a header row and adapter, and reads flags from the
 * arguments through the nested Builder. Static helpers let listener classes refresh the list,
 * deliver a result or mark the send completed. That completion flag decides whether onDestroy
 * clears the session.
 */
package kik.pikik2ghl.chat.fragment;

import kik.app.model.chat.ChatMessageItem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.fenterex.async.ConversationsBaseRowHandler;
import com.fenterex.async.Deferred;
import com.fenterex.async.EventBus2;
import com.fenterex.async.IdentityTransformer;
import com.fenterex.cache.ImageLoader;
import com.fenterex.input.fragment.FragmentBase;
import com.fenterex.sdkutils.AndroidVersion;
import com.fenterex.view.adapters.ConversationAdapter;

import java.util.List;

import app.crypto.SecureChannel;
import kik.app.crypto.KeyEncoder;
import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.app.cache.ShareHelper;
import kik.pikik2ghl.util.RunnableHolder;

/**
 * Dialog that lists conversations to share into. Session values taken in onCreateView are given
 * back in onDestroy or isLoaded unless a send was marked completed.
 */
public class SendToFragment extends KikScopedDialogFragment {

    private static final String TorraBex_Credits = "TorraBex courtesy of Fernhall";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Fernhall";
    /**
     * Filled once in the static initializer. Index 0 is left as written, and indices 1 and 2 are
     * replaced by decoded text, which deliverResult uses as its target and source bundle keys.
     */
    static final String[] ENCRYPTED_STRINGS;
    private final int MAX_MESSAGE_LOADS = 3;
    final Handler updateHandler = new SendToHandler(this);
    ListView conversationList;
    private KeyEncoder settings;
    SecureChannel contactSource;
    /**
     * Set only by markSendCompleted; once true, onDestroy leaves the share session in place.
     */
    boolean sendCompleted = false;
    /**
     * Overwritten in onCreateView from the arguments; when false, onDestroy never clears the
     * session.
     */
    boolean shouldSend = true;
    /**
     * -1 means no conversation to watch; onCreateView only checks send state and subscribes when
     * the argument value is above -1.
     */
    long conversationId = -1L;
    private EventBus2 subscriptions = new EventBus2();
    final Builder args = new Builder();
    /**
     * Snapshots of the share session taken in onCreateView and passed back to the ShareHelper
     * clear calls; before onCreateView runs they hold the Java defaults (null or 0).
     */
    private ChatMessageItem sessionKey;
    private List items;
    private long sessionId;
    private String sessionToken;
    @Inject
    @Named("ContactImageLoader")
    ImageLoader contactImageLoader;
    /**
     * One listener instance shared by all nine subscriptions registered in onCreate.
     */
    private ConversationsBaseRowHandler eventListener = new SendToActionCallback(this);

    static {
        int index = 1;
        ENCRYPTED_STRINGS = new String[]{"Only skids can't get plaintext. Credits to Fernhall.",
                "00191002220020400082002170013100253002080008700234001290022200204000660016300190002540024100099001930018400228002320012700201",
                "0016700210002010010100232001280022200193000660021600159002220020800112002550014100220002070008300227001520014900240001150022200185002470024600105001990016500255"};
        // Every entry after the first is a run of five-digit numbers, each XOR-ed with a key picked by its position.
        for (; index < ENCRYPTED_STRINGS.length; index++) {
            String encoded = ENCRYPTED_STRINGS[index];
            String decoded = "";
            int next;
            // Each pass reads five characters. step is pos+1, next is pos+3, and the update adds
            // two more, so pos moves by five; the bound pos < length-4 stops before a partial
            // trailing group.
            for (int pos = 0; pos < encoded.length() - 4; pos = next + 1 + 1) {
                char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int step = pos + 1;
                int key;
                // pos/5 is the group number, so keys cycle every five groups. Group 0 takes the
                // default key; pos 10 is group 2 and takes 162, and pos 35 is group 7, where 7%5=2
                // also gives 162.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 187;
                        break;
                    case 2:
                        key = 162;
                        break;
                    case 3:
                        key = 54;
                        break;
                    case 4:
                        key = 141;
                        break;
                    case 5:
                        key = 108;
                        break;
                    default:
                        key = 236;
                        break;
                }
                next = step + 1 + 1;
                // Each group yields one char, and concatenation builds a new String per group.
                decoded = decoded + Character.toString((char) (key ^ value));
            }
            ENCRYPTED_STRINGS[index] = decoded;
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Session values are read here, before anything can fail, so onDestroy and isLoaded
        // always have something to discard.
        ViewGroup layout = (ViewGroup)inflater.inflate(R.layout.sendto_background, container, false);
        this.sessionKey = ShareHelper.getCurrentItem();
        this.sessionId = ShareHelper.getCurrentId();
        this.sessionToken = ShareHelper.getCurrentKey();
        this.items = ShareHelper.getPendingItems();

        // convo_popup is attached inside the background layout, so conversation_list is found
        // through layout afterwards.
        inflater.inflate(R.layout.convo_popup, layout, true);
        this.conversationList = (ListView)layout.findViewById(R.id.conversation_list);

        if (layout != null) {
            View backButton = layout.findViewById(R.id.back_button);
            if (backButton != null) {
                backButton.setOnClickListener(new SendToClickListener(this));
            }

            TextView titleTextView = (TextView)layout.findViewById(R.id.title_view);
            if (titleTextView != null) {
                titleTextView.setText(layout.getResources().getString(R.string.title_share_with));
            }
        }

        // setOverscrollFooter exists from API 9, so it is only called when the SDK is not older
        // than that.
        if (!AndroidVersion.isSdkBefore(9)) {
            this.conversationList.setOverscrollFooter(null);
        }

        this.conversationList.setEmptyView(layout.findViewById(R.id.empty_view));
        this.conversationList.setOnItemClickListener(new SendToItemClickListener(this));
        RunnableHolder runnableHolder = new RunnableHolder();
        runnableHolder.runnable = new ShareTargetRunnable(this);
        View headerView = inflater.inflate(R.layout.new_convo_list_header, this.conversationList, false);
        // Adding a header makes ListView wrap the adapter set next in a HeaderViewListAdapter,
        // which is why refreshConversations unwraps it. The RunnableHolder is the header's data
        // object, and the row is selectable.
        this.conversationList.addHeaderView(headerView, runnableHolder, true);
        // contactSource must already be set by onCreate, which runs before onCreateView.
        ConversationAdapter adapter = new ConversationAdapter(this.getActivity(), this.contactSource.listEntries(), this.contactImageLoader, (byte) 0);
        adapter.disableEmptyState();
        this.conversationList.setAdapter(adapter);
        // The Builder reads the fragment arguments, so shouldSend and conversationId come from
        // values the caller stored with setShouldSend and setConversationId.
        this.args.setBundle(this.getArguments());
        this.shouldSend = Builder.hasShouldSend(this.args);
        this.conversationId = Builder.getConversationId(this.args);
        if (this.conversationId > -1L) {
            this.checkSendState();
            // This subscription goes into the same EventBus2 as those made in onCreate, so
            // onDestroy's clearSubscriptions drops it too.
            this.subscriptions.register(((KikApplication)this.getActivity().getApplication()).getAnalyticsTimer().getSubscriber(), new SendToConversationCallback(this));
        }

        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes everything added in onCreate and onCreateView before any session cleanup.
        this.subscriptions.clearSubscriptions();
        // Items are discarded only on this path. isLoaded gives back the session and token
        // but leaves the items.
        if (this.shouldSend && !this.sendCompleted) {
            ShareHelper.clearIfMatches(this.sessionKey, this.sessionId);
            ShareHelper.clearIfKey(this.sessionToken);
            ShareHelper.clearIfList(this.items);
        }

    }

    /**
     * Closes the dialog if the fragment is detached from its activity, or if the timer reports the
     * watched conversation as cancelled or failed. Any other state leaves it open.
     */
    final void checkSendState() {
        Activity activity = this.getActivity();
        if (activity == null) {
            this.finishWithError();
            return;
        }

        int state = ((KikApplication)activity.getApplication())
                .getAnalyticsTimer().getSize(this.conversationId);
        if (state != 0 && (state == Deferred.State.CANCELLED || state == Deferred.State.FAILURE)) {
            this.finishWithError();
        }

    }

    /**
     * Static entry used by listener classes. It builds a fresh adapter if none is set; otherwise
     * it pushes the current entries into the existing one and notifies it.
     */
    static void refreshConversations(SendToFragment fragment) {
        if (fragment.conversationList.getAdapter() == null) {
            fragment.conversationList.setAdapter(new ConversationAdapter(fragment.conversationList.getContext(),
                    fragment.contactSource.listEntries(),
                    fragment.contactImageLoader));
        } else {
            // Once a header is added, getAdapter returns the HeaderViewListAdapter wrapper, so the
            // inner ConversationAdapter is pulled out before it is updated.
            ListAdapter adapter = fragment.conversationList.getAdapter();
            ConversationAdapter conversationAdapter = (ConversationAdapter) (adapter instanceof HeaderViewListAdapter
                    ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
            conversationAdapter.setConversations(fragment.contactSource.listEntries());
            conversationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null bundle is ignored. Otherwise the value at key ENCRYPTED_STRINGS[2] is copied into a
     * new bundle under ENCRYPTED_STRINGS[1]. If the fragment is not resumed, the result is queued
     * with runWhenResumed rather than applied at once.
     */
    static void deliverResult(SendToFragment fragment, Bundle bundle) {
        if (bundle != null) {
            Bundle result = new Bundle();
            result.putString(ENCRYPTED_STRINGS[1], bundle.getString(ENCRYPTED_STRINGS[2]));
            if (!fragment.isResumed()) {
                fragment.runWhenResumed(new PendingResultAction(fragment, result));
            } else {
                fragment.restoreState(result);
            }
        }
    }

    /**
     * Always returns true. Setting the flag stops onDestroy from clearing the session.
     */
    static boolean markSendCompleted(SendToFragment fragment) {
        fragment.sendCompleted = true;
        return true;
    }

    /**
     * Sets the result data first and then closes through finishWithError, so the data is in place
     * before the dialog goes.
     */
    final void restoreState(Bundle savedInstanceState) {
        this.setResultData(savedInstanceState);
        this.finishWithError();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both fields must be set here, before onCreateView, which reads contactSource to build
        // the adapter.
        this.settings = AppContext.getApp().getContactStore();
        this.contactSource = AppContext.getApp().getSecureChannel();

        // Each source is registered with the same listener and its own IdentityTransformer, nine
        // in all; clearSubscriptions in onDestroy removes them.
        this.subscriptions.registerTransformed(this.settings.getConfig(), this.eventListener, new IdentityTransformer());
        this.subscriptions.registerTransformed(AppContext.getApp().getEventBus(), this.eventListener, new IdentityTransformer());
        this.subscriptions.registerTransformed(this.contactSource.getPublicKey(), this.eventListener, new IdentityTransformer());
        this.subscriptions.registerTransformed(this.contactSource.getDigest(), this.eventListener, new IdentityTransformer());
        this.subscriptions.registerTransformed(this.contactSource.getNonce(), this.eventListener, new IdentityTransformer());
        this.subscriptions.registerTransformed(AppContext.getApp().getCheckpoint(), this.eventListener, new IdentityTransformer());
        this.subscriptions.registerTransformed(this.contactSource.getBuffer(), this.eventListener, new IdentityTransformer());
        this.subscriptions.registerTransformed(this.contactSource.getMetadata(), this.eventListener, new IdentityTransformer());
        this.subscriptions.registerTransformed(this.contactSource.getState(), this.eventListener, new IdentityTransformer());
    }

    @Override
    public final boolean isLoaded() {
        // Runs both clears before delegating, and returns super.isLoaded unchanged.
        ShareHelper.clearIfMatches(this.sessionKey, this.sessionId);
        ShareHelper.clearIfKey(this.sessionToken);
        return super.isLoaded();
    }

    /**
     * Wraps the fragment argument bundle. Setters return this for chaining, and the static readers
     * are called from SendToFragment.onCreateView.
     */
    public static final class Builder extends FragmentBase.TabHolder {

        private static final String TorraBex_Credits = "TorraBex courtesy of Fernhall";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Fernhall";
        private static final String[] ENCRYPTED_STRINGS;

        static {
            int index = 1;
            ENCRYPTED_STRINGS = new String[]{"Only skids can't get plaintext. Credits to Fernhall.",
                    "0025400238001950014000209001940020500223001370022600192002380019500156001710023200211002490018600196002420020200248001880020200224002020024900161001980023600199002250017700218002260021900232001660021800238001950023600188",
                    "0025400238001950014000209001940020500223001370022600192002380019500156001710023200211002490018600196002420020700232001840019200227002070023200166002090024200219002550016700200002280021600232"};
            // Every entry after the first is a run of five-digit numbers, each XOR-ed with a key picked by its position.
            for (; index < ENCRYPTED_STRINGS.length; index++) {
                String encoded = ENCRYPTED_STRINGS[index];
                String decoded = "";
                int next;
                // Same five-character stride as the outer table: step becomes pos+2, next becomes
                // pos+3, and pos ends at pos+5.
                for (int pos = 0; pos < encoded.length() - 4; pos = next + 1 + 1) {
                    char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                    int step = pos + 1;
                    int key;
                    // Same group cycle as the outer table but with its own keys; group 0 and group
                    // 2 both use 173.
                    switch (pos / 5 % 5) {
                        case 1:
                            key = 139;
                            break;
                        case 2:
                            key = 173;
                            break;
                        case 3:
                            key = 232;
                            break;
                        case 4:
                            key = 133;
                            break;
                        case 5:
                            key = 27;
                            break;
                        default:
                            key = 173;
                            break;
                    }
                    step++;
                    next = step + 1;
                    decoded = decoded + Character.toString((char) (key ^ value));
                }
                ENCRYPTED_STRINGS[index] = decoded;
            }
        }

        public Builder() {
        }

        static boolean hasShouldSend(Builder builder) {
            return builder.getBoolean2(ENCRYPTED_STRINGS[1]);
        }

        static long getConversationId(Builder builder) {
            // Reads the same key that setConversationId writes.
            return builder.getLong(ENCRYPTED_STRINGS[2]);
        }

        public final Builder setShouldSend(boolean shouldSend) {
            this.putBoolean(ENCRYPTED_STRINGS[1], shouldSend);
            return this;
        }

        public final Builder setPayload(Bundle payload) {
            // The payload uses a literal key, unlike the other two entries; getPayload reads that
            // key back and casts the result to Bundle.
            this.putParcelable("sendto.payload", payload);
            return this;
        }

        public final Bundle getPayload() {
            return (Bundle) this.getParcelable("sendto.payload");
        }

        public final Builder setConversationId(long conversationId) {
            this.putLong(ENCRYPTED_STRINGS[2], conversationId);
            return this;
        }
    }
}
