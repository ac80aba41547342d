package kik.pikik2ghl.chat.fragment;

import app.model.Candidate;

import kik.app.model.Entry;
import kik.app.model.chat.ChatMessageItem;
import kik.pikik2ghl.app.cache.ShareHelper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenterex.android.MetricsStore;
import com.fenterex.async.Deferred;
import com.fenterex.async.EventBus2;
import com.fenterex.async.Transformer;
import com.fenterex.input.fragment.FragmentBase;
import com.fenterex.view.adapters.ChatListView;
import com.fenterex.view.adapters.ChooserItemAdapterBase;
import com.fenterex.view.adapters.ItemClickActions;
import kik.pikik2ghl.torrabex.IntentLinkResolver;
import app.cache.entry.ConversationFilter;
import com.fenterex.torrabex.PageListener;
import com.fenterex.view.adapters.MediaTrayTabAdapter;
import com.fenterex.cache.EncryptedImageRequest;
import com.fenterex.cache.ImageLoader;
import com.google.inject.name.Named;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import app.crypto.DataStore;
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
import kik.pikik2ghl.video.ThumbnailCache;
import kik.pikik2ghl.widget.BugmeBarView;
import kik.pikik2ghl.widget.TalkToCoverView;
import kik.pikik2ghl.widget.GalleryWidget;
import kik.pikik2ghl.widget.SmileyPopup;

/**
 * The chat screen: the messages of one conversation, the text input with its send button, the
 * typing state, history loading as the list scrolls up, and the message menu.
 */
public class KikChatFragment extends KikIqFragmentBase implements ChooserItemAdapterBase.ItemCallback, ItemClickActions.ClickHandler {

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

