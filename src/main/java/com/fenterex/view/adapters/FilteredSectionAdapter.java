/*
 * Sectioned list adapter that remembers the key each role's section was added under: filter,
 * primary, secondary and current query. Later calls can then count, remove or replace that section
 * by role alone. Each setter must run before the method that reads its stored key.
 */
package com.fenterex.view.adapters;

import android.content.Context;
import android.widget.Adapter;

public final class FilteredSectionAdapter extends SectionedListAdapter {
	private String currentQuery;
	private String filterText;
	private String primaryKey;
	private String secondaryKey;

	public FilteredSectionAdapter(Context paramContext) {
		super(paramContext);
	}

	/**
	 * Returns 0 when getSectionAdapter gives null for the stored query key.
	 */
	public final int getResultCount() {
		if (super.getSectionAdapter(this.currentQuery) != null) {
			return super.getSectionAdapter(this.currentQuery).getCount();
		}
		return 0;
	}

	/**
	 * Removes the section but keeps filterText.
	 */
	public final void refreshFilter() {
		super.removeSection(this.filterText);
	}

	public final void setFilterText(String paramString, Adapter adapter) {
		this.filterText = paramString;
		super.addSectionFirst(paramString, adapter);
	}

	public final void setPrimaryQuery(String paramString, Adapter adapter) {
		this.primaryKey = paramString;
		super.addHeaderlessSectionFirst(paramString, adapter);
	}

	public final void setQuery(String paramString, Adapter adapter,
			boolean paramBoolean) {
		this.currentQuery = paramString;
		super.addSection(paramString, adapter, paramBoolean);
	}

	public final void setSecondaryQuery(String paramString, Adapter adapter) {
		this.secondaryKey = paramString;
		super.addSection(paramString, adapter, true);
	}

	/**
	 * Uses the key stored by setPrimaryQuery.
	 */
	public final void updatePrimary(Adapter adapter) {
		super.addOrReplaceSection(this.primaryKey, adapter);
	}

	public final void updateSecondary(Adapter adapter) {
		super.addOrReplaceSection(this.secondaryKey, adapter);
	}
}
