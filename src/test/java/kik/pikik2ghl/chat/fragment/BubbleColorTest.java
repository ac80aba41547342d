package kik.pikik2ghl.chat.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.theme.ThemeColor;

/** Bubble colour: a colour tapped in the picker becomes the chat's bubble colour. */
@RunWith(RobolectricTestRunner.class)
public class BubbleColorTest {
    private final ScreenHost host = new ScreenHost();

    @After
    public void stopSession() {
        host.stop();
    }

    @Test
    public void theTappedColourIsTheBubbleColour() {
        FragmentActivity screen = (FragmentActivity) host.start().open(new ChatBubbleSelectionFragment.FragmentArgs());
        ChatBubbleSelectionFragment picker = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatBubbleSelectionFragment) picker = (ChatBubbleSelectionFragment) f;
        }
        ListView colours = (ListView) screen.findViewById(R.id.bubble_list);
        int row = colours.getCount() - 1;
        ThemeColor last = (ThemeColor) colours.getItemAtPosition(row);
        assertNotSame(last, picker.repository.getCurrentBubble());
        colours.performItemClick(null, row, row);
        assertEquals(last.getHexValue(), picker.repository.getCurrentBubble().getHexValue());
    }
}
