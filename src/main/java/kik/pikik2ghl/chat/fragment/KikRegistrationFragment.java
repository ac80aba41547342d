/*
 * Runs the new-account sign-up screen. onCreateView inflates and binds the form, restores a saved
 * draft and offers email suggestions taken from device accounts, and onPause writes the draft back
 * to the same preferences file. submitRegistration checks the fields in a fixed order, derives two
 * passkeys from the transformed password and sends a RegistrationRequest. shouldShowResult turns
 * server error codes into messages or opens a captcha window, whose result returns through
 * access$1500 and can resubmit. onRequestCompleted stores the new session, then clears the draft,
 * and a string table decoded once in a static block supplies the metric names, preference keys and
 * other literals.
 */
package kik.pikik2ghl.chat.fragment;

import app.model.Coordinate;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.inject.Inject;
import com.fenterex.android.MetricsStore;
import com.fenterex.cards.browser.CaptchaWindowFragment;
import com.fenterex.async.EventBus2;
import com.fenterex.async.AsyncTasks;
import com.fenterex.sdkutils.CallbackFactory;
import com.fenterex.view.adapters.SortedDropdownAdapter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.Timer;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.chat.activity.ChatActivityHelper;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.callbacks.BitmapRenderer;
import kik.pikik2ghl.util.DeviceUtils;
import kik.pikik2ghl.util.ErrorMessages;
import kik.pikik2ghl.util.ProfilePhotoFiles;
import kik.pikik2ghl.util.UserNames;
import kik.pikik2ghl.util.PropertiesConfig;
import kik.pikik2ghl.util.PhoneInfo;
import kik.pikik2ghl.widget.KikAutoCompleteTextView;
import kik.pikik2ghl.widget.EulaDialogHelper;
import kik.pikik2ghl.widget.TitledDatePickerDialog;
import kik.app.model.TaskInfo;
import kik.app.crypto.ProfileManager;
import app.crypto.TextTransform;
import app.crypto.TaskScheduler;
import app.SessionManager;
import app.config.xml2.TimedTask;
import kik.app.config.xml2.RegistrationRequest;
import app.config.xml2.AttributeElement;
import app.error.ReportProvider;
import app.crypto2.CryptoUtils;
import app.crypto2.ClockSync;

/**
 * The BitmapRenderer side is only draw, which ignores its bitmap and ends the flow the same way
 * reset does.
 */
public class KikRegistrationFragment extends KikIqFragmentBase implements BitmapRenderer {
    private static final String TorraBex_Credits = "TorraBex courtesy of Ravenmoor";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ravenmoor";
    /**
     * The static block below rewrites entries from index 1 onward in place when the class
     * initialises, so every indexed read in this class sees decoded text.
     */
    static final String[] TorraBex_Encrypted_Strings = {"Only skids can't get plaintext. Credits to Ravenmoor.", "", "001030015900175001050006900083001290017500088000670008700143001610007900066000950013700184", "00081001310016700053000640009100135002280010700066000890013300161000410007600090001280022800105000780008500133001850011100078000640019100162001220008900087001360015400105000780008400159", "000870014800190001050007400028001580017500104000940009400152001590010500071", "00092001370019000108000680006400135", "0009600137001730011400088000700013700184000590010400093001290018600119000780007000137", "0011500152001900012600070000660015200185", "00116001330018400104000950001800162001710011800078", "0009600137001730011400088000700013700184000590011000064001580016500105", "000960013700171001040006800092", "001260014100185001110001100124001410016700126", "001030015900175001050006900083001290017500059001270009300131002340007200067000930015800190", "0010300159001750010500069000830012900175000590012700093001310023400087000680009200139", "00103001590017500105000690008300129001750005900098000920015400171001190006600086", "0011900129001710011400071", "0009800141001850010400092000930015800174", "0009200133001370007300092001260021900163001040011300122001300017900041000310006700139001340010900082", "00096001370017300114000880007000137001840005900098000920014300165001180009100094001370019000126", "0011600133001840010400095000180016200171001180007800018001910017500111", "00126001410018500111000110012400141001670012600011000970013700190", "001030015900175001050006900083001290017500059001200008700152", "001190012900171001140007100018001910017500111", "000980014100185001040009200093001580017400059001200008700152", "00098001320016500117000780001800162001910011800073000870015800234000720007800070", "000980013200165001110006800018001910017500111", "00116001410016300119000780008600204001590010400078000640013000171001180007800018001600016500116000640007100156002340009000095000700013700167001070009500065", "00122001410018500059001230006400131001720011400071000870020400154001140007200070001530018400126", "00122001410018500059001230009000131001640012600011001240015300167001210007800064", "0012100133001610007500089000870013800175001050007800092001430017500104", "0008900133001610005300089000870013900163001040009500064001410019000114000680009200152001630011800078", "00103001300016100117000680006900130", "0010300159001750010500069000830012900175000590012600092001410018800122000660009400141001680011900078", "0011200133001840011100067000860014100179", "00098001330016900111000940006400137002340011000091000940013100171001270001100084001410016300119000780008600194002340007500071000870014100185001260001100064001370019000105000820001800138001840011600070000180015900175001110009500091001300017300104", "0009600137001730011400088000700013700184000590012000090001310018900117", "00115001850015800084001020011500184001310008400101001090018400131000790010300119001790014300086001060012300160", "00115001850015800084001020011500184001310008400101001090018400131000790010300119001790015200094001080012300191001580009400121", "00115001850015800084001020011500184001310008400101001090018400131000790010300119001790013600082001210010200164001420009000114", "00127001630015800083001100009600179001590007200110000960017900137000730011000118001910014900079001140009800169", "0008400133001840010400095001240014100167001260012100087001390016300104000950008700158", "00094001410018500111001010008300129001750007300078000850013300185001110007800064", "00071001590017500105001010008300129001750007300078000850013300185001110007800064", "00087001290017100114000710009600137001730011400088000700013700184", "00080001330018400111000670008600141001790007300078000850013300185001110007800064"};

