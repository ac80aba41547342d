package kik.pikik2ghl.chat.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.fenterex.android.MetricsStore;
import com.fenterex.async.Deferred;
import com.fenterex.async.EventBus3;
import com.fenterex.async.TaskChangeNotifier;
import com.google.inject.Injector;
import com.mixpanel.android.mpmetrics.RecordingMixpanel;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowCamera;

import app.SessionManager;
import kik.pikik2ghl.R;
import app.cache.TorraBexService;
import app.crypto.DataStore;
import app.crypto.SecureChannel;
import app.crypto.TaskScheduler;
import app.model.Candidate;
import app.model.EntryCache;
import kik.app.chat.conversation.TabPoolManager;
import kik.app.crypto.KeyEncoder;
import kik.app.crypto.ProfileManager;

/** The chat screen: a typed text goes out to its conversation; the media button opens and closes the tray. */
@RunWith(RobolectricTestRunner.class)
public class KikChatFragmentTest {
    private static final String JID = "bob_x@talk.example";

    private final List<Candidate> sent = new ArrayList<>();
    private final List<String> deleted = new ArrayList<>();
    private final List<Boolean> typing = new ArrayList<>();
    private final Map<String, TaskChangeNotifier> buses = new HashMap<>();
    private final EntryCache conversation = new EntryCache(JID);

