package kik.pikik2ghl.net.torrabex;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.crypto2.CryptoUtils;

/** Upload and download of an encrypted file through HttpRequestStream, against a server on 127.0.0.1. */
public class EncryptedTransferTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private volatile byte[] stored;

    private static String line(InputStream in) throws Exception {
        StringBuilder b = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c != '\r') {
                b.append((char) c);
            }
        }
        return b.toString();
    }

    /** Keeps the body of each POST; answers a GET with the last body kept. */
    private ServerSocket serve() throws Exception {
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket s = server.accept()) {
                    InputStream in = s.getInputStream();
                    String request = line(in);
                    int length = 0;
                    for (String h = line(in); !h.isEmpty(); h = line(in)) {
                        if (h.toLowerCase().startsWith("content-length:")) {
                            length = Integer.parseInt(h.substring(15).trim());
                        }
                    }
                    OutputStream out = s.getOutputStream();
                    if (request.startsWith("POST")) {
                        byte[] body = new byte[length];
                        for (int n = 0; n < length; ) {
                            n += in.read(body, n, length - n);
                        }
                        stored = body;
                        out.write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes("US-ASCII"));
                    } else {
                        out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + stored.length + "\r\n\r\n").getBytes("US-ASCII"));
                        out.write(stored);
                    }
                    out.flush();
                    s.shutdownOutput();
                } catch (Exception ignored) {
                }
            }
        });
        t.setDaemon(true);
        t.start();
        return server;
    }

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
        ServerSocket server = serve();
        String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getLocalPort() + "/content";

        HttpRequestStream up = new HttpRequestStream();
        up.addHeader("Content-Length", Integer.toString(cipher.length));
        up.connect(url, "POST", null);
        up.write(cipher, 0, cipher.length);
        assertEquals(200, up.getResponseCode());
        up.close();
        assertArrayEquals(cipher, stored);

        HttpRequestStream down = new HttpRequestStream();
        down.connect(url, "GET", null);
        assertEquals(200, down.getResponseCode());
        assertTrue(down.getVersion().startsWith("HTTP/1."));
        File file = folder.newFile("download");
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            for (int n = down.in.read(buffer); n > 0; n = down.in.read(buffer)) {
                out.write(buffer, 0, n);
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
