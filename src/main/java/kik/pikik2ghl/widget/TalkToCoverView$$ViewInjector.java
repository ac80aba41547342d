/*
 * Binds the two buttons of a TalkToCoverView layout. inject looks up the delete and accept views
 * through the ButterKnife finder, stores each one in the target's field and attaches a click
 * listener that holds the target; reset clears both fields. A static initializer rewrites entries
 * 1 and up of a string table when the class loads, before either method can run. inject uses
 * entries 1 and 2 as exception messages when a view is missing.
 */
package kik.pikik2ghl.widget;

import android.view.View;

import butterknife.ButterKnife;

import kik.pikik2ghl.R;

public class TalkToCoverView$$ViewInjector {

  /**
   * Filled by the static block below. Index 0 is never rewritten; every later entry is replaced by
   * its decoded text when the class loads.
   */
  private static final String[] TorraBex_Encrypted_Strings;

  private static final String TorraBex_Credits = "TorraBex courtesy of Quillwright";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. " +
          "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
          "Google and DuckDuckGo are amazing tools for searching. " +
          "Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? " +
          "TorraBex written by Quillwright";

	/**
	 * Fails fast: a missing view throws IllegalStateException. If only the accept lookup fails,
	 * the delete field and its listener are already set when the exception is thrown.
	 */
	public static void inject(ButterKnife.Finder finder, final TalkToCoverView target, Object source) {
		View view;
		view = finder.findById(source, R.id.talkto_delete);
        if (view == null) {
			throw new IllegalStateException(TorraBex_Encrypted_Strings[1]);
		}
		target._deleteButton = view;
		view.setOnClickListener(new DeleteConversationClickListener(target));
		view = finder.findById(source, R.id.talkto_accept);
		if (view == null) {
			throw new IllegalStateException(TorraBex_Encrypted_Strings[2]);
		}
		target._acceptButton = view;
		view.setOnClickListener(new ContactAcceptListener(target));
	}

	/**
	 * Only the two field references are dropped; the listeners attached to those views by inject
	 * are left in place.
	 */
	public static void reset(TalkToCoverView target) {
		target._deleteButton = null;
		target._acceptButton = null;
	}

  // Decodes the obfuscated string table in place.
  static {
    int n = 1;
    TorraBex_Encrypted_Strings = (new String[]{
            "Only skids can't get plaintext. Credits to Quillwright.",
            "00031002140005100198000020006300214000380014700029000360021400053001470002800036001990004200147000020004100147001010012900090001260013000122001290009100116001350012300148000750004300220000480014700013000360021400046002150007500106002360003800214000070004000199000390024100030000570019900045002210007600109002100004400215000750003200214000540021900004000410014700101002150001400033002140005400214000400003400221000520021400025000620021000054002180000400035001480009800196000100006200147000440022000031001090021300045001980000500041001570009800250000130010900199000420021800024001090019700043002140002800109002180004900147000040006100199000430022000005000440022300098002100001500041001470010100243000360006100199000430022000005000440022300101001470001000035002210004500199000100005700218000450022100069",
            "0003100214000510019800002000630021400038001470002900036002140005300147000280003600199000420014700002000410014700101001290009000126001300012200129000910011600134001140014800075000430022000048001470001300036002140004600215000750010600236000350020800008000400019500054002410003000057001990004500221000760010900210000440021500075000320021400054002190000400041001470010100210000080004600214000500019900040000340022100054002100000800057001480009800196000100006200147000440022000031001090021300045001980000500041001570009800250000130010900199000420021800024001090019700043002140002800109002180004900147000040006100199000430022000005000440022300098002100001500041001470010100243000360006100199000430022000005000440022300101001470001000035002210004500199000100005700218000450022100069"
    });

    // Each entry is a run of 5-digit decimal groups. Every group is parsed to a char code and
    // XORed with a key chosen by the group's position, cycling over five positions.
    while (n < TorraBex_Encrypted_Strings.length) {
      String encrypted = TorraBex_Encrypted_Strings[n];
      String decrypted = "";
      int j = 0;
      // The bound of length - 4 means a trailing group shorter than 5 digits is ignored. A
      // non-numeric group makes parseInt throw, which fails class initialization.
      while (j < encrypted.length() - 4) {

        int Letter = Integer.parseInt(encrypted.substring(j, j + 5));
        char SkidString = (char) (Letter);

        int seed = 0;

        // j counts digits, so j / 5 is the group index. For example, j = 10 is group 2, and 2 % 5
        // = 2 gives key 66; group 5 wraps to 0 and takes the default key 77.
        switch (j / 5 % 5) {
          case 1:
            seed = 179;
            break;
          case 2:
            seed = 66;
            break;
          case 3:
            seed = 179;
            break;
          case 4:
            seed = 107;
            break;
          case 5:
            seed = 170;
            break;
          default:
            seed = 77;
            break;
        }

        j += 5;

        // Each character is appended to a new String, and the finished text replaces the encoded
        // entry in the array.
        decrypted += Character.toString((char) (SkidString ^ seed));
      }

      TorraBex_Encrypted_Strings[n] = decrypted;
      n++;
    }

  }
}
