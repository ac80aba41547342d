/*
 * Shows the info screen for a hashtag group that the user can view and join but is not yet a
 * member of. The group travels in the fragment arguments, written by Builder.withGroup and read
 * back in onCreate through Builder.getGroup. onCreate must succeed before the base class calls
 * loadChatInfo, setupContent or loadMembers, because all three use the group and loadMembers also
 * uses the presenter. The join button starts joinGroup, which sends the join request and hands the
 * result to JoinGroupResultListener. Each class rebuilds its own string table once, in a static
 * initializer, and reads event names, an argument key and a content description from it.
 */
package kik.pikik2ghl.chat.fragment;

import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;

import com.fenterex.cache.ImageRequest2;
import com.fenterex.imageutil.ResourceNameResolver;
import com.fenterex.input.fragment.FragmentBase;

import app.model.Article;
import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.util.ChatListAdapter;
import kik.pikik2ghl.util.KikDisplayOnlyGroupParcelable;
import kik.pikik2ghl.util.UserNames;
import kik.pikik2ghl.util.ViewUtils;

/**
 * Fills the shared chat-info layout from the base class with one group's details, one join button
 * and the member list.
 */
public class KikHashtagChatInfoFragment extends BaseChatInfoFragment
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Nimbleford";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nimbleford";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Nimbleford.", "001080006700044002120022500102000690004300207002250012400095000440021000234001120007200037001930023400123000660003500199", "001080009900012002440015800102001010001100239001580012400099000020024700208", "0010600101000300024500204000740004300012001600022000078001040000600233002080007200076000310023900203000950004300004002430015800095001210000200246002150007500110000090016000202000640004300025002320021500092000430001100242002230007200102000080023800202", "000960012300008002380021900075000430006100245002200006700098000140016000249000930010000024002400015800127001210000200230002150006700110"};
    // Decodes the string table in place: five-digit codes XORed with a rotating key.
    static
    {
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++)
        {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            // Starts empty for each entry, and each five-digit group adds one character, so a
            // 25-digit entry yields a 5-character string.
            String decoded = "";
            // Index 0 is skipped by the outer loop and stays as written. The bound length minus 4
            // keeps substring(j, j + 5) in range, so any trailing digits short of a full group of
            // five are dropped.
            for (int j = 0; j < encoded.length() - 4; j+=5)
            {
                int code = Integer.parseInt(encoded.substring(j, j + 5));
                char c = (char) code;
                int keyInt = 0;
                // The key cycles with the character's position: the 1st, 6th, 11th character use
                // the default key, the 2nd, 7th use the case-1 key, and so on.
                switch ((j / 5) % 5)
                {
                    default: keyInt = 47; break;
                    case 1: keyInt = 11; break;
                    case 2: keyInt = 109; break;
                    case 3: keyInt = 128; break;
                    case 4: keyInt = 190; break;
                    case 5: keyInt = 233; break;
                }
                c = (char) (((int) c) ^ keyInt);
                decoded = decoded + Character.toString(c);
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decoded;
        }
    }
    /**
     * Created in onCreate only after a group is found, and used by loadMembers to fill
     * memberListView.
     */
    private ChatListAdapter presenter;
    /**
     * The group read from the arguments. It is non-null after onCreate returns, since a missing
     * group throws there.
     */
    Article group;
    /**
     * Wraps the fragment arguments so the group can be read back from the same bundle key that
     * withGroup wrote.
     */
    private Builder builder = new Builder();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This event is sent before the group is checked, so it goes out even when onCreate then
        // throws.
        this.chatInfoStore.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]).send();
        this.builder.setBundle(getArguments());
        this.group = this.builder.getGroup();
        if (this.group != null)
        {
            this.presenter = new ChatListAdapter(getActivity(), this.contactImageLoader);
            this.chatInfoStore.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]).send();
            return;
        }
        // Reached only when the arguments hold no group. Failing here keeps the later load methods
        // from using a null group.
        throw new IllegalArgumentException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
    }

    @Override
    protected final void loadChatInfo()
    {
        // Asks for an image sized to the measured view, so this needs the profile picture view to
        // have been laid out already.
        ImageRequest2 profilePicRequest = ImageRequest2.create(this.group.getAuthor(), this.profilePic.getMeasuredWidth(), this.profilePic.getMeasuredHeight());
        this.profilePic.load(profilePicRequest, this.contactImageLoader);
        int memberCount = this.group.getItems().size();
        // Shows the current member count against a fixed maximum of 50, for example 12 members
        // gives the string built from 12 and 50.
        this.groupCountView.setText(KikApplication.getFormattedString(R.string.group_members_of_max, memberCount, 50));
        ViewUtils.showViews(this.groupCountView);
        this.usernameView.setText(this.group.getTitle());
        // Falls back to the title when the description is null or empty, so nameView never stays
        // blank when a title exists.
        if (UserNames.isNullOrEmpty(this.group.getDescription()))
        {
            this.nameView.setText(this.group.getTitle());
        }
        else
        {
            this.nameView.setText(this.group.getDescription());
        }
        // Sets an 8 dp top padding and zero bottom padding, and uses the left padding for the
        // right side as well.
        this.nameView.setPadding(this.nameView.getPaddingLeft(), KikApplication.dpToPx(8), this.nameView.getPaddingLeft(), 0);
    }

    // Joins the hashtag group, showing progress while the request runs.
    static void joinGroup(KikHashtagChatInfoFragment fragment)
    {
        ProgressDialogFragment progressDialog = new ProgressDialogFragment(KikApplication.getStringRes(R.string.label_title_loading), true);
        progressDialog.setCancelable(false);
        progressDialog.disableCancelOnTouchOutside();
        // Shows the "working" dialog without letting it be cancelled. JoinGroupResultListener gets
        // the fragment, so it can act on this dialog when the request finishes.
        fragment.showProgressDialog(KikApplication.getStringRes(R.string.working_), false);
        String hashtag = fragment.group.getTitle();
        // Sends the group title with its join token. The hashtag is passed on so the result
        // listener knows which group the request was for.
        fragment.chatInfoService.copyFile(hashtag, fragment.group.getJoinToken())
                .addListener(new JoinGroupResultListener(fragment, hashtag));
    }

    @Override
    protected final void loadMembers(boolean rebuild)
    {
        // Hands off to the adapter. Passing true asks it to rebuild the list, while setupContent
        // passes false.
        this.presenter.refreshAdapter(rebuild, this.group, this.memberListView);
    }

    @Override
    protected final void setupContent()
    {
        // Clears any buttons from an earlier call so that repeated setup leaves exactly one join
        // button.
        this.buttonList.removeAllViews();
        // Builds a state-dependent icon from the coloured and white versions of the same drawable.
        StateListDrawable drawableLeft = this.selectorDrawableFactory.createStateDrawable(R.drawable.talkto_color, R.drawable.talkto_white);
        View joinGroupButton = createButton(KikApplication.getStringRes(R.string.join_group), drawableLeft, new JoinGroupClickListener(this));
        ResourceNameResolver.setContentDescriptionSafe(joinGroupButton, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        addButtonView(joinGroupButton);
        // Fills the member list once the button row is in place.
        loadMembers(false);
    }

    @Override
    protected final View.OnClickListener getSettingsClickListener()
    {
        // The settings action is replaced here by a listener that copies the group's tag.
        return new CopyGroupTagClickListener(this);
    }

    /**
     * Stores and reads the group in an argument bundle through inherited parcelable helpers. One
     * instance is used both to build the arguments and to read them back.
     */
    public static final class Builder extends FragmentBase.TabHolder
    {
        private static final String TorraBex_Credits = "TorraBex courtesy of Nimbleford";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nimbleford";
        private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Nimbleford.", "00233002250017500169000450023500227001730023600111002290022400168001690006200234002330017600169000590024000233001630023400056002360025200234002040005200233001920016500244000530024600233001630019600053002270025200141002330005900237002060018200230000580023900237001700024300115002250022400165002430002000236002380017100195000520024100248001680023000036002050023000168002540002600240002310017700247"};
        // Decodes the string table in place: five-digit codes XORed with a rotating key.
        static
        {
            for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++)
            {
                String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
                String decoded = "";
                for (int j = 0; j < encoded.length() - 4; j+=5)
                {
                    int code = Integer.parseInt(encoded.substring(j, j + 5));
                    char c = (char) code;
                    int keyInt = 0;
                    switch ((j / 5) % 5)
                    {
                        default: keyInt = 130; break;
                        case 1: keyInt = 136; break;
                        case 2: keyInt = 196; break;
                        case 3: keyInt = 135; break;
                        case 4: keyInt = 93; break;
                        case 5: keyInt = 190; break;
                    }
                    c = (char) (((int) c) ^ keyInt);
                    decoded = decoded + Character.toString(c);
                }
                TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decoded;
            }
        }

        public final Article getGroup()
        {
            // Reads the wrapper stored by withGroup under the key at index 1 of this class's
            // table. A missing entry gives null, which onCreate treats as an error.
            KikDisplayOnlyGroupParcelable group = (KikDisplayOnlyGroupParcelable) getParcelable(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
            if (group != null)
            {
                return group.getGroup();
            }
            return null;
        }

        public final Builder withGroup(Article value)
        {
            // Wraps the group in a parcelable so it can travel in the bundle. The same key is read
            // by getGroup.
            putParcelable(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], new KikDisplayOnlyGroupParcelable(value));
            // Returns the builder so more calls can be chained.
            return this;
        }
    }

}
