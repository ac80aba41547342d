package kik.pikik2ghl.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.SessionManager;
import kik.pikik2ghl.R;

@RunWith(RobolectricTestRunner.class)
public class SessionResetTest {
    @Test
    public void theSessionsResetDropsTheAccountAndTellsTheUser() {
        KikApplication app = (KikApplication) RuntimeEnvironment.getApplication();
        KikApplication.setAccountReady(true);

        SessionManager.getInstance().show();
        ShadowLooper.idleMainLooper();

        assertFalse(KikApplication.isAccountReady());
        assertEquals(app.getString(R.string.kik_messenger_was_reset__next_time_you_open_the_app__you_ll_need_to_login_again_or_register_with_a_new_account),
                ShadowToast.getTextOfLatestToast());
    }
}
