package com.fenterex.android.torrabex;

/**
 * A fixed SpanInfo. Label and index come from the constructor, getSource always returns null and
 * isDisabled always returns false.
 */
public final class LabeledCode implements SpanInfo {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
    private final int index;
    private final String label;

    public LabeledCode(String label, int index) {
        this.label = label;
        this.index = index;
    }

    @Override
    public final String getSource() {
        return null;
    }

    @Override
    public final String getLabel() {
        return this.label;
    }

    @Override
    public final boolean isDisabled() {
        return false;
    }

    @Override
    public final int getIndex() {
        return this.index;
    }
}
