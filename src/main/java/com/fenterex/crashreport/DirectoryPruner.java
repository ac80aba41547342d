package com.fenterex.crashreport;

import org.torrabex.Base64Decoder;
import org.torrabex.Logger2;
import java.io.File;
import java.util.Arrays;


/**
 * Deletes the lowest-sorted entries of one directory, keeping the keepCount highest; succeeded
 * reports the result to other threads.
 */
public class DirectoryPruner implements Runnable {
	private static final String TorraBex_Credits =
		"TorraBex"+" "+"courtesy"+" "+"of"+" "+"Nimbus";
	private static final String Dont_Skid_Now_Go_Learn_Something =
		"Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering?"+" "+"TorraBex written by Nimbus";
	  private static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[];
	  /* Decodes every entry except the first in place: each five-digit group is one
	   * character, XORed with a key that repeats every five characters. */
	  static {
	    int i = 1;
	    TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] {
"Only skids can't get plaintext. Credits to Nimbus.", "000540012600226000670007000088001170025500017000660002700101002490001700094", "000540012600226000670006700029001250024300023000780002200118001820002400090000880011900255000150006600011"
	    };
	    int length = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length;
	    while (i < length) {
	      int k=0;
	      String str = "";
	      String facs = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
	      // j steps five per pass (three here plus two increments below), so each group is five
	      // digits; trailing digits short of a full group are ignored.
	      for (int j=0;j<facs.length()-4;j+=3) {
	        int ch = Integer.parseInt(facs.substring(j, j+5));
	        j++;
	        j++;
	        int key;
	        // k counts decoded characters, so the key repeats every five characters.
	        switch (k%5) {
	          case 1:
	            key = 17;
	            break;
	          case 2:
	            key = 150;
	            break;
	          case 3:
	            key = 99;
	            break;
	          case 4:
	            key = 39;
	            break;
	          case 5:
	            key = 34;
	            break;
	          default:
	            key = 120;
	            break;
	        }
	        str = str + java.lang.Character.toString((char)(ch^key));
	        k++;
	      }
	      TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = str;
	      i++;
	    }
	  }
	
	private static final Logger2 logger = Base64Decoder.decode(DirectoryPruner.class);
	
	
	/**
	 * True only if the last call to {@link #run()} was able to delete all directories.
	 */
	private volatile boolean succeeded = false;
	
	final private File directory;
	final private int keepCount;
	/**
	 * Creates DirectoryPruner, which when run, will delete all entries except for
	 * the keepCount last ones in sorted order.
	 * 
	 * @param directory what directory to delete subdirectories from
	 * @param keepCount how many subdirectories to keep; all the other are deleted
	 */
	public DirectoryPruner(final File directory, final int keepCount) {
		this.directory = directory;
		this.keepCount = keepCount;
	}
	
	/**
	 * Deletes the first entries of the directory in sorted order so that keepCount remain.
	 * If the directory is not a valid directory a message is logged and nothing is
	 * deleted. This method should not be called on the UI thread as it does IO and may take
	 * a while.
	 */
	@Override
	public void run() {
		// Reset first so a run that returns early never reports an earlier success.
		this.succeeded = false;
		
		if (!directory.isDirectory()) {
			logger.trace(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
			return;
		}
		
		final String[] list = directory.list(); //blocking
		// list() returns null on an I/O error; succeeded stays false.
		if (list == null)
			return;
		
		/* Only start pruning once we have at least keepCount */
		if (list.length < keepCount) {
			logger.debug(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], list.length);
			this.succeeded = true;
			return;
		}
		
		/* Sort so the entries to delete come first */
		Arrays.sort(list);
	
		int fails = 0;
	
		// Example: 7 entries with keepCount 3 gives s = 4, deleting list[0] to list[3]; keepCount
		// 0 deletes every entry.
		for (int i = 0, s = list.length - keepCount; i < s; i++) {
	        // File.delete removes only files and empty directories, so a non-empty subdirectory
	        // counts as a failure.
	        if (! new File(directory, list[i]).delete())
		    	fails++;
		}
	
		// Any single failed delete leaves succeeded false, though the other deletes still
		// happened.
		if (fails == 0)
			this.succeeded = true;
	}
	
}
