package com.fenterex.async;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class EventBus {
	private TaskChangeNotifier syncSubscriber = new TaskChangeNotifier(this);
	private TaskChangeNotifier asyncSubscriber = new TaskChangeNotifier(this);
	EventBus2 gate = new EventBus2();
	CopyOnWriteArrayList subscriptions = new CopyOnWriteArrayList();
	protected void onFirstSubscriber() {
		syncSubscriber.dispatch(null);
	}
	protected void onLastSubscriber() {
		asyncSubscriber.dispatch(null);
	}
	public final EventBus3 getAsyncSubscriber() {
		return asyncSubscriber.getBus();
	}
	private AtomicLong subscriberCount = new AtomicLong();
	/**
	 * Reading and updating the count share one lock, so two concurrent calls can't both see
	 * oldCount 0. The hooks run after that lock is released.
	 */
	final void adjustSubscriberCount(boolean increase){
		long newCount;
		long oldCount;
		synchronized(subscriberCount){
			oldCount = subscriberCount.get();
			if (increase){
				newCount = subscriberCount.incrementAndGet();
			} else {
				newCount = subscriberCount.decrementAndGet();
			}
		}
		// The decrement is not undone before throwing.
		if (newCount < 0) throw new IllegalStateException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
		else if (newCount > 0 && oldCount == 0){
			onFirstSubscriber();
		} else if (newCount == 0 && oldCount > 0) {
			onLastSubscriber();
		}
	}

	public final void notifySubscribers(){
		// Loops over a copy-on-write snapshot, so subscribers added or removed during fire() are
		// not seen in this pass.
		for (SingleShotTrigger subscription : (CopyOnWriteArrayList<SingleShotTrigger>) subscriptions) {
			subscription.fire();
		}
	}
	
	ConversationsBaseRowHandler listener = new EventForwarder2(this);
	public final SingleShotTrigger subscribe() {
		SingleShotTrigger subscription = new SingleShotTrigger();
		
		// Holding the list lock keeps the check, the gate registration and the add atomic with
		// respect to unsubscribe.
		synchronized(subscriptions) {
			if (subscriptions.contains(subscription)) throw new IllegalStateException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
			else if (subscription.isTriggered()) {
				adjustSubscriberCount(true);
			}
			
			gate.register(subscription.getResult(), listener);
			subscriptions.add(subscription);

			return subscription;
		}
	}

	/**
	 * Throws if the subscription is not present. A triggered subscription lowers the count,
	 * mirroring subscribe.
	 */
	static void unsubscribe(EventBus bus, SingleShotTrigger subscription) {
		synchronized(bus.subscriptions) {
			if (!bus.subscriptions.contains(subscription)) throw new IllegalStateException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
			bus.gate.unsubscribe(subscription.getResult(), bus.listener);
			if (subscription.isTriggered()) {
				bus.adjustSubscriberCount(false);
			}
			bus.subscriptions.remove(subscription);
		}
	}
	static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = { 
		"Only skids can't get plaintext. Credit"+"s to Tinwhistle.", 
		"0020200004001720017500047002340007700174001680005600"+
				"25100012001710018900106002550000900171001610"+
				"00460019000025001600022800056002510003000160"+
				"00177000560025300008", 
		"0021400002001630016000047002360003000239001670"+
				"00430024000077001610016100060002510003100239"+
				"00166000470019000001001700183000570019000002"+
				"50016700165000360019000093" };
	static {
		// Runs at class load and rewrites entries from index 1 onward in place. Index 0 is left as
		// is.
		for(int hshahs = 1; hshahs < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; hshahs++) {
			String hdhhshsh = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[hshahs];  
			String copyrighters ="";
				
			// Each 5-digit group becomes one character, XORed with one of five keys chosen by the
			// group's index. 100 digits give 20 characters.
			for (int i = 0; i < hdhhshsh.length()-4; i+=5) {
				char key = 158; // 158
				int c = Integer.parseInt(hdhhshsh.substring(i, i + 5));
				switch ((((i / 5)) % 5)) {
				case 0:
					key = 158;  
					break;
				case 1:
					key = 109;
					break;
				case 2:
					key = 207; 
					break;
				case 3:
					key = 196; 
					break;
				case 4:
					key = 74; 
					break;
				case 5:
				default:
					key = 204; 
					break;
				}
				c ^= key;
				copyrighters+= Character.toString((char) c);
			}
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[hshahs] = copyrighters;
		}
	}
}
