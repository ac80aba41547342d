/*
 * Carries an account's id, name and token as three strings, built either from separate values or
 * from a RawItem, and turned back into a RawItem by toPayload; both directions use the same slot
 * order, first for id, second for name and third for token.
 */
package app.model;

import com.fenterex.data.proto.item.RawItem;

public final class AccountInfo {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmoth";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoth";
    private String id;
    private String name;
    private String token;

    public AccountInfo(RawItem item) {
        // This slot order must match toPayload, or a read-then-write round trip would swap id,
        // name and token between slots.
        this(item.first(), item.second(), item.third());
    }

    public AccountInfo(String id, String name, String token) {
        this.id = id;
        this.name = name;
        this.token = token;
    }

    public final String getName() {
        return this.name;
    }

    public final String getToken() {
        return this.token;
    }

    public final String getId() {
        return this.id;
    }

    public final RawItem toPayload() {
        RawItem raw = new RawItem();
        raw.third(this.token);
        raw.second(this.name);
        raw.first(this.id);
        return raw;
    }
}
