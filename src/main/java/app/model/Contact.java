package app.model;

import com.fenterex.core.model.types.ContactCategory;

import kik.pikik2ghl.R;

public class Contact {
    private static final String[] STRINGS;

    protected final Coordinate jid;
    protected String username = STRINGS[1];
    protected String bio;
    protected boolean invited;
    protected boolean inContacts;
    protected String nickname;
    protected String name;
    protected boolean hidden;
    protected boolean muted;
    protected boolean selected;
    protected boolean anonymous;
    protected int unreadCount;
    protected boolean hasPhoto;
    protected ContactCategory category;
    protected byte[] avatar;
    protected boolean pending;
    protected boolean systemAccount;

    // Decodes the string table in place: every five digits, XORed with a rotating key, give one character.
    // Entry 0 is left as it is.
    static {
        // The string table is decoded once, in place, when the class loads; every later read of
        // STRINGS sees the decoded text, so field initialisers and methods may use it freely.
        STRINGS = new String[]{"Only skids can't get plaintext. Credits to Orrin Vale.",
                "00082", "0004300021002330016500052000110003100191001420001700038", "000820007500175", "",
                "00005000140024100176000480000700009001730024500104", "00047000670023600172",
                "00049000160023700165000340001100085", "00032000180023500179000490001700030",
                "0004600018002410017500118000220000300235", "0004600018002410017500118000030001100244",
                "0004600018002410017500118000200002500236", "0004600018002410017500118000110002200248",
                "000760001900235001800005700017000080023200160"};
        for (int index = 1; index < STRINGS.length; index++) {
            String encoded = STRINGS[index];
            String decoded = "";
            // Stopping at length() - 4 keeps every substring a full five digits, so any shorter
            // tail group is dropped instead of overrunning the string.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The key depends only on the group's index modulo five: group 5 (pos 25) reuses
                // group 0's key of 98, and group 6 reuses 123.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 123;
                        break;
                    case 2:
                        key = 159;
                        break;
                    case 3:
                        key = 196;
                        break;
                    case 4:
                        key = 88;
                        break;
                    case 5:
                        key = 211;
                        break;
                    default:
                        key = 98;
                        break;
                }
                decoded = decoded + (char) (key ^ c);
            }
            STRINGS[index] = decoded;
        }
    }

    public Contact(Coordinate jid, String name,
                  String nickname, boolean muted, boolean hidden,
                  String username, String bio, boolean inContacts, boolean invited,
                  boolean selected, boolean anonymous, int unreadCount, boolean hasPhoto, byte[] avatar,
                  boolean pending) {
        // A contact must have a user and a host, because equality, hashing and getJidString all
        // read the jid's key.
        if (null == jid || null == jid.getUser() || null == jid.getHost()) {
            throw new IllegalArgumentException(STRINGS[2]);
        }
        // A username that is non-null and not STRINGS[1] has its last three characters replaced by
        // STRINGS[3], so a non-null username shorter than three characters throws. Null falls back
        // to STRINGS[1].
        this.username = (null != username && !username.equals(STRINGS[1])
                ? username.substring(0, username.length() - 3) + STRINGS[3]
                : STRINGS[1]);
        this.bio = bio;
        // The stored jid is always a new Coordinate built from user and host with a null third
        // part, so it never shares the caller's object.
        this.jid = new Coordinate(jid.getUser(), jid.getHost(), null);
        this.hasPhoto = hasPhoto;
        this.name = name;
        this.nickname = nickname;
        this.muted = muted;
        this.hidden = hidden;
        this.invited = invited;
        this.selected = selected;
        this.anonymous = anonymous;
        this.unreadCount = unreadCount;
        this.inContacts = inContacts;
        this.avatar = avatar;
        this.pending = pending;
    }

    /**
     * Fields are copied only when the jids match; otherwise the call silently does nothing. The
     * avatar array is shared, not cloned.
     */
    public void updateFrom(Contact newContact) {
        if (jid.sameAs(newContact.jid)) {
            name = newContact.name;
            nickname = newContact.nickname;
            hidden = newContact.hidden;
            username = newContact.username;
            bio = newContact.bio;
            invited = newContact.invited;
            hasPhoto = newContact.hasPhoto;
            avatar = newContact.avatar;
            pending = newContact.pending;
            category = newContact.category;
            // muted, inContacts, selected, anonymous and unreadCount come over through
            // copyStateFrom, not the assignments above.
            copyStateFrom(newContact);
        }
    }

    private Contact(Coordinate jid, String nickname) {
        this(jid, nickname, (byte) 0);
    }

    private Contact(Coordinate jid, String nickname, byte unused) {
        // Passing STRINGS[1] as the username skips the suffix rewrite in the main constructor.
        this(jid, null, nickname, false, STRINGS[1], null, false);
    }

    public Contact(Coordinate jid, String name, String nickname, boolean muted, String username, String bio) {
        this(jid, name, nickname, muted, username, bio, muted);
    }

    public Contact(Coordinate jid, String name, String nickname, boolean muted, String username, String bio, boolean selected) {
        this(jid, name, nickname, muted, false, username, bio, false, false, selected, false, 0, false,
                null, false);
    }

    public static int getVerifiedIconRes() {
        return R.drawable.pi_verified;
    }

    /**
     * The copy starts with the source's jid, so updateFrom always matches and brings over every
     * field but selected-independent defaults; the avatar array stays shared.
     */
    public static Contact copyOf(Contact source) {
        Contact copy = new Contact(source.jid,
                STRINGS[4]);
        copy.updateFrom(source);
        return copy;
    }

    public static Contact fromIdentifier(String identifier) {
        Contact contact = new Contact(Coordinate.parse(identifier),
                STRINGS[4]);
        // A contact built from a parsed identifier starts hidden.
        contact.hidden = true;
        return contact;
    }

    /**
     * Equality and hashCode both use only the jid key, so two contacts with different names or
     * flags still compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        return null != obj && obj instanceof Contact ?
                this.jid.getKey().equals(((Contact) obj).jid.getKey()) : false;
    }

    @Override
    public int hashCode() {
        return this.jid.getKey().hashCode() + 31;
    }

    public final boolean isInContacts() {
        return this.inContacts;
    }

    /**
     * The match ignores case, and a null nickname is never reserved.
     */
    public final boolean isReservedName() {
        String s = this.nickname;
        if(null != s) {
            if (s.equalsIgnoreCase(STRINGS[5])
                    || s.equalsIgnoreCase(STRINGS[6])
                    || s.equalsIgnoreCase(STRINGS[7])
                    || s.equalsIgnoreCase(STRINGS[8])
                    || s.equalsIgnoreCase(STRINGS[9])
                    || s.equalsIgnoreCase(STRINGS[10])
                    || s.equalsIgnoreCase(STRINGS[11])
                    || s.equalsIgnoreCase(STRINGS[12])
                    || s.equalsIgnoreCase(STRINGS[13])
                ) {
                return true;
            }
        }
        return false;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean z) {
        this.selected = z;
    }

    public final Coordinate getJid() {
        return this.jid;
    }

    public final byte[] getAvatar() {
        return this.avatar;
    }

    public final boolean isInvited() {
        return this.invited;
    }

    public final void setAvatar(byte[] bArr) {
        this.avatar = bArr;
    }

    public final boolean isPrivate() {
        return this.anonymous;
    }

    public final String getUsername() {
        return this.username;
    }

    public final String getJidString() {
        return this.jid.getKey();
    }

    public final boolean isHidden() {
        return this.hidden;
    }

    public boolean isSystemAccount() {
        return false;
    }



    public final void setName(String str) {
        this.name = str;
    }

    public final void setInContacts(boolean z) {
        this.inContacts = z;
    }

    public final boolean isAnonymous() {
        return this.anonymous;
    }

    public final void setCategory(ContactCategory category) {
        this.category = category;
    }

    public final int getUnreadCount() {
        return this.unreadCount;
    }

    public final void setBio(String str) {
        this.bio = str;
    }

    public final void setAnonymous(boolean z) {
        this.anonymous = z;
    }

    public final void setMuted(boolean z) {
        this.muted = z;
    }

    public final boolean hasPhoto() {
        return this.hasPhoto;
    }

    /**
     * This reads the same flag as isSelected.
     */
    public final boolean isHighlighted() {
        return this.selected;
    }

    public final void copyStateFrom(Contact contact) {
        this.muted = contact.muted;
        this.inContacts = contact.inContacts;
        this.selected = contact.selected;
        this.anonymous = contact.anonymous;
        this.unreadCount = contact.unreadCount;
    }

    public final boolean isMuted() {
        return this.muted;
    }

    public final void setPending(boolean z) {
        this.pending = z;
    }

    public final boolean isPending() {
        return this.pending;
    }

    public final void setUnreadCount(int i) {
        this.unreadCount = i;
    }

    public final void setInvited(boolean z) {
        this.invited = z;
    }

    public final String getBio() {
        return this.bio;
    }

    public final ContactCategory getCategory() {
        return this.category;
    }

    public String getName() {
        return this.name;
    }

    public final String getDisplayNickname() {
        String nickname = this.nickname;
        // A null nickname falls back to STRINGS[4], so this never returns null.
        return nickname == null ? STRINGS[4] : nickname;
    }

    public final void setHasPhoto(boolean z) {
        this.hasPhoto = z;
    }
}
