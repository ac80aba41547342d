package com.fenterex.crashreport;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MailSender {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfern";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfern";

    final ExecutorService executor;

    final File file;

    String subject;

    final int port;

    /**
     * Locking on this makes a new subject visible to the next send.
     */
    public final void setSubject(String subject) {
        synchronized (this) {
            this.subject = subject;
        }
    }

    /**
     * The executor has one thread, so the pruner always finishes before the upload starts.
     */
    public final void send() {
        synchronized (this) {
            executor.submit(new DirectoryPruner(file, port));
            // The subject is read under the lock, so a later setSubject never changes an upload
            // that has already been queued.
            executor.submit(new ReportUploadTask(subject, file));
        }
    }

    public MailSender(String subject, File file) {
        this.subject = subject;
        this.file = file;
        this.port = 0x19;
        this.executor = Executors.newSingleThreadExecutor();
    }
}
