package app.cache;

import com.fenterex.async.Deferred;

import java.io.File;

final class FileDeleter implements Runnable {
    private static final String TorraBex_Credits = TorraBexCore.TorraBex_Credits;
    private static final String Dont_Skid_Now_Go_Learn_Something = TorraBexCore.Dont_Skid_Now_Go_Learn_Something;
    final FileStore owner;
    final Deferred listener;


    @Override
    public final void run() {

        // listFiles() returns null when the directory does not exist
        final File[] tempFiles = owner.metaDir.listFiles();
        if (tempFiles != null) {
            for (final File tempFile : tempFiles) {
                tempFile.delete();
            }
        }
        // Files go first because File.delete() fails on a non-empty directory and would leave
        // tempDir in place.
        owner.metaDir.delete();
        final File[] dirs = owner.rootDir.listFiles();
        if (dirs != null) {
            for (final File dir : dirs) {

                // Clears one level only; dir.delete() returns false, unchecked, if anything nested
                // remains.
                if (dir.isDirectory()) {

                    final File[] contents = dir.listFiles();
                    if (contents != null) {
                        for (final File file : contents) {
                            file.delete();
                        }
                    }

                }

                dir.delete();

            }
        }
        owner.rootDir.delete();
        listener.setSuccess(null);

    }


    FileDeleter(FileStore owner, Deferred listener) {
        this.owner = owner;
        this.listener = listener;
    }
}
