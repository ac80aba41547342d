package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.util.FragmentArgsBase;

import kik.pikik2ghl.util.FragmentArgsBase;
import org.torrabex.Base64Decoder;
import org.torrabex.Logger2;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import kik.pikik2ghl.KikDataProvider;
import kik.pikik2ghl.R;
import kik.pikik2ghl.AppContext;
import app.model.Contact;
import kik.app.model.Entry;
import app.StringVault;


public class KikPickContactFragment extends KikDefaultContactsListFragment
{
    private Bundle pendingExtras;
    private Entry searchResult;
    private List selectedContacts;
    private ContactPickState state;
    private static final Logger2 codec;
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";
    private static final String TorraBex_Encrypted_Strings[] = {
        "Only skids can't get plaintext. Credits to Quillfeather.", "00071000400009200130002210011100042001160018900218001200003200084001660024200126000320008000191002090009800053", "001110004600089001800022100126000440008600166002210009900047001150018700213000960004600080", "00106000400009100190002090012600122", "00055", "001030004000092002520019600126000460008100252002090011600053000690017900154001020004000083", "0010300040000920016200221001110004200084001890021800120000320008400166002100012600032000800025200211001260004600066001620024100116000530006900179002540010100037001010018300192001210005100089", "000950004000090001620021600105000070006900179002110009700036000890016600227001260003200071001620020900126000000008400166002210012200040000670017100154000730002500099001280024500083000070010100147002430006500004001210013400235000940000400100001350024800088"
    };

    /**
     * Runs once at class load. Each later entry is read as 5-digit groups; each group becomes a
     * char XORed with a key picked by its group index mod 5. For example, the seventh group (j =
     * 30) has index 6, 6 % 5 = 1, so it uses key 65.
     */
    static 
    {
        // Decode the numeric string table in place; entry 0 is left as is
        for(int i = 1; i < TorraBex_Encrypted_Strings.length; i++)
        {
            String s = TorraBex_Encrypted_Strings[i];
            String s1 = "";
            // The bound j < length - 4 means any trailing group shorter than 5 digits is ignored.
            for(int j = 0; j < s.length() - 4; j += 5)
            {
                char c = (char)Integer.parseInt(s.substring(j, j + 5));
                int l;
                switch(j / 5 % 5)
                {
                default:
                    l = 12;
                    break;

                case 1:
                    l = 65;
                    break;

                case 2:
                    l = 55;
                    break;

                case 3:
                    l = 210;
                    break;

                case 4:
                    l = 180;
                    break;

                case 5:
                    l = 127;
                    break;
                }
                s1 = s1 + Character.toString((char)(l ^ c));
            }

            TorraBex_Encrypted_Strings[i] = s1;
        }

        // This must come after the loop, because the codec is looked up by the decoded entry 1,
        // not the raw digits.
        codec = Base64Decoder.decode(TorraBex_Encrypted_Strings[1]);
    }

    public KikPickContactFragment()
    {
        state = new ContactPickState();
    }

    /**
     * A null bundle, or a bundle without the expected string, does nothing and leaves the fragment
     * open.
     */
    public final void handleContactExtra(Bundle bundle)
    {
        if(bundle != null)
        {
            String s1 = bundle.getString(TorraBex_Encrypted_Strings[5]);
            if(s1 != null)
            {
                // If the value matches the current user's key or any contact already selected, the
                // fragment finishes without adding anything, so nothing is added twice.
                boolean flag = s1.equals(StringVault.load(AppContext.getApp().getDataStore()).getKey().getKey());
                for(Iterator iterator = selectedContacts.iterator(); iterator.hasNext();)
                {
                    String s2 = (String)iterator.next();
                    if(s1.equals(s2))
                    {
                        flag = true;
                        break;
                    }
                }

                if(flag)
                {
                    finishWithResult();
                    return;
                }
                // The value is copied under a different key because setResultData passes it on from
                // there.
                Bundle bundle1 = new Bundle();
                bundle1.putString(TorraBex_Encrypted_Strings[6], s1);
                setResultData(bundle1);
                finishWithResult();
                return;
            }
        }
    }

    @Override
    protected final boolean canAddContacts()
    {
        return true;
    }

    @Override
    protected final int getTitleResId()
    {
        return R.string.title_add;
    }

    @Override
    protected final String getContextTitle()
    {
        return null;
    }

    @Override
    protected final String getHintText()
    {
        return getString(R.string.format_no_contacts_found_click_to_add_contacts);
    }

    @Override
    protected final String getSearchHint()
    {
        return null;
    }

    @Override
    protected final void logContactsImpression()
    {
        super.logContactsImpression();
        KikAddContactFragment.ArgsBuilder argsbuilder = new KikAddContactFragment.ArgsBuilder();
        argsbuilder.setMode(3).setUsername(getCurrentQuery());
        restoreQueryAndFocus();
        showFragment(argsbuilder).addListener(new PickContactStateListener(this));
    }

    @Override
    protected final boolean isAddingMembers()
    {
        return true;
    }

    @Override
    protected final boolean isGroupMode()
    {
        return false;
    }

    @Override
    protected final boolean isLoadingMore()
    {
        return true;
    }

    @Override
    protected final boolean isRefreshing()
    {
        return false;
    }

