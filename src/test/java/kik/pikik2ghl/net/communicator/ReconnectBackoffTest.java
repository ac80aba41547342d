package kik.pikik2ghl.net.communicator;

import static org.junit.Assert.*;

import android.app.AlarmManager;
import android.content.Context;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Executors;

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

    private long nextAlarmIn(ShadowAlarmManager alarms, long since) throws InterruptedException {
        for (int i = 0; i < 100 && alarms.peekNextScheduledAlarm() == null; i++) {
            Thread.sleep(50);
        }
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        return alarm.getTriggerAtMs() - since;
    }

    private static void await(SessionManager connection, boolean connected) throws InterruptedException {
        for (int i = 0; i < 100 && connection.isConnected() != connected; i++) {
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

        long now = System.currentTimeMillis();
        service.onStartCommand(null, 0, 1);
        long first = nextAlarmIn(alarms, now);
        now = System.currentTimeMillis();
        service.onStartCommand(null, 0, 2);
        long second = nextAlarmIn(alarms, now);
        assertTrue(first + " then " + second, first >= 900 && first <= 2000 && second >= 1900 && second <= 3500 && second - first >= 600);

        try (ServerSocket server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress())) {
            Thread accept = new Thread(() -> {
                try (Socket s = server.accept()) {
                    s.getOutputStream().write("<k ok=\"1\">".getBytes("UTF-8"));
                    s.getOutputStream().flush();
                    Thread.sleep(500);
                } catch (Exception ignored) {
                }
            });
            accept.start();
            service.onStartCommand(null, 0, 3);
            await(connection, true);
            while (alarms.getNextScheduledAlarm() != null) {
            }
            accept.join();
            await(connection, false);
            now = System.currentTimeMillis();
            long afterLoss = nextAlarmIn(alarms, now);
            assertTrue(String.valueOf(afterLoss), afterLoss >= 900 && afterLoss <= 2000);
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
