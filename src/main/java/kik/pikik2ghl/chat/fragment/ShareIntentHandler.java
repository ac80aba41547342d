/*
 * Callback for resolving a chat item's action into an Intent and launching it from a
 * KikChatFragment. On a value, it first sends one analytics event whose properties depend on the
 * item's key, then adds extras to the intent. It then starts the intent for a result, with a
 * LaunchResultHandler as the listener, and hides the keyboard. On an error, two message values
 * from IntentLinkResolver get their own handling, and every other failure shows a toast.
 */
package kik.pikik2ghl.chat.fragment;

import kik.app.model.chat.ChatMessageItem;

import android.content.Intent;
import android.widget.Toast;

import com.fenterex.async.AbstractCallback;

import kik.pikik2ghl.R;
import kik.pikik2ghl.torrabex.IntentLinkResolver;
import kik.pikik2ghl.chat.activity.ChatActivityHelper;
final class ShareIntentHandler extends AbstractCallback
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";
    /**
     * Filled by the static block before any instance exists; entry 0 stays as written and every
     * later entry is replaced by its decoded text.
     */
    private static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[];

    @Override
    public final void onError(Throwable throwable)
    {
        // Both the throwable and its message are checked for null first, so a bare exception or a
        // null throwable falls through to the toast.
        if (throwable != null && throwable.getMessage() != null && throwable.getMessage().equals(IntentLinkResolver.ERROR_NEEDS_FRAGMENT))
        {
            fragment.handleActionError(KikChatFragment.access$5300(fragment));
            return;
        }
        
            // This message means the failure is dealt with elsewhere, so no toast is shown.
            if(throwable != null && throwable.getMessage() != null && throwable.getMessage().equals(IntentLinkResolver.ERROR_SILENT)){
            	return;
            }
            else {
            	// Reached for every other error, including a null throwable or a null message.
            	Toast.makeText(fragment.getActivity(), R.string.no_action_associated_with_this_content, 0).show();
            }
        
    }

    ShareIntentHandler(KikChatFragment kikchatfragment, ChatMessageItem chatmessageitem)
    {
        fragment = kikchatfragment;
        actionSource = chatmessageitem;
    }

    @Override
    public final void onValue(Object obj)
    {
        // Throws ClassCastException if the value is not an Intent; this happens outside the try
        // block, so it is not caught here.
        Intent intent = (Intent)obj;
        String sourceId = actionSource.getKey();
        // Each known key picks a fixed value for the same event property. A key that matches none
        // of them is sent as the property value itself.
        if (TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1].equals(sourceId))
        {
            fragment.eventTracker.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2])
                    .put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]).send();
        }
        else if (TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9].equals(sourceId))
        {
            fragment.eventTracker.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2])
                    .put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10]).send();
        }
        else if (TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11].equals(sourceId))
        {
            fragment.eventTracker.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2])
                    .put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[12]).send();
        }
        else if (TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[13].equals(sourceId))
        {
            fragment.eventTracker.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2])
                    .put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[14]).send();
        }
        else if (TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[15].equals(sourceId))
        {
            // This key also records the item's first URL when there is one; with no URLs, a
            // different property value is sent and get(0) is never reached.
            if (actionSource.getUrls().isEmpty())
            {
                fragment.eventTracker.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2])
                        .put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[16]).send();
            }
            else
            {
                fragment.eventTracker.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2])
                        .put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[17])
                        .put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[18], actionSource.getUrls().get(0)).send();
            }
        }
        else
        {
            // Fallback branch: the raw key is reported directly.
            fragment.eventTracker.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2])
                    .put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], sourceId).send();
        }
        // This is read before any extras are added, so the puts below cannot change what is passed
        // to LaunchResultHandler.
        boolean hasExtra = intent.hasExtra(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]);
        try
        {
            intent.putExtra(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7]);
            // The conversation id extra is added only when the fragment has one.
            if (fragment.conversationJid != null)
            {
                intent.putExtra(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8], fragment.conversationJid);
            }
            // The launch is tied to the root view's context, and the result is routed back through
            // LaunchResultHandler with this callback and the earlier flag.
            ChatActivityHelper.startForResult(intent, fragment.rootView.getContext())
                    .addListener(new LaunchResultHandler(this, hasExtra));
            // The keyboard is hidden only after the launch call returns without throwing.
            fragment.hideKeyboard(fragment.rootView);
        }
        catch (Exception e)
        {
            // Any failure while adding extras or launching gives the same toast as an unrecognised
            // error in onError.
            Toast.makeText(fragment.getActivity(), R.string.no_action_associated_with_this_content, 0).show();
        }
    }

    static 
    {
        // Each entry after the first is a run of five-digit decimal groups, and each group becomes
        // one character after decoding.
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = (new String[] {
 "Only skids can't get plaintext. Credits to Quillon.",
 "002350021600137000030018700225002200020200072001680025200153001350007600189002370019700133",
 "00203002160013800089001810023000195001960009600181002510019600133000740018100168002480014800072001900023700211",
 "001970021000151000940017700239002100019600121001690024800210", "002030021400137000720016200233",
 "002030021400150000730015600233001940013800078001840023700197002020010400136002200022900165001140015500193002520018700096001490021900228001650010600149",
 "0020300214001500007300163002230021000134001230018500237001920016200095001770023900218001290006700164001660024200188001210013000201002320018200104001500020500229001610012700143002210022900168",
 "00224001950014400093001630017800152002030007000185002270015300135000660018900167",
 "0020300214001500007300163002230021000134001230018500237001920016200095001770023900218001290006700164001660024200188001210013000201002320016700098001580022200248001870010000148",
 "00235002160013700003001870022500220002020007200168002520015300131000760018800228002100015000084",
 "00207002140013600065001810025000206",
 "00235002160013700003001870022500220002020007200168002520015300146000680018000237002160020100074001770022800219001290009500169",
 "00222002220012800072001910016800240001330006500188002370019700157",
 "002350021600137000030018700225002200020200072001680025200153001460006800180002370021600201000780017700229002100015000076",
 "002220022200128000720019100168002440013300064001810025000214",
 "00235002160013700003001870022500220002020007800177002500021100151", "002230021000134",
 "00203002140015000073", "0020300214001500007300240002210022900168"
        });
        // Decodes the string table in place; entry 0 is left as it is.
        {
        	for (int idx = 1; idx < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; idx++) {
        		String str = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[idx];
        		String newStr = "";
        		// The bound stops before a trailing group of fewer than five digits, so a 20-digit
        		// entry yields exactly four characters and any leftover digits are dropped.
        		for(int i = 0; i < (str.length() - 4); i += 5) {
        			String nCharTmp = str.substring(i, i + 5);
        			// Each group is parsed as a decimal number and narrowed to a char.
        			int nCharInt = Integer.parseInt(nCharTmp);
        			char nChar = (char)nCharInt;
        			char nKeychar = 0;
        			// The key cycles through the case values by group position: group 0 uses case
        			// 1, group 4 uses case 5, and group 5 wraps back to case 1.
        			switch ((i / 5) % 5 + 1) {
        				default:
	        			case 1: nKeychar = 136; // 10001000
	        			break;
	        			case 2: nKeychar = 183; // 10110111
	        			break;
	        			case 3: nKeychar = 228;
	        			break;
	        			case 4: nKeychar = 45;
	        			break;
	        			case 5: nKeychar = 208;
	        			break;
	        			case 6: nKeychar = 175;
	        			break;
        			}
        			char keychar = nKeychar;
        			// The group's value XOR the position key gives the output character.
        			int nxtInt = nChar ^ keychar;
        			char nxtChr = (char)nxtInt;
        			String nxt = nxtChr + "";
        			newStr = newStr + nxt;
        		}
        		// The decoded text replaces the entry in place, so every later read sees the
        		// decoded value.
        		TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[idx] = newStr;
        	}
        }
        
    }

    final KikChatFragment fragment;
    final ChatMessageItem actionSource;
}
