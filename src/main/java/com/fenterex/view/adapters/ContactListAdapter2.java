/*
 * Binds rows of a contact cursor to list entries that show an avatar, a verified star, a display
 * name and a username. newView inflates the layout from getLayoutResId and keeps its child views
 * in a ViewHolder stored as the view's tag. bindView reads that holder back and fills it from the
 * current cursor row. The cursor column names and a content-description prefix come from the
 * static table, which the static initializer rewrites in place when the class loads, so they are
 * ready before any row is bound. The two constructor flags decide whether an empty list reports
 * itself empty and whether avatars get a contact.
 */
package com.fenterex.view.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.Contact;

import com.fenterex.cache.ContactImageView;
import com.fenterex.cache.ImageLoader;
import com.fenterex.imageutil.ResourceNameResolver;

import kik.pikik2ghl.AppContext;

public class ContactListAdapter2 extends CursorAdapter
{

    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    @Override
    public boolean isEmpty()
    {
        // With hideWhenEmpty false this returns false even for zero rows, so an attached empty
        // view is never shown; with it true, an empty cursor counts as empty.
        return getCount() == 0 && hideWhenEmpty;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        ViewHolder viewholder = (ViewHolder)view.getTag();
        // This column holds the value stored in contactJid and passed to makeRecord; if the cursor
        // lacks it, nothing is bound and a recycled view keeps whatever it showed before.
        int i = cursor.getColumnIndex(encryptedStrings[1]);
        if(i != -1)
        {
            int j = cursor.getColumnIndex(encryptedStrings[2]);
            int k = cursor.getColumnIndex(encryptedStrings[3]);
            String s = cursor.getString(i);
            String s1;
            // A missing name or username column falls back to the localized updating string
            // instead of leaving the text unset.
            if(j != -1)
            {
                s1 = cursor.getString(j);
            } else
            {
                s1 = context.getString(kik.pikik2ghl.R.string.updating_);
            }
            String s2;
            if(k != -1)
            {
                s2 = cursor.getString(k);
            } else
            {
                s2 = context.getString(kik.pikik2ghl.R.string.updating_);
            }
            viewholder.contactJid = s;
            Contact contact = AppContext.getApp().getContactStore().makeRecord(s, true);
            // With showPlaceholder set, the avatar is given null instead of the contact record, so
            // no contact-specific image is requested.
            if(showPlaceholder)
            {
                viewholder.avatar.setImageSource(null, imageLoader, false);
            } else
            {
                viewholder.avatar.setImageSource(contact, imageLoader, false);
            }
            ImageView imageview = viewholder.verifiedStar;
            // 8 and 0 are View.GONE and View.VISIBLE. A reserved name always shows the verified
            // icon, while any other contact shows this view only when hasPhoto is true.
            if(!contact.isReservedName())
            {
                int l;
                if(!contact.hasPhoto())
                {
                    l = 8;
                } else
                {
                    l = 0;
                }
                imageview.setVisibility(l);
            } else
            {
                imageview.setVisibility(0);
                imageview.setImageResource(Contact.getVerifiedIconRes());
            }
            viewholder.nameText.setText(s1);
            viewholder.usernameText.setText(s2);
            if(viewholder.loadingIndicator != null)
            {
                viewholder.loadingIndicator.setVisibility(8);
            }
            // The description is the decoded prefix at index 4 followed by the username in upper
            // case, so a username of ann ends in ANN.
            ResourceNameResolver.setContentDescriptionSafe(view, (new StringBuilder(encryptedStrings[4])).append(s2.toUpperCase()).toString());
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewgroup)
    {
        // bindView dereferences avatar, verifiedStar, nameText and usernameText without null
        // checks, so the inflated layout needs those ids; the checkbox is optional and stays null
        // when absent.
        View view = inflater.inflate(getLayoutResId(), viewgroup, false);
        ViewHolder viewholder = new ViewHolder();
        viewholder.avatar = (ContactImageView)view.findViewById(kik.pikik2ghl.R.id.contact_image);
        viewholder.verifiedStar = (ImageView)view.findViewById(kik.pikik2ghl.R.id.contact_verified_star);
        viewholder.nameText = (TextView)view.findViewById(kik.pikik2ghl.R.id.contact_name);
        viewholder.usernameText = (TextView)view.findViewById(kik.pikik2ghl.R.id.contact_username);
        View view1 = view.findViewById(kik.pikik2ghl.R.id.contact_checkbox);
        if(view1 != null)
        {
            viewholder.checkbox = (ImageView)view1;
        }
        view.setTag(viewholder);
        return view;
    }

    /**
     * Subclasses may override this to inflate another layout, which must carry the view ids that
     * newView looks up.
     */
    protected int getLayoutResId()
    {
        return kik.pikik2ghl.R.layout.list_entry_contacts;
    }

    public ContactListAdapter2(Context context, Cursor cursor, boolean flag, boolean flag1, ImageLoader imageloader)
    {
        super(context, cursor);
        hideWhenEmpty = flag;
        inflater = LayoutInflater.from(context);
        showPlaceholder = flag1;
        imageLoader = imageloader;
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String encryptedStrings[] = {
        "Only skids can't get plaintext. Credits to Quillmark.", "00219000710004800244002050021900070000080025000198002200008700057002310024700204000830003500242002470019300086", "0021900071000480024400205002190007000008002310020500208000700000800162", "0021900071000480024400205002190007000008002310020500208000700000800161", "0023300103000030022000229002330010200030002200023000247000970001800223002370023500102000080019800251002370009600008"
    };
    private final LayoutInflater inflater;
    private final boolean hideWhenEmpty;
    private final boolean showPlaceholder;
    protected final ImageLoader imageLoader;

    static 
    {
        // Index 0 is skipped. Every later entry is a run of five-digit decimal groups, each turned
        // into one character, and the result replaces the entry.
        for(int i = 1; i < encryptedStrings.length; i++)
        {
            String s = encryptedStrings[i];
            String s1 = "";
            int i1 = 0;
            do
            {
                // Stops once fewer than five digits remain, so a trailing partial group is
                // dropped; a 20-digit entry yields four characters.
                if(i1 >= -4 + s.length())
                {
                    break;
                }
                // each 5-digit group is XORed with a key picked by the group's position
                int key;
                // The group index wraps every five groups: offset 10 is group 2 and takes key 87,
                // while offset 25 is group 5, which wraps to 0 and takes the default 168.
                switch((i1 / 5) % 5)
                {
                case 1:
                    key = 50;
                    break;
                case 2:
                    key = 87;
                    break;
                case 3:
                    key = 147;
                    break;
                case 4:
                    key = 168;
                    break;
                case 5:
                    key = 51;
                    break;
                default:
                    key = 168;
                    break;
                }
                s1 = (new StringBuilder()).append(s1).append(Character.toString((char)(Integer.parseInt(s.substring(i1, 5 + i1)) ^ key))).toString();
                i1 += 5;
            } while(true);
            encryptedStrings[i] = s1;
        }

    }

    /**
     * Made once per inflated row in newView and kept as the view's tag, so bindView reaches the
     * child views without searching again; contactJid records which contact the row last showed.
     */
    public static final class ViewHolder
    {

        private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
        public ImageView checkbox;
        public ContactImageView avatar;
        public ImageView verifiedStar;
        public TextView nameText;
        public TextView usernameText;
        public String contactJid;
        public ImageView loadingIndicator;
    }

}
