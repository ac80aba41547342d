/*
 * Writes one crash report per batch to a new file in a report directory and, when a base URL was
 * given, asks a MailSender to send. sendBatch first makes sure the directory exists. It then
 * builds a PreferenceKeys.CrashReport from the device fields, class name and entry list, and
 * serializes it with protobuf into a file named after the current time. Only after a successful
 * write does it set the queue's subject and call send. Log messages and the file name suffix come
 * from the string table that the static block decodes when the class loads.
 */
package com.fenterex.crashreport;

import org.torrabex.Base64Decoder;
import org.torrabex.Logger2;
import com.google.protobuf.CodedOutputStream;
import com.fenterex.crashreport.form.PreferenceKeys;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;


public class CrashReporter implements BatchSender {

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillby";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillby";
    /**
     * Entry 0 is never changed; the static block below replaces every later entry with its decoded
     * text before any method can read it.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
            "Only skids can't get plaintext. Credits to Quillby.",
            "00115001130009100055001750001600112000650004700235000830010800075000580019100085000620006700062001910006600119000770004000235000840011900092000620016800068001130009200034",
            "00030001150007500047",
            "000150010700093000620018500013",
            "0011800127000710005500174000840006200090000520023500083001140006500040001740001600120000710005500174",
            "001180012700071000550017400084000620009000052002350007100108000710004700174000160011500075000470018500089001250009300123001670009500121"
    };

    static {
        // Each entry after the first is a run of five-digit char codes, XORed with a key that depends on the position
        for (int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++) {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String decoded = "";
            // The bound keeps each substring a full five digits, so a trailing group shorter than
            // five is dropped; a 20-digit entry yields 4 characters.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char ch = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The key cycles with the group index: group 0 uses 48, group 1 uses 30, group 4
                // uses 203, and group 5 starts over at 48.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 30;
                        break;
                    case 2:
                        key = 46;
                        break;
                    case 3:
                        key = 91;
                        break;
                    case 4:
                        key = 203;
                        break;
                    case 5:
                        key = 120;
                        break;
                    default:
                        key = 48;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ ch));
            }
            // Stored back in place, so later reads by index get the decoded text.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
        }
    }

    private static final Logger2 logger = Base64Decoder.decode(CrashReporter.class);

    private final MailSender queue;
    private final File reportDir;
    private final String baseUrl;
    private final boolean retain;

    public CrashReporter(String baseUrl, File reportDir, boolean retain) {
        this.retain = retain;
        this.reportDir = reportDir;
        this.baseUrl = baseUrl;
        // With no base URL there is no queue, so reports are only written to disk and sendBatch
        // skips the send step.
        if (baseUrl != null) {
            this.queue = new MailSender(baseUrl, reportDir);
        } else {
            this.queue = null;
        }
    }

    @Override
    public final void sendBatch(String deviceModel, String deviceManufacturer, String deviceVersion, String className, List list) {
        // If the directory is missing and cannot be created, the batch is dropped after a trace
        // log: no file is written and nothing is sent.
        if (!this.reportDir.isDirectory() && !this.reportDir.mkdirs()) {
            logger.trace(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
            return;
        }
        // The millisecond timestamp gives each report its own name, unless two batches land in the
        // same millisecond.
        String fileName = System.currentTimeMillis() + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2];
        File file = new File(this.reportDir, fileName);
        FileOutputStream fileOutputStream = null;
        // Cleared only by a failed write, so a send never follows a partial or failed file.
        boolean written = true;
        try {
            fileOutputStream = new FileOutputStream(file);
            PreferenceKeys.CrashReport report = PreferenceKeys.CrashReport.newBuilder().setDeviceModel(deviceModel).setDeviceManufacturer(deviceManufacturer).setDeviceVersion(deviceVersion).addAllEntries(list).setClassName(className).build();
            int size = report.getSerializedSize();
            CodedOutputStream output = 
                    CodedOutputStream.newInstance(fileOutputStream, size > 4096 ? 0x1000 : size);
            report.writeTo(output);
            // Flushing pushes the buffered bytes into the file stream before the finally block
            // closes it.
            output.flush();
        } catch (IOException e) {
            logger.error(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5], e);
            written = false;
        } finally {
            // The stream is null if opening the file failed, so there is nothing to close in that
            // case.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException closeException) {
                    // A close failure is only warned about and leaves written set, so the send
                    // below still happens.
                    logger.warn(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], closeException);
                }
            }
        }
        if (written && this.queue != null) {
            this.queue.setSubject(this.baseUrl + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3] + deviceModel);
            this.queue.send();
        }
    }
    
}
