/*
 * Continues a UserDataRequest whose answer was not true. It receives the page settings fetched by
 * that request and turns them into KikPermissionsFragment arguments. It then starts that fragment
 * from the activity of the host's fragment, with a UserDataFragment listener built around this
 * callback. Failures are passed to the host's Deferred.
 */
package kik.pikik2ghl.torrabex;

import com.fenterex.async.RequestCallback;
import com.fenterex.cards.web.WebBridge;

import kik.pikik2ghl.chat.activity.ChatActivityHelper;
import kik.pikik2ghl.chat.fragment.KikPermissionsFragment;

final class PermissionRequestCallback extends RequestCallback {
    /**
     * Supplies the author id, the activity used to start the fragment, and the Deferred that
     * failures are reported to.
     */
    final UserDataRequest host;
    private static final String TorraBex_Credits = "TorraBex courtesy of Quirkfield";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quirkfield";

    PermissionRequestCallback(final UserDataRequest host) {
        super();
        this.host = host;
    }

    @Override
    public final void onValue(Object o) {
        WebBridge.PageConfig pageConfig = (WebBridge.PageConfig) o;
        super.onValue(pageConfig);
        KikPermissionsFragment.Arguments arguments = new KikPermissionsFragment.Arguments();
        arguments.setAuthor(this.host.userId);
        // With no settings the fragment still starts, carrying only the author, and the four page
        // fields are left unset.
        if(pageConfig != null) {
            arguments.setTitle(pageConfig.getContent());
            arguments.setAppName(pageConfig.getScript());
            arguments.setTosUrl(pageConfig.getOrigin());
            arguments.setPrivacyUrl(pageConfig.getLabel());
        }
        ChatActivityHelper.createBuilder(arguments, this.host.cache.fragment.getActivity()).start().addListener(new UserDataFragment(this));
    }

    @Override
    public final void onFailure(Throwable th) {
        super.onFailure(th);
        host.listener.setFailure(th);
    }
}
