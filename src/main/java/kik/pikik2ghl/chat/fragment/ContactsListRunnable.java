package kik.pikik2ghl.chat.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.text.Html;
import android.text.Spanned;

import com.fenterex.imageutil.ListViewHelper;
import com.fenterex.view.adapters.ContactCheckboxAdapter;
import com.fenterex.view.adapters.LabelCacheAdapter;
import com.fenterex.view.adapters.ActionListAdapter;
import com.fenterex.view.adapters.ContactListAdapter2;
import com.fenterex.view.adapters.FilteredSectionAdapter;

import java.util.Map;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.util.AnalyticsEvent;
import kik.pikik2ghl.util.ViewUtils;

/**
 * Rebuilds the contacts list sections from the cursors of one query result, then updates hint,
 * empty and not-found views.
 */
final class ContactsListRunnable implements Runnable
{
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvid";

    private static final String TorraBex_Credits = "TorraBex courtesy of Corvid";

    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
            "Only skids can't get plaintext. Credits to Corvid.",
            "",
            "0025500084002540001200220002550008500198000310022000244000850019800089"
    };

    static {
        // decrypt TorraBex strings
        // =============================================================================================================
        int cylic_xor_key = 0xFF;
        int decrypted_char;

        // Entry 0 is left as written. Only entries 1 and 2 are replaced by their decoded form
        // before any run() uses them.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            String encrypted_string = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String decrypted_string = "";

            // Each five-digit decimal group becomes one char, so the bound stops before a trailing
            // partial group. A non-digit group throws NumberFormatException while the class is
            // loading.
            for (int j = 0; j < encrypted_string.length()-4; j++) {
                // decrypt char
                decrypted_char = Integer.parseInt(
                        encrypted_string.substring(j, j+5)
                );

                // Together with the loop's j++, j++ here and j += 3 below advance j by 5 per pass.
                // j/5 is the group index, so the key cycles 140, 33, 153, 107, 185 by group
                // position.
                switch ((j++/5) % 5){
                    case 1:
                        cylic_xor_key = 33; // "!"
                        break;
                    case 2:
                        cylic_xor_key = 153;
                        break;
                    case 3:
                        cylic_xor_key = 107; // "k"
                        break;
                    case 4:
                        cylic_xor_key = 185; // "¹"
                        break;
                    case 5:
                        cylic_xor_key = 77; // "M"
                        break;
                    default:
                        cylic_xor_key = 140;
                }

                decrypted_char = (decrypted_char ^ cylic_xor_key);
                decrypted_string += Character.toString((char) decrypted_char);
                j += 3; // move on to the next 5-digit group
            }

            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decrypted_string;
        }


    }

    final Activity activity;

    /**
     * Raw map of section label to Cursor. run() casts its values without checks, so every label it
     * reads must map to a Cursor.
     */
    final Map cursorMap;

    ContactsListRunnable(ContactsQueryTask2 fragment, Activity activity, Map map)
    {
        this.fragment = fragment;
        this.activity = activity;
        cursorMap = map;
    }

    final ContactsQueryTask2 fragment;

    public final void run()
    {
        // The primary section reuses the cached action adapter only in this state. Otherwise an
        // existing section gets a new ActionListAdapter built with 0.
        if (fragment.contactsFragment.savedQuery.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]) && fragment.contactsFragment.canShowEmptyState())
        {
            if (fragment.contactsFragment.actionAdapter == null)
                fragment.contactsFragment.actionAdapter = new ActionListAdapter(activity, 3);
            // A section is registered once under its title and only updated afterwards. Calling
            // setPrimaryQuery again would register it anew.
            if (fragment.contactsFragment.filteredAdapter.getSectionAdapter(fragment.contactsFragment.getTitleText()) == null)
                fragment.contactsFragment.filteredAdapter.setPrimaryQuery(fragment.contactsFragment.getTitleText(), fragment.contactsFragment.actionAdapter);
            else
                fragment.contactsFragment.filteredAdapter.updatePrimary(fragment.contactsFragment.actionAdapter);
        }
        else
        if (fragment.contactsFragment.filteredAdapter.getSectionAdapter(fragment.contactsFragment.getTitleText()) != null)
            fragment.contactsFragment.filteredAdapter.updatePrimary(new ActionListAdapter(activity, 0));
        // The promoted section follows the same register-once rule, and it also needs the
        // preference flag set.
        if (fragment.contactsFragment.savedQuery.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]) && fragment.contactsFragment.isSectionHeaderEnabled() && fragment.contactsFragment.preferences.getBoolean(AnalyticsEvent.PreferenceKeys.PREFERENCE_KEY))
        {
            if (fragment.contactsFragment.labelAdapter == null)
                fragment.contactsFragment.labelAdapter = new LabelCacheAdapter(activity, fragment.contactsFragment.preferences.getLabelOne(AnalyticsEvent.PreferenceKeys.PREFERENCE_KEY), fragment.contactsFragment.preferences.getLabelTwo(AnalyticsEvent.PreferenceKeys.PREFERENCE_KEY), fragment.contactsFragment.imageLoader);
            if (fragment.contactsFragment.filteredAdapter.getSectionAdapter(KikApplication.getStringRes(R.string.find_people_header_promoted)) == null)
                fragment.contactsFragment.filteredAdapter.setSecondaryQuery(KikApplication.getStringRes(R.string.find_people_header_promoted), fragment.contactsFragment.labelAdapter);
            else
                fragment.contactsFragment.filteredAdapter.updateSecondary(fragment.contactsFragment.labelAdapter);
        }
        else
        if (fragment.contactsFragment.filteredAdapter.getSectionAdapter(KikApplication.getStringRes(R.string.find_people_header_promoted)) != null)
            fragment.contactsFragment.filteredAdapter.updateSecondary(new LabelCacheAdapter(activity, fragment.contactsFragment.imageLoader));
        // The searchable and plain branches match step for step. The searchable one uses checkbox
        // adapters, which also take the fragment.
        if (fragment.contactsFragment.isSearchable())
        {
            // The recents cursor must be in the map, or getCount throws. At 10 or more rows the
            // primary section is fed from the recentLabel cursor.
            if (fragment.contactsFragment.isAddingMembers() && ((Cursor)cursorMap.get(fragment.contactsFragment.getRecentCursorKey())).getCount() >= 10)
            {
                // The adapter is reused only if it exists and its section is still registered.
                // Otherwise a new one replaces it.
                if (fragment.contactsFragment.contactAdapter != null && fragment.contactsFragment.filteredAdapter.getSectionAdapter(fragment.contactsFragment.recentLabel) != null)
                    fragment.contactsFragment.contactAdapter.changeCursor((Cursor)cursorMap.get(fragment.contactsFragment.recentLabel));
                else
                {
                    fragment.contactsFragment.contactAdapter = new ContactCheckboxAdapter(activity, (Cursor)cursorMap.get(fragment.contactsFragment.recentLabel), fragment.contactsFragment.isContactsVisible(), fragment.contactsFragment.contactsLoaded, fragment.contactsFragment, fragment.contactsFragment.imageLoader);
                    FilteredSectionAdapter sectionAdapter = fragment.contactsFragment.filteredAdapter;
                    String label = fragment.contactsFragment.recentLabel;
                    ContactListAdapter2 adapter = fragment.contactsFragment.contactAdapter;
                    fragment.contactsFragment.isRecentsEnabled();
                    sectionAdapter.setFilterText(label, adapter);
                }
            } else
            {
                fragment.contactsFragment.filteredAdapter.refreshFilter();
            }
            // Same reuse rule for the secondary section under the recents key.
            if (fragment.contactsFragment.secondaryAdapter != null && fragment.contactsFragment.filteredAdapter.getSectionAdapter(fragment.contactsFragment.getRecentCursorKey()) != null)
                fragment.contactsFragment.secondaryAdapter.changeCursor((Cursor)cursorMap.get(fragment.contactsFragment.getRecentCursorKey()));
            else
            {
                fragment.contactsFragment.secondaryAdapter = new ContactCheckboxAdapter(activity, (Cursor)cursorMap.get(fragment.contactsFragment.getRecentCursorKey()), fragment.contactsFragment.isContactsVisible(), fragment.contactsFragment.contactsLoaded, fragment.contactsFragment, fragment.contactsFragment.imageLoader);
                fragment.contactsFragment.filteredAdapter.setQuery(fragment.contactsFragment.getRecentCursorKey(), fragment.contactsFragment.secondaryAdapter, fragment.contactsFragment.isRecentsEnabled());
            }
        } else
        {
            if (fragment.contactsFragment.isAddingMembers() && ((Cursor)cursorMap.get(fragment.contactsFragment.getRecentCursorKey())).getCount() >= 10)
            {
                if (fragment.contactsFragment.contactAdapter != null && fragment.contactsFragment.filteredAdapter.getSectionAdapter(fragment.contactsFragment.recentLabel) != null)
                    fragment.contactsFragment.contactAdapter.changeCursor((Cursor)cursorMap.get(fragment.contactsFragment.recentLabel));
                else
                {
                    fragment.contactsFragment.contactAdapter = new ContactListAdapter2(activity, (Cursor)cursorMap.get(fragment.contactsFragment.recentLabel), fragment.contactsFragment.isContactsVisible(), fragment.contactsFragment.contactsLoaded, fragment.contactsFragment.imageLoader);
                    FilteredSectionAdapter sectionAdapter = fragment.contactsFragment.filteredAdapter;
                    String label = fragment.contactsFragment.recentLabel;
                    ContactListAdapter2 adapter = fragment.contactsFragment.contactAdapter;
                    fragment.contactsFragment.isRecentsEnabled();
                    sectionAdapter.setFilterText(label, adapter);
                }
            } else
            {
                fragment.contactsFragment.filteredAdapter.refreshFilter();
            }
            if (fragment.contactsFragment.secondaryAdapter != null && fragment.contactsFragment.filteredAdapter.getSectionAdapter(fragment.contactsFragment.getRecentCursorKey()) != null)
                fragment.contactsFragment.secondaryAdapter.changeCursor((Cursor)cursorMap.get(fragment.contactsFragment.getRecentCursorKey()));
            else
            {
                fragment.contactsFragment.secondaryAdapter = new ContactListAdapter2(activity, (Cursor)cursorMap.get(fragment.contactsFragment.getRecentCursorKey()), fragment.contactsFragment.isContactsVisible(), fragment.contactsFragment.contactsLoaded, fragment.contactsFragment.imageLoader);
                fragment.contactsFragment.filteredAdapter.setQuery(fragment.contactsFragment.getRecentCursorKey(), fragment.contactsFragment.secondaryAdapter, fragment.contactsFragment.isRecentsEnabled());
            }
        }
        // Notify after every section is set, so the list redraws once with the final layout.
        fragment.contactsFragment.filteredAdapter.notifyDataSetChanged();
        // The adapter is attached only on the first run. Later runs just notify.
        if (fragment.contactsFragment.contactsList.getAdapter() == null)
        {
            fragment.contactsFragment.contactsList.setAdapter(fragment.contactsFragment.filteredAdapter);
            ListViewHelper.setListViewFlag(fragment.contactsFragment.contactsList);
        }
        int result_count = fragment.contactsFragment.filteredAdapter.getResultCount();
        // This reduces to: hide the list (8 is View.GONE) when the empty state may show, when
        // there are results, or when more is loading for a query that is not null and differs from
        // entry 1.
        if (fragment.contactsFragment.canShowEmptyState() || (result_count != 0 || fragment.contactsFragment.isLoadingMore()) && (result_count != 0 || fragment.contactsFragment.savedQuery != null && !fragment.contactsFragment.savedQuery.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1])))
        {
            fragment.contactsFragment.listContainer.setVisibility(8);
        } else
        {
            // With no results and no extraPath, the plain search hint is used. Otherwise extraPath
            // is inserted into the HTML hint, so getHintText must hold one format argument.
            if (result_count == 0 && (fragment.extraPath == null || fragment.extraPath.length() == 0))
            {
                fragment.contactsFragment.groupHintText.setText(fragment.contactsFragment.getSearchHint());
            } else
            {
                Spanned hint_text = Html.fromHtml(String.format(fragment.contactsFragment.getHintText(), new Object[] {
                    fragment.extraPath
                }));
                fragment.contactsFragment.groupHintText.setText(hint_text);
            }
            fragment.contactsFragment.listContainer.setVisibility(0);
        }
        // Result views are rebuilt only when the query equals entry 1 or differs from the last one
        // handled.
        if (fragment.contactsFragment.savedQuery.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]) || !fragment.contactsFragment.savedQuery.equals(fragment.contactsFragment.lastQuery))
            {

            Cursor currentCursor = (Cursor)cursorMap.get(fragment.contactsFragment.getRecentCursorKey());
            // The cursor must hold this column. getColumnIndex returns -1 otherwise, and
            // getString(-1) then throws.
            int nameColumn = currentCursor.getColumnIndex(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
            boolean foundResult = false;
            if (currentCursor.moveToFirst())
            {
                do
                {
                    // Exact, case-insensitive match against the lowercased query. A null name in
                    // any row throws here.
                    if (!((Cursor)cursorMap.get(fragment.contactsFragment.getRecentCursorKey())).getString(nameColumn).equalsIgnoreCase(fragment.contactsFragment.lowercaseQuery))
                        continue;
                    foundResult = true;
                    break;
                } while (currentCursor.moveToNext());
            }
            // Every state view is hidden first, so only the one chosen below ends up visible.
            ViewUtils.hideViews(fragment.contactsFragment.emptyView, fragment.contactsFragment.spinnerView, fragment.contactsFragment.notFoundContainer, fragment.contactsFragment.loadingView);
            // The found hint shows only while more is loading, with no exact match and a non-null
            // query that differs from entry 1.
            if (!fragment.contactsFragment.isLoadingMore() || foundResult || fragment.contactsFragment.lowercaseQuery == null || fragment.contactsFragment.lowercaseQuery.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]))
            {
                fragment.contactsFragment.searchController.cancelTask();
                fragment.contactsFragment.showSearchResults();
                fragment.contactsFragment.showNotFound();
            } else
            {
                fragment.contactsFragment.foundHintText.setVisibility(0);
                fragment.contactsFragment.showFoundHint(fragment.contactsFragment.lowercaseQuery);
            }
            // While refreshing, the trimmed query is issued again.
            if (fragment.contactsFragment.isRefreshing())
                fragment.contactsFragment.onQueryChanged(fragment.contactsFragment.trimmedQuery);
            }
            // This runs on every pass, even when the change check above fails. The next run
            // compares against this value.
            fragment.contactsFragment.setLastQuery(fragment.mediaPath);
    }
}
