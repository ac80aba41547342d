/*
 * Adapts a request that yields a Contact into a Deferred holding that contact's JID string, and
 * passes failures through unchanged.
 */
package kik.pikik2ghl.app.cache;


import app.model.Contact;
import com.fenterex.async.RequestCallback;
import com.fenterex.async.Deferred;

/**
 * Turns a lookup result into a Deferred that holds the JID string of the returned Contact.
 */
final class JidCallback
  extends RequestCallback
{
  /**
   * Receives either the JID or the original failure, one per callback.
   */
  final Deferred deferred;
  
  JidCallback(Deferred deferred)
  {
    this.deferred = deferred;
  }
  
  @Override
  public final void onFailure(Throwable ex)
  {
    deferred.setFailure(ex);
  }
  
  @Override
  public final void onValue(Object paramObject)
  {
    // The cast throws ClassCastException if the value is not a Contact. The parameter is still
    // declared as Object, so the next line has to cast again.
    paramObject = (Contact)paramObject;
    // A null value passes the cast, but calling getJidString() on it throws NullPointerException.
    deferred.setSuccess(((Contact)paramObject).getJidString());
  }

  private static final String TorraBex_Credits = "TorraBex courtesy of Halcyon";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Halcyon";
}
