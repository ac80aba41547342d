/*
 * Handles the result of an asynchronous lookup for a group identifier started from
 * KikApiLandingActivity, and both outcomes first dismiss the activity's progress dialog. A value
 * is an Article whose URL is resolved through the activity's group search service to choose
 * between two chat-info screens. A failure either opens the start-group screen seeded with the
 * identifier and sends an event, or shows a retry toast and closes the activity.
 */
package kik.pikik2ghl.chat.activity;

import kik.app.model.Entry;

import android.content.Context;

import com.fenterex.async.AbstractCallback;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.fragment.KikChatInfoFragment;
import kik.pikik2ghl.chat.fragment.KikHashtagChatInfoFragment;
import kik.pikik2ghl.chat.fragment.KikStartGroupFragment;
import app.model.Article;
import app.config.xml2.XmlConfigReader;

final class LandingCallback
  extends AbstractCallback
{
  /**
   * Filled at class load; entries from index 1 on are replaced by their decoded form, while entry
   * 0 stays as written.
   */
  private static final String[] STRINGS;
  final KikApiLandingActivity activity;
  final Context context;
  final String groupId;
  
  // decodes the string table once at class load
  static
  {
    int index = 1;
    STRINGS = new String[] { "Only skids can't get plaintext. Credits to Alex Sample.",
      "0021800043000060005500244001690002400021000420024500249001270005200038002420023600058000090010100214002240004400014000490022900237",
      "002180004800018000550022700236", "0021800055000060005500229" };
    for (; index < STRINGS.length; index++)
    {
      String encoded = STRINGS[index];
      String decoded = "";
      int next;
      // Reads the entry as five-digit decimal groups, since pos advances by 5 per pass; the length
      // minus 4 bound keeps substring(pos, pos + 5) in range and drops any shorter tail.
      for (int pos = 0; pos < encoded.length() - 4; pos = next + 1 + 1)
      {
        char ch = (char)Integer.parseInt(encoded.substring(pos, pos + 5));
        int step = pos + 1;
        int key;
        // The key cycles with the group index mod 5, so group 0 and group 5 use 137 and group 6
        // uses 95; each character is XORed with its key.
        switch (pos / 5 % 5)
        {
          case 1:
            key = 95;
            break;
          case 2:
            key = 103;
            break;
          case 3:
            key = 69;
            break;
          case 4:
            key = 128;
            break;
          case 5:
            key = 89;
            break;
          default:
            key = 137;
            break;
        }
        next = step + 1 + 1;
        decoded = decoded + Character.toString((char)(key ^ ch));
      }
      STRINGS[index] = decoded;
    }
  }
  
  LandingCallback(KikApiLandingActivity activity, Context context, String groupId)
  {
    this.activity = activity;
    this.context = context;
    this.groupId = groupId;
  }
  
  @Override
  public final void onFailure(Throwable error)
  {
    this.activity.dismissDialog();
    // Only a stop error offers to start a group under this identifier, and this branch does not
    // finish the activity.
    if (XmlConfigReader.isStopError(error))
    {
      ChatActivityHelper.createBuilder(new KikStartGroupFragment.Arguments().setHashtag(this.groupId), this.context).start();
      this.activity.apiService.event(STRINGS[1]).put(STRINGS[2], STRINGS[3]).send();
      return;
    }
    this.activity.toast.setText(R.string.something_went_wrong_try_again);
    this.activity.toast.show();
    this.activity.finish();
  }
  
  @Override
  public final void onValue(Object value)
  {
    Article article = (Article)value;
    this.activity.dismissDialog();
    // A null result or an exclude-mode entry falls through to the hashtag screen built from the
    // whole article instead of the JID screen.
    Entry setting = this.activity.groupSearchService.resolvePath(article.getUrl(), false);
    if ((setting != null) && (!setting.isExcludeMode()))
    {
      ChatActivityHelper.createBuilder(new KikChatInfoFragment.Builder().withJid(article.getUrl()), this.context).start();
      return;
    }
    ChatActivityHelper.createBuilder(new KikHashtagChatInfoFragment.Builder().withGroup(article), this.context).start();
  }
}
