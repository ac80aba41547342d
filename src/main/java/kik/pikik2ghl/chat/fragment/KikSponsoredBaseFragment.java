/*
 * Base for a fragment that shows contacts in a ListView and switches between a loading layout, the
 * list and an empty view. onCreate sets state to INITIAL and creates a single-thread scheduled
 * executor, which onDestroy shuts down. onCreateView inflates the layout, binds the views and
 * creates the adapter. refreshView picks what to show from state, the subclass's
 * isContentAvailable and the size of dataSource, and calls the subclass hooks loadContacts or
 * onContentReady. Becoming visible creates a new random session id, which openChat and
 * openChatInfo pass on to the screens they start.
 */
package kik.pikik2ghl.chat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.fenterex.android.MetricsStore;
import com.fenterex.cache.ImageLoader;
import com.fenterex.imageutil.ResourceNameResolver;
import com.fenterex.imageutil.ListViewHelper;
import com.fenterex.view.adapters.SectionedListAdapter;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.activity.ChatActivityHelper;
import kik.pikik2ghl.util.AnalyticsEvent;

public abstract class KikSponsoredBaseFragment extends KikIqFragmentBase {

    /**
     * The static block fills entries 1 and 2: the event name sent when the empty view shows, and
     * the content description set on the list.
     */
    private static final String[] STRINGS;

    @InjectView(R.id.find_people_list)
	ListView _contactsList;

    @InjectView(R.id.loading_layout)
    LinearLayout _loadingLayout;

	@InjectView(R.id.empty_view)
	LinearLayout _emptyView;

	@Inject @Named("ContactImageLoader")
	ImageLoader imageLoader;

    @Inject protected AnalyticsEvent dataSource;
    @Inject protected MetricsStore statusPresenter;

    /**
     * refreshView cancels this task, interrupting it if it is running, before it shows the list or
     * starts a new load.
     */
    protected ScheduledFuture loadFuture;
    /**
     * A new random UUID string is set whenever the fragment becomes visible to the user.
     */
    protected String sessionId;
    protected ScheduledExecutorService executor;

    HashSet<Integer> pendingPositions = new HashSet<Integer>();
    /**
     * Adapter positions of selected rows. The set is emptied on pause, when the fragment is hidden
     * and on resume.
     */
    HashSet<Integer> selectedItems = new HashSet<Integer>();

    protected SectionedListAdapter adapter;
    /**
     * When set, the next hide resets state to INITIAL and redraws the view once, then clears the
     * flag.
     */
    protected boolean pendingReveal = false;
    protected boolean userVisible = false;
    protected int state;

    private AbsListView.OnScrollListener scrollListener = new ScrollVisibilityListener(this);

