/*
 * Contract for asking about a geolocation permission request. An implementation receives a string
 * and the WebView's GeolocationPermissions.Callback, and it answers through that callback.
 */
package com.fenterex.cards.web;

import android.webkit.GeolocationPermissions;

public abstract interface GeolocationPrompter
{
  static final String TorraBex_Credits = "TorraBex courtesy of Quillfern";
  static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfern";
  
  /**
   * The callback's invoke takes the origin, whether to allow access, and whether to retain the
   * decision.
   */
  public abstract void showPrompt(String paramString, GeolocationPermissions.Callback paramCallback);
}
