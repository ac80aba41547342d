/*
 * Shows the main conversations list. It builds three conversation adapters from the conversation
 * manager's new, missed and request lists, joins them in one sectioned adapter, and keeps a
 * missed-chats button below the list in step with the missed count. onCreateView writes first-run
 * preferences, registers listeners, inflates and injects the views, and reads the fragment
 * arguments, which may start a browser or share flow. setMuted then creates or refreshes the
 * adapters and calls updateMissedConvoButton. Scrolling to the end marks missed chats as seen,
 * while configuration changes and resume post list refreshes.
 */
package kik.pikik2ghl.chat.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.fenterex.cache.ImageLoader;
import com.fenterex.cards.util.CardUtils;
import com.fenterex.cards.web.CardsWebViewFragment;
import com.fenterex.sdkutils.AndroidVersion;
import com.fenterex.sdkutils.WallClock;
import com.fenterex.imageutil.ResourceNameResolver;
import com.fenterex.input.fragment.FragmentBase;
import com.fenterex.crashreport.EventBatcher;
import com.fenterex.view.adapters.ConversationAdapter;
import com.fenterex.view.adapters.NewPeopleSectionAdapter2;

import java.util.List;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.chat.activity.ChatActivityHelper;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.app.cache.ShareHelper;
import kik.pikik2ghl.util.AnalyticsEvent;
import app.model.EntryCache;
import kik.app.crypto.ProfileManager;

public class KikConversationsFragment extends ConversationsBaseFragment {
    private static final String TorraBex_Credits = "TorraBex courtesy of Example Author";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Example Author";
    /**
     * Entry 0 stays literal; entries 1 to 7 become the preference names, keys and labels read in
     * onCreate and onCreateView.
     */
    private static final String[] TorraBex_Encrypted_Strings;

    // Decodes the string table: each five-digit group is XORed with a position-dependent key.
    static {
        int index = 1;
        TorraBex_Encrypted_Strings = new String[]{"Only skids can't get plaintext. Credits to Example Author.",
                "00152000020001400133001180016700025000040012800127001610002400012001630011000182000050000600181",
                "001840000200014002540009200154000570005400132000690015600059000320015800094001460006300032",
                "0015200002000140012800104001820001300000001620012700189000080000000163",
                "00184000020001400254001090018200009000750018400117001900001400075001600010400182000070001000177001260018200015",
                "001870003100017001600010500233000680007400184001170019000014000750018700115001840006900006001910011900252",
                "0014600062000490015900087001460006300044001590008400140000400004200158000760015000057000540014500078001540003600043001310006900159000340005400132",
                "00146000620004900159000870014600063000440015900084001400004000042001580007600150000570005400145000780015400036000430014300077001500004100058001460007900135000630004200158"};
        for (; index < TorraBex_Encrypted_Strings.length; index++) {
            String encoded = TorraBex_Encrypted_Strings[index];
            String decoded = "";
            int next;
            // Same five-digit walk as the other tables; only the key values in the switch differ.
            // Group 0 uses 211 and group 3 uses 208.
            for (int pos = 0; pos < encoded.length() - 4; pos = next + 1 + 1) {
                char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int step = pos + 1;
                int key;
                switch (pos / 5 % 5) {
                    case 1:
                        key = 107;
                        break;
                    case 2:
                        key = 101;
                        break;
                    case 3:
                        key = 208;
                        break;
                    case 4:
                        key = 26;
                        break;
                    case 5:
                        key = 166;
                        break;
                    default:
                        key = 211;
                        break;
                }
                next = step + 1 + 1;
                decoded = decoded + Character.toString((char) (key ^ code));
            }
            // Decoded in place before any instance exists, so every lifecycle method sees text.
            TorraBex_Encrypted_Strings[index] = decoded;
        }
    }

