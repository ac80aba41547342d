/*
 * A base fragment for a searchable contact list. onCreate restores the saved query and the
 * fragment arguments. onResume loads contacts for that query and reports a metrics event. Loading
 * either requeries cursors already in cursorCache or starts new query tasks. Search helpers switch
 * status views on and off while username and hashtag lookups run through searchController and
 * searchSession. Bundle keys, separators and event names are taken from string tables that static
 * initializers decode in place when the class is loaded, so every instance sees decoded values.
 * Subclasses supply titles, hints, mode flags and the key of the main cursor.
 */
package kik.pikik2ghl.chat.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.fenterex.android.MetricsStore;
import com.fenterex.android.torrabex2.BlockingAsyncTask;
import com.fenterex.cache.ImageLoader;
import com.fenterex.sdkutils.CallbackFactory;
import com.fenterex.input.fragment.FragmentBase;
import com.fenterex.crashreport.form.PreferenceKeys;
import com.fenterex.async.PairConsumer;
import com.fenterex.async.AbstractCallback;
import com.fenterex.async.EventBus2;
import com.fenterex.async.Deferred;
import com.fenterex.view.adapters.CheckboxSelector;
import com.fenterex.view.adapters.LabelCacheAdapter;
import com.fenterex.view.adapters.ActionListAdapter;
import com.fenterex.view.adapters.ContactListAdapter2;
import com.fenterex.view.adapters.FilteredSectionAdapter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;

import kik.pikik2ghl.KikDataProvider;
import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.sdkutils.concurrent.ResultTask;
import kik.pikik2ghl.sdkutils.concurrent.CachedResultTask;
import kik.pikik2ghl.util.AnalyticsEvent;
import kik.pikik2ghl.util.ViewUtils;
import app.model.Contact;
import kik.app.crypto.KeyEncoder;
import app.crypto.StorageBackend;
import app.crypto2.ClockSync;

