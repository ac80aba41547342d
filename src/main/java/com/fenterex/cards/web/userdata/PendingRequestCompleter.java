/*
 * Answers every JavaScript caller queued on UserDataPlugin's shared pendingRequests list once the
 * single in-flight user-data fetch finishes. UserDataPlugin.getUserData registers an instance of
 * this callback on the fetch, and the async layer then calls onValue, onComplete or onError.
 * onValue and onComplete share one path that builds a JSON result, while onError answers with
 * status 500. Every path ends by emptying the shared list and clearing
 * UserDataPlugin.fetchInProgress, so the next getUserData call starts a new fetch.
 */
package com.fenterex.cards.web.userdata;

import com.fenterex.cards.util.UserDataParcelable;
import com.fenterex.cards.web.plugin.ResponseListener;
import com.fenterex.cards.web.plugin.PluginResponse;
import com.fenterex.async.AbstractCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class PendingRequestCompleter
  extends AbstractCallback
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
  private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
  final UserDataPlugin plugin;
  
  /**
   * Rebuilds the string table in place when the class loads, before any method can read it. Entry
   * 0 is skipped because the loop starts at 1.
   */
  static
  {
    TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] { "Only skids can't get plaintext. Credits to Quillfox.",
      "0004500029000750025100240000570002600079",
      "00029000280009200230001980012000008000710025100221000540000900014002350021300059000050001400236001940006100000000900017900148" };
    // decode the obfuscated string table in place, five digits per character
    for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++)
    {
      String in = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
      String out = "";
      // Each five-digit group becomes one character. A 12-digit entry runs j = 0 and 5, then stops
      // at 10 because 10 is not below 12 - 4 = 8, so the trailing two digits are ignored.
      for (int j = 0; j < in.length() - 4; j += 5)
      {
        char encoded = (char) Integer.parseInt(in.substring(j, j + 5));
        int key;
        // The XOR key cycles with the character's position modulo 5, so position 0 uses 88,
        // position 1 uses 110, and so on.
        switch (j / 5 % 5)
        {
        case 1:
          key = 110;
          break;
        case 2:
          key = 46;
          break;
        case 3:
          key = 137;
          break;
        case 4:
          key = 180;
          break;
        case 5:
          key = 147;
          break;
        default:
          key = 88;
          break;
        }
        out = out + Character.toString((char) (key ^ encoded));
      }
      TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = out;
    }
  }
  
  PendingRequestCompleter(UserDataPlugin plugin)
  {
    this.plugin = plugin;
  }
  
  /**
   * Wraps the user data (or JSONObject.NULL when it is null) under one key. result is assigned
   * before put, so on a JSONException the listeners still receive a non-null object that may lack
   * that key.
   */
  private void completeAll(UserDataParcelable userData)
  {
    JSONObject result = null;
    try
    {
      result = new JSONObject();
      Object value = userData == null ? JSONObject.NULL : UserDataParcelable.toJson(userData);
      result.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], value);
    }
    catch (JSONException e)
    {
      UserDataPlugin.logger.log(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2] + e);
    }
    // Every listener gets its own PluginResponse, but all of them wrap the same result object.
    for (ResponseListener listener : (ArrayList<ResponseListener>) this.plugin.pendingRequests) {
      listener.respond(new PluginResponse(result));
    }
    // Clearing only after all responses are sent ensures no queued caller is dropped. Resetting
    // the flag last lets the next getUserData start a fresh fetch.
    this.plugin.pendingRequests.clear();
    UserDataPlugin.fetchInProgress = false;
  }
  
  @Override
  public final void onComplete()
  {
    // Completes with null, so listeners see the key mapped to JSON null. If onValue has already
    // emptied the list, nothing is sent.
    completeAll(null);
  }
  
  @Override
  public final void onError(Throwable error)
  {
    new JSONObject();
    // No data is sent on failure, only status 500 to each waiting listener.
    for (ResponseListener listener : (ArrayList<ResponseListener>) this.plugin.pendingRequests) {
      listener.respond(new PluginResponse(500));
    }
    this.plugin.pendingRequests.clear();
    UserDataPlugin.fetchInProgress = false;
  }
  
  @Override
  public final void onValue(Object value)
  {
    // The value is cast to UserDataParcelable, so any other type raises ClassCastException before
    // a response is sent.
    completeAll((UserDataParcelable) value);
  }
}