	/**
	 * Filled by ButterKnife.inject in onCreateView; these stay null until then, which is why
	 * updateMissedConvoButton checks _missedConvoButton first.
	 */
	@InjectView(R.id.missed_convos_button) View _missedConvoButton;
	@InjectView(R.id.missed_convos_notification) ImageView _missedConvosNotification;
	@InjectView(R.id.new_people_title) TextView _missedConvosTitle;
	
	/**
	 * One shared contact image loader, handed to each of the three ConversationAdapters.
	 */
	@Inject @Named("ContactImageLoader") ImageLoader contactImageLoader;
	/**
	 * Set in onCreate from the application's event logger.
	 */
	public EventBatcher chatComponent;
    
    private ConversationAdapter conversationsAdapter;
    /**
     * requestsAdapter is package-visible, unlike its two siblings, and serves as the "adapters
     * built" flag in setMuted and postListUpdate.
     */
    ConversationAdapter requestsAdapter;
    private ConversationAdapter missedAdapter;
    
    /**
     * Joins the three adapters into the one adapter the ListView shows.
     */
    private NewPeopleSectionAdapter2 concatAdapter;
    /**
     * Time of the last refresh that took focus; it is 0 until one does.
     */
    private long lastRefreshTime;
    /**
     * Created with the fragment; onCreateView gives it the arguments before reading them.
     */
    private ConversationsArgsBuilder args = new ConversationsArgsBuilder();
    
    @Inject AnalyticsEvent analytics;
    
    boolean pendingRefresh;

    @Override
    public final int getHeaderCount() {
        // Reports one header row to the base fragment.
        return 1;
    }

    @Override
    public final int getStatusBarColor() {
        // Resolves the green status bar colour through KikApplication.
        return KikApplication.getColorRes(R.color.status_bar_green);
    }
    
    @Override
    public final void onConversationSelected(EntryCache entryCache) {
        // The index is looked up in the requests list only. An entry not in that list gives
        // indexOf -1, which is passed to scrollToPosition as is.
        this.scrollToPosition(conversationManager.getRequests().indexOf(entryCache));
    }
	
	/**
	 * Reads and writes the fragment's arguments under two keys from its own string table: a string
	 * value and a boolean flag. The with-methods return this so calls chain. The outer fragment
	 * reads the private getters after setBundle has given the holder its arguments.
	 */
	public static final class ConversationsArgsBuilder extends FragmentBase.TabHolder {
        private static final String TorraBex_Credits = "TorraBex courtesy of Example Author";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Example Author";
        private static final String[] TorraBex_Encrypted_Strings;

        // Decodes the string table: each five-digit group is XORed with a position-dependent key.
        static {
            // Entries 1 and 2 become the two argument keys; entry 0 is left as is.
            int index = 1;
            TorraBex_Encrypted_Strings = new String[]{"Only skids can't get plaintext. Credits to Example Author.",
                    "0021100085000540016000061001950002000040001630003300216000200005900183000320021200020000450016400062",
                    "00211000850005400160000610019500020000400019100049002190002000059001850006000196000910005900162"};
            for (; index < TorraBex_Encrypted_Strings.length; index++) {
                String encoded = TorraBex_Encrypted_Strings[index];
                String decoded = "";
                int next;
                for (int pos = 0; pos < encoded.length() - 4; pos = next + 1 + 1) {
                    char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                    int step = pos + 1;
                    int key;
                    switch (pos / 5 % 5) {
                        case 1:
                            key = 58;
                            break;
                        case 2:
                            key = 88;
                            break;
                        case 3:
                            key = 214;
                            break;
                        case 4:
                            key = 82;
                            break;
                        case 5:
                            key = 77;
                            break;
                        default:
                            key = 176;
                            break;
                    }
                    next = step + 1 + 1;
                    decoded = decoded + Character.toString((char) (key ^ code));
                }
                TorraBex_Encrypted_Strings[index] = decoded;
            }
        }

        private boolean isAutoFocus() {
            // Reads the key that withAutoFocus sets to true.
            return this.getBoolean2(TorraBex_Encrypted_Strings[2]);
        }

