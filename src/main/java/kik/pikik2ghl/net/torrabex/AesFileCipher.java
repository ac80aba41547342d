/*
 * Presents an AES-CBC file with PKCS7 padding as a readable, seekable byte source. read pulls up
 * to 4096 file bytes at a time and runs them through the cipher into outputBuffer. It then copies
 * that output into the caller's array, keeping any surplus for the next call. The cipher's
 * chaining state depends on every earlier byte, so data can only be produced forward: seeking
 * backward rewinds to the file start and replays, discarding bytes through skipBuffer. When the
 * last file byte is fed, doFinal flushes the final block. length reports the cipher's output-size
 * figure for the whole file.
 */
package kik.pikik2ghl.net.torrabex;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import app.error.SecureXmlException;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

public final class AesFileCipher implements Closeable, DataSource
{
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String[] TorraBex_Encrypted_Strings = {"Only skids can't get plaintext. Credits to Quillmark.", "00163001660024100013000720014800231002360000600066001390023100253000060009400143001690025100067000830013600162001910000600073001320023100240000050000700134001740024300006"};
    
    static {
    	decodeStrings();
    }
    
    /**
     * Scratch destination for bytes discarded while seek moves forward; its size caps each skip
     * step at 4096.
     */
    private byte[] skipBuffer = new byte[4096];
    /**
     * Raw file bytes for one loop step; capped at 4096 so each processBytes result fits in
     * outputBuffer.
     */
    private byte[] inputBuffer = new byte[4096];

    /**
     * Holds 4096 input bytes plus two extra 16-byte AES blocks, which the cipher may release from
     * its internal buffer and add at doFinal.
     */
    private byte[] outputBuffer = new byte[4128];
    /**
     * drainOutput compacts leftovers to index 0 and resets this to 0, so new cipher output always
     * lands at outputOffset + outputAvailable.
     */
    private int outputOffset = 0;
    /**
     * Processed bytes waiting in outputBuffer that have not yet been handed to a caller.
     */
    private int outputAvailable = 0;
    /**
     * File bytes fed to the cipher so far; equality with file.length() marks the stream as
     * finished.
     */
    private int bytesRead = 0;
    /**
     * Output bytes already delivered to callers, the logical position that seek compares against.
     */
    private int position = 0;

    private final RandomAccessFile file;
    /**
     * Keeps chaining state between read calls, so reads must proceed strictly in order.
     */
    private final PaddedBufferedBlockCipher cipher;

    /**
     * mode is passed to RandomAccessFile, which throws FileNotFoundException if the file cannot be
     * opened; cipher.init rejects a key that is not a valid AES length or an IV that is not 16
     * bytes.
     */
    public AesFileCipher(File file, String mode, byte[] key, byte[] iv, boolean encrypt) throws FileNotFoundException
    {
        this(new RandomAccessFile(file, mode), key, iv, encrypt);
    }

