package kik.pikik2ghl.chat.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.StringVault;
import app.crypto.TextTransform;
import app.model.Contact;
import com.fenterex.cache2.ImageCacheManager;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import app.model.Coordinate;
import kik.app.model.Entry;
import kik.pikik2ghl.R;

/** A group's members, as its admin sees them: the users picked from add go to the group service. */
@RunWith(RobolectricTestRunner.class)
public class GroupMembersTest {
    static final String GROUP = "1100_g@groups.talk.example";
    private final ScreenHost host = new ScreenHost();
    private FragmentActivity activity;

    /** Answers the session's contact lookups with the group (me an admin, bob a member, carol banned) and people. */
    static ScreenHost group(ScreenHost host) {
        final Entry group = new Entry(new Coordinate("1100_g", "groups.talk.example", null), "Team",
                new Entry.ListStore(new ArrayList(Arrays.asList("bob@talk.example")), new ArrayList(Arrays.asList("carol@talk.example")), new HashSet()),
                false, true, true, null, null, null);
        final ScreenHost.Answer people = host.people().answers.get("KeyEncoder.makeRecord");
        host.answers.put("KeyEncoder.makeRecord", new ScreenHost.Answer() {
            public Object answer(Object[] args) throws Throwable { return args[0].equals(GROUP) ? group : people.answer(args); }
        });
        host.answers.put("KeyEncoder.parseRecord", people); // a username picked
        // The string store holds the signed-in account and the people the pickers list.
        host.answers.put("TextTransform.transformText", new ScreenHost.Answer() {
            public Object answer(Object[] args) { return args[0]; }
        });
        ImageCacheManager store = new ImageCacheManager(RuntimeEnvironment.getApplication(), host.fake(TextTransform.class), host.executor);
        final Contact dave = new Contact(new Coordinate("dave", "talk.example", null), "dave", "dave", false, "dave_x", null, true);
        store.storeContacts(Arrays.asList(dave));
        host.answers.put("KeyEncoder.getItems", new ScreenHost.Answer() {
            public Object answer(Object[] args) { return new ArrayList(Arrays.asList(dave)); }
        });
        host.strings = store;
        host.start();
        StringVault.exportCredentials(new Coordinate("me", "talk.example", null), "me", "pw", "pw", store);
        return host;
    }

    @Before
    public void openTheMembers() {
        group(host);
        activity = (FragmentActivity) host.open(new KikGroupMembersListFragment.GroupMembersArgs().setGroupId(GROUP));
    }

    @After
    public void stopSession() {
        host.stop();
    }

    @Test
    public void usersPickedFromAddAreAddedToTheGroup() {
        activity.findViewById(R.id.add_button).performClick();
        ScreenHost.idle();
        android.content.Intent shown = shadowOf(activity).getNextStartedActivity();
        KikPickUsersFragment.Args args = new KikPickUsersFragment.Args();
        args.setBundle(shown.getExtras());
        assertEquals(48, args.getSelectionLimit()); // 50 with bob and carol already in

        android.app.Activity picker = Robolectric.buildActivity(kik.pikik2ghl.chat.activity.FragmentWrapperActivity.class, shown).setup().get();
        ScreenHost.idle();
        ListView people = (ListView) picker.findViewById(R.id.compose_list);
        String rows = ScreenHost.rowsOf(people.getAdapter(), people);
        for (int i = 0; i < people.getCount(); i++) {
            android.view.View row = people.getAdapter().getView(i, null, people);
            if (ScreenHost.textOf(row).contains("dave")) people.performItemClick(row, i, i);
        }
        picker.findViewById(R.id.ok_button).performClick();
        ScreenHost.idle();
        Object[] added = host.callsTo("StorageBackend.mountVolume").get(0);
        assertEquals(GROUP, ((Entry) added[0]).getJidString());
        assertEquals(rows, "dave@talk.example", ((Contact) ((java.util.List) added[1]).get(0)).getJidString());
    }
}
