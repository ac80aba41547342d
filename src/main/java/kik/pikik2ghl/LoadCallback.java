/*
 * Callback for loading an XML source for an IntegrityChecker. On success it clears any pending
 * retry, passes the root's children to access$1500 (null if the root is not an XmlNode), then
 * calls access$2600. On failure it spends one attempt from the owner's queue, then either calls
 * access$2600 or stores a copy of the source in lastResult for a later retry.
 */
package kik.pikik2ghl;

import com.fenterex.async.AbstractCallback;

import java.util.List;

import app.config.xml2.TimedTask;
import app.config.xml2.XmlNode;

final class LoadCallback extends AbstractCallback {

    final IntegrityChecker owner;
    final XmlNode source;

    @Override
    public final void onFailure(final Throwable error) {
        super.onFailure(error);
        try {
            this.owner.queue.consume();
        } catch (RateLimiter.RateLimitException e) {
            IntegrityChecker.access$2600(this.owner);
            return;
        }
        // Out of attempts: finish; otherwise keep a copy of the source for a retry
        if (!this.owner.queue.hasRemaining()) {
            IntegrityChecker.access$2600(this.owner);
        } else {
            this.owner.lastResult = this.source.copy();
        }
    }

    LoadCallback(final IntegrityChecker owner, final XmlNode source) {
        super();
        this.owner = owner;
        this.source = source;
    }

    @Override
    public final void onValue(final Object value) {
        final TimedTask root = (TimedTask) value;
        super.onValue(root);
        this.owner.lastResult = null;
        List children = (root instanceof XmlNode) ? ((XmlNode) root).getChildren() : null;
        IntegrityChecker.access$1500(this.owner, children);
        IntegrityChecker.access$2600(this.owner);
    }
}
