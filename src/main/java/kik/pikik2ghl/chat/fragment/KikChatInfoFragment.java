/*
 * Builds and drives the info screen for one conversation, which is either a single contact or a
 * group, where a group is a Contact whose isSystemAccount is true and which is then cast to Entry.
 * onCreate resolves the jid and the launch flags, then setupContent and loadChatInfo fill in the
 * header, the action buttons and the member list. Static helpers take the fragment as an argument
 * to block, unblock, leave, promote, remove, mute or open a chat. Instance fields set once in
 * onCreate, chiefly contact, identity and requestCode, are read later without being checked again.
 * A photo change goes from onActivityResult through saveGroupSettings to an upload task whose
 * renderer callback is draw, and two static flags carry details of the upload into an analytics
 * event.
 */
package kik.pikik2ghl.chat.fragment;

import kik.app.model.TaskInfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.inject.Inject;
import com.fenterex.cache.ContactImageView;
import com.fenterex.cards.util.UserDataParcelable;
import com.fenterex.sdkutils.CallbackFactory;
import com.fenterex.imageutil.ResourceNameResolver;
import com.fenterex.input.fragment.FragmentBase;
import com.fenterex.async.ConversationsBaseRowHandler;
import com.fenterex.async.EventBus2;
import com.fenterex.async.Deferred;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.chat.activity.ChatActivityHelper;
import kik.pikik2ghl.AppContext;
import kik.app.chat.conversation.TabPoolManager;
import kik.pikik2ghl.callbacks.BitmapRenderer;
import kik.pikik2ghl.util.AnalyticsEvent;
import kik.pikik2ghl.util.ViewUtils;
import kik.pikik2ghl.util.ProfilePhotoFiles;
import kik.pikik2ghl.util.UserNames;
import kik.pikik2ghl.util.PlayerListener;
import kik.pikik2ghl.util.AdapterLoader;
import kik.pikik2ghl.util.BitmapUtils2;
import app.model.Contact;
import app.model.EntryCache;
import kik.app.model.Entry;
import kik.app.crypto.KeyEncoder;
import kik.app.crypto.ProfileManager;
import app.crypto.SecureChannel;
import app.crypto.DataStore;
import app.StringVault;
import app.crypto2.ClockSync;

public class KikChatInfoFragment extends BaseChatInfoFragment implements BitmapRenderer
{
    private static final String TOOL_CREDITS = "TorraBex courtesy of Quillmark";
    private static final String TOOL_NOTICE = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    /**
     * Lookup table of strings read by fixed index across the class. The static initializer
     * rewrites every entry from index 1 upward in place, and class initialization finishes before
     * any instance code can read it.
     */
    static final String[] ENCODED_STRINGS;
    /**
     * Set in onActivityResult from the request code and read by draw for the upload event. It is
     * static, so every instance shares it and it keeps its last value from one screen to the next.
     */
    private static boolean photoFromCamera;
    /**
     * Set by saveGroupSettings to whether the group had no bio before the upload, then reported by
     * draw. It is static, and a non-group upload leaves the previous value in place.
     */
    private static boolean uploadPending;
    @InjectView(R.id.not_in_group_text)
    TextView _notInGroupTextView;
    @InjectView(R.id.profile_pic_big)
    ContactImageView _profilePicBig;
    @InjectView(R.id.verified_star)
    ImageView _verifiedStar;
    /**
     * The member a context-menu action applies to. It is read by onCreateContextMenu,
     * onContextItemSelected, confirmRemoveUser and performPromote.
     */
    Contact targetContact;
    TabPoolManager conversationManager;
    boolean menuOpen;
    /**
     * Stored identity for the conversation's jid. It is loaded in onCreate, and updateMuteState
     * loads it again if it is null.
     */
    EntryCache identity;
    ProgressDialogFragment progressDialog;
    @Inject
    AnalyticsEvent analytics;
    private TextView muteSecondaryView;
    /** The session id the screen was opened with (Builder.withSessionId), passed on to the chat it opens. */
    String title;
    CheckBox muteCheckBox;
    Contact contact;
    AdapterLoader adapterLoader;
    @Inject
    ProfileManager threadGuard;
    @Inject
    DataStore dataStore;
    /**
     * Taken from threadGuard.getQueue() in onCreate. Its title is compared with display nicknames
     * to detect the user's own conversation, and its displayName heads the context menu when
     * usesStringBundle is set.
     */
    private TaskInfo stringBundle;
    private TextView mutePrimaryView;
    @Inject
    KeyEncoder keyEncoder;
    private ProgressDialogFragment loadingDialog;
    @Inject
    SecureChannel secureChannel;
    private ImageView muteIconView;
    private final int defaultMode;
    private final int secondaryMode;
    boolean openedFromNotification;
    private boolean hideOptions;
    private boolean cannotSelect;
    private boolean canRemove;
    private boolean missedConversations;
    String originalJid;
    private int requestCode;
    /**
     * True between onResume and onPause. reset and draw dismiss the loading dialog only while this
     * is true.
     */
    private boolean resumed;
    boolean usesStringBundle;
    /**
     * Gets this fragment's arguments through setBundle in onCreate. setupContent reads the request
     * code through it, and openChat reads the tab.
     */
    final KikChatInfoFragment.Builder builder;
    private PlayerListener menuListener;
    Handler handler;
    /**
     * These listeners and the handler are created once per instance in the constructor, so
     * initResumeTasks registers the same objects every time it runs.
     */
    private ConversationsBaseRowHandler rowHandler;
    private ConversationsBaseRowHandler updatingListener;
    private ConversationsBaseRowHandler dismissListener;
    private ConversationsBaseRowHandler preferenceListener;

