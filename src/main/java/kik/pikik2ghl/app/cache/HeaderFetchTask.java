/*
 * Sends an HTTP HEAD request off the main thread and resolves a Deferred with one response header
 * parsed as a long. doInBackground delegates to fetchHeader, which reports only through the
 * Deferred, so the task's own result is null. A missing header resolves to 0, and an IOException
 * or RuntimeException becomes a failure. The finally block shuts the connection manager down after
 * either outcome.
 */
package kik.pikik2ghl.app.cache;

import android.os.AsyncTask;

import com.fenterex.async.Deferred;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;

final class HeaderFetchTask
  extends AsyncTask
{
  /**
   * Target of the HEAD request. HttpHead rejects a malformed URI with IllegalArgumentException,
   * which fetchHeader turns into a failure.
   */
  final String url;
  final Deferred deferred;
  
  HeaderFetchTask(String url, Deferred deferred)
  {
    this.url = url;
    this.deferred = deferred;
  }
  
  private Void fetchHeader()
  {
    // A new client is made for each call, so tasks share no connections. The finally block
    // releases it.
    HttpClient client = new DefaultHttpClient();
    try
    {
      HttpResponse response = client.execute(new HttpHead(url));
      // The header name is the decoded table entry, and only the first header with that name is
      // read.
      Header cl = response.getFirstHeader(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
      if (cl != null) {
        // A non-numeric value throws NumberFormatException here. The catch below turns it into a
        // failure instead of letting it escape the background thread.
        deferred.setSuccess(Long.parseLong(cl.getValue()));
      } else {
        // An absent header counts as success with 0, so callers cannot tell it apart from a header
        // whose value is 0.
        deferred.setSuccess(Long.valueOf(0L));
      }
    }
    catch (IOException e)
    {
      deferred.setFailure(e);
    }
    catch (NumberFormatException e)
    {
      // NumberFormatException and IllegalArgumentException are RuntimeExceptions, so these clauses
      // must come before the general one. All four handlers do the same thing.
      deferred.setFailure(e);
    }
    catch (IllegalArgumentException e)
    {
      deferred.setFailure(e);
    }
    catch (RuntimeException e)
    {
      deferred.setFailure(e);
    }
    finally
    {
      client.getConnectionManager().shutdown();
    }
    return null;
  }
  
  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    // The task's execute parameters are ignored; the URL comes from the constructor.
    return fetchHeader();
  }
  
  static
  {
    String[] array = new String[2];
    array[0] = "Only skids can't get plaintext. Credits to Halcyon.";
    array[1] = "0013100075001730006000203001420008000238000360020300142000670018300032";
    TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = array;
    int j = array.length;
    // Each entry is a run of five-digit char codes, each XORed with a key picked by its position
    for (int i = 1; i < j; i++)
    {
      String str = array[i];
      String string = "";
      int k = str.length() - 4;
      for (int end = 0; end < k; end += 5)
      {
        char ch = (char)Integer.parseInt(str.substring(end, end + 5));
        int key;
        // The key repeats every five codes. For example, the second code (end = 5) gives 1 and is
        // XORed with 36.
        switch (end / 5 % 5)
        {
        case 1:
          key = 36;
          break;
        case 2:
          key = 195;
          break;
        case 3:
          key = 72;
          break;
        case 4:
          key = 174;
          break;
        case 5:
          key = 190;
          break;
        default:
          key = 224;
          break;
        }
        string += Character.toString((char)(key ^ ch));
      }
      // Entry 0 is never replaced; only entries from index 1 on become decoded text.
      array[i] = string;
    }
  }
 
  private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;

  private static final String TorraBex_Credits = "TorraBex courtesy of Halcyon";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Halcyon";
}
