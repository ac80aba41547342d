/*
 * Lets a web card's JavaScript pick photos and save images on the device. getPhoto clamps the
 * caller's options and returns 202 at once. It then waits for a value, either given directly or
 * fetched through executor, and hands that value and the options to PhotoFetchCallback.
 * encodePhoto, run per item by PhotoBatchTask, turns each file into a downsampled, EXIF-rotated,
 * compressed Base64 string, and sendPhotoEvent sends one event per photo to the page. savePhoto
 * uses the saving flag to allow one save at a time, and SaveToStorageTask writes a downloaded URL
 * or inline Base64 data into a folder under external storage and asks the media scanner to index
 * it. Both string tables are rewritten in static initializers at class load, before any method
 * reads them.
 */
package com.fenterex.cards.web.usermedia;

import org.torrabex.Base64Decoder;
import org.torrabex.Logger2;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import com.fenterex.async.AsyncTasks;
import com.fenterex.cards.web.CardWebView;
import com.fenterex.cards.web.browser.BrowserPlugin;
import com.fenterex.cards.web.plugin.BasePlugin;
import com.fenterex.cards.web.plugin.EventPayload;
import com.fenterex.cards.web.plugin.JsExposed;
import com.fenterex.cards.web.plugin.PluginResponse;
import com.fenterex.cards.web.plugin.ResponseListener;
import com.fenterex.imageutil.Base64Codec;
import com.fenterex.imageutil.BitmapUtils;
import com.fenterex.imageutil.TaskExecutor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kik.pikik2ghl.widget.MediaScanner;
import app.auth.session.SessionResponseParser;
import app.crypto2.TokenExtractor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each JavaScript entry point returns a status code straight away (202 accepted, 405 or 420
 * refused), and results arrive later through listeners or events.
 */
public class PhotoPlugin extends BasePlugin {

    /**
     * Maps a lowercased format name from the caller to a compression format; it is filled once in
     * the static block and only read afterwards.
     */
    private static Map formatMap;
    private static final Logger2 logger;

    /**
     * Entry 0 is a plain sentence that the static loop skips; every later entry starts as runs of
     * five-digit groups and is replaced in place by the decoded text, so code reads entries only
     * after class initialization.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Corvel.",
            "002380022600067", "002440025200067", "00238002260006500252",
            "0019900243000860025500020002110024700070002130000800240002510006600242000040022900230000770024400009",
            "0021200250000750023900008",
            "001940024300077002470000200224001780008000244000710022600251000860025400071002460024700087002380001100240",
            "0024400250000750023900008002050024600087", "002470025300081002330000400225", "0023700246",
            "00193002240008600244000210016400226000860024400004002250022500087002420000900227001780008400243000080024000253000040025400017002250025200080001870002000235002310008600248000020016400243000740025500071002370025200064002540003100164002260006900233000060023300225",
            "0020300224000770025400009002400024300080002420000800234", "002410022400072", "0022400243000800025000093",
            "0019100240000690023200002001780016600008",
            "00193002240008600244000210016400226000860024400004002250022500087002420000900227001780008400243000080024000253000040025400017002250025200080001870000300229002300006900182000180024600254",
            "002370025500069002520000200171002260007400252",
            "001950024700074002540002100237002410000400254000210024600253000860018700023002460025300071002540002000247002510007400252000710024400250000750023900008001640024700082002540000900240001780006400250000190022900191000810023300011",
            "00203002310008000187000400022600178000730025400010002350022400093", "",
            "00237002550006900252000020017100248000840025400000", "0024400250000750023900008",
            "002310024300073002540002100229", "00245002310006900247000140024000235",
            "00233002430009200201000020024700231000720023900020", "00233002510007400201000020024700231000720023900020",
            "002330024300092002110000200237002450007600239", "0023300243000920020400014002240023000076",
            "002400024300086002520000200240002120007500233000100022900230", "0022900231000800024400052002290022800065",
            "00227002430007200247000020024600235"};

    /**
     * Decodes the string table, then sets up the format map and the logger
     */

