package com.fenterex.async;

import java.util.Hashtable;

public final class PageCache {
	private long nextKey = 0;
	private Hashtable entries = new Hashtable();
	TaskChangeNotifier subscriber = new TaskChangeNotifier(this);
	
	public final class Entry {
		public final long key;
		public String data;
		/**
		 * Starts at the PENDING state constant, and getSize reports that value until the entry is
		 * updated.
		 */
		public int size = Deferred.State.PENDING; 
		public Entry(long key){
			this.key = key;
		}
	}
	
	public final int getSize(long key){
		// Unknown keys report 0, the same as a null entry.
		if (entries.containsKey(key)) {
			Entry entry = (Entry) entries.get(key);
			return entry == null ? 0 : entry.size;
		} else return 0;
	}
	
	public final EventBus3 getSubscriber() {
		return subscriber.getBus();
	}
	
	/**
	 * Keys count up from 0 and are never reused, so the third call returns 2.
	 */
	public final long loadPage(Deferred pageRequest) {
		Entry entry = new Entry(nextKey);
		pageRequest.addListener(new StatusCallback(this, entry));
		entries.put(nextKey, entry);
		nextKey++;
		return entry.key;
	}
}
