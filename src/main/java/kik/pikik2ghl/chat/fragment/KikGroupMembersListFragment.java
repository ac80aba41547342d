/*
 * Shows a group's admins, banned users and members in one sectioned list and lets the user add,
 * promote, remove, ban or unban them. onCreate resolves the group record from the fragment
 * arguments. onCreateView then binds the views, hooks item, long-click and context-menu handling,
 * and calls refreshMembers, which hands list updating to MemberUpdater. Context-menu choices open
 * confirmation dialogs whose listeners act on the selected Slot. The add button opens a user
 * picker whose result feeds addPickedMembers. initResumeTasks subscribes two listeners to
 * member-update and contact config events on the event bus.
 */
package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.util.FragmentArgsBase;

import kik.pikik2ghl.util.FragmentArgsBase;

import kik.pikik2ghl.util.UserNames;

import kik.app.model.Entry;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.fenterex.android.MetricsStore;
import com.fenterex.cache.ImageLoader;
import com.fenterex.cards.util.UserDataParcelable;
import com.fenterex.async.PairConsumer;
import com.fenterex.async.AbstractCallback;
import com.fenterex.sdkutils.CallbackFactory;
import com.fenterex.async.EventBus2;
import com.fenterex.view.adapters.FilteredSectionAdapter;
import com.fenterex.view.adapters.ContactListAdapter3;

import java.util.ArrayList;
import java.util.List;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import app.model.Slot;
import app.model.Contact;
import kik.app.crypto.KeyEncoder;
import app.crypto.StorageBackend;
import kik.app.crypto.StringStorage;
import app.StringVault;

public class KikGroupMembersListFragment extends KikIqFragmentBase {
    private static final String TorraBex_Credits = "TorraBex courtesy of Marlowe";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marlowe";
    /**
     * The static block decodes entries 1 and 2; the code below uses entry 1 as the bundle key of
     * the picked users and entry 2 as the tag of each confirmation dialog.
     */
    static final String[] obfuscatedStrings;

