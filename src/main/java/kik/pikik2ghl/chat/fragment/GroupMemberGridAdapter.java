/*
 * Lays out an article's items as a grid inside a list, with each list row a horizontal
 * LinearLayout of primaryCount cells. Row p shows items p*primaryCount onward. Each cell shows a
 * Setting's image loaded from its value, its label, and a badge that is visible only when the
 * setting is enabled. Rows are built once, cached through a ViewHolderPool tag and rebound on each
 * getView call. updateMembers swaps the article and counts, and rows of the old width are then
 * rebuilt.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenterex.cache.ContactImageView;
import com.fenterex.cache.ImageLoader;
import com.fenterex.cache.ImageRequest2;

import app.model.Article;
import app.model.Setting;
import kik.pikik2ghl.R;
import kik.pikik2ghl.widget.RobotoTextView;

public final class GroupMemberGridAdapter extends AbstractCachedAdapter {
    private Article article;

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    protected final boolean hasPrimarySection() {
        return false;
    }

    @Override
    protected final boolean hasSecondarySection() {
        return false;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public final boolean isEnabled(int position) {
        // Because every position reports false, together with areAllItemsEnabled, the list treats
        // the rows as not selectable and not clickable.
        return false;
    }

    public GroupMemberGridAdapter(Article article, ImageLoader imageLoader, int rowItemCount, int cellPadding) {
        super(imageLoader, rowItemCount, cellPadding);
        this.article = article;
    }

    @Override
    public final int getCount() {
        // Rounds up so a partial last row still counts: 7 items at 3 per row gives ceil(2.33) = 3
        // rows.
        return (int) Math.ceil(((double) this.article.getItems().size()) / this.primaryCount);
    }

    @Override
    public final Object getItem(int position) {
        return this.article.getItems().get(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        boolean createNewView = false;
        // A recycled row is reused only if its cell count equals the current primaryCount, so
        // after updateMembers changes the row width, old rows are built again.
        if (convertView == null || ((ViewHolderPool) convertView.getTag()).holders.length != this.primaryCount) {
            createNewView = true;
        }
        if (createNewView) {
            convertView = new LinearLayout(parent.getContext());
            LinearLayout layout = (LinearLayout) convertView;
            // Orientation 0 is horizontal and gravity 1 centers horizontally; secondaryCount pads
            // the row's outer edges here and each cell's sides below.
            layout.setOrientation(0);
            layout.setGravity(1);
            layout.setPadding(this.secondaryCount, 0, this.secondaryCount, 0);
            ViewHolderPool viewHolderPool = new ViewHolderPool();
            for (int i = 0; i < this.primaryCount; i++) {
                View currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_info_grid_item, parent, false);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.avatarView = (ContactImageView) currentView.findViewById(R.id.group_member_profile_pic);
                viewHolder.titleView = (RobotoTextView) currentView.findViewById(R.id.group_member_name);
                viewHolder.iconView = (ImageView) currentView.findViewById(R.id.admin_badge);
                viewHolder.containerView = (FrameLayout) currentView.findViewById(R.id.group_member_profile_pic_holder);
                layout.addView(currentView);
                currentView.setPadding(this.secondaryCount, currentView.getPaddingTop(), this.secondaryCount, currentView.getPaddingBottom());
                // separatorView holds the whole inflated cell, so its visibility controls the
                // entire cell.
                viewHolder.separatorView = currentView;
                viewHolderPool.holders[i] = viewHolder;
            }
            convertView.setTag(viewHolderPool);
        }
        ViewHolderPool holders = (ViewHolderPool) convertView.getTag();
        int itemsInRow = 0;
        while (itemsInRow < this.primaryCount) {
            // Flattens row and column into an item index: row 2 at 3 per row, column 1, gives
            // 2*3+1 = 7.
            int itemsBefore = this.primaryCount * position;
            int itemIndex = itemsBefore + itemsInRow;
            convertView.setVisibility(0);
            ViewHolder holder = holders.getHolder(itemsInRow);
            if (itemIndex < this.article.getItems().size()) {
                Setting currentSetting = (Setting) this.article.getItems().get(itemIndex);
                if (!(holder == null || holder.separatorView == null)) {
                    holder.separatorView.setVisibility(0);
                    holder.avatarView.setPlaceholder(R.drawable.prof_pic_placeholder);
                    holder.containerView.setForeground(null);
                    ImageRequest2 galleryImageRequest = ImageRequest2.create(currentSetting.getValue(), holder.avatarView.getMeasuredWidth(), holder.avatarView.getMeasuredHeight());
                    holder.avatarView.load(galleryImageRequest, this.imageCache);
                    holder.titleView.setText(currentSetting.getLabel());
                    // 0 shows the badge, and 8 (GONE) removes it when the setting is disabled.
                    holder.iconView.setVisibility(currentSetting.isEnabled() ? 0 : 8);
                }
            } else {
                // Past the last item, the cell becomes INVISIBLE (4) rather than GONE, so it keeps
                // its width and stays aligned with full rows. With 7 items at 3 per row, row 2
                // fills item 6 and hides its other two cells.
                holder.separatorView.setVisibility(4);
            }
            itemsInRow++;
        }
        return convertView;
    }

    public final void updateMembers(Article article, int rowItemCount, int cellPadding) {
        // The next getView rebuilds any recycled row whose cell count no longer matches the new
        // counts.
        this.article = article;
        super.setCounts(rowItemCount, cellPadding);
    }
}
