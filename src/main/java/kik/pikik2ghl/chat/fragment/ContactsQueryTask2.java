/*
 * Runs contact queries on a background thread and hands the resulting cursors to
 * KikContactsListFragment's cursor cache. doInBackground first cancels the fragment's search task,
 * then fills a LinkedHashMap with one or two cursors queried under avatarUri plus contactPath,
 * using selections from the decoded string table. If the task is cancelled, the cursors are
 * released there or in onCancelled. deliverResult then either throws the new cursors away and
 * keeps the cache, or closes the old cached cursors, stores the new map and posts
 * ContactsListRunnable to refresh the list.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.fenterex.android.torrabex2.BlockingAsyncTask;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

final class ContactsQueryTask2
        extends BlockingAsyncTask {
    private static final String TorraBex_Credits = "TorraBex courtesy of Ferncastle";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferncastle";
    private static final String[] TorraBex_Encrypted_Strings = new String[]{"Only skids can't get plaintext. Credits to Ferncastle.", "00179000170005400015000380016700029000620004100038001820002900052000150000000186000220004600026000320016100011", "00179000170005400015000380016700029000620005600044001870001200059000240005500166", "0016700029000570003000045001610002700053000210005500180000270004600008"};

    // Every entry after the first is a run of five-digit groups; each group is one
    // character XOR-masked with a key picked by the group's position.
    static {
        // Index 0 is left as it is; only entries 1 to 3 are decoded, and those are the ones the
        // queries read.
        for (int i = 1; i < TorraBex_Encrypted_Strings.length; i++) {
            String preCodedString = TorraBex_Encrypted_Strings[i];
            String plaintextString = "";
            // The bound length() - 4 keeps each substring inside the string, and trailing digits
            // that do not fill a group of five are dropped: a 22-digit entry yields four
            // characters.
            for (int charPos = 0; charPos < preCodedString.length() - 4; charPos += 5) {
                char letter = (char) Integer.parseInt(preCodedString.substring(charPos, charPos + 5));
                int xor = 213;
                // The key comes from the group index modulo 5: group 0 keeps the default 213,
                // while group 7 gives 7 % 5 = 2 and key 90.
                switch ((charPos / 5) % 5) {
                    case 1:
                        xor = 120;
                        break;
                    case 2:
                        xor = 90;
                        break;
                    case 3:
                        xor = 123;
                        break;
                    case 4:
                        xor = 67;
                        break;
                    case 5:
                        xor = 128;
                        break;
                }

                plaintextString += Character.toString((char) (letter ^ xor));
            }
            // The decoded text replaces the entry in place, so decoding happens once when the
            // class loads and every later read sees plain text.
            TorraBex_Encrypted_Strings[i] = plaintextString;

        }

    }

    final String contactPath;
    final String extraPath;
    final String mediaPath;
    final KikContactsListFragment contactsFragment;

    /**
     * Holds the cursors this task opened until deliverResult takes them over and sets the field to
     * null; until then onCancelled closes whatever is here.
     */
    private Map cursorMap;

    ContactsQueryTask2(KikContactsListFragment fragment, String path,
                       String extraPath, String mediaPath) {
        super();
        this.contactsFragment = fragment;
        this.contactPath = path;
        this.extraPath = extraPath;
        this.mediaPath = mediaPath;
        this.cursorMap = new LinkedHashMap();
    }

    @Override
    protected final Object doInBackground(Object[] buildPath) {
        contactsFragment.searchController.cancelTask();
        ContentResolver resolver = contactsFragment.contactsList.getContext().getContentResolver();
        // An extra query, filtered by entry 1 or 3 depending on group mode, runs only while
        // members are being added and is stored under recentLabel.
        if (contactsFragment.isAddingMembers()) {
            cursorMap.put(contactsFragment.recentLabel,
                    resolver.query(Uri.withAppendedPath(contactsFragment.avatarUri, contactPath),
                            null,
                            contactsFragment.isGroupMode()
                                    ? TorraBex_Encrypted_Strings[1]
                                    : TorraBex_Encrypted_Strings[3], null, null));
        }

        // This query always runs under the recent-cursor key; outside group mode it passes no
        // selection, so every row under the URI is returned.
        cursorMap.put(contactsFragment.getRecentCursorKey(),
                resolver.query(Uri.withAppendedPath(contactsFragment.avatarUri, contactPath),
                        null,
                        contactsFragment.isGroupMode()
                                ? TorraBex_Encrypted_Strings[2]
                                : null, null, null));
        // On cancellation the cursors are unregistered and closed here, and null is returned,
        // which makes deliverResult skip all of its work.
        if (isCancelled()) {
            for (Cursor cursor : (Collection<Cursor>) cursorMap.values()) {
                KikContactsListFragment.unmanageCursor(contactsFragment, cursor);
                cursor.close();
            }
            return null;
        }

        return cursorMap;
    }

    @Override
    protected final void onCancelled() {
        // The field is null once deliverResult has taken the cursors, so cursors the fragment now
        // owns are not closed here.
        if (cursorMap != null) {
            for (Cursor cursor : (Collection<Cursor>) cursorMap.values()) {
                if (cursor != null) {
                    KikContactsListFragment.unmanageCursor(contactsFragment, cursor);
                    cursor.close();
                }
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected final void deliverResult(Object paramObj) {
        Map cursorMap = (Map) paramObj;
        FragmentActivity activity = contactsFragment.getActivity();
        // Nothing happens when the background step returned null or the fragment has no activity.
        if (!(cursorMap == null || activity == null)) {
            int i;
            // i keeps the old recent cursor's row count; it is 0 when there is no cache.
            if (contactsFragment.cursorCache != null) {
                i = ((Cursor) contactsFragment.cursorCache.get(contactsFragment.getRecentCursorKey())).getCount();
            } else {
                i = 0;
            }
            // Clearing the field first moves ownership of the new cursors to this method, so a
            // later onCancelled cannot close them.
            this.cursorMap = null;

            // Every new cursor is registered with the fragment before the choice below; the
            // discard branch unregisters each one again before closing it.
            for (Cursor cursor : (Collection<Cursor>) cursorMap.values()) {
                KikContactsListFragment.manageCursor(contactsFragment, cursor);
            }
            // The new result is discarded only when it is empty and the cached one had more than
            // one row. For example, if the old recent cursor had 5 rows and the new one has 0, the
            // cache stays. If the old one had 1 row, i > 1 fails and the empty result replaces the
            // cache.
            if (contactsFragment.cursorCache != null && ((Cursor) cursorMap.get(contactsFragment.getRecentCursorKey())).getCount() == 0 && contactsFragment.cursorCache.get(contactsFragment.getRecentCursorKey()) != null && i > 1) {
                // If the secondary task has not started, this waits for its result without
                // caching the new map.
                if (contactsFragment.secondaryTask.getStatus() == AsyncTask.Status.PENDING) {
                    try {
                        // This blocks the current thread until the secondary task yields; an
                        // interruption is only printed, and the new cursors are still released
                        // below.
                        contactsFragment.secondaryTask.awaitResult();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // In either case the new cursors are released and closed, and this map is not
                // cached.
                for (Cursor cursor : (Collection<Cursor>) cursorMap.values()) {
                    KikContactsListFragment.unmanageCursor(contactsFragment, cursor);
                    cursor.close();
                }
            } else {
                // Old cached cursors are unregistered and closed before the cache is overwritten,
                // so each cursor is closed exactly once. The new map is then handed to
                // ContactsListRunnable through runOnUiThreadIfAttached.
                if (contactsFragment.cursorCache != null) {
                    for (Cursor cursor : (Collection<Cursor>) contactsFragment.cursorCache.values()) {
                        if (cursor != null) {
                            KikContactsListFragment.unmanageCursor(contactsFragment, cursor);
                            cursor.close();
                        }
                    }
                }
                contactsFragment.cursorCache = cursorMap;
                contactsFragment.runOnUiThreadIfAttached(new ContactsListRunnable(this, activity, cursorMap));
            }
        }
    }
}
