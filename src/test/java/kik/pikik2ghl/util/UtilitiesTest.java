package kik.pikik2ghl.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilitiesTest {

    @Test
    public void smileyParsingFindsLongestTextsInOrder() {
        SmileyManager.init(RuntimeEnvironment.getApplication());
        PatternScanner.Match[] matches = SmileyManager.getInstance().parse("hi :) and :D:P!");
        assertEquals(3, matches.length);
        assertEquals(3, matches[0].start);
        assertEquals(5, matches[0].end);
        assertEquals(0, matches[0].index);
        assertEquals(10, matches[1].start);
        assertEquals(12, matches[2].start);
        assertEquals(0, SmileyManager.getInstance().count("no smileys here"));
    }

    @Test
    public void bitmapHelpers() {
        Bitmap white = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        assertTrue(BitmapUtils.isMostlyBlank(white));

        Bitmap dark = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        dark.eraseColor(Color.BLACK);
        assertFalse(BitmapUtils.isMostlyBlank(dark));

        // A wide picture shrinks to 400 on its long side, keeping its shape; a small one stays.
        Bitmap wide = Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888);
        Bitmap shrunk = BitmapUtils.shrinkToFit(wide);
        assertEquals(400, shrunk.getWidth());
        assertEquals(200, shrunk.getHeight());
        assertSame(dark, BitmapUtils.shrinkToFit(dark));

        // The tint washes a copy nearly white and leaves the input alone.
        Bitmap tinted = BitmapUtils.tint(dark);
        assertNotSame(dark, tinted);
        assertTrue(Color.red(tinted.getPixel(5, 5)) > 200);
        assertEquals(Color.BLACK, dark.getPixel(5, 5));
    }

    @Test
    public void viewHelpersShowAndHide() {
        Application app = RuntimeEnvironment.getApplication();
        TextView a = new TextView(app);
        View b = new View(app);
        ViewUtils.hideViews(a, null, b);
        assertEquals(View.GONE, a.getVisibility());
        assertEquals(View.GONE, b.getVisibility());
        ViewUtils.showViews(a);
        assertEquals(View.VISIBLE, a.getVisibility());
        ViewUtils.makeInvisible(b);
        assertEquals(View.INVISIBLE, b.getVisibility());
    }
}
