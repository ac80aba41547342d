package kik.pikik2ghl.net.communicator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

/**
 * Broadcast receiver that reacts to connectivity changes for CommunicatorService. It reads a
 * NetworkInfo extra from the intent under a decoded key. A missing extra counts as disconnected.
 * When connected, it asks the service to reconnect with a delay argument of 1 and the flag set.
 * Otherwise it submits the service's first task, and any ConnectionException from that call is
 * dropped, so onReceive always returns normally.
 */
final class NetworkChangeReceiver extends BroadcastReceiver {
    private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    final CommunicatorService service;

    static {
        // Four slots: entry 0 is a fixed note that no code reads; entry 1 is the intent extra key,
        // entry 2 a text prefix, and entry 3 the reconnect label.
        String[] strings = new String[4];
        strings[0] = "Only skids can't get plaintext. Credits to Nightjar.";
        // 55 characters, so 11 five-digit groups and 11 decoded characters.
        strings[1] = "0002200212001110004300143000100021800082000500013400023";
        strings[2] = "00059002220011700050001330002700197001140004200137000120020000059000630013600025002230012400057001320006600145001140005000134000230014000059";
        strings[3] = "00059002220011700050001330002700197001140004200137000120020000059000630013600025002230012400057";
        // Entries from index 1 are five-digit groups, each XORed with a key chosen by its position.
        for (int i = 1; i < strings.length; i++) {
            String encoded = strings[i];
            String decoded = "";
            int pos = 0;
            while (pos < encoded.length() - 4) {
                int key;
                char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                // Same position-keyed scheme as the other classes, but with this class's own six
                // key values.
                switch ((pos / 5) % 5) {
                    case 1:
                        key = 177;
                        break;
                    case 2:
                        key = 27;
                        break;
                    case 3:
                        key = 92;
                        break;
                    case 4:
                        key = 224;
                        break;
                    case 5:
                        key = 168;
                        break;
                    default:
                        key = 120;
                        break;
                }
                pos += 5;
                decoded = decoded + Character.toString((char) (code ^ key));
            }
            strings[i] = decoded;
        }
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = strings;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean isConnected;
        NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        // A null extra and a present but unconnected network both lead to the disconnected branch.
        if (networkInfo == null || !networkInfo.isConnected()) {
            isConnected = false;
        } else {
            isConnected = true;
        }
        String prefix = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2];
        new StringBuilder(prefix).append(networkInfo).toString();
        if (networkInfo != null) {
            networkInfo.toString();
        }
        if (isConnected) {
            // The near-zero delay makes reconnection start almost at once; the return keeps the
            // connected case from also submitting the first task.
            this.service.scheduleReconnect(1, true, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
            return;
        }
        try {
            // Static helper that takes the service explicitly; it runs only when no connected
            // network was reported.
            CommunicatorService.submitFirstTask(this.service);
        } catch (ConnectionCallbacks.ConnectionException e) {
        }
    }

    NetworkChangeReceiver(CommunicatorService service) {
        this.service = service;
    }
}