    // Decodes the obfuscated strings in place; index 0 is only a placeholder
    static {
        STRINGS = new String[]{"Only skids can't get plaintext. Credits to Dana Holt.",
                "00155002030023800009001990018700202002360001000130001390021400232000260013000155002100023000025001300015400219002500003000205001660020500236",
                "00137002350022100033002390013700234001920003300236001510023700217000330023600155002410021900043002300015100242001920006100246"};
        for (int index = 1; index < STRINGS.length; index++) {
            String encoded = STRINGS[index];
            String decoded = "";
            // Uses the same five-digit-group XOR scheme as the view injector, with the key cycle
            // 200, 190, 137, 110, 162.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                switch (pos / 5 % 5) {
                    case 1:
                        key = 190;
                        break;
                    case 2:
                        key = 137;
                        break;
                    case 3:
                        key = 110;
                        break;
                    case 4:
                        key = 162;
                        break;
                    case 5:
                        key = 108;
                        break;
                    default:
                        key = 200;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ code));
            }
            STRINGS[index] = decoded;
        }
    }

    /**
     * Plain int constants, so state is compared with ==. VALUES lists them in order.
     */
    protected static final class ViewState {
        public static final int INITIAL = 1;
        public static final int SHOWING_LIST = 2;
        public static final int NO_DATA = 3;
        private static final int[] VALUES = {INITIAL, SHOWING_LIST, NO_DATA};

        protected ViewState() {
        }
    }

    /**
     * Does nothing while no adapter exists, so a call made before onCreateView leaves
     * selectedItems as it is.
     */
    private void clearSelection() {
        if (adapter != null) {
            SectionedListAdapter listAdapter = adapter;
            Set<Integer> in = selectedItems;

            // Looks up the selected items before the selection is dropped
            Object[] items = new Object[in.size()];
            int i = 0;
            for (Integer position : in) {
                items[i] = listAdapter.getItem(position);
                i++;
            }

            selectedItems.clear();
        }
    }

    @Override
    public void onResume() {
        // A visible fragment starts a new session and empties its selection directly. A hidden one
        // only drops its selection, and only once an adapter exists.
        if (getUserVisibleHint()) {
            selectedItems.clear();
            sessionId = UUID.randomUUID().toString();
        } else {
            clearSelection();
        }
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            sessionId = UUID.randomUUID().toString();
        }
        else {
            clearSelection();

            if(pendingReveal) {
                pendingReveal = false;
                // Because state leaves NO_DATA, the refresh below shows the empty view only if
                // isContentAvailable returns false.
                state = ViewState.INITIAL;
                refreshView();
            }
        }
    }

    /**
     * Touches the bound views, so it must run after onCreateView. Each call takes either the
     * empty-view branch or the list branch.
     */
    protected final void refreshView()
    {
        hideLoading();
        // Hide the empty view before deciding what to show
        _emptyView.setVisibility(View.GONE);

        // NO_DATA shows the empty view even when content is available, and each time the empty
        // view shows, a metrics event named by STRINGS[1] is sent.
        if(state == ViewState.NO_DATA || !isContentAvailable())
        {
            _emptyView.setVisibility(View.VISIBLE);
            statusPresenter.event(STRINGS[1]).send();
        }
        else
        {
            if( loadFuture != null)
                loadFuture.cancel(true);

            // With an empty dataSource, the subclass's loadContacts takes over and state stays
            // unchanged. Otherwise onContentReady runs before the adapter is attached, so the
            // subclass can fill the adapter first.
            if(dataSource.size() == 0) {
                loadContacts();
            }
            else {
                state = ViewState.SHOWING_LIST;
                _contactsList.setVisibility(View.VISIBLE);
                onContentReady();
                _contactsList.setAdapter(adapter);
                ListViewHelper.setListViewFlag(_contactsList);
                _contactsList.invalidate();
            }
        }
    }

    @Override
    public void onPause() {
        clearSelection();
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        state = ViewState.INITIAL;
        // One executor per fragment instance. shutdownNow in onDestroy interrupts running tasks
        // and drops queued ones.
        executor = Executors.newSingleThreadScheduledExecutor();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (executor != null) {
            executor.shutdownNow();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_sponsored_chats, container, false);
        // ButterKnife.inject runs the matching $$ViewInjector.inject, which throws if any of the
        // three views is missing from the layout.
        ButterKnife.inject(this, rootView);
        super.onCreateView(inflater, container, savedInstanceState);
        // state goes back to INITIAL every time the view is rebuilt.
        state = ViewState.INITIAL;
        ResourceNameResolver.setContentDescriptionSafe(_contactsList, STRINGS[2]);
        _contactsList.setOnScrollListener(scrollListener);

        // The adapter is created anew with each view, which is why clearSelection checks it for
        // null.
        adapter = new SectionedListAdapter(_contactsList.getContext());
        return rootView;
    }

    protected abstract boolean isContentAvailable();

    protected abstract void onContentReady();

    protected abstract void loadContacts();

    protected final void hideLoading() {
        this._loadingLayout.setVisibility(View.GONE);
    }

    protected final void openChatInfo(String chatId)
    {
        KikChatInfoFragment.Builder builder = new KikChatInfoFragment.Builder();
        // The info passes the session id on to the chat it opens, as openChat does.
        builder.withJid(chatId).withSessionId(sessionId);
        ChatActivityHelper.createBuilder(builder, getActivity()).start();
    }

    protected final void openChat(String chatId)
    {
        KikChatFragment.ChatFragmentBuilder builder = new KikChatFragment.ChatFragmentBuilder();
        // The chat opens automatically and receives the current sessionId. ChatActivityHelper then
        // starts it from the hosting activity.
        builder.setChatId(chatId).setAutoOpen(true).setSessionId(sessionId);
        ChatActivityHelper.createBuilder(builder, getActivity()).start();
    }
}
