package kik.pikik2ghl.chat.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.activity.ChatActivityHelper;
import kik.pikik2ghl.chat.activity.FragmentWrapperActivity;
import kik.pikik2ghl.chat.events.SettingsStore;
import kik.pikik2ghl.chat.fragment.ChatBubbleSelectionFragment;
import kik.pikik2ghl.chat.fragment.KikFragmentBase;

/** The bubble colour setting: a colour picked in its screen becomes the chats' bubble and is stored when the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class BubbleColorTest {
    @After
    public void dropInjector() {
        KikFragmentBase.setInjector(null);
    }

    @Test
    public void aPickedColourIsTheBubbleAndIsStored() {
        Intent intent = ChatActivityHelper.createBuilder(new ChatBubbleSelectionFragment.FragmentArgs(), RuntimeEnvironment.getApplication()).createIntent();
        ActivityController<FragmentWrapperActivity> screen = Robolectric.buildActivity(FragmentWrapperActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        BubbleColorManager bubbles = KikFragmentBase.getInjector().getInstance(BubbleColorManager.class);
        ThemeColor before = bubbles.getCurrentBubble();

        Fragment picker = screen.get().getSupportFragmentManager().getFragments().get(0);
        ListView list = (ListView) picker.getView().findViewById(R.id.bubble_list);
        int row = 1;
        while (!(list.getItemAtPosition(row) instanceof ThemeColor) || list.getItemAtPosition(row) == before) {
            row++;
        }
        ThemeColor picked = (ThemeColor) list.getItemAtPosition(row);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getItemIdAtPosition(row));
        assertNotSame(before, bubbles.getCurrentBubble());
        assertEquals(picked, bubbles.getCurrentBubble());

        screen.pause().stop().destroy();
        assertEquals(picked.getMode(), KikFragmentBase.getInjector().getInstance(SettingsStore.class).getMode());
    }
}
