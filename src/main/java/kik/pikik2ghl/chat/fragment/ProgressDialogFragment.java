/*
 * Builds a ProgressDialog inside a dialog fragment, either as a spinner or as a horizontal bar
 * that runs from 0 to 100. The constructors store the message and the cancelable flag in fields
 * and also in an arguments Bundle. onCreate reads both values back from that Bundle, so they
 * survive when the framework re-creates the fragment, and onCreateDialog then configures the
 * dialog from the fields. A readiness callback fires while the dialog is being built. A cancel
 * listener kept by this class runs after the superclass cancel handling.
 */
package kik.pikik2ghl.chat.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.fenterex.sdkutils.AndroidVersion;

import app.crypto.Checkpoint;

public class ProgressDialogFragment extends KikDialogFragment {

	public static interface DialogReadyListener {		
		public static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillwork";
		public static final String TorraBex_Credits = "TorraBex courtesy of Quillwork";
		
		void onDialogReady();
	}

	private static final String TorraBex_Credits = "TorraBex courtesy of Quillwork";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillwork";
	
	/**
	 * Entry 0 is used as it stands. Entries 1 and 2 are the Bundle keys for the message and the
	 * cancelable flag, and entry 3 is the message fallback when the Bundle has no message.
	 */
	private static final String[] TorraBex_Encrypted_Strings = {
	/* 0*/	"Only skids can\'t get plaintext. Credits to Quillwork.",
	/* 1*/	"00113000780017900011001070011500076001770007800041001250007900180000110007500104000720019100087001260010500084001560007600122001180007200191000990010500123000640018100064001170011000009001470009600066000690014700096000660006900115001570012500079",
	/* 2*/	"00113000780017900011001070011500076001770007800041001250007900180000110007500104000720019100087001260010500084001560007600122001180007200191000990010500123000640018100064001170011000009001470009600066000690010000153001070008800095001070014800100000890008600098",
	/* 3*/	"" };

	static {
		// Entries after the first are five-digit char codes, each XORed with a key chosen by its position
		for (int index = 1; index < TorraBex_Encrypted_Strings.length; index++) {
			String encoded = TorraBex_Encrypted_Strings[index];
			String decoded = "";
			// The bound of length minus 4 stops before a trailing group of fewer than five digits,
			// and an empty entry stays empty.
			for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
				char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
				int key;
				// pos / 5 is the group index, so groups 0, 5, 10 and so on take the default key,
				// and groups 1 to 4 take the cases in turn.
				switch (pos / 5 % 5) {
				case 1:
					key = 39;
					break;
				case 2:
					key = 216;
					break;
				case 3:
					key = 37;
					break;
				case 4:
					key = 27;
					break;
				case 5:
					key = 229;
					break;
				default:
					key = 26;
					break;
				}
				decoded = decoded + Character.toString((char) (key ^ code));
			}
			// Decoded text is written back into the same array once, at class initialisation,
			// before any constructor reads entries 1 to 3.
			TorraBex_Encrypted_Strings[index] = decoded;
		}
	}

	/**
	 * Assigned only in onCreateDialog, so getDialogHost returns null until the dialog has been
	 * built.
	 */
	private Checkpoint dialogHost;

	ProgressDialog progressDialog;
	private boolean canceledOnTouchOutside;
	private int progressStyle;
	/**
	 * Starting value for the horizontal bar, applied once in onCreateDialog against a maximum of
	 * 100.
	 */
	int progress;
	private DialogReadyListener readyListener;
	private DialogInterface.OnCancelListener cancelListener2;
	
	private String message2;
	public ProgressDialogFragment() {
		canceledOnTouchOutside = false;		
		progressStyle = ProgressDialog.STYLE_SPINNER;
		progress = 0;
	}
	
	/**
	 * The arguments Bundle is what lets onCreate restore the message and the flag when the
	 * framework re-creates this fragment through the no-argument constructor.
	 */
	public ProgressDialogFragment(String message, boolean cancelable) {
		canceledOnTouchOutside = false;		
		progressStyle = ProgressDialog.STYLE_SPINNER;
		progress = 0;
		message2 = message;
		setCancelable(cancelable);
		final Bundle args = new Bundle();
		args.putString(TorraBex_Encrypted_Strings[1], message2);
		args.putBoolean(TorraBex_Encrypted_Strings[2], cancelable);
		this.setArguments(args);
	}		
	
	/**
	 * The two-argument constructor runs first, so this dialog is always cancelable. Style and
	 * listener are not put in the Bundle, so a re-created instance falls back to the spinner with
	 * no listener.
	 */
	public ProgressDialogFragment(String message, DialogReadyListener readyListener) {
		this(message, true);
		progressStyle = ProgressDialog.STYLE_HORIZONTAL;
		this.readyListener = readyListener;
	}
	
	public final Checkpoint getDialogHost() {
		return dialogHost;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(message2);

		// Spinner style needs only the style set. The bar path sets determinate mode, the progress
		// and a max of 100, so progress reads as a percentage.
		if (progressStyle == ProgressDialog.STYLE_SPINNER) {
			progressDialog.setProgressStyle(progressStyle);
		} else {
			progressDialog.setIndeterminate(false);
			progressDialog.setProgress(progress);
			progressDialog.setMax(100);
			progressDialog.setProgressStyle(progressStyle);
			// Passing null to setProgressNumberFormat hides the numeric count beside the bar, and
			// the call is guarded to API level 14 and above.
			if (AndroidVersion.isSdkAtLeast(14)) {
				progressDialog.setProgressNumberFormat(null);
			}
		}
		progressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

		// A new host is created on every dialog build, replacing any earlier one.
		dialogHost = new ProgressListener(this);

		// The listener is called before the dialog is returned and shown, so it cannot rely on the
		// dialog being visible yet.
		if (readyListener != null) {
			readyListener.onDialogReady();
		}

		return progressDialog;
	}

	/**
	 * Takes effect only if called before onCreateDialog, which copies the flag into the dialog.
	 */
	public final void disableCancelOnTouchOutside() {
		canceledOnTouchOutside = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		
		if (args != null) {
			// A missing message key falls back to entry 3, and a missing flag defaults to
			// cancelable true.
			message2 = args.getString(TorraBex_Encrypted_Strings[1]) != null ? args.getString(TorraBex_Encrypted_Strings[1]) : TorraBex_Encrypted_Strings[3];
			setCancelable(args.getBoolean(TorraBex_Encrypted_Strings[2], true));
		}
	}
	
	@Override
	public final void setOnCancelListener(DialogInterface.OnCancelListener cancelListener2) {
		this.cancelListener2 = cancelListener2;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// Superclass handling runs first, then the stored listener, if any, receives the same
		// dialog.
		super.onCancel(dialog);
		if(cancelListener2!=null) {
			cancelListener2.onCancel(dialog);
		}
	}
}
