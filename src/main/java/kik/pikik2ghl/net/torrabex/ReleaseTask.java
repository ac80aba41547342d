/*
 * A Runnable that runs a WakeLockQueue's worker and then tears down. Whether the worker returns,
 * is interrupted or throws, the finally block resets the shared queue instance under its lock and
 * releases the owner's wake lock until it is no longer held. A static initializer decodes a string
 * table once when the class loads.
 */
package kik.pikik2ghl.net.torrabex;

import org.torrabex.Logger2;

final class ReleaseTask
    implements Runnable
{
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";

    ReleaseTask(WakeLockQueue queue)
    {
        owner = queue;
    }

    @Override
    public final void run()
    {
        try
        {
            WakeLockQueue.runWorker(owner);
        }
        catch(InterruptedException e)
        {
            e.printStackTrace();
            return;
        }
        finally
        {
            Logger2 codec = WakeLockQueue.libraryRef;
            (new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1])).append(owner.queueName);
            // The reset runs while holding WakeLockQueue.INSTANCE_LOCK, so it is serialized with
            // any other code that synchronizes on that object.
            synchronized(WakeLockQueue.INSTANCE_LOCK)
            {
                WakeLockQueue.resetInstance();
            }

            // Releasing in a loop drops every outstanding hold, so a lock acquired more than once
            // is freed fully and not just by one count.
            while(owner.wakeLock.isHeld())
            {
                owner.wakeLock.release();
            }
        }
    }

    final WakeLockQueue owner;

    private static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[];

    // Decodes each entry after the first: five-digit groups, each XOR-ed with a key chosen by its position.
    static 
    {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = (new String[] {
            "Only skids can't get plaintext. Credits to Quillmark.", "0019200112000780025200111002430010500078002460004600226000570007900248000330023100126000710023500111002420011300080002520004600226000570007100247000430023900119000690016300111"
        });
        // Entry 0 stays as written; entries from index 1 onward are replaced by their decoded
        // form.
        for(int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++)
        {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String decoded = "";
            for(int pos = 0; pos < encoded.length() - 4; pos += 5)
            {
                char code = (char)Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // Keys cycle by group: group 0 XORs with 134, groups 1 to 4 with 25, 34, 153 and
                // 79, and group 5 starts again at 134.
                switch((pos / 5) % 5)
                {
                case 1: // '\001'
                    key = 25;
                    break;

                case 2: // '\002'
                    key = 34;
                    break;

                case 3: // '\003'
                    key = 153;
                    break;

                case 4: // '\004'
                    key = 79;
                    break;

                case 5: // '\005'
                    key = 117;
                    break;

                default:
                    key = 134;
                    break;
                }
                decoded = decoded + Character.toString((char)(key ^ code));
            }

            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
        }

    }
}
