/*
 * Blocks the current chat contact when the dialog button is clicked. It sends an event through the
 * chat info store, asks keyEncoder to block the contact's jid, and attaches a ChatInfoObserver to
 * the returned Deferred. The static initializer rewrites the string array once at class load, so
 * index 1 already holds its decoded text before any onClick runs.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

import com.fenterex.sdkutils.CallbackFactory;
import com.fenterex.async.Deferred;

final class BlockClickListener implements DialogInterface.OnClickListener
{
    /**
     * The enclosing listener; onClick reaches every chat info object through its fragment chain.
     */
    final ChatOptionsListener fragment;

	private static final String TorraBex_Credits = "TorraBex courtesy of Quellwright";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quellwright";
	/**
	 * The loop starts at 1, so index 0 is left unchanged, and onClick reads only index 1.
	 */
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] {
		"Only skids can't get plaintext. Credits to Quellwright.",
		"00020000860005700177000710003000080000620017000071000210008200055001660001200119001060005700181000230005000090"
	};

	static {
		// Decodes each entry in place: every 5-digit group is a char XORed with a position-dependent key.
		for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
			String str = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
			String str1String = "";
			final int digits = 5;
			// The bound stops at the last full 5-digit group, so leftover digits are dropped; a
			// length of 12 gives groups at 0 and 5 only.
			for (int j = 0; j < str.length() - digits + 1; j += digits) {
				char c = (char) Integer.parseInt(str.substring(j, j + digits), 10);
				int v1 = c;
				// The group index modulo 5 picks the XOR key, so the keys repeat every five chars.
				switch(j / digits % 5) {
					case 0: v1 = v1 ^ 'W'; break;
					case 1: v1 = v1 ^ '>'; break;
					case 2: v1 = v1 ^ 'X'; break;
					case 3: v1 = v1 ^ 197; break;
					case 4: v1 = v1 ^ 'g'; break;
					case 5: v1 = v1 ^ '\n'; break;
				}
				str1String = str1String + Character.toString((char)v1);
			}
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = str1String;
		}

	}

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The event is sent before the block request, so it goes out even if blocking later fails.
        fragment.fragment.chatInfoFragment.chatInfoStore.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).send();
        Deferred deferred = fragment.fragment.chatInfoFragment.keyEncoder.blockContact(fragment.fragment.chatInfoFragment.contact.getJid());
        // Message 1 is posted to the handler only when the Deferred reports tracking disabled, and
        // this happens before the listener is attached.
        if (!deferred.isTrackingEnabled())
        {
            fragment.fragment.chatInfoFragment.handler.sendEmptyMessage(1);
        }
        // The callback is tied to the fragment's current view, and ChatInfoObserver gets this
        // listener so it can reach the same fragment chain.
        deferred.addListener(CallbackFactory.forView(fragment.fragment.chatInfoFragment.getView(), new ChatInfoObserver(this)));
    }

    BlockClickListener(ChatOptionsListener chatoptionslistener)
    {
        super();
        // onClick dereferences this without checks, so the argument must be non-null.
        fragment = chatoptionslistener;
    }
}
