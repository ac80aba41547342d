package kik.pikik2ghl.torrabex2;

import kik.pikik2ghl.notifications.NotificationCenter;
import org.torrabex.Base64Decoder;
import org.torrabex.Logger2;
import android.content.Context;
import android.content.SharedPreferences;

import com.fenterex.async.ConversationsBaseRowHandler;
import com.fenterex.async.EventBus2;
import com.fenterex.async.EventBus3;
import com.fenterex.crashreport.CrashReporter;
import com.fenterex.crashreport.EventBatcher;
import com.fenterex.pruner.notice.CreditSource;
import com.fenterex.storage.model.common.ClassLookup;

import app.cache.TorraBexCore;
import app.cache.TorraBexService;
import app.crypto.DataStore;
import app.crypto.Listener;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;


public class SkidGuard implements Listener, NotificationCenter
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
		"Only skids can't get plaintext. Credits to Corvane.",
		"0001800000001040018100168000600002200075001810016000047000210012100181",
		"0006000009001170016200175000430007200113001620018100045000120012700180",
		"00020000120011900146001730004300023001250015100164000450002200117001800018100058000110012700162",
		"00058000110012700152001720005800017001100017400162000440005800125001690017400049000580011700163",
		""
	};
	
	private static final Logger2 codec;

	final ProtectionToggle protection;

	private final Timer timer;

	private ConversationsBaseRowHandler timeObserver = new TimeObserver(this);
	private ConversationsBaseRowHandler flagObserver = new FlagObserver(this);

	private EventBus2 eventBus = new EventBus2();

	DataStore dataStore;

	private TorraBexService service;

	private CreditSource creditSource = new TimeProvider(this);
	String installId = null;
	boolean flagged;
	boolean requested = false;

	public final void loadInstallId() 
	{
		// The install id is fetched only after a flag event and while no id is held. Once it is
		// set, later calls do nothing.
		if ((this.installId == null) && (this.flagged)) 
		{
			String savedId = this.dataStore.getValue(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]);

			// A missing value, or one equal to the table's last entry, counts as no saved id and
			// triggers a request to the service.
			if ((savedId == null) || (savedId.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]))) 
			{
				if (!(this.requested)) 
				{
					// This is set before the request is issued, so repeated calls from both
					// observers send at most one request.
					this.requested = true;

					TorraBexService temp = this.service;

					// This needs attach() to have run first, because service starts null.
					temp.getFieldHandle(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], ClassLookup.class)
							.addListener(new InstallIdTracker(this));
				}
			} 
			else 
			{
				this.installId = savedId;
				this.protection.setAppKey(this.installId);
			}
		}
	}

	public SkidGuard(Context context, String appKey, EventBus3 adEvent, DataStore dataStore, EventBus3 broadcastEvent, boolean testMode) 
	{
		// The directory and preference names come from the decoded table, which the static block
		// has already filled in because it runs when the class is first loaded.
		CrashReporter reporter = new CrashReporter(appKey, context.getDir(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], 0), testMode);
		SharedPreferences preferences = context.getSharedPreferences(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], 0);
		this.protection = new ProtectionToggle(reporter, this.creditSource, preferences);

		// The delay is a random value in [0, 21600000) ms, which is under six hours. The first
		// scheduled flush therefore lands between 3 and 9 hours after construction.
		long delay = new Random().nextInt(21600000);

		// Flushes every six hours, starting after three hours plus a random delay.
		this.timer = new Timer();
		this.timer.scheduleAtFixedRate(new ScheduledCheck(), delay + TimeUnit.HOURS.toMillis(3L), TimeUnit.HOURS.toMillis(6L));
		this.dataStore = dataStore;

		this.eventBus.register(adEvent, this.timeObserver);
		this.eventBus.register(broadcastEvent, this.flagObserver);
	}

	public final void enable() 
	{
		this.protection.enable();
	}

	public final void disable() 
	{
		this.protection.disable();
	}

	public final void persistId() 
	{
		// This stores the id under the same key loadInstallId reads, then hands it to the service.
		this.dataStore.hasSameValue(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], this.installId);

		TorraBexService temp = this.service;

		temp.resolveMethod(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], null, new ClassLookup().setId(this.installId));
	}

	public final void flushAndClear() 
	{
		// Pending data is flushed before the observers are unsubscribed.
		this.protection.flush();
		this.eventBus.clearSubscriptions();
	}

	public final EventBatcher getAnalytics() 
	{
		return this.protection;
	}

	public final boolean isEnabled() 
	{
		return this.protection.isEnabled();
	}

	@Override
	public final void onEvent(TorraBexCore core) 
	{
		// Any core that is not an TorraBexService throws ClassCastException here.
		this.service = ((TorraBexService) core);
	}

	private final class ScheduledCheck extends TimerTask 
	{
		private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
		private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";

		private ScheduledCheck() 
		{
		}

		@Override
		public final void run() 
		{
			SkidGuard.this.protection.flush();
		}
	}
	
	// Decodes the obfuscated string table when the class loads.
	static 
	{
		// Entry 0 is left unchanged. Every other entry is rewritten in place.
		for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) 
		{
			String target = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
			String temp = "";

			// Each five-digit group becomes one char, and a trailing group shorter than five
			// digits is ignored. An empty entry stays empty, and a 70-digit entry yields 14 chars.
			for (int c = 0; c < target.length() - 4; c = c + 5) 
			{
				// Values above 65535 are truncated to 16 bits by the char cast.
				char ch = ( char ) Integer.parseInt(target.substring(c, c + 5));

				char val = 0;

				// The XOR key cycles by group position, with groups 0, 5, 10 and so on sharing the
				// same key.
				switch ((c / 5) % 5) 
				{
					case 1:
						val = 101;
						break;
					case 2:
						val = 28;
						break;
					case 3:
						val = 199;
						break;
					case 4:
						val = 193;
						break;
					case 5:
						val = 182;
						break;
					default:
						val = 95;
				}

				temp = temp + Character.toString((char) (ch ^ val));
			}

			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = temp;
		}

		// This runs after the loop, so it sees entry 1 already decoded.
		codec = Base64Decoder.decode(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
	}
}
