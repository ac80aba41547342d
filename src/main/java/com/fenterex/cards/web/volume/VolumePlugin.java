package com.fenterex.cards.web.volume;

import org.torrabex.Base64Decoder;
import org.torrabex.Logger2;
import android.view.KeyEvent;

import com.fenterex.cards.web.plugin.PluginResponse;
import com.fenterex.cards.web.plugin.BasePlugin;
import com.fenterex.cards.web.plugin.JsMethod;
import com.fenterex.async.SchedulerFactory;
import com.fenterex.async.EventBus2;
import com.fenterex.async.DebouncedDispatcher;
import com.fenterex.async.TaskChangeNotifier;

import org.json.JSONObject;

/**
 * Web plugin that, while intercepting, consumes volume key events and routes presses to debounced
 * dispatchers.
 */
public class VolumePlugin
        extends BasePlugin {
    private static final String TorraBex_Credits = "TorraBex courtesy of Tamsin";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tamsin";

    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]
            {"Only skids can't get plaintext. Credits to Tamsin.",
                    "0001800165000130001900199000060016100029000330021900061001770001800018",
                    "00007001710001900002002170005200143000260001400199"};
    private static final Logger2 codec;
    private final Object lock = new Object();
    private final EventBus2 registry = new EventBus2();

    private final TaskChangeNotifier volumeUpHandler = new TaskChangeNotifier(this);
    private final TaskChangeNotifier volumeDownHandler = new TaskChangeNotifier(this);
    private boolean intercepting;
    private DebouncedDispatcher volumeUpAction = SchedulerFactory.create(new VolumeActionCallback(this));
    private DebouncedDispatcher volumeDownAction = SchedulerFactory.create(new VolumePluginListener(this));

    /**
     * Returns true only for volume keys while intercepting, so those keys never reach normal
     * volume handling. Other keys, and every key when not intercepting, return false.
     */
    public final boolean handleKeyEvent(KeyEvent event) {
        if (intercepting) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        volumeUpHandler.dispatch(lock);
                        return true;
                    } else if (event.getAction() == KeyEvent.ACTION_UP) {
                        // On release the dispatcher is flushed rather than dispatched again, so
                        // each key press ends here.
                        volumeUpAction.flush();
                        return true;
                    }
                    // Volume key actions other than down or up are still consumed.
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        volumeDownHandler.dispatch(lock);
                        return true;
                    } else if (event.getAction() == KeyEvent.ACTION_UP) {
                        volumeDownAction.flush();
                        return true;
                    }
                    return true;
                default:
                    return false;
            }
        }

        return false;
    }

    static {
        // Decodes the string table in place: 5-digit groups XORed with a rotating key.
        for (int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++index) {
            // Index 0 is skipped and stays as it is. Each entry is replaced in place, before the
            // codec and the constructor read it.
            String encrypted = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String plain = "";
            // Only whole five-digit groups are read, one character per group. Trailing digits
            // shorter than a group are ignored.
            for (int position = 0; position < (encrypted.length() - 4); position += 5) {
                int key;
                // The key depends on the group number modulo 5. For example, position 10 is group
                // 2, so the key is 127; group 0 uses 81.
                switch ((position / 5) % 5) {
                    case 1:
                        key = 196;
                        break;
                    case 2:
                        key = 127;
                        break;
                    case 3:
                        key = 119;
                        break;
                    case 4:
                        key = 180;
                        break;
                    case 5:
                        key = 216;
                        break;
                    default:
                        key = 81;
                }
                // A group with non-digit characters throws NumberFormatException, which fails
                // class initialization.
                int current = Integer.parseInt(encrypted.substring(position, position + 5));
                plain += Character.toString((char) (current ^ key));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = plain;
        }
        // Must stay after the loop, since it needs entry 1 decoded.
        codec = Base64Decoder.decode(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    }

    public VolumePlugin() {
        // Entry 2 is already decoded, because static initialization finishes before any
        // constructor runs.
        super(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
    }

    @JsMethod
    public PluginResponse startIntercepting(JSONObject event) {
        // Subscriptions are cleared before registering, so repeated start calls begin from an
        // empty registry.
        registry.clearSubscriptions();
        registry.register(volumeUpHandler.getBus(), volumeUpAction);
        registry.register(volumeDownHandler.getBus(), volumeDownAction);
        // Set only after both dispatchers are registered.
        intercepting = true;
        return new PluginResponse();
    }

    @JsMethod
    public PluginResponse stopIntercepting(JSONObject event) {
        registry.clearSubscriptions();
        // After this, handleKeyEvent returns false for volume keys, so the system handles them
        // again.
        intercepting = false;
        return new PluginResponse();
    }
}
