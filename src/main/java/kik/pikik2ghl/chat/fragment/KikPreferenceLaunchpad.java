package kik.pikik2ghl.chat.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceScreen;

import com.fenterex.cache.ImageLoader;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import kik.pikik2ghl.R;
import kik.pikik2ghl.callbacks.BitmapRenderer;
import kik.pikik2ghl.chat.activity.ChatActivityHelper;
import kik.pikik2ghl.chat.fragment.settings.KikPreferenceFragment;
import kik.pikik2ghl.util.ProfilePhotoFiles;
import kik.pikik2ghl.widget.preferences.KikProfilePicPreference;

/**
 * The settings root: the preference tree of R.xml.preferences, with the profile picture row on
 * top. Setting a picture picks or takes one, crops it and uploads it; a failed upload can be
 * retried.
 */
public class KikPreferenceLaunchpad extends KikPreferenceFragment implements BitmapRenderer {

    /** The settings root's arguments. */
    public static class Arguments extends ArgsBuilder {
        public Arguments() {
            setLayoutRes(R.xml.preferences);
        }
    }

    /** The settings opened from outside the app (a link or another app). */
    public static final class SettingsSupport extends Arguments {
    }

    /** Set while a picked picture is being cropped; the crop's result then uploads it. */
    public static final class PendingFlag {
        private static volatile boolean active;

        public static void markActive() {
            active = true;
        }

        public static void markInactive() {
            active = false;
        }

        static boolean isActive() {
            return active;
        }
    }

    @Inject
    @Named("ContactImageLoader")
    private ImageLoader contactImageLoader;
    KikDialogFragment progressDialog;
    private KikProfilePicPreference picPreference;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onResume() {
        super.onResume();
        post(new PreferenceLaunchRunnable(this));
    }

    @Override
    protected void onExtraPreferencesLoaded() {
        PreferenceScreen screen = getRootScreen();
        for (int i = 0; screen != null && i < screen.getPreferenceCount(); i++) {
            if (screen.getPreference(i) instanceof KikProfilePicPreference) {
                picPreference = (KikProfilePicPreference) screen.getPreference(i);
                picPreference.setPicSource(contactImageLoader);
                picPreference.setListener(new LaunchpadPreferenceListener(this));
            }
        }
    }

    /** "Set photo" on the profile picture row. */
    static void access$1600(KikPreferenceLaunchpad launchpad) {
        ProfilePhotoFiles.showPhotoPickerDialog(launchpad, launchpad.getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != -1) {
            return;
        }
        if (requestCode == 10334 || requestCode == 10335) {
            ProfilePhotoFiles.startCropFromResult(this, getActivity(), requestCode, data);
        } else if (requestCode == 10336 && PendingFlag.isActive()) {
            uploadProfilePic();
        }
    }

    final void uploadProfilePic() {
        PendingFlag.markInactive();
        ProfilePhotoFiles.UploadPhotoTask task = new ProfilePhotoFiles.UploadPhotoTask();
        progressDialog = new ProgressDialogFragment(getString(R.string.uploading_picture_), true);
        progressDialog.setOnCancelListener(new TaskCancelListener(this, task));
        showDialog(progressDialog);
        task.executeCompat(new BitmapRenderer[] {this});
    }

    /** The upload succeeded. */
    @Override
    public final void draw(Bitmap bitmap) {
        showDialog(null);
        if (picPreference != null) {
            picPreference.refresh();
        }
    }

    /** The upload failed: offer to try again, or drop the picture. */
    @Override
    public final void reset() {
        showDialog(new KikDialogFragment.Builder(getResources()).setTitleRes(R.string.title_error)
                .setMessageRes(R.string.your_request_could_not_be_completed_please_try_again)
                .setPositiveButton(R.string.title_retry, new PreferenceLaunchpadClickListener(this))
                .setNeutralButton(R.string.title_cancel, new DialogConfirmListener(this)).create());
    }

    final void startChat() {
        ChatActivityHelper.createBuilder(new KikConversationsFragment.ConversationsArgsBuilder(), getActivity()).start();
    }

    final void post(Runnable runnable) {
        handler.post(runnable);
    }
}
