/*
 * Dialog click handler that acts on the chat item currently selected in the chat fragment. It runs
 * a query keyed by that item through the host fragment's content resolver, then refreshes the
 * fragment's content and dismisses the dialog. The query's two name strings come from the static
 * array, which the static initializer rewrites when the class loads, before any click can read it.
 */
package kik.pikik2ghl.chat.fragment;

import kik.app.model.chat.ChatMessageItem;

import android.content.DialogInterface;

final class ChatDialogClickListener implements DialogInterface.OnClickListener {

	final private static String Dont_Skid_Now_Go_Learn_Something="Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";
    private final static String TorraBex_Credits="TorraBex courtesy of Nightjar";
    
    private final static String[] TorraBex_Encrypted_Strings={"Only skids can't get plaintext. Credits to Nightjar.","000540015900006001190011200031001340002300120001030008700175000230012200118000030014200022","00035001460000200115"};

    /**
     * Outer listener whose fragment supplies both the content resolver and the refresh.
     */
    final DeleteContentClickListener host;

    // Decodes every entry after the first in place: five-digit char codes XORed with a rotating key.
    static {
    	for (int i = 1; i < TorraBex_Encrypted_Strings.length; i++) {
    		String input = TorraBex_Encrypted_Strings[i];
    		String output = "";
    		// Steps through the entry five digits at a time; the bound length()-4 drops any
    		// trailing group shorter than five digits, so a 15-digit entry yields three
    		// characters.
    		for (int c2 = 0; c2 < input.length() - 4; c2 += 5) {
    			char in = (char)Integer.parseInt(input.substring(c2, c2+5));
    			int keys = 0;
    			switch (c2 / 5 % 5) {
    				case 0: keys=119; break;
    				case 1: keys=235; break;
    				case 2: keys=114; break;
    				case 3: keys=22; break;
    				case 4: keys=19; break;
    				case 5: keys=31; break;
    			}
    			output += Character.toString((char)(keys^in));
    		}
    		TorraBex_Encrypted_Strings[i] = output;
    	}
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        ChatMessageItem item = KikChatFragment.getSelectedItem();
        // The selection is read at click time; when nothing is selected the query is skipped, but
        // the refresh and dismiss below still run.
        if(item != null){
            host.fragment.contentResolver.getQuery(TorraBex_Encrypted_Strings[1]).where(TorraBex_Encrypted_Strings[2], KikChatFragment.getItemKey(item)).execute();
        }
        host.fragment.refreshContent();
        dialogInterface.dismiss();

    }

    ChatDialogClickListener(DeleteContentClickListener host){
        this.host=host;
    }
}
