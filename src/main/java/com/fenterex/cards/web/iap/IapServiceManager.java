/*
 * Manages one binding to the in-app billing service and hands out a trigger that callers wait on
 * until a purchase refresh finishes. initialize stores the context and scheduler, then calls
 * obtainIapHelper. When setup has not yet run, obtainIapHelper binds to the single service that
 * answers the billing intent and registers two handlers on sessionTracker. Either
 * updateLocalBoughtProducts or the background query's completion fires iapHelper once and clears
 * it, and onBillingBound lets setup run again. All state sits in static fields that
 * PurchaseQueryTask reads from the same package.
 */
package com.fenterex.cards.web.iap;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.android.vending.billing.IInAppBillingService;
import com.fenterex.async.EventBus;
import com.fenterex.async.SingleShotTrigger;
import com.fenterex.async.ConversationsBaseRowHandler;
import com.fenterex.async.EventBus2;

import java.util.List;

import app.crypto.TaskScheduler;

public final class IapServiceManager {
	private static EventBus connectionHolder;
	private static EventBus2 sessionTracker;
	/**
	 * Read by PurchaseQueryTask and checked before unbinding; it stays null until something
	 * assigns it.
	 */
	static IInAppBillingService billingService;
	static Context appContext;
	/**
	 * Records that bindService was called, so a repeated setup does not bind twice and unbinding
	 * happens only after a bind.
	 */
	private static boolean isBound = false;
	static SingleShotTrigger iapHelper;
	/**
	 * Guards the setup in obtainIapHelper; onBillingBound clears it.
	 */
	static boolean isInitialized = false;
	private static ServiceConnection serviceConnection;
	private static TaskScheduler callback;
	private static final ConversationsBaseRowHandler resultHandler;
	
	static {
		// Created eagerly, so the registrations and bindService never receive a null bus, handler
		// or connection.
		connectionHolder = new EventBus();
		sessionTracker = new EventBus2();
		serviceConnection = new BillingServiceConnection();
		resultHandler = new SharedPrefsCooldownTask();
	}

	public static SingleShotTrigger obtainIapHelper() {
		if(!isInitialized) {
			isInitialized = true;
			// Without a context no service is bound, but the handlers are still registered and
			// isInitialized stays true, so no retry happens until onBillingBound resets it.
			if(appContext != null && !isBound) {
				Intent intent = new Intent(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
				PackageManager things;
				things = appContext.getPackageManager();
				List<ResolveInfo> services = things.queryIntentServices(intent, 0);
				// Binding goes ahead only when exactly one service answers the intent; zero or
				// several matches skip it.
				if ((services != null) && (services.size()==1)) {
					ComponentName packageAndClassName = new ComponentName(services.get(0).serviceInfo.packageName, services.get(0).serviceInfo.name);
					intent.setPackage(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
					// Package and component together make the intent explicit, which bindService
					// requires on newer Android versions.
					intent.setComponent(packageAndClassName);
					appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
					isBound = true;
				}
			}
			sessionTracker.clearSubscriptions();
			// callback must already be set through initialize; on a first call without it,
			// getActive throws NullPointerException.
			sessionTracker.register(callback.getActive(), resultHandler);
			sessionTracker.register(connectionHolder.getAsyncSubscriber(), new ServiceCallback());
		}
		// Outside the guard, so every call subscribes to connectionHolder even when setup is
		// skipped.
		return connectionHolder.subscribe();
	}

	public static void unbindBillingService() {
		// If the service has not connected yet (billingService is null), nothing is unbound and
		// isBound stays true.
		if(isBound && billingService != null) {
			if(serviceConnection != null) {
				if(appContext != null) {
					appContext.unbindService(serviceConnection);
					isBound = false;
				}
			}
		}
	}

	/**
	 * The context must be stored before obtainIapHelper runs, because binding is skipped while
	 * appContext is null; the returned trigger is the one that later completions fire.
	 */
	public static void initialize(Context appContext_popUp, TaskScheduler _callback) {
		appContext = appContext_popUp;
		callback = _callback;
		iapHelper = obtainIapHelper();
	}

	/** Restores the purchases: the app's items are queried from the billing service in the background. */
	static void updateRestoredProducts() {
		// The query runs in the background, and its onPostExecute releases iapHelper.
		new PurchaseQueryTask().executeCompat();
	}

	/** Within the cooldown nothing is queried; the waiting helper is released. */
	static void updateLocalBoughtProducts() {
		if (iapHelper != null) {
			iapHelper.fire();
			// Nulling after firing makes the release one-shot, so a later completion finds null
			// and does nothing.
			iapHelper = null;
		}
	}

	/** The bound work is done; the next obtainIapHelper binds again. */
	static void onBillingBound() {
		isInitialized = false;
	}

	public static IInAppBillingService getBillingService() {
		return billingService;
	}

	
	private static final String TorraBex_Credits = "TorraBex courtesy of Ferrowind";
	
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferrowind";
	
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = 
	{
		"Only skids can't get plaintext. Credits to Ferrowind.",
		"00248001150004500015000720024500120000500007800064002550005000054000680007100255001170004600070000070024900117000440007700064002450012300110001040007100218001080004800099000640024700112000410007900078002000012100050000870006400248001210011000099000960021300088",
	    "00248001150004500015000720024500120000500007800064002550005000054000680007100255001170004600070",
		 };
	
	// decodes the strings above: each 5-digit group is a char XORed with a rotating key
	static {
		// Index 0 is kept as written; entries from index 1 on are replaced in place once, at class
		// load, so every later read sees decoded text.
		int index = 1;
		for (; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++) {
			int pos = 0;
			String decoded = "";
			// Subtracting 4 stops the loop at the last complete five-digit group; a trailing
			// partial group is ignored.
			while (pos < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index].length()-4) {
				String chunk = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index].substring(pos, pos + 5);
				char ch = (char)Integer.parseInt(chunk);
				// The group number modulo 5 picks the key, so keys repeat every five groups; for
				// example, pos 25 is group 5 and uses the case 0 key again.
				switch(pos / 5 % 5) {
					case 0 : {
						ch ^= 155;
						break;
					}
					case 1 : {
						ch ^= 28;
						break;
					}
					case 2 : {
						ch ^= 64;
						break;
					}
					case 3 : {
						ch ^= 33;
						break;
					}
					case 4 : {
						ch ^= 41;
						break;
					}
					case 5 : {
						ch ^= 171;
						break;
					}
				}
				decoded += java.lang.Character.toString(ch);
			// Five single steps move pos to the start of the next group.
			pos += 1;
			pos += 1;
			pos += 1;
			pos += 1;
			pos += 1;
			}
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
		}
	}

}