    // Decodes the string table in place: every five digits form one character, xored with a rotating key.
    static {
        // Decoding starts at index 1, so entry 0 keeps its literal text.
        int textindex = 1;
        int keyCounter;
        while (true) {
            int i = textindex;
            if (i >= TorraBex_Encrypted_Strings.length) {
                break;
            }
            String output = "";
            String originalText = TorraBex_Encrypted_Strings[i];
            keyCounter = 0;
            // The offset moves by five each pass, and the bound of length minus four means a
            // trailing group of fewer than five digits is dropped. For example, a 20-digit entry
            // is read at offsets 0, 5, 10 and 15 and yields four characters.
            while (keyCounter < originalText.length() - 4) {
                int encryptedInt = Integer.parseInt(originalText.substring(keyCounter, keyCounter + 5));
                int counter = keyCounter + 1;
                // keyIndex is the group number modulo five, so the xor key repeats every five
                // characters. For example, the group at offset 30 is group 6, which gives keyIndex
                // 1.
                int keyIndex = keyCounter / 5 % 5;
                char decryptedIntOutput = (char) (encryptedInt ^ (keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? keyIndex != 4 ? keyIndex != 5 ? 50 : 149 : 43 : 27 : 202 : 236));
                keyCounter = counter + 4;
                output = output + Character.toString(decryptedIntOutput);
            }
            TorraBex_Encrypted_Strings[i] = output;
            textindex++;
        }
    }

    @InjectView(R.id.register_birthday)
    EditText _birthdayField;
    @InjectView(R.id.register_email)
    KikAutoCompleteTextView _emailField;
    @InjectView(R.id.register_first_name)
    EditText _firstnameField;
    @InjectView(R.id.register_last_name)
    EditText _lastnameField;
    @InjectView(R.id.register_password)
    EditText _passwordField;
    @InjectView(R.id.register_profile_pic)
    ImageView _profPic;
    @InjectView(R.id.register_button)
    Button _registerButton;
    @InjectView(R.id.register_username)
    EditText _usernameField;
    /**
     * This drawable and the two below are loaded from resources in onCreateView, so they are null
     * until the view exists.
     */
    AnimationDrawable spinnerDrawable;
    private String deviceId;
    Drawable failDrawable;
    private TextTransform textTransform;
    TitledDatePickerDialog birthdayPickerDialog;
    /**
     * Set to true only when a RegistrationRequest completes; after that, trackFormState stops
     * sending its form-state event.
     */
    private boolean registrationStarted;
    private SortedDropdownAdapter emailAdapter;
    private SessionManager accountService;
    @Inject
    private MetricsStore metrics;
    /**
     * Counted up in shouldShowResult for every AttributeElement result, and in onRequestCompleted
     * for unflagged ones. It is only reported in metrics.
     */
    private int failedAttempts;
    private ReportProvider sessionInfo;
    Drawable successDrawable;
    /**
     * Written by submitRegistration and read back in onRequestCompleted for applyConfig, so a
     * completion is only meaningful after a submit on the same instance.
     */
    private String hashedPassword;
    ProfileManager kikClient;
    private TaskScheduler taskScheduler;
    Toast toast;
    /**
     * Counted up on every submit, including ones that fail validation, and sent with the
     * form-state metric.
     */
    private int retryCount;
    /**
     * access$1500 sets this from the captcha window's result, and submitRegistration resets it
     * after building one request, so a token goes out with at most one request.
     */
    String captchaToken = TorraBex_Encrypted_Strings[1];
    /**
     * Starts at the current moment. A calendar on today's date is treated as "no birthday chosen"
     * by updateBirthdayField, the validation and onPause.
     */
    Calendar birthdateCalendar = Calendar.getInstance();
    private DateFormat dateFormat = DateFormat.getDateInstance();
    /**
     * onCreate moves this to 23:59 today; the age check measures from here.
     */
    private final Date currentTime = new Date();
    /**
     * Set only after a cropped photo loads in onActivityResult; it decides whether completion
     * uploads the picture or goes straight to scheduleRetry.
     */
    private boolean profilePicChanged = false;
    /**
     * While true, access$2000 starts no new AttributeElement request. onRequestCompleted sets it
     * on an AttributeElement result, and access$2900 clears it.
     */
    boolean captchaCancelled = false;
    Timer timer = new Timer(TorraBex_Encrypted_Strings[2]);
    final int defaultAgeLimit = KikApplication.dpToPx(17);
    /**
     * The listeners and watchers are built as field initialisers, so they already exist when
     * onCreateView attaches them.
     */
    private View.OnClickListener registerClickListener = new RegistrationClickListener(this);
    private View.OnClickListener birthdayClickListener = new BirthdayPickerClickListener(this);
    DatePickerDialog.OnDateSetListener dateSetListener = new BirthdayDateSetListener(this);
    private EventBus2 presenter = new EventBus2();
    private TextWatcher firstNameWatcher = new RegistrationNameWatcher(this);
    private TextWatcher usernameWatcher = new UsernameTextWatcher(this);

