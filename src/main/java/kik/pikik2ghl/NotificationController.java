/*
 * Acts as a Runner whose schedule call builds an event store and an async worker on the given
 * executor, then registers a start listener against the session's checkpoint. shutdown clears the
 * store's subscriptions, and resetWorker dispatches a null to the worker. schedule must run before
 * getUrl, resetWorker or shutdown, because store and worker stay null until then.
 */
package kik.pikik2ghl;

import com.fenterex.async.AsyncSubscriber;
import com.fenterex.async.PairConsumer;
import com.fenterex.async.EventBus2;
import com.fenterex.async.EventBridge;
import com.fenterex.async.EventBus3;

import java.util.concurrent.ExecutorService;

import app.crypto.Runner;
import app.SessionManager;

public final class NotificationController
    implements Runner
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
	
    public NotificationController()
    {
        // The listener is built here so that it already exists when schedule registers it.
        listener = new AppStartListener(this);
    }

    @Override
    public final void shutdown()
    {
        store.clearSubscriptions();
    }

    public final void resetWorker()
    {
        worker.dispatch(null);
    }

    @Override
    public final EventBus3 getUrl()
    {
        return worker.getBus();
    }

    @Override
    public final void schedule(ExecutorService executorservice, SessionManager sessionmanager)
    {
        // Each call to schedule replaces both store and worker, so subscriptions made earlier stay
        // with the old store.
        store = new EventBus2();
        worker = new AsyncSubscriber(this, executorservice);
        // Registers the listener on the session's reset (the account is gone) through the new store.
        store.register(sessionmanager.getCheckpoint(), listener);
    }

    private EventBus2 store;
    private EventBridge worker;
    private PairConsumer listener;
}
