package kik.pikik2ghl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import kik.pikik2ghl.sdkutils.Credited;

/**
 * Pauses playback when headphones are unplugged: while it has listeners, it receives the system's
 * "audio becoming noisy" broadcast and calls process() on each listener.
 */
public final class HeadphoneUnpluggedReceiver extends BroadcastReceiver {
    private static HeadphoneUnpluggedReceiver instance;

    private final List<Credited> listeners = new ArrayList<>();
    private Context registeredWith;

    public static synchronized HeadphoneUnpluggedReceiver getInstance() {
        if (instance == null) {
            instance = new HeadphoneUnpluggedReceiver();
        }
        return instance;
    }

    /** The listener is a fragment with an activity: the receiver registers through its application. */
    public final synchronized void addListener(Credited listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (registeredWith == null && listener instanceof Fragment && ((Fragment) listener).getActivity() != null) {
            registeredWith = ((Fragment) listener).getActivity().getApplicationContext();
            registeredWith.registerReceiver(this, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        }
    }

    public final synchronized void removeListener(Credited listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && registeredWith != null) {
            registeredWith.unregisterReceiver(this);
            registeredWith = null;
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            return;
        }
        List<Credited> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        for (Credited listener : current) {
            listener.process();
        }
    }
}
