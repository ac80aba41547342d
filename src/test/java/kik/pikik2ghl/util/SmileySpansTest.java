package kik.pikik2ghl.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.fenterex.android.torrabex.CallbackImageSpan;
import com.fenterex.android.torrabex.SpanInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmileySpansTest {

    /** The typing watcher's path: clear the marks, mark the smileys anew, read them back. */
    @Test
    public void typedTextGetsOneSpanPerSmiley() {
        SmileyManager.init(RuntimeEnvironment.getApplication());
        SmileyManager manager = SmileyManager.getInstance();
        Editable text = new SpannableStringBuilder("hi :) ;)");
        manager.clearSpans(text);
        manager.applySmileys(text);
        SmileyManager.SpanResult result = manager.parse(RuntimeEnvironment.getApplication(), text);
        assertTrue(result.hasSpans);
        assertEquals(2, result.spans.size());
        SpanInfo first = text.getSpans(0, 5, SpanInfo.class)[0];
        assertEquals(":)", first.getLabel());
        assertEquals(3, text.getSpanStart(first));

        // Marking the same text again (as redrawing the input does) finds nothing new; a typed
        // smiley is found once.
        SmileyManager.insertSmiley(text);
        assertFalse(manager.parse(RuntimeEnvironment.getApplication(), text).hasSpans);
        text.append(" :)");
        SmileyManager.insertSmiley(text);
        result = manager.parse(RuntimeEnvironment.getApplication(), text);
        assertEquals(1, result.spans.size());
        assertEquals(9, text.getSpanStart(result.spans.get(0)));
        manager.clearSpans(text);
        assertFalse(manager.parse(RuntimeEnvironment.getApplication(), text).hasSpans);

        // A message body is drawn with an image span per smiley, carrying the smiley's text.
        Spanned shown = (Spanned) SmileyManager.applySmileys(RuntimeEnvironment.getApplication(), "ok :D", null, 21, true, null);
        CallbackImageSpan[] images = shown.getSpans(0, shown.length(), CallbackImageSpan.class);
        assertEquals(1, images.length);
        assertEquals(":D", images[0].getLabel());
    }
}