    static
    {
        int index = 1;
        ENCODED_STRINGS = new String[] {"Only skids can't get plaintext. Credits to Quillmark.",
                "",
                "00100001260025300121001170010000127002240012100118001220012700224000980011600096001160022800099001080009600111",
                "000770001700196000910002400068",
                "0010000126002530012100117001000012700224001210011800122001020025200098001250012200111002360009800121001080010300246000990011800113000980022900105",
                "00100001260025300121001170010000127002240012100118001220010600234000980011300115000980025300111001030010200100002310009600125001190012000232000980011300106001010025000105001170011200127002360010500123001090010600253",
                "001100006600194001020008100070000640025200069000930008700088002390006800089000660007000204000880007600011001210023600101001090010500127002460010100125001050011000234000980012500097001160025200101001250011900120",
                "000650006600200000900008700066", "0007100094001920009000092", "00103000680022100069",
                "0007000067002000006600123000740006900221000870009100081000970022400114",
                "000860007800218000690008100074000690022400082",
                "00098000890019800067000720000500123001930008900076000740001100234000940008900075000760020400082",
                "001140007400218000220012500072000910022100079",
                "0009900089001980009100024001020007400196000830007400068", "0011400066002050006600080",
                "001000012600253001210011700100001270022400121001180012200126002310011600116001060010400226",
                "001020006700200000660002400108000690020700089000240011800078001990008200024001130006800137000980008900085000910020400082",
                "001000012600253001210011700100001270022400121001180012200120002360012000124001220012700230",
                "001000012600253001210011700100001270022400121001180012200120002360012200125001020012700246",
                "00100001260025300121001170010000127002240012100118001220010400232001200011800106001270024600101001250010500110002340009800103",
                "00100001260025300121001170010000127002240012100118001220010400225001190011800098001100024600113001060010600126002490010500118001000010200236",
                "0010000126002530012100117001000012700224001210011800122001040022500119001180009800110002460011300106001060012600249001050010400109001000025300121",
                "0010200067002000006600024001080006900207000890002400106000910020400088000240010200067002000006600024001130007400217000700009300065",
                "0010000126002530012100117001000012700224001210011800122001000024900115001180012200104002250011900108",
                "00100001260025300121001170010000127002240012100118001220012700230001130012700105001100024600123001090011300110",
                "001000012600253001210011700100001270022400121001180012200120002530011900106001130011600232001050012700119001000025200102001030011400098002530012600103",
                "00100001260025300121001170010000127002240012100118001220011100236001220012500113001100024600117001120010000127",
                "00100001260025300121001170010000127002240012100118001220010300236001190011000096001160023800100001190011200123",
                "00102000670020000066000240010800069002070008900024001180009500200000680007600005001040019300087000760008100066001990008100024001130007400217000700009300065",
                "00100001260025300121001170010000127002240012100118001220012000253001190010600113001160023400126001210011300127002240012000127",
                "0010000126002530012100117001000012700224001210011800122001230025100121001260010800103002360010500104001090010000253001210010300097000980025000102001160010000114002460012000121001040011000246",
                "00100001260025300121001170010000127002240012100118001220012300251001210012600108001030023600105001040010900100002530012100103001120012000236001000011800100001020023600105",
                "000980008900198000670007200005001230019300089000760007400011002340009400089000750007600204000220012500087000890019800068",
                "001020006700200000660002400108000690020700089000240011800067001980006500086",
                "000780006600194000240007200087000680020700024000930009300095002190008700022000790006600205",
                "00078000660019400024000720008700068002070002400093000930009500219000870002200068000720022100095000870007500095002080007000093",
                "00078000660019400024000720008700068002070002400093000930009500219000870002200067000660019900095000750007700091002190008900085000760008800204",
                "000670008900198000910012300074000690022300083000740008600074002210009500087000750009800205",
                "000660008900198000670007200096000830022100068000890011900078002180006600074000760007200221001190009200065",
                "00076000880023900095000840008100078002190008300092",
                "0008700078002210006700074000750012700198001230008100086000880020400082001230007400069002230008900075",
                "000860006700198000650010700064000710020400085000760010000088002500008300086000650012700198",
                "0011000066001940010200074000740007700192000900009300100000720022100095000780007600095002080001200024001070006800137000920008100065000110021700068000870008300066002050008300092",
                "00100001260025300121001170010000127002240012100118001220011400230000990010300100001210023600105001180010600127002460011900103001040011000228001160012500119001160022900119001220009600103"};
        // Decodes the string table in place; entry 0 is left as it is.
        for (; index < ENCODED_STRINGS.length; index++)
        {
            // Each entry is treated as a run of five-digit decimal groups, and each group produces
            // one output char.
            String encoded = ENCODED_STRINGS[index];
            String decoded = "";
            int next;
            // pos moves forward by five each round, through cursor and next. The bound of length
            // minus four drops any trailing group shorter than five digits, so a 23-digit entry
            // gives four characters.
            for (int pos = 0; pos < encoded.length() - 4; pos = next + 1 + 1)
            {
                // The group is parsed as a decimal number and narrowed to a char before the XOR.
                char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int cursor = pos + 1;
                int key;
                // The key cycles with the group index, pos / 5 modulo 5. Group 0 uses 37, group 1
                // uses 43, group 2 uses 169, group 3 uses 54, group 4 uses 56, and group 5 (pos
                // 25) starts again at 37.
                switch (pos / 5 % 5)
                {
                    case 1:
                        key = 43;
                        break;
                    case 2:
                        key = 169;
                        break;
                    case 3:
                        key = 54;
                        break;
                    case 4:
                        key = 56;
                        break;
                    case 5:
                        key = 45;
                        break;
                    default:
                        key = 37;
                        break;
                }
                cursor++;
                next = cursor + 1;
                // The result is built by concatenation, one char per group.
                decoded = decoded + Character.toString((char) (key ^ c));
            }
            ENCODED_STRINGS[index] = decoded;
        }
        // Both upload flags start false when the class loads, before any screen has handled a
        // photo.
        photoFromCamera = false;
        uploadPending = false;
    }

