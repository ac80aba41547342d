package kik.pikik2ghl.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LinkifierTest {

    @Test
    public void callerPatternBecomesClickableLinksWithPrefix() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        Pattern hashtag = Pattern.compile("#\\w+");
        final List<String> clicked = new ArrayList<>();
        ClickableLinkSpan.LinkClickListener listener = new ClickableLinkSpan.LinkClickListener() {
            public void onLinkClicked(String s) {
                clicked.add(s);
            }
        };

        view.setText("no tags here");
        assertFalse(Linkifier.addLinks(view, hashtag, new String[]{"tag:"}, listener));

        view.setText("see #one and TAG:#two");
        assertTrue(Linkifier.addLinks(view, Pattern.compile("(tag:)?#\\w+", Pattern.CASE_INSENSITIVE),
                new String[]{"tag:"}, listener));
        Spanned text = (Spanned) view.getText();
        ClickableLinkSpan[] spans = text.getSpans(0, text.length(), ClickableLinkSpan.class);
        assertEquals(2, spans.length);
        assertEquals(4, text.getSpanStart(spans[0]));
        assertEquals(8, text.getSpanEnd(spans[0]));
        assertTrue(view.getMovementMethod() instanceof LinkMovementMethod);
        for (ClickableLinkSpan span : spans) {
            span.onClick(view);
        }
        assertArrayEquals(new String[]{"tag:#one", "tag:#two"}, clicked.toArray());
        // a web address in a message (a card link in a chat bubble) is a link too, with its scheme
        view.setText("play 127.0.0.1:8080/card.html");
        assertTrue(Linkifier.addLinks(view, null, null, listener));
        text = (Spanned) view.getText();
        text.getSpans(0, text.length(), ClickableLinkSpan.class)[0].onClick(view);
        assertEquals("http://127.0.0.1:8080/card.html", clicked.get(2));
    }
}
