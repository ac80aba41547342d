package kik.pikik2ghl.net.torrabex;

import org.torrabex.Base64Decoder;
import android.content.Context;
import android.os.PowerManager;

import com.fenterex.async.ConversationsBaseRowHandler;
import com.fenterex.async.EventBus2;
import com.fenterex.async.IdentityTransformer;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import kik.pikik2ghl.AppContext;

import org.torrabex.Logger2;

/**
 * Single worker queue that runs response handler tasks while holding a wake lock.
 */
public final class WakeLockQueue {
	private static final String TorraBex_Credits="TorraBex courtesy of Corvane";
	private static final String Dont_Skid_Now_Go_Learn_Something="Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
	static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
		"Only skids can't get plaintext. Credits to Corvane.",
		"0004300103000160002500222000290009800019000290023900032001110001800029002360000800124",
		"00043001030001600025002220002900035",
		"00035000970009200021002290003000122000290001800232000080004600019000260017100011001030001600025001710002400126000160001900234000090010700014",
		"",
		"0002900097000110002500249",
		"00036001220002500017001710003000123000310003100238000300012500026000090023100001001190009200009002510000100097000290002400238000090003400092000080022800002001010007000092",
		"0000000125",
		"00056001260001600019002340000900046000260002900226000010010700024000920025200004001220002000092002490000800125000120001900229000300010700092000310022800009001070007000092",
		"0007700111000260000800238000310005200092"
	};
	static final Logger2 libraryRef; 
	/**
	 * The single queue instance, or null before getInstance(Context) creates it.
	 */
	static WakeLockQueue instance;

	static Object INSTANCE_LOCK;
	private final int threadPriority = 3;

	public static WakeLockQueue requireInstance() {
		synchronized (INSTANCE_LOCK) {
			if (instance == null) {
				throw new IllegalStateException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
			}
			return instance;
		}
	}

	/**
	 * Gets or creates the wake lock queue.
	 * @param ctx context used to obtain the power manager
	 * @return the single queue instance
	 */
	public static WakeLockQueue getInstance(Context ctx) {
		synchronized (INSTANCE_LOCK) {
			if (instance == null) {
				// Wake lock level 1 is PowerManager.PARTIAL_WAKE_LOCK, which keeps the CPU
				// running. The context is only used on the first call.
				instance = new WakeLockQueue(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4],((PowerManager)ctx.getSystemService(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5])).newWakeLock(1, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]));
			}
			return instance;
		}
	}

	/**
	 * Binds the app timer events to the handler.
	 */
	private final EventBus2 dispatcher = new EventBus2();

	/**
	 * Monitor for wait/notify when there are no pending tasks.
	 */
	final Object monitor = new Object();

	/**
	 * Queue of tasks to be executed. See enqueue().
	 */
	final List pending = Collections.synchronizedList(new LinkedList());

	/**
	 * Weak references to enqueued tasks by key.
	 */
	private final HashMap tasksByKey = new HashMap();

	/**
	 * Queue name, appended to the worker thread's name.
	 */
	final String queueName;

	/**
	 * Wake lock held while tasks run.
	 */
	final PowerManager.WakeLock wakeLock;

	/**
	 * Private constructor for a singleton. Starts the worker thread and registers the handler
	 * for the app timer events.
	 */
	private WakeLockQueue(String queueName, PowerManager.WakeLock wakeLock) {
		super();

		handler = new NotifyWaitersConsumer(this);

		worker = new ReleaseTask(this);

		this.queueName = queueName;

		// Both fields are set before the worker thread starts, so the thread sees them.
		this.wakeLock = wakeLock;

		// Start the worker thread.
		new Thread(worker, ((new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]))).append(queueName).toString()).start();

		// Register for timer events.
		dispatcher.registerTransformed(AppContext.getApp().getTimer().getActive(), handler, new IdentityTransformer());
		dispatcher.registerTransformed(AppContext.getApp().getTimer().getQueue(), handler, new IdentityTransformer()); 
	}



	/**
	 * Adds a task to the queue, moving an already pending task to the front, and wakes the worker.
	 */
	public final void enqueue(AbstractResponseHandler task) {
		task.onComplete();
		// A task that is already pending jumps to the head of the queue, while a new task joins
		// the tail.
		synchronized (pending) {
			if (pending.contains(task)) {
				pending.remove(pending.indexOf(task));
				pending.add(0,task);
			} else {
				pending.add(pending.size(),task);
			}
		}
		synchronized (monitor) {
			// A later task with the same description replaces this entry. Weak references let
			// finished tasks be collected, so releaseAll() skips cleared entries.
			tasksByKey.put(task.getDescription(), new WeakReference<AbstractResponseHandler>(task));
		}
		notifyWaiters();
	}

	/**
	 * Fails the task and removes it from the pending queue.
	 * @param task task to remove
	 */
	public final void removeTask(AbstractResponseHandler task) {
		// A null task is ignored. If the worker has already taken the task, the remove does
		// nothing, but the failure callbacks still run.
		if (task != null) {
			task.onFailure();
			task.incrementOtherErrors();
			pending.remove(task);
		}
	}

	/**
	 * Notifies all the waiters in this queue.
	 */
	final void notifyWaiters() {
		synchronized (monitor) {
			monitor.notifyAll();
		}
	}

	/**
	 * Fails every tracked task whose status is not 4.
	 */
	final void releaseAll() {
		synchronized (monitor) {
			for (WeakReference<AbstractResponseHandler> taskRef : (Collection<WeakReference<AbstractResponseHandler>>) tasksByKey.values()) {
				AbstractResponseHandler task = taskRef.get();
				if ((task != null) && (task.getStatus() != 4) ) {
					task.onFailure();
				}
			}
		}
	}

	/**
	 * Runnable of the worker thread.
	 */
	private final Runnable worker;

	/**
	 * Receives the timer events.
	 */
	private final ConversationsBaseRowHandler handler;

	/**
	 * Worker loop: runs pending tasks while holding the wake lock, retries up to three
	 * attempts a round and then sleeps until notified.
	 */
	static void runWorker(WakeLockQueue queue) throws InterruptedException {
		int attempts = 0;
		while (true) {
			AbstractResponseHandler task;
			if (queue.pending.size() > 0) {
				task = (AbstractResponseHandler) queue.pending.remove(0);
				// The lock is acquired only when not already held, so the drain loop below
				// normally releases a single hold.
				if (!queue.wakeLock.isHeld()) {
					queue.wakeLock.acquire();
				}
				try {
					long startTime = System.currentTimeMillis();
					int result = task.execute();
					long elapsed = System.currentTimeMillis() - startTime;
					if (task.isSuccess(result)) {
						new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]).append(elapsed)
								.append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7]);
						continue;
					}
					// A -800 result drops the task without retry or failure callback.
					if (result == -800) {
						continue;
					}
					new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8]).append(result)
							.append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9]).append(elapsed)
							.append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7]);
				} catch (IOException e) {
					task.onIOError();
				}
				// Only non-success results other than -800, and IOExceptions, count toward the
				// three attempts. Successes and -800 results return to the loop before this line.
				attempts++;
				if (task.shouldRetry()) {
					queue.pending.add(task);
				} else {
					task.onFailure();
				}
			} else {
				task = null;
			}
			// Three failed runs in this round end the retries even while tasks remain. Otherwise
			// the worker waits up to one second and retries, and enqueue() can wake it sooner.
			if (queue.pending.size() > 0 && attempts < 3) {
				synchronized (queue.monitor) {
					queue.monitor.wait(1000L);
					continue;
				}
			}
			// Drains every hold so the wake lock is fully released before the worker sleeps.
			while (queue.wakeLock.isHeld()) {
				queue.wakeLock.release();
			}
			synchronized (queue.monitor) {
				// After three failed runs, the last task and every live tracked task not in status
				// 4 are failed. Pending tasks then stay queued until the next enqueue() notifies.
				if (attempts >= 3) {
					if (task != null) {
						task.onFailure();
					}
					queue.releaseAll();
				}
				// A task enqueued since the check above is taken at once rather than waiting for
				// the next enqueue.
				if (attempts >= 3 || queue.pending.isEmpty()) {
					queue.monitor.wait();
				}
				// The round restarts after each wake-up, so a new enqueue gets three fresh
				// attempts.
				attempts = 0;
			}
		}
	}

	static WakeLockQueue resetInstance() {
		// This only clears the reference; the old instance's worker thread keeps looping.
		instance = null;
		return null;
	}

	/**
	 * Returns the weak reference to the task stored under the key, or null.
	 */
	public final WeakReference findTask(String key) {
		synchronized (monitor) {
			return (WeakReference) tasksByKey.get(key);
		}
	}

	static {
		// Entry 0 is never rewritten. Each entry is read in five-character groups, and a trailing
		// group shorter than five characters is dropped.
		for (int i = 1; i < WakeLockQueue.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
			String TorraBex = WakeLockQueue.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
			String decryptedTorraBex = "";
			for (int TorraBex2 = 0; TorraBex2 < TorraBex.length() - 4; TorraBex2 = TorraBex2 + 5) {
				// Each five-digit group is one character, XOR-ed with a key chosen by the group's position.
				decryptedTorraBex = decryptedTorraBex + Character.toString((char)(((char) Integer.parseInt(TorraBex.substring(TorraBex2, TorraBex2 + 0x5))) ^ 
				((TorraBex2 / 0x5) % 0x5 == 1 ? 0xe : ((TorraBex2 / 0x5) % 0x5 == 2 ? 0x7c : ((TorraBex2 / 0x5) % 0x5 == 3 ? 0x7c : ((TorraBex2 / 0x5) % 0x5 == 4 ? 0x8b : ((TorraBex2 / 0x5) % 0x5 == 5 ? 0x9f : 0x6d)))))));
			}
			WakeLockQueue.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decryptedTorraBex;
		}
		WakeLockQueue.instance = null;
		// This lock must exist before any getInstance() or requireInstance() call, because
		// synchronizing on a null lock throws.
		WakeLockQueue.INSTANCE_LOCK = new Object();
		// This depends on entry 1 already being rewritten by the loop above.
		libraryRef = Base64Decoder.decode(WakeLockQueue.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
	}
}
