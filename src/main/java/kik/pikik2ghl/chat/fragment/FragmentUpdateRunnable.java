/*
 * Restores a saved contacts query once a pending task completes. A static table of strings is
 * built when the class loads, and run() feeds its second entry to the fragment as the restored
 * query. run() then reloads contacts with the fragment's saved query, but only while the fragment
 * is attached to an activity.
 */
package kik.pikik2ghl.chat.fragment;

final class FragmentUpdateRunnable
  implements Runnable
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
  private static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[];
  final ContactsListCallbackAdapter host;

  static
  {
    String[] arrayOfString = new String[2];
    arrayOfString[0] = "Only skids can't get plaintext. Credits to Corvane.";
    arrayOfString[1] = "";
    // Each character is stored as a five-digit number XORed with a position-dependent key.
    int i = 1;
    while (i < arrayOfString.length)
    {
      String str1 = arrayOfString[i];
      String str2 = "";
      int j = 0;
      // Each pass consumes five digits and emits one character. For a 12-character input, j takes
      // the values 0 and 5, so two characters come out and the last two digits are ignored. A
      // group that is not numeric makes parseInt throw, and the class then fails to load.
      while (j < -4 + str1.length())
      {
        char c1 = (char)Integer.parseInt(str1.substring(j, j + 5));
        int k;
        // The key cycles through the group index modulo 5, so groups 0, 5, 10 and so on share one
        // key.
        switch (j / 5 % 5)
        {
        case 1:
          k = 59;
          break;
        case 2:
          k = 133;
          break;
        case 3:
          k = 137;
          break;
        case 4:
          k = 117;
          break;
        case 5:
          k = 211;
          break;
        default:
          k = 157;
          break;
        }
        j += 5;
        str2 = str2 + Character.toString((char)(k ^ c1));
      }
      arrayOfString[i] = str2;
      i++;
    }
    TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = arrayOfString;
  }

  FragmentUpdateRunnable(ContactsListCallbackAdapter paramContactsListCallbackAdapter)
  {
    this.host = paramContactsListCallbackAdapter;
  }

  @Override
  public final void run()
  {
    // Without an activity the view work is skipped, but the task reference is still cleared below.
    if (this.host.fragment.getActivity() != null)
    {
      this.host.fragment.setRestoredQuery(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
      this.host.fragment.searchInput.setText(this.host.fragment.savedQuery);
      this.host.fragment.loadContacts(this.host.fragment.savedQuery, true);
    }
    // Clearing the current task on both paths keeps a finished task from being left recorded on
    // the fragment.
    this.host.fragment.setCurrentTask(null);
  }
}