        /** Shared content goes out as the chat opens (ShareHelper.openChat's flag), else it waits in the input bar. */
        public final boolean isAutoSend() {
            return Boolean.TRUE.equals(getBoolean2(KEY_AUTO_SEND));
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

    /** The message waiting in this chat's input bar to be sent, or null. */
    Object pendingSend;
    static app.model.Candidate candidate;
    /** The chat that last opened a card link (its session and jid), until the card browser reports the opening. */
    static String cardChatSessionId, cardChatContext;
    static boolean cardOpenPending;

    static void setCardOpener(KikChatFragment chat) {
        cardChatSessionId = chat.sessionId;
        cardChatContext = chat.conversationJid;
        cardOpenPending = true;
    }

    public static boolean isChatReady() {
        return cardOpenPending;
    }

    /** The opening is being reported: a later browser start reports nothing until a chat opens a card again. */
    public static void prepareChat() {
        cardOpenPending = false;
    }

    public static String getChatSessionId() {
        return cardChatSessionId;
    }

    public static String getChatContext() {
        return cardChatContext;
    }

    @Inject
    protected SecureChannel secureChannel;
    @Inject
    protected TabPoolManager conversationManager;
    /** The conversation manager as the chat opens its conversation (read while shown). */
    @Inject
    protected TabPoolManager conversationOpener;
    @Inject
    protected MetricsStore eventTracker;
    @Inject
    protected BubbleColorManager bubbleColors;
    /** The chat settings' "Enter key sends" flag (isEnabled). */
    @Inject
    protected kik.pikik2ghl.chat.events.SettingsStore enterKeySends;
    /** Looks up groups: a tapped group tag, and the group entry it names. */
    @Inject
    protected StorageBackend _entryCache;
    @Inject
    @Named("ContactImageLoader")
    protected ImageLoader contactImageLoader;
    /** Loads a picture about to be sent, as the store keeps it, for its upload (ChatImageLoadCallback). */
    @Inject
    @Named("ContentImageLoader")
    protected ImageLoader contentImageLoader;

    final ChatFragmentHandler handler = new ChatFragmentHandler(this);
    SmileyManager smileyCatalog;
    final ChatFragmentBuilder args = new ChatFragmentBuilder();
    /** Turns a tapped content message into the screen that opens it (the picture viewer, a link, a card). */
    final IntentLinkResolver linkResolver = new IntentLinkResolver();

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

    /** Settings that switch media tray behaviour; the keys below are read from it. */
    @Inject
    protected DataStore settingsStore;
    /** The setting that allows opening and closing the media tray by swiping the input area. */
    final String mediaKey = "chat.media.swipe";
    /** The setting that says whether this chat's media tray was opened before. */
    final String chatKey = "chat.media.opened";
    /** The setting that keeps the media tray in its expanded mode after it closes. */
    final String settingKey = "chat.media.expanded";

    View rootLayout;
    View _contentFrame;
    View _contentAttachFrame;
    View _mediaItemArea;
    View _mediaLayout;
    View _mediaModeButton;
    View _mediaShadow;
    View _mediaTrayContainer;
    View inputBar;
    View tray;
    View toggleButton;
    View smileyButton;
    View mediaButton;
    TextView emptyText;
    ViewPager mediaPager;
    MediaTrayTabAdapter mediaTrayAdapter;
    BugmeBarView bugmeBar;
    SmileyPopup smileyPopup;

    int trayHeight;
    int trayMargin;
    boolean trayOpen;
    boolean attachTrayOpen;
    TrayState attachState = TrayState.CLOSED;
    boolean mediaAnimating;
    boolean swipeDisabled;
    boolean touchLocked;
    boolean scrollLocked;
    boolean extraHeightEnabled;
    int extraHeight;
    boolean hasPendingContent;
    int attachmentCount;
    PagerState pagerState = PagerState.SETTLED;
    MediaState mediaState = MediaState.MEDIA_HIDDEN;
    State state = State.IDLE;
    boolean secondPageActive;
    /** Lookups of the chat's contacts that are still under way; ChatMessageHandler watches them. */
    Object firstSource;
    Object secondSource;
    Deferred pendingTask;
    /** The media pager's page, and whether the user drags it / it has moved since it settled. */
    int 当前页;
    boolean 用户拖动;
    boolean 滚动沉降;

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
        rootLayout = rootView.findViewById(R.id.chat_root_layout);
        _contentFrame = rootView.findViewById(R.id.chat_content_frame);
        _contentAttachFrame = rootView.findViewById(R.id.chat_content_attach_frame);
        _mediaItemArea = rootView.findViewById(R.id.chat_media_item_area);
        _mediaLayout = rootView.findViewById(R.id.chat_media_layout);
        _mediaModeButton = rootView.findViewById(R.id.chat_media_mode_button);
        _mediaShadow = rootView.findViewById(R.id.chat_media_shadow);
        _mediaTrayContainer = rootView.findViewById(R.id.chat_media_tray_container);
        inputBar = rootView.findViewById(R.id.chat_input_bar);
        tray = rootView.findViewById(R.id.chat_tray);
        toggleButton = rootView.findViewById(R.id.chat_toggle_button);
        smileyButton = rootView.findViewById(R.id.chat_smiley_button);
        mediaButton = rootView.findViewById(R.id.chat_media_button);
        emptyText = (TextView) rootView.findViewById(R.id.chat_empty_text);
        mediaPager = (ViewPager) rootView.findViewById(R.id.chat_media_pager);
        bugmeBar = (BugmeBarView) rootView.findViewById(R.id.chat_bugme_bar);

        messageAdapter = new ChatListView(inflater, getActivity(), new ContactImageClickListener(this), new ChatLinkClickHandler(this), this,
                contactImageLoader, null, eventTracker, bubbleColors, this);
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
        // The item shared into this chat (ShareHelper.setCurrent, e.g. a card a page sends) waits in the input bar.
        if (ShareHelper.getCurrentItem() != null) {
            receiveMessageItem(ShareHelper.getCurrentItem());
            ShareHelper.setCurrent(null, false, null);
            if (args.isAutoSend()) {
                sendPendingContent();
            }
        }
        messageInput.addTextChangedListener(new MessageTextWatcher(this));
        // Enter sends only with the setting on; else it gives a new line in the (multi-line) input.
        if (enterKeySends.isEnabled()) {
            messageInput.setOnEditorActionListener(new ChatEditorActionListener(this));
        }
        sendButton.setOnClickListener(new ChatSendClickListener(this));
        sendButton.setEnabled(canSend());
        _newMessagesButton.setOnClickListener(new ChatFragmentClickListener3(this));
        _scrollToLastReadButton.setOnClickListener(new ScrollToPositionListener(this));
        titleView.setOnClickListener(new ChatInfoOpenListener(this));
        mediaTrayAdapter = new MediaTrayTabAdapter(getChildFragmentManager());
        mediaTrayAdapter.initInflater(getActivity());
        CameraFragment camera = new CameraFragment();
        camera.setTouchListener(new MediaItemTouchListener(this));
        camera.setRecordingCallbacks(new ChatCameraListener(this));
        mediaTrayAdapter.addFragment(getString(R.string.camera), R.drawable.camera_app_icon_small, camera);
        mediaTrayAdapter.addFragment(getString(R.string.gallery), R.drawable.gallery_app_icon_small, new GalleryWidget());
        mediaPager.setAdapter(mediaTrayAdapter);
        mediaPager.addOnPageChangeListener(new ChatPageChangeListener(this));
        mediaButton.setOnClickListener(new ChatInputClickListener(this));
        smileyButton.setOnClickListener(new ChatSmileyClickListener(this));
        toggleButton.setOnClickListener(new ChatToggleClickListener(this));
        _mediaModeButton.setOnClickListener(new ChatFragmentClickListener2(this));
        _mediaTrayContainer.getViewTreeObserver().addOnGlobalLayoutListener(new MediaTrayLayoutListener(this));
        bugmeBar.setFragment(this);
        // A chat with someone new: the cover over the chat offers to accept or to delete it.
        TalkToCoverView cover = (TalkToCoverView) rootView.findViewById(R.id.chat_talkto_cover);
        if (getInjector() != null) {
            getInjector().injectMembers(cover);
        }
        cover.setDialogHost(this);
        cover.setAlwaysShow(false);
        if (target != null) {
            cover.setConversation(target, null, conversation, secureChannel);
        }
        if (args.isFocus()) {
            messageInput.post(new ChatFocusRunnable(this));
        }
        updateHeader();
        refreshMessages();
        runWhenResumed(new DeferredChatLoader(this, true));
        rootView.post(new ChatFragmentRunnable2(this));
        return rootView;
    }

