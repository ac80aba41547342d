package com.fenterex.cards.web;

import android.content.DialogInterface;

import com.fenterex.imageutil.ClipboardHelper;

/**
 * The page options menu that CardsWebOptionsClickListener shows: reload, share the page to a
 * chat, open it in the browser, copy its link and, in debug mode, reset the card's stored data.
 */
final class WebShareDialogListener implements DialogInterface.OnClickListener {
    final CardsWebOptionsClickListener owner;

    WebShareDialogListener(CardsWebOptionsClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CardsWebViewFragment fragment = this.owner.webFragment;
        switch (which) {
            case 0:
                CardsWebViewFragment.reloadPage(fragment);
                CardsWebViewFragment.showLoadingSpinner(fragment);
                break;
            case 1:
                fragment.metadataPlugin.getSettings().addListener(new ShareMessageCallback(this));
                break;
            case 2:
                fragment.openUrl(fragment.initialUrl);
                break;
            case 3:
                ClipboardHelper.copyToClipboard(fragment.getActivity(), fragment.initialUrl, fragment.initialUrl);
                break;
            case 4:
                fragment.cardLoader.loadCardAsync(fragment.initialUrl);
                CardsWebViewFragment.reloadPage(fragment);
                break;
            default:
                break;
        }
    }
}
