package kik.pikik2ghl.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;

import kik.pikik2ghl.AlarmReceiver;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.chat.activity.IntroActivity;
import kik.pikik2ghl.net.communicator.ConnectionCallbacks;
import stubs.ChatServer;

/** Restarting the app: its state is cleared, an alarm is set and the process ends; the alarm opens the launcher. */
@RunWith(RobolectricTestRunner.class)
public class AppRestartTest {
    @After
    public void forgetKill() {
        ShadowProcess.clearKilledProcesses();
    }

    @Test
    public void aRestartClearsTheStateAndItsAlarmOpensTheLauncherInANewTask() {
        KikApplication app = (KikApplication) RuntimeEnvironment.getApplication();
        KikApplication.setAccountReady(true);
        // The restart's first step, as the app made it at its start.
        app.refreshTask.run();
        assertFalse(KikApplication.isAccountReady());

        new RestartAlarmAction(app).accept(null, null);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), broadcast.getComponent().getClassName());

        new AlarmReceiver().onReceive(app, broadcast);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** The state clearing closes the connection and opens it again, now without the account, on the stand-in. */
    @Test
    public void theStateClearingRestartsTheConnection() throws Exception {
        KikApplication app = (KikApplication) RuntimeEnvironment.getApplication();
        ChatServer chat = new ChatServer(AppContext.getApp().getReportProvider().getRetries());
        try {
            ConnectionCallbacks connection = AppContext.getAppComponent();
            AppContext.getApp().getTimer().start2();
            for (int i = 0; i < 100 && !connection.isConnected(); i++) {
                Thread.sleep(50L);
            }
            assertTrue(connection.isConnected());
            app.refreshTask.run();
            for (int i = 0; i < 100 && !connection.isConnected(); i++) {
                Thread.sleep(50L);
            }
            assertTrue(connection.isConnected());
        } finally {
            chat.close();
        }
    }
}
