/*
 * Shows each contact's name in the contact list using a label map keyed by JID string. A hidden
 * contact shows a "retrieving" placeholder, a contact with a map entry shows that label, and any
 * other contact shows its display nickname. The map starts empty or is supplied by the caller.
 */
package com.fenterex.view.adapters;

import android.content.Context;

import com.fenterex.cache.ImageLoader;

import app.model.Contact;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kik.pikik2ghl.R;

public final class LabelCacheAdapter extends ContactListAdapter {
    /**
     * Raw map from JID string to label text; values are cast to String when read.
     */
    private Map labels;

    @Override
    protected final void bindViewHolder(ContactListAdapter.ViewHolder holder, app.model.Contact contact) {
        String cachedLabel;
        // The hidden check comes first, so a hidden contact never shows its stored label.
        if(contact.isHidden()) {
            cachedLabel= getContext().getString(R.string.retrieving_);
        } else if(labels.containsKey(contact.getJidString())) {
            cachedLabel= (String) labels.get(contact.getJidString());
        } else {
            // Fallback when the map has no entry for this JID.
            cachedLabel= contact.getDisplayNickname();
        }
        holder.usernameText.setText(cachedLabel);
    }

    public LabelCacheAdapter(Context context, ImageLoader imageLoader) {
        super(context, new ArrayList<Contact>(), imageLoader);
        
        labels= new LinkedHashMap();
    }

    public LabelCacheAdapter(Context context, ArrayList contacts, Map labels, ImageLoader imageLoader) {
        super(context, contacts, imageLoader);
        
        // Keeps the caller's map itself, so later changes to it show up at the next bind.
        this.labels= labels;
    }
}
