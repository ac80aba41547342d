/*
 * Pair consumer that, on any result or error, runs the owner's pending retry if lastResult holds
 * one.
 */
package kik.pikik2ghl;

import com.fenterex.async.PairConsumer;

import app.config.xml2.XmlNode;

final class ResultHandler extends PairConsumer {

    final IntegrityChecker owner;

    ResultHandler(final IntegrityChecker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void accept(final Object result, final Object error) {
        // Run a pending retry, if one was queued
        if (this.owner.lastResult != null) {
            XmlNode node = this.owner.lastResult;
            // Cleared before runCheck, so a new retry that the check stores is not wiped
            // afterward.
            this.owner.lastResult = null;
            this.owner.runCheck(node);
        }
    }
}
