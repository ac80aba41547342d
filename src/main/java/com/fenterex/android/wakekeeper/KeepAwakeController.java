/*
 * Keeps the device awake while this event bus has subscribers and the screen is off, by holding a
 * partial CPU wake lock and, when the active network is connected Wi-Fi, a high-performance Wi-Fi
 * lock. The first subscriber registers a ScreenStateReceiver and evaluates the locks at once.
 * Screen broadcasts then call updateWakeLocks, and the last subscriber unregisters the receiver
 * and forces both locks off. scheduleRelease subscribes and queues a ReleaseTask that fires the
 * returned trigger after a delay. The static block rewrites the string table before the
 * constructor or the config field read it, since service names and broadcast actions come from
 * that table.
 */
package com.fenterex.android.wakekeeper;

import org.torrabex.Base64Decoder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

import com.fenterex.async.EventBus;
import com.fenterex.async.SingleShotTrigger;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.torrabex.Logger2;

/**
 * Handles control of the {@link PowerManager} and {@link WifiManager} wake locks to
 * keep the app alive.
 */
public final class KeepAwakeController extends EventBus {
  private static final String TorraBex_Credits = "TorraBex courtesy of Quorin";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorin";
  /**
   * One receiver per controller, so the instance registered in onFirstSubscriber is the same one
   * unregistered in onLastSubscriber.
   */
  private final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
  /**
   * Whether this controller currently wants its locks; only changes of this flag acquire or
   * release anything.
   */
  private final AtomicBoolean held = new AtomicBoolean(false);
  private final String tag;
  private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Quorin.", "0010900006001940018500132000770001000229001290013400077", "0008600000002220013900151", "00081000060020700135", "000690000000199001280012800069000270019200152001400008200022", "00071000010020500156001380007900011001350013500139000820001000199001540020300071000120022100135001380007200065002500017300183000990004200231001770017000104", "0007100001002050015600138000790001100135001350013900082000100019900154002030007100012002210013500138000720006500250001730018300099000420023100177001700009600041"};
static {
// Index 0 is skipped and left as written; each later entry is replaced in place. This block sits
// above the config field, so it runs first during class initialization and config reads the
// rewritten entry 1.
for(int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
  String stringEnc = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
  String decryptedString = "";
  // Each five-digit group is parsed as a decimal number and XORed with a key picked by the group's
  // position, cycling 38, 111, 169, 238, 229; for example, a group "00100" in first position gives
  // 100 XOR 38 = 66. The bound length - 4 stops before a trailing group of fewer than five digits,
  // which is ignored.
  for (int l = 0; l < stringEnc.length() - 4; l+=5) {
    int curChar = Integer.parseInt(stringEnc.substring(l, l + 5));
    int keyChar = 38;
    switch((l/5)%5) {
      case 1:
      keyChar = 111;
      break;
      case 2:
      keyChar = 169;
      break;
      case 3:
      keyChar = 238;
      break;
      case 4:
      keyChar = 229;
      break;
      case 5:
      keyChar = 16;
      break;
    }
    int decryptedChar = curChar ^ keyChar;
    decryptedString += Character.toString ((char) decryptedChar);
  }
  TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decryptedString;
}
}
  
  /**
   * Static single-thread scheduler shared by every controller, so all release tasks run one at a
   * time on the same thread.
   */
  private static ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
  
  private PowerManager powerManager;
  private PowerManager.WakeLock cpuWakeLock;
  private WifiManager.WifiLock wifiLock;
  private Context context;

  private final ConnectivityManager connectivityManager;

  static final Logger2 config = Base64Decoder.decode(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
  
  @SuppressWarnings("deprecation")
  private KeepAwakeController(Context context, String tag) {
    this.tag = tag;
    this.context = context;
    powerManager = (PowerManager) context.getSystemService(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
    // Not reference-counted, so one release drops the lock however many acquire calls came before,
    // matching the once-per-transition acquire in updateWakeLocks.
    cpuWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
    if (cpuWakeLock != null) {
      cpuWakeLock.setReferenceCounted(false);
    }

    WifiManager wifiManager = (WifiManager) context.getSystemService(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
    wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, tag);
    if (wifiLock != null) {
      wifiLock.setReferenceCounted(false);
    }

    connectivityManager = (ConnectivityManager) context.getSystemService(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]);
  }

  public KeepAwakeController(Context context, String tag, byte ignored) {
    this(context, tag);
  }

  /**
   * Counts, across all controllers, how many currently hold their locks; it moves only on
   * held-flag transitions.
   */
  private static AtomicInteger activeCount = new AtomicInteger();

  @SuppressWarnings("deprecation")
  final void updateWakeLocks(boolean isSubscribed, boolean isScreenOn) {

    // Locks are wanted only when subscribed and the screen is off: (true, false) holds, (true,
    // true) releases, and (false, either) releases.
    boolean shouldBeHeld = isSubscribed && !isScreenOn;
    // Atomic swap, so among concurrent callers only one sees each false-to-true or true-to-false
    // change, and activeCount and the locks change once per transition.
    boolean old = held.getAndSet(shouldBeHeld);

    if (!old && shouldBeHeld) {
      activeCount.incrementAndGet();
      if (this.wifiLock != null) {
        boolean wifiConnected = false;
        NetworkInfo networkInfo = null;
        // Checked only at the moment of acquiring; if Wi-Fi connects later while held, the Wi-Fi
        // lock stays unacquired until the next false-to-true transition.
        if (this.connectivityManager != null && ((networkInfo = this.connectivityManager.getActiveNetworkInfo()) != null)
            && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
          wifiConnected = true;
        }
        if (wifiConnected) {
          this.wifiLock.acquire();
        }

      }
      if (this.cpuWakeLock != null) {
        this.cpuWakeLock.acquire();
      }
    } else if (old && !shouldBeHeld) {
      activeCount.decrementAndGet();
      // isHeld guards the release because the Wi-Fi lock may never have been acquired when Wi-Fi
      // was not connected.
      if (this.wifiLock != null && this.wifiLock.isHeld()) {
        this.wifiLock.release();
      }
      if (this.cpuWakeLock != null && this.cpuWakeLock.isHeld()) {
        this.cpuWakeLock.release();
      }
    }
  }

  /**
   * Overridden to hold the device awake while any events are subscribed.
   */
  @Override
  protected final void onFirstSubscriber() {
    // Registered on the application context, the same context used to unregister in
    // onLastSubscriber.
    IntentFilter filter = new IntentFilter(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]);
    filter.addAction(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]);
    context.getApplicationContext().registerReceiver(screenReceiver, filter);

    // The receiver reports only later screen changes, so the current screen state is applied here
    // before any broadcast arrives.
    updateWakeLocks(true, powerManager.isScreenOn());
    super.onFirstSubscriber();
  }

  public final SingleShotTrigger scheduleRelease(long delayMilliseconds) {

    // ReleaseTask fires this trigger on the shared scheduler thread after delayMilliseconds; the
    // caller gets the same trigger back.
    SingleShotTrigger future = this.subscribe();

    // Fire the subscription's trigger once the delay has passed
    scheduler.schedule(new ReleaseTask(this, future), delayMilliseconds, TimeUnit.MILLISECONDS);

    return future;
  }

  @Override
  protected final void onLastSubscriber() {

    // Passing false for isSubscribed always yields shouldBeHeld false, so both locks are released
    // whatever the screen state.
    super.onLastSubscriber();

    context.getApplicationContext().unregisterReceiver(screenReceiver);

    // Force wake locks to be released when all listeners are unsubscribed.
    this.updateWakeLocks(false, powerManager.isScreenOn());
  }
}
