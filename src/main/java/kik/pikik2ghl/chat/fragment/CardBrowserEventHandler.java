package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.PairConsumer;

/**
 * Gets the page requests of the browser's own page (a reload of the shown page): a progress
 * dialog still shown for an earlier request is dismissed, as the page loads again.
 */
final class CardBrowserEventHandler extends PairConsumer {
    final KikCardBrowserFragment fragment;

    CardBrowserEventHandler(KikCardBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object sender, Object request) {
        this.fragment.reload();
    }
}
