package kik.pikik2ghl.chat.fragment;

import app.model.Candidate;

import kik.app.model.Entry;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenterex.android.MetricsStore;
import com.fenterex.async.EventBus2;
import com.fenterex.input.fragment.FragmentBase;
import com.fenterex.view.adapters.ChatListView;
import com.fenterex.view.adapters.ChooserItemAdapterBase;
import com.fenterex.cache.ImageLoader;
import com.google.inject.name.Named;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import app.crypto.SecureChannel;
import app.crypto.StorageBackend;
import app.model.Contact;
import app.model.EntryCache;
import kik.app.model.Entry;
import app.model.Candidate;
import kik.app.chat.conversation.TabPoolManager;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.chat.theme.BubbleColorManager;
import kik.pikik2ghl.util.SmileyManager;

/**
 * The chat screen: the messages of one conversation, the text input with its send button, the
 * typing state, history loading as the list scrolls up, and the message menu.
 */
public class KikChatFragment extends KikIqFragmentBase implements ChooserItemAdapterBase.ItemCallback {

    /** The arguments of a chat: which conversation to open and how. */
    public static final class ChatFragmentBuilder extends FragmentBase.TabHolder {
        private static final String KEY_JID = "chat.jid";
        private static final String KEY_TITLE = "chat.title";
        private static final String KEY_FOCUS = "chat.focus";
        private static final String KEY_AUTO_OPEN = "chat.autoOpen";
        private static final String KEY_AUTO_SEND = "chat.autoSend";
        private static final String KEY_SESSION = "chat.session";
        private static final String KEY_PAYLOAD = "chat.payload";
        private static final String KEY_FROM_INFO = "chat.fromInfo";
        private static final String KEY_EDITABLE = "chat.editable";
        private static final String KEY_CLEAR_HISTORY = "chat.clearHistory";
        private static final String KEY_SELECTION = "chat.selection";
        /** In the payload: text that the chat puts into its input when it opens. */
        static final String KEY_TEXT = "chat.text";

        public final ChatFragmentBuilder setChatId(String jid) {
            putString2(KEY_JID, jid);
            return this;
        }

        public final ChatFragmentBuilder setContact(Contact contact) {
            return setChatId(contact == null ? null : contact.getJidString());
        }

        public final ChatFragmentBuilder withConversation(EntryCache conversation) {
            return setChatId(conversation == null ? null : conversation.getName());
        }

        public final ChatFragmentBuilder setFilterSetting(Entry group) {
            return setChatId(group == null ? null : group.getJidString());
        }

        public final ChatFragmentBuilder setTitle(String title) {
            putString2(KEY_TITLE, title);
            return this;
        }

        public final ChatFragmentBuilder withFocus(boolean focus) {
            putBoolean(KEY_FOCUS, focus);
            return this;
        }

        public final ChatFragmentBuilder setAutoOpen(boolean autoOpen) {
            putBoolean(KEY_AUTO_OPEN, autoOpen);
            return this;
        }

        public final ChatFragmentBuilder setAutoSend(boolean autoSend) {
            putBoolean(KEY_AUTO_SEND, autoSend);
            return this;
        }

        public final ChatFragmentBuilder setSessionId(String sessionId) {
            putString2(KEY_SESSION, sessionId);
            return this;
        }

        public final ChatFragmentBuilder setPayload(Bundle payload) {
            putParcelable(KEY_PAYLOAD, payload);
            return this;
        }

        public final ChatFragmentBuilder setFromChatInfo(boolean fromChatInfo) {
            putBoolean(KEY_FROM_INFO, fromChatInfo);
            return this;
        }

        public final ChatFragmentBuilder setEditable(boolean editable) {
            putBoolean(KEY_EDITABLE, editable);
            return this;
        }

        public final ChatFragmentBuilder setClearHistory(boolean clearHistory) {
            putBoolean(KEY_CLEAR_HISTORY, clearHistory);
            return this;
        }

