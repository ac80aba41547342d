/*
 * Manages the on-disk files behind a profile photo change: a temporary source image, the cropped
 * result, and the directory that holds both. A static initializer decodes the class's string
 * table, then runs ensureCacheDir, which every public entry point except deleteTempFiles calls
 * again so the paths track the current storage state and queue title. The flow runs from the
 * picker dialog, or from raw bytes, to a crop activity that writes photoFile. UploadPhotoTask then
 * sends photoFile in the background and, on HTTP 200, stores it as JPEG bytes and deletes it.
 */
package kik.pikik2ghl.util;

import kik.app.model.TaskInfo;
import org.torrabex.Base64Decoder;
import org.torrabex.Logger2;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.fenterex.cache2.CacheHelperKt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.SessionManager;
import app.StringVault;
import kik.app.crypto.StringStorage;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.HttpTransfer;
import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.fragment.KikDialogFragment;
import kik.pikik2ghl.chat.fragment.KikPreferenceLaunchpad;
import kik.pikik2ghl.chat.fragment.KikScopedDialogFragment;
import kik.pikik2ghl.callbacks.BitmapRenderer;


/** Helpers for the profile photo files and their upload. */
public final class ProfilePhotoFiles {
    /**
     * Directory holding both working files; it is rebuilt only when it is null or no longer
     * exists.
     */
    private static File cacheDir;
    /**
     * Crop output and upload input; its name may carry the profile queue title as a suffix.
     */
    private static File photoFile;
    /**
     * Raw source image written before cropping; package-private so code in the same package can
     * use the same path.
     */
    static File tempFile;
    private static final Logger2 sharedHelper;
    /**
     * Entries 1 and up are replaced by their decoded text during class initialization; entry 0 is
     * never touched. Every other lookup by index depends on that having run first.
     */
    private static final String[] encryptedStrings = new String[]{"Only skids can't get plaintext. Credits to Pemberlark.", "0015100228000140022000123001910023800058002200012300176002180000300205000920017900230000260020300102", "001620023500013", "0018100229000310019400112002460022800005002180005200161002480000300218001130024600227000070020700115001790017600074", "00181002290000400218001130018400254", "0013700238000110021800117", "00187002290003100192000960017900238", "00162002390000700222", "0024800228000050022700113001780022700011", "", "001890022700001002180012100166", "0018900227000010023700117001810022600015"};
    private static final String credits = "TorraBex courtesy of Pemberlark";
    private static final String notice = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Pemberlark";

