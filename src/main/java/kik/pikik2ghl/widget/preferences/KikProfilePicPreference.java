/*
 * A settings row that shows the current user's profile. On each bind it finds its views in the
 * layout, attaches click handlers to the username button, the small picture and the set-picture
 * text, and fills the name, username, verified star and both pictures from the TaskInfo that
 * profileManager.getQueue() returns. Pictures load only after setPicSource has supplied an
 * ImageLoader, so that call must come before binding. refresh() forces a rebind, which re-reads
 * the profile. When the class loads, a static initializer rewrites its numeric string table into
 * the texts used for the toast and the name separator.
 */
package kik.pikik2ghl.widget.preferences;

import org.torrabex.Base64Decoder;
import org.torrabex.Logger2;
import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.fenterex.android.MetricsStore;
import com.fenterex.cache.ContactImageView;
import com.fenterex.cache.SoftwareContactImageView;
import com.fenterex.cache.ImageLoader;

import kik.pikik2ghl.R;
import kik.pikik2ghl.widget.RobotoTextView;
import kik.app.model.TaskInfo;
import kik.app.crypto.ProfileManager;
import app.crypto.DataStore;


public class KikProfilePicPreference extends KikPreference
{
    /**
     * The TaskInfo from the latest bind, or null if none was available then.
     */
    private TaskInfo profile;
    
    View usernameButton;
    private TextView nameView;
    private TextView usernameView;
    ImageView verifiedStar;
    Toast toast;
    /**
     * The small and big picture views are filled from the same TaskInfo and ImageLoader.
     */
    private SoftwareContactImageView profilePic;
    private ContactImageView bigProfilePic;
    private RobotoTextView setProfilePicView;
    @Inject
    DataStore eventLogger;
    
    private ImageLoader picSource;
    PicUpdateListener listener;
    
    @Inject
    MetricsStore imageLoader;
    @Inject
    ProfileManager profileManager;

    @Override
    protected void onBindView( View paramView )
    {
        // The superclass binds first, so the row's own layout is in place before its children are
        // looked up.
        super.onBindView( paramView );
        
        // Every id must exist in the layout with the cast type. The click listeners below
        // dereference these views without null checks.
        this.profilePic = (SoftwareContactImageView)paramView.findViewById(R.id.profile_pic);
        this.bigProfilePic = (ContactImageView)paramView.findViewById(R.id.profile_pic_big);
        this.nameView = (TextView)paramView.findViewById(R.id.profile_name);
        this.usernameView = (TextView)paramView.findViewById(R.id.profile_username);
        this.usernameButton = paramView.findViewById(R.id.profile_username_button);
        this.setProfilePicView = (RobotoTextView)paramView.findViewById(R.id.set_profile_pic);
        this.verifiedStar = (ImageView)paramView.findViewById(R.id.verified_star);
        // The toast is rebuilt on each bind from an entry of the decoded table.
        this.toast = Toast.makeText( this.getContext(), TorraBex_Encrypted_Strings[2], Toast.LENGTH_SHORT );
        
        // Each handler receives this preference so it can reach the fields set here.
        this.usernameButton.setOnClickListener( new ProfileUsernameClickListener( this ) );
        this.profilePic.setOnClickListener( new ProfilePicClickListener( this ) );
        this.setProfilePicView.setOnClickListener( new ProfilePicClickListener2( this ) );
        
        // The profile is fetched once and reused for the star, the pictures and the texts, so all
        // of them show one snapshot.
        TaskInfo queue = profileManager.getQueue();
        // The star shows only when a profile exists and its locked flag is true. A null profile
        // hides it.
        if(queue != null && queue.locked)
            verifiedStar.setVisibility(View.VISIBLE);
        else
            verifiedStar.setVisibility(View.GONE);
        
        // Pictures are skipped until setPicSource has run. Only the small view is null-checked.
        if ( ( this.profilePic != null ) && ( this.picSource != null ) )
        {
            this.profilePic.loadTaskImage( queue, this.picSource );
            this.bigProfilePic.loadTaskImageWithFlags( queue, this.picSource );
        }
        // This is assigned even when null, so a later bind with no profile leaves the name and
        // username untouched.
        this.profile = queue;
        if ( this.profile != null )
        {
            // Suffix and subtitle are joined by a separator from the table. If either is missing,
            // the placeholder text is shown instead.
            if ( ( queue.suffix != null ) && ( queue.subtitle != null ) )
                setNameText( queue.suffix + TorraBex_Encrypted_Strings[3] + queue.subtitle );
            else
                setNameText( null );
            String str = queue.title;
            // A null title leaves the username view showing whatever it held before.
            if ( ( str != null ) && ( this.usernameView != null ) )
                this.usernameView.setText( str );
        }
    }
    