    @SuppressWarnings("unchecked")
    private <T> T service(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (m.getName().equals("openEnvelope")) {
                sent.add((Candidate) a[0]);
            }
            if (m.getName().equals("setActive")) {
                typing.add((Boolean) a[1]);
            }
            if (m.getName().equals("deleteRecord")) {
                deleted.add((String) a[0]);
            }
            if (m.getName().equals("loadKey")) {
                return conversation;
            }
            Class<?> r = m.getReturnType();
            if (r == EventBus3.class) {
                return bus(m.getName()).getBus();
            }
            if (r == Deferred.class) {
                return new Deferred();
            }
            if (r == Integer.class) {
                return 0;
            }
            if (r == java.util.Hashtable.class) {
                return new java.util.Hashtable();
            }
            return r == boolean.class ? Boolean.FALSE : r.isPrimitive() && r != void.class ? 0 : null;
        });
    }

    private TaskChangeNotifier bus(String name) {
        if (!buses.containsKey(name)) {
            buses.put(name, new TaskChangeNotifier(this));
        }
        return buses.get(name);
    }

    private MetricsStore metrics;
    private SecureChannel channel;

    private void inject(Object target) throws Exception {
        for (Class<?> c = target.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!field.isAnnotationPresent(com.google.inject.Inject.class)) {
                    continue;
                }
                field.setAccessible(true);
                Class<?> type = field.getType();
                if (field.get(target) == null && (type.isInterface() || type == MetricsStore.class)) {
                    field.set(target, type == MetricsStore.class ? metrics : service(type));
                }
            }
        }
    }

    private static void setField(Object target, Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private KikChatFragment open() throws Exception {
        return open(JID);
    }

    private KikChatFragment open(String jid) throws Exception {
        // Member injection (the bubble adapters, the tray's camera and gallery pages) fills the
        // services these tests stand in for; fields already set are kept.
        // The device has a back camera. CameraFragment counts the cameras once, when its class loads,
        // and a count cannot be reset: Robolectric keeps loaded classes for all tests of one sandbox
        // (same graphics mode), where a screen opened without a camera (KikCardBrowserFragmentTest)
        // fixes it at 0. The camera tests therefore run in the native-graphics sandbox.
        ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());
        KikFragmentBase.setInjector((Injector) Proxy.newProxyInstance(Injector.class.getClassLoader(),
                new Class<?>[]{Injector.class}, (p, m, a) -> {
                    if (m.getName().equals("injectMembers")) {
                        inject(a[0]);
                    }
                    return null;
                }));
        SessionManager session = new SessionManager();
        setField(session, SessionManager.class, "contactStore", service(KeyEncoder.class));
        setField(null, SessionManager.class, "instance", session);

        KikChatFragment chat = new KikChatFragment();
        chat.setArguments(new KikChatFragment.ChatFragmentBuilder().setChatId(jid).getBundle());
        chat.secureChannel = channel != null ? channel : service(SecureChannel.class);
        chat.conversationManager = service(TabPoolManager.class);
        chat.conversationOpener = channel instanceof TabPoolManager ? (TabPoolManager) channel : service(TabPoolManager.class);
        chat.settingsStore = service(DataStore.class);
        metrics = new MetricsStore(new RecordingMixpanel(RuntimeEnvironment.getApplication()),
                service(TorraBexService.class), service(TaskScheduler.class), service(DataStore.class),
                service(ProfileManager.class), RuntimeEnvironment.getApplication().getSharedPreferences("chat", 0));
        chat.eventTracker = metrics;
        chat.enterKeySends = new kik.pikik2ghl.chat.events.SettingsStore(RuntimeEnvironment.getApplication(), null, new Deferred(), service(DataStore.class));
        chat.bubbleColors = new kik.pikik2ghl.chat.theme.BubbleColorManager(RuntimeEnvironment.getApplication(), chat.enterKeySends);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chat).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    @After
    public void endSession() throws Exception {
        setField(null, SessionManager.class, "instance", null);
        KikFragmentBase.setInjector(null);
        OnePhotoMediaStore.videoPath = null;
        setField(null, kik.pikik2ghl.video.ThumbnailCache.class, "sInstance", null); // a sent video's compression built it
    }

    @Test
    public void aTypedTextIsSentToTheConversationAndTypingIsReported() throws Exception {
        KikChatFragment chat = open();
        assertFalse(chat.sendButton.isEnabled());
        chat.messageInput.setText("  hello  ");
        assertTrue(chat.sendButton.isEnabled());
        assertEquals("[true]", typing.toString());
        chat.sendButton.performClick();
        assertEquals(1, sent.size());
        assertEquals("hello", sent.get(0).getDisplayName());
        assertEquals("", chat.messageInput.getText().toString());
        assertFalse(chat.sendButton.isEnabled());
        assertEquals("[true, false]", typing.toString());
    }

    @Test
    public void openingAChatWithAnUnreadMessageMarksItRead() throws Exception {
        app.messaging.sync.TabPoolManager manager = new app.messaging.sync.TabPoolManager(
                service(TaskScheduler.class), null, service(kik.app.crypto.StringStorage.class));
        manager.writeRecord(JID, 1);
        channel = manager;
        open();
        assertEquals(0, manager.getFlags(manager.loadKey(JID)) & 1);
    }

    @Test
    public void openingAChatShowsItsHistory() throws Exception {
        app.messaging.sync.TabPoolManager manager = new app.messaging.sync.TabPoolManager(
                service(TaskScheduler.class), null, service(kik.app.crypto.StringStorage.class));
        manager.openEnvelope(Candidate.createWithAttachment("sent earlier", JID));
        channel = manager;
        KikChatFragment chat = open();
        assertEquals(1, chat.messageAdapter.getCount());
        TextView body = (TextView) chat.listView.getChildAt(0).findViewById(R.id.message_body);
        assertEquals("sent earlier", body.getText().toString());
    }

    @Test
    public void theMediaButtonOpensAndClosesTheTray() throws Exception {
        KikChatFragment chat = open();
        assertEquals(View.GONE, chat._mediaItemArea.getVisibility());
        chat.mediaButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, chat._mediaItemArea.getVisibility());
        assertEquals(KikChatFragment.TrayState.OPEN, chat.trayState);
        assertTrue(chat.toggleButton.isSelected());

        chat.mediaButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(KikChatFragment.TrayState.CLOSED, chat.trayState);
        assertFalse(chat.toggleButton.isSelected());
    }

    @Test
    public void aReceivedMessageShowsInItsBubble() throws Exception {
        KikChatFragment chat = open();
        Candidate received = Candidate.createWithAttachment("hi bob", JID);
        Vector messages = new Vector();
        messages.add(received);
        conversation.rebuildEntries(messages);
        bus("getMessageUpdates").dispatch(conversation);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, chat.messageAdapter.getCount());
        TextView body = (TextView) chat.listView.getChildAt(0).findViewById(R.id.message_body);
        assertEquals("hi bob", body.getText().toString());
    }

    @Test
    public void aMessageArrivingWhileScrolledUpShowsTheNewMessagesButton() throws Exception {
        KikChatFragment chat = open();
        chat.isAtBottom = false;
        bus("getMessageEvents").dispatch(Candidate.createWithAttachment("later", JID));
        bus("getMessageEvents").dispatch(Candidate.createWithAttachment("other chat", "carol@talk.example"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, chat.unreadCount);
        assertEquals(View.VISIBLE, chat._newMessagesButton.getVisibility());
    }

    @Test
    public void theMessageMenuCopiesForwardsAndDeletes() throws Exception {
        KikChatFragment chat = open();
        Candidate message = Candidate.createWithAttachment("copy me", JID);
        chat.setSelectedMessage(message);
        assertTrue(chat.onContextItemSelected(new RoboMenuItem(1)));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copy me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(chat.onContextItemSelected(new RoboMenuItem(2)));
        SendToFragment.Builder sendTo = new SendToFragment.Builder();
        sendTo.setBundle(shadowOf(chat.getActivity()).getNextStartedActivity().getExtras());
        assertEquals("copy me", sendTo.getPayload().getString(KikChatFragment.ChatFragmentBuilder.KEY_TEXT));
        assertTrue(chat.onContextItemSelected(new RoboMenuItem(3)));
        assertEquals(message.getSender(), deleted.get(0));
    }

    /** The session's store keeps the files that attaching writes. */
    private void keepFiles() throws Exception {
        DataStore others = service(DataStore.class);
        setField(SessionManager.getInstance(), SessionManager.class, "store", Proxy.newProxyInstance(
                DataStore.class.getClassLoader(), new Class<?>[]{DataStore.class}, (p, m, a) -> {
                    if (!m.getName().equals("createFile")) {
                        return m.invoke(others, a);
                    }
                    java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), (String) a[0]);
                    java.nio.file.Files.write(file.toPath(), (byte[]) a[1]);
                    return file;
                }));
    }

    /** The camera under test: it focuses at once and its shot is a small JPEG. */
    @Implements(android.hardware.Camera.class)
    public static class ShadowPhotoCamera extends ShadowCamera {
        @Implementation
        protected void autoFocus(android.hardware.Camera.AutoFocusCallback callback) {
            callback.onAutoFocus(true, null);
        }

        @Implementation
        protected void takePicture(android.hardware.Camera.ShutterCallback shutter,
                android.hardware.Camera.PictureCallback raw, android.hardware.Camera.PictureCallback jpeg) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    @Test
    @Config(shadows = ShadowPhotoCamera.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoTakenInTheTrayIsSentToTheConversation() throws Exception {
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        KikChatFragment chat = open();
        keepFiles();
        // Under Robolectric the tray's slide ends before its pages are laid out; opened again,
        // the pages are in place and get the chat's receiver.
        for (int i = 0; i < 3; i++) {
            chat.mediaButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        CameraFragment camera = (CameraFragment) chat.mediaTrayAdapter.getItem(0);
        camera.refocusCamera();
        camera._usePhotoButton.performClick();
        org.junit.Assert.assertNotNull(chat.getPendingContentItem());
        chat.sendButton.performClick();
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).getAttachments().lastElement() instanceof kik.app.model.chat.ChatMessageItem);
    }

    @Test
    @Config(shadows = ShadowPhotoCamera.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aVideoRecordedInTheTrayIsSentToTheConversation() throws Exception {
        org.robolectric.shadows.ShadowCamcorderProfile.addProfile(0, android.media.CamcorderProfile.QUALITY_480P,
                org.robolectric.shadows.ShadowCamcorderProfile.createProfile(1, 1, 2, 2000000, 30, 640, 480, 3, 96000, 44100, 1, 1));
        KikChatFragment chat = open();
        for (int i = 0; i < 3; i++) {
            chat.mediaButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        CameraFragment camera = (CameraFragment) chat.mediaTrayAdapter.getItem(0);
        // The recorder writes to the path the store names; the shadow recorder writes nothing, so the file is made here.
        java.io.File video = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "video.mp4");
        java.nio.file.Files.write(video.toPath(), new byte[16]);
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0L,
                android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888));
        kik.app.crypto.StringStorage others = service(kik.app.crypto.StringStorage.class);
        setField(camera, CameraFragment.class, "dataStore", Proxy.newProxyInstance(kik.app.crypto.StringStorage.class.getClassLoader(),
                new Class<?>[]{kik.app.crypto.StringStorage.class}, (p, m, a) ->
                        m.getName().equals("lookupName") ? video.getPath() : m.invoke(others, a)));
        camera._shutterButton.performLongClick(); // held: records; released: shows the preview
        assertTrue(camera.recording);
        camera._shutterButton.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(camera.videoPreviewShown);
        camera._usePhotoButton.performClick();
        chat.sendButton.performClick();
        assertEquals(1, sent.size());
        kik.app.model.chat.ChatMessageItem item = (kik.app.model.chat.ChatMessageItem) sent.get(0).getAttachments().lastElement();
        assertTrue(item.getTextEntries().containsValue(video.getName()));
        // Its preview is the video's first frame, as a JPEG (the other picture is the PNG icon).
        assertTrue(item.getImages().values().stream().anyMatch(b -> b.getData() != null && b.getData()[0] == (byte) 0xFF));
    }

    /** The device's media: one photo, in the camera folder. */
    public static class OnePhotoMediaStore extends android.content.ContentProvider {
        public static String path;
        /** A three-minute video, when set. */
        static String videoPath;

        @Override public boolean onCreate() { return true; }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] columns, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
            if (uri.toString().contains("images")) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = columns[i].equals(android.provider.MediaStore.MediaColumns.DATA) ? path
                            : columns[i].equals(android.provider.MediaStore.MediaColumns.MIME_TYPE) ? "image/jpeg"
                            : columns[i].contains("name") ? "Camera" : (Object) 1L;
                }
                cursor.addRow(row);
            }
            if (uri.toString().contains("video") && videoPath != null) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = columns[i].equals(android.provider.MediaStore.MediaColumns.DATA) ? videoPath
                            : columns[i].equals(android.provider.MediaStore.MediaColumns.MIME_TYPE) ? "video/mp4"
                            : columns[i].equals(android.provider.MediaStore.Video.VideoColumns.DURATION) ? 180000L
                            : columns[i].contains("name") ? "Camera" : (Object) 2L;
                }
                cursor.addRow(row);
            }
            return cursor;
        }
    }

    /** Opens the tray of a chat on a device with one photo; returns the gallery page's grid. */
    private static android.widget.GridView galleryGrid(KikChatFragment chat) throws Exception {
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        }
        OnePhotoMediaStore.path = photo.getPath();
        Robolectric.setupContentProvider(OnePhotoMediaStore.class, android.provider.MediaStore.AUTHORITY);
        for (int i = 0; i < 3; i++) {
            chat.mediaButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (android.widget.GridView) chat.mediaTrayAdapter.getItem(1).getView().findViewById(R.id.gallery_grid);
    }

    @Test
    public void aPhotoPickedInTheGalleryTrayIsSentToTheConversation() throws Exception {
        KikChatFragment chat = open();
        keepFiles();
        android.widget.GridView grid = galleryGrid(chat);
        grid.performItemClick(null, 0, 1L);
        shadowOf(Looper.getMainLooper()).idle();
        org.junit.Assert.assertNotNull(chat.getPendingContentItem());
        chat.sendButton.performClick();
        assertEquals(1, sent.size());
    }

    @Test
    public void aPhotoWaitingInAChatIsSentThereAfterASecondChatPicksItsOwn() throws Exception {
        KikChatFragment first = open();
        keepFiles();
        galleryGrid(first).performItemClick(null, 0, 1L);
        shadowOf(Looper.getMainLooper()).idle();
        kik.app.model.chat.ChatMessageItem firstItem = first.getPendingContentItem();
        // A second chat opens over the first and picks a photo of its own.
        KikChatFragment second = open("carol@talk.example");
        keepFiles();
        galleryGrid(second).performItemClick(null, 0, 1L);
        shadowOf(Looper.getMainLooper()).idle();
        kik.app.model.chat.ChatMessageItem secondItem = second.getPendingContentItem();
        first.sendButton.performClick();
        assertEquals(JID, sent.get(0).getTitle());
        org.junit.Assert.assertSame(firstItem, sent.get(0).getAttachments().lastElement());
        second.sendButton.performClick();
        assertEquals("carol@talk.example", sent.get(1).getTitle());
        org.junit.Assert.assertSame(secondItem, sent.get(1).getAttachments().lastElement());
    }

    @Test
    public void aPhotoHeldInTheGalleryTrayOpensInThePictureViewer() throws Exception {
        KikChatFragment chat = open();
        android.widget.GridView grid = galleryGrid(chat);
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 1L);
        android.content.Intent shown = shadowOf(chat.getActivity()).getNextStartedActivity();
        FragmentActivity viewer = Robolectric.buildActivity(kik.pikik2ghl.chat.activity.FragmentWrapperActivity.class, shown).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPictureFragment picture = null;
        for (android.support.v4.app.Fragment f : viewer.getSupportFragmentManager().getFragments()) {
            if (f instanceof ViewPictureFragment) picture = (ViewPictureFragment) f;
        }
        assertTrue(picture.isLoaded);
        assertEquals(View.VISIBLE, picture.contentImageView.getVisibility());
        org.junit.Assert.assertNotNull(picture.contentImageView.getDrawable());
    }

    @Test
    public void aLongVideoPickedInTheGalleryTrayIsTrimmedAndSent() throws Exception {
        KikChatFragment chat = open();
        keepFiles();
        java.io.File video = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "long.mp4");
        java.nio.file.Files.write(video.toPath(), new byte[16]);
        org.robolectric.shadows.ShadowMediaExtractor.addTrack(org.robolectric.shadows.util.DataSource.toDataSource(video.getPath()),
                android.media.MediaFormat.createVideoFormat("video/avc", 320, 240), new byte[4096]);
        OnePhotoMediaStore.videoPath = video.getPath();
        android.widget.GridView grid = galleryGrid(chat);
        int position = 0;
        while (!video.getPath().equals(((android.database.Cursor) grid.getAdapter().getItem(position))
                .getString(((android.database.Cursor) grid.getAdapter().getItem(position)).getColumnIndex(android.provider.MediaStore.MediaColumns.DATA)))) {
            position++;
        }
        // Three minutes is over the limit: the trimmer opens, and keeps the first two.
        grid.performItemClick(null, position, 2L);
        android.content.Intent shown = shadowOf(chat.getActivity()).getNextStartedActivity();
        FragmentActivity trimmer = Robolectric.buildActivity(kik.pikik2ghl.chat.activity.FragmentWrapperActivity.class, shown).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        trimmer.findViewById(R.id.trim_video_button).performClick();
        for (int i = 0; i < 200 && chat.getPendingContentItem() == null; i++) {
            Thread.sleep(20L);
            shadowOf(Looper.getMainLooper()).idle();
        }
        chat.sendButton.performClick();
        assertEquals(1, sent.size());
        kik.app.model.chat.ChatMessageItem item = (kik.app.model.chat.ChatMessageItem) sent.get(0).getAttachments().lastElement();
        assertFalse(item.getTextEntries().containsValue(video.getName()));
    }
}
