/*
 * Reads through a 32768-character BufferedReader and mirrors the characters it returns into a
 * capture buffer of the same initial size. Each read also records a timestamp and schedules a
 * release on the throttle controller. Capture is capped: once the free room falls to the 13
 * characters reserved at the end, a marker from the decoded string table is appended and further
 * characters are dropped. Capture resumes only after dumpBuffer clears the buffer and resets the
 * truncated flag. The single-character read empties the buffer itself when it is nearly full, but
 * the array read only truncates.
 */
package kik.pikik2ghl.net;

import com.fenterex.android.wakekeeper.KeepAwakeController;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CaptureReader extends BufferedReader {

    private static final String TorraBex_Credits = "TorraBex courtesy of Netherfox";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Netherfox";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
        "Only skids can't get plaintext. Credits to Netherfox.",
        "001650011700187000900006300135001250015800072000480014300127001740008800050001870012700189000890005100155",
        "002110005800252",
        "00199000520024200029000020018700079001460012600023001890009500152"
    };
    private static final Logger key;
    private StringBuffer buffer;
    private KeepAwakeController throttle;
    private String label;
    /**
     * Volatile so that a thread polling getLastReadTime sees the time stamped by the reading
     * thread; it stays 0 until the first read.
     */
    private volatile long lastReadTime;
    /**
     * While true, reads still pass data through to the caller but add nothing to the capture
     * buffer.
     */
    private boolean truncated;

    static {
        // Decode the encoded string table in place, five digits per character.
        int i;
        for (i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i += 1) {
            String m_encrypted = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String m_decrypted = "";
            for (int j = 0; j < m_encrypted.length() - 4; j += 5) {
                int m_decrypted_byte = Integer.parseInt(m_encrypted.substring(j, j + 5));
                int m_key;
                // The same five-step key cycle applies because the table has four entries; group
                // index 7 gives 7 % 5 = 2, so its key is 220.
                switch ((j / 5) % (TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length + 1)) {
                    case 0:
                        m_key = 233;
                        break;
                    case 1:
                        m_key = 26;
                        break;
                    case 2:
                        m_key = 220;
                        break;
                    case 3:
                        m_key = 61;
                        break;
                    case 4:
                        m_key = 86;
                        break;
                    default:
                        m_key = 104;
                        break;
                }
                m_decrypted = m_decrypted.concat(Character.toString((char) (((char) m_decrypted_byte) ^ m_key)));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = m_decrypted;
        }
        // Must come after the loop, because the logger name is read from a decoded entry.
        key = LoggerFactory.getLogger(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    }

    public CaptureReader(Reader reader, String label, KeepAwakeController throttle) {
        super(reader, 32768);
        this.truncated = false;
        this.lastReadTime = 0;
        this.buffer = new StringBuffer(32768);
        this.label = label;
        this.throttle = throttle;
    }

    public final void close() throws IOException {
        // The controller is notified before the reader closes, so the notification has already
        // happened even if super.close throws.
        this.throttle.notifySubscribers();
        super.close();
    }

    public final int read() throws IOException {
        int ret = -1;
        int c = super.read();
        // The release is scheduled and the timestamp updated even at end of stream (-1), so an
        // exhausted reader still counts as recently read.
        this.throttle.scheduleRelease(1000L);
        this.lastReadTime = System.currentTimeMillis();
        if (c != -1) {
            // Dumps when one more character would reach the capacity, for example at length 32767
            // with capacity 32768; this also clears truncation, so capture restarts.
            if (this.buffer.length() + 1 >= this.buffer.capacity()) {
                dumpBuffer();
            }
            if (c >= 0 && !this.truncated) {
                // Keeps 13 characters free for the marker; with capacity 32768, characters are
                // appended while the length is below 32755, and at 32755 the marker goes in
                // instead.
                if (this.buffer.capacity() - this.buffer.length() - 13 > 0) {
                    this.buffer.append((char) c);
                } else {
                    this.buffer.append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
                    this.truncated = true;
                }
            }
            ret = c;
        }
        return ret;
    }

    public final int read(char[] buf, int offset, int size) throws IOException {
        int ret = -1;
        // Holds a count of chars, not bytes; -1 at end of stream skips capture entirely.
        int bytes_read = super.read(buf, offset, size);
        this.throttle.scheduleRelease(1000L);
        this.lastReadTime = System.currentTimeMillis();
        if (bytes_read != -1) {
            // With capacity 32768 and 32700 characters captured, this is 55; a read of 100
            // characters then copies the first 55 followed by the marker.
            int remaining_buffer_size = (this.buffer.capacity() - this.buffer.length()) - 13;
            if (!this.truncated) {
                // A read exactly equal to the remaining room also takes the truncating branch.
                if (bytes_read < remaining_buffer_size) {
                    this.buffer.append(buf, offset, bytes_read);
                } else {
                    this.buffer.append(buf, offset, remaining_buffer_size);
                    this.buffer.append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
                    this.truncated = true;
                }
            }
            ret = bytes_read;
        }
        return ret;
    }

    public final void dumpBuffer() {
        // The built message is not used; only the buffer is cleared.
        new StringBuilder().append(this.label).append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]).append(this.buffer.toString());
        this.buffer.delete(0, this.buffer.length());
        // Resetting the flag lets both read methods capture again.
        this.truncated = false;
    }

    /**
     * Returns milliseconds from System.currentTimeMillis, or 0 if nothing has been read yet.
     */
    public final long getLastReadTime() {
        return this.lastReadTime;
    }
}
