/*
 * Checks an attachment, makes its file reachable through a path, then launches a share activity in
 * another installed app, falling back to dialogs when that app is missing or its version is too
 * low. The dialog text and intent keys come from a table that the static initializer decodes once,
 * and both methods read the decoded entries. shareMedia runs in a fixed order: it validates first
 * and returns early on failure, then resolves the path, makes the thumbnail and checks the
 * version. It builds the intent only after the version check passes.
 */
package com.fenterex.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Handles sharing media - starting Kik to prompt the user to pick a contact and
 * the caption
 */
public final class MediaShareHelper {
	/**
	 * Each entry from index 1 on is a run of five-digit decimal groups, and each group becomes one
	 * character. Every index from 1 to 12 is read by the methods below once it is decoded.
	 */
	private static final String[] encryptedStrings = {"Only skids can't get plaintext. Credits to Tinplate.", 
            "000450016200007000440023500026001650000000043001740002300190000780004500174000080019100007000450017400010002340003700054001600008900190000010012700163000240016400010000510017400089001630002600113002350004800190000780005900164000280018500000001200019100089001660000100048001600008900166000070005200174000890017900001000420023500017001710002400058002350005000163000050011500235000140016500027000510017500089001790000100042002350002100163000050005800235000130016500078000540016500010001900001500051001670008900163000260012700165000220018900081", 
            "000580017100000000600017400021", 
            "00048001640002900043001700002100166", 
            "00018001630000500113001870001600161000070005200249000300016200002", 
            "000460016500015000550023400089", 
            "00115001370000600058001680001800234000020004800172000260017100026001270017300022001840007800043001630002800234000260004500170000260017500064", 
            "000860017400015000430017000086001740001500043001700008600161000070005200229000090016300005000540016000075001730000600051", 
            "000320016500027000450023500015001750002800044001620002200164000780004800173000890012900007000520023500011001750003100042001620001100175000290012700170000230023400027000470017200011001710001000058002350001300165000780005500170000230017400002000580023500013001620000700044002350002600165000000004300174000230019000064001270015600022001910000200059002350000000165000270012700167000160016100011001270019100022002340001000048001880002300166000010006200175000890019000006000580023500023001750002500058001840001300234000240005800185000100016300001000490023500022001720007800052001620001800245", 
            "000440018600010000620019100028", 
            "0001800163000050011300187000210017100026000570016400011001670006400044001740002300174", 
            "000260016500003001130016000016001610006400047001670002400190000080004800185000200022800013000480016500013001750000000043002290006000146000580001300138000380013400033000280013800053001490004000022001350006000149000590001300130", 
            "000260016500003001130016000016001610006400047001670002400190000080004800185000200022800013000480016500013001750000000043002290006000146000580001300138000380013700033000170015700054001490003900027", 
};
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinplate";
	private static final String TorraBex_Credits = "TorraBex courtesy of Tinplate";
	// decodes the obfuscated strings in place; entry 0 is left as it is
	static {
		for (int i = 1; i < encryptedStrings.length; i++) {
       		String workbench = encryptedStrings[i];
       		String encryptedString = "";
       	       // Each pass consumes one five-digit group: the header adds one to counter and the
       	       // body adds four more, so counter is a multiple of five at each test. The bound
       	       // length - 4 keeps substring(counter, counter + 5) in range, so a 15-character
       	       // entry yields three characters.
       	       for (int counter = 0, key = 0; counter < workbench.length() - 4; counter++) {
       	    		   // Because counter steps by five, counter / 5 % 5 is the group index modulo
       	    		   // five, which cycles the keys 121, 202, 110, 95, 203. For example, the
       	    		   // seventh group starts at counter 30, and 30 / 5 % 5 = 1 picks key 202.
       	    		   switch (counter /5 %5) {
       	    	       	case 1: 
       	    	       		key = 202;
       	    	       		break;
           	   	       	case 2: 
           	   	       		key = 110;
           	   	       		break;
           	   	       	case 3: 
           	   	       		key = 95;
           	   	       		break;
           	   	       	case 4: 
           	   	       		key = 203;
           	   	       		break;
           	   	       	case 5: 
           	   	       		key = 148;
           	   	       		break;
           	   	       	default: 
           	   	       		key = 121;
           	   	       		break;
       	    	       	}
       	    	   // The group is read as a decimal number, XORed with the key, and the low 16
       	    	   // bits of the result are cast to one char.
       	    	   int parsedInt = Integer.parseInt(workbench.substring(counter, counter + 5));
       	    	   counter +=2;
       	    	   encryptedString = encryptedString + "" + Character.toString((char) (parsedInt ^ key));
       	           counter +=2;
       	       }
       	       // The decoded text overwrites its slot in the shared static array, so the methods
       	       // only ever see decoded values.
       	       encryptedStrings[i] = encryptedString;
           }
	}

