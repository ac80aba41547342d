package kik.pikik2ghl.net.communicator;

import org.torrabex.Base64Decoder;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.SystemClock;

import com.fenterex.async.PairConsumer;
import com.fenterex.async.EventBus2;
import com.fenterex.async.IdentityTransformer;
import com.fenterex.async.Deferred;

import java.util.Random;

import kik.pikik2ghl.AppContext;
import app.SessionManager;
import app.crypto2.TextUtils2;

import org.torrabex.Logger2;

/**
 * Started service that keeps re-arming itself through alarms. Each start carries a delay extra,
 * and each start either submits a task, requests a connection, or sets the next alarm.
 */
public class CommunicatorService extends Service {
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
        "Only skids can't get plaintext. Credits to Corvane.", //0
        "00146001640023700205002180019100162002270019300219001900018500211001970022100167001620022700197", //1
        "0014700167002390019500196001840016500231001280022100180001910024200201002020016200235002300020700221002410017000238002070021900185001740024200128", //2
        "0024100184002290019500192001910017500243", //3
        "0014800147002120024200238001420015300197002430023600153001420019600245002270014800148002060024500226001470014200210", //4
        "00130001680023200197002030016400167002330020600200002410018500229002120022100168002290016000206002180018800246", //5
        "002410018500229001930022000190001650018600128", //6
        "00241001850022900211002020016500246", //7
        "001780016400238002060020200178001910023300214001980016500178", //8
        "0017600167002250021000194", //9
        "001760016500228002100019200184001750017400206002020016500229002270020700193001910022900195002390022500159001420019500244002300013500130002120024900240001460013100193002380023200148", //10
        "0016100164002470019700221", //11
        "001780016400242001970014300166001700024300128002190019000185002380012800203001900018800238", //12
        "00191001640024400128001980019100235002430021200206001790016700229001280022000165001700024400197", //13
        "001790017000228001280022000165001700024400197", //14
        "0019100164001600020600202001650018800239002100019600241001700024600193001980018900170002260020400202", //15
        "00146001640023800206002020017800191002330020700193002410016700233002050019800165001740024200128001980019100235002290019800201001800016800244001420014300131001740024400210002140024100165002450020500205001800018500160", //16
        "00241001740024800195002020018000175002430012800158002250023500237001930021500255002350019300204001950019000188002330020600200002410016800239002060019300180001680024400201001920019100235002250021200219001800016600240002120014300163001740024300213001940018000235002330020600149", //17
        "00191001640023800197", //18
        "00252", //19
        "00164001650023500206001920016600165", //20
        "0015500162002440021200202001630017400228001280020100163001640023700128", //21
        "00241001910023900128", //22
    };

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something." +
            " Stealing credit is pathetic, you didn't make this or even contribute to it and you know it." +
            " Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons" +
            " of links to learning material for almost any topic imaginable including Java, smali, Android," +
            " programming, and reverse engineering? TorraBex written by Corvane";

    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";

    // Decodes every table entry after the first in place: each 5-digit group is a char code XORed with a rotating key.
    static {
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String decoded = "";
            // The bound length - 4 means only complete 5-digit groups are read, and any shorter
            // tail is ignored.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The key is chosen by group index modulo 5, so groups 0, 5, 10 and so on use the
                // default key.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 203;
                        break;
                    case 2:
                        key = 128;
                        break;
                    case 3:
                        key = 160;
                        break;
                    case 4:
                        key = 175;
                        break;
                    case 5:
                        key = 226;
                        break;
                    default:
                        key = 209;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ value));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decoded;
        }
    }

    /**
     * Static initializers run in textual order, so this must stay below the decoding block;
     * declared above it, the logger would read the entry before it is decoded.
     */
    private static final Logger2 configValue = Base64Decoder.decode(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);

    private AlarmManager alarmManager;
    private ConnectivityManager connectivityManager;
    volatile long lastActivityTime = 0;
    volatile long lastCheckTime = 0;
    volatile long lastReconnectTime = 0;
    volatile boolean checkRequested = false;
    volatile boolean reconnectScheduled = false;
    boolean enabled = true;
    volatile long retryBaseDelay = 100000;
    private boolean started = false;
    volatile long lastAlarmTime = 0;
    private final Random random = new Random();
    private final Deferred jobHelper = new Deferred();
    volatile long startTime = SystemClock.elapsedRealtime();
    volatile boolean forceConnect = false;
    private volatile long retryInterval = 1000;
    private long nextAllowedAlarm = 0;
    private long throttleUntil = 0;
    private int burstCount = 0;
    private final EventBus2 eventBus = new EventBus2();
    private final PairConsumer startListener = new TimeoutWatcher(this);
    private final PairConsumer connectionListener = new ElapsedTimeUpdater(this);
    private final PairConsumer statusListener = new DisconnectHandler(this);
    private BroadcastReceiver alarmReceiver = new NetworkChangeReceiver(this);

    @Override
    public void onStart(Intent intent, int startId) {
        this.scheduleSync((intent != null) ? intent.getLongExtra(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], 1) : 1);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        long delayMs = (intent != null) ? intent.getLongExtra(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], 1) : 1;
        this.scheduleSync(delayMs);
        // Returning 1 (START_STICKY) lets the system recreate the service after a kill with a null
        // intent, which is why both start paths fall back to 1.
        return 1;
    }

    private void scheduleSync(long delayMs) {
        String networkDesc;
        // Listeners, system services and the receiver are set up only on the first start, since
        // every alarm delivers another start to this instance.
        if (!this.started) {
            this.started = true;
            this.eventBus.register(AppContext.getApp().getTimer().getPending(), this.startListener);
            this.eventBus.registerTransformed(AppContext.getApp().getEventBus(), this.connectionListener, new IdentityTransformer());
            this.eventBus.registerTransformed(AppContext.getApp().getEventBus(), this.connectionListener, new IdentityTransformer());
            this.eventBus.registerTransformed(AppContext.getApp().getEventBus(), this.connectionListener, new IdentityTransformer());
            this.eventBus.register(((ConnectionCallbacks) AppContext.getApp().getTimer()).getListener(), this.statusListener);
            this.connectivityManager = (ConnectivityManager)this.getSystemService(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8]);
            this.alarmManager = (AlarmManager)this.getSystemService(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9]);
            this.registerReceiver(this.alarmReceiver, new IntentFilter(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10]));
            this.getSystemService(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11]);
        }

        // A zero delay becomes 1, because scheduleAlarm treats 0 as "set no alarm".
        long delay = CommunicatorService.nonZero(delayMs);
        if (SessionManager.isRunning()) {
            ConnectionCallbacks connectionCallbacks = (ConnectionCallbacks) AppContext.getApp().getTimer();
            try {
                // A retry count of 1 submits a task with the raw delay, 4 may request a
                // connection, and any other count retries after a fixed 3000 ms.
                switch (connectionCallbacks.getRetryCount()) {
                    default: {
                        this.retryAfterDelay(delay, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[13]);
                        break;
                    }
                    case 4: {
                        long now = System.currentTimeMillis();
                        // An alarm is already set for a later time, so it is re-armed for that
                        // same moment instead of acting early.
                        if (now < this.nextAllowedAlarm) {
                            this.scheduleAt(this.nextAllowedAlarm, delay);
                            break;
                        }

                        // The deferral time has been reached, so it is cleared until scheduleAt
                        // sets it again.
                        this.nextAllowedAlarm = 0;
                        ConnectionCallbacks connectionCallbacks2 = (ConnectionCallbacks) AppContext.getApp().getTimer();
                        boolean networkAvailable;
                        // Without a ConnectivityManager the network is treated as available.
                        if (this.connectivityManager == null) {
                            networkAvailable = true;
                        } else {
                            NetworkInfo networkInfo = this.connectivityManager.getActiveNetworkInfo();
                            networkAvailable = networkInfo != null && networkInfo.isConnected();
                        }

                        if (networkAvailable) {
                            // This opens a new 180000 ms (3 minute) window and resets the request
                            // count once the previous window has passed.
                            if (now > this.throttleUntil) {
                                this.throttleUntil = System.currentTimeMillis() + 180000;
                                this.burstCount = 0;
                            }

                            // The post-increment compares the old count, so counts 0 through 10
                            // pass, giving 11 requests per window; after that the start is pushed
                            // to the window end plus 1 s.
                            if (this.burstCount++ <= 10) {
                                // With nothing pending and no forced connect, no request is made
                                // and no alarm is set.
                                if (!connectionCallbacks2.isPending() && !this.forceConnect) {
                                    break;
                                }

                                // The description is the type name plus the separator and subtype
                                // when both are present, with fallback entries when either the
                                // info or the type name is missing.
                                if (this.connectivityManager != null) {
                                    NetworkInfo networkInfoDetail = this.connectivityManager.getActiveNetworkInfo();
                                    if (networkInfoDetail != null) {
                                        networkDesc = networkInfoDetail.getTypeName();
                                        String subtypeName = networkInfoDetail.getSubtypeName();
                                        if (!TextUtils2.isNullOrEmpty(networkDesc)) {
                                            if (!TextUtils2.isNullOrEmpty(subtypeName)) {
                                                networkDesc = networkDesc + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[19] + subtypeName;
                                            }
                                        } else {
                                            networkDesc = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[20];
                                        }
                                    } else {
                                        networkDesc = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[18];
                                    }
                                } else {
                                    networkDesc = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[20];
                                }

                                // The last argument becomes true once more than 172800000 ms (48
                                // hours) have passed since this service object was constructed.
                                connectionCallbacks2.request(networkDesc, new ReconnectTimer(this, delay), SystemClock.elapsedRealtime() - this.startTime > 172800000);
                                return;
                            }

                            StringBuilder sb = new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[16]);
                            sb.append(this.burstCount).append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[17]);
                            // This is the number of whole seconds left in the current window.
                            sb.append((this.throttleUntil - System.currentTimeMillis()) / 1000);
                            sb.append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
                            this.scheduleAt(this.throttleUntil + 1000, delay);
                            break;
                        }

                        // With no network the service backs off, doubling the interval.
                        this.scheduleReconnect(delay, false, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[15]);
                        break;
                    }
                    case 1: {
                        this.submitTask(delayMs);
                        break;
                    }
                }
                return;
            } catch (ConnectionCallbacks.ConnectionException e) {}
            this.retryAfterDelay(delay, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[14]);
            return;
        }

        // When no session is running, it retries after the fixed 3000 ms.
        this.retryAfterDelay(delay, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[12]);
    }

    final void scheduleRetry(long delayMs, boolean resetBackoff, String reason, long minDelay) {
        this.scheduleAlarm(delayMs, resetBackoff ? -2 : -1, reason, minDelay);
    }

    // requestedDelay: -1 doubles the backoff, -2 resets it, any other value is used as the delay itself.
    private void scheduleAlarm(long delayMs, long requestedDelay, String reason, long minDelay) {
        StringBuilder sb = new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]);
        sb.append(delayMs).append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]).append(reason).append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7]).append(requestedDelay == -2);
        if (delayMs != 0) {
            long configDelay;
            int repeatDelay = 0;
            // Once doubling would reach 420000 ms (7 min), the backoff stops and a repeating alarm
            // every 7 to 8.75 min takes over; its extra is 0, which the next start turns into 1.
            if (requestedDelay == -1 && 2 * ((double) this.retryInterval) >= 420000) {
                repeatDelay = 1;
                configDelay = 0;
            } else {
                // The next start receives delayMs + 1; for example, 1 becomes 2.
                configDelay = delayMs + 1;
            }

            Intent intent = new Intent();
            intent.setClass(this, CommunicatorService.class);
            intent.putExtra(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], configDelay);
            // 134217728 is FLAG_UPDATE_CURRENT. With the same request code and component, each
            // call replaces the extras, and setting the alarm replaces any earlier one.
            PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 134217728);
            if (repeatDelay != 0) {
                long repeatInterval = this.addJitter(420000);
                // Type 0 is RTC_WAKEUP, a wall-clock alarm that wakes the device.
                this.alarmManager.setRepeating(0, System.currentTimeMillis() + repeatInterval, repeatInterval, pendingIntent);
            } else {
                Long nextDelay;
                if (requestedDelay == -1) {
                    // The current interval is used and then doubled (1000, 2000, 4000...). If
                    // minDelay is larger, it lifts the interval first: with 1000 and a minDelay of
                    // 5000, this alarm waits 5000 ms or more and the interval becomes 10000.
                    nextDelay = Long.valueOf(this.retryInterval);
                    this.retryInterval = Math.max(this.retryInterval, minDelay);
                    this.retryInterval = (long)(2 * ((double) this.retryInterval));
                } else if (requestedDelay == -2) {
                    // The backoff restarts at 1 s.
                    nextDelay = 1000L;
                    this.retryInterval = 1000;
                } else {
                    nextDelay = requestedDelay;
                }

                long delayWithJitter = this.addJitter(Math.max(nextDelay.longValue(), minDelay));
                this.alarmManager.set(0, System.currentTimeMillis() + Long.valueOf(delayWithJitter).longValue(), pendingIntent);
            }
        }
    }

    final void scheduleReconnect(long delayMs, boolean resetBackoff, String reason) {
        this.scheduleRetry(delayMs, resetBackoff, reason, 0);
    }

    private long addJitter(long delayMs) {
        // This adds 0 to 25 % random jitter; for example, 3000 becomes between 3000 and 3749.
        long jitterDelay = ((long)((1 + random.nextDouble() * 0.25)*delayMs));
        StringBuilder sb = new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[21]);
        sb.append(delayMs).append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[22]).append(jitterDelay);
        return jitterDelay;
    }

    final void scheduleAt(long triggerAt, long delayMs) {
        delayMs = CommunicatorService.nonZero(delayMs);
        new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]).append((triggerAt - System.currentTimeMillis()) / 1000).append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
        Intent intent = new Intent();
        intent.setClass(this, CommunicatorService.class);
        intent.putExtra(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], delayMs);
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 134217728);
        // This time is recorded so the retry-count-4 path defers until it.
        this.nextAllowedAlarm = triggerAt;
        // The alarm fires at least 1 s ahead, so a trigger time in the past does not fire at once.
        this.alarmManager.set(0, Math.max(System.currentTimeMillis() + 1000, triggerAt), pendingIntent);
    }

    private static long nonZero(long delayMs) {
        return delayMs == 0 ? 1 : delayMs;
    }

    static void scheduleBackoff(CommunicatorService service, long delayMs, String reason, long minDelay) {
        service.scheduleRetry(delayMs, false, reason, minDelay);
    }

    private void retryAfterDelay(long delayMs, String reason) {
        this.scheduleAlarm(delayMs, 3000, reason, 0);
    }

    final void submitTask(long delayMs) throws ConnectionCallbacks.ConnectionException {
        long delay = CommunicatorService.nonZero(delayMs);
        ((ConnectionCallbacks)AppContext.getApp().getTimer()).schedule(new ConnectionChecker(this, delayMs, delay));
    }

    static void submitFirstTask(CommunicatorService service) throws ConnectionCallbacks.ConnectionException {
        service.submitTask(1L);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound and is only driven by start intents.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.eventBus.clearSubscriptions();
    }
}
