/*
 * A find-people screen that shows the promoted contacts from the data source above an action
 * section, and reports what it shows. onCreate passes the fragment arguments to the helper.
 * onCreateView adds the action section and the click listener. Once the promoted list is loaded,
 * onContentReady puts that list's section first, and onResume sends one event listing each
 * promoted contact's JID, or a different event if the list is not loaded. openAddContact is static
 * and takes the fragment explicitly; it opens the add-contact screen on the helper's tab. The
 * string table is decoded in the static initializer at class load, before any instance method
 * reads it.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.fenterex.input.fragment.FragmentBase;
import com.fenterex.crashreport.form.PreferenceKeys;
import com.fenterex.view.adapters.LabelCacheAdapter;
import com.fenterex.view.adapters.ActionListAdapter;

import java.util.ArrayList;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.chat.activity.ChatActivityHelper;
import kik.pikik2ghl.util.AnalyticsEvent;
import app.model.Contact;
import app.crypto2.ClockSync;

public class KikFindPeopleFragment extends KikSponsoredBaseFragment {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quorvale";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorvale";
    /**
     * Entry 0 keeps its literal text; entries 1 to 3 are replaced by decoded text in the static
     * block and serve as event and key names in onResume.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    /**
     * Holds the tab taken from the arguments; onCreate must fill it before openAddContact reads
     * it.
     */
    final PeopleFinderHelper helper = new PeopleFinderHelper();
    private AdapterView.OnItemClickListener itemClickListener = new FindPeopleItemClickListener(this);

    @Override
    public void onResume() {
        super.onResume();
        // Exactly one status event goes out on each resume, whichever branch runs.
        if(this.isContentAvailable()) {
            this.refreshView();
            // Raw list of JID strings in the data source's order; an empty promoted list sends an
            // empty array.
            ArrayList identifiers = new ArrayList();
            for(Contact contact : dataSource.getList(AnalyticsEvent.PreferenceKeys.FIND_PEOPLE_PROMOTED))
                identifiers.add(contact.getJidString());
            statusPresenter.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2],
                identifiers.toArray()).send();
        }
        else
            statusPresenter.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]).send();
        // The viewed record is made whether or not the promoted list has loaded, as long as an
        // activity is attached.
        if(this.getActivity() != null)
            dataSource.record(AnalyticsEvent.PreferenceKeys.FIND_PEOPLE_VIEWED);
    }

    /**
     * Records the open time from ClockSync.getServerTime() before routing. The origin comes from the
     * arguments read in onCreate.
     */
    static void openAddContact(KikFindPeopleFragment fragment) {
        KikApplication.getInstance().getMetrics()
                .trackEventWithMaps(PreferenceKeys.DialogKeys.ADD_CONTACT_OPENED, null, null, null,
                ClockSync.getServerTime());
        KikAddContactFragment.ArgsBuilder args = new KikAddContactFragment.ArgsBuilder();
        args.setTab(fragment.helper.getTab());
        // The Deferred returned by start is ignored, so a failed navigation is not seen here.
        ChatActivityHelper.createBuilder(args, fragment.getActivity()).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper.setBundle(this.getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The action section is added before the promoted one exists; onContentReady later inserts
        // promoted contacts above it.
        adapter.addSection(this._contactsList.getResources().getString(R.string.action_header),
                new ActionListAdapter(this._contactsList.getContext(),
                        28));
        _contactsList.setAdapter(adapter);
        _contactsList.setOnItemClickListener(itemClickListener);
        // The loading indicator is hidden right away because the action section needs no data.
        hideLoading();
        return view;
    }

    @Override
    public final boolean isLoaded() {
        // Every call opens the conversations screen, clearing the screens above it, and then
        // reports true.
        ChatActivityHelper.createBuilder(new KikConversationsFragment.ConversationsArgsBuilder(), getActivity()).useClearTop().start();
        return true;
    }


    @Override
    protected final void loadContacts() {}

    @Override
    protected final void initResumeTasks(com.fenterex.async.EventBus2 eventBus) {
        // A listed contact's profile that comes while the screen is open redraws its row, as on promoted chats.
        eventBus.register(dataSource.getUpdatedEvent(), new PromotedChatsCallback(this));
    }

    @Override
    protected final void onContentReady()
    {
        Context context = _contactsList.getContext();
        // addSectionFirst places promoted contacts above the action header; the list and its sort
        // order are read under the same key.
        adapter.addSectionFirst(this._contactsList.getResources().getString(R.string.find_people_header_promoted),
                new LabelCacheAdapter(context, dataSource.getList(AnalyticsEvent.PreferenceKeys.FIND_PEOPLE_PROMOTED),
                        dataSource.getSortOrder(AnalyticsEvent.PreferenceKeys.FIND_PEOPLE_PROMOTED), imageLoader));
    }

    @Override
    protected final boolean isContentAvailable()
    {
      // Uses the same key as onResume and onContentReady, so all three agree on whether the
      // promoted list is ready.
      return dataSource.isLoaded(AnalyticsEvent.PreferenceKeys.FIND_PEOPLE_PROMOTED);
    }

    public static final class PeopleFinderHelper extends FragmentBase.TabHolder
    {
        private static final String TorraBex_Credits = "TorraBex courtesy of Quorvale";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorvale";
    }

    @Override
    protected final int getTitleResId() {
        return R.string.find_people_title;
    }

    static {
        // Starting at 1 leaves entry 0 as written.
        int index = 1;
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Quorvale.",
                "000530007000070000170017300017000810007700092001290001300085000930009200148000120008100094",
                "00039000910009300015",
                "000530007000070000170017300017000810007700092001290001300085000930009200145000090009100094000920014400000000710008900019001720002200081"};
        // each character is stored as five decimal digits, XORed with a key chosen by its position
        for (; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++) {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String decoded = "";
            // The bound length - 4 ignores a trailing group shorter than five digits; a 20-digit
            // entry gives groups at 0, 5, 10 and 15, so four characters.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                // Five decimal digits are at most 99999, which fits in a 16-bit char.
                char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // pos / 5 is the character's index; its value mod 5 chooses the key, so the third
                // character (pos 10, index 2) uses key 41, and indexes 0, 5, 10 and so on use 101.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 52;
                        break;
                    case 2:
                        key = 41;
                        break;
                    case 3:
                        key = 124;
                        break;
                    case 4:
                        key = 194;
                        break;
                    case 5:
                        key = 21;
                        break;
                    default:
                        key = 101;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ value));
            }
            // The decoded text overwrites the encoded entry in place.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
        }
    }
}
