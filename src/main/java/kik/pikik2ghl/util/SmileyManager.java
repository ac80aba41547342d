package kik.pikik2ghl.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.EditText;

import com.fenterex.android.torrabex.CallbackImageSpan;
import com.fenterex.android.torrabex.LabeledCode;
import kik.pikik2ghl.callbacks.ServiceCallbacks;
import com.fenterex.android.torrabex.SpanInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kik.pikik2ghl.R;

/**
 * Process-wide singleton. getInstance returns null until init has run, and each init call replaces
 * the instance.
 */
public final class SmileyManager {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";

    private PatternScanner parser;
    private String[] smileyTexts;
    HashMap textIndex;

    /**
     * Maps each smiley text to its position in smileyTexts. If a text appears twice, put
     * overwrites, so the later index wins.
     */
    private HashMap buildIndex() {
        HashMap hm = new HashMap<>(this.smileyTexts.length);
        for (int i = 0; i < this.smileyTexts.length; i++) {
            hm.put(this.smileyTexts[i], Integer.valueOf(i));
        }
        return hm;
    }

    private SmileyManager(Context context) {
        this.smileyTexts = context.getResources().getStringArray(R.array.default_smiley_texts);
        // Must come after smileyTexts is loaded, because buildIndex sizes and fills the map from
        // it.
        this.textIndex = buildIndex();
        this.parser = new PatternScanner();
    }

    public static void init(Context context) {
        instance = new SmileyManager(context);
    }

    public static SmileyManager getInstance() {
        return instance;
    }

    public final PatternScanner.Match[] parse(CharSequence text) {
        return this.parser.findAll(text);
    }

    /**
     * Runs a full findAll scan, so it costs the same as parse.
     */
    public final int count(CharSequence text) {
        return this.parser.findAll(text).length;
    }

    /** What parse found: the smiley spans of the text. */
    public static final class SpanResult {
        public final boolean hasSpans;
        public final List spans;

        SpanResult(List spans) {
            this.spans = spans;
            this.hasSpans = !spans.isEmpty();
        }
    }

    /** Drops the smiley marks of the text. */
    public final void clearSpans(Editable text) {
        for (SpanInfo span : text.getSpans(0, text.length(), SpanInfo.class)) {
            text.removeSpan(span);
        }
    }

    /** Marks every smiley text with its place in the smiley table. */
    public final void applySmileys(Editable text) {
        for (PatternScanner.Match match : parse(text)) {
            text.setSpan(new LabeledCode(this.smileyTexts[match.index], match.index), match.start, match.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** How often each smiley text stood in the input at the last parse. */
    private HashMap<String, Integer> lastCounts = new HashMap<>();

    /**
     * The smiley marks that are new since the last parse (a smiley typed or inserted), so each
     * is reported once and redrawing the text, which parses it again, finds none.
     */
    public final SpanResult parse(Context context, Editable text) {
        HashMap<String, Integer> counts = new HashMap<>();
        List<SpanInfo> added = new ArrayList<>();
        SpanInfo[] spans = text.getSpans(0, text.length(), SpanInfo.class);
        Arrays.sort(spans, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        for (SpanInfo span : spans) {
            Integer seen = counts.get(span.getLabel());
            int count = seen == null ? 1 : seen + 1;
            counts.put(span.getLabel(), count);
            Integer before = lastCounts.get(span.getLabel());
            if (before == null || count > before) {
                added.add(span);
            }
        }
        lastCounts = counts;
        return new SpanResult(added);
    }

    /** Sets the input's text again so it is drawn with its current marks, keeping the cursor. */
    public final void refreshSpans(EditText input) {
        int selection = input.getSelectionEnd();
        input.setText(input.getText());
        input.setSelection(Math.min(selection, input.length()));
    }

    /**
     * A message body with its smileys drawn, ready for a text view: each smiley text becomes an
     * image span of size dp that carries the style, the smiley text and its index, and sends the
     * smiley to source when tapped.
     */
    public static CharSequence applySmileys(Context context, CharSequence text, String style, int size, boolean enabled, ServiceCallbacks source) {
        SpannableStringBuilder out = new SpannableStringBuilder(text == null ? "" : text);
        if (instance != null) {
            int px = (int) (size * context.getResources().getDisplayMetrics().density + 0.5f);
            for (PatternScanner.Match match : instance.parse(out)) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.smiley_colon_close);
                drawable.setBounds(0, 0, px, px);
                out.setSpan(new CallbackImageSpan(drawable, style, instance.smileyTexts[match.index], source, match.index, enabled), match.start, match.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return out;
    }

    /** Marks the smileys of the text anew. */
    public static void insertSmiley(Editable text) {
        if (instance != null) {
            instance.clearSpans(text);
            instance.applySmileys(text);
        }
    }

    private static SmileyManager instance;
}
