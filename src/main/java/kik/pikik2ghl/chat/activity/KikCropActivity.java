/*
 * Screen that lets the user crop an image and save the result as a JPEG. onCreate resolves the
 * image to show from the intent's data URI into targetFile and the path to write from an extra
 * into sourceFile, loads the image into the crop view and wires the buttons; if the file can't be
 * resolved or the image fails to load it shows a toast and finishes. saveCroppedImage writes the
 * crop to sourceFile and finishes with a success result, and onDestroy frees the view's bitmap.
 * The extra's key is decoded by the static block when the class loads.
 */
package kik.pikik2ghl.chat.activity;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import kik.pikik2ghl.R;
import kik.pikik2ghl.util.BitmapUtils2;
import kik.pikik2ghl.widget.KikCropView;

public class KikCropActivity extends KikActivityBase {
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    /**
     * Destination of the saved crop, whatever the name suggests; written in saveCroppedImage.
     */
    File sourceFile;
    /**
     * The image shown for cropping, resolved from the intent's data.
     */
    private File targetFile;
    KikCropView cropView;
    /**
     * Set at the start of a save, so a repeat call only closes the screen.
     */
    boolean saving = false;

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_crop);
        this.targetFile = BitmapUtils2.getFileFromUri(BitmapUtils2.getUriFromIntent(this.getIntent()), this);
        // The extra must be present as a Uri; otherwise getPath is called on null and onCreate
        // throws.
        this.sourceFile = new File(((Uri) this.getIntent().getParcelableExtra(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1])).getPath());
        this.cropView = (KikCropView) this.findViewById(R.id.crop_view);
        // Checked before the view is used, so a URI that resolves to no file ends the screen with
        // the same message as a failed load.
        if (this.targetFile == null) {
            Toast.makeText(this, this.getString(R.string.cant_retrieve_image), 1).show();
            this.finish();
        } else {
            this.cropView.loadImage(this.targetFile.getPath());
            if (!this.cropView.hasImage()) {
                Toast.makeText(this, this.getString(R.string.cant_retrieve_image), 1).show();
                this.finish();
            } else {
                final Button okButton = (Button) this.findViewById(R.id.ok_button);
                okButton.setOnClickListener(new CropAccessClickListener(this));
                final Button cancelButton = (Button) this.findViewById(R.id.cancel_button);
                cancelButton.setOnClickListener(new CropFinishClickListener(this));
                this.findViewById(R.id.left_button).setOnClickListener(new CropDelegateClickListener(this));
                this.findViewById(R.id.right_button).setOnClickListener(new CropActivityClickListener(this));
                final View backButton = this.findViewById(R.id.back_button);
                // The back button and title view are optional in the layout, hence the null checks
                // before wiring them.
                if (backButton != null) {
                    backButton.setOnClickListener(new CropCancelListener(this));
                }

                final TextView titleText = (TextView) this.findViewById(R.id.title_view);
                if (titleText != null) {
                    titleText.setText(R.string.set_profile_picture);
                }
            }
        }
    }

    // Writes the cropped image as JPEG; a second call while saving just closes the screen
    static void saveCroppedImage(KikCropActivity activity) {
        if (activity.saving) {
            activity.finish();
            return;
        }
        activity.saving = true;
        // Null means the view produced no crop; the activity then stays open and only a toast is
        // shown.
        Bitmap bitmap = activity.cropView.getCroppedBitmap();
        if (bitmap == null) {
            Toast.makeText(activity, R.string.image_invalid_could_not_attach, 1).show();
            return;
        }
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(activity.sourceFile);
            // Quality 80 on the 0 to 100 JPEG scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            // -1 is RESULT_OK, set only after the stream was opened and written.
            activity.setResult(-1);
            if (bitmap != null) {
                bitmap.recycle();
            }
            // Finishing follows recycling, so the crop's pixel memory is freed before the screen
            // closes.
            activity.finish();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(activity, R.string.image_invalid_could_not_attach, 1).show();
        } finally {
            // Null when opening failed, so only a stream that was opened gets closed.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Frees the crop view's image after the base class has disposed its subscriptions.
        this.cropView.releaseBitmap();
    }

    static {
        // Index 1 becomes the intent extra key read in onCreate; index 0 is left as written.
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Quillmark.", "000870003000103001930014800076"};
        // Each entry from index 1 holds five-digit char codes, XOR-ed with a key chosen by position
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String t = "";
            // Same five-digit grouping as the base class but with this class's own keys, 56, 107,
            // 19, 177 and 225 by group modulo 5; the 30-digit entry yields six characters, the
            // sixth reusing key 56.
            for (int j = 0; j < s.length() - 4; j += 5) {
                char c = (char) Integer.parseInt(s.substring(j, j + 5));
                int key = 0;
                switch ((j / 5) % 5) {
                    case 0:
                        key = 56;
                        break;
                    case 1:
                        key = 107;
                        break;
                    case 2:
                        key = 19;
                        break;
                    case 3:
                        key = 177;
                        break;
                    case 4:
                        key = 225;
                        break;
                    case 5:
                        key = 52;
                        break;
                    default:
                        break;
                }
                t += Character.toString((char) (c ^ key));
            }
            // Replaced in place, so onCreate reads the decoded key at index 1.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = t;
        }
    }
}
