/*
 * Static helpers that build a new Deferred, or reuse one given to them, and wire it to other
 * Deferreds by registering listener objects on them. Each helper returns at once, and the
 * listeners decide later what reaches the returned object. Several helpers build on others:
 * runWithTimeout uses fromRunnable and scheduleDelayed, zip uses observeOn, and linkAll uses link.
 * Every call to scheduleDelayed queues its task on the one shared scheduler thread.
 */
package com.fenterex.async;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class AsyncTasks {
   /**
    * Created once when the class loads and never shut down here, so delayed tasks from all callers
    * run one after another on its single thread.
    */
   private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nimbleroot";
   private static final String TorraBex_Credits = "TorraBex courtesy of Nimbleroot";

   /**
    * Returns target only when source is non-null, after source gets a listener holding target. For
    * a null source nothing is registered and null is returned, so callers must check the result.
    */
   public static Deferred chain(Deferred source, final Deferred target) {
      if (source != null) {
         source.addListener(new ForwardingSubscriber(target));
         return target;
      } else {
         return null;
      }
   }

   /**
    * Each source gets one null slot in data, so index i stays aligned with its position in
    * sources. A null source adds false to results at once, while a non-null source hands its index
    * and the shared lists to a callback. For example, a list of two nulls leaves results with size
    * 2, equal to sources.size(), so the future succeeds at once with [null, null]. An empty list
    * also succeeds at once, with an empty list.
    */
   public static Deferred combineAll(List sources) {
      final List<Boolean> results = new ArrayList<>();
      final List<Object> data = new ArrayList<>();
      final Deferred future = new Deferred();
      int i = 0;

      for(Deferred source : (List<Deferred>) sources) {
         data.add(null);
         if (source != null) {
            source.addListener(new AggregateCallback(data, i, source, results, sources, future));
         } else {
            data.set(i, null);
            results.add(false);
         }
         ++i;
      }

      if (results.size() == sources.size()) {
         future.setSuccess(data);
      }

      return future;
   }

   /**
    * getResult is called whether the wait ended by notification or by timeout, or was skipped
    * because isTrackingEnabled was already true. A timeout of 0 makes Object.wait wait with no
    * time limit.
    */
   public static Object awaitResult(Deferred future, long timeout) throws InterruptedException {
      Object lock = new Object();
      future.addListener(new Signaler(lock));
      synchronized(lock) {
         if (!future.isTrackingEnabled()) {
            lock.wait(timeout);
         }
      }
      return future.getResult();
   }

   /**
    * Unlike chain, there is no null check, so a null source throws NullPointerException at
    * addListener.
    */
   public static Deferred executeOn(Deferred source, final ExecutorService executor) {
      final Deferred other = new Deferred();
      source.addListener(new ExecutorCallbackHandler(executor, other));
      return other;
   }

   public static Deferred subscribeTo(final Deferred source, final Transformer callback) {
      final Deferred future = new Deferred();
      source.addListener(new TransformingCallback(future, callback));
      return future;
   }

   public static Deferred fromCallable(final Deferred source, final Callable callable) {
      final Deferred future = new Deferred();
      source.addListener(new CallableCallback(future, callable));
      return future;
   }

   public static Deferred failed(Throwable t) {
      final Deferred future = new Deferred();
      future.setFailure(t);
      return future;
   }

   public static Deferred observeOn(final Deferred source, final Transformer callback) {
      final Deferred future = new Deferred();
      source.addListener(new ResultHandler(future, callback));
      return future;
   }

   public static Deferred resolved(Object t) {
      final Deferred future = new Deferred();
      future.setSuccess(t);
      return future;
   }

   public static Deferred fromCallback(Deferred future) {
      Deferred result = new Deferred();
      if (future != null) {
         future.addListener(new ForwardingObserver(result));
      } else {
         result = null;
      }
      return result;
   }

   public static Deferred fromRunnable(final EventBus3 context) {
      final Deferred future = new Deferred();
      final EventBus2 registry = new EventBus2();
      final ForwardingBiListener biListener = new ForwardingBiListener(future);
      // The listener is added to future before registry.register runs, so CallbackStarter is in
      // place before context is registered with biListener.
      future.addListener(new CallbackStarter(registry, context, biListener));
      registry.register(context, biListener);
      return future;
   }

   public static CallbackDispatcher zip(Deferred source1, Deferred source2) {
      // source2 is first passed through observeOn with a NullMapper. One PairCollector, sharing a
      // fresh list, then listens on both source1 and that derived Deferred.
      final Deferred nullable = observeOn(source2, new NullMapper());
      CallbackDispatcher result = new CallbackDispatcher();
      PairCollector collector = new PairCollector(new ArrayList<>(), result);
      source1.addListener(collector);
      nullable.addListener(collector);
      return result;
   }

   public static Deferred runWithTimeout(EventBus3 context) {
      Deferred future = fromRunnable(context);
      // The delay is in milliseconds, as scheduleDelayed uses TimeUnit.MILLISECONDS, so this is 25
      // seconds.
      scheduleDelayed(future, 25000);
      return future;
   }

   public static Deferred scheduleDelayed(final Deferred future, long delay) {
      // A null future is replaced by a new Deferred, so the scheduled task always has a target,
      // and the caller gets that new object back.
      final Deferred futureFinal = (future == null ? new Deferred() : future);
      final ScheduledFuture temp = scheduler.schedule(new TimeoutNotifier(futureFinal), delay, TimeUnit.MILLISECONDS);
      // The ScheduledFuture handle is given to a listener on the same Deferred.
      futureFinal.addListener(new FutureSubscription(temp));
      return futureFinal;
   }

   public static Deferred derive(Deferred toDeriveFrom) {
      Deferred future = new Deferred();
      toDeriveFrom.addListener(new ForwardingListener(future));
      return future;
   }

   public static Transformer wrapSource(Transformer transformer) {
      return new MapValueTransformer(transformer);
   }

   public static Deferred link(Deferred future1, Deferred future2, boolean mustSucceed) {
      Deferred future3 = new Deferred();
      // Each future gets a listener that also holds the other future and future3, and both receive
      // the same mustSucceed flag.
      future1.addListener(new ResultForwarder(future2, future3, mustSucceed));
      future2.addListener(new EventForwarder(future1, future3, mustSucceed));
      return future3;
   }

   public static Deferred linkAll(Deferred future1, Deferred future2) {
      // Same as link with mustSucceed set to true.
      return link(future1, future2, true);
   }
}
