/*
 * Queues file downloads and cache writes onto one background HandlerThread, resumes partial
 * downloads with ranged HTTP GETs, and keeps each task's progress in a SQLite table. Callers run
 * init once with the Application and then use getInstance. The constructor starts the worker
 * thread, builds the MessageHandler on its looper and reloads the saved tasks. Messages with what
 * 1 or 2 run performDownload at that priority, and what 3 runs writeToCache; both hold the
 * instance lock, so only one download or write runs at a time. Retry counts, the shared read
 * buffer and a mobile-data quota kept in SharedPreferences carry state between calls.
 */
package kik.pikik2ghl.util;

import org.torrabex.Base64Decoder;
import org.torrabex.Logger2;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import kik.pikik2ghl.HttpTransfer;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.database.DatabaseSchemaHelper;
import app.StringVault;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;

public final class DownloadManager {
	private static final String[] strings = {"Only skids can't get plaintext. Credits to Tarnwell.","000280023600126001560016100052002300009200135001620005600207001230012800175000580023100104","00027002350011800139001700002500237001090012800131000600023600123001370017100047","00022002350011300190001880005600225001230014100166000560021000104001390016800046","00028002360012600156001610005200230000920013500162000560020700123001280017500058002310010400206001600005000246000580013500160000520024600115001430016200052002480012700138","0005200236001100013900188000430022700118001950018900041002270010400154","000600023900117001550016000041","000620023700116001280017100062002460011500152001670004100251","0011500233001150013300224000620023700119","000370017500113001350016500112002320011500138","0003700175001130013500165001120024200123001570018900042002370010400138","000630025100110001390018900096","00112","","0001500227001160013700171","000620023700119001920016500052002330005200139001820004100172001080013500170000560023700055001410017500048002310010400143","00062002370011900192001650005200233000520013900182000410017200108001350017000056002370005500137001750004900238001270015600183","000280022500121001390019000041","001190017300048001940023800060002420010600130001670006200227001100013500161000510017300098001950016500052002330005500152001670005700231001170019500175000510023000104001290016700057","000300023700116001540017100051002460005500186001830004500231","00030002370011600154001710005100246000550018800175000510022900127","0002400250001210013900190000410023500117001280023800042002340011500130001710012500230001170015300160000490023700123001380016700051002290005800136001670004900231000580013600188000500023900058","00040002470011500138","0006000242001060013500170","000400024000118","00045002270011000134","00046002350009600139","0004500240001170013700188000560024100105","0006200237001160015400171000510024600078001510019000056","00028002360012600156001610005200230000920013500162000560021400123001400016200056","00040002470011500138002380009600165","00122","000280023600126001560016100052002300005800136001670004900231000580015500190000570022700110001390023800059002270011500130001710005700184","0002400240001040012900188001250023500116002060016900056002460011000135001600005800162001240013500162000560024100032"};
	private static final String TorraBex_Credits = "TorraBex courtesy of Tarnwell";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tarnwell";
	
	// Decodes the string table in place: five digits per char, XORed with a rotating key
	static
	{
		// Starts at index 1, so entry 0 stays as written; every other entry is replaced before the
		// static field below, or any instance, reads the table.
		for(int i=1;i<strings.length;i++)
		{
			String encoded = strings[i];
			String decoded = "";
			// The bound pos<length-4 admits only complete five-digit groups; a leftover of fewer
			// than five digits is ignored.
			for(int pos=0;pos<encoded.length()-4;pos+=5)
			{
				char value = (char)Integer.parseInt(encoded.substring(pos, pos+5));
				int key;
				// The key depends on the group index mod 5: group 0 uses 93, group 1 uses 130 and
				// group 2 uses 26, repeating every five characters.
				switch(pos/5%5)
				{
				case 1:
					key = 130;
					break;
				case 2:
					key = 26;
					break;
				case 3:
					key = 238;
					break;
				case 4:
					key = 206;
					break;
				case 5:
					key = 180;
					break;
				default:
					key = 93;
					break;
				}
				decoded += (char)(key^value);
			}
			strings[i] = decoded;
		}
	}
	
