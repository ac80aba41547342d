/*
 * Runs the conversation list screen. A long-press builds a context menu of item ids in
 * buildContextMenu, and onContextItemSelected sends the chosen id to the conversation manager, the
 * contact store, dialogs or metrics. selectedItem and contextMenu are the state shared between
 * those two methods and onPause. onCreate must run before any menu or event-bus registration,
 * because it assigns conversationManager and chatManager. Subclasses supply conversationList,
 * setMuted, getHeaderCount and onConversationSelected, and the view is refreshed by sending
 * message 5 to refreshHandler.
 */
package kik.pikik2ghl.chat.fragment;

import kik.app.model.Entry;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.inject.Inject;
import com.fenterex.android.MetricsStore;
import com.fenterex.android.torrabex.SmileyManager;
import com.fenterex.async.EventBus2;
import com.fenterex.async.IdentityTransformer;
import com.fenterex.async.PairConsumer;

import java.util.ArrayList;
import java.util.List;

import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.chat.activity.ChatActivityHelper;
import kik.pikik2ghl.util.UserNames;
import kik.pikik2ghl.widget.ReportUserDialog;
import app.model.Contact;
import app.model.EntryCache;
import kik.app.crypto.KeyEncoder;
import app.crypto.StorageBackend;
import app.StringVault;
import kik.app.chat.conversation.TabPoolManager;

