/*
 * Extends the contact list adapter so each row also shows a checkbox image whose state comes from
 * a CheckboxSelector. bindView lets the parent fill the row, records the row's holder under its
 * contact JID, and then styles the checkbox from the cursor. setItemHighlighted uses that record
 * later to restyle one visible row without rebinding the list.
 */
package com.fenterex.view.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;

import com.fenterex.cache.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import kik.pikik2ghl.R;

public final class ContactCheckboxAdapter extends ContactListAdapter2
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Nightfern";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightfern";
	private CheckboxSelector selector;
	/**
	 * Maps a contact JID to the last holder bound for it. Entries are never removed, so a holder
	 * may since have been recycled for another contact.
	 */
	private Map<String, ViewHolder> tagsByKey = new HashMap<String, ViewHolder>();
	private int unselectedBackground;
	private int selectedBackground;

	public ContactCheckboxAdapter(Context paramContext, Cursor paramCursor, boolean paramBoolean1, boolean paramBoolean2, CheckboxSelector paramCheckboxSelector, ImageLoader paramImageLoader)
	{
		super(paramContext, paramCursor, paramBoolean1, paramBoolean2, paramImageLoader);
		this.selector = paramCheckboxSelector;
		this.unselectedBackground = R.xml.contact_checkbox_unselected_selector;
		this.selectedBackground = R.xml.contact_checkbox_selected_selector;
	}

	@Override
	public final void bindView(View paramView, Context paramContext, Cursor paramCursor)
	{
		super.bindView(paramView, paramContext, paramCursor);
		ContactListAdapter2.ViewHolder localViewHolder = (ContactListAdapter2.ViewHolder) paramView.getTag();
		// Rows without a JID are never recorded, so setItemHighlighted cannot reach them.
		if (localViewHolder.contactJid != null)
			this.tagsByKey.put(localViewHolder.contactJid, localViewHolder);
		bindCheckbox(localViewHolder, paramCursor);
	}

	public final void bindCheckbox(ContactListAdapter2.ViewHolder paramViewHolder, Cursor paramCursor)
	{
		// A missing selector counts as not selectable: the checkbox is set to GONE (8) and takes
		// no space.
		if ((this.selector == null) || (!this.selector.isSelectable()))
		{
			paramViewHolder.checkbox.setVisibility(8);
			return;
		}
		paramViewHolder.checkbox.setVisibility(0);
		// A visible (0) checkbox shows the selected background when the selector reports the
		// cursor's row as checked, and the unselected one otherwise.
		paramViewHolder.checkbox.setBackgroundResource(this.selector.isChecked(paramCursor) ? this.selectedBackground : this.unselectedBackground);
	}

	@Override
	protected final int getLayoutResId()
	{
		return R.layout.list_entry_contacts_checkbox;
	}

	public final void setItemHighlighted(String paramString, boolean paramBoolean)
	{
		// The equals check handles recycling. If the holder stored for "a" was rebound to "b", its
		// contactJid is now "b", so a call for "a" changes nothing.
		if (this.tagsByKey.containsKey(paramString) && paramString.equals(((ContactListAdapter2.ViewHolder) this.tagsByKey.get(paramString)).contactJid))
		{
			ImageView localImageView = ((ContactListAdapter2.ViewHolder) this.tagsByKey.get(paramString)).checkbox;
			if ((this.selector == null) || (!this.selector.isSelectable()))
			{
				localImageView.setVisibility(8);
			} else
			{
				localImageView.setVisibility(0);
			}
			// The background follows the flag passed in, not the selector's isChecked, and is set
			// even when the checkbox is hidden.
			localImageView.setBackgroundResource(paramBoolean ? this.selectedBackground : this.unselectedBackground);
		}
	}
}
