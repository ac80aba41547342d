package kik.pikik2ghl.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import kik.pikik2ghl.chat.KikApplication;
import stubs.ChatServer;

/**
 * The README's start: opens the app as a user does. Robolectric creates the manifest's Application,
 * then the launcher activity from the launch intent runs, and every activity it starts in turn.
 * The text on the last screen is printed and the screen is saved as target/start/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = KikApplication.class) // the manifest's own, not the tests' TestKikApplication
public class AppStart {

    @Test
    public void openTheApp() throws Exception {
        ChatServer server = startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            assertTrue(app instanceof KikApplication);

            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity shown = null;
            for (int i = 0; intent != null && i < 5; i++) {
                String name = intent.getComponent().getClassName();
                Class<? extends Activity> type;
                try {
                    type = Class.forName(name).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    System.out.println("Screen " + name + " is not in the build yet");
                    break;
                }
                System.out.println("Opening " + name);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                if (!activity.isFinishing()) {
                    shown = activity;
                }
                intent = shadowOf(activity).getNextStartedActivity();
            }
            if (shown != null) {
                View root = shown.getWindow().getDecorView().getRootView();
                System.out.println("Screen: " + shown.getClass().getName());
                printText(root);
                savePng(root, new File("target/start/screen.png"));
            }
        } finally {
            if (server != null) {
                server.close();
            }
        }
    }

    /** The stand-in chat server on the port of the app's local server setting, when it is free. */
    private static ChatServer startServer() {
        try {
            return new ChatServer(5222);
        } catch (Exception e) {
            System.out.println("Chat server stand-in not started: " + e);
            return null;
        }
    }

    private static void printText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printText(group.getChildAt(i));
            }
        }
    }

    private static void savePng(View root, File file) throws Exception {
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        System.out.println("Screenshot: " + file.getPath());
    }
}
