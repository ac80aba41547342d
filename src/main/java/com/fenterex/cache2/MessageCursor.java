/*
 * Maps contact records to and from database rows, using a table of column keys that a static
 * initializer builds once when the class loads. toContentValues flattens a Contact, or its Entry
 * subtype, into ContentValues for a write. readRecord reads the current cursor row back into the
 * matching type. Both methods look up column names by the same table index, so the index for each
 * field must stay the same in both methods. Entry-only fields are written as 0 or null for plain
 * contacts, and the stored Entry flag decides which type is rebuilt.
 */
package com.fenterex.cache2;

import com.fenterex.core.model.types.ContactCategory;

import android.content.ContentValues;
import android.database.Cursor;

import app.model.Coordinate;
import app.model.Contact;
import kik.app.model.Entry;
import app.crypto2.SerializationHelper;

/**
 * Reads contact rows by column name through the lookups inherited from ColumnIndexCursor, and
 * serializes contacts in the same column layout it reads.
 */
class MessageCursor extends ColumnIndexCursor {
    private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";
    /**
     * Entries 1 through 21 are the column keys used by both toContentValues and readRecord. Index
     * 0 is never used as a key.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Nightjar.", "000530004500191001600011500048000610014700190001260006000033", "000360005500169001620006400063000370016100181", "000590004500168", "000560004200147001620011200034000480016900162", "00056000550014700163001070003600038", "000330004400163001640011200014000490019000188", "000330004400163001640011200014000480016500189001220003400048001730018900111", "0005600055001470018300109000620004900188", "00056000550014700178001150006200039001670018100123", "00056000550014700185001200006300043001900018100123", "00033000330016200180001180006300035001470017900112000630005000163001430012400061000330017300162", "0003300033001620018000118000630003500147001850011300014000540016300163001070005200054", "000330003300162001800011800063000350014700185001080001400038001600019100124000580003300168", "00035000430019100164001220003500027001630016000122000350003700184001850011200063000270017300164001070005200041001880016400108", "0003900033001900018500121000560003300168", "00033000490017400188001180005000027001670018100102", "00056000550014700160001060005100040001650017900064000580003300181001430010900052000550016300188001050005200032", "00056000550014700165001080005200054001470017700123000600004500162", "00054000540016300165001110001400044001730016300119000370003700171", "000560005500147001650010800052000540014700162001220006000043001860018100123", "00050000430016200164001220006300048001470018800118000630004700191"};

    // Decodes the encoded string table in place; entry 0 is left as is.
    static {
        for (int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++) {
            String temp = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String buff = "";
            // Each entry is a run of 5-digit groups. The loop stops while at least five characters
            // remain, so a shorter tail is dropped rather than making substring throw.
            for (int pos = 0; pos < temp.length() - 4; pos = pos + 5) {
                // The key cycles with the group's position: group 0 uses 81, group 1 uses 68,
                // group 2 uses 204, group 3 uses 208, group 4 uses 31, and group 5 starts over at
                // 81.
                int slot = pos / 5 % 5;
                int key = 81;
                if (slot == 1) {
                    key = 68;
                } else if (slot == 2) {
                    key = 204;
                } else if (slot == 3) {
                    key = 208;
                } else if (slot == 4) {
                    key = 31;
                } else if (slot == 5) {
                    key = 106;
                }
                // Each 5-digit group is parsed as a decimal number and XORed with the key for its
                // position, which gives one character of the result.
                char decoded = (char) (key ^ (char) Integer.parseInt(temp.substring(pos, pos + 5)));
                buff = buff + Character.toString(decoded);
            }
            // Writing back into the shared array means the column lookups must not run before
            // class initialization has finished.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = buff;
        }
    }

    /**
     * Builds one row from any Contact. Text fields are stored as they are, some flags as Boolean
     * and others as 1/0 Integers, and the category as serialized bytes. Entry-specific values are
     * reached only after the instanceof check, so the casts below cannot fail.
     */
    public static ContentValues toContentValues(Contact key) {
        boolean selectedOrMuted;
        boolean excludeMode = true;
        boolean anonymous = false;
        boolean isEntry = key instanceof Entry;
        ContentValues values = new ContentValues();
        // One column holds two meanings: the selected state for an Entry and the muted state for
        // other contacts. readRecord passes it back to whichever constructor matches the stored
        // type.
        if (isEntry) {
            selectedOrMuted = key.isSelected();
        } else {
            selectedOrMuted = key.isMuted();
        }
        values.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], key.getName());
        values.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], key.getDisplayNickname());
        values.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], key.getJidString());
        values.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], Boolean.valueOf(selectedOrMuted));
        values.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5], Boolean.valueOf(key.isHidden()));
        values.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6], key.getBio());
        values.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7], key.getUsername());
        // Stores the type flag that readRecord later uses to choose between building an Entry and
        // building a plain Contact.
        values.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8], Integer.valueOf(isEntry ? 1 : 0));
        values.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9], Integer.valueOf(key.isInContacts() ? 1 : 0));
        values.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10], Integer.valueOf(key.isInvited() ? 1 : 0));
        // Stores 1 only when the key is an Entry whose isHidden2() is true. Any other contact gets
        // 0.
        values.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11], Integer.valueOf((!isEntry || !((Entry) key).isHidden2()) ? 0 : 1));
        values.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[12], Integer.valueOf(key.isHighlighted() ? 1 : 0));
        if (key.isAnonymous()) {
            anonymous = true;
        }
        values.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[13], Integer.valueOf(anonymous ? 1 : 0));
        values.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[14], Integer.valueOf(key.getUnreadCount()));
        values.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[15], Boolean.valueOf(key.hasPhoto()));
        values.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[16], key.getAvatar());
        values.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[17], Boolean.valueOf(key.isPending()));
        values.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[18], Integer.valueOf((!isEntry || !((Entry) key).isShowAll()) ? 0 : 1));
        // Non-Entry contacts get a null label.
        values.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[19], isEntry ? ((Entry) key).getLabel() : null);
        // excludeMode starts as true and is cleared unless the key is an Entry reporting exclude
        // mode. The net result is 1 only for such entries.
        if (!isEntry || !((Entry) key).isExcludeMode()) {
            excludeMode = false;
        }
        values.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[20], Integer.valueOf(excludeMode ? 1 : 0));
        // The category is stored in serialized form, and readRecord deserializes it as a
        // ContactCategory.
        values.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[21], SerializationHelper.serialize(key.getCategory()));
        return values;
    }

    public MessageCursor(Cursor c) {
        super(c);
    }

    /**
     * Rebuilds the contact at the cursor's current position without moving the cursor. Callers
     * step through rows themselves and get null once the cursor is past the last row.
     */
    final Contact readRecord() {
        if (isAfterLast()) {
            return null;
        }
        String name = getStringByName(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        String displayNickname = getStringByName(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
        String jid = getStringByName(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
        boolean showAll = getBooleanByName(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[18]);
        boolean hidden = getBooleanByName(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]);
        boolean selectedOrMuted = getBooleanByName(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]);
        boolean isEntry = getBooleanByName(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8]);
        boolean inContacts = getBooleanByName(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9]);
        boolean hidden2 = getBooleanByName(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11]);
        boolean invited = getBooleanByName(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10]);
        boolean highlighted = getBooleanByName(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[12]);
        boolean anonymous = getBooleanByName(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[13]);
        int unreadCount = getIntByName(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[14]);
        // The stored jid string is parsed into the Coordinate that both constructors take as their
        // identity.
        Coordinate coordinate = Coordinate.parse(jid);
        boolean hasPhoto = getBooleanByName(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[15]);
        byte[] avatar = getBlobByName(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[16]);
        boolean pending = getBooleanByName(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[17]);
        boolean excludeMode = getBooleanByName(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[20]);
        String label = getStringByName(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[19]);
        String username = getStringByName(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7]);
        String bio = getStringByName(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]);
        // The category column is deserialized for every row, even though only the plain Contact
        // branch applies it.
        ContactCategory category = (ContactCategory) SerializationHelper.deserialize(getBlobByName(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[21]), ContactCategory.class);
        // The type flag written by toContentValues picks the branch. An Entry is built from the
        // coordinate, name, selection, showAll, username, bio and label, with a new empty
        // ListStore.
        if (isEntry) {
            Entry result = new Entry(coordinate, name, new Entry.ListStore(), false, selectedOrMuted, showAll, username, bio, label);
            result.setExcludeMode(excludeMode);
            // A stored hidden2 value of 1 marks the rebuilt Entry hidden. A value of 0 leaves
            // whatever state the constructor set.
            if (hidden2) {
                result.setHidden(true);
            }
            return result;
        }
        // A plain Contact takes the shared flag as muted, plus the contact-only fields such as
        // unread count, avatar bytes and pending state.
        Contact c = new Contact(coordinate, name, displayNickname, selectedOrMuted, hidden, username, bio, inContacts, invited, highlighted, anonymous, unreadCount, hasPhoto, avatar, pending);
        c.setCategory(category);
        return c;
    }
}
