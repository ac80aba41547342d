/*
 * Builds a fixed list of up to five actions for a list view from a bit mask, and draws each row
 * with its label, icon and content description. The static block decodes the string table once,
 * when the class loads and before any constructor runs. The constructor then copies the selected
 * keys into actions in bit order. getView and getItem map each stored key back to its row content
 * or result by comparing it with the same table entries. Rows reuse their views through
 * ActionViewHolder, which is kept in each view's tag.
 */
package com.fenterex.view.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenterex.imageutil.ResourceNameResolver;

import java.util.ArrayList;

import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.R;

/**
 * @section Class Description
 * An Adapter that creates and populates the ListView with the five action options.
 */
public final class ActionListAdapter extends BaseAdapter {

	/**
	 * Created once from the constructor's context and used by getView only when a new row must be
	 * inflated.
	 */
	protected final LayoutInflater inflater;
	/**
	 * Bit mask from the constructor; only bits 0x01 through 0x10 are read, one bit per action.
	 */
	protected int flags;
	/**
	 * Action keys in the order their bits are tested, filled only by the constructor; an index in
	 * this list is the row position, and elements are read back as String.
	 */
	protected ArrayList actions = new ArrayList();

	/**
	 * Entry 0 is skipped by the decoder and not read here; entries 1 to 5 are the action keys and
	 * entries 6 to 10 are the content descriptions for those actions, in the same order.
	 */
	private static final String[] encryptedStrings = {"Only skids can't get plaintext. Credits to Quillfox.",
		"0017000058000570010000145001880005400056001120025300169",
		"0019100039000540011400229002040005200037001110022800188",
		"001690004300039001080024800175000580003500000002260016900050000370009900249",
		"00191000590005400114002440020400035000370011100247001650006300050",
		"0018800033000560010900254001840005400051000000024200164000500003500115",
		"001730003800035001110025200173000390006200111002550017900053000620011000245001790003500050001110022500160000540004000099002440016000063",
		"001730003800035001110025200173000390006200111002550017900032000350009700227001840004400048001140025400185000350004000099002440016000063",
		"00173000380003500111002520017300039000620011100255001790005400047001120025300165000480006200116002380019100054000540011400242001640004400052001010025300160",
		"0017300038000350011100252001730003900062001110025500179000320006300097002270016900044000390011400254001700005800059001010023800175000540005900108",
		"001730003800035001110025200173000390006200111002550017900035000370011100252001630003900050001000023800175000590005400116002260017900048000500010800253"
	};

