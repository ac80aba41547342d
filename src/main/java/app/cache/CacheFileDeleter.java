/*
 * Deletes two files under the store's meta directory for each address in a list: one named from
 * the address's user and domain, and one with a prefix decoded when the class loads. It then
 * completes the Deferred with the same list. All of the work happens synchronously in run, on
 * whatever thread executes it.
 */
package app.cache;

import com.fenterex.async.Deferred;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import app.model.ChatAddress;

final class CacheFileDeleter
    implements Runnable
{
    final List files;
    final FileStore directory;
    final Deferred listener;

    /**
     * The list is stored by reference, so it is read when run executes and is handed back as it
     * stands to the Deferred.
     */
    CacheFileDeleter(FileStore directory, List files, Deferred callback)
    {
        this.directory = directory;
        this.files = files;
        this.listener = callback;
    }

    public final void run()
    {
        for(Iterator it = files.iterator(); it.hasNext();)
        {
            // Each element must be a ChatAddress; any other type throws ClassCastException here,
            // and run exits without completing the listener.
            ChatAddress address = (ChatAddress)it.next();
            String fileName = FileStore.combineName(address.getUser(), address.getDomain());
            File file = new File(directory.metaDir, fileName);
            // The exists check skips addresses that have no file, and the boolean returned by
            // delete is ignored.
            if(file.exists())
                file.delete();
            // The second file's name is the decoded prefix in STRINGS[1] followed by the same
            // combined name.
            String metaFileName = (new StringBuilder()).append(STRINGS[1]).append(fileName).toString();
            File metaFile = new File(directory.metaDir, metaFileName);
            if(metaFile.exists())
                metaFile.delete();
        }

        listener.setSuccess(files);
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillbrook";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillbrook";
    private static final String STRINGS[];

    static 
    {
        // Every entry after the first is a run of 5-digit codes, XOR-decoded in place
        String values[] = {
            "Only skids can't get plaintext. Credits to Quillbrook.", "00192"
        };
        for(int index = 1; index < values.length; index++)
        {
            String encoded = values[index];
            String decoded = "";
            // The bound of length minus 4 means a group is read only while five characters remain,
            // so any trailing digits short of a full group are dropped.
            for(int pos = 0; pos < encoded.length() - 4;)
            {
                char ch = (char)Integer.parseInt(encoded.substring(pos, pos + 5));
                char key = 0;
                // pos is a multiple of five here, so the key is chosen by group number mod 5:
                // group 0 takes the default key and groups 1 to 4 take cases 1 to 4.
                switch((pos / 5) % 5)
                {
                case 1: // '\001'
                    key = 'v';
                    break;

                case 2: // '\002'
                    key = '\237';
                    break;

                case 3: // '\003'
                    key = 'y';
                    break;

                case 4: // '\004'
                    key = 't';
                    break;

                case 5: // '\005'
                    key = '\272';
                    break;

                default:
                    key = '\237';
                    break;
                }
                ch = (char)(ch ^ key);
                // The five increments in this body together move pos to the start of the next
                // group.
                pos++;
                pos++;
                decoded += Character.toString(ch);
                pos++;
                pos++;
                pos++;
            }

            values[index] = decoded;
        }

        STRINGS = values;
    }
}
