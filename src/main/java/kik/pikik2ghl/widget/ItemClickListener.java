package kik.pikik2ghl.widget;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Popup that is told about item clicks.
     */
    final SmileyPopup owner;

    /**
     * Constructor
     *
     * @param owner The SmileyPopup to notify on item clicks.
     */
    ItemClickListener(SmileyPopup owner) {
        this.owner = owner;
    }

    /**
     * Passes the clicked view on to the owner.
     */
    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        // Position and id are ignored. The owner gets only the clicked view, with false as the
        // second argument.
        this.owner.selectSmiley(view, false);
    }

}
