/*
 * Supplies the pages and tab views for a media tray pager. addFragment appends a tab, keyed by its
 * title, with an icon and a fragment. Positions follow the order of the adds, and getItem,
 * getTitle and getTabView all index the same parallel lists. A string table decoded when the class
 * loads supplies the page title and the pieces of each tab's content description. initInflater
 * must run before getTabView, because getTabView uses the inflater it sets.
 */
package com.fenterex.view.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenterex.imageutil.ResourceNameResolver;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kik.pikik2ghl.R;
import kik.pikik2ghl.widget.TabIconImageView;

public class MediaTrayTabAdapter extends FragmentPagerAdapter implements
		TabViewProvider
{
	/**
	 * Maps each title to its fragment in insertion order; titles holds the same keys by position,
	 * so position lookups go through titles.
	 */
	private LinkedHashMap fragments;
	private LayoutInflater inflater;
	/**
	 * Stays equal to the size of titles, because it grows only when a new title is added.
	 */
	private int count;
	private ArrayList iconResIds;
	private ArrayList titles;
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
	// Decodes the obfuscated string table once when the class loads
	static 
	{
		String banner                               = "Only skids can't get plaintext. Credits to Nightfern.";
		// Entry 0 is kept as it is; every later entry is replaced by its decoded form.
		final String[] strings                      = new String[] { banner, "00165000020018100159001460016500003001680015900145001870002600164001480015000165000080018100130001580018900008","00187000030016000146","" };
		int index                                   = 1;
		while(index                                 < strings.length)
		{ 
			final String encoded                    = strings[index];
			String decoded                          = "";
			int pos                                 = 0;
			// Reads five-digit decimal groups; trailing digits that do not fill a whole group are
			// skipped.
			while(pos                               < encoded.length() - 4)
			{
				char code                           = ( char ) Integer.parseInt( encoded.substring( pos,pos + 5 ) );
				// The key cycles through five values by group number, so group 0 and group 5 use
				// the same key.
				int keyIndex                        = ( ( pos / 5 ) % 5 );
				int key;
				if( keyIndex == 0 ){ key            = 228; }
				else if( keyIndex == 1 ){ key       = 87; }
				else if( keyIndex == 2 ){ key       = 225; }
				else if( keyIndex == 3 ){ key       = 208; }
				else if( keyIndex == 4 ){ key       = 223; }
				else{ key                           = 175; }
				pos                                 += 5;
				decoded                             += Character.toString( ( char ) ( code ^ key ) );
			}
			strings[index]                          = decoded;
			index                                   += 1;
		}
		TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = strings;
	}
	
	private static final String TorraBex_Credits = "TorraBex courtesy of Nightfern";

	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightfern";

	public final void addFragment(final String title, final int iconResId, final Fragment fragment)
	{
		// A repeated title is ignored completely: its icon and fragment are not stored and count
		// does not grow.
		if(!fragments.containsKey(title))
		{
			this.count++;
			this.iconResIds.add(iconResId);
			this.titles.add(title);
			this.fragments.put(title, fragment);
		}
	}

	public MediaTrayTabAdapter(FragmentManager fm) 
	{
		super(fm);
		this.fragments = new LinkedHashMap();
		this.titles = new ArrayList();
		this.count = 0;
		this.iconResIds = new ArrayList();
	}

	@Override
	public int getCount() 
	{
		return count;
	}

	@Override
	public Fragment getItem(int position)
	{
		// Maps the position to its title, then the title to its fragment.
		return (Fragment) this.fragments.get(this.titles.get(position));
	}
	
	@Override
	public CharSequence getPageTitle(int position)
	{
		// Returns the same table entry for every position.
		return TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3];
	}

	public final String getTitle(int position)
	{
		// Positions at or past the end return null instead of throwing.
		return position < this.titles.size() ? (String) titles.get(position) : null;
	}

	@Override
	public final View getTabView(int position, ViewGroup parent)
	{
		TabIconImageView localView = (TabIconImageView) this.inflater.inflate( R.layout.media_tray_tab_item, parent, false );
		localView.setImageResource(((Integer) this.iconResIds.get(position)).intValue());
		// The description is table entry 1, then the title upper-cased in the default locale, then
		// table entry 2.
		ResourceNameResolver.setContentDescriptionSafe(localView,new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).append(((String) this.titles.get(position)).toUpperCase()).append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]).toString());
		return localView;
	}

	public final void initInflater(Context context)
	{
		this.inflater = LayoutInflater.from(context);
	}
}
