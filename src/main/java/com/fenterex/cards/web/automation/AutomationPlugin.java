package com.fenterex.cards.web.automation;

import com.fenterex.cards.web.plugin.PluginResponse;
import com.fenterex.cards.web.plugin.BasePlugin;
import com.fenterex.cards.web.plugin.JsMethod;

import org.json.JSONObject;

/**
 * WebView Plugin used for exposing HTML inspection methods to JS/HTML
 */
public class AutomationPlugin extends BasePlugin {

  private static final String credits = "TorraBex courtesy of Tarnwick";

  private static final String skidNotice = "Don't be a script kiddy, go actually learn something. "
      + "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. "
      + "Google and DuckDuckGo are amazing tools for searching. "
      + "Did you know both of those have tons of links to learning material "
      + "for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? "
      + "TorraBex written by Tarnwick";

  /**
   * Decoded in place by the static block; index 0 is kept as written and never decoded.
   */
  private static final String[] strings;

  private final AutomationView helper;

  static {
    strings = new String[] {
        "Only skids can't get plaintext. Credits to Tarnwick.",
        "00198000470002600043000280023000046000070004300031",
        "",
        "002450006300029000490002900243"
    };
    // every entry after the first is a run of five-digit codes, each XORed with a key chosen by its position
    for (int i = 1; i < strings.length; i++) {
      String encoded = strings[i];
      String decoded = "";
      // Stops once fewer than five characters remain, so a shorter tail is ignored and an empty
      // entry stays empty.
      for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
        char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
        int key;
        // Keys repeat every five characters: the first code of each run of five uses the default
        // key, and the next four use cases 1 to 4.
        switch (pos / 5 % 5) {
          case 1:
            key = 90;
            break;
          case 2:
            key = 110;
            break;
          case 3:
            key = 68;
            break;
          case 4:
            key = 113;
            break;
          case 5:
            key = 234;
            break;
          default:
            key = 135;
            break;
        }
        decoded = decoded + (char) (key ^ code);
      }
      strings[i] = decoded;
    }
  }

  public AutomationPlugin(AutomationView helper) {
    // The static block has finished before any constructor runs, so this passes the decoded name.
    super(strings[1]);

    this.helper = helper;
  }

  @SuppressWarnings("unused") // Used in JS
  @JsMethod
  public PluginResponse inspect(JSONObject args) {
    // Falls back to strings[2] when args lacks the key or holds null there.
    String result = args.optString(strings[3], strings[2]);
    helper.setResult(result);

    return new PluginResponse();
  }

  public final String getPrefix() {
    // Gives strings[2] when no helper was supplied.
    return helper == null
      ? strings[2]
      : helper.getPrefix();
  }

  @Override
  public final void onCreate() {
    // Runs base setup first, then removes the helper's overlay from its host view.
    super.onCreate();
    helper.detachView();
  }
}
