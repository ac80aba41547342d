package com.fenterex.cards.web.automation;

/**
 * Has no behaviour: just two private constants and an empty constructor, and nothing in this class
 * reads them.
 */
class TorraBexNotice {
  private static final String credits = "TorraBex courtesy of Tarnwick";

  private static final String skidNotice = "Don't be a script kiddy, go actually learn something. "
      + "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. "
      + "Google and DuckDuckGo are amazing tools for searching. "
      + "Did you know both of those have tons of links to learning material "
      + "for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? "
      + "TorraBex written by Tarnwick";

  public TorraBexNotice() {}
}
