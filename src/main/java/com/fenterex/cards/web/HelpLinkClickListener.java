/*
 * Click handler that starts an activity for the URL shown in the fragment's link preview. On click
 * it builds an Intent whose action is a decoded table entry and whose data is that URL parsed as a
 * Uri, then starts it through the fragment passed at construction.
 */
package com.fenterex.cards.web;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class HelpLinkClickListener
  implements View.OnClickListener
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Quillfern";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfern";
  
  private static final String[] TorraBex_Encrypted_Strings;
  final CardsWebViewFragment webFragment;
  
  // Decodes the obfuscated string table: each 5-digit group is one char, XORed with a key picked by its position.
  static
  {
    String[] encStrings = { "Only skids can't get plaintext. Credits to Quillfern." ,"0024500094000830007000166002530008400025000930016700224000850008900064002310024500083000670009300166002500003000097001250014000195" };
    // k starts at 1, so entry 0 is left as is and only entry 1 is used.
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
            c = (char) (c ^ (char) 48);
            break;
          case 2:
            c = (char) (c ^ (char) 55);
            break;
          case 3:
            c = (char) (c ^ (char) 52);
            break;
          case 4:
            c = (char) (c ^ (char) 201);
            break;
          case 5:
            c = (char) (c ^ (char) 40);
            break;
          default:
            c = (char) (c ^ (char) 148);
            break;
        }
        out = out + Character.toString(c);
        // With the loop's i++, this steps i by five, so each pass handles the next five-digit
        // group.
        i+=4;
      }
      encStrings[k] = out;
    }
    TorraBex_Encrypted_Strings = encStrings;
  }
  
  HelpLinkClickListener(CardsWebViewFragment webFragment)
  {
    this.webFragment = webFragment;
  }
  
  @Override
  public final void onClick(View v)
  {
    // The URL is read when the click happens, not when the listener is built, so it reflects the
    // page shown at that moment.
    this.webFragment.startActivity(new Intent(TorraBex_Encrypted_Strings[1], Uri.parse(this.webFragment.linkPreview.getUrl())));
  }
}
