/*
 * Lets web content open a user's chat info screen by user id. openProfile() refuses while the host
 * shows a popup and rejects a missing id. It then either shows the info at once when
 * finder.parseRecord finds a contact, or shows a progress dialog and starts finder.fetchItem with
 * a ProfileListener attached to the returned Deferred. The plugin name given to the base class
 * comes from the string table that the static initializer decodes.
 */
package com.fenterex.cards.web.profile;


import app.model.Contact;
import android.content.Context;

import com.fenterex.async.Deferred;
import com.fenterex.cards.web.browser.BrowserPlugin;
import com.fenterex.cards.web.plugin.PluginResponse;
import com.fenterex.cards.web.plugin.BasePlugin;
import com.fenterex.cards.web.plugin.JsMethod;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.activity.ChatActivityHelper;
import kik.pikik2ghl.chat.fragment.KikChatInfoFragment;
import kik.pikik2ghl.chat.fragment.KikScopedDialogFragment;
import kik.pikik2ghl.chat.fragment.ProgressDialogFragment;
import kik.app.crypto.KeyEncoder;

import org.json.JSONObject;

public class ProfilePlugin
  extends BasePlugin
{
  private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
  private final static String TorraBex_Credits = "TorraBex courtesy of Nimbus";
  private final static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nimbus";
  /**
   * Keeps the pending lookup referenced while its listener waits for the result.
   */
  private Deferred lookupRequest;
  private KeyEncoder finder;
  /**
   * Set on every call that gets past the popup check, even when the id then turns out to be
   * missing.
   */
  String userId;
  Context context;
  KikScopedDialogFragment dialogFragment;
  /**
   * Passed as the request code to the chat info builder.
   */
  private int dialogTheme = 4;
  private BrowserPlugin.BrowserHost callback;
  static {

    TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] { "Only skids can't get plaintext. Credits to Nimbus.", "00020002120001500246002180004000195", "0004900213000050022600221000370020300005", "" };

    // Decodes the string table in place: each 5-digit group is XORed with a key picked by its position
    for (int ii = 1; ii < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++ii) {
        String curString = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[ii];
        String decodedString = "";
        for (int i = 0; i < (curString.length() - 4); i += 5) {
            char cplainchar = (char)Integer.parseInt(curString.substring(i, i + 5));
            char dcharmash = 68;
            switch ((i / 5) % 5) {
            case 0:
                dcharmash = 68;
                break;
            case 1:
                dcharmash = 166;
                break;
            case 2:
                dcharmash = 96;
                break;
            case 3:
                dcharmash = 144;
                break;
            case 4:
                dcharmash = 179;
                break;
            case 5:
                dcharmash = 228;
                break;
            }
            decodedString += Character.toString((char)(cplainchar ^ dcharmash));
        }
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[ii] = decodedString;
    }

  }
  
  public ProfilePlugin(Context context, KikScopedDialogFragment dialogFragment, KeyEncoder finder, BrowserPlugin.BrowserHost browserHost)
  {
    // The table entry is already decoded here, because class initialization finishes before any
    // constructor runs.
    super(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    
    this.context = context;
    this.dialogFragment = dialogFragment;
    this.finder = finder;
    this.callback = browserHost;
  }

  @JsMethod
  public PluginResponse openProfile(JSONObject payload) {
    if (this.callback.isPopupShowing()) {
        // Answers 405 while the host's popup is showing, and keeps the current state unchanged.
        return new PluginResponse(405);
    }
    else {
        // optString returns the given default when the key is absent, so comparing with that same
        // default catches a missing id, and also an id sent with exactly that value.
        String userId = payload.optString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
        this.userId = userId;
        if (userId.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3])) {
            return new PluginResponse(400);
        }
        else {
            // A contact found at once skips the progress dialog and the network lookup.
            Contact model = finder.parseRecord(userId);
            if (model != null) {
                showChatInfo(model);
            } else {
                ProgressDialogFragment pdf = new ProgressDialogFragment(context.getResources().getString(R.string.finding_user_), false);
                dialogFragment.showDialog(pdf);
                // The Deferred is stored in a field before the listener is attached to it.
                this.lookupRequest = finder.fetchItem(userId);
                this.lookupRequest.addListener(new ProfileListener(this));
            }
            // Returns success right away, before any async lookup has finished.
            return new PluginResponse();
        }
    }
  }

  /**
   * Builds a chat info fragment for the contact, using dialogTheme as its request code, and starts
   * it through ChatActivityHelper with the stored context.
   */
  final void showChatInfo(Contact model) {
    ChatActivityHelper.createBuilder(new KikChatInfoFragment.Builder().withConversation(model).withRequestCode(this.dialogTheme), this.context).start();
  }
}
