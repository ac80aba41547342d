/*
 * Array-backed list adapter that draws each Slot's source Contact as a contact row. Row views are
 * reused through a ViewHolder stored in the view's tag. A static initializer decodes the two
 * content descriptions once, when the class loads. getView then sets the name, username, avatar
 * (through the shared ImageLoader) and verified star, and shows a placeholder string for hidden
 * contacts.
 */
package com.fenterex.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenterex.cache.ContactImageView;
import com.fenterex.cache.ImageLoader;

import java.util.ArrayList;

import kik.pikik2ghl.R;
import app.model.Slot;
import app.model.Contact;

public final class ContactListAdapter3 extends ArrayAdapter {
	/**
	 * Index 0 is skipped by the decoder and never read. After class load, indices 1 and 2 hold the
	 * username and name content descriptions.
	 */
	private static final String[] decodedStrings;
	protected ArrayList items;
	private final LayoutInflater inflater;
	protected final ImageLoader imageLoader;

	// Decodes entries 1.. in place: each five-digit group is a char XOR-ed
	// with a key chosen by the group's position.
	static {
		int i = 1;
		String[] arrayOfString = new String[3];
		arrayOfString[0] = ("Only skids can't get plaintext. Credits to Rowan Vale.");
		arrayOfString[1] = ("000450001800188000360025100045000190016100036002480005100004001670003700226000450000400188000520022700063000020018600037002470003300002");
		arrayOfString[2] = ("00045000180018800036002510004500019001610003600248000510000400167000370022600045000040018800052002420003700020001840003900247000530002400166000420025100041");
		decodedStrings = arrayOfString;
		while (i < decodedStrings.length) {
			String s = decodedStrings[i];
			StringBuilder localStringBuilder = new StringBuilder();
			int m;
			// Each round moves j by five: m = j + 3, then j = m + 2. So groups start at 0, 5, 10
			// and so on.
			for (int j = 0;; j = m + 1 + 1) {
				// Ends once fewer than five digits remain. A 10-digit string yields two chars: j=0
				// and j=5 pass (both below 6), and j=10 stops.
				if (j >= -4 + s.length()) {
					decodedStrings[i] = localStringBuilder
							.toString();
					i++;
					break;
				}
				char c = (char) Integer.parseInt(s.substring(j, j + 5));
				int k = j + 1;
				int n;
				// The key depends on the group index j/5 taken mod 5. Group 1 uses 71, group 4
				// uses 182, and group 5 wraps back to the default 108.
				switch (j / 5 % 5) {
				default:
					n = 108;
					break;
				case 1:
					n = 71;
					break;
				case 2:
					n = 232;
					break;
				case 3:
					n = 107;
					break;
				case 4:
					n = 182;
					break;
				case 5:
					n = 236;
				}
				m = k + 1 + 1;
				localStringBuilder.append(Character.toString((char) (c ^ n)));
			}
		}
	}

	public ContactListAdapter3(Context paramContext, ArrayList paramArrayList,
			ImageLoader paramImageLoader) {
		// Resource id 0 is passed because getView inflates its own row layout.
		super(paramContext, 0, paramArrayList);
		this.items = paramArrayList;
		this.inflater = LayoutInflater.from(paramContext);
		this.imageLoader = paramImageLoader;
	}

	@Override
	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		// Every item must be a Slot, or this cast throws.
		Contact contact = ((Slot) this.items.get(paramInt)).getSource();
		ViewHolder viewHolder = null;
		// The row is inflated only when no recycled view is offered. attachToRoot is false so the
		// list itself adds the row.
		if (paramView == null) {
			paramView = this.inflater.inflate(R.layout.list_entry_contacts, paramViewGroup, false);
			viewHolder = new ViewHolder();
			viewHolder.avatarImage = (ContactImageView) paramView
					.findViewById(R.id.contact_image);
			viewHolder.verifiedStar = (ImageView) paramView
					.findViewById(R.id.contact_verified_star);
			viewHolder.nameView = (TextView) paramView
					.findViewById(R.id.contact_name);
			viewHolder.usernameView = (TextView) paramView
					.findViewById(R.id.contact_username);
			paramView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) paramView.getTag();
		}
		// Hidden contacts get the same placeholder in both the username and name fields.
		String nick = contact.isHidden() ? this.getContext().getString(R.string.retrieving_) :
			contact.getDisplayNickname();
		String name;
		if (contact.isHidden()) {
			name = this.getContext().getString(R.string.retrieving_);
		} else {
			name = contact.getName();
		}
		viewHolder.usernameView.setText(nick);
		// Records which contact this reused row currently shows.
		viewHolder.contactKey = contact.getJid().getKey();
		viewHolder.nameView.setText(name);
		viewHolder.avatarImage.setImageSource(contact, this.imageLoader, false);
		ImageView localImageView = viewHolder.verifiedStar;
		// Visibility 0 is VISIBLE and 8 is GONE. Reserved-name contacts always show the star with
		// the verified icon. Other contacts show it only when they have a photo.
		if (!contact.isReservedName()) {
			if (contact.hasPhoto()) {
				localImageView.setVisibility(0);
			} else {
				localImageView.setVisibility(8);
			}
		} else {
			localImageView.setVisibility(0);
			localImageView.setImageResource(Contact.getVerifiedIconRes());
		}
		viewHolder.usernameView
				.setContentDescription(decodedStrings[1]);
		viewHolder.nameView
				.setContentDescription(decodedStrings[2]);
		return paramView;
	}

	/**
	 * Caches the row's child views so recycled rows skip the findViewById lookups.
	 */
	public final class ViewHolder {
		public ContactImageView avatarImage;
		public String contactKey;
		public TextView nameView;
		public TextView usernameView;
		public ImageView verifiedStar;
	}
}
