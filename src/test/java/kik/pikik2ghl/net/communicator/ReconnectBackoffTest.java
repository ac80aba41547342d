package kik.pikik2ghl.net.communicator;

import static org.junit.Assert.*;

import android.app.AlarmManager;
import android.content.Context;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.robolectric.Shadows.shadowOf;

import app.TaskFactory;
import app.config.xml2.TimedTask;
import app.error.EncryptedReportWriter;
import app.error.ReportProvider;
import app.error.SecureXmlPullParser;
import crypto.streams.ReportSource;

/** The service connects when asked, backs off while the server is away, and reconnects after a loss. */
@RunWith(RobolectricTestRunner.class)
public class ReconnectBackoffTest {
    private int port;

    /** The interval the service waits before its next try; each failed try doubles it. */
    private static long backoff(CommunicatorService service) throws Exception {
        Field interval = CommunicatorService.class.getDeclaredField("retryInterval");
        interval.setAccessible(true);
        return interval.getLong(service);
    }

    private static void awaitBackoff(CommunicatorService service, long expected) throws Exception {
        for (int i = 0; i < 200 && backoff(service) != expected; i++) {
            Thread.sleep(50);
        }
        assertEquals(expected, backoff(service));
    }

    private static ShadowAlarmManager.ScheduledAlarm awaitRepeatingAlarm(ShadowAlarmManager alarms) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                if (alarm.getIntervalMs() > 0 && alarm.operation != null && CommunicatorService.class.getName().equals(
                        shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                    return alarm;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no repeating alarm");
    }

    private static void await(SessionManager connection, boolean connected) throws InterruptedException {
        for (int i = 0; i < 200 && connection.isConnected() != connected; i++) {
            Thread.sleep(50);
        }
        assertEquals(connected, connection.isConnected());
    }

    @Test
    public void backsOffWhileTheServerIsAwayAndReconnectsAfterALoss() throws Exception {
        ServerSocket free = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        port = free.getLocalPort();
        free.close();
        ReportProvider local = new ReportProvider() {
            public int getRetries() { return port; }
            public int getVersion() { return 80; }
            public String getAlgorithm() { return null; }
            public String getMode() { return null; }
            public ReportSource getSource() { return ReportSource.LOCAL; }
            public String getCharset() { return null; }
            public String getHostName() { return InetAddress.getLoopbackAddress().getHostAddress(); }
        };
        SessionManager connection = new SessionManager(local, null, Executors.newCachedThreadPool());
        app.SessionManager.start(new Factory(connection), null, null);
        connection.submitTask(new TimedTask(null) {
            public String describe() { return "keep-alive"; }
            public void handle(EncryptedReportWriter w) { }
        });

        CommunicatorService service = Robolectric.setupService(CommunicatorService.class);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));

        // The server is away: each start's try fails, and the wait doubles from 1 s (1, 2, 4 ... 128 s).
        int start = 0;
        assertEquals(1000, backoff(service));
        for (long expected = 2000; expected <= 256000; expected *= 2) {
            service.onStartCommand(null, 0, ++start);
            awaitBackoff(service, expected);
        }
        // Doubling 256 s would reach 7 min: the wait stays, and a repeating alarm every 7 min (plus up to 25 %) takes over.
        service.onStartCommand(null, 0, ++start);
        ShadowAlarmManager.ScheduledAlarm capped = awaitRepeatingAlarm(alarms);
        assertTrue(String.valueOf(capped.getIntervalMs()), capped.getIntervalMs() >= 420000 && capped.getIntervalMs() <= 525000);
        assertEquals(256000, backoff(service));

        CountDownLatch lose = new CountDownLatch(1);
        CountDownLatch end = new CountDownLatch(1);
        try (ServerSocket server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress())) {
            Thread accept = new Thread(() -> {
                for (CountDownLatch close : new CountDownLatch[]{lose, end}) {
                    try (Socket s = server.accept()) {
                        s.getOutputStream().write("<k ok=\"1\">".getBytes("UTF-8"));
                        s.getOutputStream().flush();
                        close.await(20, TimeUnit.SECONDS);
                    } catch (Exception ignored) {
                    }
                }
            });
            accept.start();
            // The server is back: the next start connects, and the wait starts again from 1 s.
            service.onStartCommand(null, 0, ++start);
            await(connection, true);
            awaitBackoff(service, 1000);
            // A start while connected checks the connection and backs off again.
            service.onStartCommand(null, 0, ++start);
            assertEquals(2000, backoff(service));

            // The connection is lost: the wait is 1 s again and the next start reconnects.
            lose.countDown();
            await(connection, false);
            awaitBackoff(service, 1000);
            assertTrue(service.forceConnect);
            service.onStartCommand(null, 0, ++start);
            await(connection, true);
            end.countDown();
            accept.join();
            await(connection, false);
        }
    }

    /** Hands the connection out as the session's scheduler; builds nothing else. */
    public static final class Factory extends TaskFactory {
        private final SessionManager connection;

        public Factory(SessionManager connection) {
            this.connection = connection;
        }

        public app.crypto.TaskScheduler getSettings() { return connection; }
        public app.crypto.Connector create(app.crypto.TaskScheduler s, kik.app.crypto.StringStorage ss, app.crypto.TextTransform t, kik.app.crypto.ProfileManager tg) { return null; }
        public kik.app.crypto.StringStorage wrapWithExecutor(app.crypto.TextTransform t, java.util.concurrent.ExecutorService e) { return null; }
        public app.crypto.Listener process(kik.app.crypto.StringStorage ss, app.crypto.TaskScheduler ts, app.error.ReportProvider rp, com.fenterex.async.EventBus3 ev) { return null; }
        public app.crypto.Runner getSession() { return null; }
        public kik.app.crypto.ProfileManager resolve(kik.app.crypto.StringStorage ss, app.crypto.TaskScheduler ts) { return null; }
        public kik.app.crypto.Named2 execute(app.crypto.TaskScheduler s, kik.app.crypto.KeyEncoder ke, kik.app.crypto.StringStorage ss, app.crypto.SecretSource ss2, app.crypto.CreditNotice cn, kik.app.crypto.ProfileManager tg, app.crypto.StorageBackend sb, java.util.concurrent.ExecutorService ex) { return null; }
        public app.error.ReportProvider getCallback() { return null; }
        public app.crypto.TextTransform getScheduler() { return null; }
        public app.crypto.ProtocolHandler load(kik.app.crypto.StringStorage ss, app.crypto.TaskScheduler ts, kik.app.crypto.ProfileManager tg) { return null; }
        public app.crypto.RemoteChannel getPolicy() { return null; }
        public app.crypto.EventListener convert(app.crypto.TaskScheduler s) { return null; }
        public app.crypto.CipherHelper getResult() { return null; }
    }
}
