/*
 * Fills a list of contact rows from a shared ArrayList and reuses row views through a ViewHolder
 * kept in each view's tag. A static initializer decodes entries of a string table once per class
 * load. getView then uses two of the decoded entries as content descriptions on the username and
 * name fields. Subclasses can change the username line by overriding bindViewHolder. getView calls
 * it after choosing the display name and before setting the avatar and verified star.
 */
package com.fenterex.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenterex.cache.ContactImageView;
import com.fenterex.cache.ImageLoader;

import java.util.ArrayList;

import kik.pikik2ghl.R;
import app.model.Contact;

public class ContactListAdapter extends ArrayAdapter {
    private static final String TorraBex_Credits = "TorraBex courtesy of Larkspur";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Larkspur";
    /**
     * Entry 0 stays as written. Entries 1 and 2 are decoded in the static block before any getView
     * can read them.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    /**
     * The same list object is handed to the ArrayAdapter parent, so a change made through either
     * one is seen by both.
     */
    protected ArrayList items;
    private final LayoutInflater inflater;
    protected final ImageLoader imageCache;

    static {
        int i;
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Larkspur.", "001340017600039002000023600134001770005800200002390015200166000600020100245001340016600039002160024400148001600003300201002240013800160", "00134001760003900200002360013400177000580020000239001520016600060002010024500134001660003900216002290014200182000350020300224001580018600061001980023600130"};
        // Entry 0 is left as is; the others are decoded in place.
        for (i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++i) {
            int i1;
            String merged = ContactListAdapter.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String decrypted = "";
            // Reads the string in five-digit chunks. The step sets i1 to j+3 and the update adds
            // 2, so j grows by 5 each pass. The length-4 bound stops before a trailing partial
            // chunk. For example, a 10-digit string runs at j=0 and j=5, then stops at j=10,
            // giving 2 characters.
            for (int j = 0; j < merged.length() - 4; j = i1 + 1 + 1) {
                // Each chunk is parsed as a decimal number and cast to a char. A chunk that is not
                // all digits throws NumberFormatException during class loading.
                char c = (char) Integer.parseInt(merged.substring(j, j + 5));
                int xorkey = 0;
                // j/5 is the chunk index, and taking it mod 5 picks the key, so keys repeat every
                // five characters. For example, chunk 7 gives 7 % 5 = 2 and uses 115.
                switch (j / 5 % 5) {
                    case 5: {
                        xorkey = 226;
                        break;
                    }
                    case 4: {
                        xorkey = 161;
                        break;
                    }
                    case 3: {
                        xorkey = 135;
                        break;
                    }
                    case 2: {
                        xorkey = 115;
                        break;
                    }
                    case 1: {
                        xorkey = 229;
                        break;
                    }
                    default: {
                        xorkey = 199;
                    }
                }
                i1 = j + 1 + 1 + 1;
                // The parsed value XORed with the key gives the output character, and characters
                // are appended in chunk order.
                decrypted = decrypted + Character.toString((char) ((c ^ xorkey)));
            }
            // Overwrites the encoded entry in place, so after the loop the array holds decoded
            // text in entries 1 onward.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decrypted;
        }
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        // The list is raw, so a non-Contact element at pos throws ClassCastException here.
        Contact contact = (Contact) this.items.get(pos);
        // A null convertView means there is no recycled row: a row is inflated, its children are
        // looked up once, and the holder is stored in the tag. Otherwise the tag holds the holder
        // from that earlier inflation.
        if (convertView == null) {
            view = this.inflater.inflate(R.layout.list_entry_contacts, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.avatar = (ContactImageView) view.findViewById(R.id.contact_image);
            viewHolder.verifiedStar = (ImageView) view.findViewById(R.id.contact_verified_star);
            viewHolder.nameText = (TextView) view.findViewById(R.id.contact_name);
            viewHolder.usernameText = (TextView) view.findViewById(R.id.contact_username);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // Hidden contacts show a retrieving placeholder instead of their name.
        String string = contact.isHidden() ? this.getContext().getString(R.string.retrieving_) : contact.getName();
        this.bindViewHolder(viewHolder, contact);
        // Replaces any key left on this holder by a contact bound earlier to the same recycled
        // row.
        viewHolder.contactId = contact.getJid().getKey();
        viewHolder.nameText.setText(string);
        boolean doRenderGroupIcon = false;
        viewHolder.avatar.setImageSource(contact, this.imageCache, doRenderGroupIcon);
        ImageView verifiedStar = viewHolder.verifiedStar;
        // Reserved-name contacts always show the star with the verified icon. Other contacts show
        // it (0, VISIBLE) only when they have a photo and hide it as GONE (8) otherwise; their
        // star image is not reset.
        if (!contact.isReservedName()) {
            int visibility = 8;
            if (contact.hasPhoto()) {
                visibility = 0;
            }
            verifiedStar.setVisibility(visibility);
        } else {
            verifiedStar.setVisibility(0);
            verifiedStar.setImageResource(Contact.getVerifiedIconRes());
        }
        viewHolder.usernameText.setContentDescription(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        viewHolder.nameText.setContentDescription(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
        return view;
    }

    /**
     * Called from getView for every row. The default writes the display nickname into the username
     * field, or the placeholder for hidden contacts.
     */
    protected void bindViewHolder(ViewHolder viewHolder, Contact contact) {
        String usernameText = ((contact.isHidden()) ? this.getContext().getString(R.string.retrieving_) : contact.getDisplayNickname());
        viewHolder.usernameText.setText(usernameText);
    }


    public ContactListAdapter(Context context, ArrayList arrayList, ImageLoader imageLoader) {
        // Resource id 0 is passed because getView is overridden and inflates list_entry_contacts
        // itself.
        super(context, 0, arrayList);
        this.items = arrayList;
        this.inflater = LayoutInflater.from(context);
        this.imageCache = imageLoader;
    }

    /**
     * Caches the child views of one inflated row so that recycled rows skip findViewById.
     */
    public final class ViewHolder {
        private static final String TorraBex_Credits = "TorraBex courtesy of Larkspur";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Larkspur";
        public String contactId;
        public ImageView verifiedStar;
        public ContactImageView avatar;
        public TextView nameText;
        public TextView usernameText;
    }
}
