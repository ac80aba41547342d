/*
 * Forwards screen broadcasts to its owning KeepAwakeController by matching the intent action
 * against two entries of its string table. The static block rewrites that table at class
 * initialization with the same five-digit XOR scheme as the controller, but with keys cycling 98,
 * 239, 150, 102, 134. The controller registers this receiver only between its first and last
 * subscriber.
 */
package com.fenterex.android.wakekeeper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.torrabex.Logger2;

final class ScreenStateReceiver extends BroadcastReceiver {
  private static final String TorraBex_Credits = "TorraBex courtesy of Quorin";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorin";
  private static final String[]TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Quorin.", "00003001290024200020002330001100139001840001500232000220013800248000180016800003001400022600015002330001200193001970003700212000390017000216000570020100044", "0000300129002420002000233000110013900184000150023200022001380024800018001680000300140002260001500233000120019300197000370021200039001700021600057002010003600169"};
static {
for(int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
  String stringEnc = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
  String decryptedString = "";
  // Each five-digit group becomes one character via XOR with the key for its position; a trailing
  // group shorter than five digits is skipped by the length - 4 bound.
  for (int l = 0; l < stringEnc.length() - 4; l+=5) {
    int curChar = Integer.parseInt(stringEnc.substring(l, l + 5));
    int keyChar = 98;
    switch((l/5)%5) {
      case 1:
      keyChar = 239;
      break;
      case 2:
      keyChar = 150;
      break;
      case 3:
      keyChar = 102;
      break;
      case 4:
      keyChar = 134;
      break;
      case 5:
      keyChar = 175;
      break;
    }
    int decryptedChar = curChar ^ keyChar;
    decryptedString += Character.toString ((char) decryptedChar);
  }
  TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decryptedString;
}
}
  
  final KeepAwakeController owner;

  ScreenStateReceiver(KeepAwakeController owner) {
    this.owner = owner;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {

    // The table entry is the receiver of equals, so an intent with a null action simply matches
    // neither branch; intents with other actions are also ignored.
    if (TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1].equals(intent.getAction())) {
      Logger2 log = KeepAwakeController.config;
      // Passes true for isSubscribed because the receiver is registered only while subscribers
      // exist; a screen-on report makes shouldBeHeld false and releases the locks.
      this.owner.updateWakeLocks(true, true);
    } else if (TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2].equals(intent.getAction())) {
      Logger2 log = KeepAwakeController.config;
      // A screen-off report with isSubscribed true makes shouldBeHeld true, acquiring the locks if
      // they were not already held.
      this.owner.updateWakeLocks(true, false);
    }
  }

}
