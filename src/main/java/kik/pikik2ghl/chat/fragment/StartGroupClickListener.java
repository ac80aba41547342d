/*
 * Starts a new group from a chat-info screen. A click records an event, opens a start-group
 * fragment prefilled with the current contact, and then records a second event carrying one
 * property. All event names and argument keys come from a table decoded in the static block at
 * class initialisation, so they are already readable text before any click.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

import java.util.ArrayList;

final class StartGroupClickListener implements View.OnClickListener
{
    final KikChatInfoFragment fragment;

	private static final String TorraBex_Credits = "TorraBex courtesy of Quellwright";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quellwright";
	/**
	 * onClick uses entries 1 to 5; entry 0 is never decoded or read.
	 */
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] {
		"Only skids can't get plaintext. Credits to Quellwright.",
		"00083002220024000180001810008900216002470017500181000670019400240001780022500048002410022700175002240009600150001970016100229000960021100245",
		"001230022300250002380022900121002210024800171001670011900222002530023800246001200021500229002380024300098002150024600173002400012600194001910014700225001130019600229001350023100127001950022500134002310011300209002520016500251001000015200193001780024000099002110025300165002460010000211002450014900230001170019600226",
		"0006700194002400017800225000480024100227001750022400096001500019400163002310011700211002550022400195001210019700248001800024000116",
		"000670021700228001780024600117",
		"000830022200240001800018100089002160024700175"
	};

	static {
		// Decodes each entry in place: every 5-digit group is a char XORed with a position-dependent key.
		for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
			String str = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
			String str1String = "";
			final int digits = 5;
			// Only whole five-digit groups are read, and any leftover digits at the end are
			// ignored.
			for (int j = 0; j < str.length() - digits + 1; j += digits) {
				char c = (char) Integer.parseInt(str.substring(j, j + digits), 10);
				int v1 = c;
				// The group number mod 5 selects the key, so groups 0, 5 and 10 share the first
				// key.
				switch(j / digits % 5) {
					case 0: v1 = v1 ^ '\020'; break;
					case 1: v1 = v1 ^ '¶'; break;
					case 2: v1 = v1 ^ '\221'; break;
					case 3: v1 = v1 ^ 'À'; break;
					case 4: v1 = v1 ^ '\225'; break;
					case 5: v1 = v1 ^ 'v'; break;
				}
				str1String = str1String + Character.toString((char)v1);
			}
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = str1String;
		}

	}

    StartGroupClickListener(KikChatInfoFragment kikchatinfofragment)
    {
        super();
        fragment = kikchatinfofragment;
    }

    @Override
    public final void onClick(View view)
    {
        // This first event is sent before the new fragment is built or shown.
        fragment.chatInfoStore.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).send();
        // The list holds exactly one name, the contact's display nickname, which the next line
        // also uses as the group id.
        ArrayList arraylist = new ArrayList();
        arraylist.add(fragment.contact.getDisplayNickname());
        KikStartGroupFragment.Arguments arguments = new KikStartGroupFragment.Arguments();
        // setGroupId returns an object that accepts putStringArrayList, so the one-element list is
        // stored on the same arguments under the key in entry 2.
        arguments.setGroupId(fragment.contact.getDisplayNickname()).putStringArrayList(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], arraylist);
        fragment.showFragment(arguments);
        // The second event, named by entry 3, carries a single property with key entry 4 and value
        // entry 5, and is sent only after showFragment returns.
        fragment.chatInfoStore.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]).send();
    }
}
