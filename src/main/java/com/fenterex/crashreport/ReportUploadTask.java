/*
 * Uploads every file in a directory to a server URL, one HTTP request per file, and tallies how
 * many got a 200 response. run lists the directory and hands each file to uploadFile. uploadFile
 * streams the file as the request body and returns the response code, or -1 when an IOException
 * occurs. A 200 or any 4xx response deletes the file, while other codes and I/O failures leave it
 * in place. The request method, a request header and all log messages come from the string table
 * decoded in the static block.
 */
package com.fenterex.crashreport;

import org.torrabex.Base64Decoder;
import org.torrabex.Logger2;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.io.IOUtils;

class ReportUploadTask implements Runnable {

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillby";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillby";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
            "Only skids can't get plaintext. Credits to Quillby.",
            "00237002390011700224",
            "002540020700072001920005400211002120001100224000420020500197",
            "00220002080008600216000580022200193000820022100060002110014300094001530003500207002070008200219000490020000198",
            "0025100193000790021600054002170012800082002190011500217001970007400209000390021600128000830019600063002100019300066002090005500219002010007400209",
            "002510019300079002160005400217001280008200219001150021700197000740020900039002160012800083001960006300210001930006600209000550015700198000790021600054",
            "00232002080007400219000500021700128000640021300058002090019700066001480003600212002120007800148000480021000196000670014200115",
            "002320020800074002190005000217001280006400213000580020900197000660014800036002120021200078001480004800210001960006700142001150014400145"
    };

    static {
        // Each entry after the first is a run of five-digit char codes, XORed with a key that depends on the position
        for (int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++) {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String decoded = "";
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char ch = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                switch (pos / 5 % 5) {
                    case 1:
                        key = 160;
                        break;
                    case 2:
                        key = 38;
                        break;
                    case 3:
                        key = 180;
                        break;
                    case 4:
                        key = 83;
                        break;
                    case 5:
                        key = 77;
                        break;
                    default:
                        key = 189;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ ch));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
        }
    }

    private final Logger2 logger = Base64Decoder.decode(ReportUploadTask.class);
    private final String serverUrl;
    private final File directory;
    /**
     * Written by run only; any code other than 200, including the -1 that uploadFile returns for
     * an I/O failure, counts as a failure.
     */
    private volatile int successCount = 0;
    private volatile int failureCount = 0;

    public ReportUploadTask(String serverUrl, File file) {
        this.serverUrl = serverUrl;
        this.directory = file;
    }

    @Override
    public void run() {
        // File.list returns null when the path is not a directory or cannot be read, in which case
        // the run ends with no counts changed.
        String[] names = this.directory.list();
        if (names == null) {
            return;
        }
        for (String name : names) {
            // Files are uploaded one at a time in the order list returns them, and one failure
            // does not stop the rest.
            int responseCode = uploadFile(new File(this.directory, name));
            if (responseCode == 200) {
                ++this.successCount;
                continue;
            }
            ++this.failureCount;
        }
    }

    private int uploadFile(File file) {
        FileInputStream fileInputStream = null;
        HttpURLConnection httpURLConnection = null;
        int responseCode;
        try {
            fileInputStream = new FileInputStream(file);
            // A new connection is opened for each file, so the files share no connection state.
            httpURLConnection = (HttpURLConnection)new URL(this.serverUrl).openConnection();
            httpURLConnection.setRequestMethod(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
            httpURLConnection.setRequestProperty(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
            // Output must be enabled before connect so the file can be written as the request
            // body.
            httpURLConnection.setDoOutput(true);
            httpURLConnection.connect();
            IOUtils.copy(fileInputStream, httpURLConnection.getOutputStream());
            // Reading the response code completes the request; the code is kept so cleanup can
            // happen before it is acted on.
            responseCode = httpURLConnection.getResponseCode();
        } catch (IOException e) {
            IOUtils.closeQuietly(fileInputStream);
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            logger.log(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7]);
            return -1;
        } catch (Throwable t) {
            IOUtils.closeQuietly(fileInputStream);
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            logger.log(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7]);
            throw t;
        }
        IOUtils.closeQuietly(fileInputStream);
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
        }
        if (responseCode == 200) {
            if (!file.delete()) {
                logger.log(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]);
            }
        } else if (responseCode >= 400 && responseCode < 500) {
            if (!file.delete()) {
                logger.log(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]);
            }
        } else {
            // For any other code, such as 500, the file stays in the directory, and the code is
            // appended to the log message.
            logger.log(new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]).append(responseCode).toString());
        }
        return responseCode;
    }
}