	private static final Logger2 stringDecoder = Base64Decoder.decode(strings[1]);
	
	private static DownloadManager instance;
	
	/**
	 * Creates the singleton only on the first call; later calls are ignored, whatever Application
	 * they pass.
	 */
	public static void init(Application ctx)
	{
		if(instance==null)
			instance = new DownloadManager(ctx);
	}
	/**
	 * Throws a RuntimeException until init has run, so init must be called first.
	 */
	public static DownloadManager getInstance()
	{
		if(instance==null)
			throw new RuntimeException(strings[4]);
		return instance;
	}

	private SharedPreferences prefs;
	private Application appContext;
	
	/**
	 * The single worker thread that runs every queued download and write in order; the constructor
	 * starts it before reading its looper.
	 */
	private HandlerThread workerThread = new HandlerThread(strings[2]);

	/**
	 * Consecutive failed-response count per task key, stored as Integer; a usable 206, a 406, or
	 * giving up after the fifteenth failure clears it.
	 */
	private Hashtable retryCounts = new Hashtable();
	/**
	 * Maps a task key to a Vector of SoftReferences, which notifyListeners reads.
	 */
	private HashMap referenceListeners = new HashMap();
	/**
	 * Read buffer reused by every download; performDownload holds the instance lock while filling
	 * it.
	 */
	private final byte[] buffer = new byte[1024];
	/**
	 * Key of the task being transferred; it is set before the transfer loop and reset to null
	 * after it.
	 */
	private String currentKey;

	/**
	 * performDownload does nothing unless this is true.
	 */
	private boolean cacheEnabled = false;

	/**
	 * Attempt count per key for writeToCache; queueWrite removes the key so a new request starts
	 * from zero.
	 */
	private HashMap pendingRetries = new HashMap();
	
	private final DatabaseHelper dbHelper;
	/**
	 * Tasks by key, loaded from the database at construction and written back by saveTasks.
	 */
	private HashMap tasks;
	
	private final MessageHandler handler;
	
