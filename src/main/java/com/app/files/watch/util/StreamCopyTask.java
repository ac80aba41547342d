/*
 * Copies every byte from the input stream to the output stream in chunks sized by the connection's
 * bufferSize, and returns the connection once the input ends. The closeable and flag are passed
 * unchanged to the CloseableTask constructor.
 */
package com.app.files.watch.util;

import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;

final class StreamCopyTask extends CloseableTask {
   private static final String TorraBex_Credits = "TorraBex courtesy of Rowan Pike";
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Rowan Pike";
   private Connection connection;
   private InputStream input;
   private OutputStream output;

   StreamCopyTask(Connection connection, Closeable closeable, boolean closeFlag, InputStream input, OutputStream output) {
      super(closeable, closeFlag);
      this.connection = connection;
      this.input = input;
      this.output = output;
   }

   @Override
   public Object call() throws Exception {
      // A new buffer is allocated on each call, sized from the connection.
      byte[] buffer = new byte[this.connection.bufferSize];

      while(true) {
         // The read blocks until data arrives, the stream ends or an error occurs. Any IOException
         // escapes call, and neither stream is flushed or closed here.
         int read = this.input.read(buffer);
         if (read == -1) {
            // -1 marks the end of the stream. The connection becomes the task's result.
            return this.connection;
         }

         // Only the count just read is written, because a read may fill the buffer only partly.
         this.output.write(buffer, 0, read);
      }
   }
}
