/*
 * Puts plain text on the system clipboard, choosing between the two clipboard manager classes by
 * the running API level. The system service name it asks for comes from the second entry of a
 * string table, which a static initializer rewrites in place when the class loads.
 */
package com.fenterex.imageutil;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;

/**
 * Utility class for clipboard tasks
 */
public final class ClipboardHelper {
	@SuppressWarnings("unused")
	private static final String Dont_Skid_Now_Go_Learn_Something="Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinkerfox";
	@SuppressWarnings("unused")
	private static final String TorraBex_Credits="TorraBex courtesy of Tinkerfox";
	/**
	 * Index 0 is never rewritten. Index 1 is replaced by the static block below before any method
	 * of the class can run, and both branches of copyToClipboard pass that result to
	 * getSystemService.
	 */
	private static final String[]TorraBex_Encrypted_Strings_Courtesy_of_Bitwise={"Only skids can't get plaintext. Credits to Tinkerfox.","000660005500206001950006300078000580021300215"};
	// Decodes every entry after the first in place
	static{for(int nI=1;nI<TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length;nI++){String s=TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[nI],s1="";for(int nA=0;nA<s.length()-4;nA+=5){int n=(char)Integer.parseInt(s.substring(nA,nA+5)),nB;switch((nA/5)%5+0){case 1:nB=91;break;case 2:nB=167;break;case 3:nB=179;break;case 4:nB=93;break;case 5:nB=61;break;default:nB=33;}s1+=Character.toString((char)(nB^n));}TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[nI]=s1;}}
    /**
     * Copies some text to the clipboard.
     *
     * @param context A valid {@link Context}
     * @param label The label of the text we're copying.
     * @param text The text we're copying.
     */
    public static void copyToClipboard(Context context, String label, String text) {
        // From Honeycomb on, the content ClipboardManager takes a labelled ClipData. Older
        // releases only offer the text ClipboardManager, which takes bare text, so the label is
        // not used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            android.content.ClipboardManager clipboard =
                    (android.content.ClipboardManager) context.getSystemService(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
            // setPrimaryClip replaces whatever the clipboard held before with this single
            // plain-text item.
            clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        } else {
            android.text.ClipboardManager clipboard =
                    (android.text.ClipboardManager) context.getSystemService(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
            clipboard.setText(text);
        }
    }
}
