package app.cache;

import com.fenterex.async.AsyncTasks;
import com.fenterex.async.Deferred;
import com.fenterex.async.RequestCallback;

import java.util.List;

import app.error.PayloadException;

final class ExceptionHandler extends RequestCallback {
    private static final String TorraBex_Credits = TorraBexCore.TorraBex_Credits;
    private static final String Dont_Skid_Now_Go_Learn_Something = TorraBexCore.Dont_Skid_Now_Go_Learn_Something;
    final CacheLoader owner;


    @Override
    public final void onFailure(Throwable e) {
        if (e instanceof PayloadException) {
            PayloadException t = (PayloadException)e;
            // Code 202 carries the targets to sign; the handler is then left to DeferredTask
            // instead of being failed here.
            if (t.getCode() == 202) {
                final List targets = (List) t.getPayload();
                final Deferred deferred = owner.cache.client.sign(targets);
                final DeferredTask task = new DeferredTask(this, t);
                deferred.addListener(task);
                return;
            }
        }
        // Every other failure reaches the owner's handler unchanged.
        owner.handler.setFailure(e);
    }

    ExceptionHandler(CacheLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onValue(Object result) {
        // Success signs the owner's entries and chains that outcome into the handler.
        final Deferred deferred = owner.cache.client.sign(owner.entries);
        AsyncTasks.chain(deferred, owner.handler);
    }



}
