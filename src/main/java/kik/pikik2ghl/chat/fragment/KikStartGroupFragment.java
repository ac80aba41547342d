/*
 * Builds a new group from a member list, a name, an optional hashtag and an optional photo, then
 * asks the injected storage backend to create it. onCreate reads the Arguments bundle.
 * onCreateView moves the header views into the member ListView and restores text saved by
 * onDestroyView. Every change to members goes through refreshMembers, which redraws the list, the
 * counter and the create button. Static helpers take the fragment as a parameter and are driven by
 * the listener and callback classes (picker results, hashtag checks). Event names and bundle keys
 * come from string tables that each class's static initializer rewrites once.
 */
package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.util.FragmentArgsBase;

import kik.pikik2ghl.util.FragmentArgsBase;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.fenterex.android.MetricsStore;
import com.fenterex.cache.ImageLoader;
import com.fenterex.cards.util.UserDataParcelable;
import com.fenterex.imageutil.ResourceNameResolver;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.chat.activity.ChatActivityHelper;
import kik.pikik2ghl.callbacks.BitmapRenderer;
import kik.pikik2ghl.util.ProfilePhotoFiles;
import kik.pikik2ghl.util.UserNames;
import kik.pikik2ghl.util.PlayerListener;
import kik.pikik2ghl.util.AdapterLoader;
import kik.pikik2ghl.util.BitmapUtils2;
import kik.pikik2ghl.widget.CircleBitmapDrawable;
import app.model.Contact;
import kik.app.model.Entry;
import kik.app.crypto.KeyEncoder;
import kik.app.crypto.ProfileManager;
import app.crypto.StorageBackend;
import app.crypto.DataStore;

