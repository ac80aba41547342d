package kik.pikik2ghl.chat.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.xml2.TimedTask;
import app.crypto.TaskScheduler;
import app.error.EncryptedReportWriter;

@RunWith(RobolectricTestRunner.class)
public class KikIqFragmentBaseTest {

    public static class Host extends KikIqFragmentBase {
        final List<String> seen = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new FrameLayout(getActivity());
        }

        @Override
        protected void onRequestCompleted(TimedTask request) {
            seen.add("done:" + request.describe());
        }

        @Override
        protected boolean shouldShowResult(TimedTask request) {
            dialogId = 7;
            return true;
        }

        @Override
        protected void showError(int dialogId, String payload) {
            seen.add("error:" + dialogId + ":" + payload);
        }
    }

    static final class Request extends TimedTask {
        private final String name;

        Request(Host owner, String name) {
            super(owner);
            this.name = name;
        }

        @Override
        public String describe() {
            return name;
        }

        @Override
        public void handle(EncryptedReportWriter writer) {
        }

        void fail(String payload) {
            setPayload(payload);
        }
    }

    private static Host start(final List<TimedTask> submitted) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Host host = new Host();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        host.requestScheduler = (TaskScheduler) Proxy.newProxyInstance(TaskScheduler.class.getClassLoader(),
                new Class[]{TaskScheduler.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("submitTask")) {
                            submitted.add((TimedTask) args[0]);
                        }
                        return method.getReturnType() == boolean.class ? Boolean.FALSE
                                : method.getReturnType() == int.class ? 0 : null;
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    @Test
    public void aRequestIsSentAndItsResultReachesTheFragment() {
        List<TimedTask> submitted = new ArrayList<>();
        Host host = start(submitted);
        Request ok = new Request(host, "ok");
        Request bad = new Request(host, "bad");
        host.startRequestWithProgress(ok, "Working", true);
        host.startRequest(bad);
        assertEquals(2, submitted.size());

        host.process(ok, TimedTask.WAITING);
        assertTrue(host.seen.isEmpty());
        host.process(ok, TimedTask.SUCCESS);
        bad.fail("no such user");
        host.process(bad, TimedTask.FAILURE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("done:ok", host.seen.get(0));
        assertEquals("error:7:no such user", host.seen.get(1));
    }

    @Test
    public void aClearedRequestIsIgnored() {
        Host host = start(new ArrayList<TimedTask>());
        Request request = new Request(host, "late");
        host.startRequest(request);
        host.clearPendingRequest();
        host.process(request, TimedTask.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.seen.isEmpty());
    }
}
