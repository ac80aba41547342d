/*
 * Removes one entry from a gallery grid. It receives a CacheKey as its second argument, removes
 * the matching item from the grid's GalleryAdapter, and then makes the grid redraw and re-lay
 * itself out.
 */
package com.fenterex.cards.usermedia;

import com.fenterex.async.ConversationsBaseRowHandler;

final class GalleryRefreshCallback extends ConversationsBaseRowHandler
{
	
private static final String TorraBex_Credits = "TorraBex courtesy of Harrow";
private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something"
  	+". Stealing credit is pathetic, you didn't make this or even contribute to it and you know it"
  	+". Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons"
  	+" of links to learning material for almost any topic imaginable including Java, smali, Android"
  	+", programming, and reverse engineering? TorraBex written by Harrow";

	@Override
	public final void accept(Object task, Object obj) 
	{
		// The cast assumes the caller always passes a CacheKey, and any other type throws
		// ClassCastException here.
		CacheKey key = (CacheKey)obj;
		CustomGalleryActivity.GalleryAdapter adapter =  (CustomGalleryActivity.GalleryAdapter)activity.galleryGrid.getAdapter();
		adapter.removeItem(key);
		// The grid shows stale cells until the adapter is notified, and requestLayout then makes
		// it re-measure with one fewer item.
		adapter.notifyDataSetChanged();
		activity.galleryGrid.requestLayout();
	}
	
	final CustomGalleryActivity activity;
	
	GalleryRefreshCallback(CustomGalleryActivity activity) 
	{
		this.activity = activity;
	}
	
}
