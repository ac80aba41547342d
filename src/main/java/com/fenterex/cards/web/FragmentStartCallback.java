/*
 * Ignores both arguments. It sets the fragment's progress to 100 and hides the error page only
 * when the web view reports no error. It then posts the header task and sends fetched metadata to
 * a PageSaveCallback built from this handler.
 */
package com.fenterex.cards.web;

import com.fenterex.async.ConversationsBaseRowHandler;

final class FragmentStartCallback extends ConversationsBaseRowHandler {

    final CardsWebViewFragment fragment;

    @Override
    public final void accept(Object ignored1, Object ignored2) {
        CardsWebViewFragment.updateProgress(fragment, 100);
        if (!fragment.webView.hasError())
            CardsWebViewFragment.hideErrorPage(fragment);
        CardsWebViewFragment.postHeaderTask(fragment);
        fragment.metadataPlugin.fetchMetadata().addListener(new PageSaveCallback(this));
    }

    FragmentStartCallback(CardsWebViewFragment fragment) {
        this.fragment = fragment;
    }

}
