/*
 * Handles a dialog button press on the chat info screen. Whichever button was pressed, it sends a
 * tracking event named by the decoded string table, updates the conversation manager with the
 * contact's JID string, and then opens that conversation. The table is decoded once, in the static
 * initializer when the class loads, before any click can read it.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

final class ChatInfoDialogListener2 implements DialogInterface.OnClickListener
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";
    final KikChatInfoFragment chatInfoFragment;

    ChatInfoDialogListener2(KikChatInfoFragment kcif)
    {
    	chatInfoFragment = kcif;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
    	// The button index i is never checked, so every button of the dialog takes this same path.
    	// Entry 1 has already been replaced with its decoded text by the static block.
    	chatInfoFragment.chatInfoStore.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).
    	send();
    	chatInfoFragment.conversationManager.update(chatInfoFragment.contact.getJidString());
    	chatInfoFragment.openConversation();
    }
    
    private static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[] = {
    	"Only skids can't get plaintext. Credits to Quillon.", 
    	(new StringBuilder()).append("00100000360017800147001760011000034001810013600176000990004100191001300022800066001080014400143002410008300108001350013400224000870004100183").toString()
    };

    // Decodes the encoded entries in place: five-digit groups, each XORed with a key picked by position
    static 
    {
    	// Starting at 1 keeps entry 0 as written, and each later entry is overwritten with its
    	// decoded form.
    	for(int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++)
    	{ 
    		String String_0 = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
    		String ret = "";
    		// The bound length - 4 admits only whole five-digit groups. A trailing group shorter
    		// than five digits is dropped, and an empty entry decodes to an empty string.
    		for(int j = 0; j < String_0.length() - 4; j += 5)
    		{
    			char c = (char)java.lang.Integer.parseInt(String_0.substring(j, j + 5));
    			// This default key serves groups whose position modulo 5 is 0. For example, the
    			// eighth group (j = 35, position 7) gives 7 % 5 = 2 and so key 211.
    			int b = 0x27;
    			switch(j / 5 % 5)
    			{
    			case 1:
    				b = 76;
    				break;

    			case 2:
    				b = 211;
    				break;

    			case 3:
    				b = 231;
    				break;

    			case 4:
    				b = 144;
    				break;

    			case 5:
    				b = 211;
    				break;
    			}
    			c ^= b;
    			ret += Character.toString(c);
    		}
    		TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = ret;
    	}
    }

    
}