public abstract class ConversationsBaseFragment
extends KikIqFragmentBase
{
        /**
         * Entry 0 is kept as written; every later entry is replaced by its decoded text when the
         * class loads, so menu labels, metrics keys, dialog tags and the exception message read
         * decoded values by index.
         */
        private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
        /**
         * Runs once, before any instance exists, so every index lookup below already sees decoded
         * text.
         */
        static
        {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Quillfox.",
	"0000400237001360017600222",
	"00005002370013000178001990010300224001310018100140000210022800157001900022200051",
	"000350023200140001890019500032",
	"00018002390012800164002160003400229",
	"0001400242002050013500201000530023200139001840020100035",
	"000200023800152001630020700034",
	"000040023300140001650014000011002320015800165",
	"00001002380015900180002180003400243",
	"0000300244001590017600216000460023800131",
	"0001400242002050015000222000400024400157",
	"000230022400159001650019700036002320015700176001940005100242002050014600195000500023900153",
	"000110023200128001840021600034002290020500133001970004200228002050014900217000530022400153001840019500041",
	"000040023800131001670020100053002420014000165001970004000239002050015700197000520024500205001300020700053002280013600191",
	"000060016100142001900019400049002280015900162002050005100232001300019100140000520022600159001800020100041001610012800164002230005100161001330017600218000340016100158001800021600103002450013300180001400002400226001300019100218000340024300158001760021600046002380013100157001970005200245002050018100217000530023200131001820014000049002320013600166001400003600243001360017600216000460023800131"};

        // every entry but the first holds 5-digit character codes, each XOR-ed with a key chosen by its position
        for(int index=1;index<TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length;index++)
        {
                String encoded=TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
                String decoded="";

                // The bound length-4 makes sure five digits remain before substring is called, so
                // a trailing group shorter than five digits is ignored; a 25-digit entry gives pos
                // 0, 5, 10, 15 and 20, which is five characters.
                for(int pos=0;pos<encoded.length()-4;pos+=5)
                {
                        char c=(char)Integer.parseInt(encoded.substring(pos,pos+5));
                        int key;

                        // The key depends on the group index modulo 5: group 0 uses 71, group 1
                        // uses 129, and group 6 uses 129 again because 6 % 5 is 1.
                        switch(pos/5%5)
                        {
                        case 1:
                                key=129;
                                break;
                        case 2:
                                key=237;
                                break;
                        case 3:
                                key=209;
                                break;
                        case 4:
                                key=172;
                                break;
                        case 5:
                                key=155;
                                break;
                        default:
                                key=71;
                                break;
                        }

                        // XOR of two values under 65536 stays within char range, so the cast keeps
                        // the whole result.
                        decoded=decoded+Character.toString((char)(key^c));
                }

                // Decoding overwrites the array in place, so it must happen only once; a second
                // pass would try to parse already decoded text as digits.
                TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index]=decoded;
        }
        }

        @Inject
        protected StorageBackend storageBackend;
        protected View rootView;

	/**
	 * Invalidates the root view, then detaches and reattaches this fragment in one transaction,
	 * which makes the fragment build its view again; commit is asynchronous, so the rebuild
	 * happens later, not on return.
	 */
	public void refreshView()
	{
            View v = getView();

            if(v!=null&&v.getRootView()!=null)
            {
                    v.getRootView().invalidate();
            }

            FragmentTransaction ft=getFragmentManager().beginTransaction();

            ft.detach(this);
            ft.attach(this);
            ft.commit();
    }

        @Override
        public void onViewCreated(View view,Bundle savedInstanceState)
        {
                // A subclass must have assigned conversationList before this call; otherwise the
                // fragment throws instead of running without a scroll listener.
                if(conversationList!=null)
                {
                        conversationList.setOnScrollListener(new ConversationsScrollListener(this));
                }
                else
                {
                        throw new IllegalArgumentException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[14]);
                }

                super.onViewCreated(view,savedInstanceState);
        }

        /**
         * A null entry opens nothing; focus goes to the chat builder, and the listener is given
         * this fragment and the entry that was opened.
         */
        private void openConversation(EntryCache entry,boolean focus)
        {
                if(entry!=null)
                 ChatActivityHelper.createBuilder(new KikChatFragment.ChatFragmentBuilder().withConversation(entry).withFocus(focus),getActivity()).start().addListener(new ConversationsCreateListener(this,entry));
        }

	/**
	 * Moves only when the target is outside the visible rows, and backs off by half the visible
	 * span so the target lands near the middle; with first=10 and last=20, position 40 becomes 35,
	 * and position 3 becomes -2, which is clamped to 0.
	 */
	public final void scrollToPosition(int position)
	{
		if(conversationList!=null)
		{
			int first=conversationList.getFirstVisiblePosition();
			int last=conversationList.getLastVisiblePosition();

			if(first>position||last<position)
			{
				position=position-(last-first)/2;

				if(position<0)
					position=0;

				conversationList.setSelection(position);
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// The entry saved by buildContextMenu is taken and cleared, so a later menu cannot act on
		// it; without one, the row is looked up from the menu info, and an out-of-range position
		// returns false so the item stays unhandled.
		EntryCache entry = selectedItem;

		selectedItem = null;

		if(entry==null)
		{
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();

			if(conversationList.getAdapter().getCount()>info.position)
				entry = (EntryCache) conversationList.getItemAtPosition(info.position);
			else
				return false;
		}

		// The ids handled below are the same ones buildContextMenu adds for this record.
		Contact record = chatManager.makeRecord(entry.getName(), true);

		switch(item.getItemId())
		{
		// Leave the group, then setMuted(false), the same follow-up used after delete and unmute.
		case 6:
		{
			conversationManager.leaveConversation(entry.getName());
			setMuted(false);
		}
		break;
		// Mute is offered only while isEnabled is false, which buildContextMenu treats as not
		// muted; groups are titled with the group text, others with the display name, and
		// DialogClickHandler applies one of the three durations.
		case 1:
		{
			if(!entry.isEnabled())
			{
				KikDialogFragment.Builder dialog = new KikDialogFragment.Builder(rootView.getResources());

				dialog.setTitle(String.format(KikApplication.getStringRes(R.string.mute_name), (record instanceof Entry) ? getString(R.string.group_text) : UserNames.getDisplayName(record)));

				List<CharSequence> options = new ArrayList<CharSequence>();

				options.add(KikApplication.getStringRes(R.string.mute_conversation_one_hour));
				options.add(KikApplication.getStringRes(R.string.mute_conversation_eight_am));
				options.add(KikApplication.getStringRes(R.string.mute_conversation_forever));

				dialog.setItems(options.toArray(new CharSequence[options.size()]), new DialogClickHandler(this,record,entry));

				showDialog(dialog.fragment, KikScopedDialogFragment.DialogScope.FRAGMENT_SCOPE,TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
			}
		}
		break;
		case 2:
		{
			// The metrics event is sent before unmuting; a timeout of -1 picks one value and any
			// other timeout picks another, and the member count is the group's item count, or 1
			// for a single contact.
			if(entry.isEnabled())
			{
				metricsStore.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5], record.hasPhoto()).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7])
				.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9], (entry.getTimeout()==-1) ? TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8] : TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[12]).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10], record instanceof Entry).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11], (record instanceof Entry) ? ((Entry)record).getItems().size() : 1).send();

				conversationManager.unmuteConversation(entry.getName());
				setMuted(false);
			}
		}
		break;
		case 5:
		{
			conversationManager.deleteConversation(entry.getName());
			setMuted(false);
		}
		break;
		// Opens a report dialog with the conversation's messages.
		case 3:
		{
			showDialog(new ReportUserDialog(record,entry.getMessages(), rootView.getContext().getApplicationContext(),TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[13],metricsStore,conversationManager).create(), KikScopedDialogFragment.DialogScope.FRAGMENT_SCOPE,TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
		}
		break;
		// For a group, every member that is not selected is resolved through the contact store; a
		// single contact is resolved through chatManager. The conversation then opens with focus.
		case 0:
		{
			if(record instanceof Entry)
			{
				for(String id : ((Entry)record).getItems())
				{
					Contact member = AppContext.getApp().getContactStore().makeRecord(id,true);

					if(!member.isSelected())
						AppContext.getApp().getContactStore().resolveTarget(member.getJid());
				}
			}
			else
				chatManager.resolveTarget(record.getJid());

			showDefaultDialog();
			openConversation(entry,true);
		}
		break;
		// The info screen is marked primary when the stored vault key equals the record's jid
		// string, and the current muted flag is passed along.
		case 4:
		{
			KikChatInfoFragment.Builder chatInfoBuilder = new KikChatInfoFragment.Builder();
                        StringVault vault = StringVault.load(AppContext.getApp().getDataStore());

                        if(vault != null && vault.getKey() != null && vault.getKey().getKey().equals(record.getJidString()))
				chatInfoBuilder.withPrimary();

			chatInfoBuilder.withShowMute(this.muted);
			chatInfoBuilder.withJid(record.getJidString());

			showFragment(chatInfoBuilder).addListener(new ConversationsBaseDelegate(this));
		}
		break;
		// Id 764901 clears the entry's contents and then rebuilds the list through refreshView.
		case 764901:
		{
                    entry.clear();
                    refreshView();
                }
	    break;
		default:
		{
		}
		break;
		}

		// Any id, unknown ones included, counts as handled once an entry has been found.
		return true;
	}

	protected final void buildContextMenu(ContextMenu menu,ContextMenu.ContextMenuInfo info)
	{
		// Kept so onPause can close a menu that is still open.
		contextMenu = menu;

		AdapterView.AdapterContextMenuInfo adapterInfo = (AdapterView.AdapterContextMenuInfo)info;

		// Reads the adapter directly at the menu position; onContextItemSelected reads the list
		// only when this saved item is missing.
		selectedItem = (EntryCache) conversationList.getAdapter().getItem(adapterInfo.position);

		if(selectedItem != null)
		{
			// isEnabled is read as the muted state: true adds unmute (id 2), false adds mute (id
			// 1).
			boolean isMuted = selectedItem.isEnabled();
			Contact record = chatManager.makeRecord(selectedItem.getName(),true);

			// A group with no name gets a title built from its members; otherwise the name is
			// used, or a retrieving placeholder while it is null.
			if(record instanceof Entry && record.getName()==null)
				menu.setHeaderTitle(UserNames.resolveName((Entry)record, chatManager));
			else
				menu.setHeaderTitle((record.getName()==null) ? getString(R.string.retrieving_) : record.getName());

			if(record instanceof Entry)
			{
				menu.add(0,764901,0,TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
				menu.add(0,6,0,R.string.activity_conversations_leave_chat);

				// Items whose type equals optionTwo (2) get start-chatting and info instead of a
				// mute toggle.
				if (conversationManager.getItemType(selectedItem) == optionTwo)
				{
					menu.add(0, 0, 0, R.string.find_people_start_chatting);
					menu.add(0, 4,0, R.string.title_conversation_info);
		  	    }
				else
				{
					menu.add(0, (isMuted) ? 2 : 1, 0, (isMuted) ? R.string.activity_conversations_unmute_chat : R.string.activity_conversations_mute_chat);
					menu.add(0, 4,0,R.string.title_conversation_info);
				}
			}
			else
			{
				menu.add(0,5,0,R.string.activity_conversations_delete_chat);

				// Selected contacts get the mute toggle and info; other contacts get report (id 3)
				// unless their jid matches the vault key, then start-chatting and info.
				if(record.isSelected())
				{
					menu.add(0, (isMuted) ? 2 : 1,0, (isMuted) ? R.string.activity_conversations_unmute_chat : R.string.activity_conversations_mute_chat);
					menu.add(0,4,0,R.string.title_conversation_info);
				}
				else
				{
					StringVault vault = StringVault.load(AppContext.getApp().getDataStore());

					if(vault == null || vault.getKey() == null || !record.getJid().matches(vault.getKey()))
						menu.add(0, 3, 0, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);

					menu.add(0,0,0,R.string.find_people_start_chatting);
					menu.add(0,4,0,R.string.title_conversation_info);
				}
			}
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();

		// Closes a menu left open, so a stale selection is not acted on after resume.
		if(contextMenu != null)
		{
			contextMenu.close();
			contextMenu = null;
		}

		needsReselect=false;
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState)
	{
		super.onViewStateRestored(savedInstanceState);

		// When the flag is set, the list jumps to the top and takes focus, and the flag is cleared
		// so this happens once.
		if(needsReselect)
		{
			if(conversationList!=null)
			{
				conversationList.setSelection(0);
				conversationList.requestFocus();
			}

			needsReselect=false;
		}
	}

	protected ListView conversationList;

	private final int optionTwo = 2;
	private final int optionThree = 3;
	private final int optionFour = 4;
	private final int optionFive = 5;

	protected boolean muted = false;

	/**
	 * Bound to this fragment; message 5 is the redraw request sent by onResume and
	 * refreshConversations.
	 */
	final Handler refreshHandler = new TypingIndicatorHandler(this);
        @Inject
        protected MetricsStore metricsStore;

	/**
	 * Both stay null until onCreate, so menus and bus registration depend on onCreate having run.
	 */
	protected TabPoolManager conversationManager = null;
	protected KeyEncoder chatManager = null;

	private EntryCache selectedItem = null;
	private ContextMenu contextMenu = null;

	int pendingCount = 0;
	int scrollState;
	boolean needsReselect = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Assigned before super.onCreate so that anything the superclass starts already sees both
		// managers.
		conversationManager = (TabPoolManager) AppContext.getApp().getConversationManager();
		chatManager = AppContext.getApp().getContactStore();

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Asks for a redraw every time the fragment resumes.
		refreshHandler.sendEmptyMessage(5);
	}

	/**
	 * Message 5 makes the refresh handler redraw the list.
	 */
	final void refreshConversations()
	{
		refreshHandler.sendEmptyMessage(5);
	}

	/**
	 * Does nothing by default; subclasses override it to react to scrolling.
	 */
	protected void onListScrolled(AbsListView view,int firstVisibleItem,int visibleItemCount,int totalItemCount)
	{}

	public abstract void setMuted(boolean muted);

	public abstract int getHeaderCount();

	/**
	 * Each consumer is created once per fragment, so the same instances are passed to every
	 * registration below.
	 */
	private PairConsumer refreshCallback = new ConversationsRefreshCallback(this);

	private PairConsumer updateObserver = new ConversationsUpdateObserver(this);

	private PairConsumer rowUpdater = new ConversationsRowUpdater(this);

	private PairConsumer updatingTask = new ConversationsUpdatingTask(this);

	private PairConsumer clickHandler = new ConversationsClickHandler(this);

	private PairConsumer messageListener = new ConversationsMessageListener(this);

	private PairConsumer refreshTrigger = new FragmentRefreshTrigger(this);

	@Override
	protected final void initDestroyTasks(EventBus2 eventBus)
	{
		super.initDestroyTasks(eventBus);

		// messageListener receives contact-store config, storage version, message events and
		// smiley updates; IdentityTransformer hands each value through unchanged.
		eventBus.registerTransformed(chatManager.getConfig(), messageListener, new IdentityTransformer());
		eventBus.registerTransformed(storageBackend.getVersion(), messageListener, new IdentityTransformer());

		eventBus.registerTransformed(conversationManager.getRefreshObservable(), refreshTrigger, new IdentityTransformer());
		// updateObserver listens to both conversation and message updates.
		eventBus.register(conversationManager.getConversationUpdates(), updateObserver);
		eventBus.register(conversationManager.getMessageUpdates(), updateObserver);
		eventBus.register(conversationManager.getRefreshCallbackSource(), refreshCallback);
		eventBus.registerTransformed(conversationManager.getMessageEvents(), messageListener, new IdentityTransformer());
		eventBus.registerTransformed(conversationManager.getRefreshEvents(), refreshTrigger, new IdentityTransformer());
		eventBus.registerTransformed(SmileyManager.getSmileyObservable(), messageListener, new IdentityTransformer());
	}

	@Override
	protected final void initResumeTasks(EventBus2 eventBus)
	{
		super.initResumeTasks(eventBus);

		// rowUpdater takes the same two sources that updateObserver gets in initDestroyTasks.
		eventBus.register(conversationManager.getConversationUpdates(), rowUpdater);
		eventBus.register(conversationManager.getMessageUpdates(), rowUpdater);

		// refreshTrigger is registered to this refresh observable here and also in
		// initDestroyTasks.
		eventBus.registerTransformed(conversationManager.getRefreshObservable(), refreshTrigger, new IdentityTransformer());

		eventBus.register(conversationManager.getTaskUpdates(), updatingTask);

		eventBus.register(conversationManager.getClickEvents(), clickHandler);

		eventBus.registerTransformed(conversationManager.getSecondaryRefresh(), refreshTrigger, new IdentityTransformer());
		eventBus.registerTransformed(conversationManager.getExtraRefresh(), refreshTrigger, new IdentityTransformer());

		// Contact-store status changes are also sent to messageListener.
		eventBus.registerTransformed(AppContext.getApp().getContactStore().getStatus(), messageListener, new IdentityTransformer());
	}

	/**
	 * Opens the conversation without focus, unlike the start-chatting menu action.
	 */
	protected void showConversation(EntryCache conv)
	{
		openConversation(conv, false);
	}

	public abstract void onConversationSelected(EntryCache conversation);
}