	// Decodes every entry after the first in place: each 5-digit block is one XOR-masked char
	static {
		// Starting at 1 leaves entry 0 as it is.
		for (int index = 1; index < encryptedStrings.length; index++) {
			String encoded = encryptedStrings[index];
			String decoded = "";
			// The bound reads whole 5-digit blocks only; for a 55-digit entry, pos runs 0, 5, ...,
			// 50 and yields 11 chars.
			for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
				// Each block is parsed as a decimal number, leading zeros allowed, and cast to a
				// char.
				char masked = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
				int key;
				// The key cycles with the block index: block 0 uses the default, block 1 uses 115,
				// block 2 uses 119, and block 5 starts the cycle again at the default; for pos 35,
				// block 7, 7 % 5 is 2, so the key is 119.
				switch (pos / 5 % 5) {
					case 1:
						key = 115;
						break;
					case 2:
						key = 119;
						break;
					case 3:
						key = 32;
						break;
					case 4:
						key = 177;
						break;
					case 5:
						key = 235;
						break;
					default:
						key = 236;
						break;
				}
				decoded = decoded + Character.toString((char) (key ^ masked));
			}
			// Writing back into the shared array means every later read of this entry, in any
			// method, sees the decoded text.
			encryptedStrings[index] = decoded;
		}
	}

	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";

	/**
	 * Example: flags 0x05 sets bits 0x01 and 0x04, so actions holds entries 1 and 3, getCount is 2
	 * and row 1 shows entry 3; flags 0 gives an empty list, and bits above 0x10 are ignored.
	 */
	public ActionListAdapter(Context context, int flags) {
		inflater = LayoutInflater.from(context);
		this.flags = flags;

		if ((flags & 0x01) != 0) {
			actions.add(encryptedStrings[1]);
		}

		if ((flags & 0x02) != 0) {
			actions.add(encryptedStrings[2]);
		}

		if ((flags & 0x04) != 0) {
			actions.add(encryptedStrings[3]);
		}

		if ((flags & 0x08) != 0) {
			actions.add(encryptedStrings[4]);
		}

		if ((flags & 0x10) != 0) {
			actions.add(encryptedStrings[5]);
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ActionViewHolder h;

		// With no row to reuse, a new one is inflated and its child views are looked up once and
		// cached in the tag; a reused row gets them back from the tag.
		if (convertView == null) {
			// Passing false lets the list attach the row itself, while parent still supplies
			// layout parameters.
			convertView = inflater.inflate(R.layout.list_entry_actions, parent, false);
			h = new ActionViewHolder();
			h.label = (TextView) convertView.findViewById(R.id.action_label);
			h.icon = (ImageView) convertView.findViewById(R.id.action_icon);
			convertView.setTag(h);
		} else {
			h = (ActionViewHolder) convertView.getTag();
		}

		// Keys are compared by content with the decoded table, and each branch sets label, icon
		// and content description together, so a reused row keeps nothing from its previous
		// action.
		final String a = (String) actions.get(position);

		if(a.equals(encryptedStrings[1])) {
			h.label.setText(convertView.getResources()
					.getString(R.string.find_people_title));
			h.icon.setImageResource(R.xml.action_find_people_icon_selector);
			// The description comes from the entry five places after the action key; the same
			// offset holds in every branch below.
			ResourceNameResolver.setContentDescriptionSafe(convertView, encryptedStrings[6]);
		} else if(a.equals(encryptedStrings[2])) {
			h.label.setText(convertView.getResources()
					.getString(R.string.find_people_start_group));
			h.icon.setImageResource(R.xml.action_start_group_icon_selector);
			ResourceNameResolver.setContentDescriptionSafe(convertView, encryptedStrings[7]);
		} else if(a.equals(encryptedStrings[3])) {
			h.label.setText(convertView.getResources()
					.getString(R.string.find_people_search));
			h.icon.setImageResource(R.xml.action_explicit_search_icon_selector);
			ResourceNameResolver.setContentDescriptionSafe(convertView, encryptedStrings[8]);
		} else if(a.equals(encryptedStrings[4])) {
			h.label.setText(convertView.getResources()
					.getString(R.string.find_people_share_profile));
			h.icon.setImageResource(R.xml.action_share_profile_icon_selector);
			ResourceNameResolver.setContentDescriptionSafe(convertView, encryptedStrings[9]);
		} else if(a.equals(encryptedStrings[5])) {
			h.label.setText(convertView.getResources()
					.getString(R.string.find_people_promoted_chats));
			h.icon.setImageResource(R.xml.action_promoted_icon_selector);
			ResourceNameResolver.setContentDescriptionSafe(convertView, encryptedStrings[10]);
		}
		return convertView;
	}

	/**
	 * Returns the action key, except for entry 4. For that one it returns the profile URL, read
	 * fresh from the server profile on every call. The null branch can't be reached while
	 * the list holds only entries 1 to 5.
	 */
	@Override
	public final Object getItem(int position) {
		final String a = (String) actions.get(position);
		
		if(a.equals(encryptedStrings[1])) {
			return encryptedStrings[1];
		} else if(a.equals(encryptedStrings[2])) {
			return encryptedStrings[2];
		} else if(a.equals(encryptedStrings[3])) {
			return encryptedStrings[3];
		} else if(a.equals(encryptedStrings[4])) {
			return AppContext.getApp()
					.getReportProvider()
					.getServerUrl();
		} else if(a.equals(encryptedStrings[5])) {
			return encryptedStrings[5];
		} else {
			return null;
		}
	}

	@Override
	public final long getItemId(int position) {
		// The row position doubles as the id, and since hasStableIds is false, ids need not follow
		// an action across changes.
		return position;
	}

	@Override
	public final int getCount() {
		// Fixed after construction, since actions is added to only in the constructor.
		return actions.size();
	}

	@Override
	public final boolean hasStableIds() {
		return false;
	}

	@Override
	public final boolean isEmpty() {
		return false;
	}

	@Override
	public final void registerDataSetObserver(DataSetObserver observer) {}

	@Override
	public final void unregisterDataSetObserver(DataSetObserver observer) {}
	
	/**
	 * Caches a row's label and icon views so getView does not search the layout each time the row
	 * is reused.
	 */
	public static final class ActionViewHolder {
		private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
		private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
		public TextView label;
		public ImageView icon;
	}
}
