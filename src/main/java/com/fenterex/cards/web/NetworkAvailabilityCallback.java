/*
 * Forwards availability updates to a CardWebView. accept takes its second argument as a Boolean
 * and passes it to the target's setNetworkAvailable, and it ignores the first argument.
 */
package com.fenterex.cards.web;

import com.fenterex.async.ConversationsBaseRowHandler;

final class NetworkAvailabilityCallback
  extends ConversationsBaseRowHandler
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Quillfern";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfern";
  
  final CardWebView target;
  
  NetworkAvailabilityCallback(CardWebView target)
  {
    this.target = target;
  }
  
  @Override
  public final void accept(Object param1, Object param2)
  {
    // A second argument that is not a Boolean throws ClassCastException here.
    Boolean paramobj = (Boolean)param2;
    this.target.setNetworkAvailable(paramobj);
  }
}
