/*
 * Turns a request's result into a JSON object for a Deferred. onValue treats the value as a
 * Bundle, reads one string entry whose key is a decoded table entry, parses it, and completes the
 * listener with success. onFailure passes the error to the superclass and then cancels the
 * listener.
 */
package com.fenterex.cards.web;

import android.os.Bundle;

import com.fenterex.async.Deferred;
import com.fenterex.async.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonResponseHandler extends RequestCallback
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Quillfern";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfern";
  
  private static final String[] TorraBex_Encrypted_Strings;
  final CardsWebViewFragment webFragment;
  final Deferred listener;
  
  // Decodes the obfuscated string table: each 5-digit group is one char, XORed with a key picked by its position.
  static
  {
    String[] encStrings = { "Only skids can't get plaintext. Credits to Quillfern." ,"00167001210011000046002300017900125001260002800252001290011100090000560024400131001170012100036002250020200093000680003000199001650007100076000030021400175000930007800021001990016100075000730000600193" };
    for(int k=1;k<encStrings.length;k++)
    {
      String enc = encStrings[k];
      String out = "";
      for(int i=0; i<enc.length()-4; i++)
      {
        String temp = enc.substring(i, i+5);
        int charOrd = Integer.parseInt(temp);
        char c = (char)charOrd;
        switch((i/5)%5) {
          case 1:
            c = (char) (c ^ (char) 24);
            break;
          case 2:
            c = (char) (c ^ (char) 28);
            break;
          case 3:
            c = (char) (c ^ (char) 74);
            break;
          case 4:
            c = (char) (c ^ (char) 149);
            break;
          case 5:
            c = (char) (c ^ (char) 29);
            break;
          default:
            c = (char) (c ^ (char) 228);
            break;
        }
        out = out + Character.toString(c);
        i+=4;
      }
      encStrings[k] = out;
    }
    TorraBex_Encrypted_Strings = encStrings;
  }
  
  JsonResponseHandler(CardsWebViewFragment webFragment, Deferred listener)
  {
    this.webFragment = webFragment;
    this.listener = listener;
  }
  
  @Override
  public final void onValue(Object value)
  {
    // The value must be a Bundle. Any other type fails this cast before the superclass sees it.
    Bundle bundle = (Bundle)value;
    // The superclass hook runs before parsing, so it runs even when parsing later fails.
    super.onValue(bundle);
    // This empty object is the fallback. If the string is not valid JSON, the exception is printed
    // and the listener still succeeds, receiving {} rather than a failure.
    JSONObject cardObject = new JSONObject();
    try
    {
      cardObject = new JSONObject(bundle.getString(TorraBex_Encrypted_Strings[1]));
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    this.listener.setSuccess(cardObject);
  }
  
  @Override
  public final void onFailure(Throwable t)
  {
    super.onFailure(t);
    // The listener is cancelled rather than given the error, so the Throwable goes only to the
    // superclass.
    this.listener.cancel();
  }
}
