package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import app.SessionManager;
import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.activity.ChatActivityHelper;
import kik.pikik2ghl.chat.fragment.KikChatFragment;
import kik.pikik2ghl.chat.fragment.KikFragmentBase;

/**
 * The chat screen as the app builds it, signed in to the stand-in: a text typed and sent reaches the
 * other client, and the other client's message shows in its bubble.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenThroughStubTest {
    private AliceAndBob pair;
    private ChatServer chat;
    private SessionManager session;
    private kik.pikik2ghl.net.communicator.SessionManager bob;

    @Before
    public void signIn() throws Exception {
        KikFragmentBase.setInjector(null); // the screens use this app's injector
        pair = new AliceAndBob();
        session = pair.session;
        chat = pair.chat;
        bob = pair.bob;
    }

    @After
    public void signOut() throws Exception {
        pair.close();
        KikFragmentBase.setInjector(null);
        java.lang.reflect.Field cache = kik.pikik2ghl.video.ThumbnailCache.class.getDeclaredField("sInstance");
        cache.setAccessible(true);
        cache.set(null, null); // built on this app's injector
    }

    /** Opens the chat with bob as the app does. */
    private Activity openChatWithBob() throws Exception {
        String bobJid = "bob@" + session.getReportProvider().getMode();
        Intent open = ChatActivityHelper.createBuilder(new KikChatFragment.ChatFragmentBuilder().setChatId(bobJid),
                RuntimeEnvironment.getApplication()).createIntent();
        Activity screen = Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void aTextSentFromTheChatScreenReachesTheOtherClient() throws Exception {
        Activity screen = openChatWithBob();
        ((EditText) screen.findViewById(R.id.chat_message_input)).setText("hello bob");
        screen.findViewById(R.id.chat_send_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        MessagingThroughStubTest.Read atBob = pair.bobInbox.poll(5, TimeUnit.SECONDS);
        assertEquals(Boolean.TRUE, atBob.typing()); // alice started typing
        atBob = pair.bobInbox.poll(5, TimeUnit.SECONDS);
        assertEquals("hello bob", atBob.text());
        assertEquals(Boolean.FALSE, pair.bobInbox.poll(5, TimeUnit.SECONDS).typing()); // the input is empty again
    }

    @Test
    public void typingIsToldAgainAfterTheInputWasEmptied() throws Exception {
        EditText input = (EditText) openChatWithBob().findViewById(R.id.chat_message_input);
        for (String text : new String[] { "h", "", "h" }) {
            input.setText(text);
        }
        for (Boolean typing : new Boolean[] { true, false, true }) {
            assertEquals(typing, pair.bobInbox.poll(5, TimeUnit.SECONDS).typing());
        }
    }

    @Test
    public void aVideoSentFromTheChatGoesOutAndIsCompressedForItsUpload() throws Exception {
        // A video as the camera attaches it, handed to the chat as a shared item is; the chat sends it as it opens.
        java.io.File video = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        java.nio.file.Files.write(video.toPath(), new byte[16]);
        kik.app.model.chat.ChatMessageItem clip = kik.pikik2ghl.app.cache.ShareHelper.attachVideoFile(
                Robolectric.buildActivity(Activity.class).setup().get(), video.getPath(), "clip-1");
        clip.getImages().clear(); // its preview pictures: the bubble reads pixels, which legacy graphics lacks
        kik.pikik2ghl.app.cache.ShareHelper.setCurrent(clip, false, null);
        String bobJid = "bob@" + session.getReportProvider().getMode();
        Intent open = ChatActivityHelper.createBuilder(new KikChatFragment.ChatFragmentBuilder().setChatId(bobJid).setAutoSend(true),
                RuntimeEnvironment.getApplication()).createIntent();
        Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup();
        assertEquals(clip, ((app.model.Candidate) session.getSecureChannel().loadKey(bobJid).getMessages().get(0)).getAttachments().lastElement());
        // Its file goes to the transcoder (MediaExtractor, MediaCodec, GL, MediaMuxer); Robolectric has no encoder
        // input surface, so the compression fails, and the upload's callback tells the user.
        for (int i = 0; i < 50 && org.robolectric.shadows.ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(100L);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.something_went_wrong_try_again),
                shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void theOtherClientTypingShowsInTheChat() throws Exception {
        Activity screen = openChatWithBob();
        android.widget.TextView status = (android.widget.TextView) screen.findViewById(R.id.chat_status);
        for (boolean typing : new boolean[] { true, false }) {
            app.model.Candidate flag = app.model.Candidate.createText("alice@" + session.getReportProvider().getMode());
            flag.setPayload(new byte[16]);
            flag.addAttachment(new app.cache.entry.FlagFilter(typing));
            MessagingThroughStubTest.await(bob.submitTask(new app.config.xml2.EncryptedPayload(flag)));
            for (int i = 0; i < 50 && (status.getVisibility() == android.view.View.VISIBLE) != typing; i++) {
                Thread.sleep(100L);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(typing ? screen.getString(R.string.is_typing_) : "", status.getText().toString());
        }
        assertEquals(0, session.getSecureChannel().findSession("bob@" + session.getReportProvider().getMode()).getMessages().size());
    }

    @Test
    public void theOtherClientsMessageShowsInItsBubble() throws Exception {
        Activity screen = openChatWithBob();
        MessagingThroughStubTest.await(bob.submitTask(new app.config.xml2.EncryptedPayload(
                app.model.Candidate.createWithAttachment("hi alice", "alice@" + session.getReportProvider().getMode()))));
        android.widget.ListView list = (android.widget.ListView) screen.findViewById(R.id.chat_message_list);
        for (int i = 0; i < 50 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(100L);
            shadowOf(Looper.getMainLooper()).idle();
        }
        android.view.View bubble = list.getAdapter().getView(0, null, list);
        assertEquals("hi alice", ((android.widget.TextView) bubble.findViewById(R.id.message_body)).getText().toString());
    }

    @Test
    public void aPictureTheOtherClientSendsReachesTheChat() throws Exception {
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The picture as the camera makes it, sent by bob with the app's own message writer.
        kik.app.model.chat.ChatMessageItem picture = kik.pikik2ghl.app.cache.ShareHelper.attachBytes(
                Robolectric.buildActivity(Activity.class).setup().get(), jpeg.toByteArray());
        app.model.Candidate message = app.model.Candidate.createText("alice@" + session.getReportProvider().getMode());
        message.addAttachment(picture);
        message.setPayload(new byte[16]); // a per-message key, as the app's messages carry
        MessagingThroughStubTest.await(bob.submitTask(new app.config.xml2.EncryptedPayload(message)));
        // The conversation the chat with bob shows (its bubbles' pictures decode only with native
        // graphics, whose sandbox the camera tests keep to themselves).
        String bobJid = "bob@" + session.getReportProvider().getMode();
        java.util.List shown = session.getSecureChannel().loadKey(bobJid).getMessages();
        for (int i = 0; i < 50 && shown.isEmpty(); i++) {
            Thread.sleep(100L);
            shown = session.getSecureChannel().loadKey(bobJid).getMessages();
        }
        kik.app.model.chat.ChatMessageItem content = (kik.app.model.chat.ChatMessageItem) ((app.model.Candidate) shown.get(0)).getAttachments().lastElement();
        assertEquals(picture.getKey(), content.getKey());
        assertEquals(picture.getTextEntries(), content.getTextEntries());
        // The store keeps the pictures as files under the message (the app icon its own).
        assertEquals(picture.getImages().keySet(), content.getImages().keySet());
        org.junit.Assert.assertTrue(picture.getImages().keySet().stream().anyMatch(name -> java.util.Arrays.equals(
                picture.getAttachment(name).getData(), app.crypto2.KeyHolder.getInstance().getEncodedKey(content.getAttachment(name)))));
    }

    /**
     * A photo taken in the chat's tray goes to bob with its address on the app's server (a "/" after the host);
     * the chat server's HTTP side on the app's HTTP port holds it there encrypted with the message's key, and the app's
     * download of that address with that key gives back the sender's file.
     */
    @Test
    @org.robolectric.annotation.Config(shadows = kik.pikik2ghl.chat.fragment.KikChatFragmentTest.ShadowPhotoCamera.class)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the bubble reads the photo's pixels
    public void aPhotoSentFromTheChatIsUploadedEncryptedWhereTheReceiverFetchesIt() throws Exception {
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo()); // a back camera, as KikChatFragmentTest has it
        chat.startLists(session.getReportProvider().getVersion()); // the app's one HTTP address: pictures, lists, files
        Activity screen = openChatWithBob();
        for (int i = 0; i < 3; i++) { // the tray's pages are laid out once it opens again
            screen.findViewById(R.id.chat_media_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (Object page : ((KikChatFragment) ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager().getFragments().get(0))
                .getChildFragmentManager().getFragments()) {
            if (page instanceof kik.pikik2ghl.chat.fragment.CameraFragment) {
                ((kik.pikik2ghl.chat.fragment.CameraFragment) page).refocusCamera(); // focused, it shoots
            }
        }
        screen.findViewById(R.id.use_photo_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.chat_send_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        MessagingThroughStubTest.Read atBob = pair.bobInbox.poll(5, TimeUnit.SECONDS);
        while (app.cache.entry.ConversationFilter.toItem(atBob.getRoot(), 8) == null) { // typing flags
            atBob = pair.bobInbox.poll(5, TimeUnit.SECONDS);
        }
        kik.app.model.chat.ChatMessageItem picture = (kik.app.model.chat.ChatMessageItem) app.cache.entry.ConversationFilter.toItem(atBob.getRoot(), 8);
        org.junit.Assert.assertTrue(picture.getUrl().startsWith("http://127.0.0.1/" + picture.getKey()));
        java.net.HttpURLConnection up = null;
        // Until the upload is kept, a GET of its path gets the server's JSON list instead (a 200 too).
        for (int i = 0; i < 50 && (up == null || up.getResponseCode() != 200 || String.valueOf(up.getContentType()).startsWith("application/json")); i++) {
            Thread.sleep(100L);
            shadowOf(Looper.getMainLooper()).idle();
            up = (java.net.HttpURLConnection) new java.net.URL(picture.getUrl()).openConnection();
        }
        com.fenterex.async.Deferred fetched = session.getStringStorage().createRecord("at-bob", picture.getUrl(), atBob.key(), null);
        for (int i = 0; i < 50 && fetched.getResult() == null; i++) {
            Thread.sleep(100L);
            shadowOf(Looper.getMainLooper()).idle();
        }
        org.junit.Assert.assertArrayEquals(java.nio.file.Files.readAllBytes(session.getDataStore().resolveFile(picture.getKey(), true).toPath()),
                java.nio.file.Files.readAllBytes(((java.io.File) fetched.getResult()).toPath()));
    }

    /** The next screen the activity starts, waited for (up to 5 s) while its posts run. */
    static Intent awaitStarted(Activity from) throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 50 && started == null; i++) {
            Thread.sleep(100L);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(from).getNextStartedActivity();
        }
        return started;
    }

    /** Waits until bob's profile (his name and picture address) has come from the server; it is looked up as his message arrives. */
    private void awaitBobsProfile() throws InterruptedException {
        String bobJid = "bob@" + session.getReportProvider().getMode();
        for (int i = 0; i < 50 && session.getContactStore().makeRecord(bobJid, true).getName() == null; i++) {
            Thread.sleep(100L);
        }
    }

    /** Bob sends content whose file the content stand-in holds; alice taps its bubble in the chat: the viewer it opens downloads it. */
    private Activity tapBobsContent(kik.app.model.chat.ChatMessageItem content, byte[] file) throws Exception {
        ContentServer server = new ContentServer(session.getReportProvider().getVersion()); // on the app's HTTP port
        try {
            String url = kik.pikik2ghl.app.cache.ShareHelper.getContentUrl(content); // where the sender's attach says it is
            java.net.HttpURLConnection up = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            up.setDoOutput(true);
            up.setRequestMethod("POST");
            // The sender's file goes up encrypted with the message's key (its payload), AES-CBC, zero IV.
            javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(new byte[16], "AES"), new javax.crypto.spec.IvParameterSpec(new byte[16]));
            up.getOutputStream().write(aes.doFinal(file));
            assertEquals(200, up.getResponseCode());
            content.getImages().clear(); // its preview pictures: the bubble reads pixels, which legacy graphics lacks
            app.model.Candidate message = app.model.Candidate.createText("alice@" + session.getReportProvider().getMode());
            message.addAttachment(content);
            message.setPayload(new byte[16]); // a per-message key, as the app's messages carry
            MessagingThroughStubTest.await(bob.submitTask(new app.config.xml2.EncryptedPayload(message)));
            java.util.List stored = session.getSecureChannel().loadKey("bob@" + session.getReportProvider().getMode()).getMessages();
            for (int i = 0; i < 50 && stored.isEmpty(); i++) {
                Thread.sleep(100L);
                stored = session.getSecureChannel().loadKey("bob@" + session.getReportProvider().getMode()).getMessages();
            }
            Activity screen = openChatWithBob();
            android.widget.ListView list = (android.widget.ListView) screen.findViewById(R.id.chat_message_list);
            list.getChildAt(list.getChildCount() - 1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(screen).getNextStartedActivity();
            android.support.v4.app.FragmentActivity viewer = (android.support.v4.app.FragmentActivity) Robolectric.buildActivity(
                    Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
            java.lang.reflect.Field saved = kik.pikik2ghl.chat.fragment.ViewPictureFragment.class.getDeclaredField("savedFile");
            saved.setAccessible(true);
            Object shown = viewer.getSupportFragmentManager().getFragments().get(0);
            for (int i = 0; i < 50 && saved.get(shown) == null; i++) {
                Thread.sleep(100L);
                shadowOf(Looper.getMainLooper()).idle();
            }
            org.junit.Assert.assertArrayEquals(file, java.nio.file.Files.readAllBytes(((java.io.File) saved.get(shown)).toPath()));
            return viewer;
        } finally {
            server.close();
        }
    }

    /** ... and its save button puts the picture in the pictures folder. */
    @Test
    public void aPictureBubbleTappedOpensTheViewerWhichDownloadsItAndSavesIt() throws Exception {
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        Activity viewer = tapBobsContent(kik.pikik2ghl.app.cache.ShareHelper.attachBytes(
                Robolectric.buildActivity(Activity.class).setup().get(), jpeg.toByteArray()), jpeg.toByteArray());
        long kept = picturesHolding(jpeg.toByteArray());
        viewer.findViewById(R.id.save_button).performClick();
        assertEquals(kept + 1, picturesHolding(jpeg.toByteArray()));
    }

    /** How many files of the device's shared storage, outside the app's cache, hold these bytes. */
    private static long picturesHolding(byte[] bytes) throws java.io.IOException {
        String cache = RuntimeEnvironment.getApplication().getExternalCacheDir().getPath();
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(android.os.Environment.getExternalStorageDirectory().toPath())) {
            return files.filter(f -> f.toFile().isFile() && !f.startsWith(cache)).filter(f -> {
                try {
                    return java.util.Arrays.equals(bytes, java.nio.file.Files.readAllBytes(f));
                } catch (java.io.IOException e) {
                    return false;
                }
            }).count();
        }
    }

    @Test
    public void aVideoBubbleTappedOpensThePlayerWhichPlaysIt() throws Exception {
        java.io.File video = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        java.nio.file.Files.write(video.toPath(), new byte[16]);
        byte[] clip = "a received clip".getBytes();
        Activity viewer = tapBobsContent(kik.pikik2ghl.app.cache.ShareHelper.attachVideoFile(
                Robolectric.buildActivity(Activity.class).setup().get(), video.getPath(), "clip-2"), clip);
        viewer.findViewById(R.id.video_play_icon).performClick();
        org.robolectric.shadows.ShadowVideoView player = shadowOf((android.widget.VideoView) viewer.findViewById(R.id.video_view));
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, player.getCurrentVideoState());
        String played = android.net.Uri.decode(player.getVideoURIString().substring(kik.pikik2ghl.VideoContentProvider.CONTENT_URI.toString().length()));
        org.junit.Assert.assertArrayEquals(clip, java.nio.file.Files.readAllBytes(new java.io.File(played).toPath()));
    }

    @Test
    public void sendToListsTheConversationWithTheOtherClientAndOpensItsChat() throws Exception {
        MessagingThroughStubTest.await(bob.submitTask(new app.config.xml2.EncryptedPayload(
                app.model.Candidate.createWithAttachment("hi alice", "alice@" + session.getReportProvider().getMode()))));
        for (int i = 0; i < 50 && session.getSecureChannel().listEntries().isEmpty(); i++) {
            Thread.sleep(100L);
        }
        awaitBobsProfile(); // the row shows his name, not "Retrieving…"
        Intent open = ChatActivityHelper.createBuilder(new kik.pikik2ghl.chat.fragment.SendToFragment.Builder().setShouldSend(true),
                RuntimeEnvironment.getApplication()).createIntent();
        Activity screen = Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ListView list = (android.widget.ListView) screen.findViewById(R.id.conversation_list);
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        String name = ((android.widget.TextView) row.findViewById(R.id.conversation_name)).getText().toString();
        org.junit.Assert.assertTrue(name, name.startsWith("bob"));
        // picked, the conversation's chat opens
        list.performItemClick(row, list.getHeaderViewsCount(), list.getHeaderViewsCount());
        shadowOf(Looper.getMainLooper()).idle();
        KikChatFragment.ChatFragmentBuilder chat = new KikChatFragment.ChatFragmentBuilder();
        chat.setBundle(shadowOf(screen).getNextStartedActivity().getExtras());
        assertEquals("bob@" + session.getReportProvider().getMode(), chat.getChatId());
    }

    /** Starts the group Team, #team, on its screen as the app opens it, create tapped typedFor ms after typing. */
    private Activity startTeamOnItsScreen(long typedFor) throws Exception {
        // No group photo was picked: its file does not decode.
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false);
        Intent open = ChatActivityHelper.createBuilder(new kik.pikik2ghl.chat.fragment.KikStartGroupFragment.Arguments().setHashtag(""),
                RuntimeEnvironment.getApplication()).createIntent();
        Activity screen = Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.group_name_edittext)).setText("Team");
        ((EditText) screen.findViewById(R.id.group_tag_edittext)).setText("team");
        for (long t = 0; t < typedFor; t += 100L) {
            Thread.sleep(100L);
            shadowOf(Looper.getMainLooper()).idle();
        }
        screen.findViewById(R.id.start_group_create_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The hashtag was free when typed but bob took it first: the server refuses the creation with 404 and the screen says the hashtag exists. */
    @Test
    public void aHashtagTakenOnTheServerIsToldWhenTheGroupIsCreated() throws Exception {
        MessagingThroughStubTest.await(bob.submitTask(new kik.app.net.xml.SubscriptionResult("Crew", "#team", java.util.Collections.emptyList())));
        Activity screen = startTeamOnItsScreen(0L);
        android.app.AlertDialog shown = awaitDialog();
        assertEquals(screen.getString(R.string.hashtag_already_exists_error_title), shadowOf(shown).getTitle().toString());
    }

    /** Waits up to 5 s for a dialog, idling the main looper. */
    private static android.app.AlertDialog awaitDialog() throws InterruptedException {
        android.app.AlertDialog shown = null;
        for (int i = 0; i < 50 && shown == null; i++) {
            Thread.sleep(100L);
            shadowOf(Looper.getMainLooper()).idle();
            shown = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        }
        return shown;
    }

    /** The hashtag typed is checked on the server once typing stops (1.5 s): bob has it, so create says so at once, asking nothing. */
    @Test
    public void aHashtagIsCheckedOnTheServerAsItIsTyped() throws Exception {
        MessagingThroughStubTest.await(bob.submitTask(new kik.app.net.xml.SubscriptionResult("Crew", "#team", java.util.Collections.emptyList())));
        Activity screen = startTeamOnItsScreen(2500L);
        android.graphics.drawable.Drawable status = ((EditText) screen.findViewById(R.id.group_tag_edittext)).getCompoundDrawables()[2];
        assertEquals(R.drawable.x_color, shadowOf(status).getCreatedFromResId());
        assertEquals(screen.getString(R.string.hashtag_already_exists_error_title),
                shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void aGroupStartedOnItsScreenIsCreatedAndItsChatOpensUnderItsName() throws Exception {
        Activity screen = startTeamOnItsScreen(0L);
        Intent chat = awaitStarted(screen);
        KikChatFragment.ChatFragmentBuilder args = new KikChatFragment.ChatFragmentBuilder();
        args.setBundle(chat.getExtras());
        assertEquals(args.getChatId(), ((kik.app.model.Entry) session.getContactStore().makeRecord(args.getChatId(), false)).getJidString());
        assertEquals(Boolean.FALSE, MessagingThroughStubTest.await(session.getStorageBackend().openStream("#team"))); // taken now
        Activity opened = Robolectric.buildActivity(Class.forName(chat.getComponent().getClassName()).asSubclass(Activity.class), chat).setup().get();
        assertEquals("Team", ((android.widget.TextView) opened.findViewById(R.id.chat_title)).getText().toString());
    }

    @Test
    public void aGroupRenamedFromItsInfoIsRenamedOnTheServer() throws Exception {
        kik.app.model.Entry group = (kik.app.model.Entry) MessagingThroughStubTest.await(session.getStorageBackend().createFile("Team", "#team", null,
                java.util.Collections.singletonList(session.getContactStore().makeRecord("bob@" + session.getReportProvider().getMode(), true))));
        Intent open = ChatActivityHelper.createBuilder(new kik.pikik2ghl.chat.fragment.KikChatInfoFragment.Builder().withJid(group.getJidString()),
                RuntimeEnvironment.getApplication()).createIntent();
        Activity info = Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View row = withText(info.getWindow().getDecorView(), info.getString(R.string.group_change_name));
        for (; !row.hasOnClickListeners(); row = (android.view.View) row.getParent()) { }
        row.performClick();
        Intent rename = shadowOf(info).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(rename.getComponent().getClassName()).asSubclass(Activity.class), rename).setup().get();
        ((EditText) screen.findViewById(R.id.new_groupname_field)).setText("Crew");
        screen.findViewById(R.id.confirm_name_button).performClick();
        app.model.Article found = null;
        for (int i = 0; i < 50 && (found == null || !"Crew".equals(found.getDescription())); i++) {
            Thread.sleep(100L);
            found = (app.model.Article) MessagingThroughStubTest.await(session.getStorageBackend().openFile("#team"));
        }
        assertEquals("Crew", found.getDescription());
    }

    @Test
    public void aUsernameIsFoundOnTheServerAndItsInfoOpens() throws Exception {
        Intent open = ChatActivityHelper.createBuilder(new kik.pikik2ghl.chat.fragment.KikAddContactFragment.ArgsBuilder(),
                RuntimeEnvironment.getApplication()).createIntent();
        Activity screen = Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.new_groupname_field)).setText("bob");
        screen.findViewById(R.id.done_button).performClick();
        Intent info = awaitStarted(screen);
        java.util.List<Object> values = new java.util.ArrayList<Object>();
        for (String key : info.getExtras().keySet()) values.add(info.getExtras().get(key));
        org.junit.Assert.assertTrue(values.toString(), values.contains("bob@" + session.getReportProvider().getMode()));
    }

    @Test
    public void aGroupLeftFromTheConversationsListIsLeftOnTheServer() throws Exception {
        kik.app.model.Entry group = (kik.app.model.Entry) MessagingThroughStubTest.await(session.getStorageBackend().createFile("Team", "#team", null,
                java.util.Collections.singletonList(session.getContactStore().makeRecord("bob@" + session.getReportProvider().getMode(), true))));
        session.getSecureChannel().openEnvelope(app.model.Candidate.createWithAttachment("hi team", group.getJidString()));
        android.support.v4.app.FragmentActivity screen = (android.support.v4.app.FragmentActivity) ContactsThroughStubTest.open(
                new kik.pikik2ghl.chat.fragment.KikConversationsFragment.ConversationsArgsBuilder());
        android.widget.ListView rows = (android.widget.ListView) screen.findViewById(R.id.conversation_list);
        int row = 0;
        while (!(rows.getItemAtPosition(row) instanceof app.model.EntryCache)) row++;
        final android.widget.AdapterView.AdapterContextMenuInfo info = new android.widget.AdapterView.AdapterContextMenuInfo(rows, row, 0);
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            f.onContextItemSelected(new org.robolectric.fakes.RoboMenuItem(6) {
                public android.view.ContextMenu.ContextMenuInfo getMenuInfo() { return info; }
            });
        }
        app.config.xml2.XmlElement members = app.config.xml2.XmlElement.members(group.getJidString());
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100L);
            members = app.config.xml2.XmlElement.members(group.getJidString());
            MessagingThroughStubTest.await(bob.submitTask(members));
            if (members.getChildren().isEmpty()) break;
        }
        assertEquals(java.util.Collections.emptyList(), members.getChildren()); // bob's group has no one else
    }

    /** A group left from its chat info, once confirmed, is left on the server, and its hashtag searched then offers the join screen. */
    @Test
    public void aGroupLeftFromItsInfoIsLeftOnTheServer() throws Exception {
        kik.app.model.Entry group = groupWithBob();
        Intent open = ChatActivityHelper.createBuilder(new kik.pikik2ghl.chat.fragment.KikChatInfoFragment.Builder().withJid(group.getJidString()),
                RuntimeEnvironment.getApplication()).createIntent();
        Activity info = Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View leave = withText(info.getWindow().getDecorView(), info.getString(R.string.leave_group));
        for (; !leave.hasOnClickListeners(); leave = (android.view.View) leave.getParent()) { }
        leave.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        app.config.xml2.XmlElement members = null;
        for (int i = 0; i < 50 && (members == null || !members.getChildren().isEmpty()); i++) {
            Thread.sleep(100L);
            shadowOf(Looper.getMainLooper()).idle();
            members = app.config.xml2.XmlElement.members(group.getJidString());
            MessagingThroughStubTest.await(bob.submitTask(members));
        }
        assertEquals(java.util.Collections.emptyList(), members.getChildren()); // bob's group has no one else
        // its hashtag searched in compose offers the join screen
        Activity compose = ContactsThroughStubTest.open(new kik.pikik2ghl.chat.fragment.KikComposeFragment.Args());
        ((EditText) compose.findViewById(R.id.contacts_compose_to)).setText("#team");
        for (int i = 0; i < 50 && !ContactsThroughStubTest.rows(compose, R.id.compose_list).contains("Team #team"); i++) {
            Thread.sleep(100L);
            shadowOf(Looper.getMainLooper()).idle();
        }
        android.widget.ListView found = (android.widget.ListView) compose.findViewById(R.id.compose_list);
        android.view.View row = withText(found.getAdapter().getView(found.getAdapter().getCount() - 1, null, found), "Team");
        for (; !row.hasOnClickListeners(); row = (android.view.View) row.getParent()) { }
        row.performClick();
        for (int i = 0; i < 50 && shadowOf(compose).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100L);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(kik.pikik2ghl.chat.fragment.KikHashtagChatInfoFragment.class.getName(),
                shadowOf(compose).getNextStartedActivity().getExtras().getString("kik.pikik2ghl.util.FragmentBundle.FragmentClass"));
    }

    /** Bob's message reaches alice, who has not accepted him yet; waits until it is in its conversation. */
    private void bobWrites() throws Exception {
        MessagingThroughStubTest.await(bob.submitTask(new app.config.xml2.EncryptedPayload(
                app.model.Candidate.createWithAttachment("hi alice", "alice@" + session.getReportProvider().getMode()))));
        for (int i = 0; i < 50 && session.getSecureChannel().listEntries().isEmpty(); i++) {
            Thread.sleep(100L);
        }
    }

    /** A message already in the conversation shows when the chat opens; its menu copies, forwards and deletes it. */
    @Test
    public void aMessageInTheHistoryIsCopiedForwardedAndDeletedFromItsMenu() throws Exception {
        bobWrites();
        android.support.v4.app.FragmentActivity screen = (android.support.v4.app.FragmentActivity) openChatWithBob();
        final android.widget.ListView list = (android.widget.ListView) screen.findViewById(R.id.chat_message_list);
        assertEquals(1, list.getAdapter().getCount());
        android.support.v4.app.Fragment chat = screen.getSupportFragmentManager().getFragments().get(0);
        for (int action = 1; action <= 3; action++) {
            chat.onContextItemSelected(new org.robolectric.fakes.RoboMenuItem(action) {
                public android.view.ContextMenu.ContextMenuInfo getMenuInfo() { return new android.widget.AdapterView.AdapterContextMenuInfo(list, 0, 0); }
            });
        }
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) screen.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("hi alice", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(kik.pikik2ghl.chat.fragment.SendToFragment.class.getName(),
                shadowOf(screen).getNextStartedActivity().getExtras().getString("kik.pikik2ghl.util.FragmentBundle.FragmentClass"));
        assertEquals(0, session.getSecureChannel().findSession("bob@" + session.getReportProvider().getMode()).getMessages().size());
        assertEquals(0, list.getAdapter().getCount());
    }

    /** Bob's message forwarded to someone else: send-to's "Share with" row picks carol, her chat opens with it, and sent, it is in her conversation. */
    @Test
    public void aMessageForwardedToSomeoneElseReachesThem() throws Exception {
        String carol = "carol@" + session.getReportProvider().getMode();
        MessagingThroughStubTest.register(session.getReportProvider(), "carol", "c0ffee00");
        MessagingThroughStubTest.await(session.getContactStore().resolveTarget(app.model.Coordinate.parse(carol))); // a contact
        bobWrites();
        android.support.v4.app.FragmentActivity screen = (android.support.v4.app.FragmentActivity) openChatWithBob();
        final android.widget.ListView list = (android.widget.ListView) screen.findViewById(R.id.chat_message_list);
        screen.getSupportFragmentManager().getFragments().get(0).onContextItemSelected(new org.robolectric.fakes.RoboMenuItem(2) {
            public android.view.ContextMenu.ContextMenuInfo getMenuInfo() { return new android.widget.AdapterView.AdapterContextMenuInfo(list, 0, 0); }
        });
        Activity sendTo = ContactsThroughStubTest.open(shadowOf(screen).getNextStartedActivity());
        android.widget.ListView rows = (android.widget.ListView) sendTo.findViewById(R.id.conversation_list);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Activity pick = ContactsThroughStubTest.open(shadowOf(sendTo).getNextStartedActivity());
        ContactsThroughStubTest.tapRow(pick, R.id.compose_list, "carol");
        Intent chat = awaitStarted(sendTo);
        Activity talk = ContactsThroughStubTest.open(chat);
        talk.findViewById(R.id.chat_send_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hi alice", ((app.model.Candidate) session.getSecureChannel().findSession(carol).getMessages().get(0)).getDisplayName());
    }

    /** Bob's chat info, once he wrote and is a contact. */
    private Activity openBobsInfo() throws Exception {
        bobWrites();
        String bobJid = "bob@" + session.getReportProvider().getMode();
        MessagingThroughStubTest.await(session.getContactStore().resolveTarget(app.model.Coordinate.parse(bobJid))); // a contact now
        awaitBobsProfile(); // the screen shows what it holds as it opens
        Intent open = ChatActivityHelper.createBuilder(new kik.pikik2ghl.chat.fragment.KikChatInfoFragment.Builder().withJid(bobJid),
                RuntimeEnvironment.getApplication()).createIntent();
        Activity info = Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
        for (int i = 0; i < 50 && info.findViewById(R.id.mute_cell) == null; i++) {
            Thread.sleep(100L);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return info;
    }

    /** Bob uploads a profile picture as the app does (its upload request on his credentials): alice's chat info of bob shows it, and a tap opens it in the viewer. */
    @Test
    public void thePictureTheOtherClientUploadedShowsOnChatInfoAndOpensInTheViewer() throws Exception {
        String http = chat.startLists(0);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(12, 12, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        kik.pikik2ghl.net.torrabex.ClientMethodKey upload = new kik.pikik2ghl.net.torrabex.ClientMethodKey(http, app.StringVault.load(pair.bobStore));
        upload.setEntity(new org.apache.http.entity.ByteArrayEntity(png.toByteArray()));
        assertEquals(200, new org.apache.http.impl.client.DefaultHttpClient().execute(upload).getStatusLine().getStatusCode());

        Activity info = openBobsInfo();
        assertEquals(12, pictureWidth((android.widget.ImageView) info.findViewById(R.id.profile_pic_big)));
        info.findViewById(R.id.chat_info_picture).performClick();
        Intent viewer = shadowOf(info).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(Class.forName(viewer.getComponent().getClassName()).asSubclass(Activity.class), viewer).setup().get();
        assertEquals(12, pictureWidth((android.widget.ImageView) shown.findViewById(R.id.contact_display_pic)));
    }

    /** The width of the picture the view shows once it has loaded (0: none). */
    static int pictureWidth(android.widget.ImageView view) throws InterruptedException {
        for (int i = 0; i < 50 && (view.getDrawable() == null || view.getDrawable().getIntrinsicWidth() <= 0); i++) {
            Thread.sleep(100L);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the loader hands results on in batches
        }
        return view.getDrawable() == null ? 0 : view.getDrawable().getIntrinsicWidth();
    }

    /** Bob's chat info's "start group with bob" opens start group with him in it; the group made there has him. */
    @Test
    public void aGroupStartedFromAContactsInfoHasThatContact() throws Exception {
        Activity info = openBobsInfo();
        android.view.View row = withText(info.getWindow().getDecorView(), info.getString(R.string.start_group_with, "bob"));
        for (; !row.hasOnClickListeners(); row = (android.view.View) row.getParent()) { }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false); // no group photo picked
        Activity screen = ContactsThroughStubTest.open(shadowOf(info).getNextStartedActivity());
        ((EditText) screen.findViewById(R.id.group_name_edittext)).setText("Team");
        screen.findViewById(R.id.start_group_create_button).performClick();
        Intent chat = awaitStarted(screen);
        KikChatFragment.ChatFragmentBuilder args = new KikChatFragment.ChatFragmentBuilder();
        args.setBundle(chat.getExtras());
        String domain = session.getReportProvider().getMode();
        assertEquals(java.util.Arrays.asList("bob@" + domain), membersAfterAdding(
                (kik.app.model.Entry) session.getContactStore().makeRecord(args.getChatId(), false), 1));
    }

    /** Chat info's mute (until unmuted) mutes the conversation in the session. */
    @Test
    public void chatInfoMutesTheConversation() throws Exception {
        Activity info = openBobsInfo();
        info.findViewById(R.id.mute_cell).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        org.junit.Assert.assertTrue(session.getSecureChannel().findSession("bob@" + session.getReportProvider().getMode()).isEnabled());
    }

    /** Chat info's menu blocks bob once it is confirmed: the server drops his messages to alice. */
    @Test
    public void chatInfosMenuBlocksTheContactOnTheServer() throws Exception {
        Activity info = openBobsInfo();
        info.findViewById(R.id.button_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // report, block
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 50 && session.getContactStore().listAll().isEmpty(); i++) {
            Thread.sleep(100L);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int before = session.getSecureChannel().findSession("bob@" + session.getReportProvider().getMode()).getMessages().size();
        MessagingThroughStubTest.await(bob.submitTask(new app.config.xml2.EncryptedPayload(
                app.model.Candidate.createWithAttachment("again", "alice@" + session.getReportProvider().getMode()))));
        Thread.sleep(500L);
        assertEquals(before, session.getSecureChannel().findSession("bob@" + session.getReportProvider().getMode()).getMessages().size());
    }

    /** A public group bob made, not in alice's roster, found by its hashtag and joined from its info screen (its grid shows bob by name, with the admin badge): the server has alice in it, her info of it counts its two members and marks bob as its admin, and its chat opens with the group, its members and its name as title. */
    @Test
    public void aPublicGroupIsJoinedByItsHashtag() throws Exception {
        kik.app.net.xml.SubscriptionResult made = new kik.app.net.xml.SubscriptionResult("Team", "#team", java.util.Collections.emptyList());
        MessagingThroughStubTest.await(bob.submitTask(made));
        String group = made.getElement().getJidString();
        app.model.Article found = (app.model.Article) MessagingThroughStubTest.await(session.getStorageBackend().openFile("#team"));
        Intent open = ChatActivityHelper.createBuilder(new kik.pikik2ghl.chat.fragment.KikHashtagChatInfoFragment.Builder().withGroup(found),
                RuntimeEnvironment.getApplication()).createIntent();
        Activity info = Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, adminBadge(info, "bob Test").getVisibility()); // bob made it
        android.view.View join = withText(info.getWindow().getDecorView(), info.getString(R.string.join_group));
        for (; !join.hasOnClickListeners(); join = (android.view.View) join.getParent()) { }
        join.performClick();
        Intent chat = awaitStarted(info);
        assertEquals(KikChatFragment.class.getName(), chat.getExtras().getString("kik.pikik2ghl.util.FragmentBundle.FragmentClass"));
        assertEquals(group, chat.getExtras().getString("chat.jid"));
        assertEquals(java.util.Collections.singletonList("bob@" + session.getReportProvider().getMode()), session.getStorageBackend().resolvePath(group, false).getItems());
        app.config.xml2.XmlElement members = app.config.xml2.XmlElement.members(group);
        MessagingThroughStubTest.await(bob.submitTask(members));
        assertEquals(java.util.Collections.singletonList("alice@" + session.getReportProvider().getMode()), members.getChildren());
        // its info counts the server's two members (alice is not among the group's items)
        Activity groupInfo = ContactsThroughStubTest.open(ChatActivityHelper.createBuilder(new kik.pikik2ghl.chat.fragment.KikChatInfoFragment.Builder()
                .withJid(group), RuntimeEnvironment.getApplication()).createIntent());
        assertEquals(info.getString(R.string.group_members_of_max, 2, 50), ((android.widget.TextView) groupInfo.findViewById(R.id.group_count_view)).getText().toString());
        assertEquals(android.view.View.VISIBLE, adminBadge(groupInfo, "bob").getVisibility()); // still bob's group
        Activity opened = Robolectric.buildActivity(Class.forName(chat.getComponent().getClassName()).asSubclass(Activity.class), chat).setup().get();
        assertEquals("Team", ((android.widget.TextView) opened.findViewById(R.id.chat_title)).getText().toString());
    }

    /** The admin badge of the cell of the screen's members grid that shows this name, as the grid's adapter draws its rows. */
    private static android.view.View adminBadge(Activity screen, String name) {
        android.widget.ListView grid = (android.widget.ListView) screen.findViewById(R.id.group_member_grid);
        android.view.View shown = null;
        for (int i = 0; shown == null && i < grid.getAdapter().getCount(); i++) shown = withText(grid.getAdapter().getView(i, null, grid), name);
        return ((android.view.View) shown.getParent()).findViewById(R.id.admin_badge);
    }

    /** Opens the group's members screen as its admin sees it. */
    private android.support.v4.app.FragmentActivity openMembers(kik.app.model.Entry group) throws Exception {
        Intent open = ChatActivityHelper.createBuilder(new kik.pikik2ghl.chat.fragment.KikGroupMembersListFragment.GroupMembersArgs().setGroupId(group.getJidString()),
                RuntimeEnvironment.getApplication()).createIntent();
        android.support.v4.app.FragmentActivity screen = (android.support.v4.app.FragmentActivity) Robolectric.buildActivity(
                Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Taps bob's row on the members screen, picks the menu item and confirms. */
    private void chooseForBob(android.support.v4.app.FragmentActivity screen, int item) {
        android.widget.ListView rows = (android.widget.ListView) screen.findViewById(R.id.group_members_list);
        for (int i = 0; i < rows.getCount(); i++) {
            Object row = rows.getItemAtPosition(i);
            if (row instanceof app.model.Slot && ((app.model.Slot) row).getSource().getJidString().startsWith("bob")) {
                rows.performItemClick(null, i, i);
            }
        }
        screen.getSupportFragmentManager().getFragments().get(0).onContextItemSelected(new org.robolectric.fakes.RoboMenuItem(item));
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the request is sent, its progress shown
    }

    /** The group's members but alice, as the server answers her after adding the given jids, once it has size of them. */
    private java.util.List membersAfterAdding(kik.app.model.Entry group, int size, String... add) throws Exception {
        app.config.xml2.XmlElement members = null;
        for (int i = 0; i < 50 && (members == null || members.getChildren().size() != size); i++) {
            Thread.sleep(100L);
            shadowOf(Looper.getMainLooper()).idle();
            members = app.config.xml2.XmlElement.addMembers(group.getJidString(), java.util.Arrays.asList(add));
            MessagingThroughStubTest.await(session.getTimer().submitTask(members));
        }
        return members.getChildren();
    }

    private kik.app.model.Entry groupWithBob() throws Exception {
        return (kik.app.model.Entry) MessagingThroughStubTest.await(session.getStorageBackend().createFile("Team", "#team", null,
                java.util.Collections.singletonList(session.getContactStore().makeRecord("bob@" + session.getReportProvider().getMode(), true))));
    }

    /** Alice left the group she made and joined it again by its hashtag, so is no admin there now: the server refuses her new name and the screen says why. */
    @Test
    public void aRenameTheServerRefusesShowsItsReason() throws Exception {
        kik.app.model.Entry group = groupWithBob();
        MessagingThroughStubTest.await(session.getContactStore().leaveConversation(group.getJid()));
        app.model.Article found = (app.model.Article) MessagingThroughStubTest.await(session.getStorageBackend().openFile("#team"));
        MessagingThroughStubTest.await(session.getStorageBackend().copyFile("#team", found.getJoinToken()));
        Intent rename = ChatActivityHelper.createBuilder(new kik.pikik2ghl.chat.fragment.KikChangeGroupNameFragment.GroupNameArgs()
                .withGroupName(group.getJidString()), RuntimeEnvironment.getApplication()).createIntent();
        Activity screen = Robolectric.buildActivity(Class.forName(rename.getComponent().getClassName()).asSubclass(Activity.class), rename).setup().get();
        ((EditText) screen.findViewById(R.id.new_groupname_field)).setText("Crew");
        screen.findViewById(R.id.confirm_name_button).performClick();
        android.app.AlertDialog shown = awaitDialog();
        assertEquals(screen.getString(R.string.not_admin_change_name_error), shadowOf(shown).getMessage().toString());
    }

    /** On the group's members screen the admin removes a member: the server's group no longer has them. */
    @Test
    public void aMemberRemovedOnTheMembersScreenLeavesTheGroupOnTheServer() throws Exception {
        kik.app.model.Entry group = groupWithBob();
        chooseForBob(openMembers(group), 3);
        assertEquals(java.util.Collections.emptyList(), membersAfterAdding(group, 0));
    }

    /** The kinds of the members screen's rows, as "jid:KIND". */
    private static java.util.List<String> memberRows(android.support.v4.app.FragmentActivity screen) {
        android.widget.ListView rows = (android.widget.ListView) screen.findViewById(R.id.group_members_list);
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            Object row = rows.getItemAtPosition(i);
            if (row instanceof app.model.Slot) out.add(((app.model.Slot) row).getSource().getJidString().replaceAll("@.*", "") + ":" + ((app.model.Slot) row).getIndex());
        }
        return out;
    }

    /** Bob banned on the members screen shows as banned there (and when it opens again), where his row offers Unban; unbanned, he is gone from it. */
    @Test
    public void theMembersScreenShowsABanAndOffersUnban() throws Exception {
        kik.app.model.Entry group = groupWithBob();
        android.support.v4.app.FragmentActivity screen = openMembers(group);
        chooseForBob(screen, 2);
        for (int i = 0; i < 50 && !memberRows(screen).contains("bob:BANNED"); i++) {
            Thread.sleep(100L);
            shadowOf(Looper.getMainLooper()).idle();
        }
        org.junit.Assert.assertTrue(memberRows(openMembers(group)).contains("bob:BANNED"));
        android.widget.ListView rows = (android.widget.ListView) screen.findViewById(R.id.group_members_list);
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItemAtPosition(i) instanceof app.model.Slot && ((app.model.Slot) rows.getItemAtPosition(i)).getIndex() == app.model.Slot.Kind.BANNED) rows.performItemClick(null, i, i);
        }
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ListView menu = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals(screen.getString(R.string.unban), String.valueOf(menu.getAdapter().getItem(menu.getCount() - 1)));
        chooseForBob(screen, 4);
        for (int i = 0; i < 50 && memberRows(screen).toString().contains("bob"); i++) {
            Thread.sleep(100L);
            shadowOf(Looper.getMainLooper()).idle();
        }
        org.junit.Assert.assertFalse(memberRows(screen).toString(), memberRows(screen).toString().contains("bob"));
    }

    /** Carol is picked on the picker the screen opened, and the server then has her in the group with bob. */
    private void pickCarolAndSeeHerAdded(Activity screen, kik.app.model.Entry group) throws Exception {
        Activity picker = ContactsThroughStubTest.open(shadowOf(screen).getNextStartedActivity());
        ContactsThroughStubTest.tapRow(picker, R.id.compose_list, "carol");
        picker.findViewById(R.id.ok_button).performClick();
        String domain = session.getReportProvider().getMode();
        assertEquals(java.util.Arrays.asList("bob@" + domain, "carol@" + domain), membersAfterAdding(group, 2));
    }

    /** Carol, picked on the members screen's add, is added to the group on the server. */
    @Test
    public void aContactPickedOnTheMembersScreenIsAddedToTheGroupOnTheServer() throws Exception {
        MessagingThroughStubTest.register(session.getReportProvider(), "carol", "5f4dcc3c");
        MessagingThroughStubTest.await(session.getContactStore().requestContactByUsername("carol"));
        kik.app.model.Entry group = groupWithBob();
        android.support.v4.app.FragmentActivity screen = openMembers(group);
        screen.findViewById(R.id.add_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickCarolAndSeeHerAdded(screen, group);
    }

    /** Carol, picked on the add of the group's chat info (its cap of 50 is no count of picks required), is added to the group on the server. */
    @Test
    public void aContactPickedOnChatInfosAddIsAddedToTheGroupOnTheServer() throws Exception {
        MessagingThroughStubTest.register(session.getReportProvider(), "carol", "5f4dcc3c");
        MessagingThroughStubTest.await(session.getContactStore().requestContactByUsername("carol"));
        kik.app.model.Entry group = groupWithBob();
        Activity info = ContactsThroughStubTest.open(new kik.pikik2ghl.chat.fragment.KikChatInfoFragment.Builder().withJid(group.getJidString()));
        android.widget.ListView grid = (android.widget.ListView) info.findViewById(R.id.group_member_grid);
        android.view.View add = null;
        for (int i = 0; add == null; i++) add = withText(grid.getAdapter().getView(i, null, grid), info.getString(R.string.title_add));
        for (; !add.hasOnClickListeners(); add = (android.view.View) add.getParent()) { }
        add.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickCarolAndSeeHerAdded(info, group);
    }

    /** The admin promotes bob (he may then change the group's members), bans him (he cannot be added back) and unbans him (he can). */
    @Test
    public void promoteBanAndUnbanOnTheMembersScreenChangeTheGroupOnTheServer() throws Exception {
        kik.app.model.Entry group = groupWithBob();
        android.support.v4.app.FragmentActivity screen = openMembers(group);
        String domain = session.getReportProvider().getMode();
        chooseForBob(screen, 1);
        Object byBob = null;
        for (int i = 0; i < 50 && (byBob == null || byBob instanceof Throwable); i++) {
            Thread.sleep(100L);
            shadowOf(Looper.getMainLooper()).idle();
            byBob = MessagingThroughStubTest.await(bob.submitTask(new app.config.xml2.XmlItem("carol@" + domain, group.getJidString(), false, false)));
        }
        org.junit.Assert.assertFalse(String.valueOf(byBob), byBob instanceof Throwable);
        chooseForBob(screen, 2);
        assertEquals(java.util.Collections.emptyList(), membersAfterAdding(group, 0));
        assertEquals(java.util.Collections.emptyList(), membersAfterAdding(group, 0, "bob@" + domain));
        chooseForBob(screen, 4);
        assertEquals(java.util.Arrays.asList("bob@" + domain), membersAfterAdding(group, 1, "bob@" + domain));
    }

    /** Opens a contacts screen with bob as a contact and taps his row. */
    private Activity tapBobOn(kik.pikik2ghl.util.FragmentArgsBase args) throws Exception {
        bobWrites();
        MessagingThroughStubTest.await(session.getContactStore().resolveTarget(app.model.Coordinate.parse("bob@" + session.getReportProvider().getMode())));
        Thread.sleep(500L);
        Intent open = ChatActivityHelper.createBuilder(args, RuntimeEnvironment.getApplication()).createIntent();
        Activity screen = Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ListView list = (android.widget.ListView) screen.findViewById(R.id.compose_list);
        for (int i = 0; i < list.getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (withText(row, "bob Test") != null) list.performItemClick(row, i, list.getItemIdAtPosition(i));
        }
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void aContactTappedInComposeOpensTheirChat() throws Exception {
        Activity screen = tapBobOn(new kik.pikik2ghl.chat.fragment.KikComposeFragment.Args());
        KikChatFragment.ChatFragmentBuilder chat = new KikChatFragment.ChatFragmentBuilder();
        chat.setBundle(shadowOf(screen).getNextStartedActivity().getExtras());
        assertEquals("bob@" + session.getReportProvider().getMode(), chat.getChatId());
    }

    /** A group's hashtag in the other client's message, tapped in its bubble, is looked up and opens the group's info. */
    @Test
    public void aHashtagTappedInABubbleOpensTheGroupsInfo() throws Exception {
        MessagingThroughStubTest.await(session.getStorageBackend().createFile("Team", "#team", null,
                java.util.Collections.singletonList(session.getContactStore().makeRecord("bob@" + session.getReportProvider().getMode(), true))));
        Activity screen = openChatWithBob();
        MessagingThroughStubTest.await(bob.submitTask(new app.config.xml2.EncryptedPayload(
                app.model.Candidate.createWithAttachment("join #team", "alice@" + session.getReportProvider().getMode()))));
        android.widget.ListView list = (android.widget.ListView) screen.findViewById(R.id.chat_message_list);
        for (int i = 0; i < 50 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(100L);
            shadowOf(Looper.getMainLooper()).idle();
        }
        android.widget.TextView body = (android.widget.TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.message_body);
        android.text.Spanned text = (android.text.Spanned) body.getText();
        text.getSpans(0, text.length(), kik.pikik2ghl.util.ClickableLinkSpan.class)[0].onClick(body);
        Intent info = awaitStarted(screen);
        String opened = info.getExtras().getString("kik.pikik2ghl.util.FragmentBundle.FragmentClass");
        org.junit.Assert.assertTrue(opened, opened.endsWith("ChatInfoFragment"));
    }

    /** Content shared into the chat with bob (ShareHelper.openChat) is sent at once when its flag says so, else it waits. */
    @Test
    public void sharedContentIsSentAsTheChatOpensOnlyWhenAskedTo() throws Exception {
        bobWrites();
        String bobJid = "bob@" + session.getReportProvider().getMode();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        for (boolean autoSend : new boolean[] { false, true }) {
            kik.pikik2ghl.app.cache.ShareHelper.setCurrent(new kik.app.model.chat.ChatMessageItem("app.example"), false, null);
            kik.pikik2ghl.app.cache.ShareHelper.openChat(bobJid, from, 0, autoSend);
            Intent open = shadowOf(from).getNextStartedActivity();
            int before = session.getSecureChannel().findSession(bobJid).getMessages().size();
            Activity screen = Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(autoSend ? before + 1 : before, session.getSecureChannel().findSession(bobJid).getMessages().size());
            assertEquals(!autoSend, screen.findViewById(R.id.chat_send_button).isEnabled());
        }
    }

    /** Content another app shares in through the app's content link, sent to bob: long-pressed, its menu's Forward hands the content to the chat picked on send-to. */
    @Test
    public void sharedInContentIsLongPressedAndForwardedWithIt() throws Exception {
        bobWrites();
        awaitBobsProfile();
        String token = "app.example" + DeepLinkThroughStubTest.table(Class.forName("kik.pikik2ghl.chat.activity.LandingResultHandler"), "TorraBex_Encrypted_Strings")[2] + "c1";
        Activity landing = Robolectric.buildActivity(kik.pikik2ghl.chat.activity.KikApiLandingActivity.class, new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse(DeepLinkThroughStubTest.link(8, android.net.Uri.encode(token))))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(landing).getNextStartedActivity();
        Activity sendTo = ContactsThroughStubTest.open(pick);
        ContactsThroughStubTest.tapRow(sendTo, R.id.conversation_list, "bob");
        shadowOf(landing).receiveResult(pick, Activity.RESULT_OK, shadowOf(sendTo).getResultIntent());
        Intent open = awaitStarted(landing);
        Activity chat = ContactsThroughStubTest.open(open);
        chat.findViewById(R.id.chat_send_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ListView list = (android.widget.ListView) chat.findViewById(R.id.chat_message_list);
        list.getChildAt(list.getChildCount() - 1).performLongClick();
        android.app.AlertDialog menu = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        int forward = 0;
        while (!chat.getString(R.string.title_forward).equals(String.valueOf(menu.getListView().getAdapter().getItem(forward)))) forward++;
        shadowOf(menu).clickOnItem(forward);
        shadowOf(Looper.getMainLooper()).idle();
        ContactsThroughStubTest.tap(ContactsThroughStubTest.open(shadowOf(chat).getNextStartedActivity()), R.id.conversation_list, "bob")
                .findViewById(R.id.chat_send_button).performClick();
        java.util.List sent = session.getSecureChannel().findSession("bob@" + session.getReportProvider().getMode()).getMessages();
        assertEquals(3, sent.size()); // bob's, the shared content, the forwarded content
        assertEquals(token, ((kik.app.model.chat.ChatMessageItem) ((app.model.Candidate) sent.get(2)).getAttachments().lastElement()).getKey());
    }

    @Test
    public void aNewPersonsFirstMessageShowsTheAcceptCover() throws Exception {
        bobWrites();
        assertEquals(android.view.View.VISIBLE, openChatWithBob().findViewById(R.id.chat_talkto_cover).getVisibility());
    }

    /** Carol added by username and bob accepted on his chat's cover are contacts: compose lists both, and bob's chat is no new person's. */
    @Test
    public void aContactAddedByUsernameOrAcceptedIsInContacts() throws Exception {
        MessagingThroughStubTest.register(session.getReportProvider(), "carol", "c0ffee00");
        Activity add = addOnItsScreen("carol");
        String rows = ContactsThroughStubTest.rows(ContactsThroughStubTest.open(new kik.pikik2ghl.chat.fragment.KikComposeFragment.Args()), R.id.compose_list);
        org.junit.Assert.assertTrue(rows, rows.contains("carol"));
        bobWrites();
        openChatWithBob().findViewById(R.id.talkto_accept).performClick();
        Thread.sleep(500L);
        rows = ContactsThroughStubTest.rows(ContactsThroughStubTest.open(
                new kik.pikik2ghl.chat.fragment.KikConversationsFragment.ConversationsArgsBuilder()), R.id.conversation_list);
        org.junit.Assert.assertTrue(rows, rows.contains("bob") && !rows.contains(add.getString(R.string.new_people)));
    }

    /** Adds the user on the add-contact screen, once his info opens. */
    private static Activity addOnItsScreen(String username) throws Exception {
        Activity add = ContactsThroughStubTest.open(new kik.pikik2ghl.chat.fragment.KikAddContactFragment.ArgsBuilder());
        ((EditText) add.findViewById(R.id.new_groupname_field)).setText(username);
        add.findViewById(R.id.done_button).performClick();
        for (int i = 0; i < 50 && shadowOf(add).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100L);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return add;
    }

    /** Bob wrote to alice, then she adds him by username: he is a contact at once (compose lists him, his chat has no new-person cover). */
    @Test
    public void someoneWhoWroteAndIsAddedByUsernameIsInContacts() throws Exception {
        bobWrites();
        awaitBobsProfile();
        addOnItsScreen("bob");
        String rows = ContactsThroughStubTest.rows(ContactsThroughStubTest.open(new kik.pikik2ghl.chat.fragment.KikComposeFragment.Args()), R.id.compose_list);
        org.junit.Assert.assertTrue(rows, rows.contains("bob"));
        assertEquals(android.view.View.GONE, openChatWithBob().findViewById(R.id.chat_talkto_cover).getVisibility());
    }

    @Test
    public void aReportFromTheConversationsListBlocksOnlyWhenTicked() throws Exception {
        bobWrites();
        android.support.v4.app.FragmentActivity screen = (android.support.v4.app.FragmentActivity) ContactsThroughStubTest.open(
                new kik.pikik2ghl.chat.fragment.KikConversationsFragment.ConversationsArgsBuilder());
        android.widget.ListView rows = (android.widget.ListView) screen.findViewById(R.id.conversation_list);
        int row = 0;
        while (!(rows.getItemAtPosition(row) instanceof app.model.EntryCache)) row++;
        final android.widget.AdapterView.AdapterContextMenuInfo info = new android.widget.AdapterView.AdapterContextMenuInfo(rows, row, 0);
        final String bobJid = "bob@" + session.getReportProvider().getMode();
        for (boolean tick : new boolean[] { false, true }) {
            for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f != null) f.onContextItemSelected(new org.robolectric.fakes.RoboMenuItem(3) {
                    public android.view.ContextMenu.ContextMenuInfo getMenuInfo() { return info; }
                });
            }
            shadowOf(Looper.getMainLooper()).idle();
            android.app.AlertDialog report = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            ((android.widget.CheckBox) report.findViewById(R.id.dialog_checkbox)).setChecked(tick);
            report.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(500L);
            // Bob writes again: his message arrives unless he was blocked.
            int before = session.getSecureChannel().findSession(bobJid).getMessages().size();
            MessagingThroughStubTest.await(bob.submitTask(new app.config.xml2.EncryptedPayload(
                    app.model.Candidate.createWithAttachment("again", "alice@" + session.getReportProvider().getMode()))));
            Thread.sleep(500L);
            assertEquals(tick ? before : before + 1, session.getSecureChannel().findSession(bobJid).getMessages().size());
        }
    }

    @Test
    public void aLeftGroupsInfoGoesToTheConversationsList() throws Exception {
        kik.app.model.Entry group = (kik.app.model.Entry) MessagingThroughStubTest.await(session.getStorageBackend().createFile("Team", "#team", null,
                java.util.Collections.singletonList(session.getContactStore().makeRecord("bob@" + session.getReportProvider().getMode(), true))));
        MessagingThroughStubTest.await(session.getContactStore().leaveConversation(group.getJid()));
        Intent open = ChatActivityHelper.createBuilder(new kik.pikik2ghl.chat.fragment.KikChatInfoFragment.Builder().withJid(group.getJidString()),
                RuntimeEnvironment.getApplication()).createIntent();
        Activity info = Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent list = shadowOf(info).getNextStartedActivity();
        assertEquals(kik.pikik2ghl.chat.fragment.KikConversationsFragment.class.getName(),
                list.getExtras().getString("kik.pikik2ghl.util.FragmentBundle.FragmentClass"));
    }

    /** From the conversations list, compose (its search field and start-a-group row), start group and the group's chat info (through its chat's title) draw their fields, labels and names; the info's grid draws each of the group's four members, and its Add, in a cell of its own. */
    @Test
    public void composeStartGroupAndChatInfoDrawTheirText() throws Exception {
        java.util.List<app.model.Contact> members = new java.util.ArrayList<>();
        for (String user : new String[] { "bob", "carol", "dave" }) {
            if (!user.equals("bob")) MessagingThroughStubTest.register(session.getReportProvider(), user, "5f4dcc3" + user.length());
            members.add(session.getContactStore().makeRecord(user + "@" + session.getReportProvider().getMode(), true));
        }
        kik.app.model.Entry group = (kik.app.model.Entry) MessagingThroughStubTest.await(session.getStorageBackend().createFile("Team", "#team", null, members));
        session.getSecureChannel().openEnvelope(app.model.Candidate.createWithAttachment("hi team", group.getJidString()));
        Activity conversations = ContactsThroughStubTest.open(new kik.pikik2ghl.chat.fragment.KikConversationsFragment.ConversationsArgsBuilder());
        conversations.findViewById(R.id.button_compose).performClick();
        Activity compose = ContactsThroughStubTest.open(awaitStarted(conversations));
        assertDrawn(compose, R.id.contacts_compose_to, R.id.action_label);
        Activity start = ContactsThroughStubTest.tap(compose, R.id.compose_list, compose.getString(R.string.find_people_start_group));
        assertDrawn(start, R.id.group_name_edittext, R.id.group_status_text, R.id.group_status_description_text);
        Activity chat = ContactsThroughStubTest.tap(conversations, R.id.conversation_list, "Team");
        chat.findViewById(R.id.chat_title).performClick();
        RuntimeEnvironment.setQualifiers("+h1000dp"); // tall enough for the members under the info's rows
        Activity info = ContactsThroughStubTest.open(awaitStarted(chat));
        assertDrawn(info, R.id.profile_name, R.id.group_count_view, R.id.mute_primary, R.id.group_member_name);
        // the members' grid: Add, You, bob, carol and dave each drawn in a cell of its own
        android.view.ViewGroup grid = (android.view.ViewGroup) info.findViewById(R.id.group_member_grid);
        String drawn = "";
        for (int row = 0; row < grid.getChildCount(); row++) {
            android.view.View child = grid.getChildAt(row);
            android.view.ViewGroup cells = child instanceof android.view.ViewGroup ? (android.view.ViewGroup) child : new android.widget.LinearLayout(info);
            for (int i = 0; i < cells.getChildCount(); i++) {
                android.view.View cell = cells.getChildAt(i);
                android.widget.TextView name = (android.widget.TextView) cell.findViewById(R.id.group_member_name);
                if (name != null && cell.isShown() && name.getWidth() > 0 && cell.findViewById(R.id.group_member_profile_pic).getWidth() > 0 && cell.getRight() <= cells.getWidth()) drawn += name.getText() + "|";
            }
        }
        assertEquals(info.getString(R.string.title_add) + "|" + info.getString(R.string.title_you) + "|bob|carol|dave|", drawn);
    }

    /** Each view, laid out on its screen, has a height. */
    private static void assertDrawn(Activity screen, int... views) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : views) org.junit.Assert.assertTrue(screen.getResources().getResourceEntryName(id), screen.findViewById(id).getHeight() > 0);
    }

    /** The view under root that shows this text. */
    static android.view.View withText(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            android.view.View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