    // Decodes the obfuscated string table in place.
    static {
        int index = 1;
        obfuscatedStrings = new String[]{"Only skids can't get plaintext. Credits to Marlowe.",
                "001300001000040001480007100170000080002200183000750018700016000050018200079001740001400038001700009000231000490000600151001230013300055000280015100107001330003800000001440010700141000600002200151001070015500048",
                "0017100022000420016800074"};
        for (; index < obfuscatedStrings.length; index++) {
            String encoded = obfuscatedStrings[index];
            String decoded = "";
            int skip;
            // Steps five digits per character, the same scheme as the view injector's table but
            // with this class's own keys.
            for (int pos = 0; pos < encoded.length() - 4; pos = skip + 1 + 1) {
                char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int next = pos + 1;
                int key;
                // Only 0 to 4 result here, so pos 0 and pos 25 use the default key and pos 5 uses
                // case 1.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 99;
                        break;
                    case 2:
                        key = 67;
                        break;
                    case 3:
                        key = 196;
                        break;
                    case 4:
                        key = 46;
                        break;
                    case 5:
                        key = 21;
                        break;
                    default:
                        key = 201;
                        break;
                }
                skip = next + 1 + 1;
                decoded = decoded + Character.toString((char) (key ^ c));
            }
            obfuscatedStrings[index] = decoded;
        }
    }

    /**
     * Both fields are filled when onCreateView injects views and are null before that.
     */
    @InjectView(R.id.group_members_list)
    ListView _groupMembersList;
    @InjectView(R.id.add_button)
    ImageView _addButton;

    @OnClick(R.id.add_button)
    protected void onAddButtonPressed() {
        KikPickUsersFragment.Args args = new KikPickUsersFragment.Args();

        // The capacity is only a size hint; contacts that makeRecord cannot resolve are skipped,
        // so the list can end up shorter.
        ArrayList preselected = new ArrayList<>(this.groupData.getItems().size() + this.groupData.getOrderedItems().size());
        // Both getItems and getOrderedItems feed the preselection, and rebuildMemberLists shows
        // the ordered items as banned users.
        for (String item : (List<String>) this.groupData.getItems()) {
            Contact contact = this.contactStore.makeRecord(item, false);
            if (null != contact)
                preselected.add(contact.getDisplayNickname());
        }

        for (String item : (List<String>) this.groupData.getOrderedItems()) {
            Contact contact = this.contactStore.makeRecord(item, false);
            if (null != contact)
                preselected.add(contact.getDisplayNickname());
        }
        args.setPreselected(preselected);
        // The picker may add only as many users as keep the total at 50: with 12 preselected names
        // the limit is 38.
        args.setSelectionLimit(50 - preselected.size());
        // The chosen users come back through GroupMembersResultHandler.
        showFragment(args).addListener(new GroupMembersResultHandler(this));
    }

    /** In exclude mode this account is no longer in the group: it can add no one to it. */
    final void applyExcludeFilter() {
        // The null check covers calls made before views are injected.
        if (_addButton != null) {
            _addButton.setVisibility(View.GONE);
        }
    }

    /**
     * rebuildMemberLists clears and refills these three section lists with Slot entries.
     */
    ArrayList admins = new ArrayList<>();
    ArrayList banned = new ArrayList<>();
    ArrayList members = new ArrayList<>();
    @Named("ContactImageLoader")
    @Inject
    ImageLoader imageLoader;
    ContactListAdapter3 memberCandidates;
    @Inject
    KeyEncoder contactStore;
    @Inject
    MetricsStore sessionManager;
    @Inject
    StringStorage group;
    @Inject
    StorageBackend memberUpdater;
    /**
     * Stays null unless onCreate resolves the group id to a contact whose isSystemAccount is true.
     */
    Entry groupData;
    String adminsLabel;
    String bannedLabel;
    String membersLabel;
    private GroupMembersArgs args = new GroupMembersArgs();
    /**
     * Both subscribers are registered on the event bus in initResumeTasks.
     */
    private PairConsumer membersSubscriber = new GroupMembersChangeListener(this);
    private PairConsumer groupSubscriber = new GroupMemberFilter(this);
    /**
     * Both callbacks are bound to this fragment through CallbackFactory.forFragment.
     */
    AbstractCallback dialogPresenter = CallbackFactory.forFragment(this, new GroupActionCallback(this));
    AbstractCallback presenter = CallbackFactory.forFragment(this, new MemberActionCallback(this));
    ContactListAdapter3 memberCache;
    FilteredSectionAdapter adapter;
    ContactListAdapter3 memberLists;
    ProgressDialogFragment progressDialog;
    View rootView;
    /**
     * Read by the context menu and cleared by onContextItemSelected after every item except view
     * info.
     */
    Slot selectedMember;

    final void refreshMembers() {
        // In exclude mode the add button is hidden before the list update is queued.
        if (groupData != null && groupData.isExcludeMode()) {
            applyExcludeFilter();
        }
        runOnUiThreadIfAttached(new MemberUpdater(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argsBundle = getArguments();
        // The bundle must be loaded into args before getGroupId can read from it.
        this.args.setBundle(argsBundle);
        String groupId = args.getGroupId();
        if (!UserNames.isNullOrEmpty(groupId)) {
            // The record is looked up twice: first to test isSystemAccount, then again for the
            // value cast to Entry.
            Contact contact = this.contactStore.makeRecord(groupId, true);
            if (null != contact && contact.isSystemAccount())
                groupData = (Entry) this.contactStore.makeRecord(groupId, true);
        }
        // The section labels are read once here, at creation.
        adminsLabel = getResources().getString(R.string.admins);
        bannedLabel = getResources().getString(R.string.banned);
        membersLabel = getResources().getString(R.string.members);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo meta) {
        super.onCreateContextMenu(menu, view, meta);
        // Without a selected member the menu stays empty.
        if (selectedMember != null) {
            menu.add(0, 0, 0, R.string.view_info);
            // This key is the same one rebuildMemberLists adds as its first row; the row that
            // matches it, compared case-insensitively, gets only the view-info item.
            if (!StringVault.load(group).getKey().getKey().equalsIgnoreCase(selectedMember.getSource().getJidString())) {
                // Item ids map to onContextItemSelected: 1 promote, 2 ban, 3 remove, 4 unban;
                // admin rows other than the matching one get no action items.
                if (selectedMember.getIndex() == Slot.Kind.BANNED) {
                    menu.add(0, 4, 0, R.string.unban);
                } else if (selectedMember.getIndex() == Slot.Kind.MEMBER) {
                    menu.add(0, 1, 0, R.string.promote_to_admin);
                    menu.add(0, 3, 0, R.string.remove_from_group);
                    menu.add(0, 2, 0, R.string.ban_from_group);
                }
            }
            menu.setHeaderTitle(selectedMember.getSource().getName());
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = false;
        // selectedMember must be non-null here; onCreateContextMenu adds items only when it is
        // set.
        Contact contact = selectedMember.getSource();

        switch (item.getItemId()) {
            case 0:
                KikChatInfoFragment.Builder builder = new KikChatInfoFragment.Builder();
                // Viewing info returns false right away and leaves selectedMember set.
                showFragment(builder.withConversation(contact));
                return handled;
            case 1:
                contact = selectedMember.getSource();
                final Contact finalContactAdmin = contact;
                // This progress dialog is passed to the positive-button listener rather than shown
                // here.
                ProgressDialogFragment adminProgress = new ProgressDialogFragment(KikApplication.getStringRes(R.string.label_title_loading), true);
                showDialog(new KikDialogFragment.Builder(this.getResources())
                                .setTitle(KikApplication.getFormattedString(R.string.title_promote_admin, UserNames.getDisplayName(finalContactAdmin)))
                                .setMessage(KikApplication.getFormattedString(R.string.are_sure_promote_admin, UserNames.getDisplayName(finalContactAdmin)))
                                .setCancelable(true)
                                .setPositiveButton(R.string.title_promote, new GroupRemoveMemberListener(this, adminProgress, finalContactAdmin))
                                .setNegativeButton(R.string.title_cancel, null)
                                .fragment,
                        KikScopedDialogFragment.DialogScope.DEFAULT_SCOPE,
                        obfuscatedStrings[2]);
                break;
            case 2:
                // The flags map to confirmMemberAction as follows: (true, true) bans, (true,
                // false) removes and (false, false) unbans.
                confirmMemberAction(true, true);
                break;
            case 3:
                confirmMemberAction(true, false);
                break;
            case 4:
                confirmMemberAction(false, false);
                break;
        }
        // Every id other than 0, whether recognised or not, is reported as handled and clears the
        // selection.
        handled = true;
        selectedMember = null;
        return handled;
    }

    // isBan bans the selected member; otherwise isAdmin removes them and false unbans them.
    private void confirmMemberAction(boolean isAdmin, boolean isBan) {
        // isBan is tested first, so it wins over isAdmin; for example (true, false) yields the
        // remove title, the remove prompt and the remove button.
        final int title = isBan ? R.string.title_ban_user : (isAdmin ? R.string.title_remove_user : R.string.title_unban_user);
        final int messageId = isBan ? R.string.are_sure_ban_user : (isAdmin ? R.string.are_sure_remove_user : R.string.are_sure_unban_user);
        final int ok = isBan ? R.string.title_ban : (isAdmin ? R.string.title_remove : R.string.unban);
        Contact contact = selectedMember.getSource();
        final Contact finalContact = contact;
        ProgressDialogFragment progress = new ProgressDialogFragment(KikApplication.getStringRes(R.string.label_title_loading), true);
        showDialog(new KikDialogFragment.Builder(this.getResources())
                        .setTitle(KikApplication.getFormattedString(title, UserNames.getDisplayName(finalContact)))
                        .setMessage(KikApplication.getFormattedString(messageId, UserNames.getDisplayName(finalContact)))
                        .setCancelable(true)
                        .setPositiveButton(ok, new MemberActionClickListener(this, progress, finalContact, isAdmin, isBan))
                        .setNegativeButton(R.string.title_cancel, null)
                        .fragment,
                KikScopedDialogFragment.DialogScope.DEFAULT_SCOPE,
                obfuscatedStrings[2]);
    }

    // Adds the users picked in the result bundle to the group.
    static void addPickedMembers(KikGroupMembersListFragment fragment, Bundle bundle) {
        // A null bundle does nothing, and no progress dialog is shown.
        if (bundle != null) {
            fragment.showProgressDialog(KikApplication.getStringRes(R.string.label_title_loading), false);
            // The bundle must hold a Parcelable array under this key, and each element must be a
            // UserDataParcelable.
            Parcelable[] parcelableArray = bundle.getParcelableArray(obfuscatedStrings[1]);
            List list = new ArrayList<>(parcelableArray.length);
            for (Parcelable parcelable : parcelableArray) {
                // The mainText of each picked entry is taken as the user name and parsed into a
                // contact record.
                String username = ((UserDataParcelable) parcelable).mainText;
                list.add(fragment.contactStore.parseRecord(username));
            }
            // The whole list goes out in one mountVolume call, and AddMembersResultHandler
            // receives its result.
            fragment.memberUpdater.mountVolume(fragment.groupData, list)
                    .addListener(new AddMembersResultHandler(fragment));
        }
    }

    // Rebuilds the admin, banned and member lists from the group data.
    static void rebuildMemberLists(KikGroupMembersListFragment fragment) {
        // Clearing first keeps repeated rebuilds from duplicating rows; groupData must be
        // non-null.
        fragment.admins.clear();
        fragment.banned.clear();
        fragment.members.clear();
        // The resolved user is always added first, to admins when isShowAll is true and to members
        // otherwise.
        Contact currentUser = fragment.contactStore.makeRecord(StringVault.load(fragment.group).getKey().getKey(), true);
        if (fragment.groupData.isShowAll()) {
            fragment.admins.add(new Slot(currentUser, Slot.Kind.ADMIN));
        } else {
            fragment.members.add(new Slot(currentUser, Slot.Kind.MEMBER));
        }
        // Example: with isShowAll true, two admin jids, one ordered item and three member jids,
        // admins ends with 3 slots, banned with 1 and members with 4.
        for (String jid : (List<String>) fragment.groupData.getAdmins()) {
            fragment.admins.add(new Slot(fragment.contactStore.makeRecord(jid, true), Slot.Kind.ADMIN));
        }
        for (String jid : (List<String>) fragment.groupData.getOrderedItems()) {
            fragment.banned.add(new Slot(fragment.contactStore.makeRecord(jid, true), Slot.Kind.BANNED));
        }
        for (String jid : (List<String>) fragment.groupData.getMembers()) {
            fragment.members.add(new Slot(fragment.contactStore.makeRecord(jid, true), Slot.Kind.MEMBER));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.activity_group_members_list, container, false);
        // Views must be injected before _groupMembersList is used below.
        ButterKnife.inject(this, rootView);
        adapter = new FilteredSectionAdapter(_groupMembersList.getContext());
        registerForContextMenu(_groupMembersList);
        _groupMembersList.setOnItemClickListener(new GroupMembersListFragment(this));
        _groupMembersList.setOnItemLongClickListener(new GroupMembersLongClickListener(this));
        progressDialog = new ProgressDialogFragment(KikApplication.getStringRes(R.string.label_title_loading), true);
        refreshMembers();
        _groupMembersList.setAdapter(adapter);
        return rootView;
    }

    @Override
    protected final void initResumeTasks(EventBus2 bus) {
        // Events keyed by memberUpdater's version go to membersSubscriber, and those keyed by
        // contactStore's config go to groupSubscriber.
        bus.register(memberUpdater.getVersion(), membersSubscriber);
        bus.register(contactStore.getConfig(), groupSubscriber);
    }

    @Override
    protected final int getTitleResId() {
        return R.string.members;
    }

    /**
     * A typed wrapper over the fragment's argument bundle; its own string table shadows the outer
     * class's and supplies the group id key.
     */
    public static final class GroupMembersArgs extends FragmentArgsBase {
        private static final String TorraBex_Credits = "TorraBex courtesy of Marlowe";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marlowe";
        private static final String[] obfuscatedStrings;

        // Decodes the obfuscated string table in place.
        static {
            int index = 1;
            obfuscatedStrings = new String[]{"Only skids can't get plaintext. Credits to Marlowe.",
                    "001030010300193000110010100067001230021800001001140006500108002070006200100000960010300217000560008100094001110020500033001140006600122001320004300101000670012300218000060012600072"};
            // Same five-digit XOR scheme as the outer class, with this class's keys.
            for (; index < obfuscatedStrings.length; index++) {
                String encoded = obfuscatedStrings[index];
                String decoded = "";
                int skip;
                for (int pos = 0; pos < encoded.length() - 4; pos = skip + 1 + 1) {
                    char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                    int next = pos + 1;
                    int key;
                    switch (pos / 5 % 5) {
                        case 1:
                            key = 14;
                            break;
                        case 2:
                            key = 170;
                            break;
                        case 3:
                            key = 76;
                            break;
                        case 4:
                            key = 23;
                            break;
                        case 5:
                            key = 52;
                            break;
                        default:
                            key = 44;
                            break;
                    }
                    skip = next + 1 + 1;
                    decoded = decoded + Character.toString((char) (key ^ c));
                }
                obfuscatedStrings[index] = decoded;
            }
        }

        public final String getGroupId() {
            // Reads the value that setGroupId stored under the same decoded key.
            return getString2(obfuscatedStrings[1]);
        }

        /**
         * Returns this so that setters can be chained.
         */
        public final GroupMembersArgs setGroupId(String groupId) {
            putString2(obfuscatedStrings[1], groupId);
            return this;
        }

    }
}
