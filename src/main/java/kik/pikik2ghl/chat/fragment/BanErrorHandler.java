/*
 * Handles the result of a group member action started from the chat info screen. On failure it
 * closes the owner's progress dialog and turns a PayloadException code into an error message. On
 * success it closes the dialog, queues a refresh of the screen, and sends an event built from the
 * current entry's counts. A static block rewrites the string table once when the class loads, so
 * onValue only ever reads rewritten entries. All access to the UI goes through the owner
 * listener's fragment and progress dialog.
 */
package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.util.UserNames;

import kik.app.model.Entry;

import com.fenterex.async.AbstractCallback;

import kik.pikik2ghl.R;
import kik.pikik2ghl.util.ErrorMessages;
import app.error.PayloadException;
import app.config.xml2.XmlItem;

final class BanErrorHandler
  extends AbstractCallback
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
  /**
   * Entry 0 is left untouched. Entries 1 to 4 are rewritten by the static block and then used by
   * onValue as the event name and key names.
   */
  private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = { "Only skids can't get plaintext. Credits to Quillmark.", "0015600009000390020600228001390002700044002100016100173", "001530002700048002000017300170000190005000221001700018900009000980025500171001880002000054", "001390002700044002100016100173000900000100211001770016700014", "001560000900039002060022800155000310004700211001780017200030" };
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
  final ChatInfoConfirmListener owner;
  
  static
  {
    // Every entry after the first is a run of 5-digit char codes, each XOR-ed with a rotating key
    for (int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++)
    {
      String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
      String decoded = "";
      // The bound of length minus 4 drops any trailing chunk shorter than five digits, so a
      // 55-digit entry yields 11 characters.
      for (int pos = 0; pos < encoded.length() - 4; pos += 5)
      {
        char c = (char)Integer.parseInt(encoded.substring(pos, pos + 5));
        int key;
        // The key repeats every five chunks. Chunks 0, 5 and 10 take the default key, chunk 1
        // takes the case 1 key, and so on.
        switch (pos / 5 % 5)
        {
        case 1: 
          key = 122;
          break;
        case 2: 
          key = 66;
          break;
        case 3: 
          key = 188;
          break;
        case 4: 
          key = 196;
          break;
        case 5: 
          key = 232;
          break;
        default: 
          key = 201;
          break;
        }
        decoded = decoded + Character.toString((char)(key ^ c));
      }
      // The decoded text replaces the encoded text in the same array. A static block runs once per
      // class load, so the encoded text is decoded exactly once.
      TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
    }
  }
  
  BanErrorHandler(ChatInfoConfirmListener listener)
  {
    owner = listener;
  }
  
  @Override
  public final void onFailure(Throwable error)
  {
    // The dialog is dismissed before any branching, so it closes for every failure. Errors that
    // are not PayloadException get nothing beyond this.
    owner.progressDialog.dismissAllowingStateLoss();
    int errorCode;
    if ((error instanceof PayloadException))
    {
      errorCode = PayloadException.codeOf(error);
      String message = PayloadException.messageOf(error);
      switch (errorCode)
      {
      default: 
        // Codes not listed below are handed to showMessageResource as the raw numeric code.
        owner.chatInfoFragment.showMessageResource(errorCode);
        return;
      case 401: 
        owner.chatInfoFragment.showMessageDialog(KikApplication.getStringRes(R.string.title_error), KikApplication.getStringRes(R.string.not_authorized_group_error));
        return;
      case 405: 
        owner.chatInfoFragment.showMessageDialog(KikApplication.getStringRes(R.string.title_error), KikApplication.getStringRes(R.string.not_allowed_group_error));
        return;
      case 4001: 
        // A null or empty server message falls back to the generic text for code 4001. Otherwise
        // the message fills the banlist_full_error template. The result is stored in the
        // fragment's errorMessage field before it is shown.
        owner.chatInfoFragment.errorMessage = UserNames.isNullOrEmpty(message) ? ErrorMessages.getMessageForCode(errorCode) : KikApplication.getFormattedString(R.string.banlist_full_error, new Object[] { message });
        owner.chatInfoFragment.showMessageDialog(KikApplication.getStringRes(R.string.title_error), owner.chatInfoFragment.errorMessage);
        return;
      case 4002: 
        owner.chatInfoFragment.showMessageDialog(KikApplication.getStringRes(R.string.title_error), KikApplication.getStringRes(R.string.not_admin_ban_error));
        return;
      case 4003: 
        owner.chatInfoFragment.showMessageDialog(KikApplication.getStringRes(R.string.title_error), KikApplication.getStringRes(R.string.not_admin_kick_error));
        return;
      case 4004: 
        owner.chatInfoFragment.showMessageDialog(KikApplication.getStringRes(R.string.title_error), KikApplication.getStringRes(R.string.not_admin_unban_error));
        return;
      case 4005: 
        owner.chatInfoFragment.showMessageDialog(KikApplication.getStringRes(R.string.title_error), KikApplication.getStringRes(R.string.user_is_admin_kick_error));
        return;
      case 4006: 
        owner.chatInfoFragment.showMessageDialog(KikApplication.getStringRes(R.string.title_error), KikApplication.getStringRes(R.string.user_is_admin_ban_error));
        return;
      }
    }
  }
  
  @Override
  public final void onValue(Object value)
  {
    // The cast requires the success value to be an XmlItem; any other type throws
    // ClassCastException here.
    XmlItem item = (XmlItem)value;
    owner.progressDialog.dismissAllowingStateLoss();
    // Posting to the content view defers the refresh to its message queue, so it runs after this
    // method returns.
    owner.chatInfoFragment.contentView.post(new RefreshRunnable(this));
    // This throws ClassCastException unless the current entry is a Entry.
    Entry setting = (Entry)owner.chatInfoFragment.contact;
    if (item.isEnabledAndFlagged()) {
      // The excluded count is sent minus one and the key count plus one. For example, counts of 5
      // and 2 are sent as 4 and 3.
      owner.chatInfoFragment.chatInfoStore.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], setting.getExcludedCount() - 1).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], setting.getKeyCount() + 1).send();
    } else if (item.isFlaggedOnly()) {
      // This branch uses a different event name and sends only the decremented excluded count. If
      // neither check on the item holds, no event is sent.
      owner.chatInfoFragment.chatInfoStore.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], setting.getExcludedCount() - 1).send();
    }
  }
}
