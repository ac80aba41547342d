/*
 * Shared logic for a screen that picks several contacts. onCreateView builds a search field, a
 * strip of thumbnails for chosen contacts, and a contact list whose single footer holds the
 * search-status rows. Choices live in the inherited selectedNames set, keyed by JID string. Typed
 * text goes through loadContacts, and its results come back through setLastQuery. bindContactItem
 * toggles a contact and posts thumbnail updates onto selectionList's queue. Subclasses supply the
 * title, argument parsing, context-menu key and context action, and readArguments runs only after
 * every view exists.
 */
package kik.pikik2ghl.chat.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.fenterex.cache.ImageLoader;
import com.fenterex.imageutil.ResourceNameResolver;
import com.fenterex.async.EventBus2;
import com.fenterex.view.adapters.ContactCheckboxAdapter;
import com.fenterex.view.adapters.ContactListAdapter2;
import com.fenterex.view.adapters.FilteredSectionAdapter;

import java.util.LinkedHashSet;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.sdkutils.concurrent.ResultTask;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.util.ProgressCallback;
import kik.pikik2ghl.widget.KikContactImageThumbNailList;
import kik.pikik2ghl.widget.ResizeEventList;
import app.model.Contact;

public abstract class KikMultiselectContactsListFragment extends KikContactsListFragment implements ProgressCallback {
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvid";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvid";
    /**
     * Index 0 stays as written and every later entry is replaced in the static block; index 1
     * serves as a cursor column name, 3 and 4 as intent extra keys, and 5 as a content
     * description.
     */
    private static final String[] encodedStrings;

    private TextView titleView;
    private View okButton;
    private View bottomShadowView;
    /**
     * The bottom bar shows only when the caller asks, subclasses allow it through
     * setTopBarAllowed, and the last scroll check in onProgress left topBarShown true.
     */
    private boolean topBarAllowed = true;
    private boolean topBarShown = true;
    private View mediaSelectBottomView;
    /**
     * Set in onResume and cleared by the next setLastQuery, so the keyboard check there runs once
     * per resume.
     */
    private boolean pendingInitialSearch;
    /**
     * Lets only the first setLastQuery after creation schedule ContactsRefreshRunnable.
     */
    private boolean firstLoad = true;
    /**
     * The 56dp default is replaced in onCreateView; onProgress uses it as the minimum scroll
     * distance before re-deciding the bar.
     */
    private int topBarHeight = KikApplication.dpToPx(56);
    private View.OnClickListener retryClickListener = new MultiselectTagClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new MultiselectItemClickListener(this);
    private View.OnClickListener checkboxClickListener = new MultiselectClickListener2(this);

    /**
     * Routes events from the selection strip's two selection sources to the result and search
     * handlers registered in onCreateView.
     */
    private EventBus2 viewClickBinder = new EventBus2();
    protected @Inject
    @Named("ContactImageLoader") ImageLoader contactImageLoader;
    /**
     * Starts true and is cleared by clearSearch on the first text change, which is the restore of
     * savedQuery in onCreateView.
     */
    boolean searchSuppressed = true;
    int uncheckedCheckboxRes;
    int checkedCheckboxRes;
    KikContactImageThumbNailList selectionList;
    boolean toFieldChanged = false;
    /**
     * 150dp in pixels, set in the static block; onProgress shows the bar only when the scroll
     * position passes it.
     */
    private final static int scrollTopThreshold;