	/**
	 * Opens the share flow so that the user can choose who to send
	 * the media to and add a caption
	 * 
	 * @param callingActivity
	 *            the Activity that this is being called from, used to get the
	 *            ContentResolver
	 * @param attachment
	 *            the attachment to share
	 */
	public static void shareMedia(final Activity callingActivity,
			MediaAttachment attachment, String endPackageIds)
			{

		// Metadata is collected before the length and token checks run on it. Any
		// PlatformException shows a toast that wraps its message, then returns before any file
		// copy or package lookup.
		try {
			attachment.collectFileMetadata();
			attachment.validateTotalLength();
			attachment.validateToken();
		} catch (final PlatformException e) {
			Toast.makeText(callingActivity, encryptedStrings[5] + e.getMessage() + encryptedStrings[6], Toast.LENGTH_LONG).show();
			e.printStackTrace();
			return;
		}

		File attachmentFile = attachment.getFile();

		String path = null;

		if (attachmentFile != null) {
			// A file whose absolute path starts with the external storage root, or with the prefix
			// in entry 7, is shared by that path as it is; any other file is copied first.
			File extStorage = Environment.getExternalStorageDirectory();
			String extStoragePath = null;
			if (extStorage != null) {
				extStoragePath = extStorage.getAbsolutePath();
			}
			String attachPath = attachmentFile.getAbsolutePath();

			boolean 
			        
			internalPath = 
					(attachPath != null && extStoragePath != null && attachPath
							.startsWith(extStoragePath))
					|| (attachPath != null && attachPath
							.startsWith(encryptedStrings[7]));

			if (internalPath) {
				path = attachmentFile.getAbsolutePath();
			} else {
				path = null;
				FileInputStream in = null;
				FileOutputStream out = null;
				try {
					in = new FileInputStream(attachmentFile);
					// The copy target is a new random UUID appended under ExternalLinks.linkUri
					// and opened through the ContentResolver, so each share writes to a fresh
					// location whose string becomes the path.
					path = ExternalLinks.linkUri.buildUpon()
							.appendPath(UUID.randomUUID().toString())
							.build().toString();
					out = (FileOutputStream) callingActivity.getContentResolver()
							.openOutputStream(Uri.parse(path));
					int amountRead = 0;
					byte[] byteBufferPleaseDon_tChangeBufferName = new byte[1024 * 512];
					// The copy stops at end of data or once the bytes read reach the file's
					// length as measured at each check.
					while (amountRead < attachmentFile.length()) {
						int read = in.read(
								byteBufferPleaseDon_tChangeBufferName, 0,
								byteBufferPleaseDon_tChangeBufferName.length);
						// read returns -1 at end of stream, and breaking here keeps a negative
						// count from reaching write.
						if (read < 0) break;
						out.write(byteBufferPleaseDon_tChangeBufferName, 0,
								read);
						amountRead += read;
					}

				} catch (IOException e) {
					// a failed copy leaves no path to share
					path = null;
				} finally {
					try {
						if (in != null) {
							in.close();
						}
						if (out != null) {
							out.close();
						}
					} catch (IOException e) {
					}
				}
			}
		}

		// A small thumbnail is made when either the display name or the media type is set.
		if (attachment.getDisplayName() != null || attachment.getMediaType() != null) {
			attachment.generateSmallThumbnail();
		}
		int kikVersion = 0;
		boolean installed = true;
		try {
			// The version code of the package named in entry 4 decides which branch runs.
			// NameNotFoundException means that package is not installed, which leads to the
			// install prompt.
			kikVersion = callingActivity.getPackageManager().getPackageInfo(encryptedStrings[4], 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		if (!installed) {
			showInstallPrompt(callingActivity);
		} else if (kikVersion < 21) {
			// An installed version below 21 gets a dialog whose negative button dismisses it and
			// whose positive button opens a link. Version 21 and above goes on to the intent.
			final AlertDialog.Builder dialog = new AlertDialog.Builder(callingActivity);
			dialog.setMessage(encryptedStrings[8]).setNegativeButton(encryptedStrings[2], new DismissCancelListener())
					.setPositiveButton(encryptedStrings[9], new OpenLinkListener(callingActivity)).show();
		} else {
			// The attachment adds its own extras to the intent. The path extra is added only when
			// it is non-null, so a failed copy or a missing file still launches the share without
			// a path. endPackageIds is always added as passed.
			Intent intent = new Intent(encryptedStrings[10]);
			attachment.putIntoIntent(intent);
			if (path != null) {
				intent.putExtra(encryptedStrings[11], path);
			}
			intent.putExtra(encryptedStrings[12], endPackageIds);
			try {
				// The share is started with request code 1. If no activity handles the action, the
				// same install prompt as for a missing package is shown.
				callingActivity.startActivityForResult(intent, 1);
			} catch (ActivityNotFoundException anfe) {
				showInstallPrompt(callingActivity);
			}
		}
	}

	/**
	 * Helper to show an install prompt when prompting the user to install Kik
	 * 
	 * @param callingActivity
	 */
	private static void showInstallPrompt(final Activity callingActivity) {
		// Shows a dialog with the message from entry 1: the negative button dismisses it, and the
		// positive button opens a web link from the calling activity.
		final AlertDialog.Builder dialog = new AlertDialog.Builder(callingActivity);
		dialog.setMessage(encryptedStrings[1]).setNegativeButton(encryptedStrings[2], new DismissDialogListener())
				.setPositiveButton(encryptedStrings[3], new OpenWebLinkListener(callingActivity)).show();
	}
}
