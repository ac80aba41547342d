package stubs;

import static org.junit.Assert.*;
import static stubs.MessagingThroughStubTest.await;

import com.fenterex.async.AbstractCallback;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.SessionManager;
import app.config.xml2.RosterChange;
import app.config.xml2.TokenHandler;
import app.config.xml2.XmlElement;
import app.config.xml2.XmlSettings;
import app.crypto.StorageBackend;
import app.error.ReportProvider;
import app.model.Article;
import app.model.Coordinate;
import kik.app.model.Entry;
import kik.pikik2ghl.AppContext;

/**
 * The app's group manager through the stand-in: a public group is created with a second account as
 * member, the member is promoted, the group renamed, and the member leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsThroughStubTest {
    @Test
    public void aGroupKeepsItsMembersAndAdmins() throws Exception {
        SessionManager session = AppContext.getApp();
        ReportProvider server = session.getReportProvider();
        ChatServer chat = AppSessionThroughStubTest.startServer(server.getRetries());
        try {
            String hash = session.getTextTransform().transformText("secret");
            MessagingThroughStubTest.register(server, "alice", hash);
            kik.pikik2ghl.net.communicator.SessionManager bob = new kik.pikik2ghl.net.communicator.SessionManager(server,
                    MessagingThroughStubTest.register(server, "bob", "a94a8fe5"), null);
            bob.start2();
            session.applyConfig(new Coordinate("alice", server.getMode(), null), hash, true);
            String aliceJid = "alice@" + server.getMode();
            String bobJid = "bob@" + server.getMode();
            StorageBackend groups = session.getStorageBackend();

            Entry group = (Entry) await(groups.createFile("Team", "#team", null,
                    Collections.singletonList(session.getContactStore().makeRecord(bobJid, true))));
            assertEquals(Collections.singletonList(bobJid), group.getItems()); // the others
            assertEquals(Boolean.FALSE, await(groups.openStream("#team")));

            BlockingQueue<Object> promoted = new ArrayBlockingQueue<>(1);
            groups.writeFile(bobJid, group.getJidString(), new AbstractCallback<Object>() {
                public void onValue(Object v) { promoted.offer(v); }
                public void onFailure(Throwable e) { promoted.offer(e); }
            });
            assertTrue(promoted.poll(5, TimeUnit.SECONDS) instanceof TokenHandler);
            assertEquals(Collections.singletonList(bobJid), groups.resolvePath(group.getJidString(), false).getAdmins());

            await(groups.renameFile(group.getJidString(), "Crew"));
            Article found = (Article) await(groups.openFile("#team"));
            assertEquals("Crew", found.getDescription());
            assertEquals(group.getJidString(), found.getUrl());

            assertTrue(await(bob.submitTask(new RosterChange(RosterChange.LEAVE, group.getJid()))) instanceof RosterChange);
            XmlElement members = XmlElement.members(group.getJidString());
            await(session.getTimer().submitTask(members));
            assertEquals(Collections.emptyList(), members.getChildren());
            XmlSettings roster = new XmlSettings(0L, false, null);
            await(bob.submitTask(roster));
            assertEquals(Collections.singletonList(group.getJid()), roster.getRemovedGroups());

            bob.pause();
            session.getTimer().pause();
        } finally {
            chat.close();
        }
    }
}
