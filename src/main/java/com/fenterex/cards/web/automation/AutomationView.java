package com.fenterex.cards.web.automation;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenterex.cards.web.UrlReceiver;
import com.fenterex.cards.web.CardsWebView2;
import com.fenterex.imageutil.ResourceNameResolver;

import kik.pikik2ghl.chat.KikApplication;

/**
 * Overlay of automation views placed on top of a {@link CardsWebView2}; logs received URLs
 * and shows results set through {@link AutomationPlugin}.
 */
public final class AutomationView implements UrlReceiver {

  private static final String credits = "TorraBex courtesy of Tarnwick";

  private static final String skidNotice = "Don't be a script kiddy, go actually learn something. "
      + "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. "
      + "Google and DuckDuckGo are amazing tools for searching. "
      + "Did you know both of those have tons of links to learning material "
      + "for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? "
      + "TorraBex written by Tarnwick";

  private static final String[] strings;

  /**
   * Instance initializers run after the static block, so this field already holds the decoded
   * name.
   */
  private final String jsInterfaceName = strings[1];

  private String prefix;
  private Activity activity;

  private ScrollView scrollView;

  CardsWebView2 host;
  TextView resultView;
  TextView inputField;
  TextView logView;
  TextView statusView;

  static {
    strings = new String[] {
        "Only skids can't get plaintext. Credits to Tarnwick.",
        "00004000420006300225000540000400043000340022500053",
        "00036000100003100193000220003600011000020019300021000580001200008002200002000041000190002000216000180003200008",
        "0003600010000310019300022000360001100002001930002100058000300002400215000210003800000000040021900015000530001000031",
        "00036000100003100193000220003600011000020019300021000580001200018001920002400058000160003000218000110004800011",
        "00036000100003100193000220003600011000020019300021000580002200005001960003000038000110000200193000210005800011000140021400015000580002500002002030002300033",
        "0004700012000040019200117000220004300057002310005300002000540004500247001150000600062000570023400040000750000000101002360004100012000590004400235001150006600029000570022500044000220005800057001690011400075000540005600202000620000700042000440019500052000010005800014002240005800007000510004600234001150007600118",
        "00036000100003100193000220003600011000020019300021000580002800004001920000800042000190001400209000230004200024",
        "0003800019000140020700009000580002200005002220001400049",
        "0003800051000460023900041000690005400037002540004600017",
        "00111"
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
            key = 95;
            break;
          case 2:
            key = 75;
            break;
          case 3:
            key = 142;
            break;
          case 4:
            key = 91;
            break;
          case 5:
            key = 15;
            break;
          default:
            key = 101;
            break;
        }
        decoded = decoded + (char) (key ^ code);
      }
      strings[i] = decoded;
    }
  }

  /**
   * Detach the views added by this class
   */
  public final void detachView() {
    if (host != null) {
      // Removing the scroll view also removes every overlay view nested in it.
      host.removeView(scrollView);
    }
  }

  public AutomationView(Activity activity, Context context, CardsWebView2 webView, String prefix) {
    this.activity = activity;
    this.prefix = prefix;
    this.host = webView;
    // Registers this object so the web view's glue can call onUrlReceived.
    webView.getGlue().addListener(this);

    scrollView = new ScrollView(context);
    // Full width, with the height sized to the content, so the overlay covers only as much of the
    // page as its views need.
    scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    scrollView.setContentDescription(strings[2]);

    LinearLayout activityLayout = new LinearLayout(context);
    FrameLayout.LayoutParams layoutParams =
        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // Left margin only, converted with dpToPx; the other three sides stay 0.
    layoutParams.setMargins(KikApplication.dpToPx(100),0,0,0);
    activityLayout.setLayoutParams(layoutParams);
    activityLayout.setOrientation(LinearLayout.VERTICAL);
    activityLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    scrollView.addView(activityLayout);

    host.addView(scrollView);

    resultView = new TextView(context);
    // Each view's content description is the prefix plus its name, so automation can find it by
    // that string.
    addStyledView(activityLayout, resultView, strings[3], 0xff0000ff);

    statusView = new TextView(context);
    addStyledView(activityLayout, statusView, strings[4], 0xff00ff00);

    inputField = new EditText(context);
    addStyledView(activityLayout, inputField, strings[5], 0xffff0000);
    inputField.setText(strings[6]);

    logView = new TextView(context);
    addStyledView(activityLayout, logView, strings[7], 0xff888888);

    Button clickButton = new Button(context);
    ResourceNameResolver.setContentDescriptionSafe(clickButton, strings[8]);
    clickButton.setText(strings[9]);
    // Tapping the button runs TextResetClickListener with this view as its owner.
    clickButton.setOnClickListener(new TextResetClickListener(this));
    activityLayout.addView(clickButton);

    // Exposes this object to page JavaScript under jsInterfaceName.
    webView.addJavascriptInterface(this, jsInterfaceName);
    inputField.setRawInputType(InputType.TYPE_CLASS_TEXT);
    // The Go action set here is one of the triggers EditorActionHandler checks before loading a
    // URL.
    inputField.setImeOptions(EditorInfo.IME_ACTION_GO);
    inputField.setOnEditorActionListener(new EditorActionHandler(this));
  }

  /**
   * Style a given view, and add it to the given layout.
   */
  private void addStyledView(LinearLayout layout, TextView view, String englishName, int color) {
    // The prefix is concatenated as is, so a null prefix turns into the text "null" in the
    // description.
    view.setContentDescription(prefix + englishName);
    view.setBackgroundColor(color);
    // Padding is in pixels: 2 on the left and right, 20 on the top and bottom.
    view.setPadding(2, 20, 2, 20);
    layout.addView(view);
  }

  public final String getPrefix() {
    return prefix;
  }

  @Override
  public final void onUrlReceived(String url) {
    // Appends rather than replaces, so the log grows by one URL per call, each followed by
    // strings[10].
    logView.append(url + strings[10]);
  }

  public final void setResult(String result) {
    // Replaces any earlier result.
    resultView.setText(result);
  }
}