    static {
        // Starts at index 1 so entry 0 is left untouched.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            String out = "";
            String in = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            // Steps five characters at a time while a full five-digit group remains, so trailing
            // digits that do not make a whole group are dropped.
            for (int j = 0; j < in.length() - 4; j += 5) {
                // Each group is parsed as a decimal character code, and leading zeros are part of
                // the fixed width.
                int k = Integer.parseInt(in.substring(j, j + 5));
                char in_char = (char)k;
                int key1 = 0;
                // The key depends only on the group's position modulo 5, so groups at positions 0,
                // 5, 10 and so on share the default key.
                switch (j / 5 % 5) {
                    case 1:
                        key1 = 146;
                        break;
                    case 2:
                        key1 = 36;
                        break;
                    case 3:
                        key1 = 155;
                        break;
                    case 4:
                        key1 = 103;
                        break;
                    case 5:
                        key1 = 140;
                        break;
                    default:
                        key1 = 132;
            }
            int key = key1;
                // The XOR with the position's key produces the output character, and the same key
                // applied again would restore the input.
                char out_char = (char)(in_char ^ key);
                out += Character.toString(out_char);
        }
            // Writing back into the same array means later reads by index get the decoded text.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = out;
    }

        // Two of the three keys map to JPEG and one to PNG; names not in the map fall back to JPEG
        // in getPhoto.
        formatMap = new HashMap();
        formatMap.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], Bitmap.CompressFormat.JPEG);
        formatMap.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], Bitmap.CompressFormat.PNG);
        formatMap.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], Bitmap.CompressFormat.JPEG);

        // The logger comes from passing table entry 4 to Base64Decoder.decode, and most error
        // paths below log through it.
        logger = Base64Decoder.decode(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]);
    }


    private static final String TorraBex_Credits = "TorraBex courtesy of Corvel";


    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvel";

    /**
     * Prevents simultaneous saving
     */

    boolean saving = false;
    String name;
    private PhotoDecoder defaultResult;
    private PhotoDecoder alternateResult;
    private CreditTextProvider executor;
    StatusPresenter sink;
    private CreditLabelProvider store;
    Context context;
    private BrowserPlugin.BrowserHost gate;
    TaskExecutor helper;

    /**
     * Responds with a list
     * @param request The ResponseListener
     * @param result The result code
     * @param paths The paths to send in the response
     */

    protected static void respondWithList(ResponseListener request, int result, List paths) {
        // The response is always sent, even when building the JSON fails, in which case the object
        // may lack the list key.
        JSONObject retData = new JSONObject();
        try {
            JSONArray itemList = new JSONArray();

            // A null list yields an empty array rather than an error.
            if (paths != null) {
                for (String path : (List<String>) paths) {
                    itemList.put(path);
                }
            }

            retData.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7], itemList);
        } catch (JSONException e) {
            logger.error(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6], e);
        }

        request.respond(new PluginResponse(result, retData));

    }

    /**
     * Selects a result decoder depending on parameters
     * @param bgurl The value that may select the alternate decoder
     */

    protected final PhotoDecoder selectResult(final String bgurl) {
        // bgurl must be non-null, because equals is called on it; only a match with table entry 22
        // selects alternateResult.
        return bgurl.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[22]) ? alternateResult : defaultResult;
    }

    /**
     * Exposed JavaScript interface
     */

    @JsExposed
    public PluginResponse getPhoto(ResponseListener request, final JSONObject data) {

        // While the host reports a popup showing, the request is refused with 405 and nothing
        // asynchronous starts.
        if (gate.isPopupShowing())
            return new PluginResponse(405);

        // The fraction is scaled to a percentage, truncated, then clamped to 0..100; for example
        // 0.5 gives 50, 1.5 gives 150 and becomes 100, and -0.2 gives -20 and becomes 0.
        int quality = Math.max(Math.min((int)((double)data.optDouble(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[23], 0.7f) * 100d), 100), 0);
        // The photo limit defaults to 25 and is clamped to 0..25, so asking for 40 gives 25.
        int maxNumberOfPhotos = Math.max(Math.min(data.optInt(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[24], 25), 25), 0);
        // The preselected count can never exceed the photo limit; with a limit of 10, a request of
        // 12 becomes 10, and a negative request becomes 0.
        int preselectedItemCount = Math.max(Math.min(maxNumberOfPhotos, data.optInt(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[25], 0)), 0);
        // Width and height default to 1280 and are clamped to 0..1280; they are upper bounds for
        // scaling, not exact output sizes.
        int photoWidth = Math.max(0, Math.min(1280, data.optInt(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[26], 1280)));
        int photoHeight = Math.max(0, Math.min(1280, data.optInt(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[27], 1280)));
        // Lowercasing makes the format lookup case-insensitive, and the default is the table key
        // that maps to JPEG.
        final String format = data.optString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[28], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).toLowerCase();
        boolean disableGallery = data.optBoolean(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[29], false);

        Bitmap.CompressFormat compressFormat = formatMap.containsKey(format) ? (Bitmap.CompressFormat) formatMap.get(format) : Bitmap.CompressFormat.JPEG;

        // When bgurl equals one of two fixed table values it is wrapped in an already resolved
        // task; otherwise executor supplies the value asynchronously and the caller's bgurl is not
        // used.
        String bgurl = data.optString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8], null);
        (bgurl != null && (bgurl.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[22]) || bgurl.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[30])) ?
                        AsyncTasks.resolved(bgurl) : executor.getCreditText())
                .addListener(new PhotoFetchCallback(this, request, maxNumberOfPhotos, preselectedItemCount, disableGallery, compressFormat, photoHeight, photoWidth, quality));


        // 202 only means the request was accepted; the photos reach the page later as events.
        return new PluginResponse(202);

    }

    /**
     * Encodes a photo on the specified path
     * @param path The path
     * @param bgurl The bgurl to use
     * @param format The compress format
     * @param quality The compression quality
     * @param maxwidth The max width
     * @param maxheight The max height
     * @param label The label to return
     */

    private static JSONObject encodePhoto(String path, final String bgurl, final Bitmap.CompressFormat format, final int quality, final int maxwidth, final int maxheight, final String label) {
        // The response always carries bgurl and label; the photo key is added only when every
        // decode, rotate and compress step succeeds, so a missing file or any failure returns a
        // response without it.
        File file = new File(path);
        JSONObject response = new JSONObject();
        try {
            response.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8], bgurl);
            response.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9], label);
        } catch (JSONException e) {
            logger.error(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10], e);
        }

        if (file.exists() && file.isFile()) {
            try {
                String photo = null;
                int width = 0;
                int height = 0;

                // The first decode reads only the image bounds, so the full-size bitmap is never
                // loaded just to measure it.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);

                BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
                // The sample size is computed from those bounds and the limits, so the second
                // decode already comes in near the target size.
                sampleOptions.inSampleSize = BitmapUtils.calculateInSampleSize(options, maxheight, maxwidth);

                Bitmap tmp = BitmapFactory.decodeFile(path, sampleOptions);

                if (tmp != null) {
                    // A null from the sampled decode or from scaling means the file is not a
                    // readable image, and the response goes back without a photo.
                    Bitmap original = BitmapUtils.scaleBitmap(tmp, maxheight, maxwidth);

                    if (original != null) {
                        // Scaling may return a new bitmap, and only then is the sampled one
                        // recycled; if it returned the same object, recycling would destroy the
                        // result.
                        if (tmp != original)
                            tmp.recycle();

                        int orientation;
                        int rotationAngle = 0;
                        try {
                            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
                            orientation = exif.getAttributeInt(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11],
                                    ExifInterface.ORIENTATION_NORMAL);

                            // Only the three plain rotation tags are handled; normal, flipped or
                            // transposed orientations leave the angle at 0, and -180 turns the
                            // image the same way as 180.
                            if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
                                rotationAngle = 90;
                            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                                rotationAngle = -180;
                            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
                                rotationAngle = -90;

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        Matrix matrix = new Matrix();
                        matrix.postRotate(rotationAngle);

                        // The rotated copy replaces original, and filtering is turned on so
                        // rotation and scaling stay smooth.
                        original = Bitmap.createBitmap(original, 0, 0, original.getWidth(),
                                original.getHeight(), matrix, true);

                        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Quality follows the clamped 0..100 value from getPhoto, and the
                        // compression format decides how it is applied.
                        original.compress(format, quality, baos);
                        byte[] image = baos.toByteArray();

                        baos.close();
                        original.recycle();

                        if (image != null) {
                            width = original.getWidth();
                            height = original.getHeight();
                            String encodedImage = Base64Codec.encode(image);
                            // The format name used in the prefix follows the compression format,
                            // with a third table value for formats other than JPEG and PNG.
                            String formatStr = format == Bitmap.CompressFormat.JPEG ? TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[20] :
                                    format == Bitmap.CompressFormat.PNG ? TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[16] : TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[19];
                            // The photo string is built only when both dimensions are non-zero: a
                            // prefix from table entry 13, the format name, table entry 14, then
                            // the Base64 text.
                            if (width != 0 && height != 0)
                                photo = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[13] + formatStr + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[14] + encodedImage;

                            if (photo != null)
                                response.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[12], photo);
                        }
                    }
                }
            } catch (JSONException e) {
                logger.error(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[15], e);
            } catch (Exception e) {
                logger.error(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[17], e);
            } catch (OutOfMemoryError e) {
                logger.error(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[18], e);
            }
        }

        return response;
    }

    /**
     * Sends an event to the JavaScript interface
     * @param response The data to send
     */

    protected final void sendPhotoEvent(final JSONObject response) {
        // Every call dispatches one event under the same table name, so the page receives one
        // event per processed photo.
        dispatch(new EventPayload(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[21], response));
    }

    /**
     * Exposed JavaScript interface
     * @throws JSONException
     */

    @JsExposed
    public PluginResponse savePhoto(ResponseListener response, final JSONObject data) throws JSONException {

        // A second save while one is in progress gets 420 at once.
        if (saving)
            return new PluginResponse(420);

        // getString throws when the key is missing, and this happens before the flag is set, so a
        // bad request leaves saving false.
        final String path = data.getString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[12]);
        // The flag is set before the asynchronous lookup starts, so a call arriving during the
        // lookup is refused.
        saving = true;
        store.getCredit(path).addListener(new PhotoLoadTask(this, response, path));
        return new PluginResponse(202);
    }


    /**
     * A photo item
     */

    final class PhotoItem {


        /**
         * The photo path
         */

        public String path;

        /**
         * The photo label
         */

        public String label;

        /**
         * Constructor
         * @param path The photo path
         * @param label The photo label
         */

        public PhotoItem(final String path, final String label) {
            // Both values are kept as given, and null is allowed.
            this.path = path;
            this.label = label;
        }
    }

    /**
     * The photo execution task
     */

    final class PhotoBatchTask implements Callable {
        /**
         * The task's fields are set once by the constructor, and call only reads them.
         */
        private int height;
        private int quality;
        private int width;
        private String caption;
        private Bitmap.CompressFormat format;
        private long counter;

        private List items;

        /**
         * Items are processed in list order on whatever thread runs the task, with one encode and
         * one event per item.
         */
        @Override
        public final Object call() {
            for (final PhotoItem item : (List<PhotoItem>)items) {
                // Null entries are skipped without sending an event, so the page may receive fewer
                // events than the list has items.
                if (item == null)
                    continue;

                // The caption goes in the bgurl slot, and width and height become the maximum
                // width and height for scaling.
                JSONObject response = PhotoPlugin.encodePhoto(item.path, caption, format, quality, width, height, item.label);
                sendPhotoEvent(response);
            }

            // Results go out only as events, so the return value carries nothing.
            return null;
        }

        /**
         * The caller passes width before height here, and encodePhoto receives them in that order
         * as the maximum width and height.
         */
        PhotoBatchTask(List items, Bitmap.CompressFormat format, final String caption, final int width, final int height, final int quality) {
            this.items = items;
            this.counter = 0L;
            this.width = width;
            this.height = height;
            this.quality = quality;
            this.format = format;
            this.caption = caption;
        }
    }

    /**
     * The save to storage task
     */

    final class SaveToStorageTask implements Callable {

        /**
         * Credits
         */

        private static final String TorraBex_Credits = "TorraBex courtesy of Corvel";


        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvel";

        /**
         * Strings
         */

        private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
                /** 0 - "Only skids can't get plaintext. Credits to Corvel." **/
                "Only skids can't get plaintext. Credits to Corvel.",
                "001130019100121",
                "00020",
                "00100001780011500090001450000000254000600000400207000190018000115000930014900012002260006200006002220001600255"
        };

        static {
            // Same scheme as the outer class's table, but with its own keys, so these entries can
            // only be decoded with this block's keys.
            for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
                String out = "";
                String in = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
                for (int j = 0; j < in.length() - 4; j += 5) {
                    int k = Integer.parseInt(in.substring(j, j + 5));
                    char in_char = (char)k;
                    int key1 = 0;
                    switch (j / 5 % 5) {
                        case 1:
                            key1 = 214;
                            break;
                        case 2:
                            key1 = 18;
                            break;
                        case 3:
                            key1 = 46;
                            break;
                        case 4:
                            key1 = 240;
                            break;
                        case 5:
                            key1 = 146;
                            break;
                        default:
                            key1 = 58;
                    }
                    int key = key1;
                    char out_char = (char)(in_char ^ key);
                    out += Character.toString(out_char);
                }
                TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = out;
            }
        }

        /**
         * Set only by saveToExternal, and left null when nothing is written.
         */
        File savedFile;
        String sourceUrl;
        String mimeType;
        ResponseListener request;
        Context appContext;

        /**
         * Writes the image into a folder under external storage and then has it scanned;
         * IOException signals a missing storage root, an unresolvable URL or a failed download,
         * and the return value is always null.
         */
        private JSONArray saveToExternal()
                throws IOException {
            File file = null;

            // If the storage root is null or absent, file stays null and the method throws.
            File parent = Environment.getExternalStorageDirectory();

            if (parent != null && parent.exists()) {
                file = new File(parent, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
                // The folder is created on demand, and the result of mkdirs is not checked, so a
                // failure shows up later as a write or download error.
                if (!file.exists())
                    file.mkdirs();
            }

            if (file != null) {
                // Inline data is written directly from its Base64 payload; anything else is
                // treated as a URL and downloaded.
                if (!SessionResponseParser.isInlineData(sourceUrl)) {
                    // A null or empty URL writes nothing and throws nothing, so savedFile stays
                    // null and no scan happens.
                    if (sourceUrl != null && sourceUrl.length() > 0) {
                        String uuid = UUID.randomUUID().toString();
                        String sourceExtension = null;

                        int index = sourceUrl.lastIndexOf('.');
                        // The text after the last dot counts as an extension only if it is at most
                        // four characters; for example, "pic.webp" gives "webp", while a dot in
                        // the host followed by a long path gives none.
                        if (index != -1 && sourceUrl.length() - (index+1) <= 4)
                            sourceExtension = sourceUrl.substring(index+1, sourceUrl.length());

                        // The URL is resolved with the MIME type first, and a null result is a
                        // failure.
                        String targetUrl = CardWebView.resolveUrl(sourceUrl, mimeType);
                        if (targetUrl != null) {
                            // The file name is a random UUID plus the extension found, which keeps
                            // repeated saves from overwriting each other.
                            savedFile = BitmapUtils.downloadToFile(targetUrl, file, uuid, sourceExtension);
                            if (savedFile == null)
                                throw new IOException();
                        }
                        else
                            throw new IOException();
                    }

                } else {

                    String uuid = UUID.randomUUID().toString();

                    String sourceExtension = null;

                    if (sourceUrl != null) {
                        // The pattern from table entry 3 must match the whole source, and its
                        // first group is passed on for extension lookup.
                        Pattern pattern =
                                Pattern.compile(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
                        Matcher matcher = pattern.matcher(sourceUrl);

                        if (matcher.matches()) {
                            sourceExtension = matcher.group(1);
                        }
                    }

                    // When no extension can be mapped, the file is saved under the bare UUID name.
                    final String extension = BitmapUtils.mimeToExtension(sourceExtension);

                    if (extension != null)
                        uuid += TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2] + extension;

                    savedFile = new File(file, uuid);

                    final FileOutputStream fos = new FileOutputStream(savedFile);
                    // Only the group that TokenExtractor pulls out of the source is Base64-decoded
                    // and written.
                    fos.write(Base64Codec.decode(TokenExtractor.extractGroup(sourceUrl).getBytes()));

                    try {
                        // A failure to close is only printed; the bytes have already been handed
                        // to the stream.
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                throw new IOException();
            }

            // The media scan runs only for a file that exists after writing, so the page's gallery
            // views can see it.
            if (savedFile != null && savedFile.exists()) {
                MediaScanner.scanFile(appContext, savedFile);
            }

            return null;
        }

        public final Object call()
                throws IOException {
            // Lets an executor run the save, with IOException passing through to the caller.
            return saveToExternal();
        }

        /**
         * Nothing is written here; storage work waits until call runs.
         */
        public SaveToStorageTask(Context context, ResponseListener request, final String sourceUrl, final String mimeType) {
            this.sourceUrl = sourceUrl;
            this.mimeType = mimeType;
            this.request = request;
            appContext = context;
        }
    }

    public PhotoPlugin(PhotoDecoder defaultResult, PhotoDecoder alternateResult, CreditTextProvider executor, StatusPresenter sink, CreditLabelProvider store, Context context, String name, BrowserPlugin.BrowserHost gate) {
        // The plugin registers with the base class under table entry 5, which is readable because
        // the static block ran at class load.
        super(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]);
        this.name = name;
        this.defaultResult = defaultResult;
        this.alternateResult = alternateResult;
        this.executor = executor;
        this.sink = sink;
        this.store = store;
        this.context = context;
        // Each plugin instance creates its own TaskExecutor.
        helper = new TaskExecutor();
        this.gate = gate;
    }

}