    @Override
    protected final void loadContacts(String s1, boolean flag)
    {
        // Builds the path as the prefix followed by each selected item plus a separator, including
        // after the last one. For items a and b, the path is prefix + a + sep + b + sep. An empty
        // selection yields only the prefix.
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(TorraBex_Encrypted_Strings[3]);
        String s2;
        String s3;
        for(Iterator iterator = selectedContacts.iterator(); iterator.hasNext(); stringbuilder.append((new StringBuilder()).append(s2).append(TorraBex_Encrypted_Strings[4]).toString()))
            s2 = (String)iterator.next();

        s3 = stringbuilder.toString();
        setAvatarUri(Uri.withAppendedPath(KikDataProvider.itemsUri, s3));
        super.loadContacts(s1, flag);
    }

    @Override
    protected final void onQueryResults(String s1, String s2)
    {
        KikDialogFragment.Builder builder = new KikDialogFragment.Builder(getResources());
        builder.setMessage(getString(R.string.are_sure_add_user_to_convo, new Object[] {
            s2
        })).setTitle(getString(R.string.title_add_to_conversation_question)).setNegativeButton(R.string.title_no, new PickContactDismissListener(this)).setPositiveButton(R.string.title_yes, new PickContactClickListener(this, s1));
        // s1 is passed on to the Yes listener, and s2 only appears in the message text.
        showDialog(builder.fragment, KikScopedDialogFragment.DialogScope.DEFAULT_SCOPE, TorraBex_Encrypted_Strings[2]);
    }

    @Override
    protected final void onContactChosen(Contact contact)
    {
        if(contact == null)
            return;
        // Private contacts first go through the chat info screen in mode 3. Other contacts go
        // straight to the confirmation dialog.
        if(contact.isPrivate())
            createChatInfoFragment(contact, 3).addListener(new PickContactCallback(this));
        else
            onQueryResults(contact.getJidString(), contact.getName());
    }

    @Override
    protected final void readArguments(Bundle bundle)
    {
        state.setBundle(bundle);
        // The list from the arguments is appended to lowercaseNames, not put in its place.
        ArrayList arraylist = (ArrayList)state.getSerializable(ContactPickState.TorraBex_Encrypted_Strings[3]);
        lowercaseNames.addAll(arraylist);
    }

    /**
     * Left empty on purpose, so choosing a contact here never starts a chat.
     */
    @Override
    protected final void startChatWith(Contact contact)
    {
    }

    @Override
    public void onActivityResult(int i, int j, Intent intent)
    {
        // -1 is Activity.RESULT_OK. The result is only stored here and handled in onResume. Any
        // other request, result or missing extra restores the search query and focus instead.
        if(i == 1559 && j == -1 && intent.hasExtra(TorraBex_Encrypted_Strings[7]))
            pendingExtras = intent.getBundleExtra(TorraBex_Encrypted_Strings[7]);
        else
            restoreQueryAndFocus();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        state.setBundle(getArguments());
        // A single preselected value takes precedence over the search key, and the search is then
        // skipped.
        String s1 = state.getString(ContactPickState.selectedKey);
        if(s1 != null)
        {
            selectedContacts = new Vector();
            selectedContacts.add(s1);
            return;
        }
        try
        {
            // A missing key or a null search result surfaces as a NullPointerException. In that
            // case the fragment finishes at once.
            String s2 = state.getString(ContactPickState.contactsKey);
            searchResult = (Entry) AppContext.getApp().getContactStore().makeRecord(s2, false);
            selectedContacts = searchResult.getItems();
            return;
        }
        catch(NullPointerException nullpointerexception)
        {
            finishWithResult();
            return;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Extras stored by onActivityResult are applied here, once the fragment is resumed.
        if(pendingExtras == null)
        {
            return;
        } else
        {
            handleContactExtra(pendingExtras);
            return;
        }
    }

    /**
     * Reads this fragment's arguments through two keys that are decoded when the class loads.
     */
    public static final class ContactPickState extends FragmentArgsBase
    {
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";
        private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";
        private static final String TorraBex_Encrypted_Strings[] = {
            "Only skids can't get plaintext. Credits to Quillfeather.", "0004900094000940016000231000310007200087001860022900006000690008200190", "00049000940009400160002310002500066000930017200216000560007300114001860024900034000770008200161", "000610006900090001650025400053000710008200186002490003400077000820016100241000360007700086002510021000014001200009900148002000001600101001250012900210000040010500117001380019400005001050009900134"
        };
        private static String contactsKey;
        private static String selectedKey;

        /**
         * Same decoding scheme as in the outer class, but with its own key table.
         */
        static 
        {
            // Decode the numeric string table in place; entry 0 is left as is
            for(int i = 1; i < TorraBex_Encrypted_Strings.length; i++)
            {
                String s = TorraBex_Encrypted_Strings[i];
                String s1 = "";
                for(int j = 0; j < s.length() - 4; j += 5)
                {
                    char c = (char)Integer.parseInt(s.substring(j, j + 5));
                    int l;
                    switch(j / 5 % 5)
                    {
                    default:
                        l = 86;
                        break;

                    case 1:
                        l = 44;
                        break;

                    case 2:
                        l = 49;
                        break;

                    case 3:
                        l = 213;
                        break;

                    case 4:
                        l = 151;
                        break;

                    case 5:
                        l = 191;
                        break;
                    }
                    s1 = s1 + Character.toString((char)(l ^ c));
                }

                TorraBex_Encrypted_Strings[i] = s1;
            }

            // Both keys are assigned only after decoding. Until this class has loaded, they are
            // null.
            contactsKey = TorraBex_Encrypted_Strings[1];
            selectedKey = TorraBex_Encrypted_Strings[2];
        }

    }

}
