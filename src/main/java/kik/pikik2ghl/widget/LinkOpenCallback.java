/*
 * Handles the asynchronous result of opening a link from a chat content view. On success it
 * receives an Intent, sends metric events describing where the content came from and whether
 * content was selected, then starts the Intent for a result; on error, or if starting throws, it
 * shows a toast. Event names and keys come from a string table rebuilt once when the class loads.
 * The view, metrics store and content actions are all reached through the LinkClickListener it
 * holds.
 */
package kik.pikik2ghl.widget;

import android.content.Intent;
import android.widget.Toast;

import com.fenterex.android.MetricsStore;
import com.fenterex.cards.web.CardWebView;
import com.fenterex.async.AbstractCallback;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.activity.ChatActivityHelper;

final class LinkOpenCallback extends AbstractCallback {

    /**
     * Entries 1 onward start as digit strings and are replaced by their decoded text in the static
     * block; onValue reads them by index.
     */
    private static final String[] STRINGS;

    // Decodes the string table in place; entry 0 is left as it is.
    static {
        STRINGS = new String[]{"Only skids can't get plaintext. Credits to Fenwick.",
                "00088000700004600111000330011700093000960008700045001170006600096000790003700107000890003700127",
                "0011400068000330012400033", "000880007000046001110003300117000930009600079000610010700076",
                "0008200068000330012400033", "00083000720005100059000060009800069000410011700033", "000780012300012",
                "000890009100047001080005500126000910009600072000390010500076000370011700100000840008900037001170003300127",
                "000730007600033001040004300117", "00089000910003300117000320005900106000400012200048",
                "000950007000045001220004500117", "0009500076000480011100044",
                "000880007200050001270000800122000920004600120000440012600091001100009400028000790012300001000680001500082000980003100086000010007200122000010009200001",
                "0008800072000500012700055000760007600034000770004500126000940000600105000370012400068000370011700048000530010800024000790002200090001180001800094000020009400123000050007300027000780012300012",
                "00115000930005200107000550003300006001110011200045001120000700035001160004100052",
                "00088000720005000127", "000760007600034", "000850007200052001140005000126"};
        for (int i = 1; i < STRINGS.length; i++) {
            String encoded = STRINGS[i];
            String decoded = "";
            // Each five-digit group becomes one character code; the bound length - 4 skips a
            // trailing partial group, so a 25-digit entry yields five characters.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The XOR key depends on the group index mod 5: for example group 6 gives 6 % 5 =
                // 1, so key 41, and group 0 gives key 27.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 41;
                        break;
                    case 2:
                        key = 64;
                        break;
                    case 3:
                        key = 27;
                        break;
                    case 4:
                        key = 68;
                        break;
                    case 5:
                        key = 63;
                        break;
                    default:
                        key = 27;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ c));
            }
            STRINGS[i] = decoded;
        }
    }

    /**
     * Listener that created this callback; its linkView supplies the context, metrics store and
     * content actions.
     */
    final LinkClickListener host;

    LinkOpenCallback(LinkClickListener host) {
        this.host = host;
    }

    @Override
    public final void onValue(Object obj){
        // Assumes the async value is an Intent; any other type throws here before any event is
        // sent.
        Intent intent = (Intent)obj;
        MetricsStore.MetricEvent event = host.linkView.metrics.newEvent(STRINGS[1]);
        // The first matching branch wins, so a source equal to entry 2 is tagged that way even in
        // a group chat.
        if(STRINGS[2].equals(host.linkView.contentActions.getSource())) {
            event.put(STRINGS[3], STRINGS[4]);
        }
        else if(host.linkView.isGroupChat()) {
            event.put(STRINGS[3], STRINGS[15]);
        }
        else if(host.linkView.isBroadcast()) {
            event.put(STRINGS[3], STRINGS[16]);
        }
        else {
            event.put(STRINGS[3], STRINGS[17]);
        }

        if(host.linkView.contentActions.getSelectedContent() != null) {
            event.put(STRINGS[5], true);
        }
        else {
            event.put(STRINGS[5], false);
        }

        // The first event is sent before the second one is built, so both go out independently.
        event.put(STRINGS[6], host.linkView.contentActions.getContentId()).send();
        // The extra event, carrying the host taken from the content id and the visible count, is
        // only sent for group chats and broadcasts.
        if(host.linkView.isGroupChat() || host.linkView.isBroadcast()) {
            host.linkView.metrics.newEvent(STRINGS[7])
                    .put(STRINGS[8], STRINGS[9])
                    .put(STRINGS[6], host.linkView.contentActions.getContentId())
                    .put(STRINGS[10], CardWebView.extractHost(host.linkView.contentActions.getContentId()))
                    .putInt(STRINGS[11], ChatActivityHelper.getVisibleCount())
                    .send();
        }

        intent.hasExtra(STRINGS[12]);
        // Any exception while adding the extra or starting the activity ends in the same toast as
        // onError.
        try {
            intent.putExtra(STRINGS[13], STRINGS[14]);
            ChatActivityHelper.startForResult(intent, host.linkView.getContext());
        }
        catch(Exception e) {
            Toast.makeText(host.linkView.getContext(), R.string.no_action_associated_with_this_content, 0).show();
        }
    }

    @Override
    public final void onError(Throwable error) {
        // No Intent arrived, so no metric events are sent on this path.
        Toast.makeText(host.linkView.getContext(), R.string.no_action_associated_with_this_content, 0).show();
    }
}