    private AesFileCipher(RandomAccessFile file, byte[] key, byte[] iv, boolean encrypt)
    {
        this.file = file;
        cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(new AESEngine()), new PKCS7Padding());
        cipher.init(encrypt, new ParametersWithIV(new KeyParameter(key), iv));
    }

    /**
     * Returns cipher and counters to their initial state so decryption restarts at file offset 0,
     * the only way to reach an earlier position in a chained stream.
     */
    private void rewind() throws IOException
    {
        cipher.reset();
        file.seek(0);
        bytesRead = 0;
        position = 0;
        outputOffset = 0;
        outputAvailable = 0;
    }

    /**
     * Copies min(len, outputAvailable) bytes and shifts the rest to the front; with 100 bytes
     * available and len 40, it copies 40, moves 60 to index 0, and advances position by 40.
     */
    private int drainOutput(byte[] b, int off, int len)
    {
        int s = Math.min(len, outputAvailable);
        if(s > 0)
        {
            System.arraycopy(outputBuffer, outputOffset, b, off, s);
        }
        if(s < outputAvailable)
        {
            System.arraycopy(outputBuffer, outputOffset + s, outputBuffer, 0, outputAvailable - s);
        }
        outputAvailable -= s;
        outputOffset = 0;
        position += s;
        return s;
    }

    @Override
    public final int read(byte[] b, int count)
    {
        // Serves leftover output first, then loops until count bytes are written into b from index
        // 0 or the file is exhausted. The cipher emits only whole 16-byte blocks, so one request
        // may take several iterations.
        try
        {
            int totalBytesRead = 0;
            int drainedBytes = drainOutput(b, 0, count);
            totalBytesRead += drainedBytes;
            int off = 0 + drainedBytes;
            count -= drainedBytes;
            try
            {
                while(count > 0 && bytesRead != file.length())
                {
                    // Never reads more than the caller still wants, so output stays within
                    // outputBuffer's 4128 bytes.
                    int wantDecrypt = Math.min(count, inputBuffer.length);
                    int bec = file.read(inputBuffer, 0, wantDecrypt);
                    bytesRead += bec;
                    if(bec >= 0)
                    {
                        outputAvailable += cipher.processBytes(inputBuffer, 0, bec, outputBuffer, outputOffset + outputAvailable);
                    }
                    // doFinal runs once, right after the last byte; when decrypting it checks and
                    // removes PKCS7 padding, throwing InvalidCipherTextException on bad padding.
                    if(bytesRead == file.length())
                    {
                        outputAvailable += cipher.doFinal(outputBuffer, outputOffset + outputAvailable);
                    }
                    drainedBytes = drainOutput(b, off, count);
                    totalBytesRead += drainedBytes;
                    off += drainedBytes;
                    count -= drainedBytes;
                }
            } catch(InvalidCipherTextException e)
            {
            	throw new SecureXmlException(e.getMessage());
    		}
            return totalBytesRead;
        } catch(Throwable throwable)
        {
            // Lets IOException and other checked errors escape a method that declares none.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final void seek(long p)
    {
        try
        {
            // Positions are tracked as int, so p is narrowed.
            int pos = (int)p;
            // Any target before the count of file bytes already consumed restarts from the
            // beginning, because the cipher cannot step back.
            if(pos < bytesRead)
            {
                rewind();
            }
            if(pos > length())
            {
                throw new IOException(TorraBex_Encrypted_Strings[1]);
            }
            // Jumping exactly to the end skips decryption: all file bytes are marked consumed and
            // the buffer is emptied, so later reads return 0.
            if(pos == length())
            {
                file.seek(file.length());
                bytesRead = (int)file.length();
                outputAvailable = 0;
                position = pos;
            }
            // Moves forward by reading and discarding up to 4096 bytes per step, stopping early if
            // read returns 0 at end of data.
            while(position < pos)
            {
                int skipp = Math.min(pos - position, skipBuffer.length);
                if(read(skipBuffer, skipp) == 0)
                {
                    break;
                }
            }
        } catch(Throwable throwable)
        {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final void close() throws IOException
    {
        file.close();
    }

    @Override
    public final long length() throws IOException
    {
        return cipher.getOutputSize((int)file.length());
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The unchecked cast to an inferred type lets checked throwables pass undeclared; the
        // RuntimeException return type lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
    
    // Decodes the XOR-obfuscated strings in place; each character is stored as a five-digit number.
    private static void decodeStrings()
    {
        // Entry 0 is left untouched because the loop starts at 1. The XOR key cycles every five
        // characters, so the third group (j = 10) uses 0x9f.
        int stringCount = TorraBex_Encrypted_Strings.length;
        for (int i = 1; i < stringCount; i++)
        {
            String originalString = TorraBex_Encrypted_Strings[i];
            String congruenceSet = "";
            // The bound length - 4 ignores any trailing group of fewer than five digits.
            for (int j = 0; j < (originalString.length() - 4); j += 5)
            {
                char character = (char)Integer.parseInt(originalString.substring(j, j + 5));
                
                switch((j / 5) % 5)
                {
                	case 0:
                		character ^= 0xe0;
                		break;
                		
                	case 1:
                		character ^= 0xc7;
                		break;
                		
                	case 2:
                		character ^= 0x9f;
                		break;
                		
                	case 3:
                		character ^= 0x63;
                		break;
                		
                	case 4:
                		character ^= 0x27;
                		break;
                		
                	case 5:
                		character ^= 0x1c;
                		break;
                }
                
                congruenceSet += Character.toString(character);
            }
            TorraBex_Encrypted_Strings[i] = congruenceSet;
        }
    }
}
