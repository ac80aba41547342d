/*
 * Routes an incoming link to the matching chat screen for a signed-in user. onCreate sends users
 * without a ready account to the intro screen; otherwise it injects services, builds a UriRouter
 * from eight route handlers and hands the launching intent to handleIntent. URIs with either of
 * two schemes open a conversation directly, and all others go to the router, whose handlers call
 * back into the static helpers here. A username lookup stores its Deferred in requestHandle, which
 * the onRequestFailed and shouldRetry overrides later resolve. The static initializer rewrites the
 * string table in place before any instance exists, so every index read elsewhere sees the
 * converted text.
 */
package kik.pikik2ghl.chat.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.google.inject.Inject;
import com.fenterex.android.MetricsStore;
import com.fenterex.routing.UriRouter;
import com.fenterex.routing.RoutePattern;
import com.fenterex.async.Deferred;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.chat.fragment.KikChatInfoFragment;
import kik.pikik2ghl.chat.fragment.KikConversationsFragment;
import kik.pikik2ghl.chat.fragment.KikFragmentBase;
import kik.pikik2ghl.AppContext;
import app.model.Contact;
import app.crypto.StorageBackend;
import kik.app.config.xml2.ReportTask;
import app.config.xml2.TimedTask;

public class KikApiLandingActivity extends KikIqActivityBase
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Vexel";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Vexel";
    /**
     * Index 0 is left as written; indexes 1 to 8 are route patterns, 9 and 10 are
     * direct-conversation schemes, and 11 is the toast's starting text.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    
    /**
     * Set by openUserProfile when a username needs a server lookup; it stays null on other paths,
     * hence the null checks before it is resolved.
     */
    Deferred requestHandle;
	@Inject MetricsStore apiService;
    @Inject
    StorageBackend groupSearchService;
    private UriRouter adapter;
    private RoutePattern itemOne;
    private RoutePattern itemTwo;
    private RoutePattern itemThree;
    private RoutePattern itemFour;
    private RoutePattern itemFive;
    private RoutePattern itemSix;
    private RoutePattern itemSeven;
    private RoutePattern itemEight;
    
	/**
	 * Created once in onCreate and reused by the static helpers through setText, so those helpers
	 * need onCreate to have passed the account check first.
	 */
	Toast toast;
	
	
	public KikApiLandingActivity()
	{
		super();
		// Routes are built in the constructor, after the static initializer has run, so the
		// indexes already hold converted strings.
		itemOne = new ApiLandingCallback(this, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        itemTwo = new LandingPreferenceHandler(this, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
        itemThree = new LandingPreferenceHandler(this, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
        itemFour = new LandingRedirectHandler(this, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]);
        itemFive = new ApiRedirectHandler(this, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]);
        itemSix = new ApiResponseHandler(this, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]);
        itemSeven = new LandingCloseHandler(this, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7]);
        itemEight = new LandingResultHandler(this, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8]);
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a ready account the activity shows a notice, opens the intro screen and finishes
		// before injection or routing.
		if (!KikApplication.isAccountReady()) {
			Toast.makeText(this, R.string.log_in_or_register_before_sending_content, 1).show();
			this.startActivity(new Intent(this, IntroActivity.class));
			this.finish();
			return;
		}
		KikFragmentBase.getInjector().injectMembers(this);
		// itemOne is passed to the constructor and the rest are added in the order 2, 5, 3, 4, 6,
		// 7, 8, which differs from their field order.
		adapter = new UriRouter(itemOne);
    	adapter.addRoute(itemTwo);
    	adapter.addRoute(itemFive);
    	adapter.addRoute(itemThree);
    	adapter.addRoute(itemFour);
    	adapter.addRoute(itemSix);
    	adapter.addRoute(itemSeven);
    	adapter.addRoute(itemEight);
    	// The toast is shown only after a helper replaces its text with setText.
    	toast = Toast.makeText(this, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11], 1);
		this.handleIntent(this.getIntent());
	}
	
	private void handleIntent(final Intent intent) {
		((KikApplication)this.getApplication()).isSessionActive();
        this.markResumed();
        final Uri data = intent.getData();
        if (data != null) {
            // Only the scheme is compared. On a match the whole URI string becomes the
            // conversation id, and the router is skipped.
            if (TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9].equals(data.getScheme()) || TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10].equals(data.getScheme())) {
                final KikConversationsFragment.ConversationsArgsBuilder args = new KikConversationsFragment.ConversationsArgsBuilder();
                args.withConversationJid(data.toString());
                ChatActivityHelper.createBuilder(args, this).start();
                return;
            } 
            // An intent with no data falls through, and the activity stays open with nothing
            // started.
            adapter.dispatch(data.toString());
        }
	}
	
	@Override
    protected final void onRequestFailed(final TimedTask timedTask) {
        super.onRequestFailed(timedTask);
        // The cast requires that every task reaching this override is a ReportTask. A null cursor
        // ends the method without touching the contact store or requestHandle.
        final Contact cursor = ((ReportTask)timedTask).getCursor();
        if (cursor != null) {
            // Any stored record for the same id is copied into the cursor before the cursor is
            // registered, so the registered contact keeps state the store already had.
            final Contact conversation = AppContext.getInstance().getContactStore().makeRecord(cursor.getJidString(), false);
            if (conversation != null) {
                cursor.copyStateFrom(conversation);
            }
            AppContext.getInstance().getContactStore().register(cursor);
            if (this.requestHandle != null) {
                this.requestHandle.setSuccess(cursor);
            }
        }
    }
	
	@Override
    protected final boolean shouldRetry(final TimedTask timedTask) {
        // An interval of 201 gives the "couldn't find user" message with the payload, which must
        // be a String. Any other interval gives the generic retry message.
        if (timedTask.getInterval() == 201) {
            this.errorMessage = this.getString(R.string.couldnt_find_user, (String) timedTask.getPayload());
        }
        else {
            this.errorMessage = this.getString(R.string.your_request_could_not_be_completed_please_try_again);
        }
        if (this.requestHandle != null) {
            this.requestHandle.setFailure(new Throwable());
        }
        // Always returns false, so the pending handle is failed once and the task is not retried.
        return false;
    }
	
    /** The app's first screen for a signed-in user: the conversations. */
    final void launchDefault() {
        ChatActivityHelper.createBuilder(new KikConversationsFragment.ConversationsArgsBuilder(), this).start();
    }

    static void showIntro(final KikApiLandingActivity activity) {
        activity.startActivity(new Intent(activity, IntroActivity.class));
    }
    
    static void openGroupByTag(final KikApiLandingActivity activity, final String tag) {
        // A tag that fails the hashtag regex shows an error and closes the activity. A valid tag
        // shows progress while the group search runs, and LandingCallback handles the result.
        if (!tag.matches(activity.getString(R.string.regex_hashtag_validation))) {
            activity.toast.setText(R.string.invalid_group_tag_error);
            activity.toast.show();
            activity.finish();
        } else {
            activity.showProgress(activity.getString(R.string.finding_group, tag));
            activity.groupSearchService.openFile(tag)
                    .addListener(new LandingCallback(activity, activity, tag));
        }
    }
	
    final void openChatInfo(final Contact conversation) {
		final KikChatInfoFragment.Builder args = new KikChatInfoFragment.Builder();
		// Request code 6 is passed with the chat info screen. The activity then finishes, so it
		// does not stay under the new screen.
		args.withConversation(conversation).withRequestCode(6);
		ChatActivityHelper.createBuilder(args, this).start();
        this.finish();
	}
	
    static void openUserProfile(final KikApiLandingActivity activity, final String username) {
        if (!username.matches(activity.getString(R.string.regex_username_validation))) {
            // The length checks run only after the regex fails and pick the message. For example,
            // "a" (length 1) gives too short, a 21-character name gives too long, and a
            // 10-character name with a rejected symbol gives bad characters.
            if (username.length() < 2) {
                activity.toast.setText(R.string.username_too_short);
                activity.toast.show();
                activity.finish();
            } else if (username.length() > 20) {
                activity.toast.setText(R.string.username_too_long);
                activity.toast.show();
                activity.finish();
            } else {
                activity.toast.setText(R.string.username_bad_characters);
                activity.toast.show();
                activity.finish();
            }
        } else {
            final Contact contact = AppContext.getInstance().getContactStore().parseRecord(username);
            // A local record that is present and not hidden opens at once. Otherwise a server
            // lookup starts, and its handle is kept so the request overrides above can settle it.
            if (contact != null && !contact.isHidden()) {
                activity.openChatInfo(contact);
            } else {
                activity.showProgress(activity.getString(R.string.finding_user_));
                activity.requestHandle = AppContext.getInstance().getContactStore().requestContactByUsername(username);
                activity.requestHandle.addListener(new UserLookupCallback(activity, username));
            }
        }
    }
    
    static void showErrorAndFinish(final KikApiLandingActivity activity, final String message) {
        // The error is posted to the UI thread and finish is called right away, so the runnable
        // may run after finishing has begun.
        activity.runOnUiThread(new ShowErrorRunnable(activity, message));
        activity.finish();
    }
	
    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // A reused instance routes each new link with the same router and toast that its first
        // onCreate built.
        this.handleIntent(intent);
    }
    
    static {
    	TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] {
	"Only skids can't get plaintext. Credits to Vexel.",
	"00056001890016500024000430004800172", 
	"000550017700168000670011300115001850017900016001120005500177001680008700061000510018100236000120004500057001700017600086000370004100171001660001100048000610018100166000040011300044001700017200031000550004800189",
	"00116002310024900017000420004000168002350007000100000470024100252000670011300115002410025200081000970010200175001800001400112001170023100168000160005300114001870017200020001130004100247001720000900059000500024700184000120004500057001700017300024000510005700165",
	"000550017700168000670011300115001730017600028000440004700247001840001200045000570017000173000240005100057001650023600009000440005100190001700002100059",
	"0005500177001680008400045000520018500177000280010000115002470016800016000530011400187001720002000113000410024700184000120004500057001700017300024000510005700165",
	"000550017700168000840004500052001850017700028001000011500247001680001600053001140018700172000200011300059002470018400013000630005900165",
	"000550017700168000840004500052001850017700028001000011500247001680001600053001140018700172000200011300062001850016000018",
	"00055001770016800084000450005200185001770002800100001150024700168000160005300114001870017200020001130004700189001730002900113000390016800162000110006300049001890018300028000440004700165",
	"0006300185001770002900045",
	"00063001850017700029",
	"",
     };
    	// Entries from index 1 on hold five-digit codes, each XORed with a key chosen by its position
    	for (int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++) {
    		String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
    		String decoded = "";
    		// Each five-digit group becomes one character. The loop stops while fewer than five
    		// digits remain, so a 12-digit entry yields two characters and its last two digits are
    		// ignored.
    		for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
    			char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
    			int key;
    			// The key repeats every five characters by group index. For a 15-digit entry the
    			// three groups use keys 92, 216 and 195.
    			switch (pos / 5 % 5) {
    				case 1:
    					key = 216;
    					break;
    				case 2:
    					key = 195;
    					break;
    				case 3:
    					key = 121;
    					break;
    				case 4:
    					key = 94;
    					break;
    				case 5:
    					key = 17;
    					break;
    				default:
    					key = 92;
    					break;
    			}
    			decoded = decoded + Character.toString((char) (key ^ value));
    		}
    		// The array is overwritten in place, so the encoded form is gone once class
    		// initialization ends.
    		TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
    	}
    }
}
