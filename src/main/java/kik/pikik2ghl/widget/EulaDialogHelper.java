/*
 * Shows a one-time agreement dialog and records acceptance in shared preferences, using a string
 * table decoded once when the class loads. showEulaDialog shows the dialog only while nothing is
 * already showing and the stored accepted value is below 45, and markEulaAccepted stores 45 so
 * later calls skip it. The static eulaShown flag is the shared state: it is set when the dialog
 * appears and cleared by access$1600 and access$1700. Those methods, together with access$1500,
 * give the dialog's listeners ways to show a non-cancelable must-accept dialog, re-show the
 * agreement, or reset the flag.
 */
package kik.pikik2ghl.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.fragment.KikDialogFragment;
import kik.pikik2ghl.chat.fragment.KikScopedDialogFragment;
import kik.pikik2ghl.settings.ConnectionRequest;
import kik.pikik2ghl.settings.FeatureManager;
import kik.pikik2ghl.util.PropertiesConfig;

public final class EulaDialogHelper
{
    /**
     * Entry 0 is never rewritten by the static block; entries 1 to 3 hold the decoded preferences
     * file name, preference key and connection request argument.
     */
    private static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[] = {
        "Only skids can't get plaintext. Credits to Quillfern.", "00034000900024200036000890002900065002480003300080000270006400240000020006500012000930025000020", "0000200090002420009500067000120006500234000240009000007000290024700004000880001100086002350009500080000280009500248", "000120007000245000160002400027000860023400024000820000700030002480000100069"
    };
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfern";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfern";
    /**
     * Guards against stacking a second agreement dialog; because it is static, it is shared by
     * every caller in the process.
     */
    static boolean eulaShown = false;

    // Decodes the string table in place: each five-digit group is a char XORed with a position-dependent key
    static
    {
        // Starts at 1 so the leading entry stays as written.
        int index = 1;
        for (; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++)
        {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String decoded = "";
            int next;
            // Same five-digit grouping as in BlockConfirmListener, with a different key set.
            for (int pos = 0; pos < encoded.length() - 4; pos = next + 1 + 1)
            {
                // The loop advances pos by five each pass (next = pos + 3, then pos = next + 2),
                // and the bound length - 4 drops any trailing group shorter than five digits.
                char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int step = pos + 1;
                int key;
                // The key depends on the group number mod 5; for example pos 10 is group 2 and
                // uses 153, and pos 25 is group 5, which gives 0 and takes the default 105.
                switch (pos / 5 % 5)
                {
                    case 1:
                        key = 51;
                        break;
                    case 2:
                        key = 153;
                        break;
                    case 3:
                        key = 113;
                        break;
                    case 4:
                        key = 53;
                        break;
                    case 5:
                        key = 10;
                        break;
                    default:
                        key = 105;
                        break;
                }
                next = step + 1 + 1;
                decoded = decoded + Character.toString((char) (key ^ value));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
        }
    }

    public EulaDialogHelper()
    {
    }

    /**
     * Writes 45 under the decoded key in the decoded preferences file (mode 0, private) and
     * commits synchronously; a null context does nothing.
     */
    public static void markEulaAccepted(Context context)
    {
        if(context != null)
            context.getSharedPreferences(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], 0).edit().putInt(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], 45).commit();
    }

    public static void showEulaDialog(final Context parent, KikScopedDialogFragment parentDialog)
    {
        SharedPreferences preferences;
        // Either argument being null skips everything, including the feature check below.
        if(parent == null || parentDialog == null)
            return;
        preferences = parent.getSharedPreferences(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], 0);
        
        // The feature check runs on every non-null call, before and regardless of whether the
        // dialog is shown.
        FeatureManager featuremanager = FeatureManager.getInstance(parent);
        ConnectionRequest connectionrequest = new ConnectionRequest(parent, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], true, null);
        featuremanager.matches(connectionrequest);
        
        // A missing value reads as 0, so the dialog appears until markEulaAccepted has stored 45.
        int acceptedVersion = preferences.getInt(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], 0);
        
        if(!eulaShown && acceptedVersion < 45)
        {
            View eulaView = View.inflate(parent, R.layout.eula_view, null);
            TextView eulaText = (TextView)eulaView.findViewById(R.id.EULA_text);
            String propVer = (new PropertiesConfig(parent)).getVersionName();
            eulaText.setText(Html.fromHtml(parent.getString(R.string.by_clicking_agree_to_tos_and_privacy, propVer)));
            KikDialogFragment.Builder builder = new KikDialogFragment.Builder(parent.getResources());
            builder.setCustomView(eulaView).setCancelable(true).setPositiveButton(R.string.title_i_agree, new ConfirmClickListener(parent)).setNegativeButton(R.string.title_review, new PrivacyPolicyClickListener(parent, propVer));
            KikDialogFragment dialog = builder.create();
            dialog.useEulaTextView();
            // Set before showing so a call made while this dialog is up returns without building
            // another.
            eulaShown = true;
            parentDialog.showDialog(dialog);
            // Cancelling and releasing are handled by helper objects that keep the context and
            // parent fragment, so they can act on the parent afterwards.
            dialog.setOnCancelListener(new CancelDialogListener(parent, parentDialog));
            dialog.setReleasable(new ScopedDialogFragmentHelper(parent, parentDialog));
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, whose only button is handled by
     * MustAcceptClickListener with the same context and parent.
     */
    static void access$1500(Context context, KikScopedDialogFragment parentDialog)
    {
        View mustAcceptView = View.inflate(context, R.layout.eula_must_accept_view, null);
        KikDialogFragment.Builder builder = new KikDialogFragment.Builder(context.getResources());
        builder.setCustomView(mustAcceptView).setCancelable(false).setPositiveButton(R.string.ok, new MustAcceptClickListener(context, parentDialog));
        parentDialog.showDialog(builder.create());
    }

    static void access$1600(Context context, KikScopedDialogFragment parentDialog)
    {
        // The flag is cleared first so the delayed ShowEulaRunnable can get past the eulaShown
        // check; if the parent has no view, the flag is still cleared but nothing is scheduled.
        eulaShown = false;
        View view = parentDialog.getView();
        if(view != null)
            view.postDelayed(new ShowEulaRunnable(context, parentDialog), 10L);
    }

    /**
     * Clears the flag and always reports false.
     */
    static boolean access$1700()
    {
        eulaShown = false;
        return false;
    }
}
