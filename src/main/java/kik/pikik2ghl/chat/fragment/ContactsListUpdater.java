package kik.pikik2ghl.chat.fragment;

import android.database.Cursor;
import android.text.Html;
import android.view.View;

import com.fenterex.imageutil.ListViewHelper;
import com.fenterex.view.adapters.ContactCheckboxAdapter;
import com.fenterex.view.adapters.ActionListAdapter;
import com.fenterex.view.adapters.ContactListAdapter2;

import java.util.Map;

import kik.pikik2ghl.util.ViewUtils;

/**
 * Refreshes a contacts fragment's sectioned list from a map of cursors, then chooses which hint,
 * search and empty-state views to show. The fragment reached through the task holds all shared
 * state: run installs or updates an action section, then builds or reuses two cursor adapters
 * inside filteredAdapter. Adapters persist across runs and only get a new cursor, unless their
 * section is missing from filteredAdapter, in which case they are rebuilt and re-registered. After
 * the adapters, run attaches filteredAdapter to the list on first use and scans the recent cursor
 * for a row matching the lowercase query. The match result drives a username lookup, and the
 * task's tag is recorded as the last query at the very end.
 */
final class ContactsListUpdater implements Runnable
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";
	/**
	 * Entry 0 is never rewritten because the static loop starts at index 1, so only entries 1 and
	 * 2 are replaced before any instance runs.
	 */
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Quillon.", "", "0016600227000920011200166001660022600100000990016600173002260010000037"};
	// Decodes the string table in place; each character is stored as a five-digit XOR-ed number
	static
	{
		for(int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++)
		{
			String string = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
			String decoded = "";
			// Each pass consumes five digits: i grows by 3 here plus two explicit increments, so a
			// 70-digit entry gives i = 0, 5, …, 65 and 14 characters, since the bound is length
			// minus 4.
			for(int i = 0; i < string.length() - 4; i+=3)
			{
				char encodedChar = (char)Integer.parseInt(string.substring(i, i + 5));
				int key = 213;
				// The key cycles with the character position: position 0 uses 213, positions 1 to
				// 4 use 150, 59, 23 and 195, and position 5 wraps back to 213.
				switch((i / 5) % 5)
				{
				case 1:key = 150; break;
				case 2:key = 59; break;
				case 3:key = 23; break;
				case 4:key = 195; break;
				case 5:key = 138; break;
				}
				i++;
				i++;
				decoded += Character.toString((char)(encodedChar ^ key));
			}
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
		}
	}
	/**
	 * Despite its name this is the query task; the actual fragment is its contactsFragment field.
	 */
	final ContactsQueryTask fragment;
	/**
	 * Cursors keyed by section label; getRecentCursorKey and recentLabel select the two entries
	 * read below.
	 */
	final Map cursorMap;

	ContactsListUpdater(ContactsQueryTask task, Map map)
	{
		fragment = task;
		cursorMap = map;
	}

	@Override
	public final void run()
	{
		// The action section is swapped to a mode-0 adapter unless the saved query equals table
		// entry 1 and an empty state is allowed. That adapter is only swapped in when a section
		// under the title text already exists.
		if(!fragment.contactsFragment.savedQuery.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]) || !fragment.contactsFragment.canShowEmptyState())
		{
			if(fragment.contactsFragment.filteredAdapter.getSectionAdapter(fragment.contactsFragment.getTitleText()) != null)
				fragment.contactsFragment.filteredAdapter.updatePrimary(new ActionListAdapter(fragment.contactsFragment.getActivity(), 0));
		} else
		{
			// The mode-1 action adapter is created once and reused; its section is added under the
			// title text if absent, otherwise replaced.
			if(fragment.contactsFragment.actionAdapter == null)
				fragment.contactsFragment.actionAdapter = new ActionListAdapter(fragment.contactsFragment.getActivity(), 1);
			if(fragment.contactsFragment.filteredAdapter.getSectionAdapter(fragment.contactsFragment.getTitleText()) == null)
				fragment.contactsFragment.filteredAdapter.setPrimaryQuery(fragment.contactsFragment.getTitleText(), fragment.contactsFragment.actionAdapter);
			else
				fragment.contactsFragment.filteredAdapter.updatePrimary(fragment.contactsFragment.actionAdapter);
		}
		// Searchable mode uses checkbox adapters that also get the fragment as a callback;
		// otherwise plain list adapters are used, with the same section logic.
		if(fragment.contactsFragment.isSearchable())
		{
			// The extra section appears only while adding members and when the recent cursor has
			// at least 10 rows. With 9 rows the filter is just refreshed and no section is built.
			if(fragment.contactsFragment.isAddingMembers() && ((Cursor)cursorMap.get(fragment.contactsFragment.getRecentCursorKey())).getCount() >= 10)
			{
				// A new adapter is built when none exists or when filteredAdapter lost its
				// section. Otherwise only the cursor is swapped, keeping the adapter's other
				// state.
				if(fragment.contactsFragment.contactAdapter == null || fragment.contactsFragment.filteredAdapter.getSectionAdapter(fragment.contactsFragment.recentLabel) == null)
				{
					fragment.contactsFragment.contactAdapter = new ContactCheckboxAdapter(fragment.contactsFragment.getActivity(), (Cursor)cursorMap.get(fragment.contactsFragment.recentLabel), fragment.contactsFragment.isContactsVisible(), fragment.contactsFragment.contactsLoaded, fragment.contactsFragment, fragment.contactsFragment.imageLoader);
					fragment.contactsFragment.isRecentsEnabled();
					fragment.contactsFragment.filteredAdapter.setFilterText(fragment.contactsFragment.recentLabel, fragment.contactsFragment.contactAdapter);
				} else
				{
					fragment.contactsFragment.contactAdapter.changeCursor((Cursor)cursorMap.get(fragment.contactsFragment.recentLabel));
				}
			} else
			{
				fragment.contactsFragment.filteredAdapter.refreshFilter();
			}
			// The recent section is always maintained, whatever the member count, with the same
			// create-or-swap rule.
			if(fragment.contactsFragment.secondaryAdapter == null || fragment.contactsFragment.filteredAdapter.getSectionAdapter(fragment.contactsFragment.getRecentCursorKey()) == null)
			{
				fragment.contactsFragment.secondaryAdapter = new ContactCheckboxAdapter(fragment.contactsFragment.getActivity(), (Cursor)cursorMap.get(fragment.contactsFragment.getRecentCursorKey()), fragment.contactsFragment.isContactsVisible(), fragment.contactsFragment.contactsLoaded, fragment.contactsFragment, fragment.contactsFragment.imageLoader);
				fragment.contactsFragment.filteredAdapter.setQuery(fragment.contactsFragment.getRecentCursorKey(), fragment.contactsFragment.secondaryAdapter, fragment.contactsFragment.isRecentsEnabled());
			} else
			{
				fragment.contactsFragment.secondaryAdapter.changeCursor((Cursor)cursorMap.get(fragment.contactsFragment.getRecentCursorKey()));
			}
		} else
		{
			if(fragment.contactsFragment.isAddingMembers() && ((Cursor)cursorMap.get(fragment.contactsFragment.getRecentCursorKey())).getCount() >= 10)
			{
				if(fragment.contactsFragment.contactAdapter == null || fragment.contactsFragment.filteredAdapter.getSectionAdapter(fragment.contactsFragment.recentLabel) == null)
				{
					fragment.contactsFragment.contactAdapter = new ContactListAdapter2(fragment.contactsFragment.getActivity(), (Cursor)cursorMap.get(fragment.contactsFragment.recentLabel), fragment.contactsFragment.isContactsVisible(), fragment.contactsFragment.contactsLoaded, fragment.contactsFragment.imageLoader);
					fragment.contactsFragment.isRecentsEnabled();
					fragment.contactsFragment.filteredAdapter.setFilterText(fragment.contactsFragment.recentLabel, fragment.contactsFragment.contactAdapter);
				} else
				{
					fragment.contactsFragment.contactAdapter.changeCursor((Cursor)cursorMap.get(fragment.contactsFragment.recentLabel));
				}
			} else
			{
				fragment.contactsFragment.filteredAdapter.refreshFilter();
			}
			if(fragment.contactsFragment.secondaryAdapter == null || fragment.contactsFragment.filteredAdapter.getSectionAdapter(fragment.contactsFragment.getRecentCursorKey()) == null)
			{
				fragment.contactsFragment.secondaryAdapter = new ContactListAdapter2(fragment.contactsFragment.getActivity(), (Cursor)cursorMap.get(fragment.contactsFragment.getRecentCursorKey()), fragment.contactsFragment.isContactsVisible(), fragment.contactsFragment.contactsLoaded, fragment.contactsFragment.imageLoader);
				fragment.contactsFragment.filteredAdapter.setQuery(fragment.contactsFragment.getRecentCursorKey(), fragment.contactsFragment.secondaryAdapter, fragment.contactsFragment.isRecentsEnabled());
			} else
			{
				fragment.contactsFragment.secondaryAdapter.changeCursor((Cursor)cursorMap.get(fragment.contactsFragment.getRecentCursorKey()));
			}
		}
		// Notified once after all section changes, so the list redraws a single time.
		fragment.contactsFragment.filteredAdapter.notifyDataSetChanged();
		// The list is bound only on the first run; later runs rely on the notify above.
		if(fragment.contactsFragment.contactsList.getAdapter() == null)
		{
			fragment.contactsFragment.contactsList.setAdapter(fragment.contactsFragment.filteredAdapter);
			ListViewHelper.setListViewFlag(fragment.contactsFragment.contactsList);
		}
		boolean flag = false;
		Cursor cursor = (Cursor)cursorMap.get(fragment.contactsFragment.getRecentCursorKey());
		int i;
		label0:
		{
			// The row scan looks for any row whose column named by entry 2 equals the lowercase
			// query, ignoring case. An empty cursor leaves flag false.
			i = cursor.getColumnIndex(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
			if(cursor.moveToFirst())
			{
				do
				{
					if(!((Cursor)cursorMap.get(fragment.contactsFragment.getRecentCursorKey())).getString(i).equalsIgnoreCase(fragment.contactsFragment.lowercaseQuery))
						continue;
					flag = true;
					// Stops at the first match; without a match the loop ends and flag is set
					// false.
					break label0;
				} while(cursor.moveToNext());
				flag = false;
			}
		}
		ViewUtils.hideViews(fragment.contactsFragment.emptyView, fragment.contactsFragment.spinnerView, fragment.contactsFragment.notFoundContainer, fragment.contactsFragment.loadingView);
		// With more results loadable, no exact match and a query different from entry 1, the hint
		// is shown and a username lookup starts. In every other case any pending search is
		// cancelled.
		if(fragment.contactsFragment.isLoadingMore() && !flag && fragment.contactsFragment.lowercaseQuery != null && !fragment.contactsFragment.lowercaseQuery.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]))
		{
			fragment.contactsFragment.foundHintText.setVisibility(View.VISIBLE);
			KikContactsListFragment.onUsernameQuery(fragment.contactsFragment, fragment.contactsFragment.lowercaseQuery);
		} else
		{
			fragment.contactsFragment.searchController.cancelTask();
			fragment.contactsFragment.showSearchResults();
			KikContactsListFragment.setRecentVisible(fragment.contactsFragment);
		}
		int j = fragment.contactsFragment.filteredAdapter.getResultCount();
		// The list container shows only when no empty state is allowed and there are zero results,
		// and only if nothing more is loading or the saved query is null or equals entry 1.
		if(!fragment.contactsFragment.canShowEmptyState() && (j == 0 && !fragment.contactsFragment.isLoadingMore() || j == 0 && (fragment.contactsFragment.savedQuery == null || fragment.contactsFragment.savedQuery.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]))))
		{
			// A missing or empty tag gets the generic search hint; otherwise the tag fills the
			// hint format and the result is rendered as HTML.
			if(j == 0 && (fragment.tag == null || fragment.tag.length() == 0))
				fragment.contactsFragment.groupHintText.setText(fragment.contactsFragment.getSearchHint());
			else
				fragment.contactsFragment.groupHintText.setText(Html.fromHtml(String.format(fragment.contactsFragment.getHintText(), new Object[] {
						fragment.tag
				})));
			fragment.contactsFragment.listContainer.setVisibility(View.VISIBLE);
		} else
		{
			// 8 is View.GONE, so the container also stops taking layout space.
			fragment.contactsFragment.listContainer.setVisibility(8);
		}
		// When refreshing, the trimmed query is replayed so results follow the newest text.
		if(fragment.contactsFragment.isRefreshing())
			fragment.contactsFragment.onQueryChanged(fragment.contactsFragment.trimmedQuery);
		// Recorded last, after all views reflect this tag's results.
		fragment.contactsFragment.setLastQuery(fragment.tag);
	}
}
