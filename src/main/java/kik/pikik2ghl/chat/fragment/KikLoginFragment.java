package kik.pikik2ghl.chat.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.fenterex.android.MetricsStore;
import com.fenterex.cards.browser.CaptchaWindowFragment;

import kik.pikik2ghl.R;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.chat.activity.ChatActivityHelper;
import kik.pikik2ghl.util.ErrorMessages;
import kik.pikik2ghl.util.PropertiesConfig;
import kik.pikik2ghl.util.UserNames;
import kik.app.crypto.ProfileManager;
import app.model.Coordinate;
import kik.app.config.xml2.LoginRequest;
import app.SessionManager;
import app.config.xml2.TimedTask;
import app.crypto2.CryptoUtils;
import app.error.ReportProvider;

/**
 * Log-in screen: a username (or email) and a password. The password is hashed and turned into a
 * passkey the way registration makes them, and sent in a LoginRequest; a captcha the server asks
 * for is shown and the request sent again with its token.
 */
public class KikLoginFragment extends KikIqFragmentBase {

    @Inject
    MetricsStore apiClient;
    PropertiesConfig deviceInfo;
    Toast toast;
    EditText _usernameField;
    EditText _passwordField;
    private SessionManager accountService;
    private ProfileManager kikClient;
    private ReportProvider sessionInfo;
    private String hashedPassword;
    private String captchaToken;

    static String getLocalizedString(int resId) {
        return KikApplication.getStringRes(resId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_login, container, false);
        this.accountService = AppContext.getApp();
        this.kikClient = this.accountService.getProfileManager();
        this.sessionInfo = this.accountService.getReportProvider();
        this.deviceInfo = new PropertiesConfig(getActivity());
        this.toast = Toast.makeText(getActivity(), "", Toast.LENGTH_LONG);
        this._usernameField = (EditText) root.findViewById(R.id.login_username);
        this._passwordField = (EditText) root.findViewById(R.id.login_password);
        this._passwordField.setOnEditorActionListener(new LoginEditorActionListener(this));
        root.findViewById(R.id.login_button).setOnClickListener(new LoginClickListener2(this));
        root.findViewById(R.id.login_help_text).setOnClickListener(new HelpLinkClickListener(this));
        return root;
    }

    /** The log-in button and the keyboard's Go key: checks the fields, then logs in. */
    final void attemptLogin() {
        if (UserNames.isNullOrEmpty(this._usernameField.getText().toString().trim())
                || UserNames.isNullOrEmpty(this._passwordField.getText().toString())) {
            this.toast.setText(R.string.login_enter_username_and_password);
            this.toast.show();
            return;
        }
        hideKeyboard(this._passwordField);
        performLogin();
    }

    /** Sends the request with the current fields and captcha token; the token is used once. */
    final void performLogin() {
        String username = this._usernameField.getText().toString().trim();
        String password = this._passwordField.getText().toString();
        this.hashedPassword = this.accountService.getTextTransform().transformText(password);
        String passkey = UserNames.bytesToHex(CryptoUtils.deriveKey(this.hashedPassword, username, KikRegistrationFragment.passkeySalt()));
        startRequestWithProgress(new LoginRequest(this, username, passkey, this.captchaToken), getString(R.string.logging_in_), false);
        this.captchaToken = null;
    }

    /** The captcha window's result: a token logs in again; anything else asks for the captcha. */
    final void handleCaptchaResult(Bundle bundle) {
        String token = bundle == null ? null : bundle.getString(KikRegistrationFragment.captchaTokenKey());
        if (token == null) {
            this.toast.setText(getLocalizedString(R.string.captcha_please_complete));
            this.toast.show();
            return;
        }
        this.captchaToken = token;
        performLogin();
    }

    @Override
    protected final void onRequestCompleted(TimedTask result) {
        super.onRequestCompleted(result);
        if (result instanceof LoginRequest) {
            LoginRequest login = (LoginRequest) result;
            this.kikClient.bindQueue(login.getTask());
            this.accountService.applyConfig(new Coordinate(login.getRequestId(), this.sessionInfo.getMode(), null), this.hashedPassword, true);
            // The conversations open, as after registration.
            ChatActivityHelper.createBuilder(new KikConversationsFragment.ConversationsArgsBuilder(), getActivity()).start();
            setResultData(new Bundle());
            finishWithResult();
        }
    }

    @Override
    protected final boolean shouldShowResult(TimedTask result) {
        if (!(result instanceof LoginRequest) || getActivity() == null) {
            return false;
        }
        LoginRequest login = (LoginRequest) result;
        Resources res = getResources();
        if (login.getCaptchaUrl() != null) {
            ChatActivityHelper.createBuilder(new CaptchaWindowFragment.Builder().setUrl(login.getCaptchaUrl()), getActivity()).start().addListener(new LoginFragmentCallback(this));
            return false;
        }
        this.errorTitle = res.getString(R.string.login_error);
        this.errorMessage = ErrorMessages.getMessageForCode(login.getInterval());
        return true;
    }

    @Override
    protected final int getTitleResId() {
        return R.string.title_log_in;
    }
}