    static {
        encodedStrings = new String[] {
                "Only skids can't get plaintext. Credits to Corvid.",
                "00163000400012900165000660016300041001850017100073001640005600136001820012000180000600014600163001200018500057",
                "",
                "001310005200139001780007500181000270014800163000640018900056001360018200112001620006000150001780006600162000280013300182000780016600052001460018700009001490000500178001440010200143000270018000131000960015700024001680015000120001300002400181001510010700132",
                "0017900053001350018200100001910005100146001630006800164000230017500134",
                "0014500008001780014100106001450000900175001410010500143000240019000146001070015300030001750015000120001310002400167001440010000152" };
        // Every entry after the first is a run of five-digit char codes, each XORed with a rotating key
        for (int index = 1; index < encodedStrings.length; index++) {
            String s = encodedStrings[index];
            String newStr = "";
            int newInt = 0;
            // Consumes five digits per step; a trailing group shorter than five digits is dropped,
            // and an empty entry decodes to an empty string.
            while (newInt < s.length() - 4) {
                char character = (char)Integer.parseInt(s.substring(newInt, newInt + 5));
                int key;
                // The group number modulo 5 picks the key: the eighth group (newInt 35, group 7)
                // gives 2 and uses 0xE6, while the sixth group (group 5) gives 0 and uses the
                // default 0xD0.
                switch ((newInt / 5) % 5) {
                    case 1:
                        key = 0x5D;
                        break;
                    case 2:
                        key = 0xE6;
                        break;
                    case 3:
                        key = 0xC2;
                        break;
                    case 4:
                        key = 0x27;
                        break;
                    case 5:
                        key = 0x81;
                        break;
                    default:
                        key = 0xD0;
                        break;
                }
                newInt += 5;
                newStr += Character.toString((char)(character ^ key));
            }
            // Writes back in place, so decoding happens once at class load and later readers see
            // the decoded text.
            encodedStrings[index] = newStr;
        }
        scrollTopThreshold = KikApplication.dpToPx(150);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view from super.onCreateView is discarded; only this inflated layout is returned,
        // though super still runs for its side effects.
        View rootView = inflater.inflate(R.layout.activity_multi_compose, container, false);

        titleView = (TextView)rootView.findViewById(R.id.title_view);
        updateTitle();
        mediaSelectBottomView = rootView.findViewById(R.id.media_select_bottom);
        bottomShadowView = rootView.findViewById(R.id.bottom_shadow);
        selectionList = (KikContactImageThumbNailList)rootView.findViewById(R.id.selection_list);
        selectionList.setImageCallback(contactImageLoader);
        okButton = rootView.findViewById(R.id.ok_button);
        viewClickBinder.register(selectionList.getSelection(),
            new MultiselectResultHandler(this));
        viewClickBinder.register(selectionList.getSecondarySelection(),
            new MultiselectSearchListener(this));
        Resources resources = mediaSelectBottomView.getResources();

        // Replaces the initial default with a value derived from native_topbar_height, so the
        // onProgress distance follows the resource.
        topBarHeight = KikApplication.dpToPx((int)resources.getDimension(R.dimen.native_topbar_height));
        uncheckedCheckboxRes = R.xml.contact_checkbox_unselected_selector;
        checkedCheckboxRes = R.xml.contact_checkbox_selected_selector;
        listContainer = (LinearLayout)rootView.findViewById(R.id.empty_view);
        groupHintText = (TextView)rootView.findViewById(R.id.empty_view_text);
        contactsList = (ListView)rootView.findViewById(R.id.compose_list);
        // Only a ResizeEventList reports scroll positions, which reach onProgress because this
        // fragment is its ProgressCallback; a plain ListView never moves the bottom bar.
        if (contactsList instanceof ResizeEventList) {
            ResizeEventList rel = (ResizeEventList)contactsList;
            rel.setScrollListener(this);
        }
        contactsList.setOnItemClickListener(itemClickListener);
        // The status rows are inflated against contactsList without being attached, so they get
        // list layout params before going into footerLayout.
        progressContainer = inflater.inflate(R.layout.list_entry_searching, contactsList, false);
        ImageView progressBar = (ImageView)progressContainer.findViewById(R.id.progress_bar);
        loadingAnimation = (AnimationDrawable)progressBar.getDrawable();
        loadingAnimation.start();
        loadingView = inflater.inflate(R.layout.list_entry_contacts_checkbox, contactsList, false);
        loadingView.setOnClickListener(checkboxClickListener);
        emptyView = inflater.inflate(R.layout.list_entry_not_found, contactsList, false);
        spinnerView = inflater.inflate(R.layout.list_entry_not_selectable, contactsList, false);
        notFoundText = (TextView)emptyView.findViewById(R.id.contact_not_found_text);
        notSelectableText = (TextView)spinnerView.findViewById(R.id.contact_not_selectable_text);
        notFoundContainer = inflater.inflate(R.layout.list_entry_timed_out, contactsList, false);
        notFoundContainer.setOnClickListener(retryClickListener);
        notFoundLayout = inflater.inflate(R.layout.list_entry_timed_out, contactsList, false);
        foundHintText = (TextView)inflater.inflate(R.layout.list_talk_to_header, contactsList, false);

        foundHintText.setText(getResources().getString(R.string.find_people_header_not_chatting_with));
        showSearchResults();
        footerLayout = new LinearLayout(getActivity());
        footerLayout.setOrientation(LinearLayout.VERTICAL);
        footerLayout.addView(foundHintText);
        footerLayout.addView(loadingView);
        footerLayout.addView(emptyView);
        footerLayout.addView(spinnerView);
        footerLayout.addView(notFoundContainer);
        footerLayout.addView(progressContainer);
        // All status rows share one footer so ResultTask can switch them on and off without
        // touching the adapter's rows.
        contactsList.addFooterView(footerLayout, null, true);
        searchController = new ResultTask("",
            loadingView,
            progressContainer,
            emptyView,
            notFoundContainer,
            spinnerView,
            footerLayout,
            contactImageLoader,
            torraBex);

        // isSelectable is true here but not final, so a subclass returning false turns off the
        // search controller.
        searchController.setEnabled(isSelectable());
        // Multiple choice is the default; enableSingleSelection can later narrow it.
        contactsList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        searchInput = (EditText)rootView.findViewById(R.id.contacts_compose_to);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchInput.addTextChangedListener(new MultiselectTextWatcher(this));
        searchInput.setOnEditorActionListener(new MultiselectEditorActionListener(this));
        contactsList.setOnScrollListener(new HideKeyboardOnScrollListener(this));
        ImageView addButton = (ImageView)rootView.findViewById(R.id.search_button);
        ViewGroup addButtonContainer = (ViewGroup)rootView.findViewById(R.id.add_button_container);
        if (addButton != null && addButtonContainer != null) {
            addButtonContainer.setOnClickListener(new MultiselectClickListener(this));
            ResourceNameResolver.setContentDescriptionSafe(addButtonContainer, encodedStrings[5]);
        }
        // Setting the restored text fires MultiselectTextWatcher, which is where clearSearch lifts
        // searchSuppressed.
        if (savedQuery != null) {
            searchInput.setText(savedQuery);
        }
        // A context menu is attached only when the subclass supplies a key.
        if (getContextMenuKey() != null) {
            contactsList.setOnCreateContextMenuListener(new ContactsContextMenuListener(this));
        }

        okButton.setOnClickListener(new OkButtonClickListener(this));

        Bundle args = getArguments();
        // Runs last so the subclass reads its arguments with every view and listener already in
        // place.
        readArguments(args);
        return rootView;
    }

