/*
 * Tracks fragment entries, each a tag plus an optional title, on top of a support FragmentManager.
 * containsTag decides whether a label may be added by checking a capacity limit and
 * case-insensitive clashes with the primary tag and existing titles. findFragment walks the
 * entries from the end to locate a fragment the manager still holds. popFragment maps a fragment
 * back to its entry and pops the back stack by tag. All three read the same entries list and
 * fragmentManager, so both must be set before any is called.
 */
package kik.pikik2ghl.widget;

import org.torrabex.Base64Decoder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.fenterex.cards.util.CardUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.torrabex.Logger2;

public final class FragmentStackManager {
    /**
     * Entry 0 is left as written; entries from index 1 on are replaced in place by their decoded
     * text when the class loads.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private static final String Dont_Skid_Now_Go_Learn_Something;
    private static Logger2 logger;

    static {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Corvane.", "0003600001001660025500203000500002800183002370021400017000000016200199002180002600015001770023900201"};
        Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
        // Decodes every entry after the first from five-digit groups XORed with a rotating key.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String decoded = "";
            // Stops once fewer than five characters remain, so a trailing partial group is
            // dropped; a 12-character entry yields two characters.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The key is chosen by group index mod 5: group 7 gives 7 % 5 = 2, so key 214;
                // group 0 and every fifth group after it take the default, 116.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 110;
                        break;
                    case 2:
                        key = 214;
                        break;
                    case 3:
                        key = 138;
                        break;
                    case 4:
                        key = 187;
                        break;
                    case 5:
                        key = 39;
                        break;
                    default:
                        key = 116;
                        break;
                }
                // Each decoded char is the group's integer XOR the key, appended in order, giving
                // one char per five-digit group.
                decoded = decoded + Character.toString((char) (key ^ c));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decoded;
        }
        // Runs after the loop, so it receives the decoded form of entry 1, not the digit string.
        logger = Base64Decoder.decode(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    }

    /**
     * Compared against the encoded label in containsTag; a match blocks the label even when there
     * is room.
     */
    private String primaryTag;
    /**
     * Raw list of FragmentEntry objects; findFragment scans it from the last index backwards, and
     * popFragment scans all of it.
     */
    private ArrayList entries;
    /**
     * Upper bound for entryCount; once entryCount reaches it, containsTag returns false for every
     * label.
     */
    private int maxEntries;
    private FragmentManager fragmentManager;
    private int entryCount;

    // True while there is room left and the label matches neither the primary tag nor any entry title.
    public final boolean containsTag(String str) {
        boolean containsTag;
        // The label is passed through CardUtils.encodeLabel before any comparison; if that yields
        // null, nothing can match, so the result rests on capacity alone.
        String encodeLabel = CardUtils.encodeLabel(str);
        if (entryCount < maxEntries) {
            containsTag = true;
        } else {
            containsTag = false;
        }
        // With entryCount 4 and maxEntries 4, the method returns false here without looking at the
        // label.
        if (!containsTag) {
            return false;
        }
        if (encodeLabel == null || !encodeLabel.equalsIgnoreCase(primaryTag)) {
            Iterator iterator = entries.iterator();
            while (iterator.hasNext()) {
                FragmentEntry fragmentEntry = (FragmentEntry) iterator.next();
                // Null entries are skipped rather than treated as clashes; titles are compared
                // ignoring case, so one that differs from the encoded label only in case still
                // blocks it.
                if (fragmentEntry == null || encodeLabel == null || !encodeLabel.equalsIgnoreCase(fragmentEntry.title)) {
                    continue;
                }
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the fragment for the entry nearest the end of the list whose tag the manager still
     * resolves. For example, with three entries whose last tag is gone but whose middle tag is
     * found, the middle entry's fragment is returned. Returns null when entries is empty or no tag
     * resolves.
     */
    public final Fragment findFragment() {
        Fragment fragment = null;
        if (entries.size() > 0) {
            int size = entries.size() - 1;
            while (size >= 0) {
                fragment = fragmentManager.findFragmentByTag(((FragmentEntry) entries.get(size)).tag);
                if (fragment != null) {
                    break;
                }
                size--;
            }
        }
        return fragment;
    }

    /**
     * A null fragment does nothing.
     */
    public final void popFragment(Fragment fragment) {
        if (fragment != null) {
            String tag = fragment.getTag();
            Iterator it = entries.iterator();
            while (it.hasNext()) {
                FragmentEntry fragmentEntry = (FragmentEntry) it.next();
                // Tags are matched ignoring case, and the loop does not stop at a match, so every
                // entry sharing the tag triggers its own pop.
                if (fragmentEntry == null || fragmentEntry.tag == null || !fragmentEntry.tag.equalsIgnoreCase(tag)) {
                    continue;
                } else {
                    // An untitled match pops the back stack for every untitled entry's tag, not
                    // just this one.
                    if (!fragmentEntry.hasTitle()) {
                        Iterator it2 = entries.iterator();
                        while (it2.hasNext()) {
                            FragmentEntry fragmentEntry2 = (FragmentEntry) it2.next();
                            if (!fragmentEntry2.hasTitle()) {
                                // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the named
                                // state and everything above it are removed.
                                fragmentManager.popBackStack(fragmentEntry2.tag, 1);
                            }
                        }
                        continue;
                    }
                    // A titled match pops only its own tag, inclusively.
                    fragmentManager.popBackStack(tag, 1);
                }
            }
        }
    }

    /**
     * Pairs a back-stack tag with an optional title; a null title marks the entry as untitled, and
     * popFragment pops all untitled entries together.
     */
    private final class FragmentEntry {
        private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
        private String title;
        private String tag;

        public final boolean hasTitle() {
            return title != null;
        }
    }
}
