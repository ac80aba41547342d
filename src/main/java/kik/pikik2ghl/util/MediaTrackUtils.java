/*
 * Copies a media track sample by sample from a MediaExtractor into a MediaMuxer, finds a track by
 * MIME type prefix, reports whether a file has no audio track, and converts a duration into an
 * estimated byte count. The prefixes and the format key come from a string table built once when
 * the class loads. copyTrack needs the muxer started and the muxer track index equal to the
 * extractor track number.
 */
package kik.pikik2ghl.util;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

@TargetApi(18)
public final class MediaTrackUtils {

   public static void copyTrack(MediaExtractor extractor, MediaMuxer mediaMuxer, int track) {
      // One 256 KiB buffer is reused for every sample; each read overwrites it from offset 0.
      ByteBuffer inputBuffer = ByteBuffer.allocate(262144);
      MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
      // Samples can only be read from selected tracks, so this must come before the read loop.
      extractor.selectTrack(track);

      while(true) {
         int sampleSize = extractor.readSampleData(inputBuffer,0);
         // A negative size means the selected track has no more samples.
         if(sampleSize < 0) {
            return;
         }

         // Sample time is in microseconds, the unit the muxer expects.
         bufferInfo.presentationTimeUs = extractor.getSampleTime();
         bufferInfo.flags = extractor.getSampleFlags();
         bufferInfo.offset = 0;
         bufferInfo.size = sampleSize;
         // The extractor's track number is used as the muxer track index, so the caller must have
         // added muxer tracks in the same order.
         mediaMuxer.writeSampleData(track,inputBuffer,bufferInfo);
         extractor.advance();
      }
   }

   public static int findTrackIndex(MediaExtractor extractor, boolean isAudio) {
      String selectObj = null;
      // Table entry 1 is the prefix for audio and entry 3 the one for everything else; entry 2 is
      // the format key read for each track.
      if(isAudio) selectObj = TorraBex_Encrypted_Strings[1];
      else selectObj = TorraBex_Encrypted_Strings[3];

      for(int trackNum=0; trackNum < extractor.getTrackCount(); ++trackNum) {
         MediaFormat format = extractor.getTrackFormat(trackNum);
         String mimeType = format.getString(TorraBex_Encrypted_Strings[2]);
         // The first matching track wins; -1 means none matched, including when there are no
         // tracks.
         if(mimeType.startsWith(selectObj)) {
            return trackNum;
         }
      }

      return -1;
   }

   public static boolean hasNoAudioTrack(String path) {
      boolean noAudio = true;
      MediaExtractor mediaExtractor = new MediaExtractor();

      try {
         mediaExtractor.setDataSource(path);
      } catch (IOException e) {
         mediaExtractor.release();
         return noAudio;
      }

      if(findTrackIndex(mediaExtractor,true) >= 0) {
         noAudio = false;
      }

      mediaExtractor.release();
      return noAudio;
   }

   public static long millisToBytes(long millis) {
      // Assumes 138000 bytes per second and truncates: 2500 ms gives 2.5 × 138000 = 345000.
      return (long)((double)millis / 1000.0D * 138000.0D);
   }


   private static final String Dont_Skid_Now_Go_Learn_Something = "Don\'t be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn\'t make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";
   private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";

   static {
      // Entry 0 stays as written; entries 1 to 3 are rebuilt in place before any method can use
      // the table.
      String[] tempArray = new String[]{"Only skids can't get plaintext. Credits to Quillfeather.","002450025500052001710023400172","00238002550006100171","002260022700052001670023400172"};

      // each five-digit group is a char code XORed with a key chosen by its position
      for(int i=1; i<tempArray.length; i++) {
         String encrypted = tempArray[i];
         String decrypted = "";
         int b = 0;
         // The bound stops at the last full five-digit group, so trailing digits that do not fill
         // a group are ignored.
         for(int j=0; j<encrypted.length()-4; j+=5) {
            char c = (char) Integer.parseInt(encrypted.substring(j,j+5));

            // The group's position modulo 5 picks its key, so keys repeat every five characters
            // and position 0 takes the default.
            switch((int) j/5 % 5) {
               case 1: b = 150;break;
               case 2: b = 80;break;
               case 3: b = 206;break;
               case 4: b = 133;break;
               case 5: b = 90;break;
               default: b = 131;break;
            }

            decrypted += Character.toString((char) (int)(c^b));
         }
         tempArray[i] = decrypted;
      }
      TorraBex_Encrypted_Strings = tempArray;
   }

   private static final String[] TorraBex_Encrypted_Strings;

}