        private String getConversationJid() {
            // Reads the key withConversationJid writes; onCreateView treats the value as a URL.
            return this.getString2(TorraBex_Encrypted_Strings[1]);
        }

        public final ConversationsArgsBuilder withConversationJid(String jid) {
            this.putString2(TorraBex_Encrypted_Strings[1], jid);
            return this;
        }

        public final ConversationsArgsBuilder withAutoFocus() {
			// Written with putBoolean while the string goes through putString2; isAutoFocus reads
			// it back through getBoolean2 under the same key.
			this.putBoolean(TorraBex_Encrypted_Strings[2], true);
            return this;
        }
    }
	
	@Override
	public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The app's event log, or null while the app has no notification center.
        chatComponent = 
        	((KikApplication) getActivity().getApplication()).getEventLogger();

        // The timestamp is refreshed only when the key already exists. If the key is missing,
        // nothing is written here.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(TorraBex_Encrypted_Strings[1], 0);
        if (sharedPreferences.contains(TorraBex_Encrypted_Strings[2])) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // commit writes synchronously on the calling thread.
            editor.putLong(TorraBex_Encrypted_Strings[2], WallClock.getWallClockMillis());
            editor.commit();
        }
        
    }

    @Override
    @SuppressLint({"NewApi"})
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        // First-run check: the flag is written before the preload, so the preload runs only while
        // the flag is absent from this preference file.
        SharedPreferences prefs = getActivity().getSharedPreferences(TorraBex_Encrypted_Strings[3], 0);
        if (!prefs.contains(TorraBex_Encrypted_Strings[4])) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(TorraBex_Encrypted_Strings[4], true);
            editor.commit();
            CardsWebViewFragment.preloadUrl(TorraBex_Encrypted_Strings[5], getActivity());
        }

        final ProfileManager threadGuard = AppContext.getApp().getProfileManager();
        // The guard is stopped only when no profile (no user id) is loaded.
        if (threadGuard.getQueue().userId == null) {
            threadGuard.stop();
        }
        // A new ConversationsCallback is added here, and onResume adds another.
        AppContext.getApp().getSocketHandler().getResult()
        .addListener(new ConversationsCallback(this));
        ((KikApplication) this.getActivity().getApplication())
        .startCommunicatorService();
        // Inflated without attaching to container; the returned view is attached by the fragment
        // machinery.
        this.rootView = layoutInflater.inflate(R.layout.activity_conversations,container,false);
        // Must follow inflation so the three @InjectView fields resolve against rootView before
        // setMuted reaches updateMissedConvoButton.
        ButterKnife.inject(this, this.rootView);
        // Loads the arguments before the jid and auto-focus checks below read them.
        this.args.setBundle(this.getArguments());
        this.conversationList = (ListView) this.rootView
        .findViewById(R.id.conversation_list);
        this.conversationList.setContentDescription(TorraBex_Encrypted_Strings[6]);
        // setOverscrollFooter needs API 9, which the SuppressLint on this method covers.
        if (!AndroidVersion.isSdkBefore(9)) {
            ((ListView) this.conversationList).setOverscrollFooter(null);
        }
        this.conversationList.setEmptyView(this.rootView
        .findViewById(R.id.empty_view));
        this.conversationList
        .setOnCreateContextMenuListener(new ConversationContextMenuListener(
        		this));
        this.conversationList
        .setOnTouchListener(new MultiTouchListener(this));
        this.conversationList
        .setOnItemClickListener(new ConversationItemClickListener(this));

        this.rootView.findViewById(R.id.button_compose)
        .setOnClickListener(new ConversationsComposeListener(
        		this));
        View browserButton = this.rootView.findViewById(R.id.button_web);
        ResourceNameResolver.setContentDescriptionSafe(browserButton,
        TorraBex_Encrypted_Strings[7]);
        browserButton
        .setOnClickListener(new ConversationsBrowserClickListener(this));
        this.rootView.findViewById(R.id.button_settings)
        .setOnClickListener(new SettingsLaunchClickListener(
        		this));
        // The empty, selectable footer is added before setMuted sets the adapter; older ListView
        // versions accept footers only before setAdapter.
        this.conversationList.addFooterView(new View(this.getActivity()),
        		null, true);
        // The first call builds all adapters. With false, focus is taken only if the previous
        // focusing refresh was under 200 ms ago, and since lastRefreshTime is still 0, that does
        // not happen here.
        this.setMuted(false);

        AppContext.getApp().getTimer().start2();
        
        // A non-null jid opens a card browser on that value, labelled with CardUtils.encodeLabel
        // of it.
        if((this.args.getConversationJid() != null)) {

            final String url = this.args.getConversationJid();
            final KikCardBrowserFragment.BrowserCallbacks callbacks = new KikCardBrowserFragment.BrowserCallbacks();
            callbacks.setUrl(url).setLabel(CardUtils.encodeLabel(url));
            ChatActivityHelper.createBuilder(callbacks, this.getActivity()).start();
        }
        // Auto-focus acts only while ShareHelper has a current share. A current item starts the
        // share chain; otherwise a send-to screen opens with sending switched on.
        if(this.args.isAutoFocus() && ShareHelper.hasCurrent()) {
            if(ShareHelper.getCurrentItem() != null) {
                ShareHelper.buildShareChain(ShareHelper.getCurrentItem(), this.getActivity());
            }
            else{
                SendToFragment.Builder builder = new SendToFragment.Builder();
                builder.setShouldSend(true);
                ChatActivityHelper.createBuilder(builder, this.getActivity()).start();
            }
        }
        // Records the conversations screen event on every view creation.
        this.analytics.record(AnalyticsEvent.PreferenceKeys.CONVERSATIONS_SCREEN);
        
        return this.rootView;
    }

	@Override
	public final void onListScrolled(AbsListView listView, 
			int firstVisibleItem, int visibleItemCount, 
			int totalItemCount) {
		super.onListScrolled(listView, firstVisibleItem, 
				visibleItemCount, totalItemCount);
		// Continues only when the last adapter item is in the visible range and the last child's
		// bottom lies within height minus scrollY, meaning the list sits at its end.
		if (
				(listView != null) && 
				((firstVisibleItem + visibleItemCount) == totalItemCount)) {
			View lastChild = 
				(View) listView.getChildAt(listView.getChildCount() - 1);
			if (
					(lastChild != null) && 
					(lastChild.getBottom() <= 
							(listView.getHeight() - 
									listView.getScrollY()))) {
				int lastSeenMissedCount = 
					this.conversationManager.getLastSeenCount();
				// Raising the seen count to the missed count makes updateMissedConvoButton switch
				// to its grey style. If the count has not risen, nothing changes.
				if (this.conversationManager.getMissedCount() > 
				lastSeenMissedCount) {
					this.conversationManager.setLastSeenCount(
							this.conversationManager.getMissedCount());
					this.updateMissedConvoButton();
				}
			}
		}
	}
	
	private void postListUpdate() {
        // Does nothing until the view and adapters exist; otherwise the refresh runs later on the
        // list's UI thread.
        if ((this.conversationList != null) &&
        		(this.requestsAdapter != null)) {
            this.conversationList
            	.post(new ConversationsRefreshRunnable2(this));
        }
    }
	
	@Override
	public final void setMuted(boolean muted) {
        // Without a list view, the whole call is a no-op, including the button update.
        if (this.conversationList != null) {

            List<EntryCache> newConvos = this.conversationManager.getNewConversations();
            List<EntryCache> missedConvos = this.conversationManager.getMissedConversations();
            List<EntryCache> requests = this.conversationManager.getRequests();
            // All three adapters and the section adapter are built together the first time;
            // requestsAdapter being non-null marks that they exist.
            if (this.requestsAdapter == null) {
                this.conversationsAdapter = new ConversationAdapter(
                		this.getActivity(), newConvos, this.contactImageLoader);
                this.missedAdapter = new ConversationAdapter(
                		this.getActivity(), missedConvos, this.contactImageLoader);
                this.requestsAdapter = new ConversationAdapter(
                		this.getActivity(), requests, this.contactImageLoader);

                // Passes postListUpdate's check, since requestsAdapter was just assigned.
                this.postListUpdate();
                this.missedAdapter.requestRefresh();
                this.conversationsAdapter.requestRefresh();

                this.concatAdapter = new NewPeopleSectionAdapter2(
                		this.getActivity());
                // The section adapter shows requests as its key section, new conversations as new
                // people, and missed ones as suspected spam.
                this.concatAdapter.showSectionKey(this.requestsAdapter);
                this.concatAdapter.showNewPeople(this.conversationsAdapter);
                this.concatAdapter.showSuspectedSpam(this.missedAdapter);
            }
            // The adapter is set only once; later calls refresh data without calling setAdapter
            // again.
            if (this.conversationList.getAdapter() == null) {
                this.conversationList.setAdapter(this.concatAdapter);
            }

            // Each call gives the adapters the manager's current lists and notifies each of them,
            // with the section adapter last.
            this.conversationsAdapter.setConversations(newConvos);
            this.missedAdapter.setConversations(missedConvos);
            this.missedAdapter.notifyDataSetChanged();
            this.conversationsAdapter.notifyDataSetChanged();
            this.requestsAdapter.setConversations(requests);
            this.requestsAdapter.notifyDataSetChanged();
            this.concatAdapter.notifyDataSetChanged();

            // Take focus when forced or when refreshed again within 200 ms
            if (muted || (WallClock.getWallClockMillis() - 
            		this.lastRefreshTime) < 200) {
                // Focus is taken when muted is true or within 200 ms of the last focusing refresh,
                // and only then is the time stored. Example: forced at t=1000 stores 1000; a call
                // at 1150 is 150 ms later, so it focuses and stores 1150; a call at 1400 is 250 ms
                // later, so it does not.
                this.lastRefreshTime = WallClock.getWallClockMillis();
                this.conversationList.requestFocus();
            }
            this.updateMissedConvoButton();
        }
    }
    
	/**
	 * Shows the missed-chats button only when the missed count is positive and the measured list
	 * is too tall to fit. While shown, the button reserves a bottom margin, sets its label from
	 * the new plus missed counts, and picks a blue or grey style against the last-seen count.
	 */
	final void updateMissedConvoButton() {
		if (_missedConvoButton != null) {
			Context context = _missedConvoButton.getContext();
			int missedCount = 
				this.conversationManager.getMissedCount();

			// Starts visible for any positive count; the measurement below may still hide it.
			boolean buttonVisible = missedCount > 0;
			if(missedCount > 0) {
				// Measure the list's full height
				this.conversationList.measure(
						View.MeasureSpec.makeMeasureSpec(
								this.conversationList.getResources().
								getDisplayMetrics().widthPixels, 
								View.MeasureSpec.AT_MOST), 
								
								View.MeasureSpec.makeMeasureSpec(
										this.conversationList.getResources().
										getDisplayMetrics().heightPixels, 
										View.MeasureSpec.AT_MOST));
	
				// Only show the button if we can't see all conversations
				if (this.conversationList.getMeasuredHeight() < 
						(
								this.conversationList.getResources()
								.getDisplayMetrics().heightPixels - 
								this.conversationList.getResources().
								getDimensionPixelSize(
										R.dimen.native_topbar_height)
										- context.getResources().
										getDimensionPixelSize(
												R.dimen.missed_people_cell_height))) {

					// Hidden when the measured list is shorter than screen height minus top bar
					// minus one button height. Example: 1920 - 150 - 100 = 1670 px, so a list
					// measured at 1500 px fits and gets no button.
					buttonVisible = false;
				}
			}

			if (buttonVisible) {
				_missedConvoButton.setVisibility(View.VISIBLE);
				// add margin to list view
				ViewGroup.MarginLayoutParams params = 
					(ViewGroup.MarginLayoutParams) this.conversationList.
					getLayoutParams();
				// The bottom margin equals the button's cell height, so the list ends where the
				// button begins.
				int missedConvoButtonHeight =			
					(int) context.getResources().
					getDimensionPixelSize(R.dimen.missed_people_cell_height);

				params.setMargins(params.leftMargin, params.topMargin, 
						params.rightMargin, missedConvoButtonHeight);

				// update button text for missed conversations
				String text = "";

				List<EntryCache> newConvos = this.conversationManager.getNewConversations();
				List<EntryCache> missedConvos = this.conversationManager.getMissedConversations();

				// The label counts new plus missed lists, not missedCount. For example, 2 new and
				// 1 missed gives the multiple-chats string with 3.
				int count = newConvos.size() + missedConvos.size();
				if (count == 1)
					text = context.getResources().getString(R.string.one_new_chat);
				else
					text = context.getResources().getString(
							R.string.multiple_new_chats, count);

				_missedConvosTitle.setText(text);

				int lastSeenMissedCount = 
					this.conversationManager.getLastSeenCount();
				// Blue marks missed chats beyond the seen count; otherwise the style is grey. A
				// missed count below the seen count lowers the stored value, so with seen 5 and
				// missed 3 the stored value becomes 3, and a later 4 shows blue again.
				if (missedCount > lastSeenMissedCount)
				{		
					_missedConvosTitle.setTextColor(
							_missedConvosTitle.getResources().
							getColorStateList(
									R.xml.new_people_text_selector_blue));
					_missedConvosNotification.setImageResource(
							R.xml.notification_list_selector);

				} else {
					_missedConvosNotification.
					setImageResource(R.xml.notification_grey_selector);
					_missedConvosTitle.setTextColor(
							_missedConvosTitle.getResources().
							getColorStateList(
									R.xml.new_people_text_selector));

					// no new missed conversations
					if (missedCount < lastSeenMissedCount) {		
						this.conversationManager.setLastSeenCount(
								missedCount);
					}

				}

				// Reports the count just displayed back to the conversation manager.
				this.conversationManager.markMissedCountShown(missedCount);
				
				// A new click listener replaces the previous one on each update.
				_missedConvoButton.setOnClickListener(
						new MissedConversationsClickListener(this));
			}
			else {
				// With no button, the bottom margin returns to 0 and the button takes no space.
				ViewGroup.MarginLayoutParams params = 
					(ViewGroup.MarginLayoutParams) this.conversationList.
					getLayoutParams();
				params.setMargins(params.leftMargin, params.topMargin, 
						params.rightMargin, 0);
				_missedConvoButton.setVisibility(View.GONE);
			}
		}
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.conversationList != null) {
            // The refresh is posted 100 ms after the change instead of running at once; nothing
            // happens if the list was never built.
            this.conversationList.postDelayed(
            		new ConversationsRefreshRunnable(this), 100);
        }
    }
	
	@Override
	public void onActivityCreated(Bundle bundle) {
        // Resets the application's notifier once the activity exists.
        super.onActivityCreated(bundle);
        ((KikApplication) this.getActivity().getApplication())
        .resetNotifier();
    }
	
	@Override
	public void onPause() {
        super.onPause();
        // Shows the base fragment's default dialog whenever the fragment pauses.
        this.showDefaultDialog();
    }

    /** The matching prompt is answered or cancelled: the list is read again. */
    static void access$1700(KikConversationsFragment fragment) {
        // Forwards to the base fragment's refreshConversations.
        fragment.refreshConversations();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume, the list refresh is posted and one more ConversationsCallback is added.
        this.postListUpdate();
        AppContext.getApp().getSocketHandler().getResult()
        .addListener(new ConversationsCallback(this));
    }
}
