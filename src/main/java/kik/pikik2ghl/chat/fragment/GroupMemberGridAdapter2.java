/*
 * Builds a group member grid for a list view, where each list row is a horizontal strip of
 * primaryCount member cells. getCount turns the member total, plus an optional add cell and the
 * user's own cell, into a row count, and getView fills each cell by its flat slot index. The cell
 * order is: the add cell (when hasSecondarySection is true), then the user's own cell, then one
 * cell per entry of members. A static block rewrites TorraBex_Encrypted_Strings once, before any
 * row is drawn, and getView uses entries 1 and 2 as content-description text.
 */
package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.util.UserNames;

import com.fenterex.cache.ImageLoader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenterex.cache.ContactImageView;
import com.fenterex.imageutil.ResourceNameResolver;

import java.util.List;

import kik.pikik2ghl.R;
import kik.pikik2ghl.util.PlayerListener;
import kik.pikik2ghl.widget.RobotoTextView;
import app.model.Contact;
import kik.app.model.Entry;
import kik.app.crypto.ProfileManager;

public final class GroupMemberGridAdapter2
extends AbstractCachedAdapter {
    private static final String TorraBex_Credits = "TorraBex courtesy of Nightowl";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightowl";
    private static final String[] TorraBex_Encrypted_Strings = new String[]{"Only skids can't get plaintext. Credits to Nightowl.", "00096002200003000242002380009600221000030024200237001260020200002002520024700126001920000400251002360012600206000240024200246001130021400007002480023800099002040002400226002260010100205", "00096002200003000242002380009600221000030024200237001260020200002002520024700126001920000400251002360012600206000240024200246001130021400007002480023800099002040002400226"};
    /**
     * When true, the user's own cell always gets the admin badge, without checking the group.
     */
    private boolean canManage;
    /**
     * May be null, in which case no cell gets the group-based admin badge.
     */
    private Contact group;
    PlayerListener callbacks;
    private List members;
    private boolean showAddItem;
    /**
     * Its getQueue() result supplies the image and title for the user's own cell.
     */
    private ProfileManager threadGuard;

    // Decodes every entry after the first in place: five digits per char, XORed with a key picked by position.
    static {
        // Index 0 is never rewritten, so entries 1 and up are the only ones getView reads after
        // decoding.
        int n = TorraBex_Encrypted_Strings.length;
        int n2 = 1;
        while (n2 < n) {
            String string2 = GroupMemberGridAdapter2.TorraBex_Encrypted_Strings[n2];
            String string3 = "";
            int n3 = 0;
            // The bound of length minus 4 keeps substring(n3, n3 + 5) inside the string, so a
            // trailing partial group of fewer than five digits is dropped.
            while (n3 < -4 + string2.length()) {
                int n4;
                char c = (char)Integer.parseInt(string2.substring(n3, n3 + 5));
                // The key cycles with each five-digit group: the group at n3 = 0 falls to default
                // (33), and the group at n3 = 10 (group 2) uses 74.
                int n5 = n3 / 5 % 5;
                int n6 = n3 + 1;
                switch (n5) {
                    default: {
                        n4 = 33;
                        break;
                    }
                    case 1: {
                        n4 = 137;
                        break;
                    }
                    case 2: {
                        n4 = 74;
                        break;
                    }
                    case 3: {
                        n4 = 189;
                        break;
                    }
                    case 4: {
                        n4 = 163;
                        break;
                    }
                    case 5: {
                        n4 = 105;
                    }
                }
                // n6, n7 and the two increments on the next line advance n3 by exactly five in
                // total, one digit group per character.
                int n7 = n6 + 1 + 1;
                String string4 = string3 + Character.toString((char)(c ^ n4));
                n3 = n7 + 1 + 1;
                string3 = string4;
            }
            GroupMemberGridAdapter2.TorraBex_Encrypted_Strings[n2] = string3;
            ++n2;
        }
    }

    public GroupMemberGridAdapter2(Contact contact, List list, ProfileManager threadGuard, ImageLoader profileImageSource, PlayerListener playerListener, int n, int n2, boolean bl, boolean bl2) {
        super(profileImageSource, n, n2);
        this.group = contact;
        this.members = list;
        this.threadGuard = threadGuard;
        this.callbacks = playerListener;
        this.showAddItem = bl;
        this.canManage = bl2;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public final int getCount() {
        int n = this.members.size();
        int n2 = this.hasSecondarySection() ? n + 1 : n;
        // The extra + 1 is for the user's own cell. With 7 members, the add cell shown and
        // primaryCount 4, (8 + 1) / 4 = 2.25 rounds up to 3 rows.
        return (int)Math.ceil((double)(n2 + 1) / (double)this.primaryCount);
    }

    @Override
    public final Object getItem(int n) {
        // Indexes members directly, not by row, unlike the positions getView receives.
        return this.members.get(n);
    }

    @Override
    public final long getItemId(int n) {
        return n;
    }

    @Override
    public final View getView(int n, View view, ViewGroup viewGroup) {
        int n2;
        // A recycled row is rebuilt when its holder count no longer matches primaryCount, so a
        // change in cells per row never reuses a strip of the old width.
        boolean bl = view == null || ((ViewHolderPool)view.getTag()).holders.length != this.primaryCount;
        if (bl) {
            LinearLayout linearLayout = new LinearLayout(viewGroup.getContext());
            view = linearLayout;
            linearLayout.setOrientation(0);
            linearLayout.setGravity(1);
            // secondaryCount serves as horizontal padding on both the row and each cell, not as a
            // cell count.
            view.setPadding(this.secondaryCount, 0, this.secondaryCount, 0);
            ViewHolderPool viewHolderPool = new ViewHolderPool();
            int n3 = 0;
            while (n3 < this.primaryCount) {
                View view2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chat_info_grid_item, viewGroup, false);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.avatarView = (ContactImageView)view2.findViewById(R.id.group_member_profile_pic);
                viewHolder.titleView = (RobotoTextView)view2.findViewById(R.id.group_member_name);
                viewHolder.iconView = (ImageView)view2.findViewById(R.id.admin_badge);
                viewHolder.containerView = (FrameLayout)view2.findViewById(R.id.group_member_profile_pic_holder);
                ((ViewGroup)view).addView(view2);
                view2.setPadding(this.secondaryCount, view2.getPaddingTop(), this.secondaryCount, view2.getPaddingBottom());
                viewHolder.separatorView = view2;
                viewHolderPool.holders[n3] = viewHolder;
                ++n3;
            }
            view.setTag((Object)viewHolderPool);
        }
        // n2 is the slot of the add cell, and n2 + 1 is the user's own cell. With no add cell, n2
        // = -1, so slot 0 becomes the user's cell.
        if (this.hasSecondarySection()) {
            n2 = 0;
        } else {
            n2 = -1;
        }
        ViewHolderPool viewHolderPool = (ViewHolderPool)view.getTag();
        int n4 = 0;
        while (n4 < this.primaryCount) {
            // Converts the row position and column to a flat slot. In row 2 with primaryCount 4,
            // column 1 is slot 9.
            int n5 = n * this.primaryCount + n4;
            // When there are no members and no add cell, the whole row is hidden (GONE) rather
            // than drawn empty.
            if (!this.members.isEmpty() || this.showAddItem) {
                view.setVisibility(0);
                ViewHolder viewHolder = viewHolderPool.getHolder(n4);
                if (this.hasSecondarySection() && n5 == n2) {
                    if (viewHolder != null && viewHolder.separatorView != null) {
                        viewHolder.separatorView.setVisibility(0);
                        viewHolder.avatarView.setPlaceholder(R.drawable.button_add_group);
                        viewHolder.avatarView.setImageSource(null, this.imageCache, false);
                        viewHolder.iconView.setVisibility(8);
                        viewHolder.containerView.setForeground(viewHolder.separatorView.getResources().getDrawable(R.drawable.group_members_add_selector));
                        viewHolder.titleView.setText(R.string.title_add);
                        // The add cell shows a placeholder image with no contact and hides the
                        // badge.
                        viewHolder.separatorView.setOnClickListener(new ButtonClickListener(this));
                        ResourceNameResolver.setContentDescriptionSafe(viewHolder.separatorView, TorraBex_Encrypted_Strings[1]);
                    }
                } else if (n5 == n2 + 1) {
                    if (viewHolder != null && viewHolder.separatorView != null) {
                        viewHolder.separatorView.setVisibility(0);
                        viewHolder.containerView.setForeground(viewHolder.separatorView.getResources().getDrawable(R.drawable.circular_prof_pic_selector));
                        viewHolder.avatarView.setPlaceholder(R.drawable.prof_pic_placeholder);
                        viewHolder.avatarView.loadTaskImage(this.threadGuard.getQueue(), this.imageCache);
                        viewHolder.separatorView.setOnClickListener(new OwnerClickListener(this));
                        // Typeface style 2 is italic, which sets the user's own label apart.
                        // Member cells reset it to 0 further down, because recycled views keep
                        // their old style.
                        viewHolder.titleView.setTypeface(null, 2);
                        boolean bl2 = this.canManage;
                        // Without canManage, the user's badge is shown only for a system-account
                        // group whose Entry reports isShowAll.
                        if (!this.canManage && this.group != null) {
                            bl2 = this.group.isSystemAccount() && ((Entry)this.group).isShowAll();
                        }
                        if (bl2) {
                            viewHolder.iconView.setImageResource(R.drawable.admin_iconbadge);
                            viewHolder.iconView.setVisibility(0);
                        } else {
                            viewHolder.iconView.setVisibility(8);
                        }
                        viewHolder.titleView.setText(R.string.title_you);
                        // The content description is set only when a title exists, so a recycled
                        // cell can keep a description from its earlier use.
                        if (this.threadGuard.getQueue().title != null) {
                            ResourceNameResolver.setContentDescriptionSafe(viewHolder.separatorView, new StringBuilder(TorraBex_Encrypted_Strings[2]).append(this.threadGuard.getQueue().title.toUpperCase()).toString());
                        }
                    }
                } else {
                    // Subtracts getSectionCount() from the slot to get the index into members,
                    // skipping the leading add and self cells.
                    int n6 = n5 - this.getSectionCount();
                    if (n6 < this.members.size()) {
                        Contact contact = (Contact)this.members.get(n6);
                        if (viewHolder != null && viewHolder.separatorView != null) {
                            viewHolder.separatorView.setVisibility(0);
                            viewHolder.containerView.setForeground(viewHolder.separatorView.getResources().getDrawable(R.drawable.circular_prof_pic_selector));
                            viewHolder.avatarView.setPlaceholder(R.drawable.prof_pic_placeholder);
                            viewHolder.avatarView.setImageSource(contact, this.imageCache, false);
                            viewHolder.titleView.setTypeface(null, 0);
                            viewHolder.titleView.setText(UserNames.getDisplayName(contact));
                            viewHolder.separatorView.setOnClickListener(new MemberClickListener(this, contact));
                            boolean bl3 = false;
                            // The admin badge image is loaded whenever a group is present. Whether
                            // it shows depends on bl3, and a verified badge replaces it below when
                            // the member is not matched.
                            if (this.group != null) {
                                bl3 = false;
                                if (this.group.isSystemAccount()) {
                                    bl3 = false;
                                    if (((Entry)this.group).matches(contact)) {
                                        bl3 = true;
                                    }
                                }
                                viewHolder.iconView.setImageResource(R.drawable.admin_iconbadge);
                            }
                            if (!bl3) {
                                // A reserved name takes the icon from
                                // Contact.getVerifiedIconRes(). A contact with only a photo gets
                                // the big verified badge. Either one makes the badge visible.
                                boolean bl4 = contact.isReservedName();
                                if (bl4 || contact.hasPhoto()) {
                                    ImageView imageView = viewHolder.iconView;
                                    int n7 = R.drawable.contact_verified_iconbadge_big;
                                    if (bl4) {
                                        n7 = Contact.getVerifiedIconRes();
                                    }
                                    imageView.setImageResource(n7);
                                    bl3 = true;
                                }
                            }
                            viewHolder.iconView.setVisibility(bl3 ? 0 : 8);
                            // The description is the decoded entry 2 followed by the uppercased
                            // nickname, and it is set on the whole cell.
                            ResourceNameResolver.setContentDescriptionSafe(viewHolder.separatorView, new StringBuilder(TorraBex_Encrypted_Strings[2]).append(contact.getDisplayNickname().toUpperCase()).toString());
                        }
                    } else {
                        // Slots past the last member become INVISIBLE rather than GONE, so the
                        // last row keeps its cells evenly spaced.
                        viewHolder.separatorView.setVisibility(4);
                    }
                }
            } else {
                view.setVisibility(8);
            }
            ++n4;
        }
        return view;
    }

    @Override
    protected final boolean hasPrimarySection() {
        return true;
    }

    // The add item is only offered when showAddItem is set and the group has fewer than 49 members.
    @Override
    protected final boolean hasSecondarySection() {
        return this.showAddItem && this.members.size() < 49;
    }

    @Override
    public final boolean isEmpty() {
        // Reporting never empty means the list view does not swap in an empty view, even for a
        // group with no members.
        return false;
    }

    @Override
    public final boolean isEnabled(int n) {
        return false;
    }

    /**
     * Replaces the member list and add-cell flag, and passes n and n2 on to setCounts. The view is
     * not refreshed here, so redrawing depends on the caller.
     */
    public final void updateMembers(List list, int n, int n2, boolean bl) {
        this.members = list;
        this.showAddItem = bl;
        super.setCounts(n, n2);
    }
}
