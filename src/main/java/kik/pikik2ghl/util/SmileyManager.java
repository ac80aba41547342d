package kik.pikik2ghl.util;

import android.content.Context;

import java.util.HashMap;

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

    private static SmileyManager instance;
}
