/*
 * Opens a dialog for a tapped row of the AB tests fragment's remote-config list. Row positions are
 * shifted by one against the sorted key list, and a position past the last key opens a text dialog
 * for editing the user agent. Any other row builds a single-choice list whose first entry
 * summarises the key's current value and whose other entries are its variants, preselecting the
 * variant that matches the user's stored choice. The dialog listeners receive this listener, and
 * DialogItemClickListener also receives the key, so they can reach the fragment and parent.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

final class PickerItemClickListener implements AdapterView.OnItemClickListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmoss";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoss";
    final ABTestsFragment fragment;
    final ViewGroup parent;
    /**
     * Index 0 stays as written; the static block rewrites indexes 1 to 8 into the labels and
     * suffixes that onItemClick uses.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    static {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{
                "Only skids can't get plaintext. Credits to Quillmoss.",
                "001140009000072001350005700060000230010900199",
                "0011400090000940015700036000590002100113001390005100123",
                "00114000900009100139000490005100007001150015400126",
                "00019000930009300206000030005500001001070020600020000610002800121001350004800039000000012600154000620006100028",
                "000190009300093002060000300055000010010700206000190005500020001180012800062000380002700112001280011900020000270011500139",
                "0002900004001220015600037000590002200122002060003500058000230006300175001200001600082000750013900036000380008200091001390004900059000280011800154000620006100028000630018700005000300008200055001300005000051000040012200206000530006200019001130013300119000510002800123002060003500051000020006300161000280011400006001120020600037000550000400122001560003500114000060011200206000510005500020001260015500059000380009100037",
                "0002900057", "000170001900113001410005000062"};
        // Each entry after the first is a run of 5-digit char codes, XOR-ed with a key that rotates every character
        for(int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++){
            String temp=TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i]="";
            // Each five-digit group becomes one character; a trailing group of fewer than five
            // digits is ignored.
            for(int j=0;j<temp.length()-4;j+=5) {
                String temp2 = temp.substring(j, j + 5);
                char toDecrypt=(char)Integer.parseInt(temp2);
                // Keys repeat every five characters, so the character at position 5 uses the same
                // key as the one at position 0.
                switch((j/5)%5+1){
                    case 1:
                        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i]+=Character.toString((char)(82^toDecrypt));
                        break;
                    case 2:
                        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i]+=Character.toString((char)(114^toDecrypt));
                        break;
                    case 3:
                        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i]+=Character.toString((char)(31^toDecrypt));
                        break;
                    case 4:
                        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i]+=Character.toString((char)(238^toDecrypt));
                        break;
                    case 5:
                        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i]+=Character.toString((char)(87^toDecrypt));
                        break;
                    case 6:
                        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i]+=Character.toString((char)(44^toDecrypt));
                        break;
                }
            }
        }
    }

    PickerItemClickListener(ABTestsFragment abtestsfragment, ViewGroup viewgroup) {
        fragment = abtestsfragment;
        parent = viewgroup;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
    	// With three sorted keys, positions 1 to 3 map to keys 0 to 2, and position 4 reaches this
    	// branch.
    	if(i > fragment._remoteConfig.getSortedKeys().size()) {
            KikDialogFragment kikdialogfragment1 = new KikDialogFragment();
            kikdialogfragment1.setTitle(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]);
            kikdialogfragment1.setMessage(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]);
            EditText edittext = new EditText(parent.getContext());
            // Input type 1 is plain text; the field starts with the current user agent, so the
            // user edits it instead of retyping it.
            edittext.setInputType(1);
            edittext.setText(fragment._remoteConfig.getUserAgent());
            kikdialogfragment1.setCustomView(edittext);
            kikdialogfragment1.setPositiveButton(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7], new InputDialogClickListener(this, edittext));
            kikdialogfragment1.setNegativeButton(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8], new CancelDialogListener(this));
            fragment.showDialog(kikdialogfragment1);
            return;
        }
        String s = (String)fragment._remoteConfig.getSortedKeys().get(i - 1);
        List list = new LinkedList();
        String s2 = fragment._remoteConfig.getOverrideString(s);
        // The summary entry takes the first value found in the order override, default, first
        // variant, and each of the three sources gets a different suffix string.
        if(s2 != null) {
            list.add((new StringBuilder()).append(s2).append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).toString());
        } else {
            String s3 = fragment._remoteConfig.getDefaultString(s);
            if(s3 != null) {
                list.add((new StringBuilder()).append(s3).append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]).toString());
            } else {
                list.add((new StringBuilder()).append(fragment._remoteConfig.getFirstVariant(s)).append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]).toString());
            }
        }
        String s4 = fragment._remoteConfig.getUserString(s);
        int j = 0;
        // l1 starts at 1 because list index 0 holds the summary, so l1 tracks each variant's index
        // in the list.
        int l1 = 1;
        String s1;
        for(Iterator iterator = fragment._remoteConfig.getVariants(s).iterator(); iterator.hasNext(); l1++) {
            s1 = (String)iterator.next();
            list.add(s1);
            // For variants [a, b, c] and a stored user string b, j ends as 2; with no match or a
            // null user string, j stays 0 and the summary entry is preselected.
            if(s4 != null && s4.compareTo(s1) == 0)
                j = l1;
        }

        KikDialogFragment kikdialogfragment = new KikDialogFragment();
        kikdialogfragment.setTitle(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]);
        kikdialogfragment.setSingleChoiceItems((CharSequence[])list.toArray(new String[list.size()]), j, new DialogItemClickListener(this, s));
        fragment.showDialog(kikdialogfragment);

    }

}
