/*
 * A contact picker that collects a set of user identifiers and returns them to the caller as a
 * parcelable array in a result bundle. readArguments loads the options from Args and splits the
 * incoming users into already-selected contacts and pending identifiers that still need to be
 * looked up. The selected and pending counts together decide whether another pick is allowed
 * (selectionLimit), whether the result can be returned (pickCount), and whether the top bar is
 * shown. In single-select mode the first selection returns the result at once.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.fenterex.async.Deferred;
import com.fenterex.cards.util.UserDataParcelable;
import com.fenterex.sdkutils.CallbackFactory;
import com.fenterex.view.adapters.ContactListAdapter2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import app.StringVault;

import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;

public class KikPickUsersFragment extends KikMultiselectContactsListFragment
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Nightquill";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightquill";
    private static final String[] TorraBex_Encrypted_Strings = {
		"Only skids can't get plaintext. Credits to Nightquill.",
		"002270019400039000730023300203001920002500106002290021800216000100010700225002070019800041001190024400134002490000900074002130022800255000190007400197002280023800015000770019700236002440002500074001970025000248",
		"002030019600034001270023300218001980004500109002330019900197000080011200225001960019600043",
		"",
		"0022700194000390007300233002030019200025001060022900218002160001000107002250020700198000410011900244001340023800020000770021000233002440002800075001970025100238000000009200195002520023800008000700021300251002380003000074",
		"0022700194000390007300233002030019200025001060022900218002160001000107002250020700198000410011900244001340023800020000770021000233002440001000080002040025200238000300009200196002470025400031000920021000251",
		"002510019400033001050023600205002370006200120002310019700206000340010900215002180020200060001050022900218002340004700109002330022200194000560009600174002370024300024000750019300247002370003000088001990022900238000020007700223002500023800031000760020400252"
	};

    // Decodes every entry after the first in place: five digits per char, XORed with a rotating key
    static
    {
        // Entry 0 is left as it is. Each later entry is replaced in place, so the lookups below
        // only see the rewritten values once class initialization has finished.
        for(int index = 1; index < TorraBex_Encrypted_Strings.length; index++)
        {
            String encoded = TorraBex_Encrypted_Strings[index];
            String decoded = "";
            int step;
            // Each pass moves pos forward by five: next is pos+1, step is pos+3, and the update
            // adds two more. The bound keeps a full five-digit group in range, so a trailing group
            // shorter than five digits is dropped.
            for(int pos = 0; pos < encoded.length() - 4; pos = step + 1 + 1)
            {
                char code = (char)Integer.parseInt(encoded.substring(pos, pos + 5));
                int next = pos + 1;
                int key;
                // The key cycles with each group's index: pos 0 picks the default key, pos 5 picks
                // case 1, pos 20 picks case 4, and pos 25 wraps back to the default.
                switch(pos / 5 % 5)
                {
                    case 1:
                        key = 171;
                        break;
                    case 2:
                        key = 76;
                        break;
                    case 3:
                        key = 25;
                        break;
                    case 4:
                        key = 128;
                        break;
                    case 5:
                        key = 223;
                        break;
                    default:
                        key = 168;
                        break;
                }
                step = next + 1 + 1;
                decoded = decoded + Character.toString((char)(key ^ code));
            }
            TorraBex_Encrypted_Strings[index] = decoded;
        }
    }

    /**
     * The minimum number of selected plus pending users needed before onComposeReady returns a
     * result.
     */
    private int pickCount;
    /**
     * The maximum number of selected plus pending users. A value of -1 turns off the limit checks,
     * and 1 switches on single-select mode in readArguments.
     */
    private int selectionLimit;
    /**
     * User identifiers requested by the caller that are not yet matched to a contact record. They
     * count toward both limits alongside the selected contacts.
     */
    private List pendingUsers;
    /**
     * Identifiers handed to addContactNames, including the current user when showSelf is set. When
     * this list is non-empty, the fragment reports group mode.
     */
    private List preselectedUsers;
    private boolean showSelf;
    private KikPickUsersFragment.Args args3;
    private boolean singleSelect;

    public KikPickUsersFragment()
    {
        pendingUsers = new ArrayList();
        preselectedUsers = new ArrayList();
        showSelf = true;
        args3 = new KikPickUsersFragment.Args();
        singleSelect = false;
    }

    @Override
    protected final void onComposeReady()
    {
    	Bundle b = null;	
        // Pending and selected users are counted together. For example, with pickCount 2, one
        // selected contact and no pending users, the total of 1 falls short, so the dialog is
        // shown and nothing is returned.
        if(getSelectedContacts().size() + pendingUsers.size() >= pickCount){ 
        	b = new Bundle();
	        // Pending users fill the array first, then selected contacts, and cur runs across both
	        // loops. The array length therefore equals the total that was checked above.
	        UserDataParcelable data[] = new UserDataParcelable[getSelectedContacts().size() + pendingUsers.size()];
	        int cur = 0;
	        String jid;
	        for(Iterator iterator = pendingUsers.iterator(); iterator.hasNext(); cur++)
	        {
	            jid = (String)iterator.next();
	            // A pending user has no contact record yet, so only its identifier is stored and
	            // the other two fields are null.
	            data[cur] = new UserDataParcelable(jid, null, null);
	        }
	
	        String s;
	        for(Iterator i = getSelectedContacts().iterator(); i.hasNext(); cur++)
	        {
	            s = (String)i.next();
	            // A record is obtained for each selected identifier so that its nickname, name and
	            // bio can go into the parcel.
	            app.model.Contact c = AppContext.getApp().getContactStore().makeRecord(s, true);
	            data[cur] = new UserDataParcelable(c.getDisplayNickname(), c.getName(), c.getBio());
	        }
	        b.putParcelableArray(TorraBex_Encrypted_Strings[1], data);
        } else {
        	KikDialogFragment.Builder builder = new KikDialogFragment.Builder(getResources());
            builder.setMessage(getString(R.string.select_x_people, new Object[] {
                Integer.valueOf(pickCount)
            })).setTitle(getTitleText2()).setPositiveButton(R.string.ok, null);
            // When the minimum is not met, b stays null, so the fragment shows the dialog and
            // stays open instead of finishing.
            showDialog(builder.fragment, KikScopedDialogFragment.DialogScope.MODAL, TorraBex_Encrypted_Strings[2]);
        }
        if(b != null){
	        setResultData(b);
	        finishWithResult();
        }
    }

    @Override
    protected final void bindContactItem(app.model.Contact contact, ContactListAdapter2.ViewHolder viewHolder, Cursor cursor, int i)
    {
        // A new contact is refused only when the total has reached the limit, the contact is not
        // already selected, and the limit is not -1. Binding an already-selected contact still
        // goes through to super. For example, with a limit of 3, two selected and one pending, an
        // unselected contact is blocked.
        if(getSelectedContacts().size() + pendingUsers.size() >= selectionLimit && !getSelectedContacts().contains(contact.getJidString()) && selectionLimit != -1)
        {
            if(getSelectedContacts().size() + pendingUsers.size() >= selectionLimit)
            {
                Toast toast;
                int count;
                
                // A limit of 1 uses the singular message. Any other limit formats the plural
                // message with the limit itself, and duration 0 is Toast.LENGTH_SHORT.
                if(selectionLimit == 1)
                	toast = Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.toast_unable_to_select_another_person), 0);
                else
                {
                    count = selectionLimit;
                    Object args[] = new Object[] {
                        Integer.valueOf(count)
                    };
                    toast = Toast.makeText(getActivity(), String.format(getActivity().getResources().getString(R.string.toast_unable_to_select_more_people_plural), args), 0);
                }
                toast.show();
                return;
            }
        } else
        {
            super.bindContactItem(contact, viewHolder, cursor, i);
            // After a successful bind, the recipient field is cleared whenever a search query is
            // saved and differs from table entry 3.
            if(savedQuery != null && !savedQuery.equals(TorraBex_Encrypted_Strings[3]))
                clearToField();
        }
    }

    @Override
    protected final void readArguments(Bundle bundle)
    {
        // Args reads every option from the same bundle, so it has to be attached before any getter
        // is called.
        args3.setBundle(bundle);
        pickCount = args3.getCount();
        selectionLimit = args3.getSelectionLimit();
        showSelf = args3.getShowSelf();
        ArrayList pending = args3.getStringArrayList(TorraBex_Encrypted_Strings[4]);
        List preselected = args3.getStringArrayList(TorraBex_Encrypted_Strings[5]);
        // With a limit of 1, the list is switched to single selection before any users are added.
        // This also stops pending users from being loaded below.
        if(selectionLimit == 1)
        {
            singleSelect = true;
            enableSingleSelection();
        }
        // Only the identifier of the current user's key is added, taken from the stored data. That
        // is enough to make the fragment report group mode.
        if(showSelf)
            preselectedUsers.add(StringVault.load(AppContext.getApp().getDataStore()).getKey().getKey());
        if(preselected != null && preselected.size() > 0)
            preselectedUsers.addAll(preselected);
        // Pending users are accepted only in multi-select mode, and only when nothing is
        // preselected or showSelf is set. preselectedUsers is never null here because the
        // constructor creates it.
        if(pending != null && selectionLimit != 1 && (preselectedUsers == null || preselectedUsers.size() == 0 || showSelf))
            pendingUsers.addAll(pending);
        if(preselectedUsers.size() > 0)
        {
            // Removing preselected identifiers from the pending list keeps them from being counted
            // twice.
            pendingUsers.removeAll(preselectedUsers);
            addContactNames((ArrayList)preselectedUsers);
        }
        // The loop walks a copy because it removes entries from pendingUsers as it goes. Iterating
        // the live list while removing from it would throw ConcurrentModificationException.
        List copyPendingUsers = new Vector();
        copyPendingUsers.addAll(pendingUsers);
        Iterator i$ = copyPendingUsers.iterator();
        do
        {
            if(!i$.hasNext())
                return;
            String jid = (String)i$.next();
            app.model.Contact c = AppContext.getApp().getContactStore().parseRecord(jid);
            // An identifier with no local record stays pending. A search update is posted for it,
            // and an asynchronous fetch is started whose callback receives this fragment and the
            // identifier.
            if(c == null)
            {
                postSearchUpdate(jid);
        		AppContext.getApp().getContactStore().fetchItem(jid).addListener(new PickUsersResultCallback(this, jid));
            } else
            {
                // Once a record is found, the identifier leaves the pending list before it is
                // selected, so the counts seen by bindContactItem do not include it twice.
                pendingUsers.remove(jid);
                // When the list adapter already exists, the contact goes through bindContactItem
                // so the limit check applies. Otherwise it is added to the selection directly and
                // the selection hook runs.
                if(contactsList.getAdapter() != null)
                    bindContactItem(c, null, null, 0);
                else
                {
                    getSelectedContacts().add(c.getJidString());
                    postContactSelected(c);
                }
            }
        } while(true);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        boolean bShow = true;
        boolean bNoContacts = false;
        // When a count is required and nothing is selected or pending, the top bar starts hidden.
        // postContactSelected shows it again.
        if(pickCount > 0 && (getSelectedContacts().size() + pendingUsers.size()) <= 0)
            bNoContacts = true;
        // Single-select mode never shows the top bar, because the first pick finishes the
        // fragment.
        if(singleSelect || bNoContacts)
            bShow = false;
        setTopBarAllowed(bShow);
        setTopBarVisible(bShow);
        enableOkButton();
    }

    @Override
    protected final void postContactSelected(app.model.Contact contact)
    {
        super.postContactSelected(contact);
        // In single-select mode, any selection that makes the total positive composes the result
        // straight away, with no OK button involved.
        if(singleSelect && getSelectedContacts().size() + pendingUsers.size() > 0)
            onComposeReady();
        else
        {
            // In multi-select mode, each selection shows the top bar again, which undoes the
            // hiding done in onViewCreated or postContactDeselected.
            setTopBarAllowed(true);
            setTopBarVisible(true);
            enableOkButton();
        }
    }

    @Override
    protected final void postContactDeselected(app.model.Contact contact)
    {
        super.postContactDeselected(contact);
        enableOkButton();
        // The bar hides only when a minimum count is required and removing this contact brings the
        // total down to zero.
        if(pickCount > 0 && (getSelectedContacts().size() + pendingUsers.size()) <= 0)
        {
            setTopBarAllowed(false);
            setTopBarVisible(false);
        }
    }

    @Override
    protected final void onContextAction(app.model.Contact contact)
    {
        // The target is resolved asynchronously. The progress dialog is shown only when the
        // deferred is not already tracking, and the listener is wrapped by CallbackFactory.forView
        // so it is bound to the current view.
        final Deferred deferred = AppContext.getApp().getContactStore().resolveTarget(contact.getJid());
        if(!deferred.isTrackingEnabled())
            showProgressDialog(getString(R.string.working_), false);
        deferred.addListener(CallbackFactory.forView(getView(), new PickUsersErrorCallback(this)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        int count;
        Toast toast;
        // Activity.RESULT_OK is -1. A result from request 1559 that carries the expected extra is
        // dropped with a toast when the limit has been reached. Every other result goes to super,
        // where it is handled normally.
        if(requestCode == 1559 && resultCode == -1 && intent.hasExtra(TorraBex_Encrypted_Strings[6]) && getSelectedContacts().size() + pendingUsers.size() >= selectionLimit && selectionLimit != -1)
        {
            if(getSelectedContacts().size() + pendingUsers.size() >= selectionLimit)
            {
                if(selectionLimit == 1)
                	toast = Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.toast_unable_to_select_another_person), 0);
                else
                {
                    count = selectionLimit;
                    Object args[] = new Object[] {
                        Integer.valueOf(count)
                    };
                    toast = Toast.makeText(getActivity(), String.format(getActivity().getResources().getString(R.string.toast_unable_to_select_more_people_plural), args), 0);
                }
                toast.show();
            }
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }
	
    @Override
    public final boolean isSelectable()
    {
        // Multiple selection is offered only outside single-select mode.
        return !singleSelect;
    }

    @Override
    protected final void postSearchUpdate(String query)
    {
        super.postSearchUpdate(query);
        // The OK button state is refreshed after every search update, including the ones posted
        // for unresolved pending users.
        enableOkButton();
    }

    @Override
    protected final String getTitleText()
    {
        return getString(R.string.action_header);
    }

    @Override
    protected final int getSoftInputMode()
    {
        // 16 is WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, so the layout resizes to make
        // room for the keyboard.
        return 16;
    }

    @Override
    protected final String getTitleText2()
    {
        return singleSelect ? KikApplication.getStringRes(R.string.select_a_person) : KikApplication.getStringRes(R.string.select_people);
    }

    @Override
    protected final String getHintText()
    {
        return getString(R.string.format_no_contacts_found_click_to_add_contacts);
    }

    @Override
    protected final String getContextMenuKey()
    {
        return getString(R.string.title_delete_contact);
    }

    @Override
    protected final String getSearchHint()
    {
        return null;
    }

    @Override
    protected final boolean isGroupMode()
    {
        // This is true whenever showSelf added the current user or the caller passed preselected
        // users.
        return preselectedUsers.size() > 0;
    }

    @Override
    protected final void onSearchQueryUpdated(String s)
    {
        // Once a query is handled as a contact, it stops counting as pending.
        pendingUsers.remove(s);
        super.onSearchQueryUpdated(s);
    }

    @Override
    protected final boolean isAddingMembers()
    {
        return true;
    }

    @Override
    protected final void showHeaderText(String s)
    {
        // The string is removed from pending before the header text is shown, so the OK button
        // state reflects the new total.
        pendingUsers.remove(s);
        super.showHeaderText(s);
        enableOkButton();
    }

    @Override
    protected final void postSelectionForQuery(String s, app.model.Contact contact)
    {
        // The string moves from pending to selected before super runs, so the total stays the same
        // when a query resolves to a contact.
        pendingUsers.remove(s);
        getSelectedContacts().add(contact.getJidString());
        super.postSelectionForQuery(s, contact);
    }

    @Override
    protected final boolean isLoadingMore()
    {
        // This fragment always reports true here.
        return true;
    }

    @Override
    protected final boolean isRefreshing()
    {
        // This fragment always reports false here.
        return false;
    }

    /**
     * Typed accessors over the fragment's argument bundle. Each setter writes one key and returns
     * this, so a caller can chain several setters before handing the bundle to the fragment.
     */
    public static final class Args extends KikContactsListFragment.FragmentArgs {

        private static final String TorraBex_Credits = "TorraBex courtesy of Nightquill";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightquill";
        private static final String[] TorraBex_Encrypted_Strings = {
			"Only skids can't get plaintext. Credits to Nightquill.",
			"0004700127001910019700094000070012500129002300008200022001010014600231000860000300123001770025100067000740008300140001930010100037000730015300220001210005900068001450019800098000400006600135",
			"0004700127001910019700094000070012500129002300008200022001010014600231000860000300123001770025100067000740008300140001930010100037000730013200199001140005500083001520020800116000480008300144002020009800055000830013400198",
			"0004700127001910019700094000070012500129002300008200022001010014600231000860000300123001770025100067000740008300140001930010100037000730014600220001230004800083001340020200100000330009000146",
			"0004700127001910019700094000070012500129002300008200022001010014600231000860000300123001770025100067000740008300140001930010100037000730015300212001110005900068001450019800098000400006600135",
			"0004700127001910019700094000070012500129002300008200022001010014600231000860000300123001770025100067000740008300140001930010100037000730014600220001230004800083001340020800115000590006700135002080010100055"
		};

        // Decodes every entry after the first in place: five digits per char, XORed with a rotating key
        static
        {
            for(int index = 1; index < TorraBex_Encrypted_Strings.length; index++)
            {
                String encoded = TorraBex_Encrypted_Strings[index];
                String decoded = "";
                int step;
                // Uses the same five-digit stepping as the outer class, but with its own set of
                // keys.
                for(int pos = 0; pos < encoded.length() - 4; pos = step + 1 + 1)
                {
                    char code = (char)Integer.parseInt(encoded.substring(pos, pos + 5));
                    int next = pos + 1;
                    int key;
                    switch(pos / 5 % 5)
                    {
                        case 1:
                            key = 22;
                            break;
                        case 2:
                            key = 212;
                            break;
                        case 3:
                            key = 149;
                            break;
                        case 4:
                            key = 55;
                            break;
                        case 5:
                            key = 238;
                            break;
                        default:
                            key = 100;
                            break;
                    }
                    step = next + 1 + 1;
                    decoded = decoded + Character.toString((char)(key ^ code));
                }
                TorraBex_Encrypted_Strings[index] = decoded;
            }
        }

    	public Args(){}

		public final Args setCount(int count)
		{
		    putInt(TorraBex_Encrypted_Strings[1], count);
		    return this;
		}
	
		public final Args setPreselected(ArrayList preselectedUsers)
		{
		    putStringArrayList(TorraBex_Encrypted_Strings[5], preselectedUsers);
		    return this;
		}
	
		public final int getSelectionLimit()
		{
		    // When no selection limit is stored, the count is used instead, and 1 if that is
		    // missing too. For example, setCount(3) on its own gives a limit of 3.
		    return getInt2(TorraBex_Encrypted_Strings[4], getInt2(TorraBex_Encrypted_Strings[1], 1));
		}
	
		public final boolean getShowSelf()
		{
		    // When the flag was never set, this reads as true, which matches the fragment's
		    // constructor default.
		    return getBooleanDefaultTrue(TorraBex_Encrypted_Strings[3]);
		}
	
		public final Args setSelectionLimit(int selectionLimit)
		{
		    putInt(TorraBex_Encrypted_Strings[4], selectionLimit);
		    return this;
		}
	
		public final Args setPendingUsers(ArrayList pendingUsers)
		{
		    putStringArrayList(TorraBex_Encrypted_Strings[2], pendingUsers);
		    return this;
		}
	
		public final int getCount()
		{
		    // When no count is stored, it defaults to 1, so at least one user has to be picked
		    // before a result is returned.
		    return getInt2(TorraBex_Encrypted_Strings[1], 1);
		}
	
		public final Args setShowSelf(boolean showSelf)
		{
		    putBoolean(TorraBex_Encrypted_Strings[3], showSelf);
		    return this;
		}
    }
}
