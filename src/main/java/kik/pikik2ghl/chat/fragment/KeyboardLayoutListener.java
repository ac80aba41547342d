/*
 * Measures the soft keyboard height whenever the chat fragment's window is laid out, but only
 * while the fragment's keyboard state is 1. The keyboard height is the part of the root view lying
 * below the visible display frame, minus the navigation bar height when that bar exists. The
 * result is stored on the fragment only when it exceeds 200 dp.
 */
package kik.pikik2ghl.chat.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import kik.pikik2ghl.chat.KikApplication;

final class KeyboardLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
  final KikChatFragment chatFragment;

  KeyboardLayoutListener(KikChatFragment paramKikChatFragment)
  {
    this.chatFragment = paramKikChatFragment;
  }

  @Override
  public final void onGlobalLayout()
  {
    if (this.chatFragment.keyboardState == 1)
    {
      Activity localActivity = this.chatFragment.getActivity();
      if (localActivity != null)
      {
        Rect localRect = new Rect();
        View localView1 = localActivity.getWindow().getDecorView();
        localView1.getWindowVisibleDisplayFrame(localRect);
        // Height hidden below the visible frame, less the navigation bar, is taken as the keyboard height.
        int i = -localRect.bottom + localView1.getRootView().getHeight();
        View localView2 = localView1.findViewById(android.R.id.navigationBarBackground);
        localView1.findViewById(android.R.id.statusBarBackground);
        if (localView2 != null)
        {
          int j = localView2.getHeight();
          i -= j;
        }
        // The 200 dp floor keeps short gaps from being recorded as a keyboard. Smaller values
        // leave the previously stored height untouched.
        if (i > KikApplication.dpToPx(200))
        {
          this.chatFragment.keyboardHeight = i;
        }
      }
    }
  }
}
