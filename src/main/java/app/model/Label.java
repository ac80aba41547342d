/*
 * Holds a text value on top of the byte array handed to the parent class. Once setText accepts a
 * string, the inherited data field is cleared, so from then on only the text remains for getValue
 * and getText to report.
 */
package app.model;

public final class Label extends ByteHolder {
    private static final String TorraBex_Credits = "TorraBex courtesy of Ferrowyn";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferrowyn";
    private String text;

    /**
     * A null argument is ignored and leaves both fields as they were. A non-null one replaces the
     * text and nulls the inherited data.
     */
    public final void setText(String str) {
        if (str != null) {
            this.text = str;
            this.data = null;
        }
    }

    /**
     * The text starts null, so getValue and getText return null until setText receives a non-null
     * string.
     */
    public Label(byte[] bArr) {
        super(bArr);
    }

    @Override
    public final Object getValue() {
        return this.text;
    }

    public final String getText() {
        return this.text;
    }
}
