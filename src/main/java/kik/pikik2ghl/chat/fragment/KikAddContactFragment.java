package kik.pikik2ghl.chat.fragment;

import app.crypto2.ClockSync;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.inject.Inject;
import com.fenterex.android.MetricsStore;
import com.fenterex.input.fragment.FragmentBase;
import com.fenterex.crashreport.form.PreferenceKeys;

import java.util.ArrayList;

import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.chat.activity.ChatActivityHelper;
import app.model.Contact;
import kik.app.config.xml2.ReportTask;
import app.config.xml2.TimedTask;
import app.crypto2.ClockSync;
public class KikAddContactFragment extends KikIqFragmentBase {

    private int mode = 1;
    private boolean inviteOnly = false;

    @Override
    protected final int getTitleResId() {
        return R.string.title_search;
    }

    EditText usernameField;
    @Inject
	private MetricsStore analytics;
	Context activity;
	TextView errorText;
	Button doneButton;
    private Button cancelButton;
    
    private final ArgsBuilder args = new ArgsBuilder();
    private final ArrayList contacts = new ArrayList();
    private TextWatcher textWatcher = new AddContactSearchWatcher(this);
    
    static final String[] strings;
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
    static {
    	strings = new String[] {
                "Only skids can't get plaintext. Credits to Corvane.",
                "0000300065001490020100098000050008700145002010003300062000180017900212000470003800094001490020700039", // 1
                "00001000830013100155000110005600094001530021300039", // 2
                "00037", // 3
                "0000300065001490020100098000050008700145002010003300062000180018100201000480005700064", // 4
                "00024000870013200204000450003600089002080025400048000360009300130", // 5
                "000210009300158002070003500063000920013100155000170003800083001470022200049", // 6
                "000050009100157002030004600051001160013000218000370005900087001580020700021000360008300128002030003900036001150014700207000430003200091001320019400108000190010600164002330000300009001160016200250000050002700119001900023900029000040011900163002380001400002", // 7
                "0002900091001550023200039000580008700147002070002300037000870013000253000480005500085001570022200044000340002800162002540001700003001260016400228000080003100118", // 8
                "0005300090001450020700001000570009200132002180003300034001200018500255", // 9
                "00019000740012800215000430005300091001320015500023000370008700130002130003500059000870020800232000390005500064001470021100098000250006600149002130003900050", // 10
                "000370009000159002040000900051000750017800212000350003600086" // 11
        };
        // Decode each entry in place: five-digit groups XORed with a rotating key
        for(int i = 1; i < strings.length; i++) {
            String s = strings[i];
            String s1 = "";
            // Only whole five-digit groups are read, so trailing digits that do not fill a group
            // are dropped; a 15-digit entry yields exactly three characters.
            for(int j = 0; j < s.length() - 4; j += 5) {
                // A non-digit in any entry makes parseInt throw inside the static initializer,
                // which leaves the class unusable.
                int i1 = Integer.parseInt(s.substring(j, j + 5));
                // The key is picked by group index modulo 5, so the sixth group (j = 25) reuses
                // the first key; the case 5 branch is never reached.
                switch((j / 5) % 5) {
                    default:
                        break;
                    case 0: // '\0'
                        i1 ^= 86;
                        break;
                    case 1: // '\001'
                        i1 ^= 50;
                        break;
                    case 2: // '\002'
                        i1 ^= 240;
                        break;
                    case 3: // '\003'
                        i1 ^= 187;
                        break;
                    case 4: // '\004'
                        i1 ^= 66;
                        break;
                    case 5: // '\005'
                        i1 ^= 58;
                        break;
                }
                s1 = s1 + Character.toString((char)i1);
            }

            strings[i] = s1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup,
                             Bundle bundle) {
        applySoftInputMode();
        View view = layoutinflater.inflate(R.layout.activity_add_contact, viewgroup, false);
        activity = getActivity();
        usernameField = (EditText)view.findViewById(R.id.new_groupname_field);
        errorText = (TextView) view.findViewById(R.id.error_occured);
        cancelButton = (Button)view.findViewById(R.id.cancel_button);
        doneButton = (Button) view.findViewById(R.id.done_button);
        AppContext.getApp().getTimer().start2();

        // Setup the Text Box
        usernameField.setOnEditorActionListener(new AddContactEditorListener(this));
        args.setBundle(getArguments());
        String userName = args.getString2(ArgsBuilder.strings[1]);
        usernameField.addTextChangedListener(textWatcher);
        // Cleared first so that re-creating the view does not append a second copy of the
        // passed-in contacts.
        contacts.clear();
        // The contacts argument is optional; without it the list stays empty.
        if ((ArrayList)args.getSerializable(ArgsBuilder.strings[2]) != null) {
            contacts.addAll((ArrayList)args.getSerializable(ArgsBuilder.strings[2]));
        }
        if(userName != null) {
            view.post(new SetContactTextRunnable(this, userName, userName.trim()));
        }

        // Setup Listeners

        mode = args.getInt2(ArgsBuilder.strings[3], 1);
        inviteOnly = args.getBoolean2(ArgsBuilder.strings[4]);
        inviteOnly = getArguments().getBoolean(strings[11], false);
        cancelButton.setOnClickListener(new AddContactClickListener(this));
        doneButton.setOnClickListener(new AddContactClickListener2(this));
        // Stays disabled until validateUsername sees a string that matches the full username
        // pattern.
        doneButton.setEnabled(false);
        setPendingAction(usernameField, 1);
        return view;
    }
	
	@Override
	protected final void onRequestCompleted(TimedTask task) {
	    super.onRequestCompleted(task);
	    Contact contact = ((ReportTask)task).getCursor();
	    if(contact != null) {
	        // If the store already holds a contact with this JID, its state is copied onto the
	        // fetched one before the add, so that state carries over; he is accepted as the
	        // new-person cover does, as that state (and the add's merge) keeps him out of contacts.
	        Contact contact1 = AppContext.getApp().getContactStore().makeRecord(contact.getJidString(), false);
	        if(contact1 != null) {
	            contact.copyStateFrom(contact1);
	            AppContext.getApp().getContactStore().resolveTarget(contact.getJid());
	        }
	        AppContext.getApp().getContactStore().register(contact);
	        openChat(contact);
	    }
	}
    
    final void openChat(Contact contact) {
        boolean z = true;
        analytics.event(strings[1]).put(strings[2],false).send();
        // z ends up true only for mode 2, and only then is delete shown on the chat info screen.
        if(mode != 2) {
            z = false;
        }
        // Every mode except 2 and 5 takes the invite-only route with its own result handler.
        if(!z && mode != 5) {
            KikChatInfoFragment.Builder kikchatbuilder = new KikChatInfoFragment.Builder();
            kikchatbuilder.withConversation(contact).withRequestCode(mode).withHideOptions(inviteOnly).withShowDelete(false).setTab(args.getTab());
            ChatActivityHelper.createBuilder(kikchatbuilder, activity).start().addListener(new AddContactCallback(this));
        }
        else {
            KikChatInfoFragment.Builder kikchatinfobuilder1 = new KikChatInfoFragment.Builder();
            kikchatinfobuilder1.withConversation(contact).withRequestCode(mode).withShowDelete(z).setTab(args.getTab());
            // The match uses the lower-cased display nickname, so the passed-in list must hold
            // lower-cased names to ever match.
            if(contacts.size() > 0 && contacts.contains(contact.getDisplayNickname().toLowerCase())) {
                kikchatinfobuilder1.withAll();
            }
            args.setMode(mode);
            kikchatinfobuilder1.setTab(args.getTab());
            showFragment(kikchatinfobuilder1).addListener(new AddContactCallback(this));
        }
    }

	@Override
	public void onActivityResult(int i, int j, Intent intent) {
	    // Only request code 1560 with RESULT_OK (-1) and the expected extra is handled; any other
	    // result is ignored.
	    if(i == 1560 && j == -1 && intent.hasExtra(strings[7])) {
	        Bundle icicle = intent.getBundleExtra(strings[7]);
	        Bundle resultBundle = new Bundle();
	        resultBundle.putString(strings[8],icicle.getString(strings[9]));
	        setResultData(resultBundle);
	        finishWithResult();
	    }
	}

    @Override
    public void onCreate(Bundle icicle) {
    	super.onCreate(icicle);
    	analytics.event(strings[10]).send();
    	// The host activity's result is set to OK as soon as the fragment is created, before any
    	// lookup happens.
    	getActivity().setResult(Activity.RESULT_OK);
    }

     @Override
     protected final boolean shouldShowResult(TimedTask task) {
          // Measured after trimming, so only spaces inside the name count, not leading or trailing
          // ones.
          boolean hasSpaces = usernameField.getText().toString().trim().indexOf(' ') >= 0;

          // Interval 201 is reported as not found; any other failure becomes the generic error.
          if (task.getInterval() == 201 && usernameField != null) {
               analytics.event(strings[4]).put(strings[2], false).put(strings[5], false).put(strings[6], hasSpaces).send();
               dialogId = ErrorType.NOT_FOUND;
          } else if (usernameField != null) {
               analytics.event(strings[4]).put(strings[2], false).put(strings[5], true).put(strings[6], hasSpaces).send();
               dialogId = ErrorType.GENERIC_ERROR;
          } 
          return super.shouldShowResult(task);
     }

     @Override
     protected final void showError(int errorType, String messageString) {
          String message;
          // Cases follow the ErrorType constants; an unknown code falls back to the generic
          // message, the same text as GENERIC_ERROR.
          switch (errorType) {
          default:
               message = getResources().getString(R.string.your_request_could_not_be_completed_please_try_again);
               break;
          case 1:
               message = getResources().getString(R.string.username_not_found, messageString);
               break;
          case 2:
               message = getResources().getString(R.string.your_request_could_not_be_completed_please_try_again);
               break;
          case 3:
               message = getResources().getString(R.string.username_too_long);
               break;
          case 4:
               message = getResources().getString(R.string.username_too_short);
               break;
          case 5:
               message = getResources().getString(R.string.username_bad_characters);
               break;
          } 
          this.errorText.setText(message);
          // 0 is View.VISIBLE.
          this.errorText.setVisibility(0);
          showDefaultDialog();
     }
     
    @Override
	protected final int getSoftInputMode() {
        return 16;
    }
    
    /**
     * The local contact store is checked first, so a server request is made only for names not
     * already contacts (someone who only wrote is added as one).
     */
    static void lookupUsername(KikAddContactFragment activity) {
		KikApplication.getNotificationCenter().getAnalytics().trackEventWithLong(PreferenceKeys.DialogKeys.FINDING_USER, strings[3], 1L, ClockSync.getServerTime());
		String userName = activity.usernameField.getText().toString();
		Contact contact = AppContext.getApp().getContactStore().parseRecord(userName);
		if (contact != null && contact.isSelected()) {
			activity.openChat(contact);
		}
		else {
			activity.startRequestWithProgress(ReportTask.of(activity, userName), activity.getString(R.string.finding_user_), true);
		}
	}
    
    static void validateUsername(KikAddContactFragment activity, String string) {
    	// An empty field hides the error but still reaches the disable below, so Done stays off.
    	if(string.length() == 0) {
    		activity.errorText.setVisibility(View.GONE);
    	} 
    	else {
    		// A full pattern match is the only path that enables Done; every other branch falls
    		// through to disable it.
    		if(string.matches(activity.getString(R.string.regex_username_validation))) {
    			activity.errorText.setVisibility(View.GONE);
    			activity.doneButton.setEnabled(true);
    			return;
    		}
    		// The checks run in a fixed order: bad characters first, then length under 2, then
    		// length over 20.
    		if(!string.matches(activity.getString(R.string.regex_username_character_validation))) {
    			activity.showError(ErrorType.BAD_CHARACTERS, null);
    		}
    		else {
    			if(string.length() < 2) {
    				activity.showError(ErrorType.TOO_SHORT, null);
    			}
    			else {
    				// A name with valid characters and a length of 2 to 20 that still fails the
    				// full pattern shows no message, yet Done stays disabled.
    				if(string.length() > 20) {
    					activity.showError(ErrorType.TOO_LONG, null);
    				}
    			}
    		}
    	}
    	activity.doneButton.setEnabled(false);
    }

    public static final class ArgsBuilder extends FragmentBase.TabHolder {
        /**
         * Indexes 1 to 4 are the argument keys for username, contacts, mode and invite-only,
         * matching the setters below; index 0 is left as it stands.
         */
        private static final String[] strings;
        private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
        static {
            strings = new String[]{ "Only skids can't get plaintext. Credits to Corvane.",
                    "0010500230001380020300198000820022400128002030023000083002380013600192",
                    "00097002380013900218002400008500226001310022400244000740022600148",
                    "00102002280014700199002500007300211001580022200240",
                    "000840023900136002170022200066002540013300193002440008500227"
            };
            // Decode each entry in place: five-digit groups XORed with a rotating key
            for(int i = 1; i < strings.length; i++) {
                String s = strings[i];
                String s1 = "";
                // Same group rule as the outer class: only whole five-digit groups are read, and
                // any shorter tail is ignored.
                for(int j = 0; j < s.length() - 4; j += 5) {
                    int i1 = Integer.parseInt(s.substring(j, j + 5));
                    // Index modulo 5 means case 5 never runs, so only the first five keys are
                    // used.
                    switch((j / 5) % 5) {
                        default:
                            break;
                        case 0: // '\0'
                            i1 ^= 39;
                            break;
                        case 1: // '\001'
                            i1 ^= 135;
                            break;
                        case 2: // '\002'
                            i1 ^= 231;
                            break;
                        case 3: // '\003'
                            i1 ^= 174;
                            break;
                        case 4: // '\004'
                            i1 ^= 149;
                            break;
                        case 5: // '\005'
                            i1 ^= 194;
                            break;
                    }
                    s1 = s1 + Character.toString((char)i1);
                }

                strings[i] = s1;
            }
        }


        public final ArgsBuilder setMode(int mode) {
            putInt(strings[3], mode);
            return this;
        }

        public final ArgsBuilder setContacts(ArrayList contacts) {
            putSerializable(strings[2], contacts);
            return this;
        }

        public final ArgsBuilder setInviteOnly() {
            putBoolean(strings[4], true);
            return this;
        }

        public final ArgsBuilder setUsername(String string) {
            putString2(strings[1], string);
            return this;
        }
    }

    /**
     * Integer codes rather than an enum; showError switches on these values.
     */
    public static final class ErrorType {
         public static final int BAD_CHARACTERS = 5;
         public static final int GENERIC_ERROR = 2;
         public static final int NOT_FOUND = 1;
         public static final int TOO_LONG = 3;
         public static final int TOO_SHORT = 4;
        private static final int[] ALL = new int[]{ NOT_FOUND, GENERIC_ERROR, TOO_LONG, TOO_SHORT, BAD_CHARACTERS};
        private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";

        public static int[] getValues() {
             // A copy is returned so callers cannot change the shared array.
             return ALL.clone();
        }

        protected ErrorType() {
        } 
   }
}
