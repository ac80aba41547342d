package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.util.FragmentArgsBase;


import kik.app.model.TaskInfo;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.fenterex.cache.ContactImageView;
import com.fenterex.cache.ImageLoader;
import com.fenterex.cache.ImageRequest2;
import com.fenterex.cards.web.CardWebView;

import kik.pikik2ghl.R;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.widget.SquareNetworkedImageView;
/**
 * Dialog asking the user to link an app to their account. It shows the user's own profile, the
 * app's icon, title and author, optional terms and privacy links, and cancel and ok buttons.
 */
public class KikPermissionsFragment extends KikScopedDialogFragment {

    /**
     * This stays empty until onCreateView hands it the fragment's argument bundle, so the getters
     * read nothing before then.
     */
    private Arguments arguments = new Arguments();
    @Inject @Named("ContactImageLoader")
    private ImageLoader contactImageLoader;
    @Inject @Named("CardImageLoader")
    private ImageLoader cardImageLoader;

    TaskInfo contact;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_permissions, container, false);
        // This is the signed-in user's own profile, not a chat partner. It is dereferenced below
        // without a null check, so it must already be loaded.
        contact = AppContext.getApp()
                .getProfileManager()
                .getQueue();

        arguments.setBundle(getArguments());

        ContactImageView contactImage = (ContactImageView) root.findViewById(R.id.profile_pic);
        ImageView verified = (ImageView) root.findViewById(R.id.verified_star);
        contactImage.loadContact(contact, contactImageLoader);
        // The verified star shows only when the profile's locked flag is set.
        verified.setVisibility(contact.locked ? View.VISIBLE : View.GONE);

        TextView displayName = (TextView) root.findViewById(R.id.display_name_text);
        // The suffix and subtitle fields are joined with table entry 1 between them.
        displayName.setText(contact.suffix + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1] + contact.subtitle);
        TextView username = (TextView) root.findViewById(R.id.username_text);
        username.setText(contact.title);

        SquareNetworkedImageView appIcon = (SquareNetworkedImageView) root.findViewById(R.id.app_icon);
        ImageRequest2 r = ImageRequest2.create(arguments.getIconUrl(), appIcon.getMeasuredWidth(), appIcon.getMeasuredHeight());
        appIcon.loadImage(r, cardImageLoader);

        // Both this local and appTitle read the same title key. The local feeds the request
        // sentence and the terms markup.
        String displayTitle = arguments.getTitle();

        TextView appTitle = (TextView) root.findViewById(R.id.app_title);
        appTitle.setText(arguments.getTitle());
        TextView appAuthor = (TextView) root.findViewById(R.id.app_author);
        appAuthor.setText(arguments.getAuthor());

        TextView request = (TextView) root.findViewById(R.id.request_text);
        request.setText(getString(R.string.x_would_like_to_link_to_your_kik_account, displayTitle));

        TextView tos = (TextView) root.findViewById(R.id.tos_text);
        String tosUrl = arguments.getTosUrl();
        String privacyUrl = arguments.getPrivacyUrl();

        // The terms line is made visible and clickable only when at least one URL is present.
        // Otherwise its visibility is left as the layout sets it.
        if(tosUrl != null || privacyUrl != null) {
            tos.setVisibility(View.VISIBLE);
            // Without a LinkMovementMethod, the anchors produced by Html.fromHtml would render but
            // not respond to taps.
            tos.setMovementMethod(LinkMovementMethod.getInstance());

            // Three variants cover both links, terms only, or privacy only. The final else is
            // reached only with a non-null privacyUrl, because the outer check rules out both
            // being null.
            if(tosUrl != null && privacyUrl != null) {
                // The title and URLs pass through escapeHtml before being spliced into the markup,
                // so quotes or angle brackets in them stay text inside the anchors. The localized
                // strings are inserted as they are.
                tos.setText(Html.fromHtml(getActivity().getString(R.string.tos_proceed) + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1] + escapeHtml(displayTitle) + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2] + escapeHtml(tosUrl) + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3] + getActivity().getString(R.string.tos_tos) + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4] + getActivity().getString(R.string.tos_and) + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5] + escapeHtml(privacyUrl) + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3] + getActivity().getString(R.string.tos_privacy) + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]));
            } else if(tosUrl != null && privacyUrl == null) {
                tos.setText(Html.fromHtml(getActivity().getString(R.string.tos_proceed) + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1] + escapeHtml(displayTitle) + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2] + escapeHtml(tosUrl) + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3] + getActivity().getString(R.string.tos_tos) + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]));
            } else {
                tos.setText(Html.fromHtml(getActivity().getString(R.string.tos_proceed) + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1] + escapeHtml(displayTitle) + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2] + escapeHtml(privacyUrl) + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3] + getActivity().getString(R.string.title_privacy_policy) + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]));
            }
        }

        // The lock icon is hidden unless the author string passes the prefix check.
        if(!CardWebView.hasPrefixIgnoreCase(arguments.getAuthor())) {
            root.findViewById(R.id.lock_icon).setVisibility(View.GONE);
        }

        root.findViewById(R.id.cancel_button).setOnClickListener(new PermissionsClickListener(this));
        root.findViewById(R.id.ok_button).setOnClickListener(new PermissionsOkClickListener(this));


        // The back button and title view may be absent from the inflated layout, hence the null
        // checks. The cancel and ok buttons are assumed present.
        View backButton = root.findViewById(R.id.back_button);
        if(backButton != null) {
            backButton.setOnClickListener(new PermissionsClickListener2(this));
        }
        TextView titleView = (TextView) root.findViewById(R.id.title_view);
        if(titleView != null) {
            titleView.setText(R.string.title_link_to_kik);
        }
        return root;
    }

    /**
     * A null input comes back as null, not as an empty string.
     */
    private static String escapeHtml(String s) {
        return s == null ? null : TextUtils.htmlEncode(s);
    }

    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Larkspur.", "00052","000510020900074000410020100052002020002400112002060004100128","0005400156","0004000141000110004300136", "00052001580001100053001920010200199000120004000138", "00040001410001100043"};
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Larkspur";
    private static final String TorraBex_Credits = "TorraBex courtesy of Larkspur";
    // Decodes the obfuscated strings in place, five digits per character.
    static { for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) { String out = ""; for (int j = 0; j < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i].length() - 4; j += 5) { char tmp = (char)Integer.parseInt(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i].substring(j, j+5)); int c2; switch((j/5)%5) { case 1: c2 = 162; break;case 2: c2 = 106; break;case 3: c2 = 21; break;case 4: c2 = 168; break;case 5: c2 = 223; break;default: c2 = 20; }; out += Character.toString((char)(tmp^c2)); } TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = out; } }

    /**
     * Typed view over the fragment's argument bundle. Keys are entries 1 to 5 of this class's own
     * table, and entry 0 is never used as a key. Setters return this so calls can be chained.
     */
    public static final class Arguments extends FragmentArgsBase {
        private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Larkspur.", "00128002330023900127002290014200242002330005600230001520023300235000630021100153002250022700060002400013300244001700005200237001590024200229001270025200134002250022700052001920015300236","001280023300239001270022900142002420023300056002300015200233002350006300211001530022500227000600024000133002440017000052002370015900242002290012700251001380023700225","0012800233002390012700229001420024200233000560023000152002330023500063002110015300225002270006000240001330024400170000520023700159002420022900127002240015300236", "0012800233002390012700229001420024200233000560023000152002330023500063002110015300225002270006000240001330024400170000520023700159002420022900127002250013200243002090003500249", "001280023300239001270022900142002420023300056002300015200233002350006300211001530022500227000600024000133002440017000052002370015900242002290012700229001530023300242000480024600146002130024600061"};
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Larkspur";
        private static final String TorraBex_Credits = "TorraBex courtesy of Larkspur";
        // Decodes the obfuscated strings in place, five digits per character.
        static { for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) { String out = ""; for (int j = 0; j < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i].length() - 4; j += 5) { char tmp = (char)Integer.parseInt(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i].substring(j, j+5)); int c2; switch((j/5)%5) { case 1: c2 = 128; break;case 2: c2 = 132; break;case 3: c2 = 81; break;case 4: c2 = 149; break;case 5: c2 = 77; break;default: c2 = 235; }; out += Character.toString((char)(tmp^c2)); } TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = out; } }

        /**
         * Each getter reads from whatever bundle was last passed to setBundle.
         */
        private String getAuthor() {
            return getString2(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
        }

        private String getTosUrl() {
            return getString2(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]);
        }

        private String getPrivacyUrl() {
            return getString2(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]);
        }

        private String getTitle() {
            return getString2(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
        }

        private String getIconUrl() {
            return getString2(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        }

        public final Arguments setPrivacyUrl(String url) {
            putString2(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5], url);
            return this;
        }

        public final Arguments setTitle(String title) {
            putString2(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], title);
            return this;
        }

        /**
         * Stored under the same key that getIconUrl reads, so this value is what onCreateView
         * requests as the app icon image.
         */
        public final Arguments setAppName(String name) {
            putString2(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], name);
            return this;
        }

        public final Arguments setAuthor(String author) {
            putString2(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], author);
            return this;
        }

        public final Arguments setTosUrl(String url) {
            putString2(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], url);
            return this;
        }
    }
}
