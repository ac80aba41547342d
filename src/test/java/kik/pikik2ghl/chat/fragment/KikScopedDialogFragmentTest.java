package kik.pikik2ghl.chat.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class KikScopedDialogFragmentTest {

    public static class Host extends KikScopedDialogFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new FrameLayout(getActivity());
        }
    }

    private static Host start() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Host host = new Host();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        idle();
        return host;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static KikDialogFragment dialog(String title) {
        return new KikDialogFragment.Builder().setTitle(title).create();
    }

    @Test
    public void aDialogReplacesOnlyTheOneShownInItsScope() {
        Host host = start();
        KikDialogFragment first = dialog("first");
        KikDialogFragment modal = dialog("modal");
        host.showDialog(first);
        host.showDialog(modal, KikScopedDialogFragment.DialogScope.MODAL, "modal");
        idle();
        KikDialogFragment second = dialog("second");
        host.showDialog(second);
        idle();
        assertTrue(first.getDismissState().isTrackingEnabled());
        assertFalse(modal.getDismissState().isTrackingEnabled());
        assertTrue(second.isAdded());

        host.showDialog(null);
        idle();
        assertTrue(second.getDismissState().isTrackingEnabled());
        assertFalse(modal.getDismissState().isTrackingEnabled());
    }

    @Test
    public void hostGoingAwayDismissesEveryDialog() {
        Host host = start();
        KikDialogFragment modal = dialog("modal");
        host.showDialog(dialog("default"));
        host.showDialog(modal, KikScopedDialogFragment.DialogScope.MODAL, "modal");
        idle();
        host.onHostDestroyed();
        idle();
        assertTrue(modal.getDismissState().isTrackingEnabled());
        assertEquals(0, host.fragmentMap.size());
    }

    @Test
    public void messageDialogShowsItsTitleAndMessage() {
        Host host = start();
        host.showMessageDialog("Oops", "It failed");
        idle();
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Oops", shadowOf(shown).getTitle().toString());
        assertEquals("It failed", shadowOf(shown).getMessage().toString());
    }
}
