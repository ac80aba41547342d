/*
 * Base list adapter for lists of up to two sections, a primary and a secondary, each with its own
 * size. It also holds an image loader for its subclasses. Subclasses report which sections exist,
 * and getSectionCount turns that into a count from 0 to 2. setCounts replaces both sizes and then
 * notifies observers so that attached lists query the adapter again. Every row reports itself
 * disabled, the adapter never reports itself empty, and each item id equals its position.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenterex.cache.ContactImageView;
import com.fenterex.cache.ImageLoader;

import kik.pikik2ghl.widget.RobotoTextView;

public abstract class AbstractCachedAdapter extends BaseAdapter {
	private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";
	/**
	 * Inner pool whose array length is fixed from primaryCount when the pool is built. A later
	 * setCounts call does not resize it.
	 */
	protected final class ViewHolderPool
	{
		private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";
		private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";
		ViewHolder[] holders;
		
		ViewHolderPool()
		{
			// Reads the outer adapter's current primaryCount, so a count of 3 gives valid indices
			// 0 to 2. Slots start null.
			holders = new ViewHolder[primaryCount];
		}
		
		final ViewHolder getHolder(int position)
		{
			// Rejects negative and too-large positions with null instead of throwing. For example,
			// position 3 on a length-3 array returns null.
			if(position < 0 || position >= holders.length)
			{
				return null;
			}
			else
			{
				return holders[position];
			}
		}
	}
	
	/**
	 * These defaults of 1 and 0 are overwritten by the constructor before any subclass code runs.
	 */
	protected int primaryCount = 1;
	protected int secondaryCount = 0;
	protected final class ViewHolder
	{
		private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";
		private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";
		FrameLayout containerView;
		ContactImageView avatarView;
		ImageView iconView;
		RobotoTextView titleView;
		View separatorView;
	};
	
	protected ImageLoader imageCache;

	/**
	 * Returns false for every position, matching areAllItemsEnabled, so a ListView treats no row
	 * as clickable or selectable.
	 */
	@Override
	public boolean isEnabled(int position)
	{
		return false;
	}

	public AbstractCachedAdapter(ImageLoader imageCache, int primaryCount, int secondaryCount) {
		this.imageCache = imageCache;
		this.primaryCount = primaryCount;
		this.secondaryCount = secondaryCount;
	}

	protected abstract boolean hasPrimarySection();
	
	protected abstract boolean hasSecondarySection();
	
	/**
	 * Each section present adds one to the count, so both present gives 2 and neither gives 0.
	 */
	protected final int getSectionCount()
	{
		int count = 0;
		
		if(this.hasPrimarySection())
		{
			count ++;
		}
		
		if(this.hasSecondarySection())
		{
			count ++;
		}
		
		return count;
	}
	
	/**
	 * Both fields are assigned before the notify call, so observers that read the counts during
	 * the refresh see the new values.
	 */
	protected final void setCounts(int primaryCount, int secondaryCount)
	{
	    this.primaryCount = primaryCount;
	    this.secondaryCount = secondaryCount;
	    this.notifyDataSetChanged();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * Never reports empty, even when both counts are zero, so a ListView will not switch to its
	 * empty view.
	 */
	@Override
	public boolean isEmpty() {
		return false;
	}

	/**
	 * The id is the position, so an item's id changes when rows shift.
	 */
	@Override
	public long getItemId(int position) {
		return (long) position;
	}
}
