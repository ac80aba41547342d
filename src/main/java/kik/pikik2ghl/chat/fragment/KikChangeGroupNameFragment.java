/*
 * Screen that lets the user rename a group. onCreate reads the group value from the fragment
 * arguments through GroupNameArgs and resolves it to an Entry held in groupInfo. onCreateView
 * inflates the layout, has ButterKnife fill _groupNameField and _confirmNameButton, wires both to
 * listeners and prefills the field with the current name. saveGroupName compares the trimmed input
 * with that name and either closes the screen or runs SetGroupNameTask through runWithProgress,
 * handing the outcome to GroupNameChangeResultListener. groupInfo is the state shared along this
 * path, and it stays null when no matching Entry is found.
 */
package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.util.FragmentArgsBase;

import kik.pikik2ghl.util.FragmentArgsBase;

import kik.app.model.Entry;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.inject.Inject;
import com.fenterex.android.MetricsStore;
import com.fenterex.imageutil.ResourceNameResolver;

import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.R;
import app.model.Contact;
public class KikChangeGroupNameFragment extends KikIqFragmentBase {
    private static final String TorraBex_Credits = "TorraBex courtesy of Marlowe";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marlowe";
    /**
     * Package-level, so other code in this package can read it. After the static block, entries 2
     * and 3 are the content descriptions set in onCreateView, and entry 1 is what saveGroupName
     * compares against when the current name is null.
     */
    static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;

    /**
     * Filled by ButterKnife.inject in onCreateView and null until then, as is _confirmNameButton.
     */
    @InjectView(R.id.new_groupname_field)
    EditText _groupNameField;

    @InjectView(R.id.confirm_name_button)
    View _confirmNameButton;

    @Inject
    MetricsStore nameService;

    /**
     * Assigned only in onCreate and only when the record is an Entry. Both later uses check it for
     * null.
     */
    Entry groupInfo;
    /**
     * Created with the fragment and filled from the arguments bundle in onCreate. Its key comes
     * from GroupNameArgs's own static table.
     */
    private GroupNameArgs args = new GroupNameArgs();

    static {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Marlowe.",
                "",
                "000120010100152000330002700012001000013300033000240001800119001580003300003000290011100130000470002700008001110013800039000190000100116",
                "000120010100152000330002700012001000013300033000240001800115001310003200016000040009800129000490002400012001250013700049000200002400100001520003300024"};
        // Every entry after the first holds five-digit character codes, each xored with a key chosen by its position
        for (int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++) {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String decoded = "";
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                switch (pos / 5 % 5) {
                    case 1:
                        key = 48;
                        break;
                    case 2:
                        key = 204;
                        break;
                    case 3:
                        key = 110;
                        break;
                    case 4:
                        key = 86;
                        break;
                    case 5:
                        key = 165;
                        break;
                    default:
                        key = 77;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ value));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
        }
    }

    public KikChangeGroupNameFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the arguments are read, so the hosting activity reports RESULT_OK even if the
        // user leaves without saving.
        this.getActivity().setResult(Activity.RESULT_OK);
        args.setBundle(this.getArguments());
        // The value read under the args key is passed to makeRecord as the record id. A null value
        // skips the lookup, leaving groupInfo null.
        String groupJid = args.getGroupName();
        if(groupJid != null) {
            Contact c = AppContext.getApp().getContactStore().makeRecord(groupJid, false);
            // instanceof is also false for a null result. A missing contact, or one that is not a
            // Entry, leaves groupInfo null.
            if(c instanceof Entry) {
                this.groupInfo = (Entry) c;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_change_group_name, container, false);
        // Must run before any field use below, since it assigns both @InjectView fields. A missing
        // id throws IllegalStateException.
        ButterKnife.inject(this, root);
        ResourceNameResolver.setContentDescriptionSafe(this._groupNameField, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
        ResourceNameResolver.setContentDescriptionSafe(this._confirmNameButton, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);

        // Both listeners receive the fragment itself, so the keyboard action and the button act on
        // the same fragment state.
        this._groupNameField.setOnEditorActionListener(new GroupNameEditorActionListener(this));
        this._confirmNameButton.setOnClickListener(new ChangeGroupNameClickListener(this));
        this.setFocusKeyboard(this._groupNameField, true);
        // With no known group or no current name, the field starts empty.
        if(groupInfo != null && groupInfo.getName() != null) {
            this._groupNameField.setText(this.groupInfo.getName());
            // Moves the cursor after the prefilled text, so for a 7-character name the selection
            // index is 7.
            this._groupNameField.setSelection(this._groupNameField.length());
        }
        return root;
    }

    // Closes right away when the name is unchanged, otherwise saves the new name while showing progress
    static void saveGroupName(KikChangeGroupNameFragment fragment) {
        // Trimming makes input that differs only by surrounding spaces count as the same name. For
        // example, " Team " becomes "Team", and if the group is already called Team the screen
        // just closes.
        String newName = fragment._groupNameField.getText().toString().trim();
        // With no known group there is nothing to save, so the screen just closes.
        if (fragment.groupInfo == null) {
            fragment.finishWithResult();
            return;
        }
        String currentName = fragment.groupInfo.getName();
        // A null current name is replaced by table entry 1 before equals, so the comparison never
        // takes null as its argument.
        if (newName.equals(currentName == null ? TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1] : currentName)) {
            fragment.finishWithResult();
        } else {
            // The outcome goes to GroupNameChangeResultListener, attached to whatever
            // runWithProgress returns. On this branch this method does not finish the screen
            // itself.
            fragment.runWithProgress(new SetGroupNameTask(fragment, newName),
                    fragment.getString(R.string.saving_))
                    .addListener(new GroupNameChangeResultListener(fragment));
        }
    }

    @Override
    protected final int getSoftInputMode() {
        return 16;
    }

    @Override
    protected final int getTitleResId() {
        return R.string.title_group_name;
    }

    /**
     * Typed wrapper over the fragment arguments bundle. It stores the group value under one fixed
     * key, decoded from its own table with its own set of position keys.
     */
    public static final class GroupNameArgs extends FragmentArgsBase {
        private static final String TorraBex_Credits = "TorraBex courtesy of Marlowe";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marlowe";
        private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;

        static {
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Marlowe.",
                    "000620021300242001090023800060002150024000040001720005000212002450010900253000610022100237001090024800039002210025400046002510005900200001830000800247000620025500241000340024000050002170022200049002410003200204002150003400243000480025000235000340024900056002170024700055001760001800206002460005400238000310021300253"};
            // Every entry after the first holds five-digit character codes, each xored with a key chosen by its position
            for (int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++) {
                String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
                String decoded = "";
                for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                    char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                    int key;
                    switch (pos / 5 % 5) {
                        case 1:
                            key = 188;
                            break;
                        case 2:
                            key = 153;
                            break;
                        case 3:
                            key = 67;
                            break;
                        case 4:
                            key = 158;
                            break;
                        case 5:
                            key = 171;
                            break;
                        default:
                            key = 85;
                            break;
                    }
                    decoded = decoded + Character.toString((char) (key ^ value));
                }
                TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
            }
        }

        public GroupNameArgs() {
        }

        /**
         * Returns this so argument-building calls can be chained. It writes to the same key
         * getGroupName reads, so both must keep using entry 1.
         */
        public final GroupNameArgs withGroupName(String groupName) {
            this.putString2(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], groupName);
            return this;
        }

        public final String getGroupName() {
            // Reads what withGroupName stored. onCreate treats a null result as no group and
            // leaves groupInfo null.
            return this.getString2(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        }
    }
}
