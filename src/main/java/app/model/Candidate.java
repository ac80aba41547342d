/*
 * Models one entry with a title, body, sender, timestamp, direction, pinned, starred and deleted
 * flags, a version counter, a sequence number, raw payload bytes and a Vector of
 * ConversationFilter attachments. A static initializer decodes a string table once when the class
 * loads, and toString puts that table's entry 1 in front of the display name. getDisplayName tries
 * ConversationFilter.toItem with codes 1, 4 and 7, in that order. createText fills in a generated
 * sender, the server time and sequence 100, and createWithAttachment adds a LabelEntry to such an
 * entry.
 */
package app.model;

import app.cache.entry.ConflictMarker;

import app.cache.entry.Binding;

import app.cache.entry.ConversationFilter;

import java.util.Vector;

import app.cache.entry.LabelEntry;
import app.error.UuidGenerator;
import app.crypto2.ClockSync;

public final class Candidate {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmoth";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoth";
    /**
     * Entries from index 1 on are replaced by decoded text in the static block, because the outer
     * loop starts at 1; entry 0 is left as stored.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    private long lastModified;
    private boolean starred;
    private boolean pinned = false;
    private boolean deleted = false;
    private String title;
    private String body;
    private boolean outgoing;
    private int sequence;
    private String sender;
    private long timestamp;
    private Vector attachments;
    private int version;
    private byte[] payload;

    static {
        // Decodes the stored strings in place; each character is a 5-digit code XORed with a rotating key
        int i = 1;
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Quillmoth.", "000570016400087001030006200051001640003000052"};
        while (i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length) {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String decoded = "";
            int pos = 0;
            // Each character takes five digits, so the loop runs only while five digits remain; a
            // trailing group shorter than five is dropped, so a 12-digit string yields two
            // characters.
            while (pos < encoded.length() - 4) {
                char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The key cycles through five values by character index pos / 5 modulo 5: index 0
                // uses 84, index 1 uses 193 and index 6 uses 193 again.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 193;
                        break;
                    case 2:
                        key = 36;
                        break;
                    case 3:
                        key = 20;
                        break;
                    case 4:
                        key = 95;
                        break;
                    case 5:
                        key = 199;
                        break;
                    default:
                        key = 84;
                        break;
                }
                // The two increments add up to five and move pos to the next group; pos has
                // already been read for the key before it changes.
                pos += 3;
                decoded = new StringBuilder(String.valueOf(decoded)).append(Character.toString((char) (code ^ key))).toString();
                pos += 2;
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decoded;
            i++;
        }
    }

    /**
     * The sequence only moves forward, except that -100 is always accepted. From 100, an update to
     * 50 is ignored and -100 sets the sequence to -100, after which 5 is accepted.
     */
    final void updateSequence(int newSequence) {
        if (newSequence == -100) {
            sequence = newSequence;
        } else if (newSequence > sequence) {
            sequence = newSequence;
        }
    }

    /**
     * Attachments always start as a new empty Vector, and the payload array is stored as the
     * passed reference.
     */
    public Candidate(String title, String body, boolean outgoing, String sender, long timestamp, int sequence, boolean pinned, int version, byte[] payload) {
        this.title = title;
        this.body = body;
        this.outgoing = outgoing;
        this.sequence = sequence;
        this.sender = sender;
        this.timestamp = timestamp;
        this.attachments = new Vector();
        this.pinned = pinned;
        this.version = version;
        this.payload = payload;
    }

    public Candidate(String title, String body, boolean outgoing, String sender, long timestamp, int sequence, byte[] payload) {
        this(title, body, outgoing, sender, timestamp, sequence, false, 0, payload);
    }

    private Candidate(String title, String body, boolean outgoing, String sender, long timestamp, int sequence, byte[] payload, byte b) {
        this(title, body, outgoing, sender, timestamp, sequence, false, 0, payload);
    }

    public final void incrementVersion() {
        version += 1;
    }

    public final int getSequence() {
        return this.sequence;
    }

    public final int getVersion() {
        return this.version;
    }

    public final void markDeleted() {
        this.deleted = true;
    }

    public final boolean isDeleted() {
        return this.deleted;
    }

    /**
     * Returns the stored array itself, so changes to it alter this entry's payload.
     */
    public final byte[] getPayload() {
        return this.payload;
    }

    public final void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public final void addAttachment(ConversationFilter modelHelper) {
        this.attachments.add(modelHelper);
    }

    /**
     * Each non-null result is cast to LabelEntry, Binding or ConflictMarker for codes 1, 4 and 7
     * respectively, so toItem must return that type for each code or a ClassCastException follows.
     * Null is returned when all three lookups give null.
     */
    public final String getDisplayName() {
        ConversationFilter modelHelper = ConversationFilter.toItem(this, 1);
        if (modelHelper != null) {
            return ((LabelEntry) modelHelper).getLabel();
        }
        modelHelper = ConversationFilter.toItem(this, 4);
        if (modelHelper != null) {
            return ((Binding) modelHelper).getName();
        }
        modelHelper = ConversationFilter.toItem(this, 7);
        return modelHelper != null ? ((ConflictMarker) modelHelper).getFirst() : null;
    }

    @Override
    public final String toString() {
        // When getDisplayName returns null, StringBuilder appends the text "null" after the
        // prefix.
        return new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).append(getDisplayName()).toString();
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSender() {
        return this.sender;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean isPinned() {
        return this.pinned;
    }

    public final boolean isStarred() {
        return this.starred;
    }

    public final void setStarred(boolean starred) {
        this.starred = starred;
    }

    /**
     * Built through createText, so the text becomes both title and body, and the label is added as
     * a LabelEntry attachment.
     */
    public static Candidate createWithAttachment(String label, String text) {
        Candidate candidate = createText(text);
        candidate.addAttachment(new LabelEntry(label));
        return candidate;
    }

    /**
     * Returns the live Vector, so changes made by callers alter this entry's attachments.
     */
    public final Vector getAttachments() {
        return this.attachments;
    }

    public final boolean isOutgoing() {
        return this.outgoing;
    }

    public final void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public final void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public final long getLastModified() {
        return this.lastModified;
    }

    public static Candidate createText(String text) {
        // Marks the entry outgoing, uses a freshly generated id as the sender and the server clock
        // as the timestamp, and starts at sequence 100 with no payload; pinned is false and
        // version 0.
        return new Candidate(text, text, true, String.valueOf(UuidGenerator.generate()), ClockSync.getServerTime(), 100, (byte[]) null);
    }

    public final String getBody() {
        return this.body;
    }
}
