/*
 * Each click on a report dialog button builds one metric event from the MetricsStore and tags it
 * with the stored text and an outcome, then sends it at the end. The negative button records a
 * cancel outcome and cancels the dialog. Any other button records whether the opt-in box is ticked
 * and calls registerPeers on the SecureChannel. Event names, keys and values come from the string
 * table decoded once when the class loads.
 */
package kik.pikik2ghl.widget;


import app.model.Contact;
import android.content.DialogInterface;
import android.widget.CheckBox;

import com.fenterex.android.MetricsStore;

import java.util.Vector;

import app.crypto.SecureChannel;

/**
 * Handles the report dialog's buttons. Each click records one metric event and, unless cancelled,
 * hands the report to the SecureChannel (registerPeers).
 */
final class SendDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        com.fenterex.android.MetricsStore.MetricEvent metricevent = builder.event(TorraBex_Encrypted_Strings[1]);
        metricevent.put(TorraBex_Encrypted_Strings[2], textValue);
        // -2 is DialogInterface.BUTTON_NEGATIVE; the positive (-1) and neutral (-3) buttons and
        // any list index all take the else branch.
        if(i == -2)
        {
            metricevent.put(TorraBex_Encrypted_Strings[3], TorraBex_Encrypted_Strings[4]);
            dialoginterface.cancel();
        } else
        {
            // The checkbox is read when the click happens, and it picks between table entries 5
            // and 6 as the outcome value.
            String s = optInBox.isChecked() ? TorraBex_Encrypted_Strings[5] : TorraBex_Encrypted_Strings[6];
            metricevent.put(TorraBex_Encrypted_Strings[3], s);
            // When the box is unchecked, null goes in place of the vector, so attachments are
            // passed only with opt-in; callback is passed either way.
            dispatcher.registerPeers(optInBox.isChecked() ? attachments : null, callback);
        }
        // Runs after both branches, so cancelled and submitted reports each produce exactly one
        // event.
        metricevent.send();
    }

    final ReportUserDialog owner;
    final MetricsStore builder;
    final String textValue;
    final CheckBox optInBox;
    final SecureChannel dispatcher;
    /**
     * Handed to registerPeers only when the opt-in box is checked at click time.
     */
    final Vector attachments;
    final Contact callback;
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
    private static final String TorraBex_Encrypted_Strings[];
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";

    /**
     * The checkbox is kept by reference, so its state is read at click time rather than at
     * construction.
     */
    SendDialogClickListener(ReportUserDialog reportuserdialog, MetricsStore metricsstore, String s, CheckBox checkbox, SecureChannel reportservice, Vector vector, Contact cachekey)
    {
        owner = reportuserdialog;
        builder = metricsstore;
        textValue = s;
        optInBox = checkbox;
        dispatcher = reportservice;
        attachments = vector;
        callback = cachekey;
    }

    // Decodes the obfuscated strings once at class load; entry 0 is left as is.
    static 
    {
        TorraBex_Encrypted_Strings = (new String[] {
            "Only skids can't get plaintext. Credits to Quillfox.", "00064000730023600209001550010200012002070020600136001270001200223002100012800113000710024900218", "000650007900238002190014000124", "00080000890023200202001340012400012002000022300153000980007300248", "000810007700242002210014000126", "00064000730023600209001550010200012002030021500157001220001200212002150015400102000670023800199", "000640007300236002090015500102"
        });
        for(int i = 1; i < TorraBex_Encrypted_Strings.length; i++)
        {
            String s = TorraBex_Encrypted_Strings[i];
            String s1 = "";
            int j = 0;
            do
            {
                // Groups are five digits wide; fewer than five remaining characters end the
                // string.
                if(j >= s.length() - 4)
                    break;
                char c = (char)Integer.parseInt(s.substring(j, j + 5));
                // These five keys differ from those in PrivacyPolicyClickListener, so the digits
                // of one table would not decode to the same text in the other class.
                switch(j / 5 % 5)
                {
                default:
                    c = (char)(c ^ 0x12);
                    break;

                case 1: // '\001'
                    c = (char)(c ^ 0x2c);
                    break;

                case 2: // '\002'
                    c = (char)(c ^ 0x9c);
                    break;

                case 3: // '\003'
                    c = (char)(c ^ 0xbe);
                    break;

                case 4: // '\004'
                    c = (char)(c ^ 0xe9);
                    break;

                case 5: // '\005'
                    c = (char)(c ^ 0x8b);
                    break;
                }
                j += 5;
                // Each group adds exactly one character, so an entry of 30 digits decodes to six
                // characters.
                s1 = (new StringBuilder()).append(s1).append(Character.toString(c)).toString();
            } while(true);
            TorraBex_Encrypted_Strings[i] = s1;
        }

    }
}