    /**
     * A null argument shows the retrieving_ resource text instead. If the name view is absent, the
     * method does nothing.
     */
    private void setNameText(String paramString)
    {
        if ( this.nameView != null )
        {
            if ( paramString == null )
                this.nameView.setText( this.getContext().getString( R.string.retrieving_ ) );
            else
                this.nameView.setText( paramString );
        }
    }

    public KikProfilePicPreference( Context paramContext, AttributeSet paramAttributeSet )
    {
        this( paramContext, paramAttributeSet, 0 );
    }

    public KikProfilePicPreference( Context paramContext, AttributeSet paramAttributeSet, int paramInt )
    {
        // The layout is set here so that onBindView finds the ids it looks up.
        super( paramContext, paramAttributeSet, paramInt, null );
        this.setLayoutResource( R.layout.kik_profpic_preference );
    }

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Morrow";
    private static final String TorraBex_Credits = "TorraBex courtesy of Morrow";
    /**
     * Entry 0 is never rewritten. Entries from index 1 on are replaced by their decoded form when
     * the class loads.
     */
    private static final String[] TorraBex_Encrypted_Strings =
    {
        "Only skids can't get plaintext. Credits to Morrow.",
        "0012300124001160011400191000950011500118000780016800096001240012400114001910008500115001220008000168000940011800122",
        "",
        "00016"
    };
    private final static Logger2 decodedKey;
	// Decodes the string table in place: each 5-digit group is XORed with a key chosen by its position.
	static
	{
		String decrypted = "";
		String encryptedString = "";
		char encryptedChar = 0;
		int decryptionKey = 0;
		for(int i = 1; i < TorraBex_Encrypted_Strings.length; i++)
		{
			decrypted = "";
			encryptedString = TorraBex_Encrypted_Strings[i];
			decryptionKey = 0;
			// Stopping at length minus 4 keeps substring(i2, i2+5) inside the string. Strings
			// shorter than five characters decode to nothing, and trailing characters that do not
			// fill a group are ignored.
			for(int i2 = 0; i2 < encryptedString.length() - 4; i2++)
			{
				encryptedChar = (char)Integer.parseInt(encryptedString.substring(i2, i2+5));
				// Together with the +3 below and the loop's own ++, i2 advances five places per
				// group.
				i2++;
				// Trace: group k starts at i2 = 5k and has become 5k+1 here, so (5k+1)/5 = k and
				// the key comes from slot k%5. The sixth group reuses slot 0.
				switch((i2 / 5) % 5)
				{
					case 0: 
						decryptionKey = 48; break;
					case 1: 
						decryptionKey = 21; break;
					case 2: 
						decryptionKey = 31; break;
					case 3: 
						decryptionKey = 34; break;
					case 4: 
						decryptionKey = 205; break;
					case 5: 
						decryptionKey = 16; break;
				}
				i2 += 3;
				decrypted += Character.toString((char)(encryptedChar ^ decryptionKey));
			}
			// The entry is overwritten in place. A static initializer runs once per class load, so
			// the table is decoded only once.
			TorraBex_Encrypted_Strings[i] = decrypted;
		}
		// This reads entry 1 after it has been decoded.
		decodedKey = Base64Decoder.decode(TorraBex_Encrypted_Strings[1]);
	}

    @Override
    public boolean onPreferenceClick( Preference paramPreference )
    {
        // Returning false leaves row clicks unconsumed. Taps on the child views go to the
        // listeners set in onBindView.
        return false;
    }

    public final void refresh()
    {
        // notifyChanged makes the hosting list rebind this row, which runs onBindView again with
        // fresh profile data.
        this.notifyChanged();
    }
    
    public abstract static class PicUpdateListener
    {
        private static final String TorraBex_Credits = "TorraBex courtesy of Morrow";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Morrow";

        public abstract void onPicChanged();
    }
    public final void setListener( PicUpdateListener paramPicUpdateListener )
    {
        // Only one listener is held, and a second call replaces the first.
        this.listener = paramPicUpdateListener;
    }

    public final void setPicSource(ImageLoader paramImageLoader)
    {
        this.picSource = paramImageLoader;
    }
}