	/**
	 * Appends the rest of a task's file to filePath, issuing GETs in a loop until the task
	 * completes, a request throws, or a retry is rescheduled. Priority 1 skips the network check,
	 * while priority 2 uses mobile data only within the quota.
	 */
	private void performDownload(DownloadTask task, int priority)
	{
		synchronized(this)
		{
			if(cacheEnabled&&!task.isComplete()&&task.url!=null)
			{
				// progress moves as bytes arrive, while startProgress stays fixed, so
				// progress-startProgress is the number of bytes this call added and charges to the
				// mobile quota.
				int progress = task.bytesDownloaded;
				int startProgress = task.bytesDownloaded;
				int contentLength = task.totalLength;
				boolean usingMobileData = false;

				FileOutputStream outputStream = null;
				
				// Start of the quota window in ms and the bytes used in it, both defaulting to 0;
				// a start of 0 counts as an expired window, so nothing is blocked at first.
				long quotaUsedStart = prefs.getLong(strings[5], 0);
				long quotaUsed = prefs.getLong(strings[6], 0);
				boolean hasConnection = true;
				if(priority==2)
				{
					ConnectivityManager connectivityManager = (ConnectivityManager)appContext.getSystemService(strings[7]);
					NetworkInfo wifiStatus = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
					// With no Wi-Fi info or no Wi-Fi connection, the active network decides and
					// the transfer counts as mobile data.
					if(wifiStatus==null||!wifiStatus.isConnected())
					{
						NetworkInfo mobileNetworkStatus = connectivityManager.getActiveNetworkInfo();
						// no download while roaming or after more than 125 MB on mobile data within a week
						hasConnection = !((mobileNetworkStatus!=null&&mobileNetworkStatus.isRoaming())||((System.currentTimeMillis()-quotaUsedStart<86400*7*1000)&&quotaUsed>125*1024*1024));
						usingMobileData = true;
					}
				}
				
				if(hasConnection)
				{
					currentKey = task.key;
					File dest = new File(task.filePath);
					FileOutputStream fos;
					try {
						// Appends when resuming and truncates when progress is zero; if the file
						// can't be opened, the loop never runs and nothing is retried.
						fos = new FileOutputStream(dest, progress!=0);
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
						fos = null;
					}
					outputStream = fos;
					boolean failed = false;
					// totalLength -1 means unknown, so the loop runs until a 206 response sets it;
					// after that it stops once progress reaches contentLength.
					while(outputStream!=null&&!task.isComplete()&&(task.totalLength==-1||progress<contentLength))
					{
						HttpClient httpClient = null;
						try
						{
							BasicHttpParams httpParameters = new BasicHttpParams();
							// Both the socket and connection timeouts are 20000 ms; a new client
							// is built on each pass and shut down in finally.
							int timeoutConnection = 20000;
							HttpConnectionParams.setSoTimeout(httpParameters, timeoutConnection);
							int timeoutSocket = 20000;
							HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutSocket);
							httpClient = new DefaultHttpClient(httpParameters);
							BasicHttpContext localContext = new BasicHttpContext();
							HttpGet httpGet = new HttpGet(URLDecoder.decode(task.url));
							// Only for hosts ending in this suffix does the request carry the two
							// StringVault credential headers and the byte-range header.
							if(httpGet.getURI().getHost().endsWith(strings[8]))
							{
								StringVault sv = StringVault.load(AppContext.getApp().getDataStore());
								httpGet.addHeader(strings[9], sv.getKey().getKey());
								httpGet.addHeader(strings[10], sv.getSecret());
								// The range runs from progress to contentLength-1: progress 4096
								// with a total of 10000 gives 4096 and 9999. With an unknown
								// length, the end is a fixed table entry.
								StringBuilder sb = (new StringBuilder(strings[11])).append(progress).append(strings[12]);
								Object endPoint;
								if(contentLength!=-1)
									endPoint = Integer.valueOf(contentLength-1);
								else
									endPoint = strings[13];
								httpGet.addHeader(strings[14],sb.append(endPoint).toString());
								
								// For these two categories, the first request sends a fixed value
								// in this header, and a resumed request sends the etag stored from
								// the last usable response.
								if(strings[15].equals(task.category)||strings[16].equals(task.category))
								{
									if(progress==0)
										httpGet.addHeader(strings[17], strings[18]);
									else if(task.etag!=null)
										httpGet.addHeader(strings[17], task.etag);
								}
							}
							HttpResponse response = httpClient.execute(httpGet, localContext);
							
							
							int statusCode = response.getStatusLine().getStatusCode();
							boolean errorResponse;
							// Only status 206 (Partial Content) is written to the file; 406
							// restarts the task, and any other status counts as a failure.
							if(statusCode==206)
							{
								errorResponse = false;
								Header[] ch = response.getHeaders(strings[19]);
								Header[] contentRangeHeader = response.getHeaders(strings[20]);
								// The response needs exactly one of each header, and when an etag
								// is stored the first header must match it, so a resumed file is
								// extended only by a response with the same etag.
								if(contentRangeHeader.length==1&&ch.length==1&&(task.etag==null||task.etag.equals(ch[0].getValue())))
								{
									try
									{
										String rangeHeader = contentRangeHeader[0].getValue();
										// The total is the text after the first '/', so a value
										// ending in /5000 gives 5000. A parse error, or
										// setTotalLength throwing because a known total differs,
										// marks the response as an error.
										task.setTotalLength(Integer.parseInt(rangeHeader.substring(rangeHeader.indexOf('/')+1)));
										contentLength = task.totalLength;
									}
									catch(Exception e)
									{
										errorResponse = true;
									}
								}
								else
									errorResponse = true;
								if(!errorResponse)
								{
									// A usable response clears the failure count and stores the
									// new etag for the next resumed request.
									retryCounts.remove(task.key);
									task.etag = ch[0].getValue();
									InputStream filestream = response.getEntity().getContent();
									while(true)
									{
										// Each chunk is written and flushed before progress is
										// recorded, so bytesDownloaded never exceeds what reached
										// the file.
										int i = filestream.read(buffer);
										if(-1==i)
											break;
										int bRead = i;
										outputStream.write(buffer, 0, bRead);
										outputStream.flush();
										progress+=bRead;
										task.setProgress(progress);
									}
									// Inside the seven-day window, this call's bytes are added to
									// the stored total; after it expires, a new window starts now
									// with just these bytes. For example, 100 MB used plus 30 MB
									// on day 3 gives 130 MB, which is over the 125 MB limit and
									// blocks priority-2 mobile downloads until the window ends.
									if(usingMobileData)
									{
										SharedPreferences.Editor edit = prefs.edit();
										if(System.currentTimeMillis()-quotaUsedStart<86400*7*1000)
										{
											edit.putLong(strings[6], quotaUsed+(progress-startProgress));
										}
										else
										{
											edit.putLong(strings[5], System.currentTimeMillis());
											edit.putLong(strings[6], progress-startProgress);
										}
										edit.commit();
									}
								}
							}
							else if(statusCode==406)
							{
								// The task is replaced by a fresh copy with zero progress, unknown
								// length and no etag, then requeued at the same priority; that run
								// opens the file without append, discarding what was written.
								retryCounts.remove(task.key);
								DownloadTask retryTask = task.copy();
								tasks.put(task.key, retryTask);
								Message msg = handler.obtainMessage(priority);
								msg.obj = retryTask;
								handler.sendMessage(msg);
								break;
							}
							else
								errorResponse = true;

							if(errorResponse)
							{
								// Attempts 1 to 3 loop again at once. From attempt 4, the task is
								// requeued after (n-3)^3 seconds, so attempt 4 waits 1 s, 5 waits
								// 8 s and 6 waits 27 s. Past 15, the count is dropped and the task
								// waits until it is queued again.
								int retryAttempts = 1;
								if(retryCounts.containsKey(task.key))
									retryAttempts = ((Integer)retryCounts.get(task.key)).intValue() + 1;
								retryCounts.put(task.key, new Integer(retryAttempts));
								if(retryAttempts>3)
								{
									if(retryAttempts>15)
									{
										retryCounts.remove(task.key);
										break;
									}
									Message msg = handler.obtainMessage(priority);
									msg.obj = task;
									handler.sendMessageDelayed(msg, Math.min((retryAttempts-3)*(retryAttempts-3)*(retryAttempts-3), 60*60)*1000);
									break;
								}
							}
							
						}
						catch(ClientProtocolException e)
						{
							// A protocol or I/O exception ends the loop with failed set and
							// schedules nothing; the in-memory task keeps its progress for a later
							// request.
							StringBuilder sb = new StringBuilder(strings[21]).append(task.url);
							failed = true;
							break;
						}
						catch (IOException e) 
						{
							StringBuilder sb = new StringBuilder(strings[21]).append(task.url);
							failed = true;
							break;
						}
						finally
						{
							// Shuts down each pass's client whether the pass succeeded, failed or
							// broke out.
							if(httpClient!=null)
								httpClient.getConnectionManager().shutdown();
						}
					}
					// Only a completed run without failure notifies listeners and persists tasks;
					// saveTasks writes every task, so other tasks' partial progress is saved here
					// as well.
					if(!failed&&task.isComplete())
					{
						notifyListeners(task.key);
						saveTasks();
					}
					if(outputStream!=null)
					{
						try {
							outputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					currentKey = null;
				}
			}
		}
	}

	/**
	 * Called after each progress or length change for the key; a key with no listener list does
	 * nothing.
	 */
	private void notifyListeners(String key)
	{
		Vector list = (Vector)referenceListeners.get(key);
		if(list!=null)
		{
			for(Enumeration i = list.elements();i.hasMoreElements();)
				((SoftReference)i.nextElement()).get();
		}
	}

	/**
	 * Null url or key is ignored; the pending attempt count is cleared before queuing so this
	 * request starts fresh.
	 */
	public final void queueWrite(String url, String key, byte[] data)
	{
		if(url!=null&&key!=null)
		{
			Message msg = handler.obtainMessage(3);
			msg.obj = new WriteRequest(url, key, data);
			pendingRetries.remove(key);
			handler.sendMessage(msg);
		}
	}
	/**
	 * Skips keys already in the data store. Otherwise it fetches the URL with StringVault
	 * credentials and stores the bytes under key, treating a null fetch or a null createFile
	 * result as failure; data is only passed along to the requeued request.
	 */
	private void writeToCache(String url, String key, byte[] data)
	{
		synchronized(this)
		{
			if(!AppContext.getApp().getDataStore().existsKey(key))
			{
				byte[] fetched = (byte[])HttpTransfer.fetchBytes(url, StringVault.load(AppContext.getApp().getDataStore())).value;
				if(fetched==null||AppContext.getApp().getDataStore().createFile(key, fetched, true, false, true)==null)
				{
					int attempts = 0;
					Integer pastAttempt = (Integer)pendingRetries.get(key);
					if(pastAttempt!=null)
						attempts = pastAttempt.intValue();
					if(++attempts<=0)
					{
						pendingRetries.put(key, new Integer(attempts));
						Message msg = handler.obtainMessage(3);
						msg.obj = new WriteRequest(url, key, data);
						handler.sendMessageDelayed(msg, 5000);
					}
				}
				else
					pendingRetries.remove(key);
			}
		}
	}

	/**
	 * Upserts every task with a non-null key in one transaction: it updates the row whose key
	 * column matches and inserts when no row changed. Returns true after marking success; on any
	 * exception it returns false.
	 */
	private boolean saveTasks() {
		synchronized (dbHelper) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try
			{
				db.beginTransaction();
				for(Iterator li = tasks.values().iterator();li.hasNext();)
				{
					DownloadTask task = (DownloadTask)li.next();
					if(task.key!=null)
					{

						ContentValues vals = new ContentValues();
						vals.put(strings[22],task.key);
						vals.put(strings[23], task.category);
						vals.put(strings[24], task.url);
						vals.put(strings[25],task.filePath);
						vals.put(strings[26],task.totalLength);
						vals.put(strings[27], task.bytesDownloaded);
						vals.put(strings[28], task.etag);

						int result = db.update(strings[29], vals, strings[22] + "=?", new String[]{task.key});
						if(result==0)
						{
							long rowID = db.insert(strings[29], null, vals);
						}
					}
				}
				db.setTransactionSuccessful();
				return true;
			}
			catch(Exception e)
			{
				StringBuilder sb = new StringBuilder(strings[32]).append(e.getMessage());
				return false;
			}
			finally
			{
				// endTransaction commits only if setTransactionSuccessful ran; otherwise the whole
				// batch rolls back.
				db.endTransaction();
			}
		}
	}

