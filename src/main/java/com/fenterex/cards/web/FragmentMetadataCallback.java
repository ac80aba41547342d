/*
 * Receives a page configuration from an asynchronous request and copies its content and, when
 * present, its resolved script onto the message parcelable. It then starts loading the card image
 * from that parcelable and attaches a WebAppCallback built around this instance. On failure it
 * asks the fragment to navigate back later.
 */
package com.fenterex.cards.web;

import com.fenterex.cards.web.kik.KikMessageParcelable;
import com.fenterex.async.RequestCallback;

import kik.pikik2ghl.app.cache.CardImageHelper;

final class FragmentMetadataCallback extends RequestCallback {

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";

    private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";

    final CardsWebViewFragment fragment;
    final KikMessageParcelable parcelable;

    FragmentMetadataCallback(CardsWebViewFragment fragment, KikMessageParcelable parcelable) {
        this.fragment = fragment;
        this.parcelable = parcelable;
    }

    @Override
    public final void onValue(final Object object) {
        // Any value other than a WebBridge.PageConfig fails this cast before super.onValue runs.
        final WebBridge.PageConfig config = (WebBridge.PageConfig) object;
        super.onValue(config);

        parcelable.buttonUrl = config.getContent();

        // The subtitle is replaced only when a script is present; otherwise the parcelable keeps
        // its earlier subtitle. The script is resolved together with the parcelable's icon URL.
        if (config.getScript() != null) {
            parcelable.subtitle = CardWebView.resolveUrl(config.getScript(), parcelable.iconUrl);
        }

        CardImageHelper.loadFromParcelable(fragment.getActivity(), parcelable)
                .addListener(new WebAppCallback(this));
    }

    @Override
    public final void onFailure(final Throwable t) {
        super.onFailure(t);

        fragment.navigateBackLater();
    }
}
