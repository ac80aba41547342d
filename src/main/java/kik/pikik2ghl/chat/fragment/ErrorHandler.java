/*
 * Handles the outcome of a request started from a chat link, identified by the hashtag in message.
 * Both callbacks first clear the fragment's selected message, then open a screen and send a
 * tracking event. A result Article opens chat info: by JID when the cached entry is usable,
 * otherwise hashtag chat info for the article. A stop error opens the start-group screen seeded
 * with the hashtag, and any other error shows a retry dialog.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.RequestCallback;

import kik.pikik2ghl.R;
import kik.pikik2ghl.util.UserNames;
import app.model.Article;
import kik.app.model.Entry;
import app.config.xml2.XmlConfigReader;

final class ErrorHandler extends RequestCallback {
    final ChatLinkClickHandler owner;
    final String message;

    @Override
    public final void onError(final Throwable error) {
        // Cleared before branching, so no selection survives either error path.
        this.owner.fragment.setSelectedMessage(null);
        // A stop error means the group lookup yielded nothing to join, so the user is offered to
        // start one with this hashtag instead of seeing an error.
        if (XmlConfigReader.isStopError(error)) {
            this.owner.fragment.showFragment(new KikStartGroupFragment.Arguments().setHashtag(this.message));
            this.owner.fragment.eventTracker.event(encodedStrings[3]).put(encodedStrings[4], encodedStrings[5]).send();
            // Shares event 1 and key 2 with onValue, which puts true there, so this event records
            // a failed lookup as false.
            this.owner.fragment.eventTracker.event(encodedStrings[1]).put(encodedStrings[2], false).send();
            return;
        }
        this.owner.fragment.showMessageDialog(UserNames.randomCutesyExclamation(), KikChatFragment.resolveString(R.string.something_went_wrong_try_again));
        // Generic failures send event 1 without key 2, which keeps them apart from both the
        // stop-error case and success.
        this.owner.fragment.eventTracker.event(encodedStrings[1]).send();
    }

    @Override
    public final void onValue(final Object value) {
        final Article article = (Article) value;
        this.owner.fragment.setSelectedMessage(null);
        // Looks up the article URL in the fragment's entry cache; the false flag is passed to the
        // cache unchanged.
        final Entry entry = this.owner.fragment._entryCache.resolvePath(article.getUrl(), false);
        // A null entry or one in exclude mode falls through to the hashtag screen, which is built
        // from the Article itself rather than a JID.
        if (entry != null && !entry.isExcludeMode()) {
            this.owner.fragment.showFragment(new KikChatInfoFragment.Builder().withJid(article.getUrl()));
        }
        else {
            this.owner.fragment.showFragment(new KikHashtagChatInfoFragment.Builder().withGroup(article));
        }
        this.owner.fragment.eventTracker.event(encodedStrings[1]).put(encodedStrings[2], true).send();
    }

    ErrorHandler(final ChatLinkClickHandler owner, final String message) {
        this.owner = owner;
        this.message = message;
    }

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillsmith";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillsmith";
    /**
     * Index 0 is kept as plain text; indices 1 to 5 are looked up by index in the event calls
     * above after the static block has run.
     */
    private static final String[] encodedStrings = new String[]{"Only skids can't get plaintext. Credits to Quillsmith.",
        "0006800142001880018400241001240013400184002430021500116",
        "000870015700180002370019400048001740018300234002150011300139001620018400241000980013800186002360021500116",
        "0006700155001860023400198000480016800169002470019900096002070013600251001920011700138001810018400228001210015600178002360021500116",
        "000670012800174002340020900117", "00093001380016800235002110011900138"};

    // Decodes the string table in place; entry 0 is left as is.
    static {
        for (int i = 1; i < encodedStrings.length; ++i) {
            final String encryptedString = encodedStrings[i];
            String decrypted = "";
            // Each entry is read in five-digit groups; stopping at length minus four means only
            // complete groups are parsed.
            for (int j = 0; j < encryptedString.length() - 4; j += 5) {
                int key;
                // The key depends only on the group's position modulo 5, so the same five keys
                // repeat along the string.
                switch ((j / 5) % 5) {
                    case 1: {
                        key = 239;
                        break;
                    }
                    case 3: {
                        key = 152;
                        break;
                    }
                    case 5: {
                        key = 169;
                        break;
                    }
                    case 2: {
                        key = 219;
                        break;
                    }
                    case 4: {
                        key = 178;
                        break;
                    }
                    default: {
                        key = 16;
                        break;
                    }
                }
                // Each group is parsed as a decimal number, XORed with the key and appended as one
                // character.
                final char c = (char)Integer.parseInt(encryptedString.substring(j, j + 5));
                decrypted += Character.toString((char) (c ^ key));
            }
            encodedStrings[i] = decrypted;
        }
    }
}
