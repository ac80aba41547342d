package app.model;

/**
 * A row of a group's member list: the contact and its standing in the group.
 */
public class Slot {
    public enum Kind {
        ADMIN, MEMBER, BANNED
    }

    private final Contact source;
    private final Kind index;

    public Slot(Contact source, Kind index) {
        this.source = source;
        this.index = index;
    }

    public Contact getSource() {
        return source;
    }

    public Kind getIndex() {
        return index;
    }
}
