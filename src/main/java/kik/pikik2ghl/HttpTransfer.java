package kik.pikik2ghl;

import org.torrabex.Base64Decoder;
import com.fenterex.imageutil.HttpEntityReader;

import java.io.File;
import java.io.FileInputStream;
import java.net.URI;
import java.util.Vector;

import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.net.TaggedValue;
import kik.pikik2ghl.net.torrabex.ClientMethodKey;
import kik.pikik2ghl.net.torrabex.ServerMethodKey;
import kik.pikik2ghl.util.DeviceUtils;
import app.StringVault;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.torrabex.Logger2;

/**
 * Static helpers for one byte fetch and for single-file uploads. Every request builds its own
 * DefaultHttpClient and context, so no cookies or connections carry over between calls.
 */
public final class HttpTransfer {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfen";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfen";
    private static final Logger2 decryptor;
    private static final String[] string_vault = new String[] {
        "Only skids can't get plaintext. Credits to Quillfen.",
        "00049002220004100085000370002500212000290007900037000040022300005000700003600020002200004000085",
        "0005100223000350008300047000300019600096001070004700030002150005700079",
        "00037002220004000095000580002100211000570006600046000800019400040000840005800031002220006200066001060001900223000410006600106000070021600036000750004700080002120003400080000360002800223000440006700035000300021500109000870003500019001960005600085000470007400144",
        "000800020900057000070006300002002200011900007",
        "000790021500112",
        "000860019500036000750004700030001960011200022",
        "",
        "00037001950004000085001030004900215000400007300062",
        "00024001960005700087001000001700215000400007300062",
        "00051002230003500083000470003000196"
    };

    private static Vector pendingRequests;

    static {
        // Rewrites entries 1 onward of string_vault in place. Entry 0 is never touched. Every
        // other lookup in this class reads the rewritten values, so this loop must run before any
        // of them.
        for (int x = 1; x < string_vault.length; x++) {
            String encrypted_str = string_vault[x];
            String decrypted_str = "";

            // Each character is a five-digit group, XORed with a key chosen by the group's position.
            int key;
            // The bound of length minus 4 means only whole five-digit groups are read. For
            // example, a 12-digit entry yields two characters and its last two digits are ignored.
            for (int i = 0; i < encrypted_str.length() - 4; i += 5) {
                char character = (char) Integer.parseInt(encrypted_str.substring(i, i + 5));

                // The key is chosen by group index modulo 5, so groups 0, 5 and 10 share the
                // default key, and groups 1 and 6 share the case-1 key.
                switch (i / 5 % 5) {
                    case 1:
                        key = 176;
                        break;
                    case 2:
                        key = 77;
                        break;
                    case 3:
                        key = 39;
                        break;
                    case 4:
                        key = 74;
                        break;
                    case 5:
                        key = 145;
                        break;
                    default:
                        key = 112;
                        break;
                }

                character ^= key;
                decrypted_str += Character.toString(character);
            }

            // The entry is replaced only after all its groups are read, so no reader ever sees a
            // half-rewritten entry.
            string_vault[x] = decrypted_str;
        }

        // This needs entry 1 already rewritten, so it must stay after the loop.
        decryptor = Base64Decoder.decode(string_vault[1]);
        pendingRequests = new Vector();
    }

    public static final class StatusResult {
        private static final String TorraBex_Credits = "TorraBex courtesy of Quillfen";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfen";
        public int statusCode;

        public StatusResult() {
        }
    }