    @Override
    protected void initResumeTasks(EventBus2 eventBus) {
        super.initResumeTasks(eventBus);
        // These buses carry a changed message (a Candidate); the listeners read its conversation.
        Transformer toConversation = new Transformer() {
            public Object transform(Object value) {
                return value instanceof Candidate ? secureChannel.findSession(((Candidate) value).getTitle()) : value;
            }
        };
        eventBus.registerTransformed(conversationManager.getConversationUpdates(), new ChatUpdateListener(this), toConversation);
        eventBus.registerTransformed(conversationManager.getMessageUpdates(), new KikChatRefreshCallback(this), toConversation);
        if (conversation != null) {
            eventBus.register(conversationManager.getMessageEvents(), new ConversationsRowHandler(this));
            eventBus.register(conversationManager.getTypingEvents(), new ChatFragmentResultHandler(this));
        }
        eventBus.register(AppContext.getApp().getContactStore().getConfig(), new ChatMessageHandler(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMessages();
        if (conversation != null) {
            conversationOpener.open(conversation, requestCode);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (conversation != null) {
            // What arrived while the chat showed is read too.
            conversationOpener.open(conversation, requestCode);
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

    /** Its buses call this from the connection's thread: the refresh runs on the handler's. */
    final void refreshConversation() {
        handler.sendEmptyMessage(1);
        handler.sendEmptyMessage(6);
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
            // A group is named as the conversations list names it: its name, else its hashtag.
            title = target instanceof Entry ? kik.pikik2ghl.util.UserNames.resolveName((Entry) target, AppContext.getApp().getContactStore())
                    : target.getDisplayNickname();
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
        return hasPendingContent || messageInput != null && messageInput.getText().toString().trim().length() > 0;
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

    /** The other side has been told that we type; it is told again after the next send or once the input was emptied. */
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

    /** The other side's typing, as the handler hands it over: who types, or null when they stopped. */
    final void showTypingStatus(String typist) {
        if (statusView != null) {
            statusView.setText(typist == null ? null : getString(R.string.is_typing_));
            statusView.setVisibility(typist == null ? View.GONE : View.VISIBLE);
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

    /** Opens the send-to screen with the message's text and content (as a shared item); the chosen conversation gets them. */
    final void forwardMessage(Candidate message) {
        ChatMessageItem content = (ChatMessageItem) ConversationFilter.findByType(message, ChatMessageItem.class);
        if (content != null) {
            ShareHelper.setCurrent(content, false, null);
        }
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

    // ---- The media tray below the input, its pager, and the chat modes around it.

    /** Whether the soft keyboard covers part of the window: the measure KeyboardLayoutListener takes. */
    final boolean isKeyboardShown() {
        if (rootView == null) {
            return false;
        }
        Rect frame = new Rect();
        rootView.getWindowVisibleDisplayFrame(frame);
        return rootView.getRootView().getHeight() - frame.bottom > KikApplication.dpToPx(200);
    }

    final boolean isInputBlocked() {
        return isInputDisabled;
    }

    final boolean isInputVisible() {
        return inputBar != null && inputBar.getVisibility() == View.VISIBLE;
    }

    /** Shows the input bar with room for a tray of the given height below it. */
    final void showInputArea(int height) {
        inputBar.setVisibility(View.VISIBLE);
        setMediaTrayHeight(height);
    }

    final int getContentFrameHeight() {
        return _contentFrame.getHeight();
    }

    /** The chat's content sits above the media tray: its bottom margin is the tray's height. */
    final void setMediaTrayHeight(int height) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
        int margin = _mediaItemArea.getVisibility() == View.VISIBLE ? height : 0;
        if (params.bottomMargin != margin) {
            params.bottomMargin = margin;
            rootLayout.setLayoutParams(params);
        }
    }

    /** Opens the media tray; the keyboard closes first when asked to. */
    final void openMediaTray(boolean animate, boolean closeKeyboard) {
        if (closeKeyboard) {
            hideKeyboard();
        }
        dismissPopups();
        _mediaItemArea.setVisibility(View.VISIBLE);
        // Without animation the slide takes no time; it still ends after the tray's first layout,
        // when its pages are in place.
        Animation slide = new TranslateAnimation(0f, 0f, animate ? _mediaTrayContainer.getLayoutParams().height : 0f, 0f);
        slide.setDuration(animate ? 200L : 0L);
        slide.setAnimationListener(new ChatFragmentAnimationListener(this));
        _mediaLayout.startAnimation(slide);
        setTrayState(TrayState.OPEN);
    }

    /** The tray's opening animation is over: the media shows and the chat scrolls to its end. */
    static void finishAnimation(KikChatFragment fragment) {
        fragment.setMediaState(MediaState.MEDIA_SHOWING);
        fragment._mediaModeButton.setVisibility(View.VISIBLE);
        fragment.updatePages(PageState.OPEN, true);
        if (fragment.shouldScroll()) {
            fragment.scrollToBottom();
        }
    }

    /** Opens the tray from the input button; the first opening in a chat is not animated. */
    final void showMediaTray(boolean firstOpening) {
        openMediaTray(!firstOpening, true);
    }

    /** Opens the tray for the given input: its keyboard closes first. */
    final void showMediaTray(EditText input) {
        hideKeyboard(input);
        openMediaTray(true, false);
    }

    /** Closes the media tray; the keyboard comes back for the input when asked to. */
    final void hideMediaTray(boolean animate, boolean showKeyboard) {
        if (animate && _mediaItemArea.getVisibility() == View.VISIBLE) {
            Animation slide = new TranslateAnimation(0f, 0f, 0f, _mediaTrayContainer.getHeight());
            slide.setDuration(200L);
            slide.setAnimationListener(new MediaAnimationListener2(this));
            trayOpen = false;
            _mediaLayout.startAnimation(slide);
        } else {
            _mediaItemArea.setVisibility(View.GONE);
            setMediaState(MediaState.MEDIA_HIDDEN);
            setChatMode(ChatMode.DEFAULT);
        }
        trayOpen = false;
        updatePages(PageState.CLOSED, false);
        if (showKeyboard && messageInput.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) messageInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(messageInput, 0);
        }
        updateToggleState();
    }

    final void dismissMediaTray() {
        hideMediaTray(false, false);
        setTrayState(TrayState.CLOSED);
    }

    /** Leaves the expanded or media mode: the tray closes and the chat is back to its input. */
    final void exitChatMode(boolean animate, boolean showKeyboard) {
        hideMediaTray(animate, showKeyboard);
        setChatMode(ChatMode.NORMAL);
    }

    /** Shows or hides the media bar: the tray's top row with its mode button and shadow. */
    final void showMediaBar(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        _mediaModeButton.setVisibility(visibility);
        _mediaShadow.setVisibility(visibility);
        if (show) {
            _mediaLayout.setVisibility(View.VISIBLE);
        }
    }

    final void setTrayState(TrayState trayState) {
        this.trayState = trayState;
        trayOpen = trayState == TrayState.OPEN;
        updateToggleState();
    }

    /** Moves the tray to the given state; a tray that leaves OPEN is closed. */
    static void access$7700(KikChatFragment fragment, TrayState trayState, boolean animate) {
        if (trayState != TrayState.OPEN && fragment.trayOpen) {
            fragment.hideMediaTray(animate, false);
        }
        fragment.setTrayState(trayState);
    }

    final void setAttachTrayOpen(boolean open) {
        attachTrayOpen = open;
    }

    /** Applies the attach frame's state: only an open tray keeps the frame in view. */
    final void applyAttachState(TrayState attachState) {
        this.attachState = attachState;
        _contentAttachFrame.setVisibility(attachState == TrayState.OPEN ? View.VISIBLE : View.GONE);
        setAttachTrayOpen(attachState == TrayState.OPEN);
    }

    final void setChatMode(ChatMode chatMode) {
        this.chatMode = chatMode;
        if (_mediaModeButton != null) {
            _mediaModeButton.setSelected(chatMode == ChatMode.EXPANDED);
        }
    }

    /** Hidden media leaves no room below the input unless the tray is open again. */
    final void setMediaState(MediaState mediaState) {
        this.mediaState = mediaState;
        if (mediaState == MediaState.MEDIA_HIDDEN && !trayOpen) {
            _mediaItemArea.setVisibility(View.GONE);
        }
    }

    final void setState(State state) {
        this.state = state;
        animating = state == State.ANIMATING;
    }

    /** The mode button stays only while the tray is open. */
    final boolean shouldHideMediaButton() {
        return !trayOpen;
    }

    /** The tray keeps its expanded mode: the next opening starts expanded. */
    final void updateMediaMode(boolean expanded) {
        _mediaModeButton.setSelected(expanded);
        if (expanded) {
            chatMode = ChatMode.EXPANDED;
        }
    }

    final void setPagerState(PagerState pagerState) {
        this.pagerState = pagerState;
        if (pagerState == PagerState.SCROLLING) {
            updatePages(PageState.DRAGGING, false);
        } else if (pagerState == PagerState.SETTLED) {
            updatePages(PageState.SETTLED, false);
        }
    }

    /**
     * Tells the tray's pages (camera, gallery) the tray's state; on opening they also get the
     * receiver for what they capture. Pages not yet shown hear it when they are.
     */
    final void updatePages(int pageState, boolean ready) {
        for (int i = 0; i < mediaTrayAdapter.getCount(); i++) {
            Fragment page = mediaTrayAdapter.getItem(i);
            if (page instanceof PageListener && page.isAdded() && page.getView() != null) {
                if (ready) {
                    ((PageListener) page).onFragmentReady(new ChatFragmentListener(this, requestCounter));
                }
                ((PageListener) page).onPageChanged(pageState);
            }
        }
    }

    /** A page hands over what it captured: it waits in the input bar to be sent. */
    final void receiveMessageItem(ChatMessageItem item) {
        pendingSend = item;
        hasPendingContent = true;
        attachmentCount = 1;
        refreshComposeBar();
    }

    /** The camera records over the tray: the keyboard and popups close. */
    final void dismissChat(boolean animate, boolean showKeyboard) {
        hideKeyboard();
        dismissPopups();
    }

    static void access$8300(KikChatFragment fragment, PagerState pagerState) {
        fragment.setPagerState(pagerState);
    }

    final boolean isPagerShown() {
        return mediaPager != null && mediaPager.isShown();
    }

    /** A new media page: popups over the old page close. */
    final void onPagerPageSelected(int position) {
        if (position != 当前页) {
            dismissPopups();
        }
    }

    /** The second page, expanded, takes the swipes: the tray is not closed by them. */
    final void setSecondPageActive(boolean active) {
        secondPageActive = active;
        swipeDisabled = active;
    }

    final void setScrollLocked(boolean locked) {
        scrollLocked = locked;
        touchLocked = locked;
    }

    /** Closes the smiley popup when it shows. */
    final void dismissPopups() {
        if (smileyPopup != null && smileyPopup.isShowing()) {
            smileyPopup.dismiss();
        }
    }

    /** The media animation starts: popups over the chat close. */
    static void access$13400(KikChatFragment fragment) {
        fragment.dismissPopups();
    }

    final void updateToggleState() {
        if (toggleButton != null) {
            toggleButton.setSelected(trayOpen);
        }
    }

    /** The toggle is pressed while unselected: the media tray opens in place of the keyboard. */
    static void access$14800(KikChatFragment fragment) {
        fragment.openMediaTray(true, true);
    }

    /** The content frame changed height (the keyboard came or went): the chat keeps its end in view. */
    static void access$11000(KikChatFragment fragment) {
        if (fragment.shouldScroll()) {
            fragment.scrollToBottom();
        }
    }

    /** The attach frame opens over a closed keyboard: popups close first. */
    static void access$10300(KikChatFragment fragment) {
        fragment.dismissPopups();
    }

    /** A tapped row selects its message. */
    static void access$10400(KikChatFragment fragment, Candidate message) {
        fragment.setSelectedMessage(message);
    }

    /**
     * A bubble was tapped (the bubbles hand over their row's view): its message is selected, and a
     * content message's action is resolved and its screen opened (ShareIntentHandler).
     */
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Candidate message = (Candidate) messageAdapter.getItem(listView.getPositionForView(view));
        if (message == null) {
            return;
        }
        access$10400(this, message);
        ChatMessageItem content = (ChatMessageItem) ConversationFilter.toItem(message, 8);
        Deferred action = content == null ? null : linkResolver.openUrl(getActivity(), message, 0);
        if (action != null) {
            action.addListener(new ShareIntentHandler(this, content));
        }
    }

    /** The message whose action is being opened: the one tapped. */
    static Candidate access$5300(KikChatFragment fragment) {
        return fragment.selection;
    }

    /** The tapped content is still pending (its picture on its way up): it cannot open yet. */
    final void handleActionError(Candidate message) {
        android.widget.Toast.makeText(getActivity(), R.string.uploading_picture_, android.widget.Toast.LENGTH_SHORT).show();
    }

    /** The screen a content message opened was cancelled: its message is no longer selected. */
    static void access$11900(KikChatFragment fragment) {
        fragment.setSelectedMessage(null);
    }

    /** An empty chat shows its hint in place of the list. */
    final void setupEmptyListText() {
        emptyText.setText(R.string.chat_empty_text);
        listView.setEmptyView(emptyText);
    }

    /** What the chat is, for events: a group or a one-to-one chat. */
    final String getEventContext() {
        return target instanceof Entry ? "group" : "user";
    }

    final void logEvent(String name) {
        eventTracker.event(name).send();
    }

    /** Whether the open chat's list is taller than the given height share of the screen needs. */
    static boolean isListTall(KikChatFragment fragment, int listHeight) {
        return listHeight > KikApplication.dpToPx(200);
    }

    /** Closes the panel in the given state before another screen covers the chat. */
    final void dismissPanel(TrayState panel) {
        if (panel == TrayState.OPEN) {
            dismissMediaTray();
        }
    }

    /** The camera page took the screen: the keyboard goes away and swipes are left to it. */
    final void onCameraOpened() {
        hideKeyboard();
        touchLocked = true;
    }

    final void onCameraClosed() {
        touchLocked = false;
    }

    final void refreshInputBar() {
        updateSendButton();
        updateToggleState();
    }

    /** The mode button of the media tray: expanded and plain media mode take turns. */
    final void handleButtonClick() {
        ChatMode next = chatMode == ChatMode.EXPANDED ? ChatMode.MEDIA : ChatMode.EXPANDED;
        Animation fade = new AlphaAnimation(0.5f, 1f);
        fade.setDuration(150L);
        fade.setAnimationListener(new MediaAnimationListener(this));
        _mediaShadow.setVisibility(View.INVISIBLE);
        setChatMode(next);
        updatePages(next == ChatMode.EXPANDED ? PageState.EXPANDING : PageState.COLLAPSING, false);
        _mediaLayout.startAnimation(fade);
    }

    /** The first layout of a freshly loaded chat: the tray's sizes are taken from its views. */
    final void prepareLayout() {
        trayHeight = _mediaTrayContainer.getLayoutParams().height;
        trayMargin = _newMessagesButton.getHeight();
        setupEmptyListText();
    }

    /** The chat's views are in place: its header shows who it is with. */
    static void onChatLoaded(KikChatFragment fragment) {
        fragment.updateHeader();
    }

    /** Loading is over: the unread state decides whether the new-messages button shows. */
    static void onChatFinished(KikChatFragment fragment) {
        fragment.updateUnreadState();
    }

    /** A message arrived while the list is scrolled up: it counts as unread behind the button. */
    final void runDelayedAction() {
        unreadCount++;
        updateUnreadState();
    }

    /** Starts chatting in the given session: the input takes the focus. */
    final void startSession(String sessionId) {
        this.sessionId = sessionId;
        if (messageInput.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) messageInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(messageInput, 0);
        }
    }

    /** Leaves the content tray: the tray closes. */
    static void access$2600(KikChatFragment fragment) {
        fragment.dismissMediaTray();
    }

    /** Empties the input and drops what waits to be sent with it. */
    final void resetInput() {
        clearComposeText();
        clearPendingState();
    }

    final void updateViews() {
        updateHeader();
        refreshInputBar();
    }

    final void clearPendingState() {
        pendingSend = null;
        hasPendingContent = false;
        attachmentCount = 0;
    }

    final void refreshViews() {
        refreshMessages();
        updateViews();
    }

    /** The keyboard resizes the chat, so the input stays above it. */
    static int getDefaultInputMode() {
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    }

    final void setInputMode(int mode) {
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(mode);
        }
    }

    static void access$11300(KikChatFragment fragment) {
        fragment.scrollToBottom();
    }

    final void clearComposeText() {
        messageInput.setText("");
    }

    final void refreshComposeBar() {
        inputBar.setVisibility(View.VISIBLE);
        updateSendButton();
    }

    /** The content item that waits to be sent, or null. */
    final ChatMessageItem getPendingContentItem() {
        return pendingSend instanceof ChatMessageItem ? (ChatMessageItem) pendingSend : null;
    }

    /** The content item's app, as events name it. */
    static String describeContentItem(ChatMessageItem item) {
        return item == null ? null : item.getAppId();
    }

    final void trackComposeEvent(String name, boolean keepDraft, String content) {
        eventTracker.event(name).put("keepDraft", keepDraft).put("content", content).send();
    }

    /** Drops the content item if it is the one waiting to be sent. */
    final void discardContentItem(ChatMessageItem item) {
        if (item != null && item == pendingSend) {
            clearPendingState();
        }
    }

    /** Sends the message that waits to be sent with the chat. */
    final void sendPendingContent() {
        if (pendingSend instanceof Candidate) {
            secureChannel.openEnvelope((Candidate) pendingSend);
        } else if (pendingSend instanceof ChatMessageItem && conversationJid != null) {
            // A page's content goes out with the input's text, as the text message does.
            Candidate message = Candidate.createWithAttachment(messageInput.getText().toString().trim(), conversationJid);
            message.addAttachment((ChatMessageItem) pendingSend);
            secureChannel.openEnvelope(message);
            // A video's file is compressed before its upload, which FileSendCallback queues.
            String video = ShareHelper.getVideoPath((ChatMessageItem) pendingSend);
            if (video != null) {
                ThumbnailCache.getInstance().requestThumbnail(video, ((ChatMessageItem) pendingSend).getKey())
                        .addListener(new FileSendCallback(new ImageAttachCallback(this, (ChatMessageItem) pendingSend, message)));
            } else if (settingsStore.resolveFile(((ChatMessageItem) pendingSend).getKey(), true) != null) {
                // A picture the camera or gallery kept in the store under the item's key: ChatImageLoadCallback queues its upload.
                contentImageLoader.load(EncryptedImageRequest.createFromMessage((ChatMessageItem) pendingSend, null, eventTracker),
                        new ChatImageLoadCallback(new ImageAttachCallback(this, (ChatMessageItem) pendingSend, message)), true);
            }
            messageInput.setText("");
        }
        clearPendingState();
        isAtBottom = true;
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
        if (fragment.hasPendingContent) {
            fragment.sendPendingContent();
            fragment.setBusy(false);
        } else {
            fragment.sendMessageFrom(fragment.messageInput);
        }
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
}
