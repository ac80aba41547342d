/*
 * Relays change and invalidation notices from an observed data source to the ListAdapter2 it was
 * built with, through that class's static sourceChanged and sourceInvalidated hooks.
 */
package kik.pikik2ghl;

import android.database.DataSetObserver;

final class ForwardingDataObserver
    extends DataSetObserver
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";

    @Override
    public final void onChanged()
    {
        // The adapter is passed in explicitly because the hook is static, and this observer keeps
        // no other state.
        ListAdapter2.sourceChanged(adapter);
    }

    @Override
    public final void onInvalidated()
    {
        ListAdapter2.sourceInvalidated(adapter);
    }

    final ListAdapter2 adapter;

    ForwardingDataObserver(ListAdapter2 listadapter2)
    {
        super();
        adapter = listadapter2;
    }
}