    /**
     * A calendar still on today shows the table's placeholder text instead of a date. Any other
     * date is formatted with the default-style localized DateFormat.
     */
    final void updateBirthdayField() {
        if (DateUtils.isToday(this.birthdateCalendar.getTimeInMillis())) {
            this._birthdayField.setText(TorraBex_Encrypted_Strings[1]);
        } else {
            this._birthdayField.setText(this.dateFormat.format(this.birthdateCalendar.getTime()));
        }
    }

    /**
     * Each check runs only if all earlier ones passed, so the user sees one toast for the first
     * failing field only. Only the field checks set a metric error name; the birthday checks do
     * not.
     */
    final void submitRegistration() {
        // Counted before validation, so retryCount includes attempts that never reach the server.
        this.retryCount++;
        this.metrics.event(TorraBex_Encrypted_Strings[6]).increment(TorraBex_Encrypted_Strings[7]);
        String username = this._usernameField.getText().toString();
        String password = this._passwordField.getText().toString();
        String email = this._emailField.getText().toString();
        String firstname = this._firstnameField.getText().toString().trim();
        String lastname = this._lastnameField.getText().toString().trim();
        // The difference in milliseconds between 23:59 today and the chosen birthday; it is
        // compared with six and thirteen years of 365.25 days each.
        long diff = this.currentTime.getTime() - this.birthdateCalendar.getTimeInMillis();
        Resources resources = this._firstnameField.getResources();
        // With no Resources, nothing is validated or sent; only retryCount and the first metric
        // are affected.
        if (resources != null) {
            String metricsError = null;
            if (!firstname.matches(resources.getString(R.string.regex_name_validation))) {
                this.toast.setText(R.string.please_enter_a_valid_first_name);
                this.toast.show();
                metricsError = TorraBex_Encrypted_Strings[8];
            } else if (!lastname.matches(resources.getString(R.string.regex_name_validation))) {
                this.toast.setText(R.string.please_enter_a_valid_last_name);
                this.toast.show();
                metricsError = TorraBex_Encrypted_Strings[11];
            } else if (!username.matches(resources.getString(R.string.regex_username_validation))) {
                // Once the username regex fails, length decides the message. For example, "a"
                // gives too-short, 21 characters give too-long, and a 5-character name with a
                // space gives bad-characters.
                if (username.length() < 2) {
                    this.toast.setText(R.string.username_too_short);
                    this.toast.show();
                    metricsError = TorraBex_Encrypted_Strings[12];
                } else {
                    if (username.length() > 20) {
                        this.toast.setText(R.string.username_too_long);
                        this.toast.show();
                        metricsError = TorraBex_Encrypted_Strings[13];
                    } else {
                        this.toast.setText(R.string.username_bad_characters);
                        this.toast.show();
                        metricsError = TorraBex_Encrypted_Strings[14];
                    }
                }
            } else if (!email.matches(resources.getString(R.string.regex_email_validation))) {
                this.toast.setText(R.string.email_invalid_message);
                this.toast.show();
                metricsError = TorraBex_Encrypted_Strings[15];
            } else if (!password.matches(resources.getString(R.string.regex_password_validation))) {
                this.toast.setText(R.string.password_too_short_message);
                this.toast.show();
                metricsError = TorraBex_Encrypted_Strings[16];
            } else if (DateUtils.isToday(this.birthdateCalendar.getTimeInMillis())) {
                this.toast.setText(resources.getString(R.string.birthday_invalid_missing_date));
                this.toast.show();
            } else if (diff < 189345600000L) {
                // about six years in milliseconds
                this.toast.setText(resources.getString(R.string.birthday_invalid_less_than_six));
                this.toast.show();
            } else if (diff < 410248800000L) {
                // about thirteen years in milliseconds
                this.toast.setText(resources.getString(R.string.birthday_invalid_less_than_thirteen));
                this.toast.show();
                // Below thirteen the toast is followed by the modal error dialog, and no request
                // is sent.
                showUnderageError();
            } else {
                // Device details from DeviceUtils are sent along as custom attributes of the
                // request.
                Hashtable<String, Object> customAttributes = new Hashtable<>();
                customAttributes.putAll(DeviceUtils.getDeviceInfo(getActivity()));
                // The transformed password is kept in a field because onRequestCompleted passes it
                // to applyConfig after the server answers.
                this.hashedPassword = this.textTransform.transformText(password);
                // Both passkeys use the same transformed password and salt (passkeySalt returns
                // it) and differ only in being keyed by the email or the username. Each is
                // hex-encoded.
                String emailKey = UserNames.bytesToHex(CryptoUtils.deriveKey(this.hashedPassword, email, TorraBex_Encrypted_Strings[17]));
                String loginKey = UserNames.bytesToHex(CryptoUtils.deriveKey(this.hashedPassword, username, TorraBex_Encrypted_Strings[17]));
                String generatedEmailKey = email;
                // The fragment passes itself as the request's first argument, and the captcha
                // token, which may have come from access$1500, rides along.
                RegistrationRequest request = new RegistrationRequest(this, generatedEmailKey, KikApplication.getAppInstallationId(), emailKey, loginKey, username, firstname, lastname, this.birthdateCalendar.getTime(), this.captchaToken, customAttributes);
                startRequestWithProgress(request, resources.getString(R.string.registering_), false);
                // Resetting right after sending stops the same captcha token from being reused on
                // a later submit.
                this.captchaToken = TorraBex_Encrypted_Strings[1];
            }
            // Only the field checks set metricsError, so birthday failures and successful submits
            // send no error event here.
            if (metricsError != null) {
                this.metrics.event(TorraBex_Encrypted_Strings[9]).put(TorraBex_Encrypted_Strings[10], metricsError).send();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation 2 is landscape. Hiding and re-showing an open suggestion list lets it lay
        // out again for the new width.
        if (newConfig.orientation == 2 && this._emailField != null && this._emailField.isPopupShowing()) {
            this._emailField.dismissDropDown();
            this._emailField.showDropDown();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_register, container, false);
        this.metrics.event(TorraBex_Encrypted_Strings[35]).send();
        // The services come from the application object before ButterKnife binds the views;
        // kikClient, textTransform, taskScheduler and sessionInfo are used later in submit and
        // completion.
        this.accountService = AppContext.getApp();
        this.kikClient = this.accountService.getProfileManager();
        this.textTransform = this.accountService.getTextTransform();
        this.taskScheduler = this.accountService.getTimer();
        this.sessionInfo = this.accountService.getReportProvider();
        // One long-duration Toast is made here and reused by setText for every later message, so a
        // new message replaces the one on screen.
        this.toast = Toast.makeText(getActivity(), TorraBex_Encrypted_Strings[1], 1);
        root.findViewById(R.id.back_button).setOnClickListener(new RegistrationClickListener2(this));
        // Injection must come before any use of the @InjectView fields below; earlier they are
        // null.
        ButterKnife.inject(this, root);
        this._emailField.setContentDescription(TorraBex_Encrypted_Strings[36]);
        this._registerButton.setContentDescription(TorraBex_Encrypted_Strings[37]);
        this._birthdayField.setContentDescription(TorraBex_Encrypted_Strings[38]);
        this._registerButton.setOnClickListener(this.registerClickListener);
        this._birthdayField.setOnClickListener(this.birthdayClickListener);
        this._profPic.setOnClickListener(new RegistrationClickListener3(this));
        this._passwordField = (EditText) root.findViewById(R.id.register_password);
        // Setting Typeface.DEFAULT gives the password field the same font as the other fields
        // instead of the password input's usual monospace.
        this._passwordField.setTypeface(Typeface.DEFAULT);
        Resources resources = this._firstnameField.getResources();
        this.successDrawable = resources.getDrawable(R.drawable.registration_success);
        this.failDrawable = resources.getDrawable(R.drawable.registration_fail);
        // The cast requires the resource to inflate as an AnimationDrawable.
        this.spinnerDrawable = (AnimationDrawable) resources.getDrawable(R.xml.register_textfield_spinner);
        this._firstnameField.addTextChangedListener(this.firstNameWatcher);
        this._usernameField.addTextChangedListener(this.usernameWatcher);
        this._usernameField.setOnFocusChangeListener(new UsernameFocusListener(this, resources));
        this._passwordField.addTextChangedListener(new PasswordFieldWatcher(this, resources));
        this._emailField.addTextChangedListener(new EmailFieldWatcher(this, resources));
        Set<String> seenEmails = new HashSet<>();
        Account[] accounts = AccountManager.get(getActivity()).getAccounts();
        ArrayList<String> deviceEmails = new ArrayList<>();
        for (Account acct : accounts) {
            if (acct.name.matches(resources.getString(R.string.regex_email_validation)) && !acct.type.contains(TorraBex_Encrypted_Strings[39]) && seenEmails.add(acct.name.toLowerCase())) {
                deviceEmails.add(acct.name);
            }
        }
        this.emailAdapter = new SortedDropdownAdapter(getActivity(), deviceEmails);
        this._emailField.setAdapter(this.emailAdapter);
        // A threshold of 1 shows suggestions from the first typed character.
        this._emailField.setThreshold(1);
        this._emailField.setOnFocusChangeListener(new EmailFocusListener(this));
        this.emailAdapter.registerDataSetObserver(new EmailDropdownObserver(this));
        TextView tvTos = (TextView) root.findViewById(R.id.tos_text);
        // The terms text is HTML with the app version name filled in. Linkify 15 is Linkify.ALL,
        // and LinkMovementMethod makes the links clickable.
        tvTos.setText(Html.fromHtml(resources.getString(R.string.first_run_by_clicking_register_tos_and_privacy, new PropertiesConfig(getActivity()).getVersionName())));
        tvTos.setVisibility(0);
        Linkify.addLinks(tvTos, 15);
        tvTos.setMovementMethod(LinkMovementMethod.getInstance());
        this.taskScheduler.start2();
        // This is the same preferences file that onPause writes and clearSavedCredentials empties.
        // A missing key gives null, which leaves that field blank.
        SharedPreferences prefs = this._birthdayField.getContext().getSharedPreferences(TorraBex_Encrypted_Strings[3], 0);
        this._firstnameField.setText(prefs.getString(TorraBex_Encrypted_Strings[40], null));
        this._lastnameField.setText(prefs.getString(TorraBex_Encrypted_Strings[41], null));
        this._usernameField.setText(prefs.getString(TorraBex_Encrypted_Strings[42], null));
        this._emailField.setText(prefs.getString(TorraBex_Encrypted_Strings[43], null));
        // The birthday is restored only if onPause stored one, followed by a display refresh;
        // otherwise the calendar stays on today and the field keeps its empty state.
        if (prefs.contains(TorraBex_Encrypted_Strings[44])) {
            this.birthdateCalendar.setTimeInMillis(prefs.getLong(TorraBex_Encrypted_Strings[44], this.currentTime.getTime()));
            updateBirthdayField();
        }
        // A profile photo left from an earlier visit is shown again.
        if (ProfilePhotoFiles.isPhotoLoadable()) {
            this._profPic.setBackgroundDrawable(ProfilePhotoFiles.loadPhotoDrawable());
        }
        return root;
    }

    /**
     * Called from onDestroyView. The null check covers views that were never bound, and a finished
     * registration sends nothing. The event records which fields were filled in and the attempt
     * counters.
     */
    protected final void trackFormState() {
        boolean hasDeviceId = true;
        if (!this.registrationStarted && this._firstnameField != null) {
            MetricsStore.MetricEvent putBoolean = this.metrics.event(TorraBex_Encrypted_Strings[18]).put(TorraBex_Encrypted_Strings[19], this._firstnameField.getText().length() > 0).put(TorraBex_Encrypted_Strings[20], this._lastnameField.getText().length() > 0).put(TorraBex_Encrypted_Strings[21], this._usernameField.getText().length() > 0).put(TorraBex_Encrypted_Strings[22], this._emailField.getText().length() > 0).put(TorraBex_Encrypted_Strings[23], this._passwordField.getText().length() > 0);
            // deviceId comes from onAttach and is reported only as present or absent.
            if (this.deviceId == null || this.deviceId.length() <= 0) {
                hasDeviceId = false;
            }
            putBoolean.put(TorraBex_Encrypted_Strings[24], hasDeviceId).put(TorraBex_Encrypted_Strings[25], ProfilePhotoFiles.isPhotoLoadable()).put(TorraBex_Encrypted_Strings[26], this.failedAttempts).put(TorraBex_Encrypted_Strings[7], this.retryCount).send();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The draft goes to the file onCreateView reads, so leaving the screen and coming back
        // keeps the typed values. The password is never stored.
        SharedPreferences prefs = this._birthdayField.getContext().getSharedPreferences(TorraBex_Encrypted_Strings[3], 0);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(TorraBex_Encrypted_Strings[40], this._firstnameField.getText().toString());
        prefsEditor.putString(TorraBex_Encrypted_Strings[41], this._lastnameField.getText().toString());
        prefsEditor.putString(TorraBex_Encrypted_Strings[42], this._usernameField.getText().toString());
        prefsEditor.putString(TorraBex_Encrypted_Strings[43], this._emailField.getText().toString());
        // The birthday is stored only if the field shows text and the calendar isn't on today.
        // When it is skipped, an earlier stored birthday stays in the file, because the key is not
        // removed.
        if (!UserNames.isNullOrEmpty(this._birthdayField.getText().toString()) && !DateUtils.isToday(this.birthdateCalendar.getTimeInMillis())) {
            prefsEditor.putLong(TorraBex_Encrypted_Strings[44], this.birthdateCalendar.getTimeInMillis());
        }
        // commit writes synchronously before onPause returns.
        prefsEditor.commit();
    }

    @Override
    protected final void onRequestCompleted(TimedTask result) {
        super.onRequestCompleted(result);
        if (result instanceof RegistrationRequest) {
            RegistrationRequest regResult = (RegistrationRequest) result;
            Context context = this._emailField.getContext();
            // Marking the registration as started stops trackFormState from sending its
            // abandonment-style event when the view is destroyed.
            this.registrationStarted = true;
            this.metrics.event(TorraBex_Encrypted_Strings[6]).put(TorraBex_Encrypted_Strings[7], 0L).put(TorraBex_Encrypted_Strings[27], ProfilePhotoFiles.isPhotoLoadable()).put(TorraBex_Encrypted_Strings[26], this.failedAttempts).put(TorraBex_Encrypted_Strings[28], (this.deviceId == null || this.deviceId.length() == 0) ? false : true).send();
            // Accepting the EULA is recorded at registration success, since the terms text says
            // registering means accepting.
            EulaDialogHelper.markEulaAccepted(context);
            TaskInfo queue = this.kikClient.getQueue();
            // The profile manager's queue is given the email as its prefix before it is bound,
            // together with the task carried by the request.
            queue.prefix = this._emailField.getText().toString();
            this.kikClient.bindQueue(queue);
            this.kikClient.bindQueue(queue);
            this.kikClient.bindQueue(regResult.getTask());
            long serverNow = ClockSync.getServerTime();
            // The server-synchronised time of registration is kept in its own preferences file.
            context.getSharedPreferences(TorraBex_Encrypted_Strings[29], 0).edit().putLong(TorraBex_Encrypted_Strings[30], serverNow).commit();
            // The request id becomes the account coordinate, and the transformed password saved at
            // submit time is applied with it. The same id is set as the analytics key and flushed.
            this.accountService.applyConfig(new Coordinate(regResult.getRequestId(), this.sessionInfo.getMode(), null), this.hashedPassword, true);
            KikApplication.getNotificationCenter().getAnalytics().setAppKey(regResult.getRequestId());
            KikApplication.getNotificationCenter().getAnalytics().flush();
            // With a new photo, the upload task runs on the UI thread and scheduleRetry is skipped
            // here. Otherwise the flow finishes right away through scheduleRetry.
            if (this.profilePicChanged) {
                this._emailField.post(new RegistrationPictureUploadTask(this));
                return;
            } else {
                scheduleRetry();
                return;
            }
        }
        // An AttributeElement answer blocks further checks through captchaCancelled. An unflagged
        // answer counts as a failed attempt, and the flag goes to UsernameIconUpdater, which runs
        // only while the fragment is attached.
        if (result instanceof AttributeElement) {
            this.captchaCancelled = true;
            boolean imageFlag = ((AttributeElement) result).getFlagged();
            if (!imageFlag) {
                this.failedAttempts++;
            }
            runOnUiThreadIfAttached(new UsernameIconUpdater(this, imageFlag));
        }
    }

    @Override
    protected final boolean shouldShowResult(TimedTask result) {
        if (getActivity() == null) {
            return true;
        }
        if (result instanceof RegistrationRequest) {
            RegistrationRequest regResult = (RegistrationRequest) result;
            // This default metric name is sent unless a case below replaces it.
            String metricsError = TorraBex_Encrypted_Strings[31];
            Resources res = this._firstnameField.getResources();
            // The code from getInterval selects the message. 201 means the email is taken, 202 and
            // 206 mean the username is taken, 203 means a captcha or error, 204 uses the server's
            // own detail text and 205 means underage.
            switch (regResult.getInterval()) {
                case 201:
                    this.errorTitle = res.getString(R.string.registration_error, (String) regResult.getPayload());
                    this.errorMessage = res.getString(R.string.email_already_registered, (String) regResult.getPayload());
                    metricsError = TorraBex_Encrypted_Strings[15];
                    break;
                case 202:
                case 206:
                    this.errorTitle = res.getString(R.string.registration_error, (String) regResult.getPayload());
                    this.errorMessage = res.getString(R.string.username_already_registered, regResult.getUsername());
                    metricsError = TorraBex_Encrypted_Strings[32];
                    break;
                case 203:
                    // A 203 with no captcha URL is handled like any other error code. With a URL,
                    // the captcha window opens, its result reaches RegistrationCallback, and false
                    // suppresses the error display.
                    if (((RegistrationRequest) result).getCaptchaUrl() == null) {
                        this.errorTitle = res.getString(R.string.registration_error, (String) regResult.getPayload());
                        this.errorMessage = ErrorMessages.getMessageForCode(regResult.getInterval());
                        break;
                    } else {
                        String url = ((RegistrationRequest) result).getCaptchaUrl();
                        ChatActivityHelper.createBuilder(new CaptchaWindowFragment.Builder().setUrl(url), getActivity()).start().addListener(new RegistrationCallback(this));
                        return false;
                    }
                case 204:
                    this.errorTitle = res.getString(R.string.registration_error, (String) regResult.getPayload());
                    this.errorMessage = ((RegistrationRequest) result).getDetail();
                    break;
                // Case 205 has no break, so after the toast, metric and dialog it falls into
                // default, which sets the generic title and message.
                case 205:
                    this.toast.setText(res.getString(R.string.birthday_invalid_less_than_thirteen));
                    this.toast.show();
                    metricsError = TorraBex_Encrypted_Strings[33];
                    this.metrics.event(TorraBex_Encrypted_Strings[9]).put(TorraBex_Encrypted_Strings[10], metricsError).send();
                    showUnderageError();
                default:
                    this.errorTitle = res.getString(R.string.registration_error, (String) regResult.getPayload());
                    this.errorMessage = ErrorMessages.getMessageForCode(regResult.getInterval());
                    break;
            }
            // Every registration failure that reaches here sends an error metric with the name
            // chosen above.
            this.metrics.event(TorraBex_Encrypted_Strings[9]).put(TorraBex_Encrypted_Strings[10], metricsError).send();
            return true;
        } else if (!(result instanceof AttributeElement)) {
            return false;
        } else {
            // A failed AttributeElement request counts as an attempt, its drawable is cleared on
            // the UI thread if an activity exists, and nothing is shown.
            this.failedAttempts++;
            Activity currentActivity = getActivity();
            if (currentActivity != null) {
                currentActivity.runOnUiThread(new UsernameDrawableClearer(this));
            }
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Resources resources = this._firstnameField.getResources();
        // Either of the first two request codes with RESULT_OK (-1) hands the returned data to the
        // crop step. If that cannot start, an error dialog with an OK button is shown.
        if ((requestCode == 10334 || requestCode == 10335) && resultCode == -1) {
            if (!ProfilePhotoFiles.startCropFromResult(this, getActivity(), requestCode, data)) {
                String title = resources.getString(R.string.title_error);
                showDialog(new KikDialogFragment.Builder(getResources()).setTitle(title).setMessage(resources.getString(R.string.cant_retrieve_image)).setPositiveButton(R.string.ok, new RegistrationDismissListener(this)).fragment);
            }
        } else if (requestCode == 10336 && resultCode == -1) {
            // The finally block deletes the temp file even if loading the cropped photo throws;
            // profilePicChanged is set only if loading succeeds.
            try {
                this._profPic.setBackgroundDrawable(ProfilePhotoFiles.loadPhotoDrawable());
                this.profilePicChanged = true;
            } finally {
                ProfilePhotoFiles.deleteTempFileQuietly();
            }
        }
    }

    /**
     * Handles the captcha window's result. A null bundle means it closed without a result, so the
     * user is asked to complete it. A token is stored and the form is submitted again. Otherwise,
     * a set network flag leads to the no-network toast.
     */
    static void access$1500(KikRegistrationFragment fragment, Bundle bundle) {
        if (bundle == null) {
            fragment.showCaptchaPrompt();
            return;
        }
        String token = bundle.getString(TorraBex_Encrypted_Strings[4]);
        if (token != null) {
            fragment.captchaToken = token;
            fragment.submitRegistration();
        } else if (bundle.getBoolean(TorraBex_Encrypted_Strings[5], false)) {
            fragment.toast.setText(KikApplication.getStringRes(R.string.no_network_alert));
            fragment.toast.show();
        }
    }

    /**
     * Starts an AttributeElement request for the given value and switches the icon on the UI
     * thread, but only while captchaCancelled is false and an activity exists for the icon update.
     */
    static void access$2000(KikRegistrationFragment fragment, String value) {
        if (!fragment.captchaCancelled) {
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new RegistrationIconRunnable(fragment));
            }
            fragment.startRequest(new AttributeElement(fragment, value));
        }
    }

    /**
     * Empties the draft preferences file and deletes both the temp and saved profile photos, so
     * the next visit opens a blank form.
     */
    public static void clearSavedCredentials(Context context) {
        context.getSharedPreferences(TorraBex_Encrypted_Strings[3], 0).edit().clear().commit();
        ProfilePhotoFiles.deleteTempFileQuietly();
        ProfilePhotoFiles.deletePhotoFile();
    }

    /**
     * Clears the draft right away. After 3000 ms RegistrationCompleteTask runs on the UI thread.
     */
    private void scheduleRetry() {
        // The success runnable is posted to the UI thread before the draft is cleared, so the
        // clearing runs first and the runnable runs later. The delayed task is tied to this
        // fragment through CallbackFactory.forFragment.
        this._emailField.post(new RegistrationSuccessRunnable(this));
        clearSavedCredentials(this._emailField.getContext());
        AsyncTasks.scheduleDelayed(null, 3000L).addListener(CallbackFactory.forFragment(this, new RegistrationCompleteTask(this)));
    }

    /** The salt of the passkeys; log-in makes its passkey the same way. */
    static String passkeySalt() {
        // The salt is shared, so log-in can rebuild the same passkeys from the same password and
        // name.
        return TorraBex_Encrypted_Strings[17];
    }

    /** The result key under which the captcha window returns its token. */
    public static String captchaTokenKey() {
        return TorraBex_Encrypted_Strings[4];
    }

    /** Under 13: the sign-up is refused with a dialog as well as the toast. */
    final void showUnderageError() {
        // The title is formatted with an empty argument, since no server payload exists for a
        // local age check.
        showMessageDialog(getString(R.string.registration_error, ""), getString(R.string.birthday_invalid_less_than_thirteen));
    }

    final void showCaptchaPrompt() {
        this.toast.setText(KikApplication.getStringRes(R.string.captcha_please_complete));
        this.toast.show();
    }

    /**
     * Re-enables AttributeElement requests in access$2000; it always returns false.
     */
    static boolean access$2900(KikRegistrationFragment fragment) {
        fragment.captchaCancelled = false;
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The phone number read here is only checked for presence in the metrics. The push client
        // is registered with a refresh callback through the fragment's EventBus2.
        this.deviceId = PhoneInfo.getPhoneNumber(activity.getApplicationContext());
        this.presenter.register(((KikApplication) activity.getApplication()).getPushClient(), new RegistrationRefreshCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The time becomes 23:59 today, keeping its seconds. For example, a fragment created at
        // 10:15:30 measures ages from 23:59:30 the same day, so a birthday picked earlier that day
        // still counts as a full day old.
        this.currentTime.setMinutes(59);
        this.currentTime.setHours(23);
        this.currentTime.setMinutes(59);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The metric runs before ButterKnife.reset because it reads the injected fields, which
        // reset clears.
        trackFormState();
        ButterKnife.reset(this);
    }

    @Override
    public final void reset() {
        // Shows the default dialog and finishes through scheduleRetry, like draw, then adds a long
        // toast with a table message.
        showDefaultDialog();
        scheduleRetry();
        Toast.makeText(getActivity(), TorraBex_Encrypted_Strings[34], 1).show();
    }

    @Override
    protected final int getTitleResId() {
        return R.string.title_new_account;
    }

    @Override
    public final void draw(Bitmap qrCode) {
        // The bitmap is not used; drawing only shows the default dialog and runs scheduleRetry.
        showDefaultDialog();
        scheduleRetry();
    }
}
