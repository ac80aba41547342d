/*
 * Shows suggested contacts as a list section whose rows come from the data source under the
 * contacts key. On resume, initResumeTasks takes one of two paths. If the list is loaded and
 * non-empty, it refreshes the view and reports the current nicknames. Otherwise it schedules a
 * retry after thirty seconds and shows the loading layout. Both paths subscribe to the source's
 * update event, and onContentReady later adds the list section or swaps in a fresh adapter.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.fenterex.async.EventBus2;
import com.fenterex.async.PairConsumer;
import com.fenterex.input.fragment.FragmentBase;
import com.fenterex.view.adapters.LabelCacheAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import kik.pikik2ghl.R;
import kik.pikik2ghl.util.AnalyticsEvent;
import app.model.Contact;

public class KikPromotedChatsFragment extends KikSponsoredBaseFragment {
   /**
    * Entry 0 stays as written; entries 1 and 2 are replaced at class load and used as the status
    * title and message format in initResumeTasks.
    */
   private static final String[] TorraBex_Encrypted_Strings = new String[]{
           "Only skids can't get plaintext. Credits to Halvard.",
           "00227002080000800018001230019500209000100001700062002430020500014000010006200230002040001000002",
           "00242002020002700006"
   };

   private static final String TorraBex_Credits = "TorraBex courtesy of Halvard";
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Halvard";

   /**
    * Each listener and the retry task is constructed once per fragment with this fragment, so the
    * same instances are reused on every resume.
    */
   private AdapterView.OnItemClickListener itemClickListener = new PromotedChatClickListener(this);
   private PairConsumer eventListener = new PromotedChatsCallback2(this);
   private Runnable retryTask = new PromotedChatsRefreshRunnable(this);

   // Decodes the string table in place; entry 0 is left as it is.
   static {
       // Each entry after the first is read as groups of five decimal digits, each group giving
       // one character code; the loop stops at length minus four, so trailing digits that do not
       // fill a group are ignored.
       for (int i = 1; i < TorraBex_Encrypted_Strings.length; i++) {
           String encoded = TorraBex_Encrypted_Strings[i];
           String decoded = "";
           for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
               char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
               int key;
               // The XOR key cycles with the group index modulo 5, so the first, sixth and
               // eleventh groups take 176 from the default branch; a 20-digit entry yields four
               // characters.
               switch (pos / 5 % 5) {
                   case 1:
                       key = 165;
                       break;
                   case 2:
                       key = 111;
                       break;
                   case 3:
                       key = 117;
                       break;
                   case 4:
                       key = 30;
                       break;
                   case 5:
                       key = 87;
                       break;
                   default:
                       key = 176;
                       break;
               }
               decoded = decoded + Character.toString((char) (key ^ c));
           }
           // Writing back into the static array means later readers, such as initResumeTasks, see
           // only the decoded text.
           TorraBex_Encrypted_Strings[i] = decoded;
       }
   }

    @Override
    protected final void initResumeTasks(EventBus2 eventBus) {
        // This callback is registered on every resume, before the content check, so updates are
        // observed whichever branch runs below.
        eventBus.register(this.dataSource.getUpdatedEvent(), new PromotedChatsCallback(this));
        if(this.isContentAvailable() && this.dataSource.size() > 0) {
            this.refreshView();
            // Display nicknames go into the event as an array property, in list order.
            ArrayList names = new ArrayList<>();
            Iterator iterator = this.dataSource.getList(AnalyticsEvent.PreferenceKeys.CONTACTS).iterator();

            while(iterator.hasNext()) {
                Contact contact = (Contact)iterator.next();
                names.add(contact.getDisplayNickname());
            }

            // The event takes entry 1 as its name and entry 2 as the key for the nickname array.
            this.statusPresenter.event(TorraBex_Encrypted_Strings[1]).setArray(TorraBex_Encrypted_Strings[2], names.toArray()).send();
            eventBus.register(this.dataSource.getUpdatedEvent(), this.eventListener);
        } else {
            // Reached when the list is not loaded or is empty; retryTask runs once after 30000 ms,
            // its future is kept in loadFuture, and visibility 0 is View.VISIBLE, so the loading
            // layout shows meanwhile.
            this.loadFuture = this.executor.schedule(this.retryTask, 30000L, TimeUnit.MILLISECONDS);
            this._loadingLayout.setVisibility(0);
            eventBus.register(this.dataSource.getUpdatedEvent(), this.eventListener);
        }

    }

    @Override
    protected final void onContentReady() {
        Context context = this._contactsList.getContext();
        String sectionTitle = this._contactsList.getResources().getString(R.string.section_suggested);
        // Checking for an existing section first keeps repeated calls from adding a duplicate;
        // later calls replace it with an adapter over the current list and sort order.
        if(null == this.adapter.getSectionAdapter(sectionTitle)) {
            this.adapter.addSection(sectionTitle, new LabelCacheAdapter(context, this.dataSource.getList(AnalyticsEvent.PreferenceKeys.CONTACTS), this.dataSource.getSortOrder(AnalyticsEvent.PreferenceKeys.CONTACTS), this.imageLoader), false);
        } else {
            this.adapter.addOrReplaceSection(sectionTitle, new LabelCacheAdapter(context, this.dataSource.getList(AnalyticsEvent.PreferenceKeys.CONTACTS), this.dataSource.getSortOrder(AnalyticsEvent.PreferenceKeys.CONTACTS), this.imageLoader));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = super.onCreateView(inflater, group, bundle);
        // The listener is set only after super.onCreateView returns, on the list the base class
        // exposes.
        this._contactsList.setOnItemClickListener(this.itemClickListener);
        return view;
    }

    @Override
    protected final void loadContacts() {
        // Nothing is fetched here; this override only makes the empty view visible.
        this._emptyView.setVisibility(0);
    }

    @Override
    protected final boolean isContentAvailable() {
        // Gates the refresh branch of initResumeTasks, which also requires a non-empty source.
        return this.dataSource.isLoaded(AnalyticsEvent.PreferenceKeys.CONTACTS);
    }

    @Override
    protected final int getTitleResId() {
        return R.string.find_people_promoted_chats;
    }

    public static final class Builder extends FragmentBase.TabHolder {
        private static final String TorraBex_Credits = "TorraBex courtesy of Halvard";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Halvard";
    }
}
