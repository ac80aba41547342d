/*
 * Handles the result of a group lookup for the contacts list fragment by switching which of its
 * views are visible and sending an analytics event. On success it fills the group card with the
 * avatar, name, hashtag and member count, stores the returned Article on the card and shows it. On
 * error it inspects the throwable to pick either the not-found layout or the stop-error layout.
 * Both outcomes clear pendingClear, and each handled case then refreshes and re-lays out the list.
 * The labels come from a string table rebuilt once when the class loads.
 */
package kik.pikik2ghl.chat.fragment;

import android.widget.TextView;

import com.fenterex.async.AbstractCallback;
import com.fenterex.cache.ImageRequest2;

import kik.pikik2ghl.R;
import kik.pikik2ghl.util.ViewUtils;
import kik.pikik2ghl.util.UserNames;
import kik.pikik2ghl.widget.KikNetworkedImageView;
import app.model.Article;
import app.error.PayloadException;
import app.config.xml2.XmlConfigReader;

final class GroupLoadCallback extends AbstractCallback {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quorvel";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don\'t be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn\'t make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorvel";
    private static final String[] TorraBex_Encrypted_Strings = (new String[] {"Only skids can\'t get plaintext. Credits to Quorvel.", "000860017900245", "000450023100169001820016800045002330022900148002300002100239001710018400168" + "000420022700164001750023500017001660013000175002310001200246002290014300237" + "000130024300183001790023700029", "0004900231001820025300199000260024200170001690022400022002440018100184", "00090", "000400024300160001750024100089002020016000179002390001300238", "0006200244001700016800248000890019200170001680023000029", "000530023300170001820025300009001660012800175002500002200244"});
    
    // Decodes the string table in place; entry 0 is left as it is.
    static{
        for (int i=1; i<TorraBex_Encrypted_Strings.length; i++) {
			String msg = TorraBex_Encrypted_Strings[i];
			String res = "";
			// Each entry is read as groups of five decimal digits, and each group becomes one
			// char. A trailing piece shorter than five digits is skipped because of the length-4
			// bound.
			for (int j=0; j<msg.length()-4; j+=5) {
				String temp = msg.substring(j, j+5);
				char ci = (char)Integer.parseInt(temp);
				int keyc;
				// The key depends on the group's position modulo 5. For example, the eighth group
				// (j = 35) gives 35/5 = 7 and 7 % 5 = 2, so it is XORed with 197, just as the
				// third group is.
				switch((j/5)%5) {
					case 0: 
						keyc = 121;
						break;
					case 1:
						keyc = 134;
						break;
					case 2:
						keyc = 197;
						break;
					case 3: 
						keyc = 221;
						break;
					case 4: 
						keyc = 136;
						break;
					case 5: 
						keyc = 10;
						break;
					default:
						keyc = 121;
						break;
				}
				res += Character.toString((char)(ci^keyc));
			}
			TorraBex_Encrypted_Strings[i]=res;
		}
    }
	
    final KikContactsListFragment fragment;

    GroupLoadCallback(KikContactsListFragment kikcontactslistfragment) {
        super();
        fragment = kikcontactslistfragment;
    }
	
    @Override
    public final void onValue(Object obj) {
        Article article = (Article) obj;
        fragment.pendingClear = false;
        KikNetworkedImageView kiknetworkedimageview = (KikNetworkedImageView)fragment.contactsContainer.findViewById(R.id.group_image);
        // The request is sized from the view's measured width and height, which are 0 until the
        // view has been measured.
        kiknetworkedimageview.load(ImageRequest2.create(article.getAuthor(), kiknetworkedimageview.getMeasuredWidth(), kiknetworkedimageview.getMeasuredHeight()), fragment.imageLoader);
        TextView textview = (TextView)fragment.contactsContainer.findViewById(R.id.group_name);
        // Uses the description as the display name when it is present and falls back to the title
        // when it is null or empty; the hashtag line always shows the title.
        if(UserNames.isNullOrEmpty(article.getDescription()))
            textview.setText(article.getTitle());
        else
            textview.setText(article.getDescription());
        textview = (TextView)fragment.contactsContainer.findViewById(R.id.group_hashtag);
        textview.setText(article.getTitle());
        textview = (TextView)fragment.contactsContainer.findViewById(R.id.group_member_count);
        // The count is the size of the Article's item list followed by table entry 1, so 12 items
        // gives "12" and then that suffix.
        textview.setText((new StringBuilder()).append("").append(article.getItems().size()).append(TorraBex_Encrypted_Strings[1]).toString());
        fragment.contactsContainer.setTag(article);
        ViewUtils.showViews(
            fragment.searchHintText, fragment.contactsContainer
        );
        ViewUtils.hideViews(
            fragment.selectionView, fragment.progressContainer, fragment.headerView
        );
        fragment.refreshList();
        fragment.contactsList.requestLayout();
        // The event records whether the saved query starts with entry 4 and the query's length,
        // plus two flags. They are true/false here, false/true for error 101 and false/false for a
        // stop error.
        fragment.analytics.event(TorraBex_Encrypted_Strings[2]).putBoolean(TorraBex_Encrypted_Strings[3], fragment.savedQuery.startsWith(TorraBex_Encrypted_Strings[4])).putInt(TorraBex_Encrypted_Strings[5], fragment.savedQuery.length()).putBoolean(TorraBex_Encrypted_Strings[6], true).putBoolean(TorraBex_Encrypted_Strings[7], false).send();
    }

    @Override
    public final void onError(Throwable throwable) {
        fragment.pendingClear = false;
        // Code 101 shows the header tagged with the trimmed query and hides the card, the
        // selection view and the progress container.
        if(PayloadException.codeOf(throwable) == 101) {
            ViewUtils.showViews(
                fragment.searchHintText, fragment.headerView
            );
            ViewUtils.hideViews(
                fragment.selectionView, fragment.contactsContainer, fragment.progressContainer
            );
            fragment.headerView.setTag(fragment.trimmedQuery);
            fragment.refreshList();
            fragment.contactsList.requestLayout();
            fragment.analytics.event(TorraBex_Encrypted_Strings[2]).putBoolean(TorraBex_Encrypted_Strings[3], fragment.savedQuery.startsWith(TorraBex_Encrypted_Strings[4])).putInt(TorraBex_Encrypted_Strings[5], fragment.savedQuery.length()).putBoolean(TorraBex_Encrypted_Strings[6], false).putBoolean(TorraBex_Encrypted_Strings[7], true).send();
        } else
        if(XmlConfigReader.isStopError(throwable)) {
            fragment.selectionView.setTag(fragment.trimmedQuery);
            ViewUtils.showViews(
                fragment.searchHintText, fragment.selectionView
            );
            ViewUtils.hideViews(
                fragment.contactsContainer, fragment.progressContainer
            );
            fragment.refreshList();
            fragment.contactsList.requestLayout();
            fragment.analytics.event(TorraBex_Encrypted_Strings[2]).putBoolean(TorraBex_Encrypted_Strings[3], fragment.savedQuery.startsWith(TorraBex_Encrypted_Strings[4])).putInt(TorraBex_Encrypted_Strings[5], fragment.savedQuery.length()).putBoolean(TorraBex_Encrypted_Strings[6], false).putBoolean(TorraBex_Encrypted_Strings[7], false).send();
        }
    }
}