public abstract class KikContactsListFragment extends KikIqFragmentBase
        implements CheckboxSelector {
    private static final String TorraBex_Credits = "TorraBex courtesy of Coralwave";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Coralwave";
    /**
     * String table read by index throughout the class. The static block at the end of the class
     * rewrites entries 1 onward in place. Entry 0 is never rewritten or read here. Instance fields
     * such as savedQuery read it at construction, which is after class initialization, so they
     * always get decoded values.
     */
    static final String[] TorraBex_Encrypted_Strings = {"Only skids can't get plaintext. Credits to Coralwave.",
            "", "00178", "00226", "00225", "002310000300136001620015200250", "00238", "00250",
            "001700000400129002550013900174000030015800176001390018100030001960017800157001790003100143001910015600158000110013100189001560016400031",
            "0014500031001430018800129001800000000202001290015400174000000013300165001410016500077001690018500137001810007700188001840014100182",
            "00131000020015800162",
            "0014500031001430018800129001800000000202001290015400174000000013300165001410016500077001690018500137001810007700185001890013500182000770018400180001550017700002001320016200141"};
    /**
     * Id taken from the fragment arguments in onCreate. updateRecentState uses it to look up the
     * matching entry on the analytics timer.
     */
    private long requestedId;
    Runnable currentTask;
    protected AnimationDrawable loadingAnimation;
    protected BlockingAsyncTask pageLoadTask;
    protected View contactsContainer;
    protected View emptyView;
    protected TextView notFoundText;
    protected EditText searchInput;
    ContactListAdapter2 contactAdapter;
    @Inject
    protected StorageBackend storage;
    @Inject
    @Named("ContactImageLoader")
    ImageLoader imageLoader;
    protected View notFoundContainer;
    String lowercaseQuery;
    FilteredSectionAdapter filteredAdapter;
    protected TextView groupHintText;
    protected ResultTask searchController;
    @Inject
    MetricsStore metrics;
    protected View progressContainer;
    protected View headerView;
    protected LinearLayout listContainer;
    @Inject
    protected KeyEncoder torraBex;
    ActionListAdapter actionAdapter;
    protected View notFoundLayout;
    String trimmedQuery;
    protected TextView notSelectableText;
    protected LinearLayout footerLayout;
    protected TextView searchHintText;
    /**
     * Cursors keyed by section label. loadContacts requeries the entry for getRecentCursorKey()
     * and the entry for recentLabel instead of starting new tasks when both are present and open.
     */
    protected Map<String, Cursor> cursorCache;
    protected View selectionView;
    protected AnimationDrawable hintAnimation;
    protected View spinnerView;
    protected CachedResultTask searchSession;
    protected TextView createGroupText;
    ContactListAdapter2 secondaryAdapter;
    protected View sectionView;
    protected TextView foundHintText;
    protected TextView searchingText;
    String recentLabel;
    protected ListView contactsList;
    protected View loadingView;
    protected BlockingAsyncTask secondaryTask;
    LabelCacheAdapter labelAdapter;
    @Inject
    AnalyticsEvent analytics;
    protected View footerView;
    /**
     * Query restored in onCreate and passed to loadContacts on every resume. onSaveInstanceState
     * writes it back only when it is non-null.
     */
    protected String savedQuery = TorraBex_Encrypted_Strings[1];
    protected Uri avatarUri = KikDataProvider.rootUri;
    /**
     * Lowercased contact names, appended to by addContactNames and never cleared here.
     * onUsernameQuery checks a lowercased query against it to decide whether a server search is
     * needed.
     */
    protected ArrayList lowercaseNames = new ArrayList();
    /**
     * Compared with the incoming query in loadContacts. The running tasks are cancelled only when
     * the new query equals this value.
     */
    String lastQuery = TorraBex_Encrypted_Strings[1];
    boolean contactsLoaded = false;
    private EventBus2 eventBus = new EventBus2();
    /**
     * Set by onUsernameQuery when a server search starts and cleared by clearSearchRunning.
     * onQueryChanged shows the progress state only while it is false.
     */
    boolean searchRunning = false;
    boolean pendingClear = false;
    /**
     * Every name passed to addContactNames, each followed by separator entry 7. In group mode
     * loadContacts uses it as the front of the selection string.
     */
    private String contactNamesText = TorraBex_Encrypted_Strings[1];
    boolean recentVisible = false;
    /**
     * Ordered and free of duplicates. It is handed to searchController as the item set for each
     * username search.
     */
    protected LinkedHashSet selectedNames = new LinkedHashSet();
    protected KikContactsListFragment.FragmentArgs args = new KikContactsListFragment.FragmentArgs();
    AbstractCallback textWatcher = new GroupLoadCallback(this);
    AbstractCallback clickListener = new ContactListCallback(this);
    private PairConsumer headerListener = new ContactsListCallbackAdapter(this);
    protected View.OnClickListener onClickHandler = new ContactsListClickListener(this);
    /**
     * focusListener and scrollListener are two separate ContactsListCallback2 instances. They are
     * registered on different buses, one in initResumeTasks and one in initDestroyTasks.
     */
    private PairConsumer focusListener = new ContactsListCallback2(this);
    private PairConsumer scrollListener = new ContactsListCallback2(this);

    /**
     * The lowercase list grows with each call, but contactNamesText is rebuilt from this batch
     * only. Example: names ["Ann","Bo"] add "ann" and "bo" to the list, and the text becomes "Ann"
     * + sep + "Bo" + sep, with a trailing separator.
     */
    protected final void addContactNames(ArrayList names) {
        StringBuilder builder = new StringBuilder();

        for (String name : (ArrayList<String>) names) {
            this.lowercaseNames.add(name.toLowerCase());
            builder.append(name + TorraBex_Encrypted_Strings[7]);
        }

        this.contactNamesText = builder.toString();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            // Reads under the same key, entry 8, that onSaveInstanceState writes.
            this.savedQuery = bundle.getString(TorraBex_Encrypted_Strings[8]);
        }

        this.filteredAdapter = new FilteredSectionAdapter(this.getActivity().getApplicationContext());
        this.recentLabel = KikApplication.getStringRes(R.string.recently_talked_to);
        this.args.setBundle(this.getArguments());
        // The id counts as present only when it is 0 or greater. Only then is the timer state
        // checked and ContactsListAction2 subscribed. onDestroy clears that subscription through
        // eventBus.
        if (KikContactsListFragment.FragmentArgs.getId(this.args) > -1L) {
            this.requestedId = KikContactsListFragment.FragmentArgs.getId(this.args);
            this.updateRecentState();
            this.eventBus.register(((KikApplication) this.getActivity().getApplication()).getAnalyticsTimer().getSubscriber(), new ContactsListAction2(this));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // forceReload is false so that coming back to the screen reuses open cached cursors rather
        // than starting the query tasks again.
        this.loadContacts(this.savedQuery, false);
        // When the feature is on, the event carries the display nickname of each enabled contact
        // as an array. Otherwise a different, bare event is sent.
        if (this.analytics.isEnabled(AnalyticsEvent.Feature.SHOW_RECENT_CONTACTS)) {
            ArrayList nicknames = new ArrayList();

            for (Contact contact : (ArrayList<Contact>) this.analytics.getEnabledContacts(AnalyticsEvent.Feature.SHOW_RECENT_CONTACTS)) {
                nicknames.add(contact.getDisplayNickname());
            }

            this.metrics.event(TorraBex_Encrypted_Strings[9]).setArray(TorraBex_Encrypted_Strings[10], nicknames.toArray()).send();
        } else {
            this.metrics.event(TorraBex_Encrypted_Strings[11]).send();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (this.savedQuery != null) {
            bundle.putString(TorraBex_Encrypted_Strings[8], this.savedQuery);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.pageLoadTask != null && this.pageLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
            // cancel(false) marks the task cancelled without interrupting its worker thread. Work
            // already in progress finishes, but its result is delivered as a cancellation.
            this.pageLoadTask.cancel(false);
        }

    }

    /**
     * 0 is View.VISIBLE. The hint and progress views are shown only when the progress container is
     * hidden. Stopping the hint animation before starting it replays it from its first frame, and
     * an already visible state is left running.
     */
    final void showNotFoundState() {
        if (this.progressContainer.getVisibility() != 0) {
            ViewUtils.showViews(this.searchHintText, this.progressContainer);
            this.hintAnimation.stop();
            this.hintAnimation.start();
        }

    }

    /**
     * Only a query that matches the hashtag pattern while a session exists starts a lookup. Any
     * other query cancels a pending session, if there is one, and hides the result and status
     * views.
     */
    protected final void onQueryChanged(String query) {
        if (this.searchSession == null || !query.matches(KikApplication.getStringRes(R.string.regex_hashtag_validation))) {
            if (this.searchSession != null) {
                this.searchSession.cancelTask();
            }

            ViewUtils.hideViews(this.searchHintText, this.contactsContainer, this.selectionView, this.progressContainer);
        } else {
            ViewUtils.hideViews(this.contactsContainer, this.selectionView, this.headerView, this.searchHintText, this.progressContainer);
            // The previous lookup is cancelled before the new value is set, so a late result for
            // an older query does not reach textWatcher. The listener is bound to contactsList
            // through CallbackFactory.forView.
            this.searchSession.cancelTask();
            this.searchSession.setValue(query);
            this.pendingClear = true;
            this.searchSession.schedule().addListener(CallbackFactory.forView(this.contactsList, this.textWatcher));
            if (!this.searchRunning) {
                this.showNotFoundState();
            }

            this.refreshList();
        }

    }

    /**
     * Prepares the query three ways. lowercaseQuery is used for matching and the view tag.
     * trimmedQuery always starts with prefix entry 3. The HTML-escaped form feeds the not-found
     * texts. Example: "  Bob " becomes "bob", and prefix + "Bob" unless "Bob" already begins with
     * that prefix.
     */
    protected void loadContacts(String query, boolean forceReload) {
        String trimmed = query.trim();
        this.lowercaseQuery = trimmed.toLowerCase();
        this.trimmedQuery = trimmed.startsWith(TorraBex_Encrypted_Strings[3]) ? trimmed : TorraBex_Encrypted_Strings[3] + trimmed;
        // Escaping before Html.fromHtml makes markup typed into the query show as text instead of
        // being rendered.
        String encodedQuery = TextUtils.htmlEncode(this.lowercaseQuery).replaceAll(TorraBex_Encrypted_Strings[4], TorraBex_Encrypted_Strings[5]);
        // The selection is the group name list (group mode only), followed by entry 6 and the
        // URI-encoded trimmed query.
        String selection = (this.isGroupMode() ? this.contactNamesText : TorraBex_Encrypted_Strings[1]) + (trimmed != null ? TorraBex_Encrypted_Strings[6] + Uri.encode(trimmed) : TorraBex_Encrypted_Strings[1]);
        this.notSelectableText.setText(Html.fromHtml(String.format(KikApplication.getStringRes(R.string.format_user_not_selectable), encodedQuery)));
        this.notFoundText.setText(Html.fromHtml(String.format(KikApplication.getStringRes(R.string.format_user_not_found), encodedQuery)));
        this.notFoundContainer.setTag(this.lowercaseQuery);
        if (this.searchingText != null) {
            this.searchingText.setText(Html.fromHtml(KikApplication.getFormattedString(R.string.format_searching_for_group, this.trimmedQuery)));
        }

        if (this.createGroupText != null) {
            this.createGroupText.setText(Html.fromHtml(KikApplication.getFormattedString(R.string.create_group, this.trimmedQuery)));
        }

        // Both tasks are stopped and dropped only when they are still running for a query equal to
        // lastQuery. A running task for any other query is left alone.
        if (this.pageLoadTask != null && this.pageLoadTask.getStatus() == AsyncTask.Status.RUNNING && this.lastQuery != null && this.lastQuery.equals(query)) {
            this.pageLoadTask.cancel(false);
            this.pageLoadTask = null;
        }

        if (this.secondaryTask != null && this.secondaryTask.getStatus() == AsyncTask.Status.RUNNING && this.lastQuery != null && this.lastQuery.equals(query)) {
            this.secondaryTask.cancel(false);
            this.secondaryTask = null;
        }

        // Fast path: the list already has an adapter, no reload was forced, and the main cached
        // cursor is open. The recent cursor is requeried first if it is open, then the main one.
        // Otherwise both query tasks are rebuilt.
        if (this.contactsList.getAdapter() != null && !forceReload && this.cursorCache != null && this.cursorCache.get(this.getRecentCursorKey()) != null && !((Cursor) this.cursorCache.get(this.getRecentCursorKey())).isClosed()) {
            if (this.cursorCache.get(this.recentLabel) != null && !((Cursor) this.cursorCache.get(this.recentLabel)).isClosed()) {
                ((Cursor) this.cursorCache.get(this.recentLabel)).requery();
            }

            ((Cursor) this.cursorCache.get(this.getRecentCursorKey())).requery();
        } else {
            this.pageLoadTask = new ContactsQueryTask2(this, selection, trimmed, query);
            this.secondaryTask = new ContactsQueryTask(this, selection, trimmed, query);

            try {
                // awaitResult can throw InterruptedException. The trace is printed and loading
                // stops without rethrowing.
                this.pageLoadTask.awaitResult(new Void[0]);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Called from onCreate once an argument id is present. getSize on the analytics timer returns
     * the state recorded for requestedId.
     */
    final void updateRecentState() {
        int state = ((KikApplication) this.getActivity().getApplication()).getAnalyticsTimer().getSize(this.requestedId);
        // State 0 is ruled out first. As in SendToFragment, a request that ended cancelled or
        // failed closes the list that was opened for it.
        if (state != 0 && (state == Deferred.State.CANCELLED || state == Deferred.State.FAILURE)) {
            this.finishWithError();
        }
    }

    /** The reload that FragmentUpdateRunnable posts; it clears itself once it has run. */
    final void setCurrentTask(Runnable task) {
        this.currentTask = task;
    }

    /**
     * Static helper that takes the fragment explicitly. It logs the search with server time before
     * checking the query. Queries that fail the username pattern hide the not-found layout (8 is
     * View.GONE) and show the empty view.
     */
    static void onUsernameQuery(KikContactsListFragment fragment, String query) {
        KikApplication.getInstance().getEventLogger()
                .trackEventWithLong(PreferenceKeys.DialogKeys.USERNAME_SEARCH,
                TorraBex_Encrypted_Strings[2], 0L,
                ClockSync.getServerTime());
        if (query.matches(KikApplication.getStringRes(R.string.regex_username_validation))) {
            // A name already added through addContactNames needs no server search: the running
            // search is cancelled and the spinner is shown.
            if (fragment.lowercaseNames.contains(query.toLowerCase())) {
                fragment.recentVisible = true;
                fragment.searchController.cancelTask();
                ViewUtils.hideViews(fragment.foundHintText, fragment.notFoundLayout);
                ViewUtils.showViews(fragment.spinnerView);
                fragment.refreshList();
            } else {
                fragment.recentVisible = false;
                // The not-found layout is made visible, and its loading animation restarted, only
                // if it was not visible already. Repeated keystrokes therefore do not replay the
                // animation.
                if (fragment.notFoundLayout.getVisibility() != 0) {
                    fragment.notFoundLayout.setVisibility(0);
                    fragment.loadingAnimation.stop();
                    fragment.loadingAnimation.start();
                }
                // The old search is cancelled before the value and the selected names are set. The
                // new search is then scheduled with clickListener bound to contactsList.
                fragment.searchController.cancelTask();
                fragment.searchController.setValue(query);
                fragment.searchController.setItems(fragment.selectedNames);
                fragment.searchRunning = true;
                fragment.searchController.schedule()
                        .addListener(CallbackFactory.forView(fragment.contactsList, fragment.clickListener));
            }
        } else {
            fragment.recentVisible = true;
            fragment.searchController.cancelTask();
            fragment.notFoundLayout.setVisibility(8);
            fragment.emptyView.setVisibility(0);
            fragment.refreshList();
        }
    }

    /**
     * Always returns true after setting recentVisible.
     */
    static boolean setRecentVisible(KikContactsListFragment fragment) {
        fragment.recentVisible = true;
        return true;
    }

    /**
     * Does nothing once the fragment is detached and getActivity() returns null. Otherwise the
     * cursor is handed to the activity's cursor lifecycle handling, and unmanageCursor takes it
     * back.
     */
    static void manageCursor(KikContactsListFragment fragment, Cursor cursor) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.startManagingCursor(cursor);
        }
    }

    static void unmanageCursor(KikContactsListFragment fragment, Cursor cursor) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.stopManagingCursor(cursor);
        }
    }

    /**
     * Always returns false after clearing searchRunning.
     */
    static boolean clearSearchRunning(KikContactsListFragment fragment) {
        fragment.searchRunning = false;
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.eventBus.clearSubscriptions();
    }

    @Override
    public boolean isSelectable() {
        return false;
    }


    protected abstract String getTitleText();


    @Override
    protected final void initDestroyTasks(EventBus2 bus) {
        super.initDestroyTasks(bus);
        // scrollListener is attached to the policy and storage root sources and headerListener to
        // the status source, all through the bus passed in by the base class.
        bus.register(this.torraBex.getPolicy(), this.scrollListener);
        bus.register(this.storage.getRoot(), this.scrollListener);
        bus.register(this.torraBex.getStatus(), this.headerListener);
    }


    @Override
    protected int getSoftInputMode() {
        // 32 is WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN: the window pans to keep the
        // focused field above the keyboard instead of resizing.
        return 32;
    }

    protected boolean isSectionHeaderEnabled() {
        return false;
    }


    @Override
    public final void showProgressDialog(String message, boolean cancelable) {
        this.showDialog(new ProgressDialogFragment(message, cancelable));
    }

    protected abstract String getHintText();

    protected void setLastQuery(String query) {
        this.lastQuery = query;
    }

    protected final void setDataLoaded() {
        this.contactsLoaded = true;
    }

    @Override
    public final void showDefaultDialog() {
        this.showDialog(null);
    }

    protected final void openChat(String chatId) {
        KikChatFragment.ChatFragmentBuilder chatArgs = new KikChatFragment.ChatFragmentBuilder();
        // The chat keeps the same tab as this list. Its selection flag follows
        // isSectionHeaderEnabled, which is false unless a subclass overrides it.
        chatArgs.setChatId(chatId).withSelectionEnabled(this.isSectionHeaderEnabled()).setTab(this.args.getTab());
        this.showFragment(chatArgs).addListener(new ContactsListAction(this));
    }

    protected abstract String getSearchHint();

    protected boolean isContactsVisible() {
        return true;
    }

    protected void showDefaultState() {
        KikApplication.getInstance().getEventLogger()
                .trackSimpleEvent(PreferenceKeys.DialogKeys.CONTACT_LOAD_ERROR,
                ClockSync.getServerTime());
    }

    protected final void refreshList() {
        // invalidate redraws the footer and requestLayout re-measures it, so content whose size
        // changed is laid out again.
        this.footerLayout.invalidate();
        this.footerLayout.requestLayout();
    }

    protected abstract boolean isGroupMode();


    protected boolean isSearchable() {
        return false;
    }

    protected boolean isRecentsEnabled() {
        return true;
    }

    protected boolean isCompactMode() {
        return false;
    }

    protected final void setAvatarUri(Uri uri) {
        this.avatarUri = uri;
    }

    protected abstract String getRecentCursorKey();

    protected void openStartGroup(String name) {
        KikChatInfoFragment.Builder infoArgs = new KikChatInfoFragment.Builder();
        // Request code 1 goes with the opened info fragment and the same tab.
        infoArgs.withJid(name).withRequestCode(1).setTab(this.args.getTab());
        this.showFragment(infoArgs);
    }

    protected abstract boolean isSelectionEnabled();

    protected abstract boolean isLoadingMore();

    protected void logContactsImpression() {
    }

    /** Puts the cursor after the last character of the field. */
    protected final void moveCursorToEnd(EditText field) {
        field.setSelection(field.getText().length());
    }

    /**
     * Despite the name, this only hides views: all eleven status, hint, header and list containers
     * listed are hidden together.
     */
    protected final void showSearchResults() {
        ViewUtils.hideViews(this.foundHintText, this.loadingView, this.emptyView, this.spinnerView,
                this.notFoundContainer, this.notFoundLayout, this.selectionView, this.searchHintText,
                this.contactsContainer, this.headerView, this.progressContainer);
    }

    @Override
    protected final void initResumeTasks(EventBus2 bus) {
        super.initResumeTasks(bus);
        // focusListener is registered on the same two sources as in initDestroyTasks.
        bus.register(this.torraBex.getPolicy(), this.focusListener);
        bus.register(this.storage.getRoot(), this.focusListener);
    }

    @Override
    public boolean isChecked(Cursor cursor) {
        return false;
    }

    protected abstract boolean isAddingMembers();

    protected abstract boolean isRefreshing();

    protected final void setRestoredQuery(String query) {
        this.savedQuery = query;
    }

    protected boolean canShowEmptyState() {
        return false;
    }

    /**
     * Argument holder for this fragment. The id is stored under a key taken from its own string
     * table, which its static block decodes with a different key cycle.
     */
    public static class FragmentArgs extends FragmentBase.TabHolder {
        private static final String TorraBex_Credits = "TorraBex courtesy of Coralwave";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Coralwave";
        private static final String[] TorraBex_Encrypted_Strings = {"Only skids can't get plaintext. Credits to Coralwave.",
                "0012500018001010020900119000880001500111002410010800069000550010300225001080011200009001110024500117000830002100122001880009300110000470009200211000710011400062000940021500086001140006200064001980007100102000410006500223000810010100062"};

        static long getId(KikContactsListFragment.FragmentArgs fragmentArgs) {
            // loadContacts' caller onCreate treats a result below 0 as no id.
            return fragmentArgs.getLong(TorraBex_Encrypted_Strings[1]);
        }

        public final KikContactsListFragment.FragmentArgs withId(long id) {
            // Returns this so it can be chained with other builder calls.
            this.putLong(KikContactsListFragment.FragmentArgs.TorraBex_Encrypted_Strings[1], id);
            return this;
        }

        // Decodes the string table in place; every five digits form one XOR-masked character.
        static {
            // Starts at 1, so entry 0 keeps its literal text.
            for(int i=1; i<TorraBex_Encrypted_Strings.length; i++) {
                String encoded=TorraBex_Encrypted_Strings[i];
                String decoded="";
                // The bound length-4 means a trailing group of fewer than five digits is ignored.
                // Example: 13 digits yield two characters.
                for(int ii=0; ii<encoded.length()-4; ii=ii+5) {
                    char c=(char)Integer.parseInt(encoded.substring(ii, ii+5));
                    int key;
                    // The key depends on the character's position modulo 5. Positions 0, 5, 10 use
                    // 54, position 1 uses 123, 2 uses 14, 3 uses 146 and 4 uses 24.
                    switch(ii/5%5) {
                        case 1:
                            key = 123;
                            break;
                        case 2:
                            key = 14;
                            break;
                        case 3:
                            key = 146;
                            break;
                        case 4:
                            key = 24;
                            break;
                        case 5:
                            key = 123;
                            break;
                        default:
                            key = 54;
                            break;
                    }
                    c ^= key;
                    decoded += Character.toString(c);
                }
                TorraBex_Encrypted_Strings[i] = decoded;
            }
        }
    }

    // Decodes the string table in place; every five digits form one XOR-masked character.
    static {
        // Same scheme as FragmentArgs, with its own keys. Because the table field is declared
        // above this block, the array already exists when the block rewrites it.
        for(int i=1; i<TorraBex_Encrypted_Strings.length; i++) {
            String encoded=TorraBex_Encrypted_Strings[i];
            String decoded="";
            for(int ii=0; ii<encoded.length()-4; ii=ii+5) {
                char c=(char)Integer.parseInt(encoded.substring(ii, ii+5));
                int key;
                // Key by position modulo 5: position 0 uses 193, 1 uses 109, 2 uses 234, 3 uses
                // 209 and 4 uses 232. The sixth character, at position 5, wraps back to 193.
                switch(ii/5%5) {
                    case 1:
                        key = 109;
                        break;
                    case 2:
                        key = 234;
                        break;
                    case 3:
                        key = 209;
                        break;
                    case 4:
                        key = 232;
                        break;
                    case 5:
                        key = 210;
                        break;
                    default:
                        key = 193;
                        break;
                }
                c ^= key;
                decoded += Character.toString(c);
            }
            TorraBex_Encrypted_Strings[i] = decoded;
        }
    }
}