    static {
        // Decodes the string table in place: five digits per character, XORed with a rotating key.
        for (int index = 1; index < encryptedStrings.length; index++) {
            String encoded = encryptedStrings[index];
            char key;
            // Each output character consumes five digits, and the last four digits never start a
            // group: a 15-digit entry gives length 11 and reads pos 0, 5 and 10, so three
            // characters.
            int length = encoded.length() - 4;
            String decoded = "";
            int pos = 0;
            while (pos < length) {
                // The key depends on the group index pos/5 taken modulo 5, so groups 0, 5, 10 and
                // so on share a key.
                switch ((pos / 5) % 5) {
                    case 1:
                        key = 138;
                        break;
                    case 2:
                        key = 106;
                        break;
                    case 3:
                        key = 174;
                        break;
                    case 4:
                        key = 20;
                        break;
                    case 5:
                        key = 131;
                        break;
                    default:
                        key = 214;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ ((char) Integer.parseInt(encoded.substring(pos, pos + 5)))));
                pos += 5;
            }
            encryptedStrings[index] = decoded;
        }
        // The decoder is built only after the table is decoded, because it reads a decoded entry.
        sharedHelper = Base64Decoder.decode(encryptedStrings[1]);
        // Must run after decoding, since ensureCacheDir builds its paths from table entries 6 to
        // 11.
        ensureCacheDir();
    }

    private static void ensureCacheDir() {
        if (cacheDir == null || !cacheDir.exists()) {
            // Prefers external storage when its state matches the table entry, otherwise falls
            // back to the download cache directory.
            if (encryptedStrings[6].equals(Environment.getExternalStorageState())) {
                cacheDir = new File(Environment.getExternalStorageDirectory(), encryptedStrings[7]);
            } else {
                cacheDir = new File(Environment.getDownloadCacheDirectory(), encryptedStrings[7]);
            }
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // A marker file is created in the directory; an IOException is swallowed, so failure here
        // does not stop path setup.
        File file = new File(cacheDir, encryptedStrings[8]);
        try {
            file.createNewFile();
        } catch (IOException e) {
        }
        String str = encryptedStrings[9];
        // The queue title, when present, becomes a suffix on the photo file name, which keeps
        // photos from different queue tasks apart.
        TaskInfo task = AppContext.getApp().getProfileManager().getQueue();
        if (task.title != null) {
            str = task.title;
        }
        tempFile = new File(cacheDir, encryptedStrings[10]);
        // With title "t", the candidate is entry 11 plus "t"; if that file is missing, the
        // unsuffixed name is used instead, so an existing untitled photo is still found.
        photoFile = new File(cacheDir, new StringBuilder(encryptedStrings[11]).append(str).toString());
        if (!photoFile.exists()) {
            photoFile = new File(cacheDir, encryptedStrings[11]);
        }
    }

    /**
     * Does not call ensureCacheDir and relies on the static initializer having already set both
     * paths.
     */
    public static void deleteTempFiles() {
        if (tempFile.exists()) {
            tempFile.delete();
        }
        if (photoFile.exists()) {
            photoFile.delete();
        }
    }

    public static void showPhotoPickerDialog(KikScopedDialogFragment kikDialogFragment, Context context) {
        CharSequence[] charSequenceArr;
        ensureCacheDir();
        // Removes a stale capture so the next camera or gallery result is not confused with an
        // earlier one.
        if (tempFile.exists()) {
            tempFile.delete();
        }
        KikDialogFragment.Builder builder = new KikDialogFragment.Builder(context.getResources());
        builder.setTitleRes(R.string.title_profile_picture);
        // The take-picture option is offered only when DeviceUtils reports an intent handler, so
        // the array has one or two entries.
        if (DeviceUtils.hasIntentHandler(context)) {
            charSequenceArr = new CharSequence[]{context.getString(R.string.title_take_picture), context.getString(R.string.title_choose_existing)};
        } else {
            charSequenceArr = new CharSequence[]{context.getString(R.string.title_choose_existing)};
        }
        // The listener receives the same array, so it can map a tapped index back to the option
        // label.
        builder.setItems(charSequenceArr, new DialogOptionClickListener(charSequenceArr, kikDialogFragment));
        kikDialogFragment.showDialog(builder.create(), KikScopedDialogFragment.DialogScope.MODAL, encryptedStrings[2]);
    }

    public static void deleteTempFileQuietly() {
        ensureCacheDir();
        if (tempFile.exists()) {
            tempFile.delete();
        }
    }

    public static void deletePhotoFile() {
        ensureCacheDir();
        if (photoFile.exists()) {
            photoFile.delete();
        }
    }

    /**
     * The int parameter is the request code of the finished activity. Only 10334 triggers locating
     * the source file and exporting it. For any code, a crop activity is then started with request
     * code 10336, writing into photoFile; the caller's result handling must match that code.
     * Returns false when no crop activity exists.
     */
    public static boolean startCropFromResult(Fragment fragment, Context context, int i, Intent intent) {
        Uri uri;
        String str = null;
        ensureCacheDir();
        if (i == 10334) {
            if (intent == null || intent.getData() == null) {
                // With no result data, the image is taken to be the one written to tempFile.
                uri = Uri.fromFile(tempFile);
            } else {
                uri = intent.getData();
            }
            // For URIs whose scheme matches the table entry, the file path comes from a content
            // resolver column; otherwise, or if the query finds no row, the URI path is used.
            if (encryptedStrings[4].equals(uri.getScheme())) {
                Cursor query = context.getContentResolver().query(intent.getData(), new String[]{encryptedStrings[5]}, null, null, null);
                if (query.moveToFirst()) {
                    str = query.getString(0);
                }
                query.close();
            }
            if (str == null) {
                str = uri.getPath();
            }
            if (str != null) {
                File capturedFile = new File(str);
                // Only files inside the cache dir are exported to the pictures folder; a picked
                // gallery file elsewhere is left alone.
                if (isInCacheDir(capturedFile)) {
                    CacheHelperKt.exportFile(capturedFile);
                }
            }
        }
        KikPreferenceLaunchpad.PendingFlag.markActive();
        // The crop source follows the same rule as above: result data if present, else tempFile.
        Intent createCropIntent = BitmapUtils2.createCropIntent(context, (intent == null || intent.getData() == null) ? Uri.fromFile(tempFile) : intent.getData(), Uri.fromFile(photoFile));
        try {
            fragment.startActivityForResult(createCropIntent, 10336);
            return true;
        } catch (ActivityNotFoundException e) {
            // Without a crop activity the temporary capture is removed so it does not linger.
            deleteTempFileQuietly();
            return false;
        }
    }

    private static boolean isInCacheDir(File file) {
        try {
            // The trailing separator stops a sibling such as "/x/cacheX/f" from matching cache dir
            // "/x/cache". Canonical paths resolve ".." and symbolic links before the comparison.
            // Any IOException counts as outside.
            String base = cacheDir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Writes the given bytes to tempFile, then crops them into photoFile with request code 10336.
     * A write failure shows an error toast and returns false without starting the crop.
     */
    public static boolean saveBytesAndCrop(Activity activity, byte[] bytes) {
        FileOutputStream fileOutputStream = null;
        ensureCacheDir();
        try {
            fileOutputStream = new FileOutputStream(tempFile);
            fileOutputStream.write(bytes);
        } catch (IOException e) {
            new StringBuilder(encryptedStrings[3]).append(e.getMessage());
            Toast.makeText(activity, R.string.title_error_with_text, 1).show();
            return false;
        } finally {
            // The stream is closed on both paths; a close failure is only printed and does not
            // change the result.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Intent createCropIntent = BitmapUtils2.createCropIntent(activity, Uri.fromFile(tempFile), Uri.fromFile(photoFile));
        try {
            activity.startActivityForResult(createCropIntent, 10336);
            return true;
        } catch (ActivityNotFoundException e) {
            deleteTempFileQuietly();
            return false;
        }
    }

    /**
     * Each loader first refreshes the paths, so it sees the file for the current queue title.
     */
    public static boolean hasPhotoFile() {
        ensureCacheDir();
        return photoFile.exists();
    }

    public static Drawable loadPhotoDrawable() {
        ensureCacheDir();
        return new BitmapDrawable(BitmapUtils2.decodeFile(photoFile));
    }

    public static boolean isPhotoLoadable() {
        ensureCacheDir();
        // Decodes the whole file just to test it; a null bitmap means missing or unreadable.
        return BitmapUtils2.decodeFile(photoFile) != null;
    }

    public static Bitmap loadPhotoBitmap() {
        ensureCacheDir();
        return BitmapUtils2.decodeFile(photoFile);
    }

    /**
     * Uploads photoFile off the main thread and reports the outcome through the BitmapRenderer
     * passed to execute. Result codes are the HTTP status, or -2 when the file is missing and -1
     * for other I/O errors.
     */
    public static final class UploadPhotoTask extends CompatAsyncTask {
        private static final String[] encryptedStrings = new String[]{"Only skids can't get plaintext. Credits to Pemberlark.", "00160"};
        private static final String credits = "TorraBex courtesy of Pemberlark";
        private static final String notice = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Pemberlark";
        /**
         * Set from the first execute argument; onPostExecute calls it on both the success and the
         * failure paths.
         */
        BitmapRenderer callback;
        String fileName;
        boolean useFileName;

        static {
            // Decodes the string table in place: five digits per character, XORed with a rotating key.
            for (int index = 1; index < encryptedStrings.length; index++) {
                String encoded = encryptedStrings[index];
                char key;
                int length = encoded.length() - 4;
                String decoded = "";
                int pos = 0;
                while (pos < length) {
                    switch ((pos / 5) % 5) {
                        case 1:
                            key = 11;
                            break;
                        case 2:
                            key = 11;
                            break;
                        case 3:
                            key = 153;
                            break;
                        case 4:
                            key = 159;
                            break;
                        case 5:
                            key = 207;
                            break;
                        default:
                            key = 144;
                            break;
                    }
                    decoded = decoded + Character.toString((char) (key ^ ((char) Integer.parseInt(encoded.substring(pos, pos + 5)))));
                    pos += 5;
                }
                encryptedStrings[index] = decoded;
            }
        }

        public UploadPhotoTask() {
            this.fileName = null;
            this.useFileName = false;
            this.fileName = null;
        }

        public UploadPhotoTask(String str) {
            this.fileName = null;
            this.useFileName = false;
            this.fileName = str;
        }

        /**
         * The byte argument is ignored; only this constructor sets useFileName to true.
         */
        public UploadPhotoTask(String str, byte b) {
            this.fileName = null;
            this.useFileName = false;
            this.fileName = str;
            this.useFileName = true;
        }

        private Integer uploadPhoto(BitmapRenderer... renderers) {
            ProfilePhotoFiles.ensureCacheDir();
            try {
                if (renderers.length > 0) {
                    this.callback = renderers[0];
                }
                // A file name selects the path-based transfer, passing the flag along; otherwise
                // the default upload endpoint is used.
                if (this.fileName != null) {
                    return Integer.valueOf(HttpTransfer.executeWithPath(ProfilePhotoFiles.photoFile, this.fileName, this.useFileName).statusCode);
                }
                return Integer.valueOf(HttpTransfer.uploadFile(ProfilePhotoFiles.photoFile).statusCode);
            } catch (FileNotFoundException e) {
                return Integer.valueOf(-2);
            } catch (IOException e2) {
                return Integer.valueOf(-1);
            }
        }

        @Override
        protected final Object doInBackground(Object[] objArr) {
            // Arrays.copyOf with a target type throws ArrayStoreException if any argument is not a
            // BitmapRenderer.
            return uploadPhoto(java.util.Arrays.copyOf(objArr, objArr.length, BitmapRenderer[].class));
        }

        @Override
        protected final void onPostExecute(Object obj) {
            Integer num = (Integer) obj;
            // Only status 200 counts as success; every other value, including -1 and -2, resets
            // the renderer.
            if (num.intValue() == 200) {
                Bitmap decodeFile = BitmapUtils2.decodeFile(ProfilePhotoFiles.photoFile);
                this.callback.draw(decodeFile);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Re-encodes the decoded bitmap as JPEG at quality 100 so the stored bytes come
                // from the cropped image.
                decodeFile.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                // Bytes are stored only while a session runs; otherwise the renderer is reset even
                // though the upload succeeded.
                if (SessionManager.isRunning()) {
                    StringStorage storage = AppContext.getApp().getStringStorage();
                    // The storage key is the task's file name if given, else the key loaded from
                    // StringVault.
                    if (this.fileName != null) {
                        storage.putValue(this.fileName, byteArrayOutputStream.toByteArray(), encryptedStrings[1]);
                    } else {
                        storage.putValue(StringVault.load(storage).getKey().getKey(), byteArrayOutputStream.toByteArray(), encryptedStrings[1]);
                    }
                    try {
                        byteArrayOutputStream.close();
                    } catch (IOException e) {
                        Logger2 codec = ProfilePhotoFiles.sharedHelper;
                    }
                    // The profile manager is refreshed before photoFile is deleted; the deletion
                    // result does not affect the flow.
                    AppContext.getApp().getProfileManager().refresh();
                    if (!ProfilePhotoFiles.photoFile.delete()) {
                        Logger2 codec = ProfilePhotoFiles.sharedHelper;
                    }
                } else {
                    this.callback.reset();
                }
            } else {
                num.intValue();
                this.callback.reset();
            }
        }
    }
}
