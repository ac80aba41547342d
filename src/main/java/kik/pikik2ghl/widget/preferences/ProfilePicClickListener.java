/*
 * Opens the profile picture viewer when the profile picture preference is clicked, but only if the
 * TaskInfo from the profile manager's queue has a summary. The summary becomes the preview path.
 * The source URL comes from the key held in a StringVault loaded from the preference's event
 * logger. ChatActivityHelper then starts the built fragment in the preference's context.
 */
package kik.pikik2ghl.widget.preferences;

import android.view.View;

import kik.pikik2ghl.chat.fragment.ViewPictureFragment;
import kik.app.model.TaskInfo;
import app.StringVault;

final class ProfilePicClickListener implements View.OnClickListener {

	private static final String TorraBex_Credits = "TorraBex courtesy of Tessary";
	private static final String Dont_Skid_Now_Go_Learn_Something = 
"Don't be a script kiddy, go actually learn something. "
			+ "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. "
			+ "Google and DuckDuckGo are amazing tools for searching. "
			+ "Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? "
			+ "TorraBex written by Tessary";

final KikProfilePicPreference preference;
    
    ProfilePicClickListener(KikProfilePicPreference preference) {
        this.preference = preference;
    }
    
    @Override
    public final void onClick(View v) {
        // The result is used without a null check, so getQueue must not return null here.
        final TaskInfo sandTimer = preference.profileManager.getQueue();
        
        // With a null summary the click does nothing and no vault is loaded.
        if(sandTimer.summary != null) {
            final StringVault stringVault = StringVault.load(preference.eventLogger);
            
            ViewPictureFragment.Builder builder = new ViewPictureFragment.Builder();
            
            // The URL is the vault key's own getKey() value, and the vault is loaded again on each
            // click that gets this far.
            builder
                .setSourceUrl(stringVault.getKey().getKey())
                .setPreviewPath(sandTimer.summary)
                .asProfileImage();
            
            kik.pikik2ghl.chat.activity.ChatActivityHelper
                .createBuilder(builder, preference.getContext())
                .start();
        }
    }
    
}
