/*
 * Confirms removal of one group member from a dialog. On click it shows a progress dialog that
 * cannot be cancelled, then calls memberUpdater.writeFile with the member's JID, the group's JID
 * and the fragment's dialog presenter. The member and the progress dialog are fixed at
 * construction, so each listener serves exactly one member.
 */
package kik.pikik2ghl.chat.fragment;


import app.model.Contact;
import android.content.DialogInterface;

final class GroupRemoveMemberListener implements DialogInterface.OnClickListener {

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";

    final Contact memberTag;
    final KikGroupMembersListFragment groupMembersFragment;
    final ProgressDialogFragment progressDialog;

    GroupRemoveMemberListener(KikGroupMembersListFragment kgmlf, ProgressDialogFragment progressdialogfragment, Contact ck) {
        groupMembersFragment = kgmlf;
        progressDialog = progressdialogfragment;
        memberTag = ck;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The button index i is ignored. Cancel is turned off both for back press and for outside
        // touch before the dialog is shown, so neither of them dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.disableCancelOnTouchOutside();
        groupMembersFragment.showDialog(progressDialog);
        // The progress dialog is shown first, before the call starts. memberTag and groupData must
        // be non-null, or getJidString throws.
        groupMembersFragment.memberUpdater.writeFile(memberTag.getJidString(), groupMembersFragment.groupData.getJidString(), groupMembersFragment.dialogPresenter);
    }

}
