/*
 * Supplies a Volley error listener that drops every failure, for requests whose errors need no
 * handling.
 */
package kik.pikik2ghl.util;

import com.android.volley.VolleyError;
import com.android.volley.Response;

final class NoOpCallback2 implements Response.ErrorListener {

   /**
    * The error is discarded, so a failed request produces no logging, retry or callback through
    * this listener.
    */
   @Override
   public final void onErrorResponse(VolleyError value) {
   }

   private static final String Dont_Skid_Now_Go_Learn_Something = "Don\'t be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn\'t make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";
   private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";

}
