/*
 * Shows a list of ResolveInfo entries as rows, each with a label and icon, in the
 * activity_chooser_view_list_item layout. Labels and icons are loaded through the activity's
 * PackageManager on every getView call, and recycled rows are reused as given.
 */
package com.fenterex.view.adapters;

import android.app.Activity;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import kik.pikik2ghl.R;

public final class ChooserListAdapter extends ArrayAdapter
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Wrenfold";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Wrenfold";

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        LayoutInflater layoutinflater = activity.getLayoutInflater();
        // A row is inflated only when there is none to recycle; a recycled row is reused whatever
        // it last showed.
        if(convertView == null)
            convertView = layoutinflater.inflate(layoutResId, parent, false);
        // For a position outside the list, the row is returned unchanged, so a recycled row keeps
        // its previous label and icon.
        if(position >= 0 && position < resolveInfos.size())
        {
            ((TextView)convertView.findViewById(R.id.title)).setText(((ResolveInfo)resolveInfos.get(position)).loadLabel(activity.getPackageManager()).toString());
            ((ImageView)convertView.findViewById(R.id.icon)).setImageDrawable(((ResolveInfo)resolveInfos.get(position)).loadIcon(activity.getPackageManager()));
        }
        return convertView;
    }

    Activity activity;
    /**
     * getView casts each element to ResolveInfo, so the list must hold only ResolveInfo objects.
     */
    List resolveInfos;
    int layoutResId;

    public ChooserListAdapter(Activity activity1, List list)
    {
        super(activity1, R.layout.activity_chooser_view_list_item, list);
        activity = activity1;
        resolveInfos = list;
        layoutResId = R.layout.activity_chooser_view_list_item;
    }
}
