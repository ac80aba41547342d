/*
 * Applies a picker dialog choice to the remote config entry named selectedItem, then refreshes the
 * adapter and calls showDialog(null).
 */
package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

final class DialogItemClickListener
    implements android.content.DialogInterface.OnClickListener
{

    private static final String TorraBex_Credits = "TorraBex courtesy of Mossgrove";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Mossgrove";
    /**
     * Key of the config entry being edited, fixed when the dialog is built.
     */
    final String selectedItem;
    final PickerItemClickListener owner;

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        String s = null;
        // Item 0 leaves s null, and that null is passed to setUserString. Any item i above 0 maps
        // to variant i - 1, so item 3 selects getVariants(selectedItem).get(2).
        if(i > 0)
        {
            s = (String)owner.fragment._remoteConfig.getVariants(selectedItem).get(i - 1);
        }
        owner.fragment._remoteConfig.setUserString(selectedItem, s);
        // The list is refreshed before the dialog closes.
        owner.fragment._adapter.notifyDataSetChanged();
        owner.fragment.showDialog(null);
    }

    DialogItemClickListener(PickerItemClickListener pickeritemclicklistener, String s)
    {
        owner = pickeritemclicklistener;
        selectedItem = s;
    }
}
