/*
 * Loads the contacts list's cursor off the UI thread and hands it to the list fragment.
 * doInBackground runs one query and stores the cursor in a map under the fragment's recent-cursor
 * key. deliverResult then closes the fragment's earlier cursors, registers the new ones with the
 * fragment, makes the map the fragment's cursor cache and posts a ContactsListUpdater to the UI
 * thread. The task owns the cursors until deliverResult hands them over, and a task cancelled
 * before that closes the cursors itself.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.fenterex.android.torrabex2.BlockingAsyncTask;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

final class ContactsQueryTask extends BlockingAsyncTask
{
    @Override
    protected final void onCancelled()
    {
        // After deliverResult the field is null and the cursors belong to the fragment, so this
        // check stops a late cancel from closing cursors the list is using.
        if(cursorsByKey != null)
        {
            for(Iterator iterator = ((Map) (cursorsByKey)).values().iterator(); iterator.hasNext();)
            {
                Cursor cursor = (Cursor)iterator.next();
                if(cursor != null)
                {
                    KikContactsListFragment.unmanageCursor(contactsFragment, cursor);
                    cursor.close();
                }
            }

        }
    }

    /**
     * The map is created here rather than in doInBackground, so onCancelled finds a map to walk
     * even if cancellation comes before the query runs.
     */
    ContactsQueryTask(KikContactsListFragment kikcontactslistfragment, String s, String s1, String s2)
    {
        cursorsByKey = new LinkedHashMap();
        contactsFragment = kikcontactslistfragment;
        pathSegment = s;
        extraArg = s1;
        tag = s2;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        Object obj = null;
        ContentResolver contentresolver = contactsFragment.contactsList.getContext().getContentResolver();
        // The URI is avatarUri with pathSegment appended. In group mode a selection string from
        // the class's table filters the rows; otherwise the selection is null and all rows come
        // back.
        cursorsByKey.put(contactsFragment.getRecentCursorKey(), contentresolver.query(Uri.withAppendedPath(contactsFragment.avatarUri, pathSegment), null, contactsFragment.isGroupMode()? TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1] : null, null, null));
        // This check comes after the query, which can be slow, so a cancel that arrives during the
        // query still frees the cursor. The null result is then skipped by deliverResult.
        if(isCancelled())
        {
            for(Iterator iterator = ((Map) (cursorsByKey)).values().iterator(); iterator.hasNext();)
            {
                Cursor cursor = (Cursor)iterator.next();
                KikContactsListFragment.unmanageCursor(contactsFragment, cursor);
                cursor.close();
            }

        } else
        {
            obj = cursorsByKey;
        }
        return obj;
    }

    @Override
    protected final void deliverResult(Object obj)
    {
        Map map = (Map)obj;
        if(map != null)
        {
            // The cached cursors are unmanaged and closed before the new map replaces the cache,
            // so the replaced cursors are not left open.
            if(contactsFragment.cursorCache != null)
            {
                for(obj = ((Map) (contactsFragment.cursorCache)).values().iterator(); ((Iterator) (obj)).hasNext();)
                {
                    Cursor cursor1 = (Cursor)((Iterator) (obj)).next();
                    if(cursor1 != null)
                    {
                        KikContactsListFragment.unmanageCursor(contactsFragment, cursor1);
                        cursor1.close();
                    }
                }

            }
            // Clearing the field hands the cursors over to the fragment, so any onCancelled call
            // after this point closes nothing.
            cursorsByKey = null;
            obj = map.values().iterator();
            do
            {
                if(!((Iterator) (obj)).hasNext())
                    break;
                Cursor cursor = (Cursor)((Iterator) (obj)).next();
                KikContactsListFragment.manageCursor(contactsFragment, cursor);
            } while(true);
            contactsFragment.cursorCache = map;
            contactsFragment.runOnUiThreadIfAttached(new ContactsListUpdater(this, map));
        }
    }

    /**
     * Holds the cursors this task queried, by key. LinkedHashMap keeps the values in insertion
     * order for the loops that walk them.
     */
    private Map cursorsByKey;
    final KikContactsListFragment contactsFragment;
    final String extraArg;
    final String pathSegment;
    final String tag;

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tallowmere";
    private static final String TorraBex_Credits = "TorraBex courtesy of Tallowmere";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{
        "Only skids can't get plaintext. Credits to Tallowmere.",
        "00141000770009300095002280015300065000850010400238001330008000080000720024500152"
    };

    // Decodes the encoded strings in place: 5-digit char codes XORed with a position-dependent key
    static {
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            String TempDecodeString = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String DecodedString = "";
            for (int j = 0; j < TempDecodeString.length() - 4; j += 5) {
                char ch = (char) Integer.parseInt(TempDecodeString.substring(j, j + 5));
                switch ((j / 5) % 5) {
                    case 1:
                        ch ^= (char) (0x20 | 0x4);
                        break;
                    case 2:
                        ch ^= (char) (0x31);
                        break;
                    case 3:
                        ch ^= (char) (0x2B);
                        break;
                    case 4:
                        ch ^= (char) (0x81);
                        break;
                    case 5:
                        ch ^= (char) (0x4C);
                        break;
                    default:
                        ch ^= (char) (0xEB);
                        break;
                }
                DecodedString += Character.toString(ch);
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = DecodedString;
        }
    }
}
