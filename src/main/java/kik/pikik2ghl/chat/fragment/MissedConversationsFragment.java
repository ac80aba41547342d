/*
 * Lists primary and secondary conversations from conversationManager in two ConversationAdapters
 * joined by a NewPeopleSectionAdapter, with a non-selectable hint footer and a clear button
 * enabled only when either list has entries. onCreateView builds the list and calls
 * setMuted(false). That first call creates the adapters because the list has none; later calls
 * swap in fresh lists and notify all three adapters. clearConversations shows a progress dialog
 * and starts ClearMissedConversationsTask, and onPause marks the manager's snapshot read.
 * showConversation opens a chat fragment built by KikChatFragment.ChatFragmentBuilder.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.cache.ImageLoader;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.fenterex.sdkutils.AndroidVersion;
import com.fenterex.sdkutils.WallClock;
import com.fenterex.imageutil.ListViewHelper;
import com.fenterex.input.fragment.FragmentBase;
import com.fenterex.view.adapters.NewPeopleSectionAdapter;
import com.fenterex.view.adapters.ConversationAdapter;

import java.util.List;

import kik.pikik2ghl.R;
import kik.pikik2ghl.AppContext;
import app.model.EntryCache;

public class MissedConversationsFragment extends ConversationsBaseFragment {
  /**
   * Package-visible, so other classes in this package can read it. The static block replaces entry
   * 1, which clearConversations then uses as the progress-dialog message.
   */
  static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[] = {"Only skids can't get plaintext. Credits to Corvel.", "0004300116001330009500086000010011800135000160001000070"};
  private static final String TorraBex_Credits = "TorraBex courtesy of Corvel";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvel";

  static {
    // Decodes every entry after the first in place: five digits per char, XORed with a rotating key.
    for (int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++) {
      String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
      String decoded = "";
      // The bound length - 4 guarantees a full five-digit group at pos, so a shorter trailing
      // group is skipped.
      for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
        char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
        int key;
        // The position modulo 5 picks the key; index 0 falls to the default, and so do indices 5,
        // 10 and so on.
        switch (pos / 5 % 5) {
          case 1:
            key = 24;
            break;
          case 2:
            key = 224;
            break;
          case 3:
            key = 62;
            break;
          case 4:
            key = 36;
            break;
          case 5:
            key = 33;
            break;
          default:
            key = 104;
            break;
        }
        decoded = decoded + Character.toString((char) (key ^ value));
      }
      TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
    }
  }

  /**
   * The named binding selects the contact image loader, which both ConversationAdapters share.
   */
  @Inject @Named(value="ContactImageLoader") ImageLoader contactImageLoader;
    private ConversationAdapter primaryAdapter;
    private ConversationAdapter secondaryAdapter;
    View clearButton;
    private LayoutInflater layoutInflater;
    private NewPeopleSectionAdapter concatAdapter;
    /**
     * Wall-clock milliseconds of the last jump to the top of the list; it is zero until the first
     * jump.
     */
    private long lastRefreshTime;

    @Override
    @TargetApi(value=9) public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.layoutInflater = inflater;
        // rootView, muted and conversationList are fields inherited from
        // ConversationsBaseFragment.
        this.rootView = inflater.inflate(R.layout.fragment_missed_messages, container, false);
        // Stays true: setMuted below never touches this field, despite its name.
        this.muted = true;
        this.conversationList = (ListView)this.rootView.findViewById(R.id.conversation_list);
        // setOverscrollFooter only exists from API 9 on, hence the TargetApi annotation; older
        // devices skip the call.
        if(!AndroidVersion.isSdkBefore(9)) {
            this.conversationList.setOverscrollFooter(null);
        }

        this.conversationList.setEmptyView(this.rootView.findViewById(R.id.empty_view));
        this.conversationList.setOnCreateContextMenuListener(new MissedConversationsContextMenuListener(this));
        this.conversationList.setOnItemClickListener(new MissedConversationItemClickListener(this));
        this.clearButton = this.rootView.findViewById(R.id.button_clear);
        this.clearButton.setOnClickListener(new ClearIgnoredClickListener(this));
        // clearButton and conversationList must already be set, since setMuted uses both. The list
        // has no adapter yet, so this call builds the adapters.
        this.setMuted(false);
        return this.rootView;
    }

    @Override
    public final int getHeaderCount() {
        // 0x32 is 50, and 50 - 40 gives 10.
        return 0x32 - 40;
    }

    @Override
    protected final int getTitleResId() {
        return R.string.new_chats;
    }

    @Override
    public final void setMuted(boolean forceScroll) {
        List primaryConversations = this.conversationManager.getPrimaryConversations();
        List secondaryConversations = this.conversationManager.getSecondaryConversations();
        // True when either list has an entry; for example, 0 primary and 3 secondary enables the
        // clear button.
        boolean hasConversations = ((primaryConversations.size() <= 0) && (secondaryConversations.size() <= 0) ? false : true);
        this.clearButton.setEnabled(hasConversations);
        // A null adapter means a freshly created list view, so each new view gets new adapters and
        // a single footer.
        if(this.conversationList.getAdapter() == null) {
            this.concatAdapter = new NewPeopleSectionAdapter(this.getActivity());
            this.primaryAdapter = new ConversationAdapter(this.getActivity(), primaryConversations, this.contactImageLoader);
            this.secondaryAdapter = new ConversationAdapter(this.getActivity(), secondaryConversations, this.contactImageLoader);
            this.primaryAdapter.requestRefresh();
            this.secondaryAdapter.requestRefresh();
            this.concatAdapter.attachNewPeopleAdapter(this.primaryAdapter);
            this.concatAdapter.attachSuspectedSpamAdapter(this.secondaryAdapter);
            View footer = this.layoutInflater.inflate(R.layout.list_footer_hint, this.conversationList, false);
            ((TextView)footer.findViewById(R.id.footer_hint)).setText(R.string.new_people_too_popular_settings_message);
            // The footer is added before setAdapter, an order that older Android versions require.
            // Passing false for selectable keeps taps on the hint from being treated as item
            // clicks.
            this.conversationList.addFooterView(footer, null, false);
            this.conversationList.setFooterDividersEnabled(false);
            this.conversationList.setAdapter(this.concatAdapter);
            ListViewHelper.setListViewFlag(this.conversationList);
        }
        else {
            this.primaryAdapter.setConversations(primaryConversations);
            this.secondaryAdapter.setConversations(secondaryConversations);
            this.primaryAdapter.notifyDataSetChanged();
            this.secondaryAdapter.notifyDataSetChanged();
            this.concatAdapter.notifyDataSetChanged();
        }

        // Example: with forceScroll false and the last jump 500 ms ago, the method returns without
        // scrolling. With the last jump 150 ms ago, it scrolls to the top and resets the time.
        // With forceScroll true, it always scrolls. Because lastRefreshTime starts at zero, the
        // call from onCreateView does not scroll.
        if(!forceScroll && (WallClock.getWallClockMillis() - this.lastRefreshTime >= 200)) {
            return;
        }

        this.lastRefreshTime = WallClock.getWallClockMillis();
        this.conversationList.setSelection(0);
    }

    @Override
    public final void onConversationSelected(EntryCache conversation) {
        // Only the primary list is searched. A conversation missing from it yields -1, which is
        // passed to scrollToPosition as is.
        this.scrollToPosition(this.conversationManager.getPrimaryConversations().indexOf(conversation));
    }

    @Override
    protected final void showConversation(EntryCache conversation) {
        // A null conversation opens nothing.
        if(conversation != null) {
            this.showFragment(new KikChatFragment.ChatFragmentBuilder().withConversation(conversation));
        }
    }

    static void clearConversations(MissedConversationsFragment fragment) {
        fragment.showProgressDialog(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], false);
        // The task takes no parameters, so it gets an empty Void array.
        new ClearMissedConversationsTask(fragment).executeCompat(new Void[0]);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Everything in the current snapshot is marked read each time the fragment leaves the
        // foreground, whether or not the user scrolled to it.
        this.conversationManager.markRead(this.conversationManager.getSnapshot());
    }

    /**
     * Declares no behaviour of its own; everything comes from FragmentBase.TabHolder.
     */
    public static final class ConversationsFragmentBuilder extends FragmentBase.TabHolder {
        private static final String TorraBex_Credits = "TorraBex courtesy of Corvel";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvel";
    }

}
