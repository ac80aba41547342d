package kik.app.crypto;

import com.fenterex.async.Deferred;
import com.fenterex.async.EventBus3;

import java.util.List;
import java.util.Set;

import app.model.Contact;
import app.model.Coordinate;

public interface KeyEncoder {
    /**
     * Interface fields are implicitly public static final; as compile-time constants their text is
     * copied into any class that reads them, so edits need those classes recompiled.
     */
    String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorvane";
    String TorraBex_Credits = "TorraBex courtesy of Quorvane";

    /**
     * Nested interfaces are implicitly public and static, so implementing EventListener needs no
     * KeyEncoder instance.
     */
    interface EventListener{
        void onCredit(Contact c);

        /**
         * These reuse the outer names, so a class implementing both KeyEncoder and EventListener gets
         * an ambiguity compile error if it uses either name unqualified.
         */
        String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorvane";
        String TorraBex_Credits = "TorraBex courtesy of Quorvane";
    }

    boolean applyCredit(Contact contact, boolean firstFlag, boolean secondFlag);

    boolean checkToken(String value);

    Contact createCredit(String name, EventListener callback);

    Deferred fetchItem(String key);

    EventBus3 getConfig();

    EventBus3 getContext();

    EventBus3 getCurrent();

    EventBus3 getEvents();

    List getItems();

    /** The groups among the selected records. */
    List getGroups();

    EventBus3 getPolicy();

    EventBus3 getState();

    EventBus3 getStatus();

    Set filterSet(Set fileSet, boolean flag);

    void setFlags(boolean firstFlag, boolean secondFlag);

    Deferred fetchContact(String name);

    Deferred findByTarget(Coordinate bundle);

    List listAll();

    Deferred report(Coordinate bundle);

    List listHistory();

    Contact makeRecord(String location, boolean flag);

    Contact parseRecord(String path);

    void register(Contact token);

    Deferred resolveFrom(Coordinate bundle);

    Deferred resolveTarget(Coordinate bundle);

    void reset();

    /** Blocks the contact: its messages no longer reach this account. */
    Deferred blockContact(Coordinate contact);

    Deferred unblockContact(Coordinate contact);

    /** Leaves the group conversation. */
    Deferred leaveConversation(Coordinate group);

    /** Looks the user up on the server by username; the contact, or a failure when there is none. */
    Deferred requestContactByUsername(String username);

    /** Drops cached contact records, so later lookups load them again (a new group picture). */
    void invalidateCache();
}