        public final ChatFragmentBuilder withSelectionEnabled(boolean enabled) {
            putBoolean(KEY_SELECTION, enabled);
            return this;
        }

        public final ChatFragmentBuilder build() {
            return this;
        }

        public final String getChatId() {
            return getString2(KEY_JID);
        }

        public final String getTitle() {
            return getString2(KEY_TITLE);
        }

        public final boolean isFocus() {
            return Boolean.TRUE.equals(getBoolean2(KEY_FOCUS));
        }

        public final boolean isFromChatInfo() {
            return Boolean.TRUE.equals(getBoolean2(KEY_FROM_INFO));
        }

        public final Bundle getPayload() {
            return (Bundle) getParcelable(KEY_PAYLOAD);
        }

        public final String getSessionId() {
            return getString2(KEY_SESSION);
        }
    }

    public enum TrayState { OPEN, CLOSED, HIDDEN }

    public enum ChatMode { DEFAULT, NORMAL, TEXT, MEDIA, EXPANDED }

    public enum PagerState { SCROLLING, SELECTED_DEFAULT, SELECTED_EXPANDED, SETTLED }

    public enum MediaState { MEDIA_SHOWING, MEDIA_HIDDEN }

    public enum State { IDLE, ANIMATING }

    /** Pager positions that the camera follows while the chat pages. */
    public static final class PageState {
        public static final int INITIAL = 0;
        public static final int DRAGGING = 1;
        public static final int SETTLED = 2;
        /** Media tray states the camera and gallery pages follow. */
        public static final int OPEN = 3;
        public static final int CLOSED = 4;
        public static final int COLLAPSED = 5;
        public static final int EXPANDING = 6;
        public static final int COLLAPSING = 7;
        public static final int RESUMED = 8;
        public static final int RECONFIGURED = 9;

        public static int[] values() {
            return new int[]{INITIAL, DRAGGING, SETTLED, OPEN, CLOSED, COLLAPSED, EXPANDING, COLLAPSING, RESUMED, RECONFIGURED};
        }

        private PageState() {
        }
    }

    public interface RefreshListener {
        void onRefresh();
    }

    /** The message waiting to be sent when the chat opens with content, or null. */
    static Object pendingSend;
    static app.model.Candidate candidate;

    @Inject
    protected SecureChannel secureChannel;
    @Inject
    protected TabPoolManager conversationManager;
    @Inject
    protected MetricsStore eventTracker;
    @Inject
    protected BubbleColorManager bubbleColors;
    /** Looks up groups: a tapped group tag, and the group entry it names. */
    @Inject
    protected StorageBackend _entryCache;
    @Inject
    @Named("ContactImageLoader")
    protected ImageLoader contactImageLoader;

    final ChatFragmentHandler handler = new ChatFragmentHandler(this);
    SmileyManager smileyCatalog;
    final ChatFragmentBuilder args = new ChatFragmentBuilder();

    View rootView;
    View contentView;
    View secondaryView;
    ListView listView;
    ChatListView messageAdapter;
    EditText messageInput;
    View sendButton;
    View _newMessagesButton;
    View _scrollToLastReadButton;
    TextView titleView;
    TextView statusView;

    /** The jid of the other side (user or group). */
    String conversationJid;
    EntryCache conversation;
    Contact target;
    String sessionId;
    boolean showMute = true;
    int requestCode = 1;
    int requestCounter;