    /**
     * Does nothing when contact is null, has a null bio or is private. Otherwise the jid is passed
     * as the source URL and the bio as the preview path for a remote image.
     */
    @OnClick(2131820595)
    protected void onPictureClick()
    {
        if (contact != null && contact.getBio() != null && !contact.isPrivate())
        {
            ViewPictureFragment.Builder pictureBuilder = new ViewPictureFragment.Builder();
            pictureBuilder.setSourceUrl(contact.getJidString()).setPreviewPath(contact.getBio()).asRemoteImage();
            ChatActivityHelper.createBuilder(pictureBuilder, getActivity()).start();
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Cast to TabPoolManager because initResumeTasks registers on its task, click and refresh
        // sources.
        conversationManager = (TabPoolManager) AppContext.getApp().getConversationManager();
        // The builder needs the arguments before setupContent asks it for the request code.
        builder.setBundle(getArguments());
        chatInfoStore.event(ENCODED_STRINGS[34]).send();
        // Result 0 is Activity.RESULT_CANCELED, so leaving without a later result reports a
        // cancel.
        getActivity().setResult(0);
        // Soft-input mode 3 always hides the keyboard when this window gains focus.
        getActivity().getWindow().setSoftInputMode(3);
        stringBundle = threadGuard.getQueue();
        // A jid from the saved state wins over the one in the arguments, so a restored screen
        // keeps the conversation it was showing.
        String jid = null;
        if (bundle != null)
            jid = bundle.getString(ENCODED_STRINGS[35]);
        if (getArguments() != null)
        {
            if (jid == null)
                jid = getArguments().getString(ENCODED_STRINGS[35]);
            title = getArguments().getString(ENCODED_STRINGS[11]);
            // Defaults to 1. Codes 2, 5 and 6 change the buttons in setupContent and the back
            // behaviour in isLoaded.
            requestCode = getArguments().getInt(ENCODED_STRINGS[36], 1);
            openedFromNotification = getArguments().getBoolean(ENCODED_STRINGS[37], false);
            originalJid = getArguments().getString(ENCODED_STRINGS[38]);
            hideOptions = getArguments().getBoolean(ENCODED_STRINGS[39], false);
            cannotSelect = getArguments().getBoolean(ENCODED_STRINGS[40], false);
            missedConversations = getArguments().getBoolean(ENCODED_STRINGS[41], false);
            canRemove = getArguments().getBoolean(ENCODED_STRINGS[42], false);
        }
        // Created here and not in the constructor because it needs the activity and the injected
        // image loader and profile manager.
        adapterLoader = new AdapterLoader(getActivity(), contactImageLoader, threadGuard);
        // The screen cannot work without a conversation, so a missing jid from both sources fails
        // at once.
        if (jid == null)
            throw new IllegalArgumentException(ENCODED_STRINGS[43]);
        // contact and identity are set here and assumed non-null by onCreateView,
        // isOwnConversation and loadMembers.
        contact = keyEncoder.makeRecord(jid, true);
        identity = secureChannel.loadKey(jid);
        // For a group whose stored identity has a record count of exactly 4, the conversation list
        // is opened at once. onCreate still returns normally after that.
        if (contact.isSystemAccount() && secureChannel.countRecords(identity) == 4)
        {
            openConversation();
        }
    }

    final void refreshView()
    {
        // Runs only while the fragment is visible. postAtFrontOfQueue puts the update ahead of any
        // pending handler messages, and onResume calls this so the screen is refreshed on return.
        if (isVisible())
        {
            handler.postAtFrontOfQueue(new ChatInfoUpdater(this));
        }
    }

    /**
     * Opens the user picker, capped so that the group stays at or below 50 (one pick is enough).
     */
    public final void inviteMembers()
    {
        KikPickUsersFragment.Args args = new KikPickUsersFragment.Args();
        if (contact.isSystemAccount())
        {
            Entry entry = (Entry) contact;
            // Capacity is sized for both member lists gathered below.
            ArrayList<String> nicknames = new ArrayList<>(entry.getItemCount() + entry.getKeyCount());
            // Regular and ordered items are both preselected by display nickname, each resolved
            // through makeRecord.
            for (String memberJid : entry.getItems())
            {
                nicknames.add(keyEncoder.makeRecord(memberJid, true).getDisplayNickname());
            }
            for (String memberJid : entry.getOrderedItems())
            {
                nicknames.add(keyEncoder.makeRecord(memberJid, true).getDisplayNickname());
            }
            args.setPreselected(nicknames);
            // loadChatInfo uses the same +1 in its member count. With 10 items, taken is 11 and
            // the limit is 50 - 11 = 39, and at 50 or more items the limit is zero or less.
            int taken = entry.getItemCount() + 1;
            args.setSelectionLimit(50 - taken);
        } else
        {
            ArrayList<String> pending = new ArrayList<>();
            pending.add(contact.getDisplayNickname());
            // One-to-one chat: the current contact is shown as pending and at most 2 can be
            // selected.
            args.setPendingUsers(pending).setSelectionLimit(2);
        }
        // The result of the picker goes to ChatInfoStateListener, which holds this fragment.
        showFragment(args).addListener(new ChatInfoStateListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle)
    {
        super.onCreateView(inflater, group, bundle);
        // A group in exclude mode shows only the not-in-group text. Every other case gets the
        // normal layout.
        if (contact.isSystemAccount() && ((Entry) contact).isExcludeMode())
            showGroupNotInGroupView();
        else
            showDefaultView();
        ResourceNameResolver.setContentDescriptionSafe(_notInGroupTextView, ENCODED_STRINGS[44]);
        return contentView;
    }

    @Override
    protected final void setupContent()
    {
        // Nothing is built until onCreate has set contact.
        if (contact != null)
        {
            // The buttons are rebuilt from scratch on each call, so repeated refreshes do not
            // stack duplicates.
            buttonList.removeAllViews();
            int mode = KikChatInfoFragment.Builder.getRequestCode(builder);
            // On the third tab with request code 1, only the member list is loaded and no buttons
            // are added.
            if (builder.getTab() == FragmentBase.TabHolder.TabType.THIRD && mode == 1)
            {
                loadMembers(false);
            } else
            {
                // A blocked contact gets only the unblock button and no settings button, whatever
                // the request code is.
                if (contact.isPrivate())
                {
                    String label = KikApplication.getStringRes(R.string.title_unblock);
                    ChatInfoClickListener2 unblockListener = new ChatInfoClickListener2(this);
                    View view = createButton(label, selectorDrawableFactory.createStateDrawable(R.drawable.block_color, R.drawable.block_white), unblockListener);
                    ResourceNameResolver.setContentDescriptionSafe(view, ENCODED_STRINGS[16]);
                    addButtonView(view);
                    ViewUtils.hideViews(settingsButton);
                } else if (requestCode != 2 && (requestCode != 5 || !canRemove))
                {
                    if (requestCode != 5)
                    {
                        String ownUsername = stringBundle.title;
                        // hasConversation starts true when originalJid equals this contact's jid.
                        // Otherwise it becomes true if any stored entry's name equals that jid. It
                        // decides whether the delete button appears.
                        boolean hasConversation = originalJid != null && originalJid.equals(contact.getJidString());
                        for (EntryCache entryIdentity : secureChannel.listEntries())
                        {
                            if (entryIdentity.getName().equals(contact.getJidString()))
                            {
                                hasConversation = true;
                                break;
                            }
                        }
                        // The rename and change-photo buttons need a group that is selected and
                        // has isShowAll set.
                        if (contact.isSystemAccount() && contact.isSelected() && ((Entry) contact).isShowAll())
                        {
                            View view = createButton(KikApplication.getStringRes(R.string.group_change_name),
                                    selectorDrawableFactory.createStateDrawable(R.drawable.groupname_color, R.drawable.groupname_white),
                                    new GroupNameListener(this));
                            ResourceNameResolver.setContentDescriptionSafe(view, ENCODED_STRINGS[21]);
                            addButtonView(view);
                            View photoView = createButton(KikApplication.getStringRes(R.string.group_change_photo),
                                    selectorDrawableFactory.createStateDrawable(R.drawable.setphoto_color, R.drawable.setphoto_white),
                                    new ChatInfoClickListener2Setter(this));
                            ResourceNameResolver.setContentDescriptionSafe(photoView, ENCODED_STRINGS[22]);
                            addButtonView(photoView);
                        }
                        // Open chat is left out when originalJid already equals this contact's
                        // jid.
                        if (contact.isSelected() && !contact.getJidString().equals(originalJid))
                        {
                            addButtonView(createActionRow(KikApplication.getStringRes(R.string.open_chat), ENCODED_STRINGS[23], ENCODED_STRINGS[24]));
                        }
                        // The mute row's views are kept in fields because updateMuteState writes
                        // to them. It is called right after the row is added to set the row's
                        // first state.
                        if (contact.isSelected() || contact.isSystemAccount())
                        {
                            LayoutInflater inflater = layoutInflater;
                            Contact mutedContact = contact;
                            View view = inflater.inflate(R.layout.mute_action_button, null, false);
                            muteIconView = (ImageView) view.findViewById(R.id.chat_info_mute_icon);
                            mutePrimaryView = (TextView) view.findViewById(R.id.mute_primary);
                            muteSecondaryView = (TextView) view.findViewById(R.id.mute_secondary);
                            muteCheckBox = (CheckBox) view.findViewById(R.id.mute_conversation_checkbox);
                            ResourceNameResolver.setContentDescriptionSafe(muteCheckBox, ENCODED_STRINGS[25]);
                            view.findViewById(R.id.mute_cell).setOnClickListener(new ChatMuteClickListener(this, mutedContact));
                            addButtonView(view);
                            updateMuteState(contact);
                        }
                        // Start-group appears only for a selected non-group contact, when options
                        // are not hidden and the nickname is not stringBundle.title.
                        if (!contact.isSystemAccount() && contact.isSelected() && !hideOptions && !contact.getDisplayNickname().equals(ownUsername))
                        {
                            Contact groupContact = contact;
                            View view = createButton(KikApplication.getFormattedString(R.string.start_group_with, UserNames.getDisplayName(groupContact)),
                                    selectorDrawableFactory.createStateDrawable(R.drawable.chatinfo_color, R.drawable.chatinfo_white),
                                    new StartGroupClickListener(this));
                            ResourceNameResolver.setContentDescriptionSafe(view, new StringBuilder(ENCODED_STRINGS[26])
                                    .append(UserNames.getDisplayName(groupContact).toUpperCase()).toString());
                            addButtonView(view);
                        }
                        // Delete appears only for a selected non-group contact that has a stored
                        // conversation, as computed in hasConversation.
                        if (!contact.isSystemAccount() && contact.isSelected() && hasConversation)
                        {
                            View view = createButton(KikApplication.getStringRes(R.string.title_delete_convo),
                                    selectorDrawableFactory.createStateDrawable(R.drawable.delete_color, R.drawable.delete_white),
                                    new ChatInfoClickListener4(this));
                            ResourceNameResolver.setContentDescriptionSafe(view, ENCODED_STRINGS[27]);
                            addButtonView(view);
                        }
                        // Leave appears for every group, whether or not it is selected.
                        if (contact.isSystemAccount())
                        {
                            View view = createButton(KikApplication.getStringRes(R.string.leave_group),
                                    selectorDrawableFactory.createStateDrawable(R.drawable.leave_color, R.drawable.leave_white),
                                    new ChatInfoRefreshClickListener(this));
                            ResourceNameResolver.setContentDescriptionSafe(view, ENCODED_STRINGS[28]);
                            addButtonView(view);
                        }
                        // A contact that is neither selected nor a group gets only the find-people
                        // row in this branch.
                        if (!contact.isSelected() && !contact.isSystemAccount())
                        {
                            addButtonView(createActionRow(KikApplication.getStringRes(R.string.find_people_start_chatting), ENCODED_STRINGS[29], ENCODED_STRINGS[30]));
                        }
                    } else if (!cannotSelect)
                    {
                        View view = createButton(KikApplication.getFormattedString(R.string.select_x, UserNames.getDisplayName(contact)),
                                selectorDrawableFactory.createStateDrawable(R.drawable.select_color, R.drawable.select_white),
                                new ChatInfoActionListener(this));
                        ResourceNameResolver.setContentDescriptionSafe(view, new StringBuilder(ENCODED_STRINGS[19])
                                .append(UserNames.getDisplayName(contact).toUpperCase()).toString());
                        addButtonView(view);
                    } else
                    {
                        View view = createButton(KikApplication.getFormattedString(R.string.profile_format_cannot_select, UserNames.getDisplayName(contact)),
                                null, null);
                        ViewUtils.hideViews((ImageView) view.findViewById(R.id.chat_info_button_icon));
                        ResourceNameResolver.setContentDescriptionSafe(view, new StringBuilder(ENCODED_STRINGS[20])
                                .append(UserNames.getDisplayName(contact).toUpperCase()).toString());
                        addButtonView(view);
                    }
                } else
                {
                    addButtonView(createActionRow(KikApplication.getFormattedString(R.string.profile_format_send_to, UserNames.getDisplayName(contact)),
                            ENCODED_STRINGS[17], ENCODED_STRINGS[18]));
                }
                // Every branch except the third-tab case loads members after building its buttons.
                loadMembers(false);
            }
        }
    }

    @Override
    protected final void loadMembers(boolean rebuild)
    {
        List<Contact> list = new ArrayList<>();
        Entry entry;
        // For a one-to-one chat the list stays empty and isGroup is false, so the loader gets the
        // contact alone.
        if (contact.isSystemAccount())
            entry = (Entry) contact;
        else
            entry = null;
        if (entry != null)
        {
            // Only getItems feeds the member rows. Each jid is turned into a Contact through
            // makeRecord.
            for (String memberJid : entry.getItems())
            {
                list.add(keyEncoder.makeRecord(memberJid, true));
            }
        }
        boolean isGroup = contact.isSystemAccount();
        // rebuild is passed straight through, and menuListener goes with the rows the loader
        // fills.
        adapterLoader.loadItems(rebuild, contact, list, isGroup, false, memberListView, menuListener);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info)
    {
        super.onCreateContextMenu(menu, view, info);
        String header = ENCODED_STRINGS[1];
        // The header falls back in this order: the target member's display name, then
        // stringBundle.displayName when usesStringBundle is set, then the default table string.
        if (targetContact != null)
            header = UserNames.getDisplayName(targetContact);
        else if (usesStringBundle)
            header = stringBundle.displayName;
        menu.setHeaderTitle(header);
        // Item ids 0 to 3 match the cases in onContextItemSelected.
        menu.add(0, 0, 0, R.string.view_info);
        // Promote, remove and ban are offered only in a group with isShowAll, outside
        // string-bundle mode, and for a target that is not registered in that group.
        if (contact.isSystemAccount() && ((Entry) contact).isShowAll()
                && !usesStringBundle && !((Entry) contact).isRegistered(targetContact.getJidString()))
        {
            menu.add(0, 1, 0, R.string.promote_to_admin);
            menu.add(0, 2, 0, R.string.remove_from_group);
            menu.add(0, 3, 0, R.string.ban_from_group);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        boolean handled;
        switch (item.getItemId())
        {
            case 0:
            {
                Contact selected = targetContact;
                // With no target member but usesStringBundle set, the jid held in StringVault's
                // key is shown instead.
                if (selected == null && usesStringBundle)
                {
                    String ownJid = StringVault.load(dataStore).getKey().getKey();
                    selected = keyEncoder.makeRecord(ownJid, true);
                }
                // Opens another info screen for the selected contact, built with withConversation.
                showFragment(new KikChatInfoFragment.Builder().withConversation(selected));
                handled = false;
                break;
            }
            case 1:
            {
                KikDialogFragment.Builder dialog = new KikDialogFragment.Builder(contentView.getResources());
                String name = UserNames.getDisplayName(targetContact);
                dialog.setTitle(KikApplication.getFormattedString(R.string.title_promote_admin, name));
                dialog.setMessage(KikApplication.getFormattedString(R.string.are_sure_promote_admin, name));
                // Promotion runs only if the dialog is confirmed, through ChatInfoDialogListener3,
                // which then gets its turn with this fragment.
                dialog.setPositiveButton(R.string.title_promote, new ChatInfoDialogListener3(this));
                dialog.setNegativeButton(R.string.title_cancel, null);
                showDialog(dialog.fragment);
                handled = true;
                break;
            }
            case 2:
                // false asks to remove the member, and true in the next case asks to ban, which
                // changes the titles, messages and positive button.
                confirmRemoveUser(false);
                handled = true;
                break;
            case 3:
                confirmRemoveUser(true);
                handled = true;
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    final void updateMuteState(Contact mutedContact)
    {
        // Does nothing for null. It expects the mute row views built by setupContent, because
        // every branch writes to them.
        if (mutedContact != null)
        {
            // identity is loaded again only when it is null, using the screen's contact even if
            // another contact is passed in.
            if (identity == null)
                identity = secureChannel.loadKey(contact.getJidString());
            if (identity.isEnabled())
            {
                long timeout = identity.getTimeout();
                muteIconView.setImageResource(R.xml.chat_big_mute_icon_on_selector);
                muteCheckBox.setChecked(true);
                mutePrimaryView.setText(R.string.title_muted);
                ViewUtils.showViews(muteSecondaryView);
                // A timeout of -1 means muted with no end time. Any other value is an end time
                // that is shifted by ClockSync's offset before it is formatted.
                if (timeout == -1L)
                {
                    muteSecondaryView.setText(R.string.mute_conversation_forever);
                } else
                {
                    Date date = new Date(timeout - ClockSync.getClockOrigin());
                    // The end time is formatted with a pattern from the string table and is also
                    // added in upper case to the accessibility description.
                    String time = new SimpleDateFormat(ENCODED_STRINGS[3]).format(date);
                    muteSecondaryView.setText(KikApplication.getFormattedString(R.string.mute_conversation_until_time, time));
                    ResourceNameResolver.setContentDescriptionSafe(muteSecondaryView,
                            new StringBuilder(ENCODED_STRINGS[4]).append(time.toUpperCase()).toString());
                }
                ResourceNameResolver.setContentDescriptionSafe(mutePrimaryView, ENCODED_STRINGS[2]);
            } else
            {
                // The unmuted state hides the secondary line, so an earlier end time does not stay
                // on screen.
                muteIconView.setImageResource(R.xml.chat_big_mute_icon_off_selector);
                muteCheckBox.setChecked(false);
                mutePrimaryView.setText(R.string.activity_conversations_mute_chat);
                ViewUtils.hideViews(muteSecondaryView);
                ResourceNameResolver.setContentDescriptionSafe(mutePrimaryView, ENCODED_STRINGS[5]);
            }
        }
    }

    final void openConversation()
    {
        // useSingleTop brings back an existing list screen instead of stacking a new copy.
        // missedConversations, set from the arguments, picks which list opens.
        if (missedConversations)
        {
            ChatActivityHelper.createBuilder(new MissedConversationsFragment.ConversationsFragmentBuilder(), getActivity()).useSingleTop().start();
        } else
        {
            ChatActivityHelper.createBuilder(new KikConversationsFragment.ConversationsArgsBuilder(), getActivity()).useSingleTop().start();
        }
    }

    @Override
    protected final void loadChatInfo()
    {
        if (contact != null)
        {
            Contact current = contact;
            // profilePic comes from the base class, and both picture views must exist before any
            // image work is done.
            if (profilePic != null && _profilePicBig != null && contact != null)
            {
                // A group without a bio gets a flat background colour instead of a loaded image.
                // The small picture gets the same condition as its last argument.
                if (contact.isSystemAccount() && UserNames.isNullOrEmpty(contact.getBio()))
                {
                    _profilePicBig.setCurrentBitmap(null);
                    _profilePicBig.setBackgroundColor(_profilePicBig.getResources().getColor(R.color.chat_info_group_background));
                } else
                {
                    _profilePicBig.loadImageInternal(current, contactImageLoader, true, 1, true, true, false);
                }
                profilePic.loadContactImageWithOptions(current, contactImageLoader, false, true,
                        contact.isSystemAccount() && UserNames.isNullOrEmpty(contact.getBio()));
            }
            Contact shown = contact;
            if (shown != null)
            {
                boolean reserved = shown.isReservedName();
                // The star shows for a reserved name or when the contact has a photo. Only a
                // reserved name swaps in the verified icon; otherwise the view keeps its current
                // image.
                if (reserved || shown.hasPhoto())
                {
                    ImageView star = _verifiedStar;
                    if (reserved)
                        star.setImageResource(Contact.getVerifiedIconRes());
                    ViewUtils.showViews(star);
                } else
                {
                    ViewUtils.hideViews(_verifiedStar);
                }
            } else
            {
                ViewUtils.hideViews(_verifiedStar);
            }
            String name;
            if (contact.isSystemAccount())
            {
                Entry entry = (Entry) contact;
                // The count is items plus one, and the maximum is never below 50. For example, 10
                // items show 11 of 50, while 60 items show 61 of 61.
                int memberCount = entry.getItemCount() + 1;
                int maxMembers = memberCount > 50 ? memberCount : 50;
                groupCountView.setText(KikApplication.getFormattedString(R.string.group_members_of_max, memberCount, maxMembers));
                ViewUtils.showViews(groupCountView);
                // A group shows its label as the username only with isShowAll set, and the default
                // table string otherwise.
                if (entry.isShowAll())
                    usernameView.setText(entry.getLabel());
                else
                    usernameView.setText(ENCODED_STRINGS[1]);
                name = UserNames.resolveName(entry, keyEncoder);
            } else
            {
                ViewUtils.hideViews(groupCountView);
                name = contact.getName();
                // Empty name and username both fall back to the retrieving text, so the
                // upper-cased accessibility descriptions below never see null.
                if (UserNames.isNullOrEmpty(name))
                    name = KikApplication.getStringRes(R.string.retrieving_);
                String username = contact.getDisplayNickname();
                if (UserNames.isNullOrEmpty(username))
                    username = KikApplication.getStringRes(R.string.retrieving_);
                ViewUtils.showViews(usernameView);
                usernameView.setText(username);
                usernameView.setContentDescription(new StringBuilder(ENCODED_STRINGS[32]).append(username.toUpperCase()).toString());
            }
            nameView.setText(name);
            nameView.setContentDescription(new StringBuilder(ENCODED_STRINGS[31]).append(name.toUpperCase()).toString());
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data)
    {
        // -1 is Activity.RESULT_OK. Codes 10334 and 10335 are picker results, and 10334 is
        // recorded as a camera photo for the upload event.
        if ((reqCode == 10334 || reqCode == 10335) && resultCode == -1)
        {
            photoFromCamera = reqCode == 10334;
            // If crop cannot be started, message resource -4 is shown instead.
            if (!ProfilePhotoFiles.startCropFromResult(this, getActivity(), reqCode, data))
                showMessageResource(-4);
        } else if (reqCode == 10336 && resultCode == -1)
        {
            try
            {
                // The temporary photo file is deleted in the finally block even if saving throws.
                saveGroupSettings();
            }
            finally
            {
                ProfilePhotoFiles.deleteTempFileQuietly();
            }
        } else
        {
            // Any other result, including a cancel, discards the temporary photo file.
            ProfilePhotoFiles.deleteTempFileQuietly();
        }
    }

    final void saveGroupSettings()
    {
        // Recorded before the upload so draw can report whether the group had no photo beforehand.
        if (contact.isSystemAccount())
            uploadPending = UserNames.isNullOrEmpty(contact.getBio());
        ProfilePhotoFiles.UploadPhotoTask request = new ProfilePhotoFiles.UploadPhotoTask(contact.getJidString());
        // This fragment is passed as the BitmapRenderer, so a rendered result comes back through
        // draw.
        request.executeCompat(new BitmapRenderer[] {this});
        // Any loading dialog still visible is dismissed first, so only one is on screen.
        if (loadingDialog != null && loadingDialog.isVisible())
            loadingDialog.dismiss();
        loadingDialog = new ProgressDialogFragment(getString(R.string.saving_), true);
        // The cancel listener holds the request, so cancelling the dialog can reach the running
        // task.
        loadingDialog.setOnCancelListener(new ChatInfoCancelListener(this, request));
        showDialog(loadingDialog);
    }

    @Override
    public final void reset()
    {
        // The dialog is dismissed only while resumed, so no dialog work is done while paused.
        if (loadingDialog != null && resumed)
            loadingDialog.dismiss();
        // The retry dialog appears only while a photo file still exists to upload again.
        if (ProfilePhotoFiles.hasPhotoFile())
        {
            showDialog(new KikDialogFragment.Builder(memberListView.getResources())
                    .setTitle(UserNames.randomCutesyExclamation())
                    .setMessageRes(R.string.problem_uploading_profpic_message)
                    .setCancelable(true)
                    .setPositiveButton(R.string.title_retry, new ChatInfoDialogClickListener2(this))
                    .setNegativeButton(R.string.title_cancel, new ChatInfoDialogClickListener(this)).fragment,
                    KikScopedDialogFragment.DialogScope.DEFAULT_SCOPE,
                    ENCODED_STRINGS[8]);
        }
        chatInfoStore.event(ENCODED_STRINGS[33]).send();
    }

    @Override
    public final void draw(Bitmap bitmap)
    {
        if (loadingDialog != null && resumed)
            loadingDialog.dismiss();
        // Only a group has its PNG bytes written to dataStore and its view refreshed. For a
        // contact, only the cache is invalidated and the event is sent.
        if (contact instanceof Entry)
        {
            dataStore.writeBytes(BitmapUtils2.toPngBytes(bitmap), (Entry) contact);
            refreshView();
        }
        keyEncoder.invalidateCache();
        // The event carries the two static flags and the bitmap width, which are set earlier by
        // saveGroupSettings and onActivityResult.
        chatInfoStore.event(ENCODED_STRINGS[12])
                .put(ENCODED_STRINGS[13], uploadPending)
                .put(ENCODED_STRINGS[14], photoFromCamera)
                .put(ENCODED_STRINGS[15], bitmap.getWidth())
                .send();
    }

    private void confirmRemoveUser(boolean ban)
    {
        // The progress dialog is created but not shown here. It goes to ChatInfoConfirmListener
        // along with the ban flag.
        ProgressDialogFragment progress = new ProgressDialogFragment(KikApplication.getStringRes(R.string.label_title_loading), true);
        showDialog(new KikDialogFragment.Builder(memberListView.getResources())
                .setTitle(KikApplication.getFormattedString(ban ? R.string.title_ban_user : R.string.title_remove_user,
                        UserNames.getDisplayName(targetContact)))
                .setMessage(KikApplication.getFormattedString(ban ? R.string.are_sure_ban_user : R.string.are_sure_remove_user,
                        UserNames.getDisplayName(targetContact)))
                .setCancelable(true)
                .setPositiveButton(ban ? R.string.title_ban : R.string.title_remove,
                        new ChatInfoConfirmListener(this, progress, ban))
                .setNegativeButton(R.string.title_cancel, null).fragment,
                KikScopedDialogFragment.DialogScope.DEFAULT_SCOPE,
                ENCODED_STRINGS[8]);
    }

    final void showDefaultView()
    {
        ViewUtils.hideViews(_notInGroupTextView);
        ViewUtils.showViews(_profilePicBig, profilePic, _profilePicBig, contentView, memberListView, headerView, nameView, usernameView);
        // The settings button is hidden for the user's own unselected conversation, for a blocked
        // contact and for a group in exclude mode.
        boolean ownChat = isOwnConversation() && !contact.isSelected();
        boolean blocked = contact.isPrivate();
        boolean excluded = contact.isSystemAccount() && ((Entry) contact).isExcludeMode();
        if (ownChat || blocked || excluded)
            ViewUtils.hideViews(settingsButton);
        else
            ViewUtils.showViews(settingsButton);
    }

    /**
     * Defaults match an ordinary open: request code 1 and no flags set. The listeners are created
     * once and registered in initResumeTasks.
     */
    public KikChatInfoFragment()
    {
        defaultMode = 1;
        secondaryMode = 2;
        openedFromNotification = false;
        hideOptions = false;
        cannotSelect = false;
        canRemove = false;
        missedConversations = false;
        originalJid = ENCODED_STRINGS[1];
        requestCode = 1;
        resumed = false;
        usesStringBundle = false;
        builder = new KikChatInfoFragment.Builder();
        // Each listener holds this fragment.
        menuListener = new MemberMenuListener(this);
        handler = new ChatInfoHandler(this);
        rowHandler = new ProfileChangeListener(this);
        updatingListener = new IdentityChangeListener(this);
        dismissListener = new EntryAddedListener(this);
        preferenceListener = new EntryRemovedListener(this);
    }

    /**
     * Static helpers like this take the fragment as an argument and reach its package-private
     * fields directly.
     */
    static void showLeaveConfirmation(KikChatInfoFragment fragment)
    {
        KikDialogFragment.Builder dialog = new KikDialogFragment.Builder(fragment.memberListView.getResources());
        dialog.setTitleRes(R.string.title_leave_convo);
        dialog.setMessageRes(R.string.are_sure_leave_convo);
        dialog.setCancelable(true);
        dialog.setPositiveButton(R.string.title_leave, new LeaveConfirmListener(fragment));
        dialog.setNegativeButton(R.string.title_cancel, null);
        // Uses the same dialog tag as the mute and delete dialogs.
        fragment.showDialog(dialog.fragment, KikScopedDialogFragment.DialogScope.DEFAULT_SCOPE, ENCODED_STRINGS[7]);
    }

    final boolean isOwnConversation()
    {
        // Compares the display nickname with stringBundle.title, the same value setupContent uses
        // to hide the start-group button.
        return contact.getDisplayNickname().equals(stringBundle.title);
    }

    static void updateGroup(KikChatInfoFragment fragment)
    {
        // Does nothing for a non-group. The progress dialog goes up before readFile starts, and
        // GroupUpdateListener gets the result.
        if (fragment.contact.isSystemAccount())
        {
            Entry entry = (Entry) fragment.contact;
            fragment.showProgressDialog(KikApplication.getStringRes(R.string.working_), false);
            fragment.chatInfoService.readFile(entry).addListener(new GroupUpdateListener(fragment));
        }
    }

    static void performLeave(KikChatInfoFragment fragment)
    {
        // The progress dialog cannot be cancelled or closed by touching outside it.
        ProgressDialogFragment progress = new ProgressDialogFragment(KikApplication.getStringRes(R.string.label_title_loading), true);
        progress.setCancelable(false);
        progress.disableCancelOnTouchOutside();
        Deferred result = fragment.keyEncoder.leaveConversation(fragment.contact.getJid());
        // The progress dialog is shown only when the deferred result reports isTrackingEnabled as
        // false.
        if (!result.isTrackingEnabled())
            fragment.showDialog(progress);
        // The result listener is wrapped by CallbackFactory.forView with the fragment's current
        // view.
        result.addListener(CallbackFactory.forView(fragment.getView(), new LeaveResultListener(fragment, progress)));
    }

    final void showGroupNotInGroupView()
    {
        // The opposite of showDefaultView, and it also hides the star, the settings button and the
        // group count.
        ViewUtils.showViews(_notInGroupTextView);
        ViewUtils.hideViews(_profilePicBig, profilePic, settingsButton, _verifiedStar, _profilePicBig, contentView, memberListView, headerView, nameView,
                usernameView, groupCountView);
    }

    static void performPromote(KikChatInfoFragment fragment)
    {
        ProgressDialogFragment progress = new ProgressDialogFragment(KikApplication.getStringRes(R.string.label_title_loading), true);
        progress.setCancelable(false);
        progress.disableCancelOnTouchOutside();
        // Unlike leave and block, the progress dialog here is always shown before the request.
        fragment.showDialog(progress);
        // The target member's jid comes first and the group's jid second.
        fragment.chatInfoService.writeFile(fragment.targetContact.getJidString(), fragment.contact.getJidString(),
                new PromoteResultListener(fragment, progress));
    }

    static void pickGroupPhoto(KikChatInfoFragment fragment)
    {
        // The chosen photo comes back through onActivityResult with one of the picker request
        // codes.
        ProfilePhotoFiles.showPhotoPickerDialog(fragment, fragment.getActivity());
    }

    private View createActionRow(String label, String target, String description)
    {
        // Every action row uses the same talk-to icon. The target string goes to
        // ActionRowClickListener and description sets the accessibility text.
        View view = createButton(label, selectorDrawableFactory.createStateDrawable(R.drawable.talkto_color, R.drawable.talkto_white),
                new ActionRowClickListener(this, target));
        ResourceNameResolver.setContentDescriptionSafe(view, description);
        return view;
    }

    static void performUnblock(KikChatInfoFragment fragment)
    {
        // No progress dialog is shown. UnblockResultListener gets the result.
        fragment.keyEncoder.unblockContact(fragment.contact.getJid()).addListener(new UnblockResultListener(fragment));
    }

    static void showMuteOptions(KikChatInfoFragment fragment, Contact mutedContact, EntryCache mutedIdentity)
    {
        // Does nothing for null. A group's title uses the name resolved from its entry, and a
        // contact's uses its display name.
        if (mutedContact != null)
        {
            KikDialogFragment.Builder dialog = new KikDialogFragment.Builder(fragment.memberListView.getResources());
            dialog.setTitle(KikApplication.getFormattedString(R.string.mute_name,
                    mutedContact instanceof Entry
                            ? UserNames.resolveName((Entry) mutedContact, fragment.keyEncoder)
                            : UserNames.getDisplayName(mutedContact)));
            // The order of this list sets the item positions: one hour, until eight, then forever.
            ArrayList<String> options = new ArrayList<>();
            options.add(KikApplication.getStringRes(R.string.mute_conversation_one_hour));
            options.add(KikApplication.getStringRes(R.string.mute_conversation_until_eight_am));
            options.add(KikApplication.getStringRes(R.string.mute_conversation_forever));
            dialog.setItems(options.toArray(new CharSequence[options.size()]),
                    new MuteOptionListener(fragment, mutedContact, mutedIdentity));
            fragment.showDialog(dialog.fragment, KikScopedDialogFragment.DialogScope.DEFAULT_SCOPE, ENCODED_STRINGS[7]);
        }
    }

    static void performBlock(KikChatInfoFragment fragment)
    {
        ProgressDialogFragment progress = new ProgressDialogFragment(KikApplication.getStringRes(R.string.label_title_loading), true);
        progress.setCancelable(false);
        progress.disableCancelOnTouchOutside();
        // An analytics event is sent only for an unselected contact that has a photo and is
        // tracked. The loop stops at the first matching category, so at most one event is sent.
        if (!fragment.contact.isSelected() && fragment.contact.hasPhoto() && fragment.analytics.isTracked(fragment.contact))
        {
            for (AnalyticsEvent.Category category : AnalyticsEvent.Category.values())
            {
                if (fragment.analytics.matches(fragment.contact, category))
                {
                    fragment.chatInfoStore.event(category.eventName)
                            .setArray(ENCODED_STRINGS[9], new String[] {fragment.contact.getDisplayNickname()})
                            .send();
                    break;
                }
            }
        }
        Deferred result = fragment.keyEncoder.blockContact(fragment.contact.getJid());
        // As in performLeave, the progress dialog is shown only when isTrackingEnabled is false.
        if (!result.isTrackingEnabled())
            fragment.showDialog(progress);
        result.addListener(new BlockResultListener(fragment, progress));
    }

    static void openChat(KikChatInfoFragment fragment)
    {
        // When opened from a notification, the jid and session id go back as a result and this screen
        // closes instead of opening a new chat on top.
        if (fragment.openedFromNotification)
        {
            Bundle result = new Bundle();
            result.putString(ENCODED_STRINGS[10], fragment.contact.getJidString());
            result.putString(ENCODED_STRINGS[11], fragment.title);
            fragment.setResultData(result);
            fragment.finishWithResult();
        } else
        {
            // Otherwise a new chat screen opens, marked as coming from chat info, with the session
            // id taken from title and the same tab as this screen.
            KikChatFragment.ChatFragmentBuilder chatBuilder = new KikChatFragment.ChatFragmentBuilder();
            chatBuilder.setContact(fragment.contact)
                    .setFromChatInfo(true)
                    .setSessionId(fragment.title)
                    .setTab(fragment.builder.getTab());
            ChatActivityHelper.createBuilder(chatBuilder, fragment.getActivity()).start();
        }
    }

    static void addPickedMembers(KikChatInfoFragment fragment, Bundle bundle)
    {
        // A null bundle does nothing. Otherwise a progress dialog is shown before the members are
        // added.
        if (bundle != null)
        {
            fragment.showProgressDialog(KikApplication.getStringRes(R.string.label_title_loading), false);
            Parcelable[] picked = bundle.getParcelableArray(ENCODED_STRINGS[6]);
            List list = new ArrayList<>(picked.length);
            for (Parcelable parcelable : picked)
            {
                // Each picked parcel's mainText is read as a jid and parsed into a record.
                String memberJid = ((UserDataParcelable) parcelable).mainText;
                list.add(fragment.keyEncoder.parseRecord(memberJid));
            }
            // contact is cast to Entry, so this expects a group conversation.
            Entry entry = (Entry) fragment.contact;
            // AddMembersListener gets both the fragment and the entry the members were added to.
            fragment.chatInfoService.mountVolume(entry, list).addListener(new AddMembersListener(fragment, entry));
        }
    }

    static void showDeleteConfirmation(KikChatInfoFragment fragment)
    {
        KikDialogFragment.Builder dialog = new KikDialogFragment.Builder(fragment.memberListView.getResources());
        dialog.setTitleRes(R.string.title_delete_convo);
        dialog.setMessageRes(R.string.are_sure_delete_convo);
        dialog.setCancelable(true);
        dialog.setPositiveButton(R.string.title_delete, new DeleteConfirmListener(fragment));
        dialog.setNegativeButton(R.string.title_cancel, null);
        fragment.showDialog(dialog.fragment, KikScopedDialogFragment.DialogScope.DEFAULT_SCOPE, ENCODED_STRINGS[7]);
    }

    @Override
    public void onPause()
    {
        // The flag is cleared before super.onPause, so dialog dismissal in reset and draw stops
        // first.
        resumed = false;
        super.onPause();
    }

    @Override
    public void onResume()
    {
        // The flag is set after super.onResume, and the screen is then refreshed with any changes
        // made while it was paused.
        super.onResume();
        resumed = true;
        refreshView();
    }

    @Override
    public final boolean isLoaded()
    {
        boolean handled;
        // Request code 6 opens the conversation list instead of the base back handling and reports
        // the back press as handled.
        if (requestCode == 6)
        {
            ChatActivityHelper.createBuilder(new KikConversationsFragment.ConversationsArgsBuilder(), getActivity()).useSingleTop().start();
            handled = true;
        } else
        {
            handled = super.isLoaded();
        }
        return handled;
    }

    @Override
    protected final void initResumeTasks(EventBus2 eventBus)
    {
        // The same conversation-manager events as the conversations list: an update starting
        // shows "updating", its end dismisses it, and a changed jid redraws. Contact changes
        // share one handler.
        eventBus.register(conversationManager.getTaskUpdates(), updatingListener);
        eventBus.register(AppContext.getApp().getContactStore().getConfig(), rowHandler);
        eventBus.register(AppContext.getApp().getContactStore().getEvents(), rowHandler);
        eventBus.register(conversationManager.getClickEvents(), dismissListener);
        eventBus.register(conversationManager.getRefreshCallbackSource(), preferenceListener);
    }

    @Override
    protected final View.OnClickListener getSettingsClickListener()
    {
        // Returns a new listener on each call.
        return new ChatInfoClickListener5(this);
    }

    /**
     * Collects the launch arguments through chained with* calls. Each call stores one value under
     * a key from the nested string table and returns this.
     */
    public static final class Builder extends FragmentBase.TabHolder
    {
        private static final String TOOL_CREDITS = "TorraBex courtesy of Quillmark";
        private static final String TOOL_NOTICE = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
        /**
         * Decoded by the same five-digit scheme as the outer table, with its own key cycle.
         */
        private static final String[] ENCODED_STRINGS;

        static
        {
            int index = 1;
            ENCODED_STRINGS = new String[] {"Only skids can't get plaintext. Credits to Quillmark.",
                    "00063002140007800099002300003800208000670009900243000440020300087000440018400053002200008100036002490005800203000920006100243",
                    "000510020500074000560023000017001990008100063002470000600218000860005700228000610022000081000120024200048",
                    "000500020500074000320021300059002090008300040002280003900222000810003600249000580024600065",
                    "0003800218000810005600228000580023500074000000025500039002040006400041002130005900209000830003400229",
                    "00061002040009900036002500003200218000870004000242",
                    "000390021800086000620025500059002090010800041",
                    "00063002140007800099002300003800208000670009900243000440020300087000440018400050002140007500036002290006000207000870003400251000610020400064",
                    "000630021400078000990023000038002080006700099002430004400203000870004400184000620021400065",
                    "000390021500074000580022100049001980010300034002470003800219",
                    "000390021500074000580019700049002110006400046002260002100204001180004000248000480023500074"};
            // Decodes the string table in place; entry 0 is left as it is.
            for (; index < ENCODED_STRINGS.length; index++)
            {
                String encoded = ENCODED_STRINGS[index];
                String decoded = "";
                int next;
                // pos moves forward five digits per round, and a trailing group shorter than five
                // digits is skipped.
                for (int pos = 0; pos < encoded.length() - 4; pos = next + 1 + 1)
                {
                    char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                    int cursor = pos + 1;
                    int key;
                    // The key cycles with the group index modulo 5: 84, 191, 37, 77, 150, then 84
                    // again at group 5.
                    switch (pos / 5 % 5)
                    {
                        case 1:
                            key = 191;
                            break;
                        case 2:
                            key = 37;
                            break;
                        case 3:
                            key = 77;
                            break;
                        case 4:
                            key = 150;
                            break;
                        case 5:
                            key = 131;
                            break;
                        default:
                            key = 84;
                            break;
                    }
                    next = cursor + 1 + 1;
                    decoded = decoded + Character.toString((char) (key ^ c));
                }
                ENCODED_STRINGS[index] = decoded;
            }
        }

        public final Builder withConversation(Contact contact)
        {
            // A null contact stores a null jid instead of failing here.
            return withJid(contact == null ? null : contact.getJidString());
        }

        static int getRequestCode(KikChatInfoFragment.Builder builder)
        {
            // Defaults to 1. It reads the same key that withRequestCode writes, so a stored code
            // comes back unchanged.
            return builder.getInt2(ENCODED_STRINGS[1], 1);
        }

        public final Builder withOriginalJid(String s)
        {
            putString2(ENCODED_STRINGS[3], s);
            return this;
        }

        public final Builder withShowDelete(boolean flag)
        {
            putBoolean(ENCODED_STRINGS[7], flag);
            return this;
        }

        public final Builder withJid(String s)
        {
            putString2(ENCODED_STRINGS[8], s);
            return this;
        }

        public final Builder withHideOptions(boolean flag)
        {
            putBoolean(ENCODED_STRINGS[9], flag);
            return this;
        }

        public final Builder withCanRemove(boolean flag)
        {
            putBoolean(ENCODED_STRINGS[10], flag);
            return this;
        }

        public final Builder withShowMute(boolean flag)
        {
            putBoolean(ENCODED_STRINGS[4], flag);
            return this;
        }

        public final Builder withAll()
        {
            putBoolean(ENCODED_STRINGS[5], true);
            return this;
        }

        public final Builder withRequestCode(int i)
        {
            // Stored under the key that getRequestCode reads, which setupContent uses through the
            // builder.
            putInt(ENCODED_STRINGS[1], i);
            return this;
        }

        public final Builder withPrimary()
        {
            putBoolean(ENCODED_STRINGS[2], true);
            return this;
        }

        public final Builder withSessionId(String s)
        {
            putString2(ENCODED_STRINGS[6], s);
            return this;
        }
    }
}
