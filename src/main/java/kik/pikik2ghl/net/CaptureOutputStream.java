/*
 * Forwards every write to a wrapped output stream while also appending what was written to an
 * in-memory text buffer, so the traffic can be inspected later. Both write methods record before
 * they forward, and dumpCaptured empties the record. The buffer starts at 1024 characters and has
 * no upper limit until it is dumped. A static initializer decodes the class's string table once at
 * class load. The array write, the dump and the logger all use entries from that decoded table.
 */
package kik.pikik2ghl.net;

import java.io.IOException;
import java.io.OutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CaptureOutputStream extends OutputStream {

    private static final String TorraBex_Credits = "TorraBex courtesy of Netherfox";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Netherfox";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
        "Only skids can't get plaintext. Credits to Netherfox.",
        "00139002490019400236002080016900241002340025400205001830022700209002160020500181002430019600230",
        "002530018200133",
        "0014600194002270016600129"
    };
    private static final Logger key;
    /**
     * StringBuffer methods are synchronized, so a single append from a writing thread and the
     * clear in dumpCaptured cannot interleave.
     */
    private StringBuffer captured;
    private OutputStream downstream;
    private String label;

    static {
        // Decode the encoded string table in place, five digits per character.
        int i;
        // Starts at index 1, so entry 0 keeps its literal text; each later entry is replaced by
        // its decoded text.
        for (i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i += 1) {
            String m_encrypted = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String m_decrypted = "";
            // Runs only while a full five-digit group remains, so trailing digits that do not fill
            // a group are ignored.
            for (int j = 0; j < m_encrypted.length() - 4; j += 5) {
                int m_decrypted_byte = Integer.parseInt(m_encrypted.substring(j, j + 5));
                int m_key;
                // The key cycles with period length + 1, which is five for this four-entry table;
                // for example, the seventh group (j = 30) has index 6, 6 % 5 = 1, and is XORed
                // with 150.
                switch ((j / 5) % (TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length + 1)) {
                    case 0:
                        m_key = 199;
                        break;
                    case 1:
                        m_key = 150;
                        break;
                    case 2:
                        m_key = 165;
                        break;
                    case 3:
                        m_key = 139;
                        break;
                    case 4:
                        m_key = 185;
                        break;
                    default:
                        m_key = 141;
                        break;
                }
                m_decrypted = m_decrypted.concat(Character.toString((char) (((char) m_decrypted_byte) ^ m_key)));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = m_decrypted;
        }
        // Must come after the loop, because the logger name is read from a decoded entry.
        key = LoggerFactory.getLogger(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    }

    public final void close() throws IOException {
        // OutputStream.close itself does nothing, so the real effect is closing the wrapped
        // stream.
        super.close();
        this.downstream.close();
    }

    public final void flush() throws IOException {
        this.downstream.flush();
    }

    public final void write(int b) throws IOException {
        this.captured.append((byte) b);
        this.downstream.write(b);
    }

    public final void write(byte[] buf, int start, int size) throws IOException {
        // Decodes the bytes with the charset named by table entry 3; an unknown name throws
        // UnsupportedEncodingException before the bytes reach the wrapped stream.
        this.captured.append(new String(buf, start, size, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]));
        this.downstream.write(buf, start, size);
    }

    public final void dumpCaptured() {
        // The built message is not used; only the captured text is cleared.
        new StringBuilder().append(this.label).append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]).append(this.captured.toString());
        this.captured.delete(0, this.captured.length());
    }

    public CaptureOutputStream(OutputStream stream, String label) {
        this.downstream = stream;
        this.label = label;
        // The wrapped stream is not checked here, so a null stream fails only on the first write,
        // flush or close.
        this.captured = new StringBuffer(1024);
    }
}
