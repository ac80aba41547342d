/*
 * Asks the system media scanner to index one file. scanFile builds an instance and opens its
 * connection. The connection callback then scans the file's path, and the completion callback
 * disconnects and clears the connection. The scan can only run after onMediaScannerConnected,
 * which is why it is issued there and not in scanFile.
 */
package kik.pikik2ghl.widget;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marrowby";
    private static final String TorraBex_Credits = "TorraBex courtesy of Marrowby";
    private final File file;
    private MediaScannerConnection scanner;
	
    public static void scanFile(final Context context, final File file) {
        // A null or nonexistent file is ignored, so no connection is opened for it.
        if (file != null && file.exists()) {
            new MediaScanner(file, context).scanner.connect();
        }
    }
    
    private MediaScanner(final File file, final Context context) {
        super();
        this.file = file;
        this.scanner = new MediaScannerConnection(context, this);
    }
    
    @Override
    public final void onMediaScannerConnected() {
        // Passing a null MIME type leaves it to the scanner to work out the type from the file
        // itself.
        this.scanner.scanFile(this.file.getPath(), null);
    }
    
    @Override
    public final void onScanCompleted(final String s, final Uri uri) {
        // The connection is closed after the first completed scan and the reference is cleared, so
        // this instance no longer holds it.
        this.scanner.disconnect();
        this.scanner = null;
    }
}
