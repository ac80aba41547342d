/*
 * Click listener bound to one contact: a click passes that contact to the thumbnail list's
 * selection model through dispatch. The listener holds the list and the contact it was built with,
 * so each thumbnail needs its own instance.
 */
package kik.pikik2ghl.widget;


import app.model.Contact;
import android.view.View;

final class ContactThumbClickListener implements View.OnClickListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Harrowgate";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Harrowgate";
    final KikContactImageThumbNailList thumbnailList;
    final Contact contactHandler;

    ContactThumbClickListener(KikContactImageThumbNailList thumbnailList, Contact contactHandler) {
        super();
        this.thumbnailList = thumbnailList;
        this.contactHandler = contactHandler;
    }

    /**
     * The clicked view is ignored; only the contact captured at construction is dispatched.
     */
    public final void onClick(View v) {
        thumbnailList.mSelectionModel.dispatch(contactHandler);
    }
}