    protected abstract void onComposeReady();
    protected abstract String getContextMenuKey();
    protected abstract String getTitleText2();
    protected abstract void readArguments(Bundle args);

    protected final void updateTitle() {
        // A null title leaves whatever text the layout already holds.
        if (getTitleText2() != null) {
            titleView.setText(getTitleText2());
        }
    }

    protected final void clearToField() {
        // Nothing happens before a query has ever been stored. Otherwise the flag is raised before
        // setText so the watcher can tell this reset from typing, and the list reloads with an
        // empty query.
        if (savedQuery != null) {
            savedQuery = "";
            toFieldChanged = true;
            searchInput.setText("");
            loadContacts(savedQuery, true);
        }
    }

    protected final void setTopBarVisible(boolean visible) {
        if (mediaSelectBottomView != null) {
            ViewGroup.LayoutParams params = mediaSelectBottomView.getLayoutParams();
            boolean show = visible && topBarAllowed && topBarShown;

            // A height of 0 collapses the bar without changing its visibility, while the shadow
            // turns INVISIBLE and keeps its space.
            params.height = show ?
                (int)mediaSelectBottomView.getResources().getDimension(R.dimen.native_topbar_height) : 0;
            mediaSelectBottomView.setLayoutParams(params);
            if (bottomShadowView != null) {
                bottomShadowView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /** A limit of one person: the list allows one checked row. */
    protected final void enableSingleSelection() {
        contactsList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    protected final void enableOkButton() {
        if (okButton != null) {
            okButton.setEnabled(true);
        }
    }

    @Override
    protected final void logContactsImpression() {
        super.logContactsImpression();
        // Opens the add-contact screen seeded with the current query
        KikAddContactFragment.ArgsBuilder builder = new KikAddContactFragment.ArgsBuilder();
        builder.setMode(5).setUsername(savedQuery);
        showFragment(builder)
            .addListener(new AddContactResultListener(this));
    }

    @Override
    protected final boolean isContactsVisible() {
        return true;
    }

    @Override
    protected final boolean isSearchable() {
        return true;
    }

    @Override
    protected final boolean isSelectionEnabled() {
        return true;
    }

    protected final LinkedHashSet getSelectedContacts() {
        // Returns the inherited set itself, so a caller that changes it changes the selection.
        return selectedNames;
    }

    // Called by MultiselectTextWatcher: the first text change (the field's restore in
    // onCreateView) only lifts the suppression.
    static void clearSearch(KikMultiselectContactsListFragment fragment) {
        fragment.searchSuppressed = false;
    }

    // Called by MultiselectTextWatcher after every change: the flag clearToField sets covers only
    // its own setText.
    static void updateSelection(KikMultiselectContactsListFragment fragment) {
        fragment.toFieldChanged = false;
    }

    protected final void setTopBarAllowed(boolean allowed) {
        topBarAllowed = allowed;
    }

    @Override
    protected final void setLastQuery(String name) {
        super.setLastQuery(name);
        // Assumes the list adapter is a wrapper, which holds once the footer is added in
        // onCreateView.
        FilteredSectionAdapter wrappedAdapter = (FilteredSectionAdapter)((WrapperListAdapter)contactsList.getAdapter()).getWrappedAdapter();
        int count = 0;
        if (wrappedAdapter != null) {
            count = wrappedAdapter.getResultCount();
        }

        if (firstLoad) {
            firstLoad = false;
            // count >= 10 already implies a non-zero count, so in effect at least ten results and
            // not adding members are required: 12 results schedule a refresh after 100 ms, 9 do
            // not.
            if ((contactsList.getCount() != 0 || count != 0) && !isAddingMembers() && count >= 10) {
                contactsList.postDelayed(new ContactsRefreshRunnable(this), 100L);
            }
        }
        if (pendingInitialSearch) {
            pendingInitialSearch = false;
            // Data rows are the total minus headers and footers. With one footer and a total of 1,
            // zero rows remain, so a non-empty query such as "bob" gets the keyboard back with the
            // cursor at the end.
            if ((contactsList.getCount() - contactsList.getHeaderViewsCount() - contactsList.getFooterViewsCount() == 0) && (name != null) && (name.length() > 0)) {
                setFocusKeyboard(searchInput, true);
                moveCursorToEnd(searchInput);
            }
        }
        refreshList();
    }

    @Override
    protected final void loadContacts(String name, boolean showPrivate) {
        // The stored query is trimmed, but the superclass still gets the untrimmed name.
        savedQuery = name.trim();

        super.loadContacts(name, showPrivate);
        contactsList.invalidateViews();
    }
    @Override
    public final void onProgress(int lastY, int topY) {
        // In landscape the bar is always requested. In portrait nothing changes until the two
        // positions differ by at least topBarHeight; then the bar shows only if lastY is past
        // scrollTopThreshold.
        if (okButton.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setTopBarVisible(true);
        } else if (Math.abs(topY - lastY) >= topBarHeight) {
            topBarShown = (lastY > scrollTopThreshold);
            setTopBarVisible(topBarShown);
        }
    }

    @Override
    protected final String getRecentCursorKey() {
        return okButton.getResources().getString(R.string.find_people_header_chatting_with);
    }

    protected void onSearchQueryUpdated(String name) {
        showHeaderText(name);
    }

    @Override
    public final boolean isChecked(Cursor cursor) {
        // A row counts as checked when the value in the column named by encodedStrings[1] is in
        // selectedNames.
        String label = cursor.getString(cursor.getColumnIndex(encodedStrings[1]));
        return selectedNames.contains(label);
    }

    protected void postContactSelected(Contact contact) {
        // Each post runs on selectionList's UI thread after the current pass, so thumbnail changes
        // apply after the selection set is already updated.
        selectionList.post(new MultiselectDispatchTask(this, contact));
    }

    protected void postSearchUpdate(String name) {
        selectionList.post(new ContactNameRunnable(this, name));
    }

    protected void showHeaderText(String name) {
        selectionList.post(new MultiselectRunnable(this, name));
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    protected void postSelectionForQuery(String name, Contact contact) {
        selectionList.post(new ContactSelectionRunnable2(this, name, contact));
    }

    protected void postContactDeselected(Contact contact) {
        selectionList.post(new ContactSelectionRunnable(this, contact));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        // The cursor at the pressed position gives the label, which the contact store turns into a
        // Contact before the subclass acts on it.
        Cursor cursor = (Cursor)contactsList.getItemAtPosition(menuInfo.position);
        String label = cursor.getString(cursor.getColumnIndex(encodedStrings[1]));
        Contact contact = AppContext.getApp().getContactStore().makeRecord(label, true);

        onContextAction(contact);
        return true;
    }

    protected abstract void onContextAction(Contact contact);

    protected void bindContactItem(Contact contact, ContactListAdapter2.ViewHolder holder, Cursor cursor, int position) {
        // Private contacts open the chat-info screen with request code 1 instead of being toggled.
        if (contact.isPrivate()) {
            KikChatInfoFragment.Builder info = new KikChatInfoFragment.Builder();
            info.withConversation(contact).withRequestCode(1);
            showFragment(info);
            return;
        }
        String jidString = contact.getJidString();
        // remove returns false when the JID was absent, so one call both tests and clears, and the
        // else branch means the contact was deselected.
        if (!selectedNames.remove(jidString)) {
            selectedNames.add(jidString);
            postContactSelected(contact);
        } else {
            postContactDeselected(contact);
        }
        // This cast requires HeaderViewListAdapter, whereas setLastQuery accepts any
        // WrapperListAdapter.
        FilteredSectionAdapter wrappedAdapter = (FilteredSectionAdapter)((HeaderViewListAdapter)contactsList.getAdapter()).getWrappedAdapter();
        ContactCheckboxAdapter adapter = (ContactCheckboxAdapter)wrappedAdapter.getAdapterAt(position);
        // With a view holder and cursor the checkbox is rebound from the cursor. Without them, a
        // known adapter updates the highlight by JID, and otherwise the footer row is updated if
        // it holds this exact contact object.
        if ((holder != null) && (cursor != null)) {
            adapter.bindCheckbox(holder, cursor);
        } else if (adapter != null) {
            adapter = (ContactCheckboxAdapter)wrappedAdapter.getAdapterAt(position);
            adapter.setItemHighlighted(contact.getJidString(), selectedNames.contains(contact.getJidString()));
        } else {
            Contact loadingContact = (Contact)loadingView.getTag();
            if (loadingContact == contact) {
                ImageView checkbox = (ImageView)loadingView.findViewById(R.id.contact_checkbox);
                if (checkbox != null) {
                    checkbox.setBackgroundResource(selectedNames.contains(loadingContact.getJidString()) ? checkedCheckboxRes : uncheckedCheckboxRes);
                }
            }
        }
        contactsList.invalidateViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1559 with RESULT_OK and the bundle extra named by encodedStrings[3] adds a
        // contact; the ID comes from the key named by encodedStrings[4] inside that bundle.
        if ((requestCode == 1559) && (resultCode == Activity.RESULT_OK) && (data.hasExtra(encodedStrings[3]))) {
            String contactId = data.getBundleExtra(encodedStrings[3]).getString(encodedStrings[4]);
            Contact contact = AppContext.getApp().getContactStore().makeRecord(contactId, false);
            selectedNames.add(contactId);
            postContactSelected(contact);
            // The footer row's checkbox is shown with its checked state when selection is enabled,
            // and hidden otherwise.
            ImageView checkbox = (ImageView)loadingView.findViewById(R.id.contact_checkbox);
            if (checkbox != null) {
                if (isSelectable()) {
                    checkbox.setVisibility(View.VISIBLE);
                    checkbox.setBackgroundResource(selectedNames.contains(contactId) ? checkedCheckboxRes : uncheckedCheckboxRes);
                } else {
                    checkbox.setVisibility(View.GONE);
                }
            }
        }
        // Runs for every result, not only accepted ones, so any return from another screen clears
        // the search field.
        clearToField();
        contactsList.invalidateViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Typing on the hosting activity starts a local search even when no field has focus.
        getActivity().setDefaultKeyMode(Activity.DEFAULT_KEYS_SEARCH_LOCAL);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes the next setLastQuery re-check whether the search field needs focus.
        pendingInitialSearch = true;
    }
}