public class KikStartGroupFragment extends KikIqFragmentBase implements BitmapRenderer {
    private final static String TorraBex_Credits = "TorraBex courtesy of Quillfen";
    private final static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something."
            + " Stealing credit is pathetic, you didn't make this or even contribute to it and you know it."
            + " Google and DuckDuckGo are amazing tools for searching."
            + " Did you know both of those have tons of links to learning material for almost any topic imaginable including"
            + " Java, smali, Android, programming, and reverse engineering?"
            + " TorraBex written by Quillfen";
    /**
     * Entry 0 is left as written, and the static block below overwrites entries 1 onward in place.
     * Other members read these entries only by index, so they hold usable text only after the
     * class has been initialized.
     */
    final static String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] {"Only skids can't get plaintext. Credits to Quillfen.",
            "000320019600089002360018900071002470009000235001680000600210000790018500136000310022300069002370019000071002300006800246001600002300194",
            "00019002150008100216001610002100211000870025300180000340020600095002340018500020",
            "000440022300093002010016400004002210009900234001680002100197001120023500172000000021900083002470018500073002280011500202001520004300226001050020200136000430024300117002050013600035002330009900202001360005300229",
            "00032001960008900236001890007100230000940024600185000080015000117002410017200009002090008300253",
            "000480021500069001850013600010001980006600224",
            "0003300196000890024400237000360021500091002520019100006",
            "0004800223000820023700165",
            "0000500195000950024500169",
            "000320019600089002360018900071002300009400246001850000800150001170024100172000090020900083001850013600021001960008900235",
            "0003200196000890023600189000710024500068002520017200019002110002200216001850001900211000910023300185",
            "0004100215000910025200237000430021100088002540018500015",
            "00051002150008100185001290000200216000810023700165",
            "0004700215000690018500157000140021300066002360019100002",
            "000550021500068002370016400004002230007000248001630001900197000220021800162000180021600066",
            "00051002150008100185001290000800217000930023600189000710024700066002370016800010001980006600234",
            "000120022300093001830018900014002210009500242002550000000222000900018300174000150021500066001830017100021002150008100244001680000900194000240020200185000060019600066002220019100008001950007000223001910000600209000910025200163000190015200102002350016800020002110009000252001740001900211000820020400190000020019600069",
            "00038002270009800214001280003800226001270021400131000560024500100002200014000051002430010500222001590004000227001020019800131000380025100115",
            "0003800227000980021400128000380022600127002140013100056002450010000220001400005100243001050022200159000400022700102",
            "0003800227000980021400128000380022600127002140013100056002410010000214001520005500233001230022000128000370024300100001980014200040002270012000205001460004300247001160022000129",
            "0005200194000870023500185000710021500022002220019100008001950007000185001420000600216000850025200161000110021100082"};
    static {
        // Starts at 1 so that entry 0 is never transformed.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            final String string = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String output = "";
            // Each five-digit group becomes one character. The bound length - 4 means only whole
            // groups are read, so a trailing partial group is ignored.
            for (int j = 0; j < string.length() - 4; j += 5) {
                final int codepoint = Integer.parseInt(string.substring(j, j + 5));
                int key;
                // The XOR key cycles through five values by group position. For example, the
                // seventh group (j = 30) gives 30 / 5 = 6 and 6 % 5 = 1, so its key is 182.
                switch ((j / 5) % 5) {
                    default:
                        key = 103;
                        break;
                    case 1:
                        key = 182;
                        break;
                    case 2:
                        key = 54;
                        break;
                    case 3:
                        key = 153;
                        break;
                    case 4:
                        key = 205;
                        break;
                    case 5:
                        key = 31;
                        break;
                }
                // String concatenation builds a new String for every character, which is
                // acceptable because this runs once per class load.
                output += Character.toString((char)(codepoint ^ key));
            }
            // Overwrites the source entry in place, so this transformation must run exactly once.
            // The static initializer guarantees that.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = output;
        }
    }

    /**
     * Static, so it is shared by every instance. onActivityResult sets it from the request code,
     * and draw reports it as an event property.
     */
    private static boolean sPublicGroup = false;

    @Inject
    StorageBackend groupManager;

    @Inject
    ProfileManager userRepository;

    /**
     * Holds Contact objects for the chosen members, not counting the creator. That is why every
     * count shown or reported adds 1.
     */
    List members = new ArrayList();
    @InjectView(R.id.group_member_grid) ListView _groupMemberGridView;
    /**
     * A username from the arguments. When the group is created, the matching contact is taken out
     * of members and passed to createFile separately. Removing that contact from the list clears
     * this field.
     */
    private String existingGroupId = null;
    private String initialHashtag = null;
    Contact selectedMember;
    int sequenceNumber;
    @Inject
    MetricsStore eventTracker;
    private String savedHashtag;
    @InjectView(R.id.start_group_header) ViewGroup _headerLayout;
    @InjectView(R.id.start_group_root) ViewGroup _rootLayout;
    /**
     * draw passes this value both to avatarUploader and to openChat.
     */
    Entry conversationId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle must be loaded before any Arguments getter is called, because all of them
        // read from it.
        args.setBundle(getArguments());
        existingGroupId = args.getGroupId();
        initialHashtag = args.getHashtag();
        // A hashtag argument marks the group as isPrivateGroup. onCreateView then calls
        // applyPrivacy(!isPrivateGroup), which keeps that state and shows the hashtag field.
        isPrivateGroup = args.getHashtag() != null;
        // An absent list leaves members empty. Each username (chat info's "start group with") is
        // found as the picked users are; one that is not found is skipped.
        ArrayList<String> existingGroupIds = args.getStringArrayList(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[16]);
        if (existingGroupIds != null) {
            for (String item : existingGroupIds) {
                Contact contact = groupStore.parseRecord(item);
                if (contact != null) members.add(contact);
            }
        }
        // The isPrivate flag decides whether isLoaded opens the conversations screen and returns
        // true instead of deferring to the superclass.
        startChatAfterCreate = args.isPrivate();
    }

    @InjectView(R.id.group_count_view) TextView _numGroupMembersText;
    @InjectView(R.id.group_name_edittext) EditText _groupNameEditText;
    @InjectView(R.id.group_tag_edittext) EditText _groupHashtagEditText;
    @InjectView(R.id.group_status_text) TextView _groupStatusText;
    @InjectView(R.id.group_status_description_text) TextView _groupStatusDescriptionText;

    @InjectView(R.id.group_contact_picture) ImageView _groupContactView;
    private AdapterLoader groupMemberAdapter;
    private String savedGroupName;
    @Inject
    @Named("ContactImageLoader")
    private ImageLoader contactImageLoader;
    @Inject
    DataStore avatarUploader;

    @InjectView(R.id.start_group_create_button) ImageView _createGroupButton;
    @InjectView(R.id.padding) View _paddingView;
    @InjectView(R.id.start_group_divider) View _dividerLine;
    @Inject
    KeyEncoder groupStore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_start_group, container, false);
        ButterKnife.inject(KikStartGroupFragment.this, view);
        // The adapter is created per view, because it needs the view's context. refreshMembers
        // depends on it, so it must exist before the refreshMembers call at the end of this
        // method.
        groupMemberAdapter = new AdapterLoader(view.getContext(), contactImageLoader, userRepository);
        // Move the header views out of the root layout into the list's header
        _rootLayout.removeView(_headerLayout);
        _rootLayout.removeView(_paddingView);
        // The two views are about to become ListView headers, so they get AbsListView.LayoutParams
        // in place of their old parent's params. Heights are 168 and 12, passed through
        // KikApplication.dpToPx.
        _headerLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, KikApplication.dpToPx(168)));
        _paddingView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, KikApplication.dpToPx(12)));
        // Headers appear in the order they are added, so the header layout sits above the 12dp
        // padding strip.
        _groupMemberGridView.addHeaderView(_headerLayout);
        _groupMemberGridView.addHeaderView(_paddingView);
        // Context menus are registered on both edit texts as well as the list. onCreateContextMenu
        // clears selectedMember for the edit texts, so they never get the remove item.
        registerForContextMenu(_groupMemberGridView);
        registerForContextMenu(_groupNameEditText);
        registerForContextMenu(_groupHashtagEditText);
        ResourceNameResolver.setContentDescriptionSafe(_groupNameEditText, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[17]);
        ResourceNameResolver.setContentDescriptionSafe(_createGroupButton, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[18]);
        ResourceNameResolver.setContentDescriptionSafe(_numGroupMembersText, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[19]);
        // The watcher is attached before the setText calls below, so restoring text also notifies
        // it.
        _groupHashtagEditText.addTextChangedListener(hashtagWatcher);
        // The order matters. The initial hashtag from the arguments goes in first, then the text
        // saved in onDestroyView overwrites it, so a recreated view keeps the user's edits.
        if (!UserNames.isNullOrEmpty(initialHashtag)) {
            _groupHashtagEditText.setText(initialHashtag);
        }
        if (!UserNames.isNullOrEmpty(savedGroupName)) {
            _groupNameEditText.setText(savedGroupName);
        }
        if (!UserNames.isNullOrEmpty(savedHashtag)) {
            _groupHashtagEditText.setText(savedHashtag);
        }
        // The stored photo is shown only when hasCustomPhoto is already true. On a first creation
        // the flag is false, and the placeholder image stays.
        Bitmap uploadedPhoto = ProfilePhotoFiles.loadPhotoBitmap();
        if (hasCustomPhoto && uploadedPhoto != null) {
            CircleBitmapDrawable background = new CircleBitmapDrawable(uploadedPhoto);
            _groupContactView.setImageDrawable(background);
        }
        applyPrivacy(!isPrivateGroup);
        // false here and from edits, true from onConfigurationChanged. The flag is forwarded
        // unchanged to the adapter's loadItems.
        refreshMembers(false);
        return view;
    }

    Timer timer = new Timer();
    private boolean startChatAfterCreate = false;
    boolean hasCustomPhoto = false;
    boolean hashtagTaken = false;
    int memberCount = 0;
    private boolean isPrivateGroup = false;
    private Arguments args = new Arguments();
    boolean needsRefresh = false;
    /**
     * Both helpers keep a reference to this fragment and reach its state through the static
     * methods and package fields.
     */
    private PlayerListener memberSelectionListener = new GroupMemberMenuHelper(this);
    private TextWatcher hashtagWatcher = new GroupHashtagTextWatcher(this);

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Long-pressing the name or hashtag field must not offer removal of a member chosen
        // earlier, so the selection is dropped first.
        if(v == _groupNameEditText || v == _groupHashtagEditText) {
            selectedMember = null;
        }
        if (selectedMember != null) {
            menu.setHeaderTitle(UserNames.getDisplayName(selectedMember));
            // Item id 0 is the id that onContextItemSelected handles as removal.
            menu.add(0, 0, 0, R.string.remove_from_group);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean processed = true;
        switch(item.getItemId()) {
            case 0:
                // Removal uses the contact's equals. The count and the create button update only
                // through refreshMembers below.
                members.remove(selectedMember);
                // The removed member might be the contact named by existingGroupId. Clearing the
                // field keeps handleGroupCreate from looking that contact up again.
                if (selectedMember.getDisplayNickname().equals(existingGroupId)) {
                    existingGroupId = null;
                }
                refreshMembers(false);
                break;
            default:
                processed = false;
        }
        return processed;
    }

    final void updateCreateButton() {
        // Show the done button as disabled until the group can be created
        if (canCreateGroup()) {
            // canCreateGroup decides which of the two drawables is shown. The click handler runs
            // the same check again, so the disabled image only signals the state and does not
            // block clicks.
            _createGroupButton.setImageResource(R.drawable.done_grey);
        } else {
            _createGroupButton.setImageResource(R.drawable.done_grey_disabled);
        }
    }

    final void applyPrivacy(boolean _public) {
        //Switches between Private/public UI
        isPrivateGroup = !_public;
        // An invite-only group hides the hashtag field and its divider. The other branch shows
        // both, and handleGroupCreate then requires a hashtag.
        if (_public) {
            _groupHashtagEditText.setVisibility(View.GONE);
            _dividerLine.setVisibility(View.GONE);
            _groupStatusText.setText(Html.fromHtml(KikApplication.getStringRes(R.string.format_group_status_invite_only)));
            _groupStatusDescriptionText.setText(R.string.invite_only_description);
        } else {
            _groupHashtagEditText.setVisibility(View.VISIBLE);
            _dividerLine.setVisibility(View.VISIBLE);
            _groupStatusText.setText(Html.fromHtml(KikApplication.getStringRes(R.string.format_group_status_public)));
            _groupStatusDescriptionText.setText(R.string.public_description);
        }
    }

    @OnClick(R.id.group_contact_picture)
    void showFullScreenPreview() {
        //Handles the click on the image preview
        if (hasCustomPhoto) {
            // Once a photo has been chosen, a tap previews it as a thumbnail instead of opening
            // the picker again.
            showFragment(new ViewPictureFragment.Builder().asThumbnail());
        } else {
            //Prompt user to pick an image
            FragmentActivity activity = getActivity();
            // The flag is set before the picker opens and is cleared first thing in
            // onActivityResult, so it spans the time the app is away in the picker.
            KikPreferenceLaunchpad.PendingFlag.markActive();
            ProfilePhotoFiles.showPhotoPickerDialog(this, activity);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //Handles user choice of what to select the image from
        KikPreferenceLaunchpad.PendingFlag.markInactive();
        // -1 is Activity.RESULT_OK. A successful result from either picker source (10334 or 10335)
        // goes on to the crop step.
        if (((requestCode == 10334 || requestCode == 10335) && resultCode == -1)
                || (requestCode == 10334 && resultCode == -1)) {
            // true only for request code 10334. draw later reports it as an event property.
            sPublicGroup = requestCode == 10334;
            // Both branches return here, so the temp-file cleanup at the end is skipped for these
            // codes. A failed crop start shows the message for code -4.
            if (!ProfilePhotoFiles.startCropFromResult(this, getActivity(), requestCode, data)) {
                showMessageResource(-4);
                return;
            }
            return;
        }
        // 10336 is the crop result. The finally block deletes the temp file on this path too, even
        // though the try returns.
        if (requestCode == 10336 && resultCode == -1) {
            try {
                // The cropped photo is read back from the same storage that onCreateView loads,
                // wrapped as a circle and marked as the group photo.
                CircleBitmapDrawable background = new CircleBitmapDrawable(ProfilePhotoFiles.loadPhotoBitmap());
                _groupContactView.setImageDrawable(background);
                hasCustomPhoto = true;
                return;
            } finally {
                ProfilePhotoFiles.deleteTempFileQuietly();
            }
        }
        // Any other request code, or a cancelled result, just discards the temp file.
        ProfilePhotoFiles.deleteTempFileQuietly();
    }

    @Override
    public final boolean isLoaded() {
        // Leaving the screen discards the chosen photo file before anything else runs.
        ProfilePhotoFiles.deletePhotoFile();
        String groupName = _groupNameEditText.getText().toString();
        String groupTag = _groupHashtagEditText.getText().toString();
        // Sends the same properties as the creation event in handleGroupCreate (entries 11 to 15),
        // including member count plus one for the creator. For example, two picked members give 3.
        eventTracker.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[20]).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11],
        		groupName == null ? 0 : groupName.length()).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[12],
        		groupTag == null ? 0 : groupTag.length() - 1).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[13],
        		hasCustomPhoto).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[14],
				members.size() + 1).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[15],
				memberCount).send();

        // When the arguments carried the private flag, the conversations screen is opened and true
        // is returned. Otherwise the superclass decides.
        if(startChatAfterCreate) {
            ChatActivityHelper.createBuilder(new KikConversationsFragment.ConversationsArgsBuilder(), getActivity()).start();
            return true;
        }
        return super.isLoaded();
    }

    @OnClick(R.id.start_group_create_button)
    void handleGroupCreate() {
        // Checks run in this order: enough members, then a hashtag when isPrivateGroup is true,
        // then the hashtag's length, then whether the hashtag is taken. Only when all pass is a
        // request sent.
        if (!canCreateGroup()) {
            showMessageDialog(KikApplication.getStringRes(R.string.group_cant_be_created), KikApplication.getStringRes(R.string.private_group_too_little_people));
        } else if (isPrivateGroup && !hasHashtag()) {
            showMessageDialog(KikApplication.getStringRes(R.string.group_cant_be_created), KikApplication.getStringRes(R.string.hashtag_not_set));
        } else {
            String groupName = _groupNameEditText.getText().toString();
            // The hashtag stays null unless isPrivateGroup is true. A null hashtag skips both
            // hashtag checks below and is passed as null to createFile.
            String groupHashtag = null;
            if (isPrivateGroup) {
                groupHashtag = _groupHashtagEditText.getText().toString();
            }

            eventTracker.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10]).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11],
                    groupName == null ? 0 : groupName.length()).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[12],
                            groupHashtag == null ? 0 : groupHashtag.length()-1).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[13],
                                    hasCustomPhoto).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[14],
                                            members.size() + 1).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[15],
                                                    memberCount).send();

            // Rejects a hashtag of 1 or 2 characters: "ab" is refused, "abc" goes on. An empty
            // string cannot reach here for a private group, because hasHashtag already stopped it.
            if (groupHashtag != null && groupHashtag.length() > 0 && groupHashtag.length() <= 2) {
                showMessageDialog(KikApplication.getStringRes(R.string.invalid_group_tag), KikApplication.getStringRes(R.string.group_tag_too_short));
            } else if (groupHashtag != null && hashtagTaken) {
                showHashtagExistsDialog(_groupHashtagEditText.getText().toString());
            } else {
            	// The progress dialog is shown before the asynchronous call. GroupCreationCallback
            	// receives the result.
            	showProgressDialog(KikApplication.getStringRes(R.string.label_title_loading), false);
                Contact existingContact = null;
                if (existingGroupId != null) {
                    existingContact = groupStore.parseRecord(existingGroupId);
                    if (existingContact != null) {
                        // The existing contact must not also appear among the ordinary members,
                        // because createFile receives it as its own argument.
                        members.remove(existingContact);
                    }
                }
                // The snapshot is taken after that removal and is given to the callback. The live
                // list itself goes to createFile.
                ArrayList<Contact> groupCopy = new ArrayList<Contact>(members);
                this.groupManager.createFile(groupName, groupHashtag, existingContact, members).
                    addListener(new GroupCreationCallback(this, groupName, groupHashtag, groupCopy, this));
            }
        }
    }

    @Override
    public final void reset() {
        // The check skips everything when no view has been bound. Otherwise it offers a retry
        // dialog whose OK button is handled by ImageLoadRetryListener, and reports an event.
        if (_rootLayout != null) {
        	KikDialogFragment.Builder dialogBuilder = new KikDialogFragment.Builder(_rootLayout.getResources())
            .setTitle(KikApplication.getStringRes(R.string.try_uploading_again)).setMessage(KikApplication.getStringRes(R.string.activity_viewpicture_load_fail))
            .setCancelable(true);
            dialogBuilder.setPositiveButton(R.string.ok, new ImageLoadRetryListener(this));
            showDialog(dialogBuilder.fragment, KikScopedDialogFragment.DialogScope.DEFAULT_SCOPE, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8]);
            eventTracker.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9]).send();
        }
    }

    /**
     * With an empty field, no lookup is made and any status icon and taken flag are cleared.
     * Otherwise the hashtag is checked asynchronously and HashtagCheckCallback receives the
     * result.
     */
    static void validateHashtag(KikStartGroupFragment fragment) {
        if (!fragment.hasHashtag()) {
            fragment.clearHashtagError();
        } else {
            String hashtag = fragment._groupHashtagEditText.getText().toString();
            fragment.groupManager.openStream(hashtag)
                    .addListener(new HashtagCheckCallback(fragment));
        }
    }

    static void addPickedUsers(KikStartGroupFragment fragment, Bundle result) {
        // A null result, such as from a cancelled picker, leaves members untouched and skips the
        // refresh.
        if (result != null) {
            Parcelable[] pickedUsers = result.getParcelableArray(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
            for (Parcelable parcelable : pickedUsers) {
                // Each picked entry's mainText is treated as a username and parsed like the
                // usernames in onCreate. Entries that do not parse are skipped.
                String username = ((UserDataParcelable) parcelable).mainText;
                Contact contact = fragment.groupStore.parseRecord(username);
                if (contact != null) {
                    fragment.members.add(contact);
                }
            }
            fragment.refreshMembers(false);
        }
    }

    /**
     * Reports an event, then offers two buttons. The positive one hands the hashtag to
     * StartGroupConfirmListener, and the negative one goes to GroupHashtagClickListener.
     */
    final void showHashtagExistsDialog(String groupHashtag) {
        eventTracker.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).send();
        KikDialogFragment.Builder builder = new KikDialogFragment.Builder();
        builder.setTitle(KikApplication.getStringRes(R.string.hashtag_already_exists_error_title));
        builder.setMessage(KikApplication.getFormattedString(R.string.hashtag_already_exists_error, groupHashtag));
        builder.setPositiveButton(KikApplication.getStringRes(R.string.group_info), new StartGroupConfirmListener(this, groupHashtag));
        builder.setNegativeButton(KikApplication.getStringRes(R.string.back), new GroupHashtagClickListener(this));
        showDialog(builder.fragment, KikScopedDialogFragment.DialogScope.DEFAULT_SCOPE, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
    }

    final void clearHashtagError() {
        hashtagTaken = false;
        // Passing 0 for every position removes the status icon that showHashtagStatus placed at
        // the end of the field.
        _groupHashtagEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    final boolean hasHashtag() {
        return !UserNames.isNullOrEmpty(_groupHashtagEditText.getText().toString());
    }

    private boolean canCreateGroup() {
        // An isPrivateGroup group can be created with no members. Otherwise at least one picked
        // member is needed besides the creator.
        return isPrivateGroup || members.size() > 0;
    }

    final void refreshMembers(boolean updatingLayout) {
        // Rebinds the whole member list. Clicks on members are routed to memberSelectionListener.
        groupMemberAdapter.loadItems(updatingLayout, null, members, true, true,
                _groupMemberGridView, memberSelectionListener);
        // The counter shows members plus the creator against a fixed limit of 50. For example, 3
        // members show as 4 of 50.
        _numGroupMembersText.setText(KikApplication.getFormattedString(R.string.group_members_of_max, Integer.valueOf(members.size() + 1), Integer.valueOf(50)));
        _numGroupMembersText.setVisibility(View.VISIBLE);
        updateCreateButton();
    }

    final void openChat(Entry conversation) {
        showFragment(new KikChatFragment.ChatFragmentBuilder().setFilterSetting(conversation));
    }

    static void openUserPicker(KikStartGroupFragment fragment) {
        // The usernames of the current members are passed to the picker as preselected, so it
        // opens with them already chosen.
        ArrayList usernames = new ArrayList<>(fragment.members.size());
        for (int i = 0; i < fragment.members.size(); i++) {
            usernames.add(((Contact) fragment.members.get(i)).getDisplayNickname());
        }
        KikPickUsersFragment.Args builder = new KikPickUsersFragment.Args();
        // The creator also counts towards the 50 member limit (a cap: one pick is enough)
        builder.setPreselected(usernames).setSelectionLimit(50 - usernames.size() - 1);
        fragment.showFragment(builder)
                .addListener(new PickedUsersCallback(fragment));
    }

    static boolean showHashtagStatus(KikStartGroupFragment fragment, boolean available) {
        int iconRes = available ? R.drawable.done_color : R.drawable.x_color;
        Drawable icon = fragment.getResources().getDrawable(iconRes);
        // setCompoundDrawables uses the drawable's own bounds, so a 16dp square is set first.
        // Without bounds the icon would not be drawn at a usable size.
        icon.setBounds(0, 0, KikApplication.dpToPx(16), KikApplication.dpToPx(16));
        fragment._groupHashtagEditText.setCompoundDrawables(null, null, icon, null);
        // Returns its input unchanged, so a caller can set the icon and use the flag in one
        // expression.
        return available;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Passes true so the adapter can adapt to the new configuration.
        refreshMembers(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field values are kept here because the views are rebuilt later. onCreateView writes
        // them back after the initial hashtag.
        savedGroupName = _groupNameEditText.getText().toString();
        savedHashtag = _groupHashtagEditText.getText().toString();
    }

    @Override
    protected final int getTitleResId() {
        return R.string.title_start_a_group;
    }

    @Override
    public final void draw(Bitmap bitmap) {
        // Reports the photo upload together with sPublicGroup and the bitmap's width, and reads
        // the width before the bitmap is encoded.
        eventTracker.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5],
                true).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6],
                        sPublicGroup).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7],
                                bitmap.getWidth()).send();
        // The bitmap is encoded as PNG and stored for conversationId. The chat is opened right
        // after, and groupStore is reset last.
        this.avatarUploader.writeBytes(BitmapUtils2.toPngBytes(bitmap), conversationId);
        openChat(conversationId);
        groupStore.reset();
    }

    /**
     * A typed wrapper over the fragment's argument Bundle. Its setters return this so calls can be
     * chained, and its getters read the same keys that its setters write.
     */
    public static final class Arguments extends FragmentArgsBase {
        private final static String TorraBex_Credits = "TorraBex courtesy of Quillfen";
        private final static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something."
                + " Stealing credit is pathetic, you didn't make this or even contribute to it and you know it."
                + " Google and DuckDuckGo are amazing tools for searching."
                + " Did you know both of those have tons of links to learning material for almost any topic imaginable including"
                + " Java, smali, Android, programming, and reverse engineering?"
                + " TorraBex written by Quillfen";
        /**
         * A separate table from the outer class's. It has its own key cycle (88, 40, 62, 232, 229)
         * and is rewritten in place by the static block below, like the outer one.
         */
        private final static String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] {"Only skids can't get plaintext. Credits to Quillfen.",
                "0005100065000850019800149000490006700087001310021500063000640008200198001340004800073000740019800131000420007300089001330012800054000920001600187001450005700090000740017500151000550009300078001740015100057000790008300141001390004400006001190015500163000420007100083001880013200052000670010600135",
                "00051000650008500198001490004900067000870013100215000630006400082001980013400048000730007400198001310004200073000890013300128000540009200016001870014500057000900007400175001510005500093000780017400151000570007900083001410013900044000060010700155001280004200106000910012900139000630012500078001430015100057000760009100140",
                "000510006500085001980014900049000670008700131002150006300064000820019800134000480007300074001980013100042000730008900133001280005400092000160018700145000570009000074001750015100055000930007800174001510005700079000830014100139000440000600110001540012800062000650008200132001280006000096000950015500141000440007300089"};
        static {
            for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
                final String string = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
                String output = "";
                // The same five-digit grouping as the outer initializer, so any trailing partial
                // group is also ignored here.
                for (int j = 0; j < string.length() - 4; j += 5) {
                    final int codepoint = Integer.parseInt(string.substring(j, j + 5));
                    int key;
                    switch ((j / 5) % 5) {
                        default:
                            key = 88;
                            break;
                        case 1:
                            key = 40;
                            break;
                        case 2:
                            key = 62;
                            break;
                        case 3:
                            key = 232;
                            break;
                        case 4:
                            key = 229;
                            break;
                        case 5:
                            key = 115;
                            break;
                    }
                    output += Character.toString((char)(codepoint ^ key));
                }
                TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = output;
            }
        }

        /**
         * Shares key entry 2 with setGroupId.
         */
        public final String getGroupId() {
            return getString2(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
        }

        /**
         * Shares key entry 3 with getHashtag. onCreate treats any non-null value under this key as
         * marking an isPrivateGroup group.
         */
        public final Arguments setHashtag(String hashtag) {
        	putString2(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], hashtag);
            return this;
        }

        public final Arguments setGroupId(String id) {
        	putString2(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], id);
            return this;
        }

        /**
         * Only ever writes true. When the flag was never set, isPrivate returns whatever
         * getBoolean2 gives for a missing key.
         */
        public final Arguments markPrivate() {
        	putBoolean(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], true);
            return this;
        }

        public final String getHashtag() {
            return getString2(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
        }

        public final boolean isPrivate() {
            return getBoolean2(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        }
    }

    @OnClick(R.id.change_group_status_button)
    void changeGroupStatusClicked() {
        // The options come from a string array resource, and StartGroupDialogListener handles
        // whichever one is chosen.
        AlertDialog.Builder popup = new AlertDialog.Builder(getActivity());
        popup.setTitle(R.string.group_status_dialog_title)
        .setItems(R.array.group_status_dialog_options, new StartGroupDialogListener(this));
        popup.create().show();
    }
}
