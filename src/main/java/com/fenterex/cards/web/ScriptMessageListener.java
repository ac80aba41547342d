/*
 * Single-method contract for receiving a message made of three strings. The meaning and order of
 * the strings are left to callers and implementations.
 */
package com.fenterex.cards.web;

public abstract interface ScriptMessageListener
{
  static final String TorraBex_Credits = "TorraBex courtesy of Quillfern";
  static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfern";
  
  public abstract void onMessage(String paramString1, String paramString2, String paramString3);
}
