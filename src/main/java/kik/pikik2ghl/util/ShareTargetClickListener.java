/*
 * Handles a tap on a share chooser row. It looks up the tapped app's ResolveInfo in the adapter
 * and logs an event with the app's package name through the host's callback. It then builds an
 * Intent aimed at that exact activity, carrying the shared Uri and extra text, and starts it from
 * the host's context. One package gets its own MIME type and text, while every other package gets
 * the fallback values. The string constants are decoded once in the static block, before any click
 * can run.
 */
package kik.pikik2ghl.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.fenterex.view.adapters.ChooserListAdapter;

final class ShareTargetClickListener
		implements DialogInterface.OnClickListener
{
	final ShareDialogHelper host;
	final ChooserListAdapter adapter;
	final Uri sharedUri;
	final String sharedExtra;
	final String targetPackageText;
	final String fallbackText;
	/**
	 * Slot 0 is never decoded or read. Slots 1 to 9 are overwritten with decoded text in the
	 * static block and then read by onClick.
	 */
	private static final String[] TorraBex_Encrypted_Strings;
	private static final String TorraBex_Credits = "TorraBex courtesy of Corvanth";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvanth";

	@Override
	public final void onClick(DialogInterface ignored, int index)
	{
// index is the tapped row. The adapter's items must be ResolveInfo objects, or the cast throws.
ResolveInfo info = (ResolveInfo) this.adapter.getItem(index);
String packageName = info.activityInfo.packageName;
// The event is sent before the launch, so it is recorded even if startActivity later throws.
this.host.callback.event(TorraBex_Encrypted_Strings[1]).put(TorraBex_Encrypted_Strings[2], packageName).send();
Intent intent = new Intent(TorraBex_Encrypted_Strings[3]);
intent.putExtra(TorraBex_Encrypted_Strings[4], this.sharedUri);
intent.putExtra(TorraBex_Encrypted_Strings[5], this.sharedExtra);
// Setting the class name makes the Intent explicit, so only the chosen activity receives it.
intent.setClassName(packageName, info.activityInfo.name);
// 524288 equals 0x80000, the value of Intent.FLAG_ACTIVITY_NEW_DOCUMENT.
intent.addFlags(524288);
// The constant is on the left, so a null package name can't throw here. Both branches write the
// text under the same extra key and differ only in which text and type they use.
if(TorraBex_Encrypted_Strings[6].equals(packageName))
		{
intent.setType(TorraBex_Encrypted_Strings[7]);
intent.putExtra(TorraBex_Encrypted_Strings[8], this.targetPackageText);
}
else
		{
intent.putExtra(TorraBex_Encrypted_Strings[8], this.fallbackText);
intent.setType(TorraBex_Encrypted_Strings[9]);
}
this.host.context.startActivity(intent);
}

	static
	{
TorraBex_Encrypted_Strings = new String[] {"Only skids can't get plaintext. Credits to Corvanth.", "0000800035000630021900197001230002700044001980019800050000390005900137002270005200038000460019700197000470004600058", "00008000350006300219001970006300107000080019200193", "0005800037000580021900207000500004700112001920020600047000460004800221001420005800040000420019200207000530010100013002360023800031", "000580003700058002190020700050000470011200192002060004700046000480022100142000620005100042002190019300117000240001000251002290002600006", "00058000370005800219002070005000047001120019200206000470004600048002210014200062000510004200219001930011700024000110023500234000300000800010", "00056000360005100135001980005800040000590020300207000520003200112001940019300047000420004800200", "00047000460003800221001430004300039000630019200206", "00058000370005800219002070005000047001120019200206000470004600048002210014200062000510004200219001930011700031000270024100244", "00050000380006300206001970011600097"};
// Each five-digit group is one character, XOR-ed with a key chosen by its position
for(int j = 1; j < TorraBex_Encrypted_Strings.length; j+=1)
		{
String encoded = TorraBex_Encrypted_Strings[j];
String decoded = "";
// The bound of length - 4 skips any trailing group shorter than five digits. For example, a
// 10-digit string yields two characters.
for(int i = 0; i < encoded.length() - 4; i+=5)
				{
char c = (char) Integer.parseInt(encoded.substring(i, i+5), 10);
// The group index modulo 5 picks one of five keys, so the pattern repeats every five characters.
// For example, the group at i = 25 has (25/5) % 5 = 0 and uses XOR 91.
switch((i/5) % 5)
					{
case 0:
c = (char) (c ^ 91);
	break;
case 1:
c = (char) (c ^ 75);
	break;
case 2:
c = (char) (c ^ 94);
	break;
case 3:
c = (char) (c ^ 169);
	break;
case 4:
c = (char) (c ^ 160);
	break;
case 5:
c = (char) (c ^ 211);
	break;
default:
break;
}
decoded = decoded +
Character.toString(c);
}
// The decoded text overwrites its slot in place, so onClick reads plain text and decoding happens
// once per class load.
TorraBex_Encrypted_Strings[j] = decoded;
}
}

	/**
	 * Captures everything onClick needs. The two text arguments are chosen between by package name
	 * when a row is tapped.
	 */
	ShareTargetClickListener(ShareDialogHelper host, ChooserListAdapter adapter, Uri sharedUri, String sharedExtra, String targetPackageText, String fallbackText)
	{
this.host = host;
this.adapter = adapter;
this.sharedUri = sharedUri;
this.sharedExtra = sharedExtra;
this.targetPackageText = targetPackageText;
this.fallbackText = fallbackText;
}

}
