package kik.pikik2ghl.chat.fragment;

import kik.app.model.Entry;
import org.torrabex.Base64Decoder;
import android.annotation.SuppressLint;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.fenterex.android.MetricsStore;
import com.fenterex.cache.ImageLoader;
import com.fenterex.sdkutils.AndroidVersion;
import com.fenterex.imageutil.ResourceNameResolver;
import com.fenterex.async.Deferred;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.sdkutils.concurrent.ResultTask;
import kik.pikik2ghl.sdkutils.concurrent.CachedResultTask;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.util.AnalyticsEvent;
import app.model.Contact;
import app.model.Article;
import org.torrabex.Logger2;

public abstract class KikDefaultContactsListFragment extends KikContactsListFragment {
    private static final String TorraBex_Credits = "TorraBex courtesy of Vexdale";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Vexdale";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Vexdale.", "00063001700011400204000560002300187000870019400035000150017400119002170006200055001660010300217", "", "000430018900113001920003600014001620005200253000630002000162001230021700040000310023900087001970004400015002390008700193000360002400164", "00057001600009600222", "00050001880005200238000340002100187001170020600057", "00008001860011500202000400000800187000750019600035000150017000122002170001800031001740009600204000180001800171", "0005800154000640022600000000580015500093002260000300036001550009300249000010006200144000950022800006000360015400071002320003100053001420008900232", "0005800154000640022600000000580015500093002260000300036001380007600253000010005000140000930024900018000400013800085002550001400051"};
    private static final Logger2 logger;

    private boolean focusPending;
    @Inject
    private AnalyticsEvent eventTracker;
    @Inject
    MetricsStore settings;
    @Inject
    @Named("ContactImageLoader")
    protected ImageLoader contactImageLoader;
    boolean searchCleared = false;
    protected boolean composeListMode = false;
    private AdapterView.OnItemClickListener itemClickListener = new ContactsItemClickListener(this);
    private TextWatcher searchTextWatcher = new DefaultContactsTextWatcher(this);
    private View.OnClickListener timedOutClickListener = new TimedOutClickListener(this);
    private View.OnClickListener actionClickListener = new ContactTagClickListener3(this);
    private View.OnClickListener contactsClickListener = new ContactTagClickListener(this);
    private View.OnClickListener hashtagGroupsClickListener = new ContactTagClickListener2(this);
    private boolean refreshOnResume;

    @Override
    @SuppressLint({"NewApi"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View base;
        super.onCreateView(inflater, container, savedInstanceState);
        // composeListMode is checked on the next line, so any argument that sets it has to be
        // handled inside readArguments.
        readArguments(getArguments());
        if (this.composeListMode) {
            base = inflater.inflate(R.layout.fragment_compose_list, container, false);
        } else if (this instanceof KikComposeFragment) {
            base = inflater.inflate(R.layout.activity_compose_talk_to, container, false);
            this.eventTracker.markOnce(AnalyticsEvent.PreferenceKeys.KEY_COMPOSE_HINT);
        } else {
            base = inflater.inflate(R.layout.activity_compose_send_to, container, false);
        }
        // This is a one-shot flag. The first setLastQuery call clears it and raises the keyboard
        // on composeTo.
        this.focusPending = true;
        this.footerView = base.findViewById(R.id.clear_button);
        if (this.footerView != null) {
            this.footerView.setOnClickListener(new DefaultFragmentClickListener(this));
        }
        this.listContainer = (LinearLayout) base.findViewById(R.id.empty_view);
        this.groupHintText = (TextView) base.findViewById(R.id.empty_view_text);
        // 8 is View.GONE.
        this.listContainer.setVisibility(8);
        this.contactsList = (ListView) base.findViewById(R.id.compose_list);
        // setOverscrollFooter only exists from API 9, so older devices skip it.
        if (!AndroidVersion.isSdkBefore(9)) {
            this.contactsList.setOverscrollFooter(null);
        }
        this.contactsList.setOnItemClickListener(this.itemClickListener);
        this.progressContainer = inflater.inflate(R.layout.list_entry_searching, this.contactsList, false);
        this.loadingAnimation = (AnimationDrawable) ((ImageView) this.progressContainer.findViewById(R.id.progress_bar)).getDrawable();
        this.loadingAnimation.start();
        // This inflates the same layout as searchingEntry, but as a separate instance, because a
        // view can have only one parent. Both rows are added to footerLayout below.
        this.headerView = inflater.inflate(R.layout.list_entry_searching, this.contactsList, false);
        this.searchingText = (TextView) this.headerView.findViewById(R.id.search_text);
        this.hintAnimation = (AnimationDrawable) ((ImageView) this.headerView.findViewById(R.id.progress_bar)).getDrawable();
        this.hintAnimation.start();
        this.loadingView = inflater.inflate(R.layout.list_entry_contacts, this.contactsList, false);
        this.loadingView.setOnClickListener(this.contactsClickListener);
        this.emptyView = inflater.inflate(R.layout.list_entry_not_found, this.contactsList, false);
        this.spinnerView = inflater.inflate(R.layout.list_entry_not_selectable, this.contactsList, false);
        this.notFoundText = (TextView) this.emptyView.findViewById(R.id.contact_not_found_text);
        this.notSelectableText = (TextView) this.spinnerView.findViewById(R.id.contact_not_selectable_text);
        this.sectionView = base.findViewById(R.id.try_find_people);
        this.notFoundContainer = inflater.inflate(R.layout.list_entry_timed_out, this.contactsList, false);
        this.notFoundContainer.setOnClickListener(this.timedOutClickListener);
        this.notFoundLayout = inflater.inflate(R.layout.list_entry_timed_out, this.contactsList, false);
        this.notFoundLayout.setOnClickListener(this.onClickHandler);
        this.foundHintText = (TextView) inflater.inflate(R.layout.list_talk_to_header, this.contactsList, false);
        this.foundHintText.setText(KikApplication.getStringRes(R.string.find_people_header_not_chatting_with));
        this.searchHintText = (TextView) inflater.inflate(R.layout.list_talk_to_header, this.contactsList, false);
        this.searchHintText.setText(KikApplication.getStringRes(R.string.groups_header));
        this.contactsContainer = inflater.inflate(R.layout.list_entry_hashtag_groups, this.contactsList, false);
        this.contactsContainer.setOnClickListener(this.hashtagGroupsClickListener);
        this.selectionView = inflater.inflate(R.layout.list_entry_actions, this.contactsList, false);
        this.selectionView.setOnClickListener(this.actionClickListener);
        this.createGroupText = (TextView) this.selectionView.findViewById(R.id.action_label);
        ((ImageView) this.selectionView.findViewById(R.id.action_icon)).setImageResource(R.xml.action_start_group_icon_selector);
        showSearchResults();
        this.footerLayout = new LinearLayout(getActivity());
        // 1 is LinearLayout.VERTICAL. The addView order below sets the top-to-bottom order of the
        // status rows.
        this.footerLayout.setOrientation(1);
        this.footerLayout.addView(this.foundHintText);
        this.footerLayout.addView(this.loadingView);
        this.footerLayout.addView(this.emptyView);
        this.footerLayout.addView(this.spinnerView);
        this.footerLayout.addView(this.notFoundContainer);
        this.footerLayout.addView(this.progressContainer);
        this.footerLayout.addView(this.searchHintText);
        this.footerLayout.addView(this.notFoundLayout);
        this.footerLayout.addView(this.headerView);
        this.footerLayout.addView(this.selectionView);
        this.footerLayout.addView(this.contactsContainer);
        // All status rows share one footer. Both adapters below receive the same footerLayout and
        // their own subset of those rows.
        this.contactsList.addFooterView(this.footerLayout, null, true);
        this.searchController = new ResultTask(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], this.loadingView, this.progressContainer, this.emptyView, this.notFoundContainer, this.spinnerView, this.footerLayout, this.contactImageLoader, this.torraBex);
        this.searchSession = new CachedResultTask(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], this.contactsContainer, this.headerView, this.selectionView, this.notFoundLayout, this.spinnerView, this.footerLayout, this.contactImageLoader, this.storage);
        this.searchInput = (EditText) base.findViewById(R.id.contacts_compose_to);
        // 6 is EditorInfo.IME_ACTION_DONE.
        this.searchInput.setImeOptions(6);
        this.searchInput.addTextChangedListener(this.searchTextWatcher);
        this.searchInput.setOnEditorActionListener(new KeyboardDismissListener(this));
        if (this.searchInput != null) {
            ResourceNameResolver.setContentDescriptionSafe(this.searchInput, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7]);
        }
        this.contactsList.setOnScrollListener(new KeyboardHideScrollListener(this));
        ImageView searchButton = (ImageView) base.findViewById(R.id.search_button);
        ViewGroup addButtonContainer = (ViewGroup) base.findViewById(R.id.add_button_container);
        if (!(searchButton == null || addButtonContainer == null)) {
            if (canAddContacts()) {
                if (getSearchIcon() != null) {
                    searchButton.setImageDrawable(getSearchIcon());
                }
                addButtonContainer.setOnClickListener(new DefaultContactsClickListener(this));
            } else {
                addButtonContainer.setVisibility(8);
            }
            ResourceNameResolver.setContentDescriptionSafe(addButtonContainer, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8]);
        }
        // The text watcher is attached above, so this setText runs it for the restored query. A
        // blank or null query leaves the field untouched.
        if (this.savedQuery != null && this.savedQuery.length() > 0) {
            this.searchInput.setText(this.savedQuery);
        }
        // A context menu is installed only when the subclass supplies a title.
        if (getContextTitle() != null) {
            this.contactsList.setOnCreateContextMenuListener(new ContactsContextMenuListener2(this));
        }
        return base;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = false;
        if (item != null) {
            // These group and item ids must match the ones used when the menu is built. Other
            // groups return false, so other handlers can take them.
            if (item.getGroupId() == 19582) {
                if (item.getItemId() == 19583) {
                    // Rows of this list are Cursors. When the cursor is null the item is not
                    // handled.
                    Cursor cursor = (Cursor) this.contactsList.getItemAtPosition(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
                    if (cursor != null) {
                        String anodId = cursor.getString(cursor.getColumnIndex(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]));
                        startChatWith(AppContext.getApp().getContactStore().makeRecord(anodId, true));
                        handled = true;
                    }
                }
                return handled;
            }
        }
        return false;
    }

    @Override
    protected void loadContacts(String query, boolean isComposeResult) {
        setRestoredQuery(query);
        super.loadContacts(query, isComposeResult);
        this.contactsList.invalidateViews();
        if (this.footerView != null) {
            // The clear button is hidden (8) for a null query or one equal to entry 2, and visible
            // (0) otherwise.
            this.footerView.setVisibility((query == null || query.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2])) ? 8 : 0);
        }
    }

    @Override
    protected final void setLastQuery(String text) {
        super.setLastQuery(text);
        this.contactsList.getAdapter();
        if (this.focusPending) {
            this.focusPending = false;
            setFocusKeyboard(this.searchInput, true);
            moveCursorToEnd(this.searchInput);
        }
        // This is set by onResume and consumed here once. The keyboard is raised again only when
        // the list is empty and the query is not blank.
        if (this.refreshOnResume) {
            this.refreshOnResume = false;
            if (this.contactsList.getCount() == 0 && text != null && text.length() > 0) {
                setFocusKeyboard(this.searchInput, true);
                moveCursorToEnd(this.searchInput);
            }
        }
        // tryFindPeopleView is shown only when the text equals entry 2, the view exists and the
        // recent-chats cursor has no rows. Every other case hides it.
        if (text == null || !text.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]) || this.sectionView == null) {
            if (this.sectionView != null) {
                this.sectionView.setVisibility(8);
            }
        } else if (this.cursorCache.get(getRecentCursorKey()).getCount() == 0) {
            this.sectionView.setVisibility(0);
        } else {
            this.sectionView.setVisibility(8);
        }
        // The list refreshes after the visibility changes, so it reflects them.
        refreshList();
    }

    protected final void restoreQueryAndFocus() {
        // This resets currentQuery to entry 2 when it was set, so the reload below uses that value
        // and not the old query.
        clearQueryText();
        loadContacts(this.savedQuery, true);
        this.searchInput.requestFocus();
    }

    protected final void clearQueryText() {
        // A null currentQuery leaves both the field and searchCleared unchanged.
        if (this.savedQuery != null) {
            this.savedQuery = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2];
            // The flag is set before setText, so it is already true while the text change listener
            // runs.
            this.searchCleared = true;
            this.searchInput.setText(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.refreshOnResume = true;
        if (this.searchInput != null) {
            // The trimmed field text becomes the restored query. This also runs when the fragment
            // was only paused.
            setRestoredQuery(this.searchInput.getText().toString().trim());
            this.searchInput.requestFocus();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 3 is Activity.DEFAULT_KEYS_SEARCH_LOCAL. Typing with no focused field starts a local
        // search.
        getActivity().setDefaultKeyMode(3);
    }

    @Override
    protected final String getTitleText() {
        // Before onCreateView the list is null, so entry 2 is returned instead of the header
        // string.
        if (this.contactsList == null) {
            return TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2];
        }
        return this.contactsList.getContext().getResources().getString(R.string.action_header);
    }

    @Override
    protected final boolean isSelectionEnabled() {
        return true;
    }

    protected void openConversation(Article stream) {
        Entry setting = (Entry) AppContext.getApp().getContactStore().makeRecord(stream.getUrl(), false);
        // A missing filter setting is treated the same as exclude mode and opens the hashtag info
        // screen.
        if (setting == null || setting.isExcludeMode()) {
            showFragment(new KikHashtagChatInfoFragment.Builder().withGroup(stream));
        } else {
            showFragment(new KikChatInfoFragment.Builder().withJid(stream.getUrl()));
        }
        // The query is cleared after the push, so returning shows an unfiltered list.
        clearQueryText();
    }

    protected final void onContactClicked(Contact contact) {
        if (contact != null) {
            String jid = contact.getJidString();
            String tag = contact.getDisplayNickname();
            // The metrics event is sent before navigation, for every non-null contact.
            this.settings.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]).setArray(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], new String[]{tag}).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5], contact.isSelected()).send();
            // Only a contact that is not private and is highlighted opens a chat. All others go to
            // start-group.
            if (!contact.isPrivate() && contact.isHighlighted()) {
                openChat(jid);
            } else {
                openStartGroup(jid);
            }
        }
    }

    @Override
    protected boolean isContactsVisible() {
        return true;
    }

    @Override
    protected String getRecentCursorKey() {
        // The key is the localized header string, so it has to match the key used when cursorMap
        // was filled. Without a list, entry 2 is used.
        return this.contactsList != null ? this.contactsList.getContext().getResources().getString(R.string.find_people_header_chatting_with) : TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2];
    }

    protected Drawable getSearchIcon() {
        return null;
    }

    protected final String getCurrentQuery() {
        return this.savedQuery;
    }

    protected abstract void onContactChosen(Contact chosenContact);

    protected abstract void onQueryResults(String query, String result);

    protected abstract boolean canAddContacts();

    protected abstract String getContextTitle();

    protected abstract void startChatWith(Contact contact);

    protected abstract void readArguments(Bundle args);

    public final Deferred createChatInfoFragment(Contact contact, int requestCode) {
        KikContactsListFragment.FragmentArgs args = new KikContactsListFragment.FragmentArgs();
        // The tab is copied from this fragment's own arguments into the new chat info screen.
        args.setBundle(getArguments());
        KikChatInfoFragment.Builder fragment = new KikChatInfoFragment.Builder();
        fragment.withConversation(contact).withRequestCode(requestCode).setTab(args.getTab());
        // The Deferred from the push is returned to the caller. The query is cleared only after
        // the push has been issued.
        Deferred future = showFragment(fragment);
        clearQueryText();
        return future;
    }

    /**
     * This resets searchCleared and always returns false.
     */
    static boolean access$1600(KikDefaultContactsListFragment X0) {
        X0.searchCleared = false;
        return false;
    }

    static {
        // Decodes every entry after the first in place, five digits per character.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            String encrypted = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String decrypted = "";
            // Only whole five-digit groups are read. A trailing group shorter than five digits is
            // dropped, and an entry with fewer than five characters decodes to an empty string.
            for (int j = 0; j < encrypted.length() - 4; j += 5) {
                // Five decimal digits give 0 to 99999. The char cast keeps the value modulo 65536.
                char d = (char) Integer.parseInt(encrypted.substring(j, j + 5));
                int key;
                // The key depends on the group's position and repeats every five groups. Groups 0,
                // 5 and 10 use 123, groups 1, 6 and 11 use 207, and so on.
                switch ((j / 5) % 5) {
                    case 1:
                        key = 207;
                        break;
                    case 2:
                        key = 20;
                        break;
                    case 3:
                        key = 173;
                        break;
                    case 4:
                        key = 77;
                        break;
                    case 5:
                        key = 37;
                        break;
                    default:
                        key = 123;
                        break;
                }
                decrypted = decrypted + Character.toString((char) (key ^ d));
            }
            // The array is overwritten in place, so every later read of an entry gets the decoded
            // text and never the digits.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decrypted;
        }
        // This must stay after the loop, because entry 1 has to be decoded before it is passed on.
        logger = Base64Decoder.decode(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    }
}