	/**
	 * Reads every row into a new map keyed by the key column. On any exception the error is
	 * dropped and the rows read so far are returned, so a bad table gives an empty or partial map
	 * instead of an exception.
	 */
	private HashMap loadTasks() {
		HashMap retVal = new HashMap();
		synchronized (dbHelper) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			Cursor c = null;
			try
			{
				c = db.query(strings[29], null, null, null, null, null, null);
				int classNameIndex = c.getColumnIndex(strings[22]);
				int categoryIndex = c.getColumnIndex(strings[23]);
				int urlIndex = c.getColumnIndex(strings[24]);
				int filePathIndex = c.getColumnIndex(strings[25]);
				int totalLengthIndex = c.getColumnIndex(strings[26]);
				int bytesDownloadedIndex = c.getColumnIndex(strings[27]);
				int etagIndex = c.getColumnIndex(strings[28]);
				if(c.moveToFirst())
				{
					do
					{
						String className = c.getString(classNameIndex);
						String category = c.getString(categoryIndex);
						String url = c.getString(urlIndex);
						String filePath = c.getString(filePathIndex);
						int totalLength = c.getInt(totalLengthIndex);
						int bytesDownloaded = c.getInt(bytesDownloadedIndex);
						String etag = c.getString(etagIndex);
						DownloadTask task = new DownloadTask(category, className, url, filePath);
						// Progress fields are set directly, bypassing setTotalLength and
						// setProgress, so no listeners fire and no length check runs while
						// loading.
						task.totalLength = totalLength;
						task.bytesDownloaded = bytesDownloaded;
						task.etag = etag;
						retVal.put(className, task);
					}while(c.moveToNext());
				}

			}
			catch(Exception e)
			{
				StringBuilder sb = new StringBuilder(strings[33]).append(e.getMessage());
			}
			finally
			{
				if(c!=null)
					c.close();
			}
			return retVal;
		}
	}
	/**
	 * The thread must start before getLooper, and the handler must exist before anything is
	 * queued; tasks load synchronously on the calling thread.
	 */
	private DownloadManager(Application context)
	{
		workerThread.start();
		handler = new MessageHandler(workerThread.getLooper());
		dbHelper = new DatabaseHelper(context);
		tasks = loadTasks();
		appContext = context;
		prefs = appContext.getSharedPreferences(strings[3], Context.MODE_PRIVATE);
	}
	
	private final class MessageHandler extends Handler
	{
		private static final String TorraBex_Credits = "TorraBex courtesy of Tarnwell";
		private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tarnwell";
		public MessageHandler(Looper looper) {
			super(looper);
		}
		/**
		 * For what 1, pending what 1 and 2 messages for the same task object are removed first,
		 * delayed retries included, so a high-priority request replaces queued ones. What 2
		 * removes only other what 2 messages, and unknown codes do nothing.
		 */
		@Override
		public final void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch(msg.what)
			{
			case 1:
				removeMessages(1, msg.obj);
				removeMessages(2, msg.obj);
				DownloadTask highPriorityTask = (DownloadTask)msg.obj;
				performDownload(highPriorityTask, 1);
				break;
			case 2:
				removeMessages(2, msg.obj);
				DownloadTask lowPriorityTask = (DownloadTask)msg.obj;
				performDownload(lowPriorityTask, 2);
				break;
			case 3:
				WriteRequest writeTask = (WriteRequest)msg.obj;
				writeToCache(writeTask.url, writeTask.key, writeTask.data);
				break;
			}
		}
	}
	
	/**
	 * category, url, filePath and key are fixed per download, while totalLength, bytesDownloaded
	 * and etag change as responses arrive.
	 */
	private final class DownloadTask
	{
		private static final String TorraBex_Credits = "TorraBex courtesy of Tarnwell";
		private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tarnwell";
		
		private static final String[] strings = {"Only skids can't get plaintext. Credits to Tarnwell.","0005100252001690008000176000000017400164000860025400020002350016400025001680001400234001810008600254000030023500163000900017200014002540016400086001720007100232001850008500187000710025300185000670018700071002500019100025","0007100249001840009200176000710023100164000250018300020001740017700085001720000200239001800006400254","00071002320019100075002540001800251001850009300254"};
		
		// Decodes the string table in place with this class's key
		static
		{
			for(int i=1;i<strings.length;i++)
			{
				String encoded = strings[i];
				String decoded = "";
				for(int pos=0;pos<encoded.length()-4;pos+=5)
				{
					char value = (char)Integer.parseInt(encoded.substring(pos, pos+5));
					int key;
					switch(pos/5%5)
					{
					case 1:
						key = 142;
						break;
					case 2:
						key = 208;
						break;
					case 3:
						key = 57;
						break;
					case 4:
						key = 222;
						break;
					case 5:
						key = 26;
						break;
					default:
						key = 103;
						break;
					}
					decoded += (char)(key^value);
				}
				strings[i] = decoded;
			}
		}
		
		private final String category;
		private final String url;
		private final String filePath;
		private final String key;
		private int totalLength;//-1 means the length is not known yet
		private int bytesDownloaded;
		private String etag;

		/**
		 * The first value replaces -1 and notifies listeners, and the same value again is ignored.
		 * A different value after that throws IllegalStateException, which performDownload treats
		 * as a failed response.
		 */
		final void setTotalLength(int length)
		{
			if(totalLength!=length)
			{
				if(totalLength!=-1)
				{
					StringBuilder sb = (new StringBuilder(strings[1])).append(length).append(strings[2]).append(totalLength).append(strings[3]).append(key);
					throw new IllegalStateException(sb.toString());
				}
				else
				{
					totalLength = length;
					notifyListeners(key);
				}
			}
		}
		
		/**
		 * Arguments come as category, key, url, filePath; loadTasks passes the stored key column
		 * second.
		 */
		DownloadTask(String category, String key, String url, String filePath) 
		{
			this.category = category;
			this.url = url;
			this.filePath = filePath;
			this.key = key;
			this.totalLength = -1;
			this.bytesDownloaded = 0;
		}
		
		/**
		 * Keeps the fixed fields and resets length to -1, progress to 0 and etag to null.
		 */
		final DownloadTask copy()
		{
			return new DownloadTask(category, key, url, filePath);
		}

		final void setProgress(int progress)
		{
			bytesDownloaded = progress;
			notifyListeners(key);
		}
		
		/**
		 * With length -1, this is false for any non-negative progress; for example, a new task
		 * with 0 bytes is incomplete.
		 */
		final boolean isComplete()
		{
			return bytesDownloaded==totalLength;
		}
	}
	/**
	 * Holds the arguments of a what-3 message until writeToCache runs on the worker thread.
	 */
	private final class WriteRequest
	{
		private static final String TorraBex_Credits = "TorraBex courtesy of Tarnwell";
		private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tarnwell";
		
		private final String url;
		private final String key;
		private final byte[] data;
		WriteRequest(String url, String key, byte[] data)
		{
			this.url = url;
			this.key = key;
			this.data = data;
		}
	}

	/**
	 * Opens the database named by table entry 1 at version 1. onCreate builds the table from a
	 * format string filled with entry 3, and both upgrade hooks do nothing.
	 */
	private final class DatabaseHelper extends DatabaseSchemaHelper
	{
		private static final String TorraBex_Credits = "TorraBex courtesy of Tarnwell";
		private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tarnwell";
		public DatabaseHelper(Context context) {
			// strings here is this class's own table, which its static initializer decodes before
			// any constructor runs.
			super(context, strings[1], 1);
		}
		
		private static final String[] strings = {"Only skids can't get plaintext. Credits to Tarnwell.","00000001420022800091000810001500149002240011500091000450014200227001270012300010001470023800120000940002400130001610012600093","000400018100202000910010700046001990021900091001250003900162001750008300121000750016900192000780003100046001910019800073001070005600199001700010500031000670018400230001260003100034001690021900095001200004600181001750007400109000340017000206000720010200075001720020200067000310004200178002190008500118000370016400221000950011400046001690021900054000310003000146002300012600031000610016600221000890011900042001810016300058000940002700151002300012600031000610016600221000890011900042001810016300058000740002500139001750007600126000570016400199000910010900071001990025500123000750000300199002170009100109000400017500206000720001900075001480023000096000900007500174001930007800019000750015100253001170008800025001300025200105000310003400169002190005400031000080013600225001100009000005001470021900099000790001400199002170009100109000400017500206000720002200080","00042001370023500104000800000200131002010011500083000140017900238001200008300014"};
		
		// Decodes the string table in place with this class's key
		static
		{
			// Same scheme as the outer class, but with this class's keys, starting at 107 for
			// group 0.
			for(int i=1;i<strings.length;i++)
			{
				String encoded = strings[i];
				String decoded = "";
				for(int pos=0;pos<encoded.length()-4;pos+=5)
				{
					char value = (char)Integer.parseInt(encoded.substring(pos, pos+5));
					int key;
					switch(pos/5%5)
					{
					case 1:
						key = 231;
						break;
					case 2:
						key = 143;
						break;
					case 3:
						key = 26;
						break;
					case 4:
						key = 63;
						break;
					case 5:
						key = 156;
						break;
					default:
						key = 107;
						break;
					}
					decoded += (char)(key^value);
				}
				strings[i] = decoded;
			}
		}
		
		@Override
		public final void onCreate(SQLiteDatabase db) {
			db.execSQL(String.format(strings[2], strings[3]));
		}
		@Override
		public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			return;
		}
		@Override
		public final void onUpgrade2(SQLiteDatabase db, int oldVersion, int newVersion) {
			return;
		}
		
	}
}
