/*
 * Routes a tapped chat link to one of three handlers: links with one prefix open through the
 * fragment's entry cache behind a cancellable progress dialog, other links go to an outside
 * activity when one can handle them, and the rest open in the in-app card browser. The string
 * table is decoded once in the static block before any click is handled.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.Intent;
import android.net.Uri;

import com.fenterex.async.Deferred;
import com.fenterex.cards.util.CardUtils;
import com.fenterex.cards.web.CardWebView;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.activity.ChatActivityHelper;
import kik.pikik2ghl.util.ActivityIntentChecker;
import kik.pikik2ghl.util.ClickableLinkSpan;

final class ChatLinkClickHandler implements ClickableLinkSpan.LinkClickListener {
  private static final String[] ENCODED_STRINGS = new String[] {"Only skids can't get plaintext. Credits to Quarrelwick.",
      "00096", "0003200254000670021400179", "000320025400067002140025000121",
      "0003400241000850019200230000420025100031002190023100055002500009500198001670003400252000690021900230000450017700103002510020400020",
      "000010023700094001970025000038002370001700225002340004900250000840022000169000120023900084002200023600039",
      "000170025000080001930023000045", "00015002460009500217", "000220020500125",
      "000070024000092002110022400045", "0000700250000650019800225",
      "00043002350006900194002500012100176000300021700224000400017700082002210022800108"};
  final KikChatFragment fragment;

  static {
    // every five digits hold one character, xored with a key that depends on its position
    for (int i = 1; i < ENCODED_STRINGS.length; i++) {
      // Entry 0 is never decoded because the loop starts at index 1. Each five-digit group gives
      // one character, and the key repeats every five characters as 67, 159, 49, 178, 137; for
      // example the five-digit entry at index 1 yields one character, decoded with key 67 because
      // pos is 0.
      String encoded = ENCODED_STRINGS[i];
      String decoded = "";
      for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
        char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
        int key;
        switch (pos / 5 % 5) {
          case 1:
            key = 159;
            break;
          case 2:
            key = 49;
            break;
          case 3:
            key = 178;
            break;
          case 4:
            key = 137;
            break;
          case 5:
            key = 38;
            break;
          default:
            key = 67;
            break;
        }
        decoded = decoded + Character.toString((char) (key ^ c));
      }
      ENCODED_STRINGS[i] = decoded;
    }
  }

  @Override
  public void onLinkClicked(String s) {
    // A null link is ignored.
    if(s != null) {
      if(s.startsWith(ENCODED_STRINGS[1])) {
        // The returned Deferred drives the rest: cancelling the progress dialog goes to
        // DialogCancelListener with this Deferred, and ErrorHandler listens on it together with
        // the link.
        Deferred deferred = fragment._entryCache.openFile(s);
        KikChatFragment kikChatFragmentOutsideUser = fragment;
        String workingStr = KikChatFragment.resolveString(R.string.working_);
        DialogCancelListener dialogInterfaceOnCancelListener = new DialogCancelListener(this, deferred);
        ProgressDialogFragment dialogFragment = new ProgressDialogFragment(workingStr, true);
        dialogFragment.setOnCancelListener(dialogInterfaceOnCancelListener);
        kikChatFragmentOutsideUser.showDialog(dialogFragment);
        deferred.addListener(new ErrorHandler(this, s));
      }
      else {
        String s2 = s.toLowerCase();
        // Links with either lower-cased prefix skip the outside-activity check and go straight to
        // the in-app browser.
        boolean b6 = s2.startsWith(ENCODED_STRINGS[2]) || s2.startsWith(ENCODED_STRINGS[3]);
        if(!b6) {
          Intent intent = new Intent(ENCODED_STRINGS[4], Uri.parse(s));
          boolean hasHandlingActivity = ActivityIntentChecker.hasHandlingActivity(intent, fragment.getActivity());
          if(hasHandlingActivity) {
            fragment.startActivity(intent);
            // Returning here keeps an externally handled link from also being tracked and opened
            // in the browser.
            return;
          }
        }
        // Reached when an outside activity is skipped or none can handle the intent; the tracking
        // event records the link, its host and the current activity key.
        fragment.eventTracker.event(ENCODED_STRINGS[5]).put(ENCODED_STRINGS[6], ENCODED_STRINGS[7]).put(ENCODED_STRINGS[8], s).put(ENCODED_STRINGS[9], CardWebView.extractHost(s)).put(ENCODED_STRINGS[10], ChatActivityHelper.getActivityKey()).send();
        KikChatFragment.setCardOpener(fragment);
        KikCardBrowserFragment.BrowserCallbacks browserCallbacks = new KikCardBrowserFragment.BrowserCallbacks();
        browserCallbacks.setUrl(s).setLabel(CardUtils.encodeLabel(s));
        KikChatFragment kikChatFragmentOutsideUser2 = fragment;
        // The keyboard is hidden and the tray panel dismissed before the browser fragment is
        // shown.
        kikChatFragmentOutsideUser2.hideKeyboard(kikChatFragmentOutsideUser2.messageInput);
        KikChatFragment kikChatFragmentOutsideUser3 = fragment;
        kikChatFragmentOutsideUser3.dismissPanel(kikChatFragmentOutsideUser3.trayState);
        fragment.showFragment(browserCallbacks);
      }
    }
  }

  ChatLinkClickHandler(final KikChatFragment fragment) {
    this.fragment = fragment;
  }
}