    boolean isComposing;
    boolean isInputDisabled;
    boolean isFocusLocked;
    boolean isLoadingMore;
    boolean hasReachedEnd;
    boolean isAtBottom = true;
    boolean loadHistoryOnResume;
    boolean animating;
    boolean busy;
    int pendingLoads;
    int unreadCount;
    int lastFirstVisible;
    int lastTop;
    int lastVisibleEnd;
    int keyboardState;
    int keyboardHeight;
    Object trackingValue;
    Candidate selection;
    TrayState trayState = TrayState.CLOSED;
    ChatMode chatMode = ChatMode.NORMAL;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args.setBundle(getArguments());
        conversationJid = args.getChatId();
        sessionId = args.getSessionId();
        smileyCatalog = SmileyManager.getInstance();
        if (conversationJid != null) {
            conversation = secureChannel.loadKey(conversationJid);
            target = AppContext.getApp().getContactStore().makeRecord(conversationJid, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chat, container, false);
        contentView = rootView;
        listView = (ListView) rootView.findViewById(R.id.chat_message_list);
        messageInput = (EditText) rootView.findViewById(R.id.chat_message_input);
        sendButton = rootView.findViewById(R.id.chat_send_button);
        _newMessagesButton = rootView.findViewById(R.id.chat_new_messages_button);
        _scrollToLastReadButton = rootView.findViewById(R.id.chat_last_read_button);
        titleView = (TextView) rootView.findViewById(R.id.chat_title);
        statusView = (TextView) rootView.findViewById(R.id.chat_status);

        messageAdapter = new ChatListView(inflater, getActivity(), new ContactImageClickListener(this), null, this,
                contactImageLoader, null, eventTracker, bubbleColors);
        listView.setAdapter(messageAdapter);
        listView.setOnScrollListener(new ChatScrollListener(this));
        listView.setOnTouchListener(new ChatFragmentTouchListener(this));
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        listView.setOnCreateContextMenuListener(new MessageContextMenuListener(this));
        // A forwarded text waits in the input; it is filled in before typing is watched, so the
        // other side is not told that we type.
        Bundle payload = args.getPayload();
        if (payload != null && payload.getString(ChatFragmentBuilder.KEY_TEXT) != null) {
            messageInput.setText(payload.getString(ChatFragmentBuilder.KEY_TEXT));
        }
        messageInput.addTextChangedListener(new MessageTextWatcher(this));
        messageInput.setOnEditorActionListener(new ChatEditorActionListener(this));
        sendButton.setOnClickListener(new ChatSendClickListener(this));
        sendButton.setEnabled(canSend());
        _newMessagesButton.setOnClickListener(new ChatFragmentClickListener3(this));
        _scrollToLastReadButton.setOnClickListener(new ScrollToPositionListener(this));
        titleView.setOnClickListener(new ChatInfoOpenListener(this));
        if (args.isFocus()) {
            messageInput.post(new ChatFocusRunnable(this));
        }
        updateHeader();
        refreshMessages();
        runWhenResumed(new DeferredChatLoader(this, true));
        return rootView;
    }

