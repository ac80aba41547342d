/*
 * Abstract service base: each start request hands its intent to the subclass hook onHandleIntent
 * and then runs startTask. onDestroy runs destroyTask after the framework teardown. Both tasks
 * wrap a ServiceHolderRunnable built around this service. Because a FutureTask runs its body at
 * most once, the start work happens only on the first start and the destroy work only once.
 * onHandleIntent still sees every intent.
 */
package com.fenterex.sdkutils;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;

public abstract class KikServiceBase extends Service {
	
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmarsh"; 
    
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmarsh"; 
	
	/**
	 * Two separate FutureTask instances are needed: one that had already completed would ignore
	 * further run() calls.
	 */
	private RunnableFuture destroyTask = new ServiceTask();
	private RunnableFuture startTask = new ServiceTask();
	
	/**
	 * Has no methods of its own, so a bound client gets only the behaviour of Binder and no
	 * reference to the service.
	 */
	public final class LocalBinder extends Binder {
		private static final String TorraBex_Credits = "TorraBex courtesy of Quillmarsh";
		private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmarsh";
	}
	
	private final class ServiceTask extends FutureTask {
		private static final String TorraBex_Credits = "TorraBex courtesy of Quillmarsh";
		private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmarsh";
	
		public ServiceTask() {
			// Being an inner class gives access to the enclosing service, which is passed in while
			// its fields are still being initialised; the task's result is always null.
			super(new ServiceHolderRunnable(KikServiceBase.this),null);
		}
		
	}
	
	protected abstract void onHandleIntent(Intent intent);
	
	@Override
	public IBinder onBind(Intent intent) {
		// Each bind returns a new binder instance.
		return new LocalBinder();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ordered after super.onDestroy(), so the framework's teardown has already run when the
		// destroy work starts.
		destroyTask.run();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		onHandleIntent(intent);
		// Repeated starts call this again, but after the first run the FutureTask returns
		// immediately.
		startTask.run();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		onHandleIntent(intent);
		startTask.run();
		// START_STICKY lets the system restart the service after it is killed, in which case
		// onStartCommand can be called with a null intent, so onHandleIntent must accept null.
		return Service.START_STICKY;
	}

}
