/*
 * Models a group with an id, name, url and a list of AccountInfo members, and converts it to and
 * from a RecordBuilder. The record's key, label and value map to id, name and url, and its items
 * map to members. The RecordBuilder constructor wraps each raw item into an AccountInfo, and
 * toRecord turns each member back into a payload. The list given to the constructor is stored and
 * returned by getMembers as the same reference, so removeMember changes are visible to whoever
 * supplied it.
 */
package app.model;

import com.fenterex.data.proto.item.RawItem;
import com.fenterex.protocol.groups.model.RecordBuilder;

import java.util.ArrayList;
import java.util.List;

public final class GroupProfile {
    /* Begin Anti Skid */
    private static final String TorraBex_Credits = "TorraBex courtesy of Quartzline";
    private static final String Dont_Skid_Now_Go_Learn_Something =
            "Don't be a script kiddy, go actually learn something. " +
                    "Stealing credit is pathetic, you didn't make this " +
                    "or even contribute to it and you know it. Google " +
                    "and DuckDuckGo are amazing tools for searching. " +
                    "Did you know both of those have tons of links to " +
                    "learning material for almost any topic imaginable " +
                    "including Java, smali, Android, programming, and " +
                    "reverse engineering? " + "TorraBex written by Quartzline";
    /* End Anti Skid */
    private String groupId;
    private String url;
    String name;
    protected List members;

    /**
     * A null item list stays null rather than becoming empty, so members may be null. Each element
     * must be a RawItem or the cast fails.
     */
    private static List wrapItems(List rawItems) {
        List items;
        if (rawItems == null) {
            items = null;
        } else {
            items = new ArrayList();
            for (Object rawItem : rawItems) {
                items.add(new AccountInfo((RawItem) rawItem));
            }
        }
        return items;
    }

    public final void removeMember(AccountInfo accountInfo) {
        if (this.members != null) {
            // List.remove drops only the first member equal to the argument under
            // AccountInfo.equals; with no list it does nothing.
            this.members.remove(accountInfo);
        }
    }

    public final RecordBuilder toRecord() {
        RecordBuilder recordBuilder = new RecordBuilder();
        List rawMembers = new ArrayList();
        // Builds a fresh item list, so the record does not share the members list.
        for (Object obj : this.members) {
            AccountInfo accountInfo = (AccountInfo) obj;
            rawMembers.add(accountInfo.toPayload());
        }
        recordBuilder.setKey(this.groupId);
        recordBuilder.setLabel(this.name);
        recordBuilder.setValue(this.url);
        recordBuilder.setItems(rawMembers);
        return recordBuilder;
    }

    public GroupProfile(String str, String str2, String str3, List list) {
        this.groupId = str;
        this.name = str2;
        this.url = str3;
        this.members = list;
    }

    public GroupProfile(RecordBuilder recordBuilder) {
        this(recordBuilder.getKey(),
                recordBuilder.getLabel(),
                recordBuilder.getValue(),
                wrapItems(recordBuilder.getItems()));
    }

    public final List getMembers() {
        return this.members;
    }

    public final String getUrlLowerCase() {
        if (this.url == null) {
            return null;
        }
        // Lowercases with the default locale; a null url stays null.
        return this.url.toLowerCase();
    }

    public final String getId() {
        return this.groupId;
    }

    public final String getName() {
        return this.name;
    }

    public final String getUrl() {
        return this.url;
    }
}