    /**
     * Returns null only when a 200 response does not carry exactly one header named by entry 2. In
     * every other case it returns a TaggedValue. Its content is null unless the body length
     * matches that header, and its status is -1 when no status line was read.
     */
    public static TaggedValue fetchBytes(String path, StringVault vault) {
        Object content = null;
        int statusCode = -1;

        try {
            ServerMethodKey request = new ServerMethodKey(path, vault);
            request.applyTimeouts();

            HttpResponse response = HttpTransfer.execute(request);
            statusCode = response.getStatusLine().getStatusCode();

            if (statusCode == 200) {
                Header[] headers = response.getHeaders(string_vault[2]);
                // A missing or duplicated header gives null rather than a result, so callers must
                // handle both a null result and null content.
                if (headers.length != 1) {
                    return null;
                }

                // A value that is not a number throws here. The catch below then returns status
                // 200 with null content.
                long contentLength = Long.parseLong(headers[0].getValue());
                byte[] body = HttpEntityReader.readBytes(response.getEntity());
                // A body that is missing or has a different length from the declared one is
                // dropped, but the 200 status is kept.
                if (body == null || body.length != contentLength) {
                    return new TaggedValue(content, statusCode);
                }

                content = body;
                return new TaggedValue(content, statusCode);
            }

            // Any status other than 200 comes back with null content and the server's own code.
            StringBuilder errorBuilder = new StringBuilder(string_vault[3]);
            errorBuilder.append(statusCode).append(string_vault[4]).append(path);
            return new TaggedValue(content, statusCode);
        }
        catch (Exception e) {

        }

        // Reached only after an exception. The status stays -1 if the failure came before the
        // status line was read.
        return new TaggedValue(content, statusCode);
    }

    /**
     * Reports -1 when execute hands back no response. Otherwise it reports the server's code.
     */
    private static StatusResult executeRequest(ClientMethodKey request) {
        StatusResult result = new StatusResult();
        HttpResponse response = HttpTransfer.execute(request);
        int statusCode;
        if (response != null) {
            statusCode = response.getStatusLine().getStatusCode();
        }
        else {
            statusCode = -1;
        }

        result.statusCode = statusCode;
        return result;
    }

    /**
     * The argument must be a java.io.File. Any other type fails with ClassCastException.
     */
    public static StatusResult uploadFile(Object file) throws java.io.IOException {
        return HttpTransfer.executeRequest(HttpTransfer.createUploadRequest(file));
    }

    /**
     * A null path leaves the configured upload URL as it is. Otherwise the URI becomes the upload
     * URL, entry 5, the path, then entry 6 if flag is true or entry 7 if it is false. The path is
     * not escaped, so characters that are not legal in a URI make URI.create throw
     * IllegalArgumentException.
     */
    public static StatusResult executeWithPath(Object file, String path, boolean flag) throws java.io.IOException {
        ClientMethodKey request = HttpTransfer.createUploadRequest(file);
        if (path != null) {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(AppContext.getApp().getReportProvider().getServerUrl());
            urlBuilder.append(string_vault[5]);
            urlBuilder.append(path);
            String suffix;
            if (flag) {
                suffix = string_vault[6];
            } else {
                suffix = string_vault[7];
            }

            urlBuilder.append(suffix);
            request.setURI(URI.create(urlBuilder.toString()));
        }

        return HttpTransfer.executeRequest(request);
    }

    private static HttpResponse execute(HttpUriRequest request) {
        HttpClient client = new DefaultHttpClient();
        try {
            BasicHttpContext context = new BasicHttpContext();
            String userAgent = KikApplication.buildUserAgent(System.getProperty(string_vault[9]));
            // setHeader replaces the first header of that name. For uploads this overwrites the
            // value that createUploadRequest added under the same name.
            request.setHeader(string_vault[8], userAgent);
            HttpResponse response = client.execute(request, context);
            if (response.getEntity() != null) {
                response.setEntity(new BufferedHttpEntity(response.getEntity()));
            }
            return response;
        } catch (Throwable undeclared) {
            // Checked exceptions leave this method undeclared, so callers only catch them through
            // a catch of Exception or Throwable.
            throw sneakyThrow(undeclared);
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * Reads the whole file into memory. The length is cast to int, so the file must be smaller
     * than Integer.MAX_VALUE bytes.
     */
    private static ClientMethodKey createUploadRequest(Object source) {
        try {
            File file = (File) source;
            byte[] fileBytes = new byte[(int) file.length()];
            FileInputStream fis = new FileInputStream(file);
            fis.read(fileBytes);
            fis.close();

            String url = AppContext.getApp().getReportProvider().getServerUrl();
            StringVault vault = StringVault.load(AppContext.getApp().getDataStore());
            ByteArrayEntity entity = new ByteArrayEntity(fileBytes);
            ClientMethodKey request = new ClientMethodKey(url, vault);

            request.addHeader(string_vault[8], DeviceUtils.formatUserAgent(string_vault[10]));
            request.setEntity(entity);
            // Timeouts are applied after the entity and header are set, just before the request is
            // returned.
            request.applyTimeouts();
            return request;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the original throwable propagates unchanged. The
        // return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
