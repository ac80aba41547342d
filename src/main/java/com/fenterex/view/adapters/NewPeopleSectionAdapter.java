/*
 * Builds a sectioned list with two titled sections, new people and suspected spam, each backed by
 * an adapter the caller supplies; both titles are read from string resources once in the
 * constructor, and the spam title is upper-cased.
 */
package com.fenterex.view.adapters;

import android.content.Context;
import android.widget.Adapter;

import kik.pikik2ghl.R;

public final class NewPeopleSectionAdapter extends SectionedListAdapter
{
    private String newPeopleTitle;
    private String suspectedSpamTitle;
    
    public NewPeopleSectionAdapter(Context context)
    {
        super(context);
        newPeopleTitle = context.getString(R.string.new_people);
        suspectedSpamTitle = context.getString(R.string.suspected_spam).toUpperCase();
    }

    public final void attachNewPeopleAdapter(Adapter adapter)
    {
        super.addSection(newPeopleTitle, adapter);
    }

    public final void attachSuspectedSpamAdapter(Adapter adapter)
    {
        super.addSection(suspectedSpamTitle, adapter);
    }
}
