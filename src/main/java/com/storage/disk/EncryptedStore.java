package com.storage.disk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A folder of entries keyed by any string (a URL): each key is stored in a file named by the hex
 * SHA-1 of the key, so keys never show in file names. An entry is written through an Editor into
 * a temporary file and only replaces the entry on commit; readers take a Snapshot.
 */
public final class EncryptedStore {
    private final File directory;

    private EncryptedStore(File directory) {
        this.directory = directory;
    }

    /** Opens the store in the folder, creating it when missing. */
    public static EncryptedStore open(File directory) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        return new EncryptedStore(directory);
    }

    private File fileFor(String key) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                name.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return new File(directory, name.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    /** The entry for the key, or null when there is none. */
    public synchronized Snapshot openSnapshot(String key) throws IOException {
        File file = fileFor(key);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new Snapshot(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /** An editor for the key's entry. */
    public synchronized Editor edit(String key) throws IOException {
        return new Editor(fileFor(key));
    }

    /** Drops the key's entry, if any. */
    public synchronized void remove(String key) throws IOException {
        File file = fileFor(key);
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + file);
        }
    }

    /** A read of one entry. */
    public static final class Snapshot {
        private final InputStream in;

        Snapshot(InputStream in) {
            this.in = in;
        }

        public InputStream openInputStream() {
            return in;
        }

        public void close() {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** A write of one entry; abort after commit does nothing. */
    public final class Editor {
        private final File target;
        private final File temp;
        private OutputStream out;
        private boolean done;

        Editor(File target) {
            this.target = target;
            this.temp = new File(target.getPath() + ".tmp");
        }

        public OutputStream newOutputStream() throws IOException {
            out = new FileOutputStream(temp);
            return out;
        }

        public void commit() throws IOException {
            if (out != null) {
                out.close();
            }
            synchronized (EncryptedStore.this) {
                if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                    throw new IOException("cannot commit " + target);
                }
            }
            done = true;
        }

        public void abort() throws IOException {
            if (done) {
                return;
            }
            done = true;
            if (out != null) {
                out.close();
            }
            temp.delete();
        }
    }
}
