/*
 * Dialog button handler for the start-group screen that moves focus back to the hashtag field and
 * puts the cursor at the end of its text; it does not check which button was pressed.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

final class GroupHashtagClickListener implements android.content.DialogInterface.OnClickListener
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Rowan Thistle";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Rowan Thistle";

    final KikStartGroupFragment startGroupFragment;

    GroupHashtagClickListener(KikStartGroupFragment fragment)
    {
        this.startGroupFragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Focus is requested first so that the selection set next applies to the field the user is
        // returned to.
        this.startGroupFragment._groupHashtagEditText.requestFocus();
        // setSelection with one index places the cursor there without selecting any text. For a
        // field holding five characters the cursor goes to index 5, after the last one, and an
        // empty field gives 0.
        this.startGroupFragment._groupHashtagEditText.setSelection(this.startGroupFragment._groupHashtagEditText.getText().length());
    }
}
