/*
 * Shows the welcome screen with log-in and register buttons, and closes it with an empty result
 * bundle when a returning activity reports success. onCreate creates a private EventBus2, loads
 * the StringVault from the app's data store and sends one metrics event. onCreateView then
 * inflates the layout, links that bus to the app-wide bus through clickPresenter, adds a listener
 * to the current profile and wires both buttons. onDestroyView and onDestroy clear the bus
 * subscriptions, and onDestroy also clears the credentials kept by KikRegistrationFragment.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.inject.Inject;
import com.fenterex.android.MetricsStore;
import com.fenterex.async.PairConsumer;
import com.fenterex.async.EventBus2;

import kik.pikik2ghl.R;
import kik.pikik2ghl.AppContext;
import app.StringVault;

public class KikWelcomeFragment  extends KikIqFragmentBase{

  /**
   * Entry 0 is left as written. The static block replaces entries 1 and 2 before any instance code
   * reads them: index 1 is the metrics event name and index 2 the register button's content
   * description.
   */
  private static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[] = {"Only skids can't get plaintext. Credits to Corvel.", "0019300141001230016800192001680017600103001810021600230", "00201001820009100149002260020100183000700014900225002150018300070001420022700205001880009300159002320019300176000910015900253"};
  private static final String TorraBex_Credits = "TorraBex courtesy of Corvel";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvel";

  static {
    // Decodes every entry after the first in place: five digits per char, XORed with a rotating key.
    for (int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++) {
      String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
      String decoded = "";
      // Stopping at length - 4 keeps pos + 5 within the string, so any trailing group shorter than
      // five digits is dropped.
      for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
        char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
        int key;
        // The key depends on the character's index modulo 5, so the sixth character (index 5) uses
        // the same default key as the first.
        switch (pos / 5 % 5) {
          case 1:
            key = 227;
            break;
          case 2:
            key = 15;
            break;
          case 3:
            key = 218;
            break;
          case 4:
            key = 175;
            break;
          case 5:
            key = 108;
            break;
          default:
            key = 136;
            break;
        }
        decoded = decoded + Character.toString((char) (key ^ value));
      }
      TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
    }
  }

    /**
     * Injected before onCreate runs, which already sends an event through it.
     */
    @Inject
    MetricsStore iqService;
    private EventBus2 eventBus;
    ImageView logoView = null;
    /**
     * Built once per fragment instance, so the same consumer is registered on every onCreateView.
     */
    private PairConsumer clickPresenter = new WelcomeCallback(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so only a successful return from request 1 closes the screen;
        // cancelled results and other requests are ignored.
        if((requestCode == 1) && (resultCode == -1)) {
            this.finishRegistration();
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bus must exist before onCreateView attaches it. onDestroyView and onDestroy detach it.
        this.eventBus = new EventBus2();
        StringVault.load(AppContext.getApp().getDataStore());
        this.iqService.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).send();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_welcome, container, false);
        View loginButton = view.findViewById(R.id.login_button);
        View registerButton = view.findViewById(R.id.register_button);
        registerButton.setContentDescription(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
        // Each new view registers again; onDestroyView clears the subscriptions, so a recreated
        // view starts from none.
        this.eventBus.register(AppContext.getApp().getEventBus(), this.clickPresenter);
        AppContext.getApp().getProfileManager().current().addListener(new WelcomeFragmentCallback(this));
        registerButton.setOnClickListener(new WelcomeRegisterClickListener(this));
        loginButton.setOnClickListener(new WelcomeLoginClickListener(this));
        return view;
    }

    /** Registration or log-in is done: the welcome screen closes with a result. */
    final void finishRegistration() {
        // The result carries an empty bundle; callers learn only that the screen finished.
        setResultData(new Bundle());
        finishWithResult();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        this.eventBus.clearSubscriptions();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        this.eventBus.clearSubscriptions();
        // Runs only when the fragment itself is destroyed, not when just its view is torn down.
        KikRegistrationFragment.clearSavedCredentials(this.getActivity());
    }
}
