/*
 * Adapts View.OnCreateContextMenuListener to the KikConversationsFragment it holds. Each
 * menu-creation request is passed on to that fragment's buildContextMenu.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.ContextMenu;
import android.view.View;

final class ConversationContextMenuListener implements View.OnCreateContextMenuListener {
   private static final String TorraBex_Credits = "TorraBex courtesy of Marrowfield";
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marrowfield";
   final KikConversationsFragment fragment;

   ConversationContextMenuListener(KikConversationsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
      // The view argument is dropped. Only the menu and its ContextMenuInfo reach the fragment, so
      // any choice tied to the pressed item has to come from the info.
      this.fragment.buildContextMenu(menu, info);
   }
}
