/*
 * Shows a chooser dialog for sharing the user's profile as a generated image plus invitation text.
 * showShareDialog loads the profile picture, renders a share bitmap, writes it to external storage
 * and lists the apps that handle the share intent, leaving out those in excludedPackages. It then
 * hands the file Uri and texts to ShareTargetClickListener through the dialog adapter. The string
 * table is turned into text once in the static initializer, before any method reads entries 1 to
 * 8.
 */
package kik.pikik2ghl.util;

import kik.app.model.TaskInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.fenterex.android.MetricsStore;
import com.fenterex.view.adapters.ChooserListAdapter;
import com.common.logging.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.R;

public final class ShareDialogHelper {
    private static final String TorraBex_Credits = "TorraBex courtesy of Lanternfox";
    private static final String[] encryptedStrings = { "Only skids can't get plaintext. Credits to Lanternfox.",
        "00236001660006300186000770023800164000610025500015002240016700056",
        "002280016000057001860009200233001710003800251000840022700225000540024800072002260018700059002510007300239",
        "00169001650003600243", "002250016600056002410000700168002240012300231000890022800174000380024000018",
        "002120016700053002300008800167001590003800251000910023800163000490018000126002350016600055002550008800227",
        "00167",
        "0023000161000480023000082002380017100122002530008300243001700005800224000190023000172000320025300082002330022500007002090011500195",
        "00238001620005300243000880016800229" };
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Lanternfox";
    /**
     * Fixed-size list built from entries 1 and 2 and compared against activity package names.
     */
    private static final List excludedPackages;
    // Decodes the string table in place; entry 0 is left as it is.
    static {
        // Starts at 1, so entry 0 keeps its text.
        int index = 1;
        while (index < encryptedStrings.length) {
            final String oleString = encryptedStrings[index];
            String oleFinal = "";
            int position = 0;
            // Reads the entry in groups of five digits. A trailing group shorter than five
            // characters is skipped, and an empty entry becomes "".
            while (position < oleString.length() - 4)
            {
                // Each group is read as a decimal number and cut to a char. A group that isn't
                // numeric throws NumberFormatException, and the class then fails to initialize.
                final char value = (char) Integer.parseInt(oleString.substring(position , (position + 5)));
                int key = 135;
                // The XOR key cycles with the group index: groups 0 to 4 use 135, 207, 84, 148 and
                // 61, then the cycle starts again at group 5.
                switch ((position / 5) % 5){
                    case 1:
                        key = 207;
                        break;
                    case 2:
                        key = 84;
                        break;
                    case 3:
                        key = 148;
                        break;
                    case 4:
                        key = 61;
                        break;
                    case 5:
                        key = 11;
                        break;
                }
                oleFinal += Character.toString((char)(value ^ key));
                position += 5;
            }
            encryptedStrings[index] = oleFinal;
            index++;
        }
        excludedPackages = Arrays.asList(encryptedStrings[1], encryptedStrings[2]);
    }

    /**
     * Receives the share event that is sent when the dialog is opened.
     */
    MetricsStore callback;
    Context context;
    private Bitmap image;

    private ShareDialogHelper(Context context, Bitmap bitmap, MetricsStore metricsStore) {
        this.context = context;
        this.image = bitmap;
        this.callback = metricsStore;
    }

    /**
     * A null bundle or title only shows a "try again" toast. An OutOfMemoryError while building
     * the image logs it, shows a toast and returns with no dialog. The context must be an
     * Activity, because it is cast for ChooserListAdapter.
     */
    public static void showShareDialog(TaskInfo stringBundle, Context context, MetricsStore metricsStore) {
        Bitmap bitmap = null;
        if (!(stringBundle == null || stringBundle.title == null)) {
            try {
                Bitmap profilePicture = BitmapUtils2.loadProfilePicture(stringBundle, context);
                // The profile picture is copied as a mutable bitmap first, so createShareImage can
                // draw on the copy and leave the loaded picture unchanged.
                bitmap = BitmapUtils2.createShareImage(context, stringBundle.title, profilePicture.copy(profilePicture.getConfig(), true));
            } catch (OutOfMemoryError e) {
                Logger2.logError(e);
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(context, R.string.out_of_memory_toast, 0).show();
                return;
            }
            ShareDialogHelper shareDialogHelper = new ShareDialogHelper(context, bitmap, metricsStore);
            // The event is recorded before the dialog is built, so it counts opened dialogs, not
            // completed shares.
            shareDialogHelper.callback.event(encryptedStrings[5]).send();
            // Both texts use the title of the current profile, not the title in the passed bundle.
            String title = AppContext.getApp().getProfileManager().getQueue().title;
            String invitationText = shareDialogHelper.context.getString(R.string.email_invitation_subject, new Object[]{title});
            String downloadText = shareDialogHelper.context.getString(R.string.download_website, new Object[]{title});
            String subject = shareDialogHelper.context.getString(R.string.share_profile_subject);
            String message = invitationText + encryptedStrings[6] + downloadText;
            // May be null, either because there is no bitmap or because writing the file failed.
            // The click listener gets that null as it is.
            Uri saveBitmapToStorage = saveBitmapToStorage(shareDialogHelper.image, title);
            Intent intent = new Intent(encryptedStrings[7]);
            intent.setType(encryptedStrings[8]);
            List<ResolveInfo> queryIntentActivities = shareDialogHelper.context.getPackageManager().queryIntentActivities(intent, 0);
            // Removal happens in place on the list that the chooser adapter then shows.
            filterOutPackages(queryIntentActivities, excludedPackages);
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(shareDialogHelper.context, R.style.KikTheme_Light));
            builder.setTitle(shareDialogHelper.context.getString(R.string.share_popup_title));
            ChooserListAdapter chooserListAdapter = new ChooserListAdapter((Activity) shareDialogHelper.context, queryIntentActivities);
            // The listener gets the helper and the adapter, so a click can be matched to the app
            // chosen.
            builder.setAdapter(chooserListAdapter, new ShareTargetClickListener(shareDialogHelper, chooserListAdapter, saveBitmapToStorage, subject, downloadText, message));
            builder.create().show();
            return;
        }
        Toast.makeText(context, R.string.something_went_wrong_try_again, 0).show();
    }

    private static void filterOutPackages(List list, List excluded) {
        // Removing through the iterator avoids a ConcurrentModificationException while the list is
        // being walked.
        Iterator it = list.iterator();
        while (it.hasNext()) {
            if (excluded.contains(((ResolveInfo) it.next()).activityInfo.packageName)) {
                it.remove();
            }
        }
    }

    private static Uri saveBitmapToStorage(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        // The file name is the profile name plus the suffix in entry 3, so sharing the same name
        // again writes over the earlier file.
        String oleString = Environment.getExternalStorageDirectory() + File.separator + name + encryptedStrings[3];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        File file = new File(oleString);
        try {
            // The return value of createNewFile is ignored, and FileOutputStream truncates a file
            // that already exists.
            file.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                fileOutputStream.write(byteArrayOutputStream.toByteArray());
            } finally {
                // Closing in finally releases the stream even if the write throws. That
                // IOException then reaches the catch below.
                fileOutputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // The Uri is built from entries 4 and 3 plus the name, not from the File. After an
        // IOException null is returned instead.
        return Uri.parse(new StringBuilder(encryptedStrings[4]).append(name).append(encryptedStrings[3]).toString());
    }
}