    @Override
    protected void initResumeTasks(EventBus2 eventBus) {
        super.initResumeTasks(eventBus);
        eventBus.register(conversationManager.getConversationUpdates(), new ChatUpdateListener(this));
        eventBus.register(conversationManager.getMessageUpdates(), new KikChatRefreshCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMessages();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (conversation != null && isComposing) {
            secureChannel.setActive(conversation, false);
            isComposing = false;
        }
    }

    /** Asks for older messages of this conversation. */
    final void loadChatHistory() {
        if (conversation == null || pendingLoads > 0) {
            return;
        }
        pendingLoads++;
        new ChatLoadTask(this).executeCompat();
    }

    final boolean canLoadOlder() {
        return !isLoadingMore && !hasReachedEnd;
    }

    final boolean canLoadNewer() {
        return false;
    }

    final void loadNewer() {
    }

    /** Reads the conversation's messages into the list again. */
    final void refreshMessages() {
        if (messageAdapter == null) {
            return;
        }
        List messages = conversation == null ? new ArrayList() : conversation.getMessages();
        messageAdapter.setMessages(messages);
        if (isAtBottom) {
            scrollToBottom();
        }
    }

    final void refreshChat() {
        handler.sendEmptyMessage(1);
    }

    final void refresh() {
        refreshMessages();
    }

    final void refreshChatView() {
        refreshMessages();
    }

    /** Contact details arrived: the header shows them. */
    final void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            updateHeader();
        }
    }

    final void refreshContactState() {
        target = AppContext.getApp().getContactStore().makeRecord(conversationJid, true);
        updateHeader();
    }

    final void closeChat() {
        hideKeyboard();
        navigateBack();
    }

    /** A sender's picture was pressed: their info screen opens. */
    final void openContact(Contact contact) {
        if (contact != null) {
            openChatInfo(new KikChatInfoFragment.Builder().withConversation(contact));
        }
    }

    final void refreshConversation() {
        refreshMessages();
        updateHeader();
    }

    /** Touching the messages closes the keyboard. */
    static void onChatTouched(KikChatFragment fragment) {
        fragment.hideKeyboard();
    }

    final void setFocusAllowed(boolean allowed) {
        messageInput.setFocusableInTouchMode(allowed);
    }

    final void hideLoading() {
        isLoadingMore = false;
    }

    static String resolveString(int resId) {
        return KikApplication.getStringRes(resId);
    }

    final void scrollToBottom() {
        if (listView != null && listView.getCount() > 0) {
            listView.setSelection(listView.getCount() - 1);
        }
    }

    final boolean shouldScroll() {
        return isAtBottom;
    }

    final boolean shouldCountUnread() {
        return !isAtBottom;
    }

    final void updateHeader() {
        if (titleView == null) {
            return;
        }
        String title = args.getTitle();
        if (title == null && target != null) {
            title = target.getDisplayNickname();
        }
        titleView.setText(title == null ? conversationJid : title);
    }

    final void setBusy(boolean busy) {
        this.busy = busy;
        if (sendButton != null) {
            sendButton.setEnabled(!busy && canSend());
        }
    }

    final boolean isSending() {
        return busy;
    }

    final boolean canSend() {
        return messageInput != null && messageInput.getText().toString().trim().length() > 0;
    }

    final void submitInput() {
        sendMessageFrom(messageInput);
    }

    final void onInputSubmitted() {
        setBusy(false);
    }

    /** Sends the input's text as a message to this conversation and empties the input. */
    final void sendMessageFrom(EditText input) {
        String text = input.getText().toString().trim();
        if (text.length() == 0 || conversationJid == null) {
            return;
        }
        secureChannel.openEnvelope(Candidate.createWithAttachment(text, conversationJid));
        input.setText("");
        isComposing = false;
        setBusy(false);
        isAtBottom = true;
        refreshMessages();
    }

    /** The "new messages" button: jump to the newest message. */
    final void onActionButtonClicked() {
        isAtBottom = true;
        scrollToBottom();
        hideNewMessagesButton();
    }

    static void updateSendState(KikChatFragment fragment) {
        fragment.updateSendButton();
    }

    /** The other side has been told that we type; it is told again after the next send. */
    static void updateComposer(KikChatFragment fragment) {
        fragment.isComposing = true;
    }

    final void updateSendButton() {
        sendButton.setEnabled(canSend());
    }

    final void openChatInfo(KikChatInfoFragment.Builder builder) {
        hideKeyboard();
        showFragment(builder);
    }

    final void setSelectedCandidate(Candidate message) {
        selection = message;
    }

    final void setSelectedMessage(Candidate message) {
        selection = message;
    }

    final Candidate getLastReadMessage() {
        return conversation == null ? null : conversation.getLastEntry();
    }

    final void dismissLastReadButton() {
        _scrollToLastReadButton.setVisibility(View.GONE);
    }

    final void updateUnreadState() {
        if (unreadCount > 0 && !isAtBottom) {
            _newMessagesButton.setVisibility(View.VISIBLE);
        } else {
            hideNewMessagesButton();
        }
    }

    final void hideNewMessagesButton() {
        unreadCount = 0;
        if (_newMessagesButton.getVisibility() == View.VISIBLE && !animating) {
            Animation fade = new AlphaAnimation(1f, 0f);
            fade.setDuration(200L);
            fade.setAnimationListener(new ChatAnimationListener(this));
            _newMessagesButton.startAnimation(fade);
        }
    }

    /** The other side's typing state, as the handler hands it over. */
    final void showTypingStatus(String status) {
        if (statusView != null) {
            statusView.setText(status);
            statusView.setVisibility(status == null || status.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        Candidate message = info == null ? selection : (Candidate) listView.getAdapter().getItem(info.position);
        if (message == null) {
            return super.onContextItemSelected(item);
        }
        switch (item.getItemId()) {
            case 1:
                copyMessage(message);
                return true;
            case 2:
                forwardMessage(message);
                return true;
            case 3:
                deleteMessage(message);
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    /** The contact shown beside a message: the other side for what they sent, none for our own. */
    @Override
    public final Contact onItemSelected(Candidate message) {
        return message.isOutgoing() ? null : target;
    }

    final void copyMessage(Candidate message) {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, message.getDisplayName()));
    }

    /** Opens the send-to screen with the message's text; the chosen conversation gets it. */
    final void forwardMessage(Candidate message) {
        Bundle payload = new Bundle();
        payload.putString(ChatFragmentBuilder.KEY_TEXT, message.getDisplayName());
        showFragment(new SendToFragment.Builder().setShouldSend(true).setPayload(payload));
    }

    /** Removes the message from this device's history; the message id is its sender field. */
    final void deleteMessage(Candidate message) {
        secureChannel.deleteRecord(message.getSender());
        selection = null;
        refreshMessages();
    }

    static void access$1500(KikChatFragment fragment) {
        fragment.refreshMessages();
    }

    static void access$1800(KikChatFragment fragment, List messages) {
        fragment.messageAdapter.setMessages(messages);
    }

    /** The reported message is handled: nothing is waiting to be reported. */
    static void access$13800() {
        candidate = null;
    }

    static void access$3300(KikChatFragment fragment, String error) {
        fragment.runOnUiThreadIfAttached(new ChatErrorRunnable(fragment, error));
    }

    static void access$5200(KikChatFragment fragment, String status) {
        fragment.showTypingStatus(status);
    }

    static void access$5500(KikChatFragment fragment) {
        fragment.updateHeader();
    }

    static void access$6300(KikChatFragment fragment) {
        fragment.updateUnreadState();
    }

    static void access$6500(KikChatFragment fragment) {
        fragment.dismissLastReadButton();
    }

    static void access$8800(KikChatFragment fragment) {
        fragment.sendMessageFrom(fragment.messageInput);
    }

    /** The newest message is in view: nothing is unread any more. */
    static void access$10500(KikChatFragment fragment, int visibleEnd) {
        if (visibleEnd >= fragment.listView.getCount()) {
            fragment.unreadCount = 0;
        }
    }

    static void access$12400(KikChatFragment fragment) {
        fragment.loadChatHistory();
    }

    static void access$13300(KikChatFragment fragment) {
        fragment.hideNewMessagesButton();
    }

    static void access$15600(KikChatFragment fragment) {
        fragment.updateUnreadState();
    }

    /** A chat that opens a link in the card browser leaves its session here; the browser reads it once. */
    private static boolean browserFromChat;
    private static String browserSessionId;
    private static String browserOrigin;

    static void setBrowserOrigin(String sessionId, String origin) {
        browserSessionId = sessionId;
        browserOrigin = origin;
        browserFromChat = true;
    }

    static boolean isChatReady() {
        return browserFromChat;
    }

    static void prepareChat() {
        browserFromChat = false;
    }

    static String getChatSessionId() {
        return browserSessionId;
    }

    static String getChatContext() {
        return browserOrigin;
    }
}
