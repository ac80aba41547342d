/*
 * Binds the four child views of a ContentLinkView through a ButterKnife finder, and clears them
 * again. A static initializer first rewrites entries 1 to 4 of a private string table into
 * readable text. inject then uses those entries as the messages for its missing-view errors. The
 * JVM runs that initializer before inject is first called. inject and reset work as a pair: inject
 * fills the target's fields, and reset drops every reference inject set.
 */
package kik.pikik2ghl.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import kik.pikik2ghl.R;

public class ContentLinkView$$ViewInjector {

	private static final String TorraBex_Credits = "TorraBex courtesy of Tinfoil";

	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. " +
			"Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
			"Google and DuckDuckGo are amazing tools for searching. " +
			"Did you know both of those have tons of links to learning material for almost any topic imaginable " +
			"including Java, smali, Android, programming, and reverse engineering? " +
			"TorraBex written by Tinfoil";

	private static final String[] TorraBex_Encrypted_Strings = {"Only skids can't get plaintext. Credits to Tinfoil.",
			"00202002410022700173000590023400241002460024800036002410024100229002480003700241002240025000248000590025200180001810023400099001710016500170002340009800175001630016000255001140025400251002240024800052002410024100254001880011400191002030024100183000600023600241002520017200030002410025000249001360005900251001790017800175000510023500180002520018300038001840024200253001730006000252001860017800145000520018400224002500017700033001840022600251001890003700184002530022500248000610023200224002510018300060002490024800178001850005400252001800018100152000290023200224002510018300060002490024800181002480005100246002500025300172000510023600253002530018200124",
			"0020200241002270017300059002340024100246002480003600241002410022900248000370024100224002500024800059002520018000181002340009900171001650017000234000980017500163001610025500114002540025100224002480005200241002410025400188001140019100203002410018300060002360024100252001720003000241002500024900140000550022400224001810024800037002490023100178001820006100236001800024400183000390024600240001880024800027002540018000230001760005900235001800022800177000550023900180002510017100114002470022800230001770006100246002450025400248000510025200240001780025500018002150022800230001770006100246002450025400255001140024900250002520018300038002490022400251001830006000182",
			"00202002410022700173000590023400241002460024800036002410024100229002480003700241002240025000248000590025200180001810023400099001710016500170002340009800175001630016300255001140025400251002240024800052002410024100254001880011400191002030024100183000600023600241002520017200030002410025000249001550005500246002240024700170000300024900237002530017300038001910018000229001850003300184002500025300172001140025400251002310018200054001820018000219001900011400236002520025100171001140023800253002470017500114002410023100178001830003400236002530025300182000510024400180002430018800054001840017900210001510003400236002530025300182000510024400179001780018500060002460025100230001850003800241002510025200246",
			"00202002410022700173000590023400241002460024800036002410024100229002480003700241002240025000248000590025200180001810023400099001710016500170002340009800175001630016600255001140025400251002240024800052002410024100254001880011400191002030024100183000600023600241002520017200030002410025000249001540003900236002240025300182000270024500243001810024800037002490023100178001820006100236001800024400183000390024600240001880024800027002540018000230001760005900235001800022800177000550023900180002510017100114002470022800230001770006100246002450025400248000510025200240001780025500018002150022800230001770006100246002450025400255001140024900250002520018300038002490022400251001830006000182"};

	// Decodes every entry after the first in place: 5-digit char codes XORed with a rotating key
	static
	{
		// Entry 0 is skipped and kept as written. Each later entry is replaced in the array
		// itself, so after class initialization the array holds only the converted text.
		for (int count = 1; count < TorraBex_Encrypted_Strings.length; count++) {
			String Torrabex_Encrypted_String = TorraBex_Encrypted_Strings[count];
			int blockCount = 0;
			String buildingString = "";
			// The bound length - 4 reads only whole five-character groups. For a 12-character
			// entry, groups start at offsets 0 and 5; offset 10 fails 10 < 8, so the last two
			// characters are dropped. An empty entry becomes an empty string.
			for (int i2 = 0; i2 < Torrabex_Encrypted_String.length() - 4; i2 += 5) {
				// Each group is parsed as a decimal number and cast to char. A group that is not
				// numeric would throw NumberFormatException during class initialization, and the
				// class would then fail to load.
				char combinedChar = (char) Integer.parseInt(Torrabex_Encrypted_String.substring(i2, i2 + 5));
				// blockCount is pre-incremented, so the first group uses case 1, the fifth uses
				// case 0 and the sixth wraps back to case 1. The five XOR keys therefore repeat
				// every five characters.
				switch (++blockCount % 5) {
					case 1:
						combinedChar = (char) (combinedChar ^ 0x98);
						break;
					case 2:
						combinedChar = (char) (combinedChar ^ 0x94);
						break;
					case 3:
						combinedChar = (char) (combinedChar ^ 0x92);
						break;
					case 4:
						combinedChar = (char) (combinedChar ^ 0xD8);
						break;
					case 0:
						combinedChar = (char) (combinedChar ^ 0x52);
						break;
				}
				buildingString = buildingString + Character.toString(combinedChar);
			}
			TorraBex_Encrypted_Strings[count] = buildingString;
		}
	}

    /**
     * Looks up each view by id inside source and stores it in the matching field of target. The
     * order is picture, text, center layout, button image. If a lookup returns null, the method
     * throws IllegalStateException with the matching table entry as the message, and any fields
     * assigned before that point stay set. Each cast assumes the layout declares a view of that
     * type; any other type throws ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, ContentLinkView target, Object source) {
        View view;
        view = finder.findById(source, R.id.chat_contentlink_pic);
        if (view == null) {
            throw new IllegalStateException(TorraBex_Encrypted_Strings[1]);
        }
        target._contentLinkPic = (SquareNetworkedImageView) view;
        view = finder.findById(source, R.id.chat_contentlink_single_text);
        if (view == null) {
            throw new IllegalStateException(TorraBex_Encrypted_Strings[2]);
        }
        target._contentLinkText = (RobotoTextView) view;
        view = finder.findById(source, R.id.chat_contentlink_center_layout);
        if (view == null) {
            throw new IllegalStateException(TorraBex_Encrypted_Strings[3]);
        }
        target._contentLinkCenterLayout = (FrameLayout) view;
        view = finder.findById(source, R.id.chat_contentlink_button_img);
        if (view == null) {
            throw new IllegalStateException(TorraBex_Encrypted_Strings[4]);
        }
        target._contentLinkButtonImg = (ImageView) view;
    }

    /**
     * Sets every field that inject assigns back to null, so the target no longer holds references
     * to those views.
     */
    public static void reset(ContentLinkView target) {
        target._contentLinkPic = null;
        target._contentLinkText = null;
        target._contentLinkCenterLayout = null;
        target._contentLinkButtonImg = null;
    }
}
