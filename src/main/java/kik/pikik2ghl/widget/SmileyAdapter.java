/*
 * Supplies the cells of a smiley popup grid: up to 20 smileys from the SmileyManager plus one
 * plus-button cell, whose position defaults to the end and can be moved. getView shifts each grid
 * position past the plus button back one place into the smiley list, highlights the cell matching
 * the selected smiley, and shows a newness indicator judged against the last-seen time captured at
 * construction. The static block decodes the two content-description strings before any view is
 * bound. Each cell is sized from the intrinsic size of one smiley drawable plus a fixed padding.
 */
package kik.pikik2ghl.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenterex.android.torrabex.Envelope;
import com.fenterex.android.torrabex.SmileyManager;
import com.fenterex.cache.SmileyImageView;

import java.util.List;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;

public final class SmileyAdapter
extends BaseAdapter {
    // encoded UI strings, decoded in place at class load; index 0 is left as is
    private static final String[] STRINGS = {"Only skids can't get plaintext. Credits to Fenwick.",
            "002500009700195002400011900250000960022200240001160022800103002180024600118002540010900200002350010400250001090020000236001190024200120002100023000101",
            "00250000970019500240001190025000096002220024000116002280010300218002460011800254001090020000235001040025000109002000023600110002440010200210"};
    /**
     * Extra room around each smiley; getView gives half of it to each side, and getItemWidth and
     * getItemHeight add all of it to the drawable size.
     */
    private static final int popupPadding = KikApplication.dpToPx(8);
    private Context context;
    private final LayoutInflater inflater;
    private List smileys = null;
    private final SmileyManager dataSource;
    /**
     * Compared in getView by text, or by sender when both texts are null; null means no cell is
     * highlighted.
     */
    private Envelope selectedSmiley = null;
    private final int smileyHeight;
    private final int smileyWidth;
    // position of the plus button; entries after it are shifted by one
    private int plusButtonPosition;
    /**
     * Threshold for the updated-entry indicator, taken once from the data source in the
     * constructor.
     */
    private long lastSeenTime;

    static {
        for (int index = 1; index < STRINGS.length; index++) {
            String encoded = STRINGS[index];
            StringBuilder decoded = new StringBuilder();
            // every five digits encode one character, xor-ed with a key picked by its position
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                switch (pos / 5 % 5) {
                    case 1:
                        key = 52;
                        break;
                    case 2:
                        key = 151;
                        break;
                    case 3:
                        key = 191;
                        break;
                    case 4:
                        key = 58;
                        break;
                    case 5:
                        key = 116;
                        break;
                    default:
                        key = 187;
                        break;
                }
                decoded.append((char) (key ^ code));
            }
            STRINGS[index] = decoded.toString();
        }
    }

    public final void setSelectedSmiley(Envelope us) {
        this.selectedSmiley = us;
        // A null selection does not trigger a redraw, so a previously highlighted cell keeps its
        // background until the next data change.
        if (us != null) {
            this.notifyDataSetChanged();
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Only a freshly inflated cell gets the placeholder, padding and size; a recycled view
        // already carries them.
        if (view == null) {
            view = this.inflater.inflate(R.layout.smiley_popup_entry, parent, false);
            SmileyImageView smileyView = (SmileyImageView)view.findViewById(R.id.smiley_image_popup);
            
            smileyView.setPlaceholder(R.drawable.smiley_loading);
            smileyView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            smileyView.setPadding(popupPadding / 2, popupPadding / 2, popupPadding / 2, popupPadding / 2);
            
            view.setBackgroundResource(R.drawable.smiley_image_selector);
            view.setLayoutParams(new AbsListView.LayoutParams(this.getItemWidth(), this.getItemHeight()));
        }
        // Reset on every bind because a recycled cell may still have the current-smiley background
        // from its previous position.
        view.setBackgroundResource(R.drawable.smiley_image_selector);
        SmileyImageView smileyView = (SmileyImageView)view.findViewById(R.id.smiley_image_popup);
        View imageView = view.findViewById(R.id.newness_indicator);

        // A smiley cell must be in range and not on the plus button; past the plus button the
        // upper bound grows by one to allow for the shift. Example: 3 smileys with the plus at 1
        // map position 0 to index 0, show the plus at 1, and map positions 2 and 3 to indexes 1
        // and 2. Every other position falls to the plus-button branch.
        if (position >= 0 && position < this.smileys.size() + (position > this.plusButtonPosition ? 1 : 0) && position != this.plusButtonPosition) {
        	
        	if (position > plusButtonPosition)
        		position--;
        	
            SmileyManager.Entry entry = (SmileyManager.Entry)this.smileys.get(position);
            
            Envelope smiley = entry.getSmiley();
            smileyView.setImageSource(smiley, SmileyManager.getImageSize());
            
            if (selectedSmiley != null && smiley != null) {

				// Smileys match when both have the same non-null text, or both have null text and
				// the same non-null sender.
				boolean idSame = selectedSmiley.getText() != null && selectedSmiley.getText().equals(smiley.getText());
				boolean anonymousSame = selectedSmiley.getText() == null && smiley.getText() == null && selectedSmiley.getSender() != null && selectedSmiley.getSender().equals(smiley.getSender());
            	if (idSame || anonymousSame) {
                	view.setBackgroundResource(R.drawable.current_smiley_popup_background);
                }
            }
            
            // The tag is set even when the smiley is null, so a recycled view does not keep the
            // smiley from its previous position.
            view.setTag(smiley);
            if (smiley != null) {
                smileyView.setContentDescription(STRINGS[1] + smiley.getSender());
            }
            // New entries always get the normal notification drawable; updated ones get it only if
            // updated after lastSeenTime, else the grey one; INVISIBLE (4) keeps the indicator's
            // layout space.
            if (entry.isNew()) {
                imageView.setVisibility(0);
                imageView.setBackgroundResource(R.drawable.smiley_tray_notification);
            } else if (entry.isUpdated()) {
                imageView.setVisibility(0);
                if (entry.isUpdatedSince(this.lastSeenTime)) {
                    imageView.setBackgroundResource(R.drawable.smiley_tray_notification);
                } else {
                    imageView.setBackgroundResource(R.drawable.smiley_tray_notification_grey);
                }
            } else {
                imageView.setVisibility(4);
            }
        } else {
            // Reached both for the plus position and for any out-of-range position.
            smileyView.setManualDrawable(smileyView.getResources().getDrawable(R.drawable.plus_button));
            smileyView.setContentDescription(STRINGS[2]);
            imageView.setVisibility(4);
        }
        return view;
    }

    public SmileyAdapter(Context context, SmileyManager smileyCatalog) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        Resources resources = this.context.getResources();
        this.smileyWidth = resources.getDrawable(R.drawable.smiley_colon_close).getIntrinsicWidth();
        resources = this.context.getResources();
        this.smileyHeight = resources.getDrawable(R.drawable.smiley_colon_close).getIntrinsicHeight();
        this.dataSource = smileyCatalog;
        this.smileys = this.dataSource.getSmileys();
        // Needs smileys set first, since getCount reads it; with 5 smileys getCount is 6 and the
        // plus button sits at 5, after all the smileys.
        this.plusButtonPosition = this.getCount() - 1;
        this.lastSeenTime = this.dataSource.getLastSeen();
    }

    @Override
    public final int getCount() {
        // At most 20 smileys are shown plus the plus cell: 3 smileys give 4 cells, and 25 give 21.
        return 1 + Math.min(this.smileys.size(), 20);
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    public final void reloadSmileys() {
        // Only the list is refreshed; plusButtonPosition and lastSeenTime keep their earlier
        // values.
        this.smileys = this.dataSource.getSmileys();
        this.notifyDataSetChanged();
    }

    public final void setPlusButtonPosition(int position) {
        this.plusButtonPosition = position;
        this.notifyDataSetChanged();
    }

    /**
     * With a 32 px drawable and 16 px popupPadding a cell is 48 px wide, leaving 8 px of padding
     * on each side of the image.
     */
    public final int getItemWidth() {
        return this.smileyWidth + popupPadding;
    }

    public final int getItemHeight() {
        return this.smileyHeight + popupPadding;
    }

}
