/*
 * Passes a request's outcome on to a Deferred, but only while that Deferred reports tracking as
 * disabled. Completion cancels the Deferred. An error becomes a failure whose message is a fixed
 * decoded prefix followed by the original exception's message. The static block fills the lookup
 * table during class initialisation, before any instance can run either callback.
 */
package kik.pikik2ghl.app.cache;

import com.fenterex.async.RequestCallback;
import com.fenterex.async.Deferred;

final class FailureReporter
  extends RequestCallback
{
  /**
   * The Deferred that receives the outcome. It is also asked whether tracking is enabled, and when
   * it is, both callbacks leave it untouched.
   */
  final Deferred listener;
  
  FailureReporter(Deferred listener)
  {
    this.listener = listener;
  }
  
  @Override
  public final void onComplete()
  {
    // With tracking disabled, completion cancels the Deferred instead of giving it a value, so
    // anything waiting on it sees a cancellation.
    if (!listener.isTrackingEnabled()) {
      listener.cancel();
    }
  }
  
  @Override
  public final void onError(Throwable ex)
  {
    if (!listener.isTrackingEnabled()) {
      // Only the cause's message text is carried into the new Exception, not the cause object
      // itself. A null message is appended as the text "null" by string concatenation.
      listener.setFailure(new Exception(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1] + ex.getMessage()));
    }
  }
  
  static
  {
    String[] array = new String[2];
    array[0] = "Only skids can't get plaintext. Credits to Halcyon.";
    array[1] = "000680017600205001600016000097001700020300185001600011400184001990016700229001120022700142";
    TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = array;
    int j = array.length;
    // Each entry is a run of five-digit char codes, each XORed with a key picked by its position
    for (int i = 1; i < j; i++)
    {
      String str = array[i];
      String string = "";
      // Subtracting 4 makes the loop stop at the last full five-digit run, so end + 5 never
      // exceeds the length and substring stays in bounds.
      int k = str.length() - 4;
      for (int end = 0; end < k; end += 5)
      {
        char ch = (char)Integer.parseInt(str.substring(end, end + 5));
        int key;
        // The index end / 5 % 5 cycles 0 to 4. For example, the third code (end = 10) gives 2 and
        // is XORed with 174, while codes 0, 5, 10 and so on use the default key.
        switch (end / 5 % 5)
        {
        case 1:
          key = 217;
          break;
        case 2:
          key = 174;
          break;
        case 3:
          key = 203;
          break;
        case 4:
          key = 128;
          break;
        case 5:
          key = 29;
          break;
        default:
          key = 20;
          break;
        }
        string += Character.toString((char)(key ^ ch));
      }
      // The loop starts at 1, so entry 0 keeps its literal text and only the later entries are
      // replaced in place.
      array[i] = string;
    }
  }
  
  private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
  private static final String TorraBex_Credits = "TorraBex courtesy of Halcyon";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Halcyon";
}
