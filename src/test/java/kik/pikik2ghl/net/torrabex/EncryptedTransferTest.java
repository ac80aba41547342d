package kik.pikik2ghl.net.torrabex;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.crypto2.CryptoUtils;
import app.error.LocalServerConfig;
import stubs.ContentServer;

/** Upload and download of an encrypted file through HttpRequestStream, against the stand-in content server. */
public class EncryptedTransferTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void encryptedFileGoesUpAndComesBackDecrypted() throws Exception {
        byte[] key = new byte[16];
        byte[] iv = new byte[16];
        Arrays.fill(key, (byte) 3);
        byte[] plain = new byte[10000];
        for (int i = 0; i < plain.length; i++) {
            plain[i] = (byte) (i * 31);
        }
        byte[] cipher = CryptoUtils.encrypt(plain, key, iv);
        ContentServer server = new ContentServer(0);
        String url = "http://" + new LocalServerConfig().getHostName() + ":" + server.getPort() + "/content/f1";

        HttpRequestStream up = new HttpRequestStream();
        up.addHeader("Content-Length", Integer.toString(cipher.length));
        up.connect(url, "POST", null);
        up.write(cipher, 0, cipher.length);
        assertEquals(200, up.getResponseCode());
        up.close();

        HttpRequestStream down = new HttpRequestStream();
        down.connect(url, "GET", null);
        assertEquals(200, down.getResponseCode());
        assertTrue(down.getVersion().startsWith("HTTP/1."));
        File file = folder.newFile("download");
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int left = Integer.parseInt((String) down.responseHeaders.get("content-length"));
            for (int n = down.in.read(buffer, 0, Math.min(left, buffer.length)); left > 0; n = down.in.read(buffer, 0, Math.min(left, buffer.length))) {
                out.write(buffer, 0, n);
                left -= n;
            }
        }
        down.close();
        server.close();

        AesFileCipher decrypted = new AesFileCipher(file, "r", key, iv, false);
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] chunk = new byte[3000];
        for (int n = decrypted.read(chunk, chunk.length); n > 0; n = decrypted.read(chunk, chunk.length)) {
            result.write(chunk, 0, n);
        }
        decrypted.close();
        assertArrayEquals(plain, result.toByteArray());
    }
}
